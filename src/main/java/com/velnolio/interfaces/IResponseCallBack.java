package com.velnolio.interfaces;

import com.velnolio.requestdata.FProtocol;

/**
 * Result of a request whose body is read as a string. Both methods are called on the UI thread.
 * The type parameter names what the caller expects the body to hold; the body is handed over as
 * text.
 */
public interface IResponseCallBack<T> {

    void resultDataSuccess(int requestCode, String data);

    void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String errorMessage);
}
