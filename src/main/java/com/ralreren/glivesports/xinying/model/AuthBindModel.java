/*
 * Plain data holder with three string properties, each read and written only through its getter
 * and setter; nothing is validated or defaulted, so an unset property reads as null.
 */
package com.ralreren.glivesports.xinying.model;

/**
 * The answer to a binding authorization: code, result and the season's time.
 */
public class AuthBindModel {

    private String code;
    private String result;
    private String seasontime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSeasontime() {
        return seasontime;
    }

    public void setSeasontime(String seasontime) {
        this.seasontime = seasontime;
    }
}
