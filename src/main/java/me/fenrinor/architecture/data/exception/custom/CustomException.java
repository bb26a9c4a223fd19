/*
 * Checked exception base with the four usual Exception constructors, each passing its message and
 * cause unchanged to Exception; UnavilableNetworkConnection extends it.
 */
package me.fenrinor.architecture.data.exception.custom;

public class CustomException extends Exception {
    public CustomException() {
        super();
    }

    public CustomException(String detailMessage) {
        super(detailMessage);
    }

    public CustomException(Throwable throwable) {
        super(throwable);
    }

    public CustomException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
