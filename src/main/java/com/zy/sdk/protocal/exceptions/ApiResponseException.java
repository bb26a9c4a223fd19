package com.zy.sdk.protocal.exceptions;

import java.io.IOException;

/**
 * A command answered with an HTTP status outside 2xx: the code, message and detail.
 */
public class ApiResponseException extends IOException {
    private final String code;
    private final String detail;

    public ApiResponseException(String code, String message, String detail) {
        super(message);
        this.code = code;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
