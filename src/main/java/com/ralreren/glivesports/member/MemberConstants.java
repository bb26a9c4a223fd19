/*
 * Builds the request URLs for the member and VIP web API by joining a host, a path and a query
 * string. Most builders go through makeUrl, which prepends base_host and logs the URL with any
 * ssoTk value masked. The episode list goes through makeStaticHostUrl on base_static instead. The
 * pay-order builder prepends the host itself and does not log. Builders that add mac and deviceKey
 * read them from ClientApplication.instance on every call, so that instance must be set first.
 */
package com.ralreren.glivesports.member;

import android.text.TextUtils;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.utils.Utils;

public class MemberConstants {

    /**
     * Each of these shared fragments starts with '&', so it can only be appended after a query
     * string has already begun with '?'.
     */
    public static final String callerParams = "&caller=1003";
    public static final String country = "&country=86";
    public static final String termType = "&term_type=base";
    public static final String terminal_141003 = "&terminal=141003";
    private static final String TAG = "member_url";
    public static final String base_host = Constants.LeUrls.DOMAIN_RALREREN_U_API;;
    public static final String base_host_test = Constants.LeUrls.DOMAIN_RALREREN_STAGING_U_API;;
    public static final String base_static = Constants.LeUrls.DOMAIN_RALREREN_STATIC_API;
    public static final String base_static_test = Constants.LeUrls.DOMAIN_RALREREN_STAGING_API;

    /**
     * This gives "&terminal=141003&caller=1003&country=86"; only getVipInfo appends it as a whole.
     */
    private static final String generalParams = terminal_141003 + callerParams + country;

    /**
     * The regex replaces everything after "ssoTk=" up to the next '&' or the end, so
     * "...?ssoTk=abc&mac=x" is logged as "...?ssoTk=***&mac=x". Only the log line is masked; the
     * returned URL keeps the real token.
     */
    private static String makeUrl(final String methodName, String path) {
        String url = base_host + path;
        // 日志中隐藏用户令牌
        LogUtil.d(TAG, methodName + "  url=" + url.replaceAll("ssoTk=[^&]*", "ssoTk=***"));
        return url;
    }

    /**
     * Unlike makeUrl this logs the URL unmasked; its only caller here builds a query with no
     * ssoTk.
     */
    private static String makeStaticHostUrl(final String methodName, String path) {
        String url = base_static + path;
        LogUtil.d(TAG, methodName + "  url=" + url);
        return url;
    }

    public static String getVipInfo(String ssoTK) {
        return makeUrl("getVipInfo", "user/v1/vip/cn/vipinfo?ssoTk=" + ssoTK + "&mac=" + getMac() + "&deviceKey=" + getDeviceKey() + generalParams);
    }
    /**
     * This query spells out the caller, country, terminal and term_type values literally rather
     * than using the shared fragments, and it adds region, vipver and termType=4.
     */
    public static String getCashierPackageUrl(String productId, String ssoTK, String productIds) {
        String vipinfo = "user/v1/vip/cn/meals?productId=" + productId + "&country=86" +
                "&caller=1003" + "&region=cn" + "&vipver=v2" + "&terminal=141003" + "&term_type=base" + "&termType=4" +
                "&ssoTk=" + ssoTK + "&mac=" + getMac() + "&deviceKey=" + getDeviceKey();

        // TextUtils.isEmpty is true for both null and "", so in either case the productIds
        // parameter is left out entirely.
        if(!TextUtils.isEmpty(productIds)){
            vipinfo = vipinfo + "&productIds=" + productIds;
        }
        return makeUrl("getCashierPackageUrl", vipinfo);
    }

    /**
     * Both helpers fetch a fresh value from the application context on every call, and nothing
     * here caches it.
     */
    public static String getMac() {
       return Utils.getMAC(ClientApplication.instance);
    }
    public static String getDeviceKey(){
        return DeviceUtil.getDeviceId(ClientApplication.instance);
    }

    /**
     * This overload passes "" for activityPackageId, productSkuId and telephone, so none of those
     * three parameters is appended.
     */
    public static String getLePayOrderUrl(String version, String sso_tk, String usename, String packageId,
                                          String packageType, String duration, String price, String platform,
                                          String product_name, String product_desc, String actAlias, String groupId, String isSubscribe, String isQuick) {
        return getLePayOrderUrl(version, sso_tk, usename, packageId, packageType, duration, price, platform, product_name, product_desc, actAlias, groupId, isSubscribe, isQuick, "", "", "");
    }

    public static String getLePayOrderUrl(String version, String sso_tk, String usename, String packageId,
                                          String packageType, String duration, String price, String platform,
                                          String product_name, String product_desc, String actAlias, String groupId, String isSubscribe, String isQuick,
                                          String activityPackageId, String productSkuId, String telephone) {
        // This builder prepends the same host as base_host, but directly and not through makeUrl,
        // so the URL is never logged.
        final String host = Constants.LeUrls.DOMAIN_RALREREN_U_API;
        String url = "user/v1/vip/cn/toPay?_method=post" + "&version=" + version + "&username=" + usename
                + "&packageId=" + packageId + "&packageType=" + packageType + "&duration=" + duration + "&ssoTk=" + sso_tk
                + "&price=" + price + "&platform=" + platform + "&product_name=" + product_name + "&product_desc=" + product_desc
                + "&actAlias=" + actAlias + "&groupId=" + groupId + callerParams + country + "&currency=CNY" + "&deviceType=1" + "&device=android" + "&end_type=base2.0"
                + terminal_141003 + "&region=cn" + "&vipver=v2" + termType + "&isSubscribe=" + isSubscribe + "&isquick=" + isQuick;

        // Each optional parameter is appended only when it is non-empty, and in the fixed order
        // activityPackageId, productSkuId, telephone.
        if(!TextUtils.isEmpty(activityPackageId)){
            url = url + "&activityPackageId=" + activityPackageId;
        }
        if(!TextUtils.isEmpty(productSkuId)){
            url = url + "&productSkuId=" + productSkuId;
        }
        if(!TextUtils.isEmpty(telephone)){
            url = url + "&telephone=" + telephone;
        }
        return host + url;
    }

    public static String getMemberRenewalsManagementPageUrl(String ssoTk) {
        return makeUrl("getMemberRenewalsActivityUrl", "user/v1/vip/cn/subscribeManage?&ssoTk=" + ssoTk + terminal_141003 + country + callerParams + termType + "" + "&mac=" + getMac() + "&deviceKey=" + getDeviceKey());
    }

    public static String getMemberRenewalsActivityUrl(String ssoTk) {
        return makeUrl("getMemberRenewalsActivityUrl", "user/v1/vip/cn/getSubscribePic?&ssoTk=" + ssoTk + terminal_141003 + country + callerParams + termType + "" + "&mac=" + getMac() + "&deviceKey=" + getDeviceKey());
    }

    public static String getCancelMemberRenewalsUrl(String ssoTk) {
        return makeUrl("getCancelMemberRenewalsUrl", "user/v1/vip/cn/subscribe?ssoTk=" + ssoTk + country + terminal_141003 + "&action=1&end_type=base2.0" + "&productId=8" + callerParams);
    }

    /**
     * Unlike the other builders, this one starts its query with caller=1003 and no '&', because it
     * is the first parameter after '?'.
     */
    public static String getMemberEpisodeUrl(String cids, String status, int page) {
        String url = "sms/v1/member/episodes?" + "caller=1003" + "&page=" + page + "&status=" + status;
        // A cids of exactly "0" leaves the filter out. For example, cids "0", page 2 and status
        // "1" give "sms/v1/member/episodes?caller=1003&page=2&status=1".
        if (!"0".equals(cids)) {
            url = url + "&cids=" + cids;
        }
        return makeStaticHostUrl("getMemberEpisodeUrl", url);
    }

    public static String getMemberVipFragmentUrl(String ssoTk) {
        return makeUrl("getMemberVipFragmentUrl", "user/v1/vip/cn/memberchannel?caller=1003&ssoTk=" + ssoTk + terminal_141003 + country);
    }

    public static String getVipShareKeyUrl(String ssoTk) {
        return makeUrl("getVipShareKeyUrl", "user/v1/activity/generateredpack?caller=1003&ssoTk=" + ssoTk + country + terminal_141003);
    }

    /**
     * This query carries no ssoTk; the invitation status is looked up only by key and uid.
     */
    public static String getVipInvitationUrl(String key, String uid) {
        return makeUrl("getVipInvitationUrl", "user/v1/activity/redpackstatus?caller=1003" + "&uid=" + uid + "&key=" + key);
    }
}
