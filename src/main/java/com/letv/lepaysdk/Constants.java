/*
 * Holds the payment SDK's fixed values: user-facing messages, version and platform tags, intent
 * extra keys, request and result codes, device query parameter names and endpoint paths.
 * NetWorkURl.DEV_HOST is the mutable shared state here; chooseHost sets it from a country and then
 * calls the manager's initialize. The endpoint paths start with a slash and carry no host.
 * setStrictMode turns on StrictMode checks for the calling thread and for the whole VM.
 */
package com.letv.lepaysdk;

import android.content.Context;
import android.os.StrictMode;

public class Constants {
    /**
     * Chinese message text: "user cancelled" here and "network data error" below.
     */
    public static final String USER_CANCEl = "用户取消";
    public static final String NetWork_DATAFault = "网络数据异常";
    /**
     * APP_VERSION and SDK_VERSION hold the same value but are separate constants, so changing one
     * leaves the other as it is.
     */
    public static final String APP_VERSION = "3.3.4";//版本号
    public static final String SDK_VERSION = "3.3.4";//SDK版本号
    public static final String APK_PKGNAME = "com.letv.lepaysdk";
    public static final String OS_NAME = "android";
    public static final String TERMINAL_TYPE = "PHONE";
    public static final String TAG = "LePaySDK";
    /**
     * As a compile-time constant it is inlined into every class that reads it, so changing it only
     * takes effect once those classes are recompiled.
     */
    public static final boolean DEBUG = true;

    /**
     * The thread policy covers only the calling thread and logs disk reads, disk writes and
     * network access on it. The VM policy is process-wide: a leaked SQLite object is logged and
     * then kills the process because of penaltyDeath.
     */
    public static void setStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
    }

    /**
     * Interface fields are implicitly public static final; the channel ids are strings, not ints.
     */
    public interface ILepayChannel {
        String wx_channelId = "24";
        String alipay_channelId = "8";
    }

    public static class YinLian {
        /**
         * Not final, so any code may reassign it, and every later reader sees the new value.
         */
        public static String serverMode = "00";
    }

    public static class LocalType {
        public static final String hk = "hk";//香港站channel
        public static final String America = "America";//美国站channel
    }

    public interface ApiIntentExtraKEY {
        String LEPAY_CONTEXT = "lepay_context";
        String LEPAY_CONFIG = "lepay_config";
        String MERCHANT_NO = "merchant_no";
        String LEPAY_LOCATE = "locate";
        String LEPAY_INFO = "lepayinfo";
    }

    /**
     * Values 1 to 12, plus 0x00055, which is 85 in decimal; each code is distinct, so callers can
     * tell results apart by code.
     */
    public static class ApiReqeustCode {
        public static final int ReqeustCode_BindedCard = 1;//已绑定银行卡列表
        public static final int ReqeustCode_CreditCard = 2;//信用卡绑卡支付
        public static final int ReqeustCode_DebitCard = 3;//借记卡绑卡列表
        public static final int ReqeustCode_Cashier = 4;//聚合收银台
        public static final int ReqeustCode_HBFQCashier = 5;//花呗分期
        public static final int ReqeustCode_ABROADPay = 6;//海外信用卡支付
        public static final int ReqeustCode_SCanCard = 7;//刷卡充值-扫一扫
        public static final int ReqeustCode_CCRCard = 8;//刷卡充值-刷卡
        public static final int ReqeustCode_HUAFei = 9;//话费充值
        public static final int ReqeustCode_YinLian = 10;//银联充值
        public static final int ReqeustCode_CyberPayWeb = 11;//香港网银充值
        public static final int ReqeustCode_UNPay_BindCard = 0x00055;           //解绑
        public static final int ReqeustCode_HwCashier = 12;
    }

    public static class LePayResult {
        /**
         * Equals Activity.RESULT_FIRST_USER, which is 1, so it can't clash with RESULT_OK (-1) or
         * RESULT_CANCELED (0).
         */
        public static final int ERROR = android.app.Activity.RESULT_FIRST_USER;
    }

    public interface LePayApiResult {
        String LEPAY_CONTENT = "content";
        String LEPAY_EPAYSTATUS = "ePayStatus";
    }

    /**
     * Query parameter names for device details, all prefixed "d_".
     */
    public static class UrlSuffixCode {
        public static final String OS_VERSION = "d_os_version";
        public static final String MODEL = "d_model";
        public static final String SDK_VER = "d_sdk_version";
        public static final String APP_VER = "d_app_version";
        public static final String OS_Name = "d_osname";
        public static final String TERMINAL = "d_terminal";
        public static final String DISPLAY = "d_display";
        public static final String NET = "d_net";
        public static final String IMSI = "d_imsi";
        public static final String IMEI = "d_imei";
        public static final String DEVICEID = "d_deviceid";
        public static final String RAM = "d_ram";
        public static final String WIFI_MAC = "d_wifi_mac";
        public static final String VERSION_CODE = "d_package_version";
        public static final String VERSION_NAME = "d_package_name";

    }

    public static class NetWorkURl {
        //host
        private static String HK_HOST = "https://hkpay.example";
        private static String US_HOST = "https://uspay.example";
        private static String IN_HOST = "https://inpay.example";
        private static String RU_HOST = "https://rupay.example";
        private static String CN_HOST = "https://ipay.example";

        /**
         * Starts as CN_HOST and stays so until chooseHost is called with a non-null country. It is
         * a static, non-final field with no synchronization, so one call changes it for every
         * reader in the process.
         */
        public static String DEV_HOST = CN_HOST;


        public static final String VERIFYCODE_URL = "/api/pay/verifycode";  //获取验证码
        public static final String SHOWCASHIER_URL = "/app/showcashier";
        public static final String SHOWCASHIER_HW_URL = "/app/hw/showcashier";
        public static final String SHOWCASHIER_IN = "/india/app/showcashier/";
        public static final String SHOWCASHIER_RU = "/ru/app/showcashier/";
        public static final String QUERYSTATE_URL = "/pay/app/querystat";//查询支付状态
        public static final String WXQIANYUE = "/pay/getcontract/";//wx签约
        public static final String ALIWXPAY_URL = "/pay/app/";//支付宝、微信支付
        public static final String DIRECTPAY = "/directpay/app/";
        public static final String GETMOBILEPAY_VERIFYCODE_URL = "/mobilepay/verifycode";//话费发送验证码
        public static final String GETMOBILESHOWCONTENT_URL = "/mobilepay/showcontent";
        public static final String GETMOBILEFEECHANNEL_URL = "/mobilepay/mobilefeechannel";

        //获取支持银行卡列表
        public static final String GETSUPPORTBANKLIST_URL = "/api/getsupportbanklist";

        //获取卡信息通用接口
        public static final String GETCARDINFO_URL = "/api/getcardinfo";

        /**
         * These are full URLs, not paths relative to DEV_HOST, so chooseHost has no effect on
         * them.
         */
        public static final String PROTOCOL_CNC_URL = "https://ds.alipay.com/fd-iiiblm8p/m-index.html";//支付宝签约协议
        public static final String PROTOCOL_PER_MONTH_H5_URL = "http://minisite.example/zt2016/5020/zt1003282241/index.shtml";
        public static final String PROTOCOL_MONTH_CONTINUE = "http://cms.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad";//连续包月协议
        public static final String PROTOCOL_H5_URL = "http://minisite.example/zt2016/5020/zt1003282241/index.shtml";

        // 香港
        public static final String SHOWCASHIER_HK = "/hk/app/showcashier/";
        public static final String GETTOKEN_HK_URL = "/hk/gettoken";
        public static final String CHEACKCYBERCARD_HK = "/hk/checkCard";
        public static final String PAY_HK = "/hk/";

        //美国
        public static final String SHOWCASHIER_US = "/us/app/showcashier/";
        public static final String GETTOKEN_US_URL = "/us/gettoken";

        /**
         * 按支付国家选择host
         */
        public static void chooseHost(Context context, ELePayCountry country) {
            // A null country leaves DEV_HOST unchanged and skips initialization entirely.
            if (country == null) return;

            // Calling equals on the enum constant avoids relying on country's own equals. Any
            // country other than HK, US, IN or RU falls back to CN_HOST; for example US selects
            // US_HOST, and every other value ends up on CN_HOST.
            if (ELePayCountry.HK.equals(country)) {
                DEV_HOST = HK_HOST;
            } else if (ELePayCountry.US.equals(country)) {
                DEV_HOST = US_HOST;
            } else if (ELePayCountry.IN.equals(country)) {
                DEV_HOST = IN_HOST;
            } else if (ELePayCountry.RU.equals(country)) {
                DEV_HOST = RU_HOST;
            } else {
                DEV_HOST = CN_HOST;
            }

            //api初始化
            LePayAgnesManger.getInstance().initialize(context, country);
        }
    }

    /**
     * Result codes 16 to 20, distinct from LePayResult.ERROR.
     */
    public static class ApiResultCode {

        public static final int ResultCode_CardPay_success = 16;//刷卡成功状态
        public static final int ResultCode_CardPay_fail = 17;//刷卡失败状态
        public static final int ResultCode_CMCCPay_Success = 18;//移动支付成功状态
        public static final int ResultCode_HuafeiPay_Success = 19;//话费成功状态
        public static final int ResultCode_CardPay_query = 20;
    }
}
