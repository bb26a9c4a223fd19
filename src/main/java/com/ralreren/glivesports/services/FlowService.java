/*
 * Drives the flow SDK: it registers the app, orders a flow product, opens the SDK's flow home
 * page, queries remaining flow, and resolves play URLs for on-demand videos and live streams. The
 * user is identified to the SDK by the mobile number and nickname held in UserCenter. The static
 * isFlowRegister records whether the last registration succeeded, and getVideoUrl and getLiveUrl
 * run registration first when it is false, requesting the URL only from its success callback. SDK
 * replies are JSON strings whose "code" is "0000" on success. Apart from bindPhoneNumber and
 * sendPlayError, every SDK call runs on a new background thread.
 */
package com.ralreren.glivesports.services;

import android.content.Context;
import android.text.TextUtils;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.ralreren.airjordanplayer.ui.AppInterfaceService.FlowCallback;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.letv.yys.flow.sdk.FlowSDK;
import com.letv.yys.flow.sdk.FlowSDKCallBack;
import com.letv.yys.flow.sdk.bean.FlowProduct;
import com.letv.yys.flow.sdk.bean.User;
import com.letv.yys.flow.sdk.utils.MD5Util;
import com.letv.yys.flow.sdk.vip.VipLogin;
import com.letv.yys.flow.sdk.vip.VipLoginCallBack;
import com.letv.yys.flow.sdk.vip.VipUser;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowService {
    /**
     * A single SDK object is shared by all calls made through the singleton.
     */
    FlowSDK flowSdk = new FlowSDK();
    private static FlowService flowService;
    /**
     * Read only by MyVipLogin; getFlowUser creates its own UserCenter on each call.
     */
    UserCenter userCenter = new UserCenter(ClientApplication.instance);
    /**
     * Passed as the play-type argument of identifyWoVideoSDK: liveUrl sends FLOW_LIVE and videoUrl
     * sends FLOW_VIDEO.
     */
    private static final String FLOW_LIVE = "0"; //用来标示直播
    private static final String FLOW_VIDEO = "1"; //用来标示点播

    public static final String FLOW_CODE_SUCCESS = "0000"; //用来标示成功

    /**
     * Set to true only by a registration reply with code "0000" and reset to false by any other
     * reply or by unparsable JSON. Because it is static, one value is shared by every caller in
     * the process.
     */
    public static boolean isFlowRegister = false; //流量是否已经进行过注册


    public static FlowService getInstance() {
        if (flowService == null) {
            synchronized (FlowService.class) {
                if (flowService == null) {
                    flowService = new FlowService();
                }
            }
        }

        return flowService;
    }


    /**
     * Starts registration without waiting for it; the outcome is recorded only in isFlowRegister.
     */
    public void register() {
        register(null);
    }

    /**
     * 注册
     */
    private void register(final RegisterCallback callback) {
        // Each registration runs on its own new thread. The app's versionName is sent, falling
        // back to "1.0" if the package lookup throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                String version = "1.0";
                try {
                    version = ClientApplication.instance.getPackageManager().getPackageInfo(ClientApplication.instance.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sign is the MD5 hex of the app ID, the current time in milliseconds and the
                // secret, concatenated in that order; the same currentTime value is also passed to
                // register.
                String sign = MD5Util.md5Hex("YOUR_APP_ID" + currentTime + "YOUR_APP_SECRET");
                String deviceId = DeviceUtil.getDeviceId(ClientApplication.instance);
                // The handler is kept in the static vipLogin field before it goes to the SDK,
                // replacing any handler from an earlier registration.
                vipLogin = new MyVipLogin();

                flowSdk.register(ClientApplication.instance, "YOUR_APP_ID", currentTime, sign, version, deviceId, vipLogin, new FlowSDKCallBack() {


                    @Override
                    public void result(String s) {
                        LogUtil.e("vivien===", s);

                        try {
                            JSONObject object = new JSONObject(s);
                            String code = object.optString("code");
                            // The callback's success is called only on code "0000". On any other
                            // code or unparsable JSON, its error is called instead.
                            if (FLOW_CODE_SUCCESS.equals(code)) {
                                isFlowRegister = true;

                                if (callback != null) {
                                    callback.success();
                                }
                            } else {
                                isFlowRegister = false;
                                if (callback != null) {
                                    callback.error();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isFlowRegister = false;
                            if (callback != null) {
                                callback.error();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 订购流量
     */
    public void orderFlow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds a fresh User from the stored mobile number and nickname; the SDK reply is
                // only logged.
                User user = getFlowUser();
                FlowProduct product = new FlowProduct();
                product.setProductCode("letv_sport_test"); //订购流量的产品ID
                flowSdk.orderFlow(ClientApplication.instance, user, product, new CommonFlowSDKCallBack());
            }
        }).start();
    }

    /**
     * 启动流量首页
     */
    public void startMyFlow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = getFlowUser();
                flowSdk.myFlow(ClientApplication.instance, user, false, new CommonFlowSDKCallBack());
            }
        }).start();
    }

    /**
     * 查询用户剩余流量
     */
    public void searchSurplusFlow(final String videoId, final FlowCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = getFlowUser();
                flowSdk.searchSurplusFlow(ClientApplication.instance, user, videoId, new CommonFlowSDKCallBack());
            }
        }).start();
    }

    /**
     * 查询播放时的剩余流量
     */
    public void searchPlaySurplusFlow(final String videoId,final FlowCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = getFlowUser();
                flowSdk.playingSurplusFlow(ClientApplication.instance, user, videoId, new CommonFlowSDKCallBack());
            }
        }).start();
    }

    public static VipLogin vipLogin = null;

    /**
     * 视频播放的url
     */
    public void getVideoUrl(final String vid, final String packageName, final String videoToken, final FlowCallback callback) {
        // A URL is requested only for a logged-in user. If registration has not yet succeeded it
        // runs first and videoUrl follows from its success callback; a failed login check or
        // failed registration reports error. For example, the first call after start-up, with
        // isFlowRegister false, registers and then calls videoUrl once the reply carries code
        // "0000".
        if (LoginService.isAppLogin(ClientApplication.instance)) {
            if (isFlowRegister) {
                videoUrl(vid, packageName, videoToken, callback);
            } else {
                register(new RegisterCallback() {
                    @Override
                    public void success() {
                        videoUrl(vid, packageName, videoToken, callback);
                    }

                    @Override
                    public void error() {
                        callback.error();
                    }
                });
            }
        } else {
            callback.error();
        }
    }

    /**
     * Continuation for register, so that getVideoUrl and getLiveUrl can chain the URL request
     * after a successful registration.
     */
    interface RegisterCallback {
        void success();

        void error();
    }

    /**
     * Takes two SDK steps: playingSurplusFlow must reply with code "0000" before
     * identifyWoVideoSDK is asked for the play URL with FLOW_VIDEO. Any other code, or malformed
     * JSON, calls callback.error directly; otherwise the final answer arrives through
     * PlayCallBack.
     */
    final void videoUrl(final String vid, final String packageName, final String videoToken, final FlowCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared final so the inner callback can pass this same User to the second SDK
                // call.
                final User user = getFlowUser();
                flowSdk.playingSurplusFlow(ClientApplication.instance, user, vid, new FlowSDKCallBack() {
                    @Override
                    public void result(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String code = object.optString("code");
                            if (FLOW_CODE_SUCCESS.equals(code)) {
                                flowSdk.identifyWoVideoSDK(ClientApplication.instance, user, vid, packageName, videoToken, FLOW_VIDEO, true, new PlayCallBack(new WeakReference<FlowCallback>(callback)));
                            } else {
                                callback.error();
                            }
                        } catch (JSONException e) {
                            callback.error();
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uses the same login and registration gating as getVideoUrl, ending in liveUrl instead of
     * videoUrl.
     */
    public void getLiveUrl(final String liveId, final String packageName, final String liveToken, final FlowCallback callback) {
        if (LoginService.isAppLogin(ClientApplication.instance)) {
            if (isFlowRegister) {
                liveUrl(liveId, packageName, liveToken, callback);
            } else {
                register(new RegisterCallback() {
                    @Override
                    public void success() {
                        liveUrl(liveId, packageName, liveToken, callback);
                    }

                    @Override
                    public void error() {
                        callback.error();
                    }
                });
            }
        } else {
            callback.error();
        }
    }

    /**
     * 直播地址
     */
    final void liveUrl(final String liveId, final String packageName, final String liveToken, final FlowCallback callback) {
        // Mirrors videoUrl, using liveId for both SDK calls and tagging the identification request
        // with FLOW_LIVE.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final User user = getFlowUser();
                flowSdk.playingSurplusFlow(ClientApplication.instance, user, liveId, new FlowSDKCallBack() {
                    @Override
                    public void result(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String code = object.optString("code");
                            if (FLOW_CODE_SUCCESS.equals(code)) {
                                flowSdk.identifyWoVideoSDK(ClientApplication.instance, user, liveId, packageName, liveToken, FLOW_LIVE, true, new PlayCallBack(new WeakReference<FlowCallback>(callback)));
                            } else {
                                callback.error();
                            }
                        } catch (JSONException e) {
                            callback.error();
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Runs on the calling thread, unlike the threaded calls above; the SDK reply is only logged.
     */
    public void bindPhoneNumber(String phone, FlowCallback callback) {
        User user = getFlowUser();
        flowSdk.bindPhoneNumber(ClientApplication.instance, user, "2","1",phone, new CommonFlowSDKCallBack());
    }


    /**
     * Delivers the play URL through a weak reference, so nothing is called once the caller's
     * callback has been collected. Success needs code "0000" and a non-empty "object" field, which
     * is passed on as the URL together with "networkEnv"; every other case calls error. For
     * example, {"code":"0000","object":""} yields error because the URL is empty.
     */
    class PlayCallBack implements FlowSDKCallBack {
        WeakReference<FlowCallback> flowCallBack;

        public PlayCallBack(WeakReference<FlowCallback> flowCallBack) {
            this.flowCallBack = flowCallBack;
        }

        @Override
        public void result(String s) {
            LogUtil.e("vivien===", s);
            if (flowCallBack.get() != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    if (FLOW_CODE_SUCCESS.equals(code)) {
                        String  networkEnv = object.optString("networkEnv");
                        String url = object.optString("object");
                        LogUtil.e("vivien===", "checkIfUseFreeFlow flowCallback  url start="+url);
                        if (!TextUtils.isEmpty(url)) {
                            flowCallBack.get().success(url,networkEnv);
                        } else {
                            flowCallBack.get().error();
                        }
                    } else {
                        flowCallBack.get().error();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    flowCallBack.get().error();
                }
            }
        }
    }

    /**
     * Passed straight to the SDK on the calling thread.
     */
    public void sendPlayError(String userId,String errorCode,String errorMsg) {
        flowSdk.sendPlayError(userId,errorCode,errorMsg);

    }

    /**
     * Answers the SDK's login request at once with UserCenter's stored id, nickname and mobile
     * number, showing no UI.
     */
    class MyVipLogin implements VipLogin {

        @Override
        public void login(Context context, VipLoginCallBack vipLoginCallBack) {
            VipUser vipUser = new VipUser();
            vipUser.setId(userCenter.getId());
            vipUser.setName(userCenter.getNickName());
            vipUser.setMobile(userCenter.getMobile());
            vipLoginCallBack.success(vipUser);

        }

        @Override
        public void giveVipSuccess(Context context, boolean b) {

        }
    }

    /**
     * Identifies the user by mobile number: type "mobile", value taken from UserCenter's stored
     * mobile, plus the nickname. A new UserCenter is created on each call.
     */
    final User getFlowUser() {
        User user = new User();
        UserCenter ytUserCenter = new UserCenter(ClientApplication.instance);
        user.setType("mobile");
        user.setValue(ytUserCenter.getMobile());
        user.setName(ytUserCenter.getNickName());
        return user;
    }

    /**
     * Shared callback for SDK calls whose reply is only written to the log.
     */
    class CommonFlowSDKCallBack implements FlowSDKCallBack {
        @Override
        public void result(String s) {
            LogUtil.e("vivien===", s);
        }
    }


}
