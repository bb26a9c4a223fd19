/*
 * Mutable holder for the single user id of a balance request, kept as a String and null until set.
 */
package com.zy.sdk.protocal.bean.requestBean;

public class RequestBalance {
    private String fuserId;

    public String getFuserId() {
        return fuserId;
    }

    public void setFuserId(String fuserId) {
        this.fuserId = fuserId;
    }
}
