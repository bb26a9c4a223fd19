/*
 * An immutable record of one API call: all fields are final and set once by the constructor. An
 * instance can therefore be handed to several providers without any of them changing it.
 */
package com.ralreren.component.analytics.measure;

/**
 * The figures of one API call that providers monitor: time taken, sizes, outcome and return code.
 */
public class AnalyticsApiStatus {

    /**
     * Four outcomes; the return code travels beside the outcome, so each can be read on its own.
     */
    public enum ApiStatusResultType {
        API_SUCCESS_TYPE, API_FAILED_FROM_SERVER_TYPE, API_FAILED_AT_CLIENT_TYPE, API_INVOCATION_WARNING_TYPE
    }

    private final String apiIdentifier;
    private final long consumingTimeIntervalInMilliseconds;
    private final int samplingRate;
    private final long requestSize;
    private final long responseSize;
    private final ApiStatusResultType resultType;
    /**
     * Kept apart from resultType, so a client-side failure can still carry whatever code it had.
     */
    private final int returnCode;

    /**
     * Takes the time, sizes and rate as given, with no check for negatives or range, and
     * resultType may be null.
     */
    public AnalyticsApiStatus(String apiIdentifier, long consumingTimeIntervalInMilliseconds, int samplingRate,
                              long requestSize, long responseSize, ApiStatusResultType resultType, int returnCode) {
        this.apiIdentifier = apiIdentifier;
        this.consumingTimeIntervalInMilliseconds = consumingTimeIntervalInMilliseconds;
        this.samplingRate = samplingRate;
        this.requestSize = requestSize;
        this.responseSize = responseSize;
        this.resultType = resultType;
        this.returnCode = returnCode;
    }

    public String getApiIdentifier() {
        return apiIdentifier;
    }

    public long getConsumingTimeIntervalInMilliseconds() {
        return consumingTimeIntervalInMilliseconds;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public long getRequestSize() {
        return requestSize;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public ApiStatusResultType getResultType() {
        return resultType;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
