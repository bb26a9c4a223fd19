// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the property keys.
package com.letv.tracker2.enums;

public enum Key {
    From, Type, StartTime, EndTime, Show, WidgetName
}
