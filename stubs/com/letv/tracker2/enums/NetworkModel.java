// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the network a play runs on.
package com.letv.tracker2.enums;

public enum NetworkModel {
    Wifi, Cellular2G, Cellular3G, Cellular4G, Ethernet, Other
}
