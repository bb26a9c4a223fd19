/*
 * Sends commands to a signed JSON API and returns decoded replies to an HttpNetworkSeviceCallBack.
 * startRequest packs the request object, version, command and callback into a RequestQueneBean.
 * excuteCommond then runs the Retrofit call on an I/O thread and delivers the result on the main
 * thread. An OkHttp interceptor replaces each outgoing body with a RequestDataWrapper envelope
 * holding the Base64 form of the original body, a nonce, a timestamp and a SHA-1 signature, and it
 * turns non-2xx replies into ApiResponseException. dealWithResult decodes the Base64 data of
 * successful replies before the callback sees them, and failures go through dealWithThrowable.
 */
package letv.plugin.protocal.api;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import letv.plugin.R;
import letv.plugin.protocal.bean.RequestDataWrapper;
import letv.plugin.protocal.bean.ResponseDataWrapper;
import letv.plugin.protocal.exceptions.ApiResponseException;
import letv.plugin.protocal.utils.ConfigUtil;
import letv.plugin.protocal.utils.CoreCodecUtils;
import letv.plugin.protocal.utils.JsonUtil;
import letv.plugin.protocal.utils.StringUtil;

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

	private static HttpNetworkService instance;
	private final String TAG = HttpNetworkService.class.getSimpleName();
	private HttpApiService excuteCommandApi;
	private RequestDataWrapper requestPageWrapper;
	private Context context;

	/**
	 * The first context given creates the one shared instance; later contexts are ignored.
	 */
	public static HttpNetworkService getInstance(Context context) {
		if (instance == null) {
			instance = new HttpNetworkService(context);
		}
		return instance;
	}

	public HttpNetworkService(Context context) {
		this.context = context.getApplicationContext();

		OkHttpClient builderClient = initBuilderClient();
		Retrofit retrofit = new Retrofit.Builder()
				.client(builderClient)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.baseUrl("https://api.example/")
				.build();

		excuteCommandApi = retrofit.create(HttpApiService.class);
	}

	/**
	 * Expects the data field to hold Base64 text; the decoded bytes are read as UTF-8.
	 */
	protected String decodeResponseDataWrapper(ResponseDataWrapper responseData) {

		String info = new String(CoreCodecUtils.decryptBASE64(responseData.getData()), Charsets.UTF_8);
		return info;
	}

	protected void dealWithResult(ResponseDataWrapper responseDataWrapper, final HttpNetworkSeviceCallBack callback) {

		// Changes the wrapper in place, so the callback receives the same object with its data
		// replaced by the decoded text. A null data field is passed through unchanged, and a null
		// callback means the result is dropped.
		if (responseDataWrapper.getData() != null) {
			String info = decodeResponseDataWrapper(responseDataWrapper);
			responseDataWrapper.setData(info);
			ConfigUtil.showLog(TAG,"command -- dealWithResult==========" + info);
		}
		if (callback != null)
			callback.onHttpServiceFinished(responseDataWrapper);
	}


	/**
	 * 执行请求接口
	 * @param commnadQuene
	 * @return
	 */
	protected Subscriber excuteCommond(final RequestQueneBean commnadQuene) {

		// The Observable does nothing until it is subscribed below; only then is the request sent.
		Observable<ResponseDataWrapper> observable = excuteCommandApi.execute(commnadQuene.getVersion(), commnadQuene.getCommand(), commnadQuene.getRequestObj());
		Subscriber subscriber = new Subscriber<ResponseDataWrapper>() {
			@Override
			public void onCompleted() {

			}
			@Override
			public void onError(Throwable throwable) {
				// Non-2xx replies thrown by the interceptor also arrive here.
				dealWithThrowable(throwable,commnadQuene);
			}

			@Override
			public void onNext(ResponseDataWrapper responseDataWrapper) {
				ConfigUtil.showLog(TAG,"===excuteCommond==responseDataWrapper====getRequest==observable===");
				HttpNetworkSeviceCallBack callBack = commnadQuene.getCallBack();
				dealWithResult(responseDataWrapper, callBack);
			}
		};

		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError(new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ConfigUtil.showLog(TAG, "command -- error==========" + throwable);
					}
				})
				.subscribe(subscriber);

		return subscriber;
	}

	/**
	 * 处理返回异常
	 *
	 * @param throwable
	 * @param commnadQuene
	 */
	private void dealWithThrowable(Throwable throwable, RequestQueneBean commnadQuene) {
		HttpNetworkSeviceCallBack callBack = commnadQuene.getCallBack();
		// Each reported case uses code 2; timeouts get their own message and the other reported
		// failures share one.
		if (throwable instanceof ApiResponseException) {
			ApiResponseException responseException = (ApiResponseException) throwable;
			if (callBack != null) {
				callBack.onHttpServiceError(2,
						context.getResources().getString(R.string.zy_network_failure));
			}

		} else if (throwable instanceof TimeoutException) {
			if (callBack != null) {
				callBack.onHttpServiceError(2,
						context.getResources().getString(R.string.zy_network_timeout));
			}

		} else if (throwable instanceof NullPointerException) {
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
		builder
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(15, TimeUnit.SECONDS)
				.addInterceptor(new Interceptor() {
					@Override
					public Response intercept(Chain chain) throws IOException {

						Request original = chain.request();
						Request.Builder requestBuilder = original.newBuilder();

						// Each request, whatever its own body, is replaced by this envelope and
						// sent as a POST with a JSON body.
						RequestDataWrapper requestDataWrapper = new RequestDataWrapper();
						requestDataWrapper.setAppKey(StringUtil.getAppKey());
						requestDataWrapper.setRequestId(StringUtil.getRequestId());
						String timestamp = String.valueOf(System.currentTimeMillis());
						requestDataWrapper.setTimestamp(timestamp);
						requestDataWrapper.setCustom(StringUtil.getCustom());
						String nonce = StringUtil.getRandomNum(8);
						requestDataWrapper.setNonce(nonce);
						requestDataWrapper.setSignType(StringUtil.getSignType());
						requestDataWrapper.setEncode(true);

						String bodyData = "";
						// The body is written into a buffer so it can be read as text. Only bodies
						// longer than two characters are encoded, so a serialized empty object
						// such as {} leaves the data as the empty string.
						if (original.body() != null) {
							Request copy = original.newBuilder().build();
							okio.Buffer buffer = new okio.Buffer();
							copy.body().writeTo(buffer);
							String rawBody = buffer.readUtf8();
							ConfigUtil.showLog(TAG, "command body: " + rawBody);
							if (rawBody.length() > 2) {
								// Line breaks are removed from the Base64 output, so the value
								// stays on one line in the JSON envelope and in the signed text.
								bodyData = CoreCodecUtils.encryptBASE64(rawBody.getBytes(Charsets.UTF_8)).replaceAll("\r|\n", "");
							}
						}
						requestDataWrapper.setData(bodyData);

						// The signature must cover the same nonce, timestamp and encoded body
						// stored in the envelope, which is why these values are computed once
						// above and reused here.
						String sign = sign(bodyData, nonce, timestamp);
						requestDataWrapper.setSign(sign);
						String requestStr = JsonUtil.getInstance().converData2String(requestDataWrapper);
						ConfigUtil.showLog(TAG, "command body: " + requestStr);
						requestBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr));

						Request request = requestBuilder.build();

						Response response = chain.proceed(request);
						// Integer division groups status codes by hundreds. For example, 200 and
						// 204 give 2 and pass, while 404 gives 4 and 500 gives 5, and both throw.
						if (response.code() / 100 != 2) {
							//如果非正常响应 抛异常 让业务层 弹出提示
							throw new ApiResponseException(response.code() + "", "", "");
						}
						MediaType contentType = response.body().contentType();

						// Reading string() consumes the body, so a new body with the same text and
						// content type is built for the returned response.
						String bodyString = response.body().string();
						ResponseDataWrapper responseData = JsonUtil.getInstance().convertString2Bean(bodyString, ResponseDataWrapper.class);
						ConfigUtil.showLog(TAG, bodyString);
						ResponseBody body = ResponseBody.create(contentType, bodyString);
						return response.newBuilder().body(body).build();
					}
				});

		builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
		return builder.build();
	}


	/**
	 * Joins the app key, app secret, body, nonce and timestamp with no separator and returns the
	 * lowercase hex SHA-1 of that UTF-8 text. An empty body is left out, so the input is then just
	 * key, secret, nonce and timestamp.
	 */
	private String sign(String body, String nonce, String timestamp) {
		List<String> signValues = new ArrayList<>();
		signValues.add(StringUtil.getAppKey());
		signValues.add(StringUtil.getAppSecret());
		if (body.length() > 0) {
			signValues.add(body);
		}
		signValues.add(nonce);
		signValues.add(timestamp);
		String signData = StringUtils.join(signValues, "");
		return Hashing.sha1().hashString(signData, Charsets.UTF_8).toString();
	}


	/**
	 * service 发送请求接口
	 * @param requestObject
	 * @param command
	 * @param callBack
	 * @return
	 */
	public Subscriber startRequest(Object requestObject, String version, String command, final HttpNetworkSeviceCallBack callBack) {

		// A null request object becomes a plain Object, which Gson serializes as {}. The
		// interceptor then sends that as empty data.
		if (requestObject == null) {
			requestObject = new Object();
		}
		RequestQueneBean requestQueneBean = new RequestQueneBean();
		requestQueneBean.setRequestObj(requestObject);
		requestQueneBean.setVersion(version);
		requestQueneBean.setCommand(command);
		requestQueneBean.setCallBack(callBack);
		return excuteCommond(requestQueneBean);
	}

	// 请求接口队列对象
	class RequestQueneBean {
		Object requestObj;
		String version;
		String command;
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

		public void setCallBack(HttpNetworkSeviceCallBack callback) {
			this.callBack = callback;
		}

		public Object getRequestObj() {
			return requestObj;
		}

		public void setRequestObj(Object requestObj) {
			this.requestObj = requestObj;
		}
	}

	/**
	 * Delegates unchanged to startRequest.
	 */
	public Subscriber startCommonRequest(Object requestObject, String version, String command, final HttpNetworkSeviceCallBack callBack) {
		return startRequest(requestObject, version, command, callBack);
	}

}
