// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the service area.
package com.letv.tracker2.enums;

public enum Area {
    CN, HK, US, IN, RU
}
