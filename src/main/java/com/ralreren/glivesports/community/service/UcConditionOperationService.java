/*
 * Sends one GET request that sets a user's condition, putting the user id, the current SSO token
 * and the isForbidden flag (as "true" or "false") into the path. The JSON reply's "ret" field
 * picks the listener method: 0 calls success and any other value calls failed. The listener is
 * called directly from the response callback, without switching to the UI thread.
 */
package com.ralreren.glivesports.community.service;

import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.personal.login.UserCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名 UcConditionOperationService
 * 描述  禁言状态/加黑状态操作
 */
public class UcConditionOperationService {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static UcConditionOperationService instance;

    /**
     * Creates the instance under the class lock the first time it is found null.
     */
    public static UcConditionOperationService getInstance() {
        if (instance == null) {
            synchronized (UcConditionOperationService.class) {
                    instance = new UcConditionOperationService();
            }
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private UcConditionOperationService(){

    }

    /**
     * 方法 禁言 加黑
     *
     * @param context         上下文
     * @param UserId          用户id
     * @param isForbidden     是否禁言
     * @param listener        回调监听
     */
    public void operationUcCondition(final Context context, final String UserId,
                                     final  boolean isForbidden, final OperationResultListener listener) {
              // Public entry point; it passes all arguments unchanged to the private request
              // method.
              operationCondition(context,UserId,isForbidden,listener);
    }

    /**
     * 方法 禁言 加黑接口
     *
     * @param context           上下文
     * @param UserId            用户id
     * @param isForbidden       是否禁言
     * @param mOperationResultListener 回调监听
     */
    private void operationCondition(final Context context, final String UserId,
                                    final boolean isForbidden,final OperationResultListener mOperationResultListener) {
        // The request has no request code or post parameters; every input is in the formatted
        // path.
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String data) {
                try {
                    JSONObject json=new JSONObject(data);
                    // optInt returns 0 when "ret" is missing or not numeric, so such a reply falls
                    // into the success branch.
                    int ret=json.optInt("ret");
                    if (ret==0){//操作成功
                        if (mOperationResultListener!=null){
                            mOperationResultListener.success();
                        }
                    }else {
                        if (mOperationResultListener!=null){
                            mOperationResultListener.failed();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON only prints the stack trace; neither success
                    // nor failed is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String data) {
                // Network or status errors always report failed, whatever the response data.
                if (mOperationResultListener!=null){
                    mOperationResultListener.failed();
                }
            }
        }).getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_COMMUNITY_OPERATION_USER_CONDITION,UserId,new UserCenter(context).getSSO_TOKEN(),isForbidden+"")).setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    /**
     * 回调接口
     */
    public interface OperationResultListener{
        /**
         * Called when the reply's "ret" is 0.
         */
        void success();
        /**
         * Called for a nonzero "ret" or a failed request.
         */
        void failed();
    }

}
