// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the kinds of play.
package com.letv.tracker2.enums;

public enum PlayType {
    Live, OnDemand
}
