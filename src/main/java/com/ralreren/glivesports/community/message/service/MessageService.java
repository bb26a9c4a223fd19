/*
 * Asks the server to delete one community message and reports the outcome through
 * MessageServiceCallBack. A single shared instance comes from getInstance. deleteMessage builds
 * the URL from the user's SSO token and the message id, and Dao.deleteMessage judges the response
 * body.
 */
package com.ralreren.glivesports.community.message.service;

import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;

import java.util.HashMap;

public class MessageService {
    private static MessageService instance;

    /**
     * Creates the shared instance on first use, checking again under the class lock so concurrent
     * first calls build only one.
     */
    public static MessageService getInstance() {
        if (instance == null) {
            synchronized (MessageService.class) {
                if (instance == null) {
                    instance = new MessageService();
                }
            }
        }
        return instance;
    }

    public void deleteMessage(Context context, String id, final MessageServiceCallBack back) {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("track", "");
        RequestHelper messageRequest = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int i, String s) {
                // If the response arrives but parses as not deleted, neither success nor fail is
                // called, so the caller hears nothing in that case.
                boolean isSuccess = Dao.deleteMessage(s);
                if (isSuccess && back != null) {
                    back.success();
                }
            }

            @Override
            public void resultDataMistake(int i, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String s) {
                // Request errors call fail; when back is null the outcome is dropped.
                if (back != null) {
                    back.fail();
                }
            }
        });
        // String.format fills the token first and the id second, so the URL pattern's placeholders
        // must be in that order.
        messageRequest.getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_DELETE_MESSAGE, new UserCenter(context).getSSO_TOKEN(), id)).setMethod(FProtocol.HttpMethod.GET).setPostParameters(postParams).build().execute();
    }

    /**
     * Both methods take no arguments, so a caller that needs the deleted id must keep it itself.
     */
    public interface MessageServiceCallBack {
        void success();

        void fail();
    }
}
