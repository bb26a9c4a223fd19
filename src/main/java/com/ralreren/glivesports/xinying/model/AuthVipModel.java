/*
 * Plain holder of three string values, each with a getter and setter; the class applies no checks
 * or defaults, so any property never set stays null.
 */
package com.ralreren.glivesports.xinying.model;

/**
 * The answer to a VIP authorization: code, result and the VIP's deadline.
 */
public class AuthVipModel {

    private String code;
    private String result;
    private String deadline;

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

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
