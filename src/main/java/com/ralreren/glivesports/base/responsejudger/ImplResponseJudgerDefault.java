/*
 * Decides whether a raw JSON response counts as a success, for use as a RequestHelper judger, and
 * hands out a shared instance through getInstance.
 */
package com.ralreren.glivesports.base.responsejudger;

import com.velnolio.requestdata.IResponseJudger;
import com.velnolio.utils.LogUtil;

import org.json.JSONObject;

public class ImplResponseJudgerDefault implements IResponseJudger {
    private static final String TAG = ImplResponseJudgerDefault.class.getSimpleName();
    private ImplResponseJudgerDefault() {
    }

    @Override
    public boolean judge(String response) {
        // a response counts as successful only when its "result" field is "1"
        try {
            // Malformed JSON or a missing "result" throws here; the catch logs the response and
            // the method falls through to return false.
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            if ("1".equals(result)) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "judge error data:" + response + "\n" + e.toString());
        }
        return false;
    }

    private static ImplResponseJudgerDefault instance = null;

    /**
     * The instance is created on the first call and reused on later calls once set; the private
     * constructor keeps other code from creating its own.
     */
    public static ImplResponseJudgerDefault getInstance() {
        if (instance == null) {
            synchronized (ImplResponseJudgerDefault.class) {
                instance = new ImplResponseJudgerDefault();
            }
        }
        return instance;
    }
}
