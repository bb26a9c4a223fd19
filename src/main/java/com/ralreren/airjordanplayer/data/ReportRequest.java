/*
 * Holds playback reporting values as a serializable bean: page and channel ids, a stream-switch
 * flag, the current quality name, and payment, push-origin, user and membership fields. All of
 * them are set and read through plain accessors that do no checking. Every field except
 * isSwitchStream is a String and starts null, while isSwitchStream starts false.
 */
package com.ralreren.airjordanplayer.data;

import java.io.Serializable;

public class ReportRequest implements Serializable {

    private String pageId;
    private String channelId;
    /**
     * As a boolean, this field follows the isX/setX accessor pattern, so its setter is named
     * setSwitchStream without the "is" prefix.
     */
    private boolean isSwitchStream;
    private String mCurrentQualityName;
    private String payment;
    private String fromPush;
    private String user_id;
    private String isMember;
    private String memberType;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isSwitchStream() {
        return isSwitchStream;
    }

    public void setSwitchStream(boolean switchStream) {
        isSwitchStream = switchStream;
    }

    public String getmCurrentQualityName() {
        return mCurrentQualityName;
    }

    public void setmCurrentQualityName(String mCurrentQualityName) {
        this.mCurrentQualityName = mCurrentQualityName;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getFromPush() {
        return fromPush;
    }

    public void setFromPush(String fromPush) {
        this.fromPush = fromPush;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    @Override
    public String toString() {
        return "ReportRequest{" +
                "payment='" + payment + '\'' +
                ", fromPush='" + fromPush + '\'' +
                ", user_id='" + user_id + '\'' +
                ", isMember='" + isMember + '\'' +
                ", memberType='" + memberType + '\'' +
                '}';
    }
}
