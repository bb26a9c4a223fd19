/*
 * Sends the checkout's HTTP requests and turns the server's errorcode/errormsg/data JSON into
 * results. Every request goes through request: it adds the stored sign, form-encodes the
 * parameters, joins host and path, and calls http. The synchronous methods wrap the response in a
 * Message via toMessage. The async ones run it through ThreadUtil and pass code, message and data
 * to an ILePayNetWorkCallback. The shared singleton holds two settings that change later requests:
 * the sign to attach and the hardware flag, which picks the hardware showcashier path.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.callback.ILePayNetWorkCallback;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.ralreren.standin.server.StandInHttps;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 收银台的网络请求。地址为 Constants.NetWorkURl.DEV_HOST 加接口路径；应答为
 * {"errorcode":0,"errormsg":"","data":{...}}，errorcode 0 表示成功。
 * 同步方法返回 Message：arg1 为 0 表示成功、1 表示失败（话费验证码支付为 errorcode 本身），
 * obj 为 data，getData() 里带 errorcode 与 errormsg；网络失败时抛出 LePaySDKException。
 */
public class NetworkManager {
    /**
     * Used for both the connect and the read timeout, in milliseconds, so a stalled request fails
     * after about 15 seconds per phase.
     */
    private static final int TIMEOUT = 15000;
    /**
     * The lazily created singleton is shared, so setSign and setHardware affect every later
     * request through it.
     */
    private static NetworkManager instance;
    private String sign;
    private boolean hardware;

    /**
     * The context argument is not used; the first call creates the instance and later calls return
     * it.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) instance = new NetworkManager();
        return instance;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setHardware(boolean hardware) {
        this.hardware = hardware;
    }

    /* ---------------------------------- HTTP ---------------------------------- */

    public String commonGet(Context context, String url, String charset) throws IOException {
        return http("GET", url, null, charset);
    }

    public String commonPost(Context context, String url, String body, String charset) throws IOException {
        return http("POST", url, body, charset);
    }

    private String http(String method, String url, String body, String charset) throws IOException {
        // Defaults to UTF-8 both for encoding the body and for decoding the response.
        if (charset == null) charset = "utf-8";
        // Only the part before '?' is logged, so parameter values such as card data are not
        // written to the log.
        LOG.logD(method + " " + (url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?'))));
        // The URL passes through StandInHttps.plain before the connection opens.
        HttpURLConnection conn = (HttpURLConnection) new URL(StandInHttps.plain(url)).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            // Only POST calls pass a body; GET calls pass null and send no Content-Type.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(charset));
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status of 400 or above throws IOException, which request turns into
            // LePaySDKException.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (code >= 400) throw new IOException("HTTP " + code);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) bos.write(buf, 0, n);
            if (in != null) in.close();
            return new String(bos.toByteArray(), charset);
        } finally {
            // The finally block disconnects whether the request succeeds or throws.
            conn.disconnect();
        }
    }

    /**
     * Entries with null values are skipped and values are URL-encoded as UTF-8, while keys are
     * written as they are. Example: {a="x y", b=null, c="1"} gives "a=x+y&c=1".
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            try {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "utf-8"));
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 is always supported, so this branch is not expected to run; it turns the
                // checked exception into an unchecked one.
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    /**
     * The same pair-building helper as CardPayHelper.params: alternating key and value arguments,
     * with an odd trailing key dropped.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** 请求接口，返回整个应答 */
    JSONObject request(String path, Map<String, String> params, boolean post) throws LePaySDKException {
        // The stored sign is added to the caller's own map, which is changed in place, and only
        // when the caller did not already set a sign.
        if (!TextUtils.isEmpty(sign) && !params.containsKey("sign")) params.put("sign", sign);
        String query = encode(params);
        String url = Constants.NetWorkURl.DEV_HOST + path;
        try {
            // For GET, the query is appended with '?' or, if the URL already has one, with '&';
            // for example host "/api/x" and "a=1" give "/api/x?a=1". An empty query leaves the URL
            // unchanged.
            String body = post ? http("POST", url, query, "utf-8")
                    : http("GET", query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null, "utf-8");
            return new JSONObject(body);
        } catch (IOException e) {
            // Network and parse failures raise the same exception with the same message, so
            // callers cannot tell them apart without the cause.
            throw new LePaySDKException(Constants.NetWork_DATAFault, e);
        } catch (JSONException e) {
            throw new LePaySDKException(Constants.NetWork_DATAFault, e);
        }
    }

    /** 应答转为 Message：arg1 为 0 表示成功、1 表示失败，obj 为 data */
    static Message toMessage(JSONObject response) {
        Message msg = new Message();
        // A missing errorcode reads as -1 and so counts as failure, since only 0 is success.
        int errorcode = response.optInt(ResultConstant.errorcode, -1);
        Bundle data = msg.getData();
        data.putInt(ResultConstant.errorcode, errorcode);
        data.putString(ResultConstant.errormsg, response.optString(ResultConstant.errormsg));
        msg.setData(data);
        // Maps every nonzero errorcode to 1; the actual code stays in the Bundle.
        msg.arg1 = errorcode == 0 ? 0 : 1;
        // obj is null when data is missing or is not a JSON object, even on success.
        msg.obj = response.optJSONObject(ResultConstant.data);
        return msg;
    }

    /**
     * Both helpers give the same Message shape; call uses GET and post uses POST.
     */
    private Message call(String path, Map<String, String> params) throws LePaySDKException {
        return toMessage(request(path, params, false));
    }

    private Message post(String path, Map<String, String> params) throws LePaySDKException {
        return toMessage(request(path, params, true));
    }

    /** 异步请求，结果在主线程交给回调（resultCode 0 表示成功） */
    private void async(final String path, final Map<String, String> params, final boolean post,
                       final ILePayNetWorkCallback callback) {
        // didCommand runs the request, and didCommandFinishInvokeMainThread passes the outcome to
        // the callback afterwards.
        ThreadUtil.execUi(new ThreadUtil.IThreadTask() {
            // These defaults survive a failed request: the callback then gets code -1, the
            // network-fault message and null data.
            int code = -1;
            String message = Constants.NetWork_DATAFault;
            JSONObject data;

            @Override
            public void didCommand() {
                try {
                    JSONObject response = request(path, params, post);
                    code = response.optInt(ResultConstant.errorcode, -1);
                    message = response.optString(ResultConstant.errormsg);
                    data = response.optJSONObject(ResultConstant.data);
                } catch (LePaySDKException e) {
                    // The failure is only logged here; the callback still runs with the defaults
                    // set above.
                    LOG.logE(path, e);
                }
            }

            @Override
            public void didCommandFinishInvokeMainThread() {
                // A null callback lets the request run with its outcome dropped.
                if (callback != null) callback.callBackResult(code, message, data);
            }
        });
    }

    /* --------------------------------- 收银台 --------------------------------- */

    /** 按预支付信息取收银台订单，obj 为 TradeInfo */
    public Message requestTradeToken(String paramUrl) throws LePaySDKException {
        // The pre-pay parameter string is split into a map by NetworkUtils.extractUrlMaps before
        // being sent by GET.
        Map<String, String> p = NetworkUtils.extractUrlMaps(paramUrl);
        // The hardware flag picks the showcashier path, so setHardware must be called before this
        // request for it to take effect.
        Message msg = call(hardware ? Constants.NetWorkURl.SHOWCASHIER_HW_URL : Constants.NetWorkURl.SHOWCASHIER_URL, p);
        // On success, data is parsed into a TradeInfo, or left null when absent; on failure obj is
        // cleared, so it only ever holds a TradeInfo or null.
        if (msg.arg1 == 0) msg.obj = msg.obj == null ? null : TradeInfo.fromJson((JSONObject) msg.obj);
        else msg.obj = null;
        return msg;
    }

    /** 海外站收银台数据 */
    public Message getData(String token, String showCashierUrl) throws LePaySDKException {
        // The caller supplies the full showcashier path, and the result is the plain Message with
        // data as a JSONObject.
        return call(showCashierUrl, params("token", token));
    }

    /**
     * Async counterpart of requestTradeToken that always uses the standard path regardless of the
     * hardware flag and hands back raw data rather than a TradeInfo.
     */
    public void createGetShowcashier(String paramsStr, ILePayNetWorkCallback callback) {
        async(Constants.NetWorkURl.SHOWCASHIER_URL, NetworkUtils.extractUrlMaps(paramsStr), false, callback);
    }

    public Message createPay(String channelId, String lepayOrderNo, String merchantBusinessId,
                             String bindId, String verifycode, String returnUrl) throws LePaySDKException {
        // The channel ID is both appended to the path and sent as channel_id; null optional
        // arguments are left out of the body by encode.
        return post(Constants.NetWorkURl.ALIWXPAY_URL + channelId, params("channel_id", channelId,
                "lepay_order_no", lepayOrderNo, "merchant_business_id", merchantBusinessId,
                "bind_id", bindId, "verifycode", verifycode, "return_url", returnUrl));
    }

    public Message createQuickPay(String channelId, String lepayOrderNo, String merchantBusinessId,
                                  String bindId) throws LePaySDKException {
        // A quick pay is a createPay with no verify code or return URL, so those keys are not
        // sent.
        return createPay(channelId, lepayOrderNo, merchantBusinessId, bindId, null, null);
    }

    public Message createAlipayContractPay(String channelId, String lepayOrderNo, String merchantBusinessId,
                                           String returnUrl) throws LePaySDKException {
        // A contract pay sends return_url but no bind_id or verifycode.
        return createPay(channelId, lepayOrderNo, merchantBusinessId, null, null, returnUrl);
    }

    public Message createHbzfPay(String channelId, String lepayOrderNo, String merchantBusinessId,
                                 String num, String sellerPercent) throws LePaySDKException {
        // Posts to the same per-channel path as createPay but sends the instalment count and
        // seller percentage instead of bind and verify fields.
        return post(Constants.NetWorkURl.ALIWXPAY_URL + channelId, params("channel_id", channelId,
                "lepay_order_no", lepayOrderNo, "merchant_business_id", merchantBusinessId,
                "hb_fq_num", num, "hb_fq_seller_percent", sellerPercent));
    }

    public Message createWxQianyue(String channelId, String lepayOrderNo, String merchantBusinessId,
                                   String type) throws LePaySDKException {
        // Uses the WXQIANYUE base path with the channel ID appended, and sends a type parameter.
        return post(Constants.NetWorkURl.WXQIANYUE + channelId, params("channel_id", channelId,
                "lepay_order_no", lepayOrderNo, "merchant_business_id", merchantBusinessId, "type", type));
    }

    /** 查询支付状态：errorcode 0 为已支付，2005 为未支付 */
    public Message createQueryOrderState(String lepayOrderNo, String merchantBusinessId, String channelId)
            throws LePaySDKException {
        // The result follows toMessage, so arg1 is 1 for both an unpaid order (2005) and any other
        // error; only the Bundle's errorcode separates them.
        return call(Constants.NetWorkURl.QUERYSTATE_URL, params("lepay_order_no", lepayOrderNo,
                "merchant_business_id", merchantBusinessId, "channel_id", channelId));
    }

    public Message createHwQueryOrderState(String lepayOrderNo, String merchantBusinessId, String channelId)
            throws LePaySDKException {
        // The hardware query differs only in the "/hw" prefix placed in front of the standard
        // query path.
        return call("/hw" + Constants.NetWorkURl.QUERYSTATE_URL, params("lepay_order_no", lepayOrderNo,
                "merchant_business_id", merchantBusinessId, "channel_id", channelId));
    }

    /* --------------------------------- 话费 --------------------------------- */

    public Message createGetMobileShowContent(String productId) throws LePaySDKException {
        // Looks up display content for the given product_id by GET.
        return call(Constants.NetWorkURl.GETMOBILESHOWCONTENT_URL, params("product_id", productId));
    }

    public Message createGetMobileFeeChannel(String phoneNumber, String mobilefeetype) throws LePaySDKException {
        // Looks up the phone-bill channel for a phone number and bill type by GET.
        return call(Constants.NetWorkURl.GETMOBILEFEECHANNEL_URL, params("phone", phoneNumber,
                "mobilefeetype", mobilefeetype));
    }

    public Message createGetPhoneBillPay(String channelId, String lepayOrderNo, String merchantBusinessId,
                                         String phoneNumber) throws LePaySDKException {
        // Starts a phone-bill payment on the per-channel path, sending the phone number.
        return post(Constants.NetWorkURl.ALIWXPAY_URL + channelId, params("channel_id", channelId,
                "lepay_order_no", lepayOrderNo, "merchant_business_id", merchantBusinessId, "phone", phoneNumber));
    }

    public Message createGetPhoneBillVerifyCode(String lepayPaymentNo, String lepayOrderNo,
                                                String merchantBusinessId, String verifycode) throws LePaySDKException {
        // Unlike the other synchronous methods, arg1 is then overwritten with the raw errorcode
        // rather than 0/1, so 0 is success and any other code, including -1 for a missing
        // errorcode, reaches the caller unchanged.
        Message msg = post(Constants.NetWorkURl.GETMOBILEPAY_VERIFYCODE_URL, params("lepay_payment_no", lepayPaymentNo,
                "lepay_order_no", lepayOrderNo, "merchant_business_id", merchantBusinessId, "verifycode", verifycode));
        // 1001：已受理、等待运营商扣费，调用方据 arg1 显示等待
        msg.arg1 = msg.getData().getInt(ResultConstant.errorcode);
        return msg;
    }

    public void createGetdxonceverifycode(String phoneNumber, String lepayOrderNo, String merchantBusinessId,
                                          String channelId, String lepayPaymentNo, ILePayNetWorkCallback callback) {
        // Posts asynchronously; the callback gets the raw errorcode, message and data.
        async(Constants.NetWorkURl.VERIFYCODE_URL, params("phone", phoneNumber, "lepay_order_no", lepayOrderNo,
                "merchant_business_id", merchantBusinessId, "channel_id", channelId,
                "lepay_payment_no", lepayPaymentNo), true, callback);
    }

    /* --------------------------------- 银行卡 --------------------------------- */

    public void createCardRequest(String path, Map<String, String> params, ILePayNetWorkCallback callback) {
        // Card requests always POST; this overload hands the outcome to the callback on
        // completion.
        async(path, params, true, callback);
    }

    public Message createCardRequest(String path, Map<String, String> params) throws LePaySDKException {
        // Blocking variant used by CardPayHelper's run; failures come back as LePaySDKException.
        return post(path, params);
    }

    /* --------------------------------- 海外 --------------------------------- */

    public Message createCheckCyberCard(String cardNumber, String token) throws LePaySDKException {
        // Checks an overseas card number together with the checkout token by GET.
        return call(Constants.NetWorkURl.CHEACKCYBERCARD_HK, params("card_no", cardNumber, "token", token));
    }

    public Message createGetCyberCardPayInfo(String channelId, String token) throws LePaySDKException {
        // PAY_HK is followed by the channel ID, which is also sent as a parameter.
        return call(Constants.NetWorkURl.PAY_HK + channelId, params("channel_id", channelId, "token", token));
    }

    public void createCheckIndiaCard(String cardBin, String token, ILePayNetWorkCallback callback) {
        // Sends only the card BIN and token by GET to look up card details asynchronously.
        async(Constants.NetWorkURl.GETCARDINFO_URL, params("card_bin", cardBin, "token", token), false, callback);
    }

    public void createGetIndiaNetBankingPayInfo(String token, String bankCode, String channelId,
                                                ILePayNetWorkCallback callback) {
        // All India payment methods post to "/india/pay/" plus the channel ID and differ only in
        // the parameters they send.
        async("/india/pay/" + channelId, params("token", token, "bank_code", bankCode, "channel_id", channelId),
                true, callback);
    }

    public void createGetIndiaWalletPayInfo(String token, String channelId, ILePayNetWorkCallback callback) {
        // A wallet payment needs only the token and channel; which wallet is paid is given by the
        // channel ID.
        async("/india/pay/" + channelId, params("token", token, "channel_id", channelId), true, callback);
    }

    public void createGetIndiaCyberFastPayInfo(String token, String code, String bindId, String channelId,
                                               ILePayNetWorkCallback callback) {
        // A saved-card payment sends the CVV as cvv together with the saved bind_id.
        async("/india/pay/" + channelId, params("token", token, "cvv", code, "bind_id", bindId,
                "channel_id", channelId), true, callback);
    }

    public void createGetIndiaCyberPayInfo(String token, String cardBin, boolean agree, String channelId,
                                           ILePayNetWorkCallback callback) {
        // The agree flag is sent as the text "true" or "false".
        async("/india/pay/" + channelId, params("token", token, "card_bin", cardBin, "agree", String.valueOf(agree),
                "channel_id", channelId), true, callback);
    }
}
