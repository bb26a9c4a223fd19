package com.ralreren.glivesports.config;

/**
 * Names of the analytics events (sent as name()).
 */
public enum EventType {
    acStart, acEnd, Click, SearchResult
}
