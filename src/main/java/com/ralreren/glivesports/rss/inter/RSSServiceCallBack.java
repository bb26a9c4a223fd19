package com.ralreren.glivesports.rss.inter;

/**
 * The outcome of subscribing to or unsubscribing from a match. The codes the services give:
 * 1 the local store failed, 2 the subscription list is full, 3 the request failed.
 */
public interface RSSServiceCallBack {

    void success();

    void fail(int errorCode);
}
