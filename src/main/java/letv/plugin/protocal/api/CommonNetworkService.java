/*
 * Issues two one-off requests through Retrofit with RxJava and hands the results to a
 * CommonNetworkServiceCallBack: the recharge switch as a Boolean and a match detail parsed from a
 * socket-URL response. Both run the call on an I/O thread and deliver on the main thread. Both
 * send failures through dealWithThrowable, which turns the exception type into an error code and a
 * localized message. The OkHttp client has 5-second connect and read timeouts, logs each request
 * URL and keeps cookies in a SharedPreferences-backed jar.
 */
package letv.plugin.protocal.api;

import android.content.Context;
import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import letv.plugin.R;
import letv.plugin.protocal.bean.responseBean.ExchangeSwitchResponseData;
import letv.plugin.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import letv.plugin.protocal.bean.responseBean.SocketResponseDataDetail;
import letv.plugin.protocal.utils.ConfigUtil;
import letv.plugin.protocal.utils.JsonUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonNetworkService {

	private static CommonNetworkService instance;
	private final String TAG = CommonNetworkService.class.getSimpleName();

	private Context context;

	/**
	 * The first caller's context builds the single shared instance; contexts passed later are
	 * ignored.
	 */
	public static CommonNetworkService getInstance(Context context) {
		if (instance == null) {
			instance = new CommonNetworkService(context);
		}
		return instance;
	}


	public HttpApiService excuteCommandApi;
	public CommonNetworkService(Context context) {
		// Keeps the application context, so the shared instance does not hold on to a caller's
		// Activity or other short-lived context.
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



	protected OkHttpClient initBuilderClient() {

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(5, TimeUnit.SECONDS)
				.readTimeout(5, TimeUnit.SECONDS);
		builder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {

				// The rebuilt request equals the original; the interceptor only logs the URL
				// before passing the request on.
				Request original = chain.request().newBuilder().build();
				ConfigUtil.showLog(TAG,"-response--request url -----" + original.url());

				return chain.proceed(original);
			}
		});

		builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
		return builder.build();
	}

	/**
	 * 处理返回异常
	 * @param throwable
	 * @param callBack
	 */
	private void dealWithThrowable(Throwable throwable, CommonNetworkServiceCallBack callBack) {

		// Connection and timeout failures both report code 2, each with its own message, and
		// anything else reports code 8. The stack trace is printed even when no callback is given.
		if (callBack != null) {
			if (throwable instanceof ConnectException) {
				callBack.onCommonServiceError(2,context.getString(R.string.zy_no_network));
			} else if (throwable instanceof TimeoutException) {
				callBack.onCommonServiceError(2,context.getString(R.string.zy_network_timeout));
			} else {
				callBack.onCommonServiceError(8,context.getString(R.string.zy_network_failure));
			}
		}
		throwable.printStackTrace();
	}


	/**
	 * Returns the Subscriber so the caller can unsubscribe, after which no result or error reaches
	 * the callback.
	 */
	public Subscriber startRequestRechargeSwitch(final CommonNetworkServiceCallBack<Boolean> callBack) {

		Subscriber subscriber = new Subscriber<ExchangeSwitchResponseData>() {
			@Override
			public void onCompleted() {

			}
			@Override
			public void onError(Throwable throwable) {
				dealWithThrowable(throwable,callBack);
			}

			@Override
			public void onNext(ExchangeSwitchResponseData responseData) {

				if (callBack != null) {
					boolean flag = true;
					// Only the exact string "0" means off; any other value, including null,
					// reports true.
					if (TextUtils.equals(responseData.getExchangeSwitch(), "0")) {
						flag = false;
					} else {
						flag = true;
					}
					callBack.onCommonServiceFinished(flag);
				}
			}
		};

		Observable<ExchangeSwitchResponseData> observable = excuteCommandApi.getRechargeSwitch("https://recharge.example/api/switch.html");
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);

		return subscriber;
	}


	public Subscriber startSocketMatchDetail(String matchId, final CommonNetworkServiceCallBack<ResponseDataMatchDetailInfo> callBack) {

		Subscriber subscriber = new Subscriber<SocketResponseDataDetail>() {
			@Override
			public void onCompleted() {

			}
			@Override
			public void onError(Throwable throwable) {
				dealWithThrowable(throwable,callBack);
			}

			@Override
			public void onNext(SocketResponseDataDetail responseData) {

				// A null response or null data field reports code 16. Otherwise the data string is
				// parsed as JSON into ResponseDataMatchDetailInfo and passed to the callback.
				if (responseData != null && responseData.getData() != null) {
					ResponseDataMatchDetailInfo responseDataMatchDetail = JsonUtil.getInstance().convertString2Bean(responseData.getData(),ResponseDataMatchDetailInfo.class);
					if (callBack != null) {
						callBack.onCommonServiceFinished(responseDataMatchDetail);
					}
				} else {
					if (callBack != null) {
						callBack.onCommonServiceError(16,context.getString(R.string.zy_net_data_error));
					}
				}
			}
		};

		Observable<SocketResponseDataDetail> observable = excuteCommandApi.getMatchDetailFromSocketUrl(matchId);
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);

		return subscriber;
	}

}
