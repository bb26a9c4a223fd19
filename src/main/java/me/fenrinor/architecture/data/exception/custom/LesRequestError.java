/*
 * Unchecked exception carrying a NetworkResponse status code that ErrorMessageFactory reads back
 * to pick a handler.
 */
package me.fenrinor.architecture.data.exception.custom;

import me.fenrinor.architecture.data.exception.ErrorMessageFactory;

public class LesRequestError extends RuntimeException {

    private final ErrorMessageFactory.NetworkResponse networkResponse;

    /**
     * The response stays null here, so ErrorMessageFactory treats the code as -1, the
     * no-connection case.
     */
    public LesRequestError() {
        networkResponse = null;
    }

    public LesRequestError(ErrorMessageFactory.NetworkResponse networkResponse) {
        this.networkResponse = networkResponse;
    }

    public ErrorMessageFactory.NetworkResponse getNetworkResponse() {
        return networkResponse;
    }
}
