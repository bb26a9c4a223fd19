// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the kinds of event.
package com.letv.tracker2.enums;

public enum EventType {
    acStart, acEnd, Click
}
