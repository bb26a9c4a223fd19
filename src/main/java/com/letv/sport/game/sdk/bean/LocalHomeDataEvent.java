package com.letv.sport.game.sdk.bean;

/**
 * Posted on the event bus when the update list cannot be had, so the home page shows the data it
 * read from its cache.
 */
public class LocalHomeDataEvent {
}
