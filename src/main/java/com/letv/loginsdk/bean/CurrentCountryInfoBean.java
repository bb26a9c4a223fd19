/*
 * Carries the detected current country as four strings: an ID, a code, an image reference and an
 * SSO address. Each has a getter and setter and is null until set. Like the other result beans, it
 * is Serializable through LetvBaseBean.
 */
package com.letv.loginsdk.bean;

/**
 * 当前国家定位
 */
public class CurrentCountryInfoBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private String countryID;
    private String countryCode;
    private String countryImage;
    private String countrySsoUrl;

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryImage() {
        return countryImage;
    }

    public void setCountryImage(String countryImage) {
        this.countryImage = countryImage;
    }

    public String getCountrySsoUrl() {
        return countrySsoUrl;
    }

    public void setCountrySsoUrl(String countrySsoUrl) {
        this.countrySsoUrl = countrySsoUrl;
    }
}
