/*
 * Result callback for network calls; error codes 2, 8 and 16 are distinct bits.
 */
package letv.plugin.protocal.api;

public interface CommonNetworkServiceCallBack<T> {

    int ERROR_NETWORK=2;
    int ERROR_NO_DATA=2<<2;
    int ERROR_PARSE_DATA=2<<3;

    void onCommonServiceFinished(T body);

    void onCommonServiceError(int errorCode, String errorMsg);
}
