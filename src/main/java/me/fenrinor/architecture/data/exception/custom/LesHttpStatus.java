package me.fenrinor.architecture.data.exception.custom;

import org.apache.http.HttpStatus;

public interface LesHttpStatus extends HttpStatus {

    /**
     * Local status code assigned for no network connection.
     */
    int SC_NO_CONNECTION = -1;

    /**
     * Custom status codes returned by the server.
     */
    int LES_EXCHANGE_FAILURE = 1;
    int LES_SIGNATURE_ERROR = 2;
    int LES_PHONE_NUMBER_INCORRECT = 3;
    int LES_REDEMPTION_AMOUNT_ERROR = 4;
    int LES_SERVER_ERROR = 5;
    int LES_PARAMS_ERROR = 6;
    int LES_AUTHENTICATION_ERROR = 7;
    int LES_RESPONSE_PARSE_ERROR = 8;

    /**
     * 返回数据为空
     */
    int LES_NULL_RESPONSE = 100;
}
