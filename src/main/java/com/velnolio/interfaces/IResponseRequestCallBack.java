package com.velnolio.interfaces;

import com.squareup.okhttp.Response;
import com.velnolio.requestdata.FProtocol;

/**
 * Result of a request handed over as the OkHttp response itself. Both methods are called on the UI
 * thread.
 */
public interface IResponseRequestCallBack {

    void resultDataSuccess(int requestCode, Response response);

    void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorMessage);
}
