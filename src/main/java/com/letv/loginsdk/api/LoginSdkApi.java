/*
 * Builds the login server's request URLs and POST parameter maps from the domain, platform and
 * language held in LetvLoginSdkManager. Every URL starts from base, which adds the plat and
 * language query parameters. GET-style calls append their own arguments to that builder.
 * POST-style calls pair a plain URL getter with a map from params, which putGsm sometimes extends
 * with mcc and mnc. The shared instance keeps no state of its own, so the domainName read at call
 * time decides the host of each URL.
 */
package com.letv.loginsdk.api;

import android.net.Uri;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.bean.GSMInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录服务器接口的地址与参数
 */
public class LoginSdkApi {
    private static final LoginSdkApi INSTANCE = new LoginSdkApi();
    private static final String PLAT = "plat";

    public static LoginSdkApi getInstance() {
        return INSTANCE;
    }

    /**
     * Joins domainName and path by plain string concatenation, then appends plat and language; the
     * static fields are read on every call, so changing domainName affects only URLs built
     * afterwards.
     */
    private Uri.Builder base(String path) {
        Uri.Builder b = Uri.parse(LetvLoginSdkManager.domainName + path).buildUpon();
        b.appendQueryParameter(PLAT, LetvLoginSdkManager.platName);
        b.appendQueryParameter("language", LetvLoginSdkManager.LANGUAGE);
        return b;
    }

    /**
     * Returns the base URL with only plat and language, for endpoints whose arguments go in a
     * parameter map or that need none.
     */
    private String url(String path) {
        return base(path).build().toString();
    }

    /**
     * Reads kv as alternating key and value and skips any pair whose value is null; an odd
     * trailing key is dropped because the loop needs i + 1 inside the array. Example: ("tk", null,
     * "password", "p") gives a map holding only password. A repeated key keeps its last non-null
     * value.
     */
    private Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                map.put(kv[i], kv[i + 1]);
            }
        }
        return map;
    }

    /**
     * Adds mcc and mnc only when gsmInfo is non-null, and unlike params it puts the values even
     * when they are empty or null.
     */
    private void putGsm(Map<String, String> map, GSMInfo gsmInfo) {
        if (gsmInfo != null) {
            map.put("mcc", gsmInfo.getMcc());
            map.put("mnc", gsmInfo.getMnc());
        }
    }

    // ---- 基础信息 ----

    public String getCaptchaUrl() {
        return url("/api/captcha");
    }

    public String getDomainName(String countryCode) {
        return base("/api/domain").appendQueryParameter("country", countryCode).build().toString();
    }

    public String getServiceDataUrl() {
        return url("/api/time");
    }

    public String getCountryArea() {
        return url("/api/countryArea");
    }

    public String getServiceAgreementUrl() {
        return url("/api/agreement");
    }

    // ---- 验证码与账号检查 ----

    public String getClientSendCodeUrl(String mobile, String captchaValue, String captchaId, String process) {
        // mobile and process are always appended, while captchaValue and captchaId are added only
        // when non-null, so a first send without a captcha carries just mobile, process, plat and
        // language.
        Uri.Builder b = base("/api/sendCode").appendQueryParameter("mobile", mobile)
                .appendQueryParameter("process", process);
        if (captchaValue != null) {
            b.appendQueryParameter("captchaValue", captchaValue);
        }
        if (captchaId != null) {
            b.appendQueryParameter("captchaId", captchaId);
        }
        return b.build().toString();
    }

    /**
     * Unlike the SMS variant there is no captchaId; captchaValue is appended only when non-null.
     */
    public String getClientSendEmailCodeUrl(String email, String captchaValue, String process) {
        Uri.Builder b = base("/api/sendEmailCode").appendQueryParameter("email", email)
                .appendQueryParameter("process", process);
        if (captchaValue != null) {
            b.appendQueryParameter("captchaValue", captchaValue);
        }
        return b.build().toString();
    }

    public String checkMobileExits(String mobile) {
        return base("/api/checkMobile").appendQueryParameter("mobile", mobile).build().toString();
    }

    public String checkEmailExits(String email) {
        return base("/api/checkEmail").appendQueryParameter("email", email).build().toString();
    }

    public String checkWeakPwdBaseUrl() {
        return url("/api/checkPwd");
    }

    // ---- 登录与注册 ----

    public String getLoginBaseUrl() {
        return url("/api/login");
    }

    /**
     * Pairs with getLoginBaseUrl. params leaves out a null captcha value, captcha id or version,
     * and mcc and mnc are added whenever gsmInfo is given. For a password login with no captcha
     * and a non-null gsmInfo, the map holds loginname, password, version, mcc and mnc.
     */
    public Map<String, String> getLoginParameter(GSMInfo gsmInfo, String loginName, String password,
                                                 String captchaValue, String captchaId, String version) {
        Map<String, String> map = params("loginname", loginName, "password", password,
                "captchaValue", captchaValue, "captchaId", captchaId, "version", version);
        putGsm(map, gsmInfo);
        return map;
    }

    public String judgeLoginBaseUrl() {
        return url("/api/checkTicket");
    }

    /**
     * Sends the stored ticket as tk; a null ssoTk yields an empty map.
     */
    public Map<String, String> judgeLoginParameter(String ssoTk) {
        return params("tk", ssoTk);
    }

    public String getShortRegAndLoginBaseUrl() {
        return url("/api/smsLogin");
    }

    /**
     * Each argument is dropped when null, so a request without a captcha carries only mobile and
     * code.
     */
    public Map<String, String> getShortRegAndLoginParameter(String captchaValue, String captchaId, String mobile, String code) {
        return params("captchaValue", captchaValue, "captchaId", captchaId, "mobile", mobile, "code", code);
    }

    public String getRegisterBaseUrl() {
        return url("/api/register");
    }

    public Map<String, String> getRegisterParameter(String version, String mobile, String password, String code) {
        return params("version", version, "mobile", mobile, "password", password, "code", code);
    }

    public String getOneStepLoginBaseUrl() {
        return url("/api/oneStepLogin");
    }

    /**
     * token is dropped if null, but mcc and mnc are still added whenever gsmInfo is given.
     */
    public Map<String, String> getOneStepLoginParameter(GSMInfo gsmInfo, String token) {
        Map<String, String> map = params("token", token);
        putGsm(map, gsmInfo);
        return map;
    }

    public String checkOneStepLoginBaseUrl() {
        return url("/api/oneStepLoginCheck");
    }

    public Map<String, String> checkOneStepLoginParameter(GSMInfo gsmInfo, String token, String mobile) {
        Map<String, String> map = params("token", token, "mobile", mobile);
        putGsm(map, gsmInfo);
        return map;
    }

    public String verifyPwdBaseUrl() {
        return url("/api/verifyPwd");
    }

    /**
     * Sends both the ticket and the password as map values rather than in the query string, to go
     * with verifyPwdBaseUrl.
     */
    public Map<String, String> verifyPwdParameter(String ssoTk, String password) {
        return params("tk", ssoTk, "password", password);
    }

    // ---- 第三方登录 ----

    public String getSinaWeiboLoginUrl(String accessToken, String uid) {
        // This method and the provider methods after it put tokens in the query string itself
        // instead of a parameter map.
        return base("/api/oauth/sina").appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("uid", uid).build().toString();
    }

    public String getQQLoginUrl(String openid, String accessToken, String appId) {
        return base("/api/oauth/qq").appendQueryParameter("openid", openid)
                .appendQueryParameter("access_token", accessToken).appendQueryParameter("appid", appId)
                .build().toString();
    }

    public String getWeixinLoginUrl(String openid, String accessToken) {
        return base("/api/oauth/weixin").appendQueryParameter("openid", openid)
                .appendQueryParameter("access_token", accessToken).build().toString();
    }

    public String getFacebookLoginUrl(String accessToken) {
        return base("/api/oauth/facebook").appendQueryParameter("access_token", accessToken).build().toString();
    }

    public String getGoogleLoginUrl(String accessToken) {
        return base("/api/oauth/google").appendQueryParameter("access_token", accessToken).build().toString();
    }

    public String getSupperIdLoginBindBaseUrl() {
        return url("/api/superid/bind");
    }

    /**
     * ticket and account each drop out of the map when null.
     */
    public Map<String, String> getSupperIdLoginBindParameter(String ticket, String account) {
        return params("ticket", ticket, "account", account);
    }

    public String getSupperIdLoginTokenByCodeBaseUrl() {
        return url("/api/superid/token");
    }

    public Map<String, String> getSupperIdLoginTokenByCodeParameter(String code) {
        return params("code", code);
    }

    public String getSupperIdLoginCheckBindBaseUrl() {
        return url("/api/superid/checkBind");
    }

    public Map<String, String> getSupperIdLoginCheckBindParameter(String ticket) {
        return params("ticket", ticket);
    }

    // ---- 用户资料 ----

    public String getUserByUidUrl(String uid) {
        return base("/api/userInfo").appendQueryParameter("uid", uid).build().toString();
    }

    /**
     * The four update methods share the updateUser path and differ only in the fields they append;
     * gender becomes its decimal text, so 1 is sent as "1".
     */
    public String getUpdateGenderUrl(String uid, int gender) {
        return base("/api/updateUser").appendQueryParameter("uid", uid)
                .appendQueryParameter("gender", String.valueOf(gender)).build().toString();
    }

    public String getUpdateAddressAreaUrl(String uid, String province, String city) {
        return base("/api/updateUser").appendQueryParameter("uid", uid)
                .appendQueryParameter("province", province).appendQueryParameter("city", city).build().toString();
    }

    public String getUpdateNickNameUrl(String uid, String nickName) {
        return base("/api/updateUser").appendQueryParameter("uid", uid)
                .appendQueryParameter("nickname", nickName).build().toString();
    }

    public String getUpdateBirthdayUrl(String uid, String birthday) {
        return base("/api/updateUser").appendQueryParameter("uid", uid)
                .appendQueryParameter("birthday", birthday).build().toString();
    }
}
