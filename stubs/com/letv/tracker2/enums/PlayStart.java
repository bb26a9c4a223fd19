// Stand-in for the vendor's tracker SDK (com.letv.tracker2): how a play started.
package com.letv.tracker2.enums;

public enum PlayStart {
    Auto
}
