package com.ralreren.component.analytics.measure;

/**
 * An error to report: a throwable, or a message when there is none.
 */
public class AnalyticsError {

    private final Throwable throwable;
    private final String errorMessage;

    public AnalyticsError(Throwable throwable) {
        this.throwable = throwable;
        this.errorMessage = throwable == null ? null : throwable.getMessage();
    }

    public AnalyticsError(String errorMessage) {
        this.throwable = null;
        this.errorMessage = errorMessage;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
