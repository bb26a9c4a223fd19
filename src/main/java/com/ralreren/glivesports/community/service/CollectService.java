/*
 * Marks and unmarks a feed item as collected for the signed-in user through one shared, observable
 * instance. collect and delCollect each build a GET URL from the feed id and the UserCenter SSO
 * token and send it through RequestHelper. Results are posted to the Activity's UI thread, where
 * the caller's optional CResponseCallback runs first and, on success only, every registered
 * Observer is told. Observers receive the FeedListEntity after a collect and the feed id String
 * after a removal, so they must tell the two apart by type; when context is not an Activity
 * neither callbacks nor observers run.
 */
package com.ralreren.glivesports.community.service;

import android.app.Activity;
import android.content.Context;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.personal.login.UserCenter;

import java.util.HashMap;
import java.util.Observable;

public class CollectService extends Observable {
    //实例化入口
    public static CollectService getInstance() {
        // Lazily creates the shared instance with double-checked locking; the inner null check
        // stops two threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (CollectService.class) {
                if (instance == null) {
                    instance = new CollectService();
                }
            }
        }
        return instance;
    }

    /**
     * 收藏
     *
     * @param context
     * @param feedListEntity
     * @param feedid
     * @param collectCallback
     */
    public void collect(final Context context, final FeedListEntity feedListEntity, String feedid, final CResponseCallback collectCallback) {
        // Empty map: every value the server gets is carried in the URL built below.
        HashMap<String, String> params = new HashMap<String, String>();
        RequestHelper newInstance = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestType, final String jsonstr) {
                //主线程回调
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Callback runs before observers are notified, so the caller sees
                            // success first.
                            if (collectCallback != null) {
                                collectCallback.success();
                            }
                            // Observable.notifyObservers does nothing unless setChanged was called
                            // first; it clears the flag again after notifying.
                            CollectService.this.setChanged();
                            notifyObservers(feedListEntity);
                        }
                    });
                }
            }

            @Override
            public void resultDataMistake(int requestType, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, String jsonstr) {
                //主线程回调
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure shows a short toast for the response status before calling
                            // fail; observers are not notified.
                            NetRequestExpToast.shortShowNetRequestExp(context, responseStatus);
                            if (collectCallback != null) {
                                collectCallback.fail();
                            }
                        }
                    });
                }
            }
        });

        // The template is filled with the feed id first and the SSO token second.
        String format = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_COLLECT_FEED, feedid, new UserCenter(context).getSSO_TOKEN());
        newInstance.getNewTaskBuilder()
                .setPath(format)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .build()
                .execute();
    }

    /**
     * Same as the four-argument collect with no callback; observers are still notified on success.
     */
    public void collect(final Context context, final FeedListEntity feedListEntity, String feedid) {
        collect(context, feedListEntity, feedid, null);
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param feedListEntity
     * @param feedid
     * @param collectCallback
     */
    public void delCollect(final Context context, final FeedListEntity feedListEntity, final String feedid, final CResponseCallback collectCallback) {

        // Empty map, as in collect; the URL carries the feed id and token.
        HashMap<String, String> params = new HashMap<String, String>();

        RequestHelper newInstance = new RequestHelper(context, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestType, final String jsonstr) {
                // As in collect, results are only delivered through an Activity's runOnUiThread;
                // with any other Context they are dropped.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (collectCallback != null) {
                                collectCallback.success();
                            }
                            CollectService.this.setChanged();
                            // Removal passes the feed id String rather than the entity, unlike
                            // collect.
                            notifyObservers(feedid);

                        }
                    });
                }

            }

            @Override
            public void resultDataMistake(int requestType, final FProtocol.NetDataProtocol.ResponseStatus responseStatus, String jsonstr) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NetRequestExpToast.shortShowNetRequestExp(context, responseStatus);
                            if (collectCallback != null) {
                                collectCallback.fail();
                            }
                        }
                    });
                }
            }
        });
        // Uses the cancel template with the same feed id then token order as collect.
        String format = String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_CANCEL_COLLECT_FEED, feedid, new UserCenter(context).getSSO_TOKEN());
        newInstance.getNewTaskBuilder()
                .setPath(format)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .build()
                .execute();

    }

    /**
     * Same as the four-argument delCollect with no callback; observers are still notified on
     * success.
     */
    public void delCollect(final Context context, final FeedListEntity feedListEntity, final String feedid) {
        delCollect(context, feedListEntity, feedid, null);
    }

    /**
     * Shared instance created by getInstance.
     */
    private static CollectService instance;

    // 回调
    public interface CResponseCallback {
        /**
         * Called on the UI thread after the error toast when the request fails.
         */
        public void fail();

        /**
         * Called on the UI thread before observers are notified.
         */
        public void success();

    }
}
