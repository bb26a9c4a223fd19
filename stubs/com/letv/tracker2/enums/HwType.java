// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the kind of device.
package com.letv.tracker2.enums;

public enum HwType {
    PHONE_COMMON
}
