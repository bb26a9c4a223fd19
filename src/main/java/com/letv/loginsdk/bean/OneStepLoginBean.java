/*
 * Holds a single key string returned for one-step login, null until set.
 */
package com.letv.loginsdk.bean;

/**
 * 一键登录的短信口令
 */
public class OneStepLoginBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
