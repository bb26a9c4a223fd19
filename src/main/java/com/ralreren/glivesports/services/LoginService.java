/*
 * Manages the app's account session: signing in through the login SDK, checking a stored token,
 * saving the user profile, and clearing it all on logout. A successful SDK login passes a UserBean
 * to storeSuccessUserInfo. It builds the app's account model, may sign into the comment service,
 * and saves the account through UserCenter. It then calls onLogin, which starts the membership
 * sync and group-count loading and passes the new id and token to analytics, push, the application
 * object and other services. Logout runs the SDK logout and then onLogout, which saves the old
 * token and id before writing an empty not-logged-in account. Group member and post counts live in
 * static TreeMaps shared by all callers, and login changes are announced through local broadcasts
 * and EventBus RefreshMenuMsgEvent posts.
 */
package com.ralreren.glivesports.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.utils.ToastUtil;
import com.igexin.sdk.PushManager;
import com.ralreren.component.analytics.AnalyticsAgent;
import com.ralreren.component.analytics.measure.UserAccount;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.entity.GroupListEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.VipInfoEntity;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.LoginActivity;
import com.ralreren.glivesports.personal.login.SynLeSsoTk;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.RedPacketSdkUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.channel.entity.RefreshMenuMsgEvent;
import com.ralreren.glivesports.version3.service.MenuService;
import com.letv.loginsdk.LoginSdk;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.LetvBaseBean;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.callback.LoginSuccessCallBack.LoginSuccessState;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.VolleyResponse.CacheResponseState;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import me.fenrinor.architecture.cleanarchitecture.application.LesApplication;

/**
 * Every member except loginAnalytics is static, so the count maps and the login flows share one
 * copy for the whole process; loginAnalytics alone needs a LoginService instance to call.
 */
public class LoginService {

    /**
     * Handed through storeSuccessUserInfo and onLogin to loadMemberInfo, whose handlers call
     * success() after sending the login broadcast, whether or not the membership sync worked; the
     * PersonalInfoBean path calls it right after saving instead.
     */
    public interface LetvLoginCallBack {
        void success();
    }

    /**
     * Called by judgeLoginToken only when the token check response does not carry errMsg 1014; it
     * is not called when offline, when no user is logged in, or when the token is rejected.
     */
    public interface JudgeLoginCallBack {
        void success();
    }

    /**
     * 群的角色状态
     */
    private static TreeMap<String, Boolean> mineCamp = new TreeMap<String, Boolean>();
    /**
     * 群的人数
     */
    public static TreeMap<String, Long> mineCampForPerson = new TreeMap<String, Long>();
    /**
     * 群的动态数
     */
    public static TreeMap<String, Long> mineCampForFeed = new TreeMap<String, Long>();

    /**
     * 搜索出来的群列表的人数
     */
    public static TreeMap<String, Long> allCampForPerson = new TreeMap<String, Long>();
    /**
     * 搜索出来的群列表的动态数
     */
    public static TreeMap<String, Long> allCampForFeed = new TreeMap<String, Long>();

    /**
     * Builds the "loginEntrance" analytics event: mid picks position "mid" over "corner", and type
     * "LIVE" stores playid under "liveid" while any other type uses "vid". For example, type
     * "VOD", mid false and playid "42" give pageid pagePlayer, position corner and vid 42, plus
     * paymentSource. type must not be null, since equals is called on it.
     */
    public void loginAnalytics(String type, boolean mid, String playid,String paymentSource) {
        String position = mid ? "mid" : "corner";
        String value = type.equals("LIVE") ? "liveid" : "vid";
        HashMap<String, String> attributes = new HashMap<String, String>();

        attributes.put("pageid", "pagePlayer");
        attributes.put("position", position);
        attributes.put(value, playid);
        attributes.put("paymentSource",paymentSource);

        ORAnalyticUtil.SubmitEvent("loginEntrance",attributes);
    }

    /***
     * 乐视账户登录
     */
    public static void addLetvLoginLayout(Activity context) {
        // Exceptions thrown while starting the SDK login are caught and only printed, so the
        // caller just sees no login happen.
        try {
            new LoginSdk().login(context, new LoginSuccessCallBack() {

                @Override
                public void loginSuccessCallBack(LoginSuccessState arg0, LetvBaseBean arg1) {
                    // Only LOGINSUCCESS is acted on; any other state leaves the stored user
                    // untouched. The bean is cast to UserBean, so the SDK must deliver that type
                    // on success.
                    if (arg0 == LoginSuccessState.LOGINSUCCESS) {
                        UserBean userInfo = (UserBean) arg1;
                        storeSuccessUserInfo(context, userInfo, null);
                        // Posts the menu refresh with true after saving; the backActivity overload
                        // posts false here instead.
                        EventBus.getDefault().post(new RefreshMenuMsgEvent(true));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 乐视账户登录
     */
    public static void addLetvLoginLayout(Activity context, String backActivity) {
        // Runs the same flow as the one-argument overload; only the flag on the menu event
        // differs.
        try {
            new LoginSdk().login(context, new LoginSuccessCallBack() {
                @Override
                public void loginSuccessCallBack(LoginSuccessState arg0, LetvBaseBean arg1) {
                    if (arg0 == LoginSuccessState.LOGINSUCCESS) {
                        UserBean userInfo = (UserBean) arg1;
                        storeSuccessUserInfo(context, userInfo, null);
                        EventBus.getDefault().post(new RefreshMenuMsgEvent(false));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 乐视账户登录
     */
    public static void addLetvLoginLayout(Activity context, final LetvLoginCallBack callBack) {
        // Unlike the other overloads, no try block wraps the SDK call, so an exception from
        // starting the login reaches the caller; callBack is passed down so it fires after the
        // membership sync started by onLogin.
        new LoginSdk().login(context, new LoginSuccessCallBack() {
            @Override
            public void loginSuccessCallBack(LoginSuccessState arg0, LetvBaseBean arg1) {
                if (arg0 == LoginSuccessState.LOGINSUCCESS) {
                    UserBean userInfo = (UserBean) arg1;
                    storeSuccessUserInfo(context, userInfo, callBack);
                    EventBus.getDefault().post(new RefreshMenuMsgEvent(true));
                }
            }
        });
    }

    public static void getUserInfoByUid(final Activity context, String uid, final String shareSsoTk, final boolean shareUrl) {
        // Nothing is requested when either the uid or the shared token is empty, and no toast or
        // callback follows in that case.
        if (!StringUtil.isEmpty(uid) && !StringUtil.isEmpty(shareSsoTk)) {
            GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(uid, new SimpleResponse<PersonalInfoBean>() {
                @Override
                public void onCacheResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull dataHull, CacheResponseState state) {
                    // The result is handled only in onCacheResponse. SUCCESS saves the profile
                    // with shareSsoTk as its token, and ERROR shows the login error toast unless
                    // shareUrl is true, so share flows fail silently.
                    switch (state) {
                        case SUCCESS:
                            // 捕捉正常运行前提下的网络数据和缓存数据的结果集
                            storeSuccessUserInfo(context, result, shareSsoTk, shareUrl, null);
                            break;
                        case ERROR:
                            //获取网络数据失败的错误信息
                            if (!shareUrl) {
                                ToastUtil.shortShow(context, context.getString(R.string.login_error));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }


    public static void judgeLoginToken(Context context) {
        // Checks the stored token without any success notification.
        judgeLoginToken(context, null);
    }

    public static void judgeLoginToken(final Context context, final JudgeLoginCallBack callBack) {
        // Returns at once when offline, so a caller waiting on callBack hears nothing in that
        // case.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        try {
            UserCenter userCenter = new UserCenter(context);
            if (userCenter.isLogin()) {
                // Only a logged-in user has a token to check; otherwise no request is sent and
                // callBack is never called.
                GetResponseTask.getGetResponseTaskInstance().judgeLoginTask(userCenter.getSSO_TOKEN(), new SimpleResponse<JudgeLoginBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<JudgeLoginBean> request, JudgeLoginBean result, DataHull dataHull, NetworkResponseState state) {
                        super.onNetworkResponse(request, result, dataHull, state);
                        // An errMsg of 1014 triggers a full logout through letvLogout. Any other
                        // value is taken as a valid token: the stored user id, if present, is sent
                        // to analytics and then callBack runs.
                        if (dataHull.errMsg == 1014) {
                            LoginService.letvLogout(context);
                        } else {
                            // A fresh UserCenter is read inside the response so the id reflects
                            // what is stored when the answer arrives, not when the request was
                            // sent.
                            UserCenter userCenter1 = new UserCenter(context);
                            if(!TextUtils.isEmpty(userCenter1.getId())) {
                                UserAccount userAccount = new UserAccount();
                                userAccount.setUserID(new UserCenter(context).getId());
                                AnalyticsAgent.setUserAccount(context, userAccount);
                            }

                            if (callBack != null) {
                                callBack.success();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取用户信息，并将用户的信息存储在本地
     */
    public static void storeSuccessUserInfo(Activity context, UserBean arg1, final LetvLoginCallBack callBack) {
        // Copies the SDK's UserBean into the app's own account model, taking the token from the
        // bean and setting the TV token to an empty string. The nickname is trimmed, so the bean
        // must carry a non-null nickname.
        final com.ralreren.glivesports.personal.login.UserAccount userAccount = new com.ralreren.glivesports.personal.login.UserAccount();
        userAccount.setOssToken(arg1.getSsoTK());
        userAccount.setTvToken("");
        com.ralreren.glivesports.personal.login.UserAccount.UserProfile profile = new com.ralreren.glivesports.personal.login.UserAccount.UserProfile();
        profile.setUserID(arg1.getUid());
        profile.setAvatarUrl(arg1.getPicture());
        profile.setEmail(arg1.getEmail());
        profile.setMobile(arg1.getMobile());
        profile.setUsername(arg1.getUsername());
        profile.setNickname(arg1.getNickname().trim());
        profile.setStatus(com.ralreren.glivesports.personal.login.UserAccount.UserAccountStatus.OK);
        userAccount.setUserProfile(profile);

        // Signs into the comment service with the same nickname, id and avatar only when not
        // already signed in there. Its result only sets UserCenter.isCommentLogin and does not
        // hold up the save below.
        if (!isCommentLogin() && context != null && context instanceof Activity) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.nickname = profile.getNickname();
            accountInfo.isv_refer_id = profile.getUserID();
            accountInfo.img_url = profile.getAvatarUrl();

            Activity activity = context;
            new CommentService(activity);
            CommentService.ssoLogin(activity, accountInfo, new CallBack() {
                @Override
                public void success() {
                    UserCenter.isCommentLogin = true;
                }

                @Override
                public void error(CyanException e) {
                    UserCenter.isCommentLogin = false;
                }
            });
        }

        if (userAccount != null && context != null) {
            // The account is saved as LE_LOGIN before onLogin runs, because onLogin and the steps
            // it starts read the id and token back from a new UserCenter.
            new UserCenter(context).saveUserInfo(userAccount, "", UserCenter.LoginType.LE_LOGIN);
            onLogin(context, callBack);
        }
    }

    /***
     * 获取用户信息，并将用户的信息存储在本地
     * 登录
     */
    public static void storeSuccessUserInfo(Activity context, PersonalInfoBean arg1, String ssotk,
                                            boolean sharePage, final LetvLoginCallBack callBack) {
        // Copies the profile the same way as the UserBean overload, but the token comes from the
        // caller rather than from the bean.
        final com.ralreren.glivesports.personal.login.UserAccount userAccount = new com.ralreren.glivesports.personal.login.UserAccount();
        userAccount.setOssToken(ssotk);
        userAccount.setTvToken("");
        com.ralreren.glivesports.personal.login.UserAccount.UserProfile profile = new com.ralreren.glivesports.personal.login.UserAccount.UserProfile();
        profile.setUserID(arg1.getUid());
        profile.setAvatarUrl(arg1.getPicture());
        profile.setEmail(arg1.getEmail());
        profile.setMobile(arg1.getMobile());
        profile.setUsername(arg1.getUsername());
        profile.setNickname(arg1.getNickname().trim());
        profile.setStatus(com.ralreren.glivesports.personal.login.UserAccount.UserAccountStatus.OK);
        userAccount.setUserProfile(profile);
        // Here the comment-service sign-in also requires sharePage to be true.
        if (sharePage && !isCommentLogin() && context != null && context instanceof Activity) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.nickname = profile.getNickname();
            accountInfo.isv_refer_id = profile.getUserID();
            accountInfo.img_url = profile.getAvatarUrl();

            Activity activity = context;
            new CommentService(activity);
            CommentService.ssoLogin(activity, accountInfo, new CallBack() {
                @Override
                public void success() {
                    UserCenter.isCommentLogin = true;
                }

                @Override
                public void error(CyanException e) {
                    UserCenter.isCommentLogin = false;
                }
            });
        }

        if (userAccount != null && context != null) {
            // Unlike the UserBean path, onLogin is not run, so there is no membership sync,
            // analytics, push binding or service reload. This path sends its own broadcast on the
            // ".userinfo" action and calls callBack directly.
            new UserCenter(context).saveUserInfo(userAccount, "", UserCenter.LoginType.LE_LOGIN);

            Intent intent = new Intent("com.ralreren.glivesports.login.status.userinfo");
            intent.putExtra("is_login", true);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            if (callBack != null) {
                callBack.success();
            }
        }
    }

    /***
     * 乐视退出登录
     */
    public static void letvLogout(Context context) {
        // Logs out of the SDK first, then clears local state and records "app.signout". If the SDK
        // logout throws, onLogout and the event are skipped and the exception is only printed.
        try {
            new LoginSdkLogout().logout(context);
            onLogout(context);
            ORAnalyticUtil.SubmitEvent("app.signout");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * loadMemberInfo and loadAllCamp start requests whose handlers later fill in membership and
     * group counts. The steps after them read the id and token straight from UserCenter, which is
     * why the account must already be saved.
     */
    private static void onLogin(Context context, LetvLoginCallBack callBack) {
        loadMemberInfo(context, callBack);
        loadAllCamp(context);

        // This UserAccount is the analytics type, separate from the app's account model saved
        // earlier; its id is also bound as the push alias below.
        UserAccount userAccount = new UserAccount();
        UserCenter userCenter = new UserCenter(context);
        userAccount.setUserID(userCenter.getId());
        AnalyticsAgent.setUserAccount(context, userAccount);

        //重新登录后， 重新请求  资讯收藏数据
        RssService.getInstance().loginLoadData(context);
        FocusService.getInstance().loginLoadData(context);
        ORAnalyticUtil.SubmitEvent("app.signin_success", "plat", "LeTV");

        PushManager.getInstance().bindAlias(context, userAccount.getUserID());

        // Passes the id and token to the application object, the red-packet helper and SynLeSsoTk
        // so each holds the new session; rechargevip then sends a membership upgrade request with
        // the token.
        LesApplication.getInstance().setUser(new UserCenter(context).getId(), new UserCenter(context).getSSO_TOKEN());
        RedPacketSdkUtil.getInstance().updateLoginInfo(new UserCenter(context));
        SynLeSsoTk.getInstances().login(userCenter.getSSO_TOKEN(),userCenter.getId());
        rechargevip(context);

    }

    /**
     * 退出登录后清理本地登录状态
     */
    private static void onLogout(Context context) {
        // Reads the id and token before the save below overwrites the stored account, because
        // SynLeSsoTk.logout at the end needs the old user's values.
        UserCenter oldUserCenter = new UserCenter(context);
        String oldSsoToken = oldUserCenter.getSSO_TOKEN();
        String oldUserId = oldUserCenter.getId();
        // Unbinds the push alias and updates the red-packet helper while UserCenter still holds
        // the old user.
        PushManager.getInstance().unBindAlias(context, new UserCenter(context).getId(), true);
        RedPacketSdkUtil.getInstance().updateLoginInfo(new UserCenter(context));

        com.ralreren.glivesports.personal.login.UserAccount userAccount = new com.ralreren.glivesports.personal.login.UserAccount();
        userAccount.setUserProfile(new com.ralreren.glivesports.personal.login.UserAccount.UserProfile());
        UserCenter userCenter = new UserCenter(context);
        // Saves an empty profile with the UNLOGIN type in place of the stored account, then drops
        // member info and resets the comment flag so no earlier user data stays behind.
        userCenter.saveUserInfo(userAccount, "", UserCenter.LoginType.UNLOGIN);
        //清除内存存储的数据
        userCenter.deleteMemberInfo();
        UserCenter.isCommentLogin = false;
        //清除资讯收藏数据
        RssService.getInstance().logoutClearData(context);
        FocusService.getInstance().loginLoadData(context);

        MenuService.getInstance().logoutClearData(context);

        // Broadcasts on the same action loadMemberInfo uses for login, with is_login false, so a
        // single receiver can follow both changes.
        Intent intent = new Intent("com.ralreren.glivesports.login.status");
        intent.putExtra("is_login", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        LesApplication.getInstance().clearLoginInfo();

        // Analytics is given the literal id "unlogin" instead of an empty one, and menus are
        // refreshed with the true flag.
        UserAccount userAccount2 = new UserAccount();
        userAccount2.setUserID("unlogin");
        AnalyticsAgent.setUserAccount(context, userAccount2);
        EventBus.getDefault().post(new RefreshMenuMsgEvent(true));

        SynLeSsoTk.getInstances().logout(oldSsoToken, oldUserId);
    }

    private static void addLoginLayout(Context context) {
        // Opens the app's own LoginActivity rather than the SDK login screen used by
        // addLetvLoginLayout.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static boolean isAppLogin(Context mContext) {
        return new UserCenter(mContext).isLogin();
    }

    /**
     * Reads a static flag that the comment-service sign-in handlers set and onLogout resets; it
     * lives only in memory for the running process.
     */
    public static boolean isCommentLogin() {
        return UserCenter.isCommentLogin;
    }


    public static boolean isVip(Context context) {
        // VIP means the stored isVip value is exactly 1; every other value counts as not VIP.
        return 1 == new UserCenter(context).getIsVip();
    }

    /**
     * 登录到社区
     */
    public static void commentLogin(Activity activity, CallBack callback) {
        // Uses the nickname, id and avatar already stored in UserCenter, so the app login must be
        // saved first. The flag is set before the caller's callback runs, so that callback already
        // sees the new value, and a null callback is allowed.
        UserCenter userCenter = new UserCenter(activity);
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.nickname = userCenter.getNickName();
        accountInfo.isv_refer_id = userCenter.getId();
        accountInfo.img_url = userCenter.getUserIcon();

        CommentService.ssoLogin(activity, accountInfo, new CallBack() {
            @Override
            public void success() {
                UserCenter.isCommentLogin = true;
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void error(CyanException e) {
                UserCenter.isCommentLogin = false;
                if (callback != null) {
                    callback.error(e);
                }
            }
        });
    }

    private static void loadMineCamp(final Context mContext) {
        loadMineCamp(mContext, null);
    }

    private static void loadMineCamp(final Context mContext, final LetvLoginCallBack callBack) {
        // Without a login, the feed and person maps are only cleared and callBack is never called.
        // On success, both maps are cleared and refilled by group tag. On failure, callBack still
        // fires so callers waiting on it can go on.
        if (!isAppLogin(mContext)) {
            mineCampForFeed.clear();
            mineCampForPerson.clear();
        } else {
            RequestHelper requestHelper = new RequestHelper(mContext, new IResponseCallBack() {
                @Override
                public void resultDataSuccess(int requestCode, String serverDataJSON) {
                    mineCampForFeed.clear();
                    mineCampForPerson.clear();
                    List<GroupListEntity> groupDescEntities = Dao.getGroupDesc(serverDataJSON);
                    if (groupDescEntities != null && groupDescEntities.size() > 0) {
                        for (int i = 0; i < groupDescEntities.size(); i++) {
                            // For example, role "admin" gives true and "normal" gives false, and a
                            // null role also gives true because equals is called on the literal.
                            boolean isRole = !"normal".equals(groupDescEntities.get(i).getRole());
                            mineCamp.put(groupDescEntities.get(i).getTag(), isRole);

                            mineCampForPerson.put(groupDescEntities.get(i).getTag(), groupDescEntities.get(i).getTopicTag().getPeople());
                            mineCampForFeed.put(groupDescEntities.get(i).getTag(), groupDescEntities.get(i).getTopicTag().getAllTopicCount());
                        }
                    }
                    if (callBack != null) {
                        callBack.success();
                    }

                }

                @Override
                public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String serverDataJSON) {
                    if (callBack != null) {
                        callBack.success();
                    }

                }
            });
            // The token is formatted into the URL path, and the request is a plain GET read from
            // the network with request code 1.
            requestHelper.getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MINE_ATTENTION, new UserCenter(mContext).getSSO_TOKEN())).setRequestCode(1).setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET).setMethod(FProtocol.HttpMethod.GET).build().execute();

        }

    }

    /**
     * Is public and also called from onLogin, and unlike loadMineCamp it has no login check, so it
     * sends whatever token UserCenter holds. A failed response leaves the earlier counts in place.
     */
    public static void loadAllCamp(final Context mContext) {
        RequestHelper requestHelper = new RequestHelper(mContext, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String serverDataJSON) {
                // Parsing happens before the clear, so a null or empty result still empties both
                // maps, which are then refilled keyed by group _id.
                List<GroupDescEntity> groupDescEntities = Dao.getGroupDescList(serverDataJSON);
                allCampForFeed.clear();
                allCampForPerson.clear();
                if (groupDescEntities != null && groupDescEntities.size() > 0) {
                    for (int i = 0; i < groupDescEntities.size(); i++) {

                        allCampForPerson.put(groupDescEntities.get(i).get_id(), groupDescEntities.get(i).getPeople());
                        allCampForFeed.put(groupDescEntities.get(i).get_id(), groupDescEntities.get(i).getAllTopicCount());
                    }
                }

            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String serverDataJSON) {

            }
        });
        requestHelper.getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_ALL_ATTENTION, new UserCenter(mContext).getSSO_TOKEN())).setRequestCode(1).setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET).setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    /**
     * Every outcome sends the "login.status" broadcast with is_login true and then calls callBack,
     * so the login notice waits for the membership sync but never depends on it working. Only a
     * non-null result is saved as member info.
     */
    private static void loadMemberInfo(final Context mContext, final LetvLoginCallBack callBack) {
        MemberService.syncVipInfo(mContext, new MemberService.MemberInfoCall() {
            @Override
            public void resultDataSuccess(VipInfoEntity result) {
                if (result == null) {
                    //发出登录通知
                    Intent intent = new Intent("com.ralreren.glivesports.login.status");
                    intent.putExtra("is_login", true);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    if (callBack != null) {
                        callBack.success();
                    }

                    return;
                }
                new UserCenter(mContext).saveMemberInfo(result);
                Intent intent = new Intent("com.ralreren.glivesports.login.status");
                intent.putExtra("is_login", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                if (callBack != null) {
                    callBack.success();
                }
            }

            @Override
            public void resultDataMistake() {
                //发出登录通知
                Intent intent = new Intent("com.ralreren.glivesports.login.status");
                intent.putExtra("is_login", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                if (callBack != null) {
                    callBack.success();
                }
            }
        });
    }

    /**
     * 手动触发一次会员升级
     */
    private static void rechargevip(final Context context) {
        // The MAC, device id, token and request all use the application context, so the request
        // handler keeps no reference to the caller's context.
        final Context applicationContext = context.getApplicationContext();
        String mac = Utils.getMAC(applicationContext);
        String deviceId = DeviceUtil.getDeviceId(applicationContext);
        String rechargeVipUrl = Constants.LeUrls.getRechargeVipUrl(new UserCenter(applicationContext).getSSO_TOKEN(), mac, deviceId);

        // the url carries the sso token, so it is not logged
        LogUtil.d("member_vipinfo","rechargevip request");

        RequestHelper requestHelper = new RequestHelper(applicationContext, new IResponseCallBack() {
            @Override
            public void resultDataSuccess(int requestCode, String serverDataJSON) {
                LogUtil.d("member_vipinfo","rechargevip data=" + serverDataJSON);
            }

            @Override
            public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String serverDataJSON) {

            }
        });
        // Sent as a network GET with request code 256; the response is only logged and failures
        // are ignored, so login neither waits on nor reacts to the upgrade.
        requestHelper.getNewTaskBuilder().setPath(rechargeVipUrl).setRequestCode(256).setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET).setMethod(FProtocol.HttpMethod.GET).build().execute();

    }

}
