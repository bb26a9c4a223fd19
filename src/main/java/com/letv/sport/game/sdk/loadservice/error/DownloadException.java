/*
 * Checked exception that carries only a detail message describing a download failure.
 */
package com.letv.sport.game.sdk.loadservice.error;

public class DownloadException extends Exception {

    private static final long serialVersionUID = 1L;

    public DownloadException(String detailMessage) {
        super(detailMessage);
    }

}
