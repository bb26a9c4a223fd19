/*
 * Retrofit interface with one POST and four GET calls, each returned as an RxJava Observable. With
 * Retrofit's RxJava adapter, a request is only sent when the Observable is subscribed. The POST
 * fills version and command into the path and sends the body object. Each GET reads a URL that the
 * caller supplies.
 */
package com.zy.sdk.protocal.api;

import com.zy.sdk.protocal.bean.ResponseDataWrapper;
import com.zy.sdk.protocal.bean.responseBean.ExchangeSwitchResponseData;
import com.OblaVia.protocal.protocalProcess.user.LetvUserInfoResponseData;
import com.zy.sdk.protocal.bean.responseBean.SocketResponseDataDetail;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 网络请求接口
 */
public interface HttpApiService {

    /**
     * 执行请求命令
     */
    @POST("/{version}/{command}")
    Observable<ResponseDataWrapper> execute(@Path("version") String version,
                                            @Path("command") String command,
                                            @Body Object autoEncryptRequest);

    @GET
    @Headers({"Cache-Control: no-cache"})
    Observable<ExchangeSwitchResponseData> getRechargeSwitch(@Url String url);

    @GET
    @Headers({"Cache-Control: no-cache"})
    Observable<SocketResponseDataDetail> getMatchDetailFromSocketUrl(@Url String url);

    /**
     * cooperId, src and protocolVersion are appended as query parameters to the caller's URL.
     */
    @GET
    @Headers({"Cache-Control: no-cache"})
    Observable<LetvUserInfoResponseData> getUserInfomation(@Url String url,
                                                           @Query("cooperId") String cooperId,
                                                           @Query("src") String src,
                                                           @Query("protocolVersion") String version);

    /**
     * Returns the same response type as the user-info call, but only adds cooperId as a query
     * parameter.
     */
    @GET
    @Headers({"Cache-Control: no-cache"})
    Observable<LetvUserInfoResponseData> getOrderCount(@Url String url, @Query("cooperId") String cooperId);
}
