/*
 * Retrofit declarations for the plugin's HTTP calls. The four GET methods take a full URL through
 * @Url, which replaces the base URL, append any @Query values and send Cache-Control: no-cache.
 * Each response is converted to the named bean type and returned as an RxJava Observable.
 */
package letv.plugin.protocal.api;

import letv.plugin.protocal.bean.ResponseDataWrapper;
import letv.plugin.protocal.bean.responseBean.ExchangeSwitchResponseData;
import letv.plugin.protocal.bean.responseBean.LetvUserInfoResponseData;
import letv.plugin.protocal.bean.responseBean.SocketResponseDataDetail;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpApiService {
    /**
     * 获取用户信息
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Observable<LetvUserInfoResponseData> getUserInfomation(@Url String url,@Query(value = "cooperId") String uid, @Query(value = "src") String src, @Query(value = "protocolVersion") String protocolVersion);

    /**
     * 获取兑换开关信息
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Observable<ExchangeSwitchResponseData> getRechargeSwitch(@Url String url);

    /**
     * 赛事详情
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Observable<SocketResponseDataDetail> getMatchDetailFromSocketUrl(@Url String url);

    /**
     * Sends only cooperId, and parses the order count reply into the same type as the user info
     * call.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    Observable<LetvUserInfoResponseData> getOrderCount(@Url String url, @Query(value = "cooperId") String uid);


    /**
     * The leading slash makes the path start at the base URL's host root, so version v1 and
     * command x give POST /v1/x.
     */
    @POST("/{version}/{command}")
    Observable<ResponseDataWrapper> execute(@Path("version") String version,
                                            @Path("command") String command,
                                            @Body Object request);


}
