/*
 * Holds the server time in seconds as a long, 0 until set.
 */
package com.letv.loginsdk.bean;

/**
 * 服务器时间（秒）
 */
public class GetServiceDataBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private long stime;

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }
}
