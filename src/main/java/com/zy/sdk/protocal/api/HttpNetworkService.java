/*
 * Sends commands through a Retrofit API whose OkHttp interceptor wraps every request body in a
 * signed JSON envelope and turns non-2xx status codes into ApiResponseException. startRequest
 * packs the parameters and callback into a RequestQueneBean, excuteCommond subscribes to the API
 * call on the IO scheduler, and the result arrives on the main thread. There the Base64 data field
 * is decoded in place before the HttpNetworkSeviceCallBack receives the wrapper. The envelope
 * carries app key, request id, timestamp, custom value, nonce, sign type, Base64 body and a SHA-1
 * signature over key, secret, data, nonce and timestamp. A lazily created static instance is
 * shared.
 */
package com.zy.sdk.protocal.api;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;
import com.zy.sdk.protocal.bean.RequestDataWrapper;
import com.zy.sdk.protocal.bean.ResponseDataWrapper;
import com.zy.sdk.protocal.exceptions.ApiResponseException;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ConfigUtil;
import com.zy.sdk.protocal.utils.CoreCodecUtils;
import com.zy.sdk.protocal.utils.JsonUtil;
import com.zy.sdk.protocal.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.fenrinor.architecture.cleanarchitecture.R;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HttpNetworkService {

    private final String TAG = HttpNetworkService.class.getSimpleName();
    /**
     * Shared instance set on the first getInstance call; later calls return it whatever Context
     * they pass.
     */
    private static HttpNetworkService instance;
    private HttpApiService excuteCommandApi;
    private Context context;
    private RequestDataWrapper requestPageWrapper;

    public HttpNetworkService(Context context) {
        this.context = context.getApplicationContext();

        OkHttpClient okHttpClient = initBuilderClient();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://api.example/")
                .build();
        excuteCommandApi = retrofit.create(HttpApiService.class);
    }

    public static HttpNetworkService getInstance(Context context) {
        if (instance == null) {
            instance = new HttpNetworkService(context);
        }
        return instance;
    }

    public Subscriber startRequest(Object param, String commandType, String subCmdType, HttpNetworkSeviceCallBack callBack) {
        // A null param becomes a bare Object, so execute always receives a non-null request
        // object.
        Object object = param == null ? new Object() : param;
        RequestQueneBean bean = new RequestQueneBean();
        bean.setRequestObj(object);
        // commandType is stored as the version and subCmdType as the command; excuteCommond passes
        // them to execute in that order.
        bean.setVersion(commandType);
        bean.setCommand(subCmdType);
        bean.setCallBack(callBack);
        return excuteCommond(bean);
    }

    /**
     * The decoded text replaces the Base64 data in the same wrapper, so the callback sees plain
     * text; a wrapper with null data is passed on unchanged.
     */
    protected void dealWithResult(ResponseDataWrapper dataWrapper, HttpNetworkSeviceCallBack callBack) {
        if (dataWrapper.getData() != null) {
            String result = decodeResponseDataWrapper(dataWrapper);
            dataWrapper.setData(result);
            ConfigUtil.showLog(TAG, "command -- dealWithResult==========" + result);
        }

        if (callBack != null) {
            callBack.onHttpServiceFinished(dataWrapper);
        }
    }

    /**
     * 解码 responsedatawrapper 中的 base64 数据
     */
    protected String decodeResponseDataWrapper(ResponseDataWrapper dataWrapper) {
        // Decodes the Base64 data and reads the bytes as UTF-8; for example "aGk=" becomes "hi".
        String result = dataWrapper.getData();
        byte[] decodeByte = CoreCodecUtils.decryptBASE64(result);
        String data = new String(decodeByte, Charsets.UTF_8);
        return data;
    }

    protected Subscriber excuteCommond(RequestQueneBean bean) {
        // Building the Observable sends nothing; the request starts only when the subscriber is
        // attached below.
        Observable<ResponseDataWrapper> rechargeSwitch = excuteCommandApi.execute(bean.getVersion(), bean.getCommand(), bean.getRequestObj());
        final Subscriber subscriber = new Subscriber<ResponseDataWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                dealWithThrowable(throwable, bean);
            }

            @Override
            public void onNext(ResponseDataWrapper responseDataWrapper) {
                ConfigUtil.showLog(TAG, "===excuteCommond==responseDataWrapper====getRequest==observable===");
                dealWithResult(responseDataWrapper, bean.getCallBack());
            }
        };
        // doOnError only logs the error, and the same throwable then reaches the subscriber's
        // onError, which reports it through dealWithThrowable.
        rechargeSwitch.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ConfigUtil.showLog(TAG, "command -- error: " + throwable);
                    }
                }).subscribe(subscriber);
        return subscriber;
    }

    /**
     * 处理异常，返回的错误信息 errorcode
     */
    private void dealWithThrowable(Throwable e, RequestQueneBean bean) {
        // Every reported error uses code 2: TimeoutException gets the timeout message, and
        // ApiResponseException and other exceptions get the general failure message.
        HttpNetworkSeviceCallBack callBack = bean.getCallBack();
        if (e instanceof ApiResponseException) {
            ApiResponseException apiException = (ApiResponseException) e;
            if (callBack != null) {
                callBack.onHttpServiceError(2,
                        context.getResources().getString(R.string.zy_network_failure));
            }
        } else if (e instanceof TimeoutException) {
            if (callBack != null) {
                callBack.onHttpServiceError(2,
                        context.getResources().getString(R.string.zy_network_timeout));
            }
        } else if (e instanceof NullPointerException) {
            // NullPointerException is not reported to the callback
        } else {
            if (callBack != null) {
                callBack.onHttpServiceError(2,
                        context.getResources().getString(R.string.zy_network_failure));
            }
        }
    }

    private OkHttpClient initBuilderClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect and read timeouts are 15 seconds each here, compared with 5 seconds in
        // CommonNetworkService.
        builder.connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request origin = chain.request();
                        // Envelope fields that do not depend on the body are filled first; data
                        // and sign follow once the body has been read.
                        RequestDataWrapper dataWrapper = new RequestDataWrapper();
                        dataWrapper.setAppKey(StringUtil.getAppKey());
                        dataWrapper.setRequestId(StringUtil.getRequestId());
                        // The same timestamp and nonce go into both the envelope and sign(), so
                        // the signature matches the values that are sent.
                        final String timestamp = String.valueOf(System.currentTimeMillis());
                        dataWrapper.setTimestamp(timestamp);
                        dataWrapper.setCustom(StringUtil.getCustom());
                        final String nonce = StringUtil.getRandomNum(8);
                        dataWrapper.setNonce(nonce);
                        dataWrapper.setSignType(StringUtil.getSignType());
                        dataWrapper.setEncode(true);

                        String data = "";
                        if (origin.body() != null) {
                            // The body is written into an okio Buffer so it can be read back as
                            // UTF-8 text.
                            Request request = origin.newBuilder().build();
                            Buffer buffer = new Buffer();

                            request.body().writeTo(buffer);
                            String param = buffer.readUtf8();
                            ConfigUtil.showLog(TAG, "command body: " + param);

                            // only bodies longer than two characters are encoded, otherwise data stays empty
                            if (param.length() > 2) {
                                byte[] bytes = param.getBytes(Charsets.UTF_8);
                                // Line breaks that the Base64 encoder may insert are removed, so
                                // the data that is sent is the same string that gets signed.
                                data = CoreCodecUtils.encryptBASE64(bytes).replaceAll("\r|\n", "");
                            }
                        }

                        dataWrapper.setData(data);
                        // The signature covers exactly the data string placed in the envelope,
                        // including the empty string when the body was skipped.
                        String sign = sign(data, nonce, timestamp);
                        dataWrapper.setSign(sign);
                        String result = JsonUtil.getInstance().converData2String(dataWrapper);
                        ConfigUtil.showLog(TAG, "command body: " + result);

                        // The original body is replaced by the JSON envelope and the method
                        // becomes POST, whatever the original method was.
                        Request newRequest = origin.newBuilder().post(RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                result))
                                .build();

                        Response originalResponse = chain.proceed(newRequest);
                        // Integer division keeps only the status class, so 200 to 299 give 2 and
                        // pass. A 304 or a 500 throws ApiResponseException with the code as its
                        // first argument, and it reaches dealWithThrowable through onError.
                        if (originalResponse.code() / 100 != 2) {
                            throw new ApiResponseException("" + originalResponse.code(), "", "");
                        }

                        MediaType mediaType = originalResponse.body().contentType();
                        // A response body can be read only once, so its text is kept and a new
                        // body with the same media type is built from it for Retrofit's converter.
                        String resultStr = originalResponse.body().string();
                        ResponseDataWrapper origingWrapper = JsonUtil.getInstance().convertString2Bean(resultStr, ResponseDataWrapper.class);
                        ConfigUtil.showLog(TAG, resultStr);

                        return originalResponse.newBuilder().body(ResponseBody.create(mediaType, resultStr)).build();
                    }
                });

        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
        OkHttpClient okHttpClient = builder.build();
        return okHttpClient;
    }

    /**
     * Joins appKey, appSecret, data, nonce and timestamp with no separators and returns the SHA-1
     * hash as hex. For example, key "k", secret "s", empty data, nonce "12345678" and timestamp
     * "1000" hash the string "ks123456781000". Empty data is left out of the list.
     */
    private String sign(String requestData, String nonce, String timestamp) {
        List<String> sign = new ArrayList<>();
        sign.add(StringUtil.getAppKey());
        sign.add(StringUtil.getAppSecret());
        if (requestData.length() > 0) {
            sign.add(requestData);
        }
        sign.add(nonce);
        sign.add(timestamp);
        String result = StringUtils.join(sign, "");
        return Hashing.sha1().hashString(result, Charsets.UTF_8).toString();
    }

    public Subscriber startCommonRequest(Object param, String commandType, String subCmdType, HttpNetworkSeviceCallBack callBack) {
        // Behaves the same as startRequest.
        return startRequest(param, commandType, subCmdType, callBack);
    }

    /**
     * Holds one call's version, command, request object and callback, so the subscriber's onNext
     * and onError can reach the callback once the call finishes.
     */
    class RequestQueneBean {
        String version;
        String command;
        Object requestObj;
        HttpNetworkSeviceCallBack callBack;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public HttpNetworkSeviceCallBack getCallBack() {
            return callBack;
        }

        public void setCallBack(HttpNetworkSeviceCallBack callBack) {
            this.callBack = callBack;
        }

        public Object getRequestObj() {
            return requestObj;
        }

        public void setRequestObj(Object requestObj) {
            this.requestObj = requestObj;
        }
    }
}
