// Stand-in for Tencent MTA analytics (com.tencent.stat): when reports are sent.
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT, PERIOD
}
