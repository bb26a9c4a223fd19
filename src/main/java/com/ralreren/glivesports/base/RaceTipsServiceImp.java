/*
 * Fetches race tips for one pid with a GET request and turns the JSON reply into a RaceTipsEntity.
 * The reply must hold a "data" object whose "result" is the string "true"; the entity is then
 * filled from that object and passed to success. Any other reply, a parse error or a network
 * mistake ends in fail. Each callback call is skipped when the callback is null.
 */
package com.ralreren.glivesports.base;

import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.ralreren.airjordanplayer.ui.data.RaceTipsEntity;
import com.ralreren.glivesports.config.Constants;

import org.json.JSONObject;

public class RaceTipsServiceImp  implements RaceTipsService {
    @Override
    public void getTipsContent(Context mContext, String pid, final RaceTipsCallBack raceTipsCallBack) {
        // The pid is substituted into the reminder tips URL template with String.format.
        String path = String.format(Constants.LeUrls.URL_REMINDER_TIPS,pid);
        RequestHelper requestHelper  = new RequestHelper(mContext, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int mRequestCode, String response) {
                try {
                    LogUtil.i("bobge","data="+response);
                    // getJSONObject throws when "data" is absent or is not an object, and the
                    // catch below turns that into fail.
                    JSONObject dataJSONObject = new JSONObject(response).getJSONObject("data");
                    RaceTipsEntity entity = new RaceTipsEntity();
                    if (dataJSONObject!=null && "true".equals(dataJSONObject.optString("result"))){
                        // optString yields an empty string for a missing key, so absent fields
                        // become empty strings rather than null.
                        entity.setMessage(dataJSONObject.optString("message"));
                        entity.setResult("true");
                        entity.setIsdisplaySinglePurchase(dataJSONObject.optString("isdisplayCoupon"));
                        entity.setJumpUrl(dataJSONObject.optString("jumpUrl"));
                        entity.setIsdisplayCoupon(dataJSONObject.optString("isdisplayCoupon"));
                        if (raceTipsCallBack!=null){
                            raceTipsCallBack.success(entity);
                        }
                    }else{
                        if (raceTipsCallBack!=null){
                            raceTipsCallBack.fail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (raceTipsCallBack!=null){
                        raceTipsCallBack.fail();
                    }
                }
            }

            @Override
            public void resultDataMistake(int mRequestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorInfo) {
                if (raceTipsCallBack!=null){
                    raceTipsCallBack.fail();
                }
            }
        });
        // The request code is fixed at 1, and the callbacks never check it.
        requestHelper.getNewTaskBuilder().setPath(path).setMethod(FProtocol.HttpMethod.GET).setRequestCode(1).build().execute();
    }
}
