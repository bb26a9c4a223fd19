/*
 * Holds the four properties shared by all play events, as strings. Their field names become the
 * report's query keys, so renaming a field changes what the server receives.
 */
package com.ralreren.airjordanplayer.playreport.entity;

/**
 * The properties every play event carries: who plays what, whether it is paid and allowed.
 */
public class CommonEventPropertyEntity {
    private String uid;
    private String is_pay;
    private String has_authority;
    private String content_id;

    /**
     * Takes over the common properties of another event.
     */
    public void cloneFrom(CommonEventPropertyEntity other) {
        // A null source leaves every field as it was instead of clearing them.
        if (other == null) {
            return;
        }
        // Copies only the four common fields, so a subclass's own fields stay untouched.
        this.uid = other.uid;
        this.is_pay = other.is_pay;
        this.has_authority = other.has_authority;
        this.content_id = other.content_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getHas_authority() {
        return has_authority;
    }

    public void setHas_authority(String has_authority) {
        this.has_authority = has_authority;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }
}
