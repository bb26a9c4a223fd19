/*
 * Holds one url string for the image captcha, null until set.
 */
package com.letv.loginsdk.bean;

/**
 * 图片验证码地址
 */
public class GetverificationBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
