package com.ralreren.glivesports.config;

/**
 * Keys of the analytics events' properties (sent as name()).
 */
public enum Key {
    From, Url, Type, VedioId, Content, Show, WidgetName, StartTime, EndTime
}
