/*
 * Turns request failures into user-facing reactions. A failure is carried as a LesRequestError
 * wrapping a NetworkResponse status code, which createRequestErrorException builds.
 * disposeErrorMessage later unwraps it, and parseError maps the code onto one callback of a
 * BaseErrorDispose: either a named handler or showError with a localized string read through the
 * application context. Server-defined codes from LesHttpStatus and standard HTTP codes share one
 * switch, so each value routes to exactly one branch.
 */
package me.fenrinor.architecture.data.exception;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.data.application.DataApplication;
import me.fenrinor.architecture.data.exception.custom.BaseErrorDispose;
import me.fenrinor.architecture.data.exception.custom.LesHttpStatus;
import me.fenrinor.architecture.data.exception.custom.LesRequestError;

import org.apache.http.HttpStatus;
import org.json.JSONException;

/**
 * 解析ErrorCode 对应的错误信息
 */
public class ErrorMessageFactory {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ErrorMessageFactory() {
        //empty
    }

    /**
     * 创建一个异常对象
     *
     * @param errorCode 错误code
     */
    public static LesRequestError createRequestErrorException(int errorCode) {
        // Example: createRequestErrorException(408) yields an error whose response code is 408,
        // and disposeErrorMessage later routes that to onConnectionTimeOutError.
        ErrorMessageFactory.NetworkResponse networkResponse = new ErrorMessageFactory.NetworkResponse(errorCode);
        return new LesRequestError(networkResponse);
    }

    /**
     * 处理 Error 对应的错误码
     *
     * @param error 错误
     */
    public static void disposeErrorMessage(Throwable error, BaseErrorDispose dispose) {
        ErrorMessageFactory.NetworkResponse networkResponse = null;
        // Only LesRequestError and JSONException are handled; any other Throwable, or null,
        // matches neither branch and no callback runs.
        if (error instanceof LesRequestError) {
            networkResponse = ((LesRequestError) error).getNetworkResponse();
            parseError(networkResponse, dispose);
        } else if (error instanceof JSONException) {
            dispose.onParseDataError();
        }
    }

    private static void parseError(NetworkResponse response, BaseErrorDispose errorDispose) {
        // A LesRequestError built without a response has a null NetworkResponse, so the code
        // becomes -1. That equals SC_NO_CONNECTION, so the failure is reported as a missing
        // connection.
        final int errorCode = response != null ? response.statusCode : -1;
        switch (errorCode) {
            case LesHttpStatus.SC_NO_CONNECTION:
                errorDispose.onNoConnectionError();
                break;
            case LesHttpStatus.LES_EXCHANGE_FAILURE:
                // The message text is read from string resources through the static application
                // context, so that context must be set before an error is handled.
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_exchange_failure));
                break;
            case LesHttpStatus.LES_SIGNATURE_ERROR:
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_signature_error));
                break;
            case LesHttpStatus.LES_PHONE_NUMBER_INCORRECT:
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_phone_number_incorrect));
                break;
            // 404 and 400 both map to onRequestError; 503 and every unlisted code map to
            // onServerError.
            case HttpStatus.SC_NOT_FOUND:
                errorDispose.onRequestError();
                break;
            case HttpStatus.SC_SERVICE_UNAVAILABLE:
                errorDispose.onServerError();
                break;
            case LesHttpStatus.LES_REDEMPTION_AMOUNT_ERROR:
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_redemption_amount_error));
                break;
            case LesHttpStatus.LES_SERVER_ERROR:
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_server_error));
                break;
            case LesHttpStatus.LES_PARAMS_ERROR:
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_params_error));
                break;
            case LesHttpStatus.LES_AUTHENTICATION_ERROR:
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_authentication_error));
                break;
            case LesHttpStatus.LES_RESPONSE_PARSE_ERROR:
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_illegal_response));
                break;
            case LesHttpStatus.LES_NULL_RESPONSE:
                errorDispose.showError(DataApplication.context
                        .getResources().getString(R.string.jc_api_error_null_response));
                break;
            case HttpStatus.SC_UNAUTHORIZED:
                errorDispose.onAuthenticationError();
                break;
            case HttpStatus.SC_BAD_REQUEST:
                errorDispose.onRequestError();
                break;
            case HttpStatus.SC_REQUEST_TIMEOUT:
                errorDispose.onConnectionTimeOutError();
                break;
            // Unlisted codes land here, e.g. 500, or a server code such as 9 that LesHttpStatus
            // does not name.
            default:
                errorDispose.onServerError();
                break;
        }
    }

    /**
     * Minimal holder for the status code that a LesRequestError carries from where the error is
     * created to where it is handled; the field is public and mutable.
     */
    public static class NetworkResponse {

        /**
         * The HTTP status code.
         */
        public int statusCode;

        public NetworkResponse(int statusCode) {
            this.statusCode = statusCode;
        }

    }

}
