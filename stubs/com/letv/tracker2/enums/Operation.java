// Stand-in for the vendor's tracker SDK (com.letv.tracker2): how an event was made.
package com.letv.tracker2.enums;

public enum Operation {
    Click
}
