/*
 * Keeps the signed-in user's profile, tokens, login type and membership data in the
 * "ralreren-generic" preferences file. Most getters reread their key from preferences, cache it in
 * a field and return it. Most setters store the field and commit synchronously, so separate
 * instances made with the public constructor still see the same values. saveUserInfo and
 * saveMemberInfo fill many keys from one login or membership result, and deleteMemberInfo resets
 * the membership keys. Login state is read from the stored login-type number, and the race package
 * list is kept as a JSON array string that is parsed on every read.
 */
package com.ralreren.glivesports.personal.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.VipInfoEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenter {

    private static final String PRE_EMAIL_KEY = "pre_email";
    private static final String PRE_MOBILE_KEY = "pre_mobile";
    public static final String PRE_USER_ID_KEY = "pre_user_id";
    private static final String PRE_GENDER_KEY = "pre_gender";
    public static final String PRE_USER_NAME_KEY = "pre_user_name";
    public static final String PRE_NICK_NAME_KEY = "pre_nick_name";
    public static final String PRE_USER_PASSWORD_KEY = "pre_user_password";
    public static final String PRE_USER_TV_TOKEN_KEY = "pre_user_tv_token";
    public static final String PRE_USER_OSS_TOKEN_KEY = "pre_user_oss_token";
    private static final String PRE_IDENTIFY_KEY = "pre_is_identify";
    private static final String PRE_USER_ICON_KEY = "pre_user_icon";
    private final static String PRE_USER_IS_VIP_KEY = "pre_user_is_vip";
    private final static String PRE_USER_VIP_ENDTIME_KEY = "pre_user_vip_endtime";
    public static final String PRE_LOGIN_TYPE = "pre_login_type";
    public static final String PRE_ISSUBSCRIBE = "pre_issubscribe";
    public static final String LOGIN_SIGN_CHANGE_ACTION = "com.ralreren.glivesports.login.sign";
    public static final String LOGIN_STATUS_CHANGE_ACTION = "com.ralreren.glivesports.login.status";
    public static final String LOGIN_PAY_CHANGE_ACTION = "com.ralreren.glivesports.pay.status";
    public static final String LOGIN_STATUS_USERINFO_CHANGE_ACTION = "com.ralreren.glivesports.login.status.userinfo";
    public static final String LOGIN_SINGLE_PAY_CHANGE_ACTION = "com.ralreren.glivesports.singlepay.status";
    public static final String FILE_GENERIC = "ralreren-generic";
    public static final String LOGIN_STATUS = "is_login";
    public static final String LOGIN_SIGN_INFO = "login_sign_info";
    public static final String PAY_STATUS = "pay_status";
    public static final String PRE_RACE_PACKAGE_INFO = "pre_race_package_info";
    public static final String SINGLE_PAY_STATUS = "single_pay_status";
    public static final String PAY_INFO = "pay_status_info";
    public static boolean isCommentLogin = false;
    public static final String SPORTS_VIP = "sports_vip";

    /**
     * Stored as an int: UNLOGIN 0, LE_LOGIN 1, THIRD_LOGIN 2. Any other stored number reads back
     * as UNLOGIN.
     */
    public static enum LoginType {
        UNLOGIN, LE_LOGIN, THIRD_LOGIN
    }

    private String userName;
    private String password;
    private String id;
    private String nickName;

    /**
     * Backing field for getSSO_TOKEN and setSSO_TOKEN, stored under PRE_USER_OSS_TOKEN_KEY.
     */
    private String OSS_TOKEN;
    private String TV_TOKEN;
    private String email;
    private String mobile;
    private String gender;
    private String userIcon;
    private String isIdentify;
    private int isSportVip;
    private String sportendtime;
    /**
     * Raw stored subscription code; isSubScribe treats only 2 as subscribed.
     */
    private int isSubScribe;

    private SharedPreferences mSharePre;
    /**
     * Filled by getRacePAckageInfo and set to null when the race package info is removed, so it
     * may be null.
     */
    private List<RacePackageInfo> racePackageInfos;

    /**
     * The shared instance is built on the first getInstance call, and JVM class initialization
     * makes that construction run once even across threads. ClientApplication.instance must
     * already be set by then.
     */
    private static class InstanceHolder {
        private static UserCenter instance = new UserCenter(ClientApplication.instance);
    }

    public static UserCenter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null context falls back to the application context; both paths open the same private
     * preferences file.
     */
    public UserCenter(Context context) {
        if (context != null) {
            mSharePre = context.getSharedPreferences(FILE_GENERIC, Context.MODE_PRIVATE);
        } else {
            mSharePre = ClientApplication.instance.getSharedPreferences(FILE_GENERIC, Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns "" when no token has been stored.
     */
    public String getSSO_TOKEN() {
        this.OSS_TOKEN = mSharePre.getString(PRE_USER_OSS_TOKEN_KEY, "");
        return OSS_TOKEN;
    }

    public void setSSO_TOKEN(String sso_TOKEN) {
        this.OSS_TOKEN = sso_TOKEN;
        mSharePre.edit().putString(PRE_USER_OSS_TOKEN_KEY, sso_TOKEN).commit();
    }

    public String getTV_TOKEN() {
        this.TV_TOKEN = mSharePre.getString(PRE_USER_TV_TOKEN_KEY, "");
        return TV_TOKEN;
    }

    public void setTV_TOKEN(String TV_TOKEN) {
        this.TV_TOKEN = TV_TOKEN;
        mSharePre.edit().putString(PRE_USER_TV_TOKEN_KEY, TV_TOKEN).commit();
    }

    public String getId() {
        this.id = mSharePre.getString(PRE_USER_ID_KEY, "");
        return id;
    }

    public void setId(String id) {
        this.id = id;
        mSharePre.edit().putString(PRE_USER_ID_KEY, id).commit();
    }

    public String getUserName() {
        this.userName = mSharePre.getString(PRE_USER_NAME_KEY, "");
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        mSharePre.edit().putString(PRE_USER_NAME_KEY, userName).commit();
    }

    public String getNickName() {
        this.nickName = mSharePre.getString(PRE_NICK_NAME_KEY, "");
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        mSharePre.edit().putString(PRE_NICK_NAME_KEY, nickName).commit();
    }

    public String getUserIcon() {
        this.userIcon = mSharePre.getString(PRE_USER_ICON_KEY, "");
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
        mSharePre.edit().putString(PRE_USER_ICON_KEY, userIcon).commit();
    }

    /**
     * Held only in memory, so a new instance or a restarted process returns "" until setPassword
     * is called again.
     */
    public String getPassword() {
        return password == null ? "" : password;
    }

    /**
     * Deletes any password earlier written under PRE_USER_PASSWORD_KEY instead of storing the new
     * one.
     */
    public void setPassword(String password) {
        this.password = password;
        mSharePre.edit().remove(PRE_USER_PASSWORD_KEY).commit();
    }

    /**
     * Defaults to "0" when never set.
     */
    public String getIsIdentify() {
        this.isIdentify = mSharePre.getString(PRE_IDENTIFY_KEY, "0");
        return isIdentify;
    }

    public void setIsIdentify(String isIdentify) {
        this.isIdentify = isIdentify;
        mSharePre.edit().putString(PRE_IDENTIFY_KEY, isIdentify).commit();
    }

    public String getEmail() {
        this.email = mSharePre.getString(PRE_EMAIL_KEY, "");
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        mSharePre.edit().putString(PRE_EMAIL_KEY, email).commit();
    }

    /**
     * Defaults to "2", the same code saveUserInfo writes for an unknown gender.
     */
    public String getGender() {
        this.gender = mSharePre.getString(PRE_GENDER_KEY, "2");
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
        mSharePre.edit().putString(PRE_GENDER_KEY, gender).commit();
    }

    public String getMobile() {
        this.mobile = mSharePre.getString(PRE_MOBILE_KEY, "");
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        mSharePre.edit().putString(PRE_MOBILE_KEY, mobile).commit();
    }

    /**
     * Writes the int code listed on LoginType; getLoginType and isLogin read it back.
     */
    public void setLoginType(LoginType loginType) {
        switch (loginType) {
            case LE_LOGIN:
                mSharePre.edit().putInt(PRE_LOGIN_TYPE, 1).commit();
                break;
            case THIRD_LOGIN:
                mSharePre.edit().putInt(PRE_LOGIN_TYPE, 2).commit();
                break;
            case UNLOGIN:
            default:
                mSharePre.edit().putInt(PRE_LOGIN_TYPE, 0).commit();
                break;
        }
    }

    /**
     * Each setter commits on its own, so a login writes the profile keys one after another in this
     * order. The password is kept only in memory, and the login type decides what isLogin reports
     * afterwards.
     */
    public void saveUserInfo(UserAccount userAccount, String password, LoginType loginType) {
        this.setId(userAccount.getUserProfile().getUserID());
        this.setUserName(userAccount.getUserProfile().getUsername());
        this.setUserIcon(userAccount.getUserProfile().getAvatarUrl());
        this.setNickName(userAccount.getUserProfile().getNickname());
        this.setPassword(password);
        this.setSSO_TOKEN(userAccount.getOssToken());
        this.setTV_TOKEN(userAccount.getTvToken());
        this.setLoginType(loginType);
        this.setEmail(userAccount.getUserProfile().getEmail());
        // gender is stored as "0" male, "1" female, "2" unknown
        if (UserAccount.Gender.MALE == userAccount.getUserProfile().getGender()) {
            this.setGender("0");
        } else if (UserAccount.Gender.FEMALE == userAccount.getUserProfile().getGender()) {
            this.setGender("1");
        } else {
            this.setGender("2");
        }
        this.setMobile(userAccount.getUserProfile().getMobile());
    }

    /**
     * Returns 0 when no membership data has been saved, or after deleteMemberInfo.
     */
    public int getIsVip() {
        this.isSportVip = mSharePre.getInt(PRE_USER_IS_VIP_KEY, 0);
        return isSportVip;
    }

    public void setIsVip(int isVip) {
        this.isSportVip = isVip;
        mSharePre.edit().putInt(PRE_USER_IS_VIP_KEY, isVip).commit();
    }

    public String getVipEndTime() {
        this.sportendtime = mSharePre.getString(PRE_USER_VIP_ENDTIME_KEY, "");
        return sportendtime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.sportendtime = vipEndTime;
        mSharePre.edit().putString(PRE_USER_VIP_ENDTIME_KEY, vipEndTime).commit();
    }

    /**
     * Copies the membership fields from the entity. An empty racePackageInfoJson removes the
     * stored list rather than saving an empty string.
     */
    public void saveMemberInfo(VipInfoEntity vipInfoEntity) {
        this.setIsVip(vipInfoEntity.getIsSportVip());
        this.setVipEndTime(vipInfoEntity.getSportendtime());
        this.saveIsSubScribe(vipInfoEntity.isSubscribe);
        this.saveRacePackageInfo(vipInfoEntity.racePackageInfoJson);
    }

    /**
     * Resets every membership key to its getter's default: 0, "", 0, and no race package entry.
     */
    public void deleteMemberInfo() {
        this.setIsVip(0);
        this.setVipEndTime("");
        this.saveIsSubScribe(0);
        this.saveRacePackageInfo("");
    }

    public LoginType getLoginType() {
        LoginType loginType;
        switch (mSharePre.getInt(PRE_LOGIN_TYPE, 0)) {
            case 1:
                loginType = LoginType.LE_LOGIN;
                break;
            case 2:
                loginType = LoginType.THIRD_LOGIN;
                break;
            case 0:
            default:
                loginType = LoginType.UNLOGIN;
                break;
        }
        return loginType;
    }

    /**
     * True for LE_LOGIN and THIRD_LOGIN. False when nothing was stored, or when the stored code is
     * neither 1 nor 2.
     */
    public boolean isLogin() {
        return getLoginType() != LoginType.UNLOGIN;
    }

    /**
     * Writes the separate SPORTS_VIP key, which getIsVip does not read. It uses apply, so the disk
     * write happens asynchronously, unlike the commit calls elsewhere.
     */
    public void setSportsVip(boolean isVip) {
        mSharePre.edit().putInt(SPORTS_VIP, isVip ? 1 : 0).apply();
    }

    public void saveIsSubScribe(int subScribe) {
        this.isSubScribe = subScribe;
        mSharePre.edit().putInt(PRE_ISSUBSCRIBE, subScribe).commit();
    }

    /**
     * True only when the stored value is 2; 0 and 1 both count as not subscribed.
     */
    public boolean isSubScribe() {
        isSubScribe = mSharePre.getInt(PRE_ISSUBSCRIBE, 0);
        return 2 == isSubScribe;
    }

    /**
     * Reads the stored end time as epoch milliseconds and formats it in the device's default time
     * zone; for example, "86400000" gives "1970-01-02" in UTC. Returns "-1" when nothing is
     * stored, and a non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    public String getVdTimeFormate() {
        sportendtime = mSharePre.getString(PRE_USER_VIP_ENDTIME_KEY, "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return TextUtils.isEmpty(sportendtime) ? "-1" : sdf.format(new Date(Long.parseLong(sportendtime)));
    }

    /**
     * Returns the member_vip_status_open string resource followed by the package names joined with
     * "、", so names A and B give that text plus "A、B". Returns "" when no list is stored or the
     * JSON cannot be parsed.
     */
    public String getRacePackageInfoToString(Context context) {
        getRacePAckageInfo();
        if (racePackageInfos != null && racePackageInfos.size() > 0) {
            int size = racePackageInfos.size();
            StringBuffer stringBuffer = new StringBuffer();
            String open = context.getResources().getString(R.string.member_vip_status_open);
            stringBuffer.append(open);
            for (int i = 0; i < size; i++) {
                RacePackageInfo racePackageInfo = racePackageInfos.get(i);
                stringBuffer.append(racePackageInfo.name);
                if (i != size - 1) {
                    stringBuffer.append("、");
                }
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * Parses the stored JSON on every call and replaces the cached list, so anything saved by
     * saveRacePackageInfo shows up on the next call.
     */
    public List<RacePackageInfo> getRacePAckageInfo() {
        String json = mSharePre.getString(PRE_RACE_PACKAGE_INFO, "");
        racePackageInfos = RacePackageInfo.parse(json);
        return racePackageInfos;
    }

    /**
     * Removing also sets the cached list to null. Storing a new value leaves the cached list as it
     * was until getRacePAckageInfo parses again.
     */
    private void saveRacePackageInfo(String racePackageInfo) {
        if (TextUtils.isEmpty(racePackageInfo)) {
            mSharePre.edit().remove(PRE_RACE_PACKAGE_INFO).commit();
            racePackageInfos = null;
        } else {
            mSharePre.edit().putString(PRE_RACE_PACKAGE_INFO, racePackageInfo).commit();
        }
    }

    public static class RacePackageInfo {
        public String name;
        public String productIcon;
        public String productId;
        public String createTime;

        /**
         * Returns null for empty input or input that is not a JSON array, and an empty list for
         * "[]". optString turns missing fields into "", and elements are read in array order.
         */
        public static List<RacePackageInfo> parse(String json) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    if (jsonArray != null) {
                        int len = jsonArray.length();
                        List<RacePackageInfo> racePackageInfos = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            RacePackageInfo racePackageInfo = new RacePackageInfo();
                            racePackageInfo.name = object.optString("name");
                            racePackageInfo.productIcon = object.optString("productIcon");
                            racePackageInfo.productId = object.optString("productId");
                            racePackageInfo.createTime = object.optString("createTime");
                            racePackageInfos.add(racePackageInfo);
                        }
                        return racePackageInfos;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
