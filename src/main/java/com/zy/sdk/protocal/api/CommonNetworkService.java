/*
 * Builds a Retrofit client over OkHttp with persisted cookies and 5-second timeouts, and offers
 * two calls whose results reach a CommonNetworkServiceCallBack on the Android main thread. Each
 * start method builds a Subscriber, subscribes it to an HttpApiService observable that runs on the
 * IO scheduler, and returns the subscriber so the caller can unsubscribe. Failures from both calls
 * go through one shared mapping from exception type to an error code and a localized message. One
 * instance is kept in a static field and created lazily by getInstance.
 */
package com.zy.sdk.protocal.api;

import android.content.Context;
import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.zy.sdk.protocal.bean.responseBean.ExchangeSwitchResponseData;
import com.zy.sdk.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import com.zy.sdk.protocal.bean.responseBean.SocketResponseDataDetail;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ConfigUtil;
import com.zy.sdk.protocal.utils.JsonUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.data.net.utils.D;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonNetworkService {

  private final String TAG = CommonNetworkService.class.getSimpleName();
  /**
   * Shared instance set on the first getInstance call; the Context passed to any later call is
   * ignored.
   */
  private static CommonNetworkService instance;
  public HttpApiService excuteCommandApi;
  
  private Context context;

  public CommonNetworkService(Context context) {
      // Keeps the application context, so the static instance holds no reference to a
      // shorter-lived context such as an Activity.
      this.context = context.getApplicationContext();
      OkHttpClient okHttpClient = initBuilderClient();
      // Gson converts response bodies and the RxJava adapter lets HttpApiService methods return
      // Observables that the start methods subscribe to.
      Retrofit retrofit = new Retrofit.Builder()
              .client(okHttpClient)
              .addConverterFactory(GsonConverterFactory.create())
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .baseUrl("https://api.example/")
              .build();
      excuteCommandApi = retrofit.create(HttpApiService.class);
  }

  public static CommonNetworkService getInstance(Context context) {
      if (instance == null) {
          instance = new CommonNetworkService(context);
      }
      return instance;
  }

  protected OkHttpClient initBuilderClient() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // Both connecting and reading give up after 5 seconds, and the failure then reaches
      // dealWithThrowable through onError.
      builder.connectTimeout(5L, TimeUnit.SECONDS)
              .readTimeout(5L, TimeUnit.SECONDS);
      // The interceptor only logs the request URL; the request is rebuilt with newBuilder but
      // nothing in it is changed.
      builder.addInterceptor(new Interceptor() {
          @Override
          public Response intercept(Interceptor.Chain chain) throws IOException {
              Request origin = chain.request();
              Request request = origin
                      .newBuilder()
                      .build();
              ConfigUtil.showLog(TAG, "-response--request url -----" + request.url());
              return chain.proceed(request);
          }
      });

      // Cookies are cached in memory and persisted in SharedPreferences, so they survive a process
      // restart.
      builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)));
      OkHttpClient okHttpClient = builder.build();
      return okHttpClient;
  }

  /**
   * ConnectException and TimeoutException both give code 2 with different messages, and anything
   * else gives code 8; the stack trace is printed even when callBack is null.
   */
  private void dealWithThrowable(Throwable throwable, final CommonNetworkServiceCallBack callBack) {
    if (callBack != null) {
        if (throwable instanceof ConnectException) {
            callBack.onCommonServiceError(2, context.getString(R.string.zy_no_network));
        } else if (throwable instanceof TimeoutException) {
            callBack.onCommonServiceError(2, context.getString(R.string.zy_network_timeout));
        } else {
            callBack.onCommonServiceError(8, context.getString(R.string.zy_network_failure));
        }
    }
    throwable.printStackTrace();
  }

  /**
   * Reports true unless the returned flag is exactly "0"; a null flag also gives true, since
   * TextUtils.equals(null, "0") is false.
   */
  public Subscriber startRequestRechargeSwitch(final CommonNetworkServiceCallBack<Boolean> callBack) {
    Subscriber subscriber = new Subscriber<ExchangeSwitchResponseData>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            dealWithThrowable(throwable, callBack);
        }

        @Override
        public void onNext(ExchangeSwitchResponseData exchangeSwitchResponseData) {
            if (callBack != null) {
                boolean result = !(TextUtils.equals(exchangeSwitchResponseData.getExchangeSwitch(), "0"));
                callBack.onCommonServiceFinished(result);
            }
        }
    };
    // The request runs on the IO scheduler and onNext or onError runs on the main thread;
    // unsubscribing the returned subscriber drops the result.
    excuteCommandApi.getRechargeSwitch("https://switch.example/api/switch.html")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
    return subscriber;
  }

  
  /**
   * The response's data field holds a JSON string, which is parsed a second time into
   * ResponseDataMatchDetailInfo before it reaches the callback.
   */
  public Subscriber startSocketMatchDetail(String url, final CommonNetworkServiceCallBack<ResponseDataMatchDetailInfo> callBack) {
    Subscriber subscriber = new Subscriber<SocketResponseDataDetail>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            dealWithThrowable(throwable, callBack);
        }

        @Override
        public void onNext(SocketResponseDataDetail socketResponseDataDetail) {
            // A null response or a missing data field is reported as error code 16 instead of
            // passing null on to onCommonServiceFinished.
            if (socketResponseDataDetail != null && socketResponseDataDetail.getData() != null) {
                D.d("response data:::: " + socketResponseDataDetail.getData());
                ResponseDataMatchDetailInfo result = JsonUtil.getInstance().convertString2Bean(socketResponseDataDetail.getData(), ResponseDataMatchDetailInfo.class);
                if (callBack != null) {
                    callBack.onCommonServiceFinished(result);
                }
            } else if (callBack != null) {
                callBack.onCommonServiceError(16, context.getString(R.string.zy_net_data_error));
            }
        }
    };
    excuteCommandApi.getMatchDetailFromSocketUrl(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
    return subscriber;
  }
  
}
