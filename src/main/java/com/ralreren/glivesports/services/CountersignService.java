/*
 * Loads forum code-word lines keyed by package name and hands out a random one per package.
 * onEnable parses a cached copy read through ForumQuizSetting for the current quiz URL, or fetches
 * the text with an HTTP GET when that cache is empty. The success callback stores the response as
 * the new cache and then parses it. Parsed entries are appended to one map that lives as long as
 * the singleton, so repeated loads add to earlier lists.
 */
package com.ralreren.glivesports.services;

import android.text.TextUtils;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.config.ForumQuizSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CountersignService implements IResponseCallBack {

    private static CountersignService instance = null;

    private static final int REQUESTCODE_GET_FORUM_QUIZ = 1; //获取论坛暗号
    private RequestHelper requestHelper;
    private HashMap<String, List<String>> hashMap = new HashMap<String, List<String>>();

    private CountersignService() {}

    public static CountersignService getInstance() {
        if (instance == null) {
            synchronized (CountersignService.class) {
                if (instance == null) {
                    instance = new CountersignService();
                    // The helper is created right after construction because it needs this
                    // instance as its response callback.
                    instance.initRequestHelper();
                }
            }
        }
        return instance;
    }

    private void initRequestHelper () {
        requestHelper = new RequestHelper(ClientApplication.instance, this);
    }

    /**
     * Returns "" when nothing has been parsed for the package; otherwise it picks a random entry,
     * e.g. a three-item list yields index 0, 1 or 2. A stored list is never empty, because parsing
     * creates each list together with its first element.
     */
    public String generateQuiz(String packageName) {
        String result = "";
        List<String> list = hashMap.get(packageName);
        if (list != null) {
            Random rand = new Random();
            result = list.get(rand.nextInt(list.size()));
        }
        return result;
    }

    @Override
    public void resultDataSuccess(int requestCode, String responseString) {
        switch (requestCode) {
            case REQUESTCODE_GET_FORUM_QUIZ: {
                // The response is cached and parsed only while a quiz URL is set, the same URL
                // that serves as the cache key.
                if (!TextUtils.isEmpty(ClientApplication.forum_quiz_url)) {
                    ForumQuizSetting.setForumQuiz(ClientApplication.instance, ClientApplication.forum_quiz_url, responseString);
                    parseForumQuiz(responseString);
                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorMessage) {

    }

    private void parseForumQuiz(String responseString) {
        // Any exception during parsing is swallowed, and entries added before it stay in the map.
        try {
            // Line endings are normalised first so that "\r\n" and a lone "\r" split the same way
            // as "\n".
            responseString = responseString.replaceAll("\r\n|\r", "\n");
            String[] str = responseString.split("\n");
            LogUtil.e("biwei", str.length + "-------------");
            if (str.length == 0) {
                return;
            } else {
                for (int i = 0; i < str.length; i++) {
                    if (str[i].length() == 0) {
                        continue;
                    }
                    // Each line splits at its first '&': the text before it is the package key and
                    // the rest is one entry, so "pkg&a&b" adds "a&b" under "pkg". Blank lines and
                    // lines without '&' are skipped.
                    int position = str[i].indexOf("&");
                    if (position < 0) {
                        continue;
                    }
                    if (hashMap.containsKey(str[i].substring(0, position))) {
                        hashMap.get(str[i].substring(0, position)).add(str[i].substring(position + 1));
                    } else {
                        List<String> list = new ArrayList<String>();
                        list.add(str[i].substring(position + 1));
                        hashMap.put(str[i].substring(0, position), list);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    public void onEnable() {
        if (!TextUtils.isEmpty(ClientApplication.forum_quiz_url)) {

            String value = ForumQuizSetting.getForumQuiz(ClientApplication.instance, ClientApplication.forum_quiz_url);
            if (TextUtils.isEmpty(value)) {
                requestHelper.getNewTaskBuilder()
                        .setPath(ClientApplication.forum_quiz_url)
                        .setMethod(FProtocol.HttpMethod.GET)
                        .setRequestCode(REQUESTCODE_GET_FORUM_QUIZ)
                        .build()
                        .execute();
            } else {
                parseForumQuiz(value);
            }

        } else {
            // With no quiz URL set, no request is made; only whatever the settings store returns
            // for that URL is parsed.
            parseForumQuiz(ForumQuizSetting.getForumQuiz(ClientApplication.instance, ClientApplication.forum_quiz_url));
        }

    }
}
