/*
 * Sends join and quit requests for a group as GET calls whose path is built from the group tag and
 * the current user's SSO token, and reports the outcome to a caller-supplied callback. Each reply
 * body is judged by Dao.JoinQuitGroupSuccess on the response thread, and the result is handed to
 * the UI thread before any callback runs. A confirmed join or quit also notifies this Observable's
 * observers, with the GroupDescEntity for a join and the group tag String for a quit. Callers
 * reach one shared instance through getInstance.
 */
package com.ralreren.glivesports.community.service;

import android.app.Activity;
import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;

import java.util.HashMap;
import java.util.Observable;

/**
 * 类名 JoinGroupService
 * 描述       加入/退出群组
 */
public class JoinGroupService extends Observable {
    /**
     * Shared instance, created lazily by getInstance and never reset.
     */
    private static JoinGroupService instance;

    /**
     * The second null check inside the class lock makes a thread that waited on the lock return
     * the instance the first thread made instead of building another.
     */
    public static JoinGroupService getInstance() {
        if (instance == null) {
            synchronized (JoinGroupService.class) {
                if (instance == null) {
                    instance = new JoinGroupService();
                }
            }
        }
        return instance;
    }

    /**
     * 方法 加入群组
     *
     * @param groupDescEntity       群组身份
     * @param groupTag              群组tag
     * @param joinGroupServiceCallback     回调监听
     */
    public void joinGroup(final Context context, final GroupDescEntity groupDescEntity, String groupTag,final JGroupServiceCallback joinGroupServiceCallback) {
        // Stays empty; the request is a GET, so all inputs travel in the formatted path.
        HashMap<String, String> map = new HashMap<String, String>();
        // The response callback closes over context, entity and callback, so they stay referenced
        // until the request answers.
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, final String data) {
               // Evaluated before switching threads, so only the boolean crosses to the UI thread.
               final boolean joint=Dao.JoinQuitGroupSuccess(data);
                // With a non-Activity context there is no UI thread to post to, and the reply is
                // dropped without calling success or fail.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Observers are notified only inside this branch, so a join made with
                            // a null callback updates no observers even when it succeeds.
                            if (joint&&joinGroupServiceCallback!=null){
                                joinGroupServiceCallback.success();
                                // Observable ignores notifyObservers unless setChanged was called
                                // first, so these two calls must stay in this order.
                                setChanged();
                                notifyObservers ( groupDescEntity);
                            } else if (!joint&&joinGroupServiceCallback!=null){
                                joinGroupServiceCallback.fail();
                            }
                        }
                    });
                }
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String data) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any transport or status error is reported as fail, whatever the
                            // status or body.
                            if (joinGroupServiceCallback!=null){
                                joinGroupServiceCallback.fail();
                            }
                        }
                    });
                }
            }
        }).getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_JOIN_GROUP,groupTag,new UserCenter(context).
                getSSO_TOKEN())).setMethod(FProtocol.HttpMethod.GET).setPostParameters(map).build().execute();
    }

    /**
     * 方法 退出
     *
     * @param groupTag    群组tag
     * @param jGroupServicCallback 回调监听
     */
    public void quitGroup(final Context context,final String groupTag,final JGroupServiceCallback jGroupServicCallback){
        // Same flow as joinGroup, but it takes no group entity and notifies observers with the tag
        // String.
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, final String data) {
                // A reply that does not confirm the quit calls fail.
                final boolean quit=Dao.JoinQuitGroupSuccess(data);
                // A non-Activity context drops the reply here as well.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Logs the parsed result at error level under the tag "test" before
                            // the callback runs.
                            LogUtil.e("test", quit + "");
                            if (quit&&jGroupServicCallback!=null){
                                jGroupServicCallback.success();
                                setChanged();
                                // Observers registered on this service receive a GroupDescEntity
                                // after a join and a String after a quit, so they must check the
                                // argument type.
                                notifyObservers ( groupTag);
                            } else if (!quit&&jGroupServicCallback!=null){
                                jGroupServicCallback.fail();
                            }
                        }
                    });
                }
            }

            // The failure path ignores status and data and only reports fail.
            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String data) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (jGroupServicCallback!=null){
                                jGroupServicCallback.fail();
                            }
                        }
                    });
                }
            }
        }).getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_QUIT_GROUP,groupTag,new UserCenter(context).
                    getSSO_TOKEN())).setMethod(FProtocol.HttpMethod.GET).setPostParameters(map).build().execute();
        }

    /**
     * 回调接口
     */
    public interface JGroupServiceCallback{
        /**
         * Runs on the UI thread after the server confirms the operation, and before observers are
         * notified.
         */
        void success();
        /**
         * Runs on the UI thread on a network error or an unconfirmed reply.
         */
        void fail();
    }
}
