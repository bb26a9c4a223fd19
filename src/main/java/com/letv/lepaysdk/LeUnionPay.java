/*
 * Starts a payment in two steps: doPay asks the server at member/checkapp.html to validate the
 * user's access token, and LeCheckAppCallback turns a passing answer into an Intent for
 * LePayActivity, started for result with request code 10. The session id from the answer is
 * written into the caller's LeTradeInfo before the Intent is built from it. A failed check or a
 * network error shows an error through LeErrorEntity and reports payFail when a callback was
 * given. Separately, buildRequestParams signs a parameter list by hashing its sorted, URL-encoded
 * query string with MD5 and returning a path of the form /<md5>.html?<query>.
 */
package com.letv.lepaysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.letv.lepaysdk.activity.LePayActivity;
import com.letv.lepaysdk.model.LeTradeInfo;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.MD5Util;
import com.letv.lepaysdk.utils.MetaDataUtil;
import com.letv.lepaysdk.utis.RequestUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class LeUnionPay
{

    /**
     * Orders parameters by name ignoring case, so b, A and game_id sort as A, b, game_id. Names
     * that differ only in case compare as 0, and because Collections.sort is stable they keep
     * their input order.
     */
    private static final Comparator<NameValuePair> DICCOMPARATOR = new Comparator<NameValuePair>()
    {

        @Override
        public int compare(NameValuePair object1, NameValuePair object2)
        {
            if (object1.getName().equals(object2.getName()))
            {
                return 0;
            }
            return object1.getName().compareToIgnoreCase(object2.getName());
        }
    };

    /**
     * doPay(校验应用后发起支付)
     * 
     * @param activity
     * @param payInto
     * @param payCallback
     */
    public static void doPay(Activity activity, LeTradeInfo payInto, LePay.ILePayCallback payCallback)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", payInto.getLetv_user_access_token());
        RequestUtils.doQuest(map, "member/checkapp.html", activity, new LeUnionPay.LeCheckAppCallback(payInto, activity, payCallback));

    }

    /**
     * Adds game_id, read from the lepay_appid metadata, to the caller's list. The list is left
     * sorted because the signing pass sorts it in place. The MD5 covers exactly the query string
     * returned after the question mark. For params b=2 and A=1, the signed text is
     * A=1&b=2&game_id= followed by the encoded app id.
     */
    public static String buildRequestParams(Activity context, List<NameValuePair> params)
    {
        String appID = MetaDataUtil.getLePayMetaData("lepay_appid", context);
        params.add(new BasicNameValuePair("game_id", appID));
        StringBuffer sb = new StringBuffer(getUrlParamsWithEncoder(params, false));
        String encodeUrlQueryString = getUrlParamsWithEncoder(params, true);
        String md5 = MD5Util.MD5(encodeUrlQueryString.toString());
        StringBuilder getParams = new StringBuilder();
        getParams.append("/").append(md5).append(".html").append("?").append(encodeUrlQueryString);
        return getParams.toString();
    }

    /**
     * Joins parameters as name=value pairs separated by &. Only the values are URL-encoded as
     * UTF-8, so a space becomes +. When b is true the list is first sorted by DICCOMPARATOR, which
     * reorders the caller's own list. A null or empty list yields an empty string.
     */
    private static String getUrlParamsWithEncoder(List<NameValuePair> parames, boolean b)
    {
        if (parames == null || parames.size() == 0)
        {
            return "";
        } else
        {
            String str = URLEncodedUtils.format(parames, "UTF-8");
            if (b)
            {
                Collections.sort(parames, DICCOMPARATOR);
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0, len = parames.size(); i < len; i++)
            {
                if (i != 0)
                {
                    sb.append("&");
                }
                sb.append(parames.get(i).getName());
                sb.append("=");
                try
                {
                    sb.append(URLEncoder.encode(parames.get(i).getValue(), "utf-8"));
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }

            return sb.toString();

        }

    }

    private static class LeCheckAppCallback extends StringCallback
    {
        private LePay.ILePayCallback callback;
        private Activity activity;
        private LeTradeInfo info;

        public LeCheckAppCallback(LeTradeInfo payInto, Activity activity, LePay.ILePayCallback callback)
        {
            this.info = payInto;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String response)
        {

            CheckAppResultInfo result = JsonUtils.Json2Bean(response, CheckAppResultInfo.class);
            // Only status 0 counts as a passed check. A null parse result or any other status goes
            // to the error branch, which reports code -2.
            if (result != null && result.status == 0)
            {
                String sid = result.sid;
                // A passed check without a sid shows the error dialog and returns. Neither the
                // payment activity nor payFail is invoked in that case.
                if (TextUtils.isEmpty(sid))
                {
                    LeErrorEntity.showDialog(PayErrorCode.PAY_FAIL_INFO_ERROR, "lepaySid is null", activity);
                    return;
                }
                // The sid must be stored first because lePayIntent reads it back from the same
                // LeTradeInfo.
                info.setLepay_sid(sid);
                Intent intent=lePayIntent(info);
                activity.startActivityForResult(intent, 10);
            } else
            {
                LeErrorEntity errorEntity = LeErrorEntity.showDialog(-2, null);
                if (callback != null)
                {
                    callback.payFail(errorEntity);
                }
            }
        }

        /**
         * lePayIntent(组装intent)
         * @param payInto
         * @return Intent
         */
        public Intent lePayIntent(LeTradeInfo payInto) {
            Map<String, String> messages = new HashMap<String, String>();
            messages.put("lepay_user_id", payInto.getLeuid());
            messages.put("lepay_sid", payInto.getLepay_sid());
            // The environment is sent as 1 when LePayConfig.isTesting is set and 2 otherwise.
            int env =LePayConfig.isTesting ? 1 : 2;
            messages.put("extra_environment", String.valueOf(env));
            messages.put("extra_order_amount", String.valueOf(payInto.getTotal_fee()));
            messages.put("lepay_product", payInto.getProductName());
            messages.put("extra_app_order", "");
            messages.put("extra_os_version", payInto.getOs_ver());
            messages.put("lepay_order_number", payInto.getOldOutTradeNo());
            messages.put("platf_ver", payInto.getPlatf_ver());
            messages.put("extra_reserve1", payInto.getExt());
            messages.put("extra_fee_type", String.valueOf(payInto.getFeeType()));

            // The map is wrapped in a LePayModel, and its formatter reaches LePayActivity as the
            // serializable pay_message extra.
            LePayModel payModel = new LePayModel(messages);
            LePayDataFormatter formatter = payModel.getFormatter();

            Intent intent = new Intent(activity, LePayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_message", formatter);
            intent.putExtras(bundle);

            return intent;
        }

        @Override
        public void onError(HttpException error, String msg)
        {
            LeErrorEntity errorEntity = LeErrorEntity.showDialog(-1, msg);
            if (callback != null)
            {
                callback.payFail(errorEntity);
            }
        }

    }

}
