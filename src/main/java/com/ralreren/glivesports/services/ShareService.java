/*
 * Builds share data for the share dialogs, then either opens a dialog or hands the data to a
 * caller. Each public entry point first checks the network; when offline it shows a toast and
 * returns without doing anything else. With a non-empty id and a type other than "-1", it fetches
 * share data with a GET on URL_GET_SHARE and parses it with Dao.getShareFromNet. That data is used
 * only when its required fields are filled; otherwise a default ShareNetEntity is built from
 * string resources. Type "13" (feed) needs only text, takes its title from the text and has its
 * own default title. The player variants open ShowShareDialogPlayer under separate extra keys, and
 * pingUrlForOranaly tags a URL with the app name and a channel.
 */
package com.ralreren.glivesports.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.personal.shareSDK.ShowShareDialog;
import com.ralreren.glivesports.personal.shareSDK.ShowShareDialogPlayer;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.ToastUtil;

public class ShareService {

    /**
     * Each channel constant is a single query pair meant to be the param of pingUrlForOranaly,
     * where it is placed right after APP_NAME.
     */
    public static final String LINK = "channel=link";
    public static final String QQ = "channel=qq";
    public static final String QZONE = "channel=qzone";
    public static final String WEBCHAT = "channel=webchat";
    public static final String MONENTS = "channel=moments";
    public static final String WEIBO = "channel=weibo";
    /**
     * Ends with "&", so a channel pair can be appended directly with no further separator.
     */
    public static final String APP_NAME = "dvc=Ralreren&";

    public static String shareResource;
    public static String postid;

    public static void addShareLayout(Activity activity) {
        // An empty id and type "-1" make the three-argument overload skip the request and open the
        // dialog with the default entity.
        addShareLayout(activity, "", "-1");
    }

    /**
     * 分享
     */
    public static void addShareLayout(final Activity activity, ShareNetEntity sharedata, int from) {
        // The offline check runs before anything else, so no dialog opens and no fallback is used
        // when there is no network.
        if(!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.shortShow(activity, activity.getString(R.string.no_available_net));
            return;
        }
        // Passed-in data is accepted when it has both a title and a url, or when it has an image
        // path alone; text is not required here. For example, an empty title with a set imagePath
        // still opens the dialog with this entity.
        if (sharedata != null && ((!StringUtil.isEmpty(sharedata.title) && !StringUtil.isEmpty(sharedata.url))
                || !StringUtil.isEmpty(sharedata.imagePath))) {//实际数据

            //分享页面
            Intent intent = new Intent(activity, ShowShareDialog.class);
            intent.putExtra("extra_share_data", sharedata);
            // The caller's from value travels under "extra_from"; the fallback in
            // goToShareDialog(Context, int) forwards it as well.
            intent.putExtra("extra_from", from);
            activity.startActivity(intent);
        } else {//服务器没有返回数据或者数据错误，便用本地数据
            // A null entity, or one without title+url and without an image, is replaced by the
            // resource default, still tagged with from.
            goToShareDialog(activity, from);
        }
    }

    public static void addShareLayout(final Activity context, final String id, final String type) {
        if(!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.shortShow(context, context.getString(R.string.no_available_net));
            return;
        }
        // Either an empty id or type "-1" skips the network. type is dereferenced with equals, so
        // it must not be null. An empty id with type "13" gets the feed default with the normal
        // url.
        if (StringUtil.isEmpty(id) || type.equals("-1")) {
            if (type.equals("13")) {
                goToShareDialog(context, "");//feed的分享是需要固定的
            } else {
                goToShareDialog(context);//各种错误
            }
        } else {
            // The callback runs when the request completes, and it uses the captured context to
            // start the dialog.
            IResponseCallBack responseCallBack = new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestCode, String resultData) {
                    ShareNetEntity sharedata = Dao.getShareFromNet(resultData);

                    if (type.equals("13")) {//特殊处理feed
                        // For feed shares only text is required. A null entity or empty text falls
                        // back to the feed default, keeping the server url when an entity exists;
                        // an empty url there becomes the normal url inside getShareNetEntity.
                        if (sharedata == null || StringUtil.isEmpty(sharedata.text)) {
                            goToShareDialog(context, sharedata == null ? "" : sharedata.url);
                            return;
                        }
                        //处理title
                        if (StringUtil.isEmpty(sharedata.title)) {
                            // A missing title is derived from the text. Text longer than 28
                            // characters is cut to its first 27 (40 characters give 27), while
                            // text of exactly 28 characters is kept whole.
                            if (sharedata.text.length() > 28) {
                                sharedata.title = sharedata.text.substring(0, 27);
                            } else {
                                sharedata.title = sharedata.text;
                            }
                        }
                        // The feed dialog is opened without an "extra_from" extra.
                        Intent intent = new Intent(context, ShowShareDialog.class);
                        intent.putExtra("extra_share_data", sharedata);
                        context.startActivity(intent);

                        return;
                    }

                    // Non-feed server data must have title, text and url all non-empty, which is
                    // stricter than the entity check in addShareLayout(Activity, ShareNetEntity,
                    // int).
                    if (sharedata != null && !StringUtil.isEmpty(sharedata.title)
                            && !StringUtil.isEmpty(sharedata.text) && !StringUtil.isEmpty(sharedata.url)) {//实际数据
                        Intent intent = new Intent(context, ShowShareDialog.class);
                        intent.putExtra("extra_share_data", sharedata);
                        context.startActivity(intent);
                    } else {//服务器没有返回数据或者数据错误，便用本地数据
                        goToShareDialog(context);
                    }
                }

                @Override
                public void resultDataMistake(int resultCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorResult) {
                    // A failed request uses the same fallbacks as the no-id branch, so the user
                    // still gets a dialog.
                    if (type.equals("13")) {
                        goToShareDialog(context, "");//feed的分享是需要固定的
                    } else {
                        goToShareDialog(context);//各种错误
                    }
                }
            };
            RequestHelper requestHelper = new RequestHelper(context, responseCallBack);
            // The path is URL_GET_SHARE formatted with id first, then type. Request code 1 is only
            // handed back to the callback, which does not read it.
            requestHelper.getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_SHARE, id, type))
                    .setRequestCode(1)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build().execute();
        }
    }

    /**
     * success receives either server data or a default entity. It is called once per getShareInfo
     * call, except when offline, where it is never called.
     */
    public interface ShareEntiyCallback{
        public void success(ShareNetEntity share);
    }
    /**
     * Follows the same decision path as addShareLayout(Activity, String, String) but hands the
     * chosen entity to the callback instead of opening a dialog, so even a failed request reports
     * success with default data.
     */
    public static void getShareInfo(final Activity context, final String id, final String type,
            final ShareEntiyCallback shareEntityCallback){
        if(!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.shortShow(context, context.getString(R.string.no_available_net));
            return;
        }
        if (StringUtil.isEmpty(id) || type.equals("-1")) {

            if (type.equals("13")) {
                ShareNetEntity share = getShareNetEntity(context, "");//feed的分享是需要固定的
                // Without an id, or with type "-1", the callback fires synchronously before
                // getShareInfo returns; otherwise it fires later from the request callback.
                shareEntityCallback.success(share);
            } else {
                ShareNetEntity share = getShareNetEntity(context);//各种错误
                shareEntityCallback.success(share);
            }
        } else {

            IResponseCallBack responseCallBack = new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestCode, String resultData) {
                    ShareNetEntity sharedata = Dao.getShareFromNet(resultData);

                    if (type.equals("13")) {//特殊处理feed
                        if (sharedata == null || StringUtil.isEmpty(sharedata.text)) {
                            ShareNetEntity share = getShareNetEntity(context, sharedata == null ? "" : sharedata.url);//feed的分享是需要固定的
                            shareEntityCallback.success(share);
                            return;
                        }
                        //处理title
                        if (StringUtil.isEmpty(sharedata.title)) {
                            if (sharedata.text.length() > 28) {
                                // Same title rule as above: more than 28 characters are cut to the
                                // first 27.
                                sharedata.title = sharedata.text.substring(0, 27);
                            } else {
                                sharedata.title = sharedata.text;
                            }
                        }
                        shareEntityCallback.success(sharedata);

                        return;
                    }

                    if (sharedata != null && !StringUtil.isEmpty(sharedata.title)
                            && !StringUtil.isEmpty(sharedata.text) && !StringUtil.isEmpty(sharedata.url)){//实际数据
                        shareEntityCallback.success(sharedata);
                    } else {//服务器没有返回数据或者数据错误，便用本地数据
                        ShareNetEntity share = getShareNetEntity(context);
                        shareEntityCallback.success(share);
                    }
                }

                @Override
                public void resultDataMistake(int resultCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorResult) {
                    if (type.equals("13")) {
                        ShareNetEntity share = getShareNetEntity(context, "");//feed的分享是需要固定的
                        shareEntityCallback.success(share);
                    } else {
                        ShareNetEntity share = getShareNetEntity(context);//各种错误
                        shareEntityCallback.success(share);
                    }
                }
            };
            RequestHelper requestHelper = new RequestHelper(context, responseCallBack);
            requestHelper.getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_SHARE, id, type))
                    .setRequestCode(1)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build().execute();
        }
    }

    /**
     * 视频播放分享
     *
     * @param context
     */

    public static void addPlayerShareLayout(Context context) {
        // Because context is a Context, null and "-1" resolve to the (Context, String, String)
        // overload, which opens the default player dialog.
        addPlayerShareLayout(context, null, "-1");
    }

    /**
     * Unlike addShareLayout, this needs title, text and url all non-empty; an image path alone
     * falls back to the default.
     */
    public static void addPlayerShareLayout(final Activity activity, ShareNetEntity sharedata, int from) {
        if(!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.shortShow(activity, activity.getString(R.string.no_available_net));
            return;
        }
        if (sharedata == null || StringUtil.isEmpty(sharedata.title)
                || StringUtil.isEmpty(sharedata.text) || StringUtil.isEmpty(sharedata.url)) {
            goToShareDialogPlayer(activity);
            return;
        }
        //分享页面
        Intent intent = new Intent(activity, ShowShareDialogPlayer.class);
        intent.putExtra("extra_share_data_player", sharedata);
        // The player dialog reads "extra_share_data_player" and "extra_from_player", not the keys
        // used for ShowShareDialog.
        intent.putExtra("extra_from_player", from);
        activity.startActivity(intent);
    }

    public static void addPlayerShareLayout(final Context context, final String id, final String type) {
        if(!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.shortShow(context, context.getString(R.string.no_available_net));
            return;
        }
        // The player path has no special case for type "13"; every failure case uses the same
        // default entity.
        if (StringUtil.isEmpty(id) || type.equals("-1")) {

            goToShareDialogPlayer(context);
        } else {
            IResponseCallBack responseCallBack = new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestCode, String resultData) {
                    ShareNetEntity sharedata = Dao.getShareFromNet(resultData);
                    Intent intent;
                    if (sharedata == null || StringUtil.isEmpty(sharedata.title)
                            || StringUtil.isEmpty(sharedata.text) || StringUtil.isEmpty(sharedata.url)) {//服务器没有返回数据或者数据错误，便用本地数据
                        goToShareDialogPlayer(context);
                    } else {//实际数据
                        intent = new Intent(context, ShowShareDialogPlayer.class);
                        intent.putExtra("extra_share_data_player", sharedata);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void resultDataMistake(int resultCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorResult) {
                    // A request failure opens the player dialog with default data.
                    goToShareDialogPlayer(context);
                }
            };
            RequestHelper requestHelper = new RequestHelper(context, responseCallBack);
            requestHelper.getNewTaskBuilder()
                    .setPath(String.format(Constants.LeUrls.URL_GET_SHARE, id, type))
                    .setRequestCode(1)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .build().execute();
        }

    }


    /**
     * The default for non-feed shares: url, title and text come from the share_normal resources,
     * with shareType "-1".
     */
    private static ShareNetEntity getShareNetEntity(Context context) {
        ShareNetEntity sharedata = new ShareNetEntity();
        sharedata.url = context.getString(R.string.share_normal_url);
        sharedata.title = context.getString(R.string.share_normal_title);
        sharedata.text = context.getString(R.string.share_normal_text);
        sharedata.shareType = "-1";
        return sharedata;
    }

    /**
     * The feed default uses the given url unless it is empty, in which case it uses the normal
     * url; the title comes from the feed-specific resource.
     */
    private static ShareNetEntity getShareNetEntity(Context context, String url) {
        ShareNetEntity sharedata = new ShareNetEntity();
        if (StringUtil.isEmpty(url)) {
            sharedata.url = context.getString(R.string.share_normal_url);
        } else {
            sharedata.url = url;
        }
        sharedata.title = context.getString(R.string.share_normal_title_feed);
        sharedata.text = context.getString(R.string.share_normal_text);
        sharedata.shareType = "-1";
        return sharedata;
    }

    /**
     * 分享常用数据
     */
    private static void goToShareDialog(Context context) {
        //分享页面
        Intent intent = new Intent(context, ShowShareDialog.class);
        intent.putExtra("extra_share_data", getShareNetEntity(context));
        context.startActivity(intent);
    }

    private static void goToShareDialog(Context context, int from) {
        //分享页面
        Intent intent = new Intent(context, ShowShareDialog.class);
        // from is forwarded so the dialog gets the same origin value as one opened with real data.
        intent.putExtra("extra_share_data", getShareNetEntity(context));
        intent.putExtra("extra_from", from);
        context.startActivity(intent);
    }

    private static void goToShareDialog(Context context, String url) {
        //分享页面
        Intent intent = new Intent(context, ShowShareDialog.class);
        intent.putExtra("extra_share_data", getShareNetEntity(context, url));
        context.startActivity(intent);
    }

    /**
     * The player fallback reuses the non-feed default entity.
     */
    private static void goToShareDialogPlayer(Context context) {
        Intent intent = new Intent(context, ShowShareDialogPlayer.class);
        intent.putExtra("extra_share_data_player", getShareNetEntity(context));
        context.startActivity(intent);
    }

    /**
     * Appends APP_NAME and param to url with the right separator. For "p?x=1" with QQ the result
     * is "p?x=1&dvc=Ralreren&channel=qq". For "p" it is "p?dvc=Ralreren&channel=qq". A null or
     * empty url gives "".
     */
    public static String pingUrlForOranaly(String url, String param)
    {
        String pingUrl = "";
        if (TextUtils.isEmpty(url)) {
            return pingUrl;
        } else {
            // A url already ending in a separator gets none added: "p?" gives
            // "p?dvc=Ralreren&channel=qq", and "p?x=1&" gives "p?x=1&dvc=Ralreren&channel=qq".
            if(url.endsWith("?") || url.endsWith("&"))
                pingUrl = url + APP_NAME + param;
            else if(!url.contains("?"))
                pingUrl = url + "?" + APP_NAME + param;
            else
                pingUrl = url + "&" + APP_NAME + param;
        }

        return pingUrl;
    }
}
