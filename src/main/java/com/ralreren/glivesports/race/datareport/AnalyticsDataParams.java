/*
 * Holds the parameters for one analytics report in mutable fields: string identifiers for the
 * page, channel, rank and publish channel, a free-form extra parameter, and three flags. Each
 * field is read and written only through its own getter and setter, with no checks, so an unset
 * string stays null.
 */
package com.ralreren.glivesports.race.datareport;

public class AnalyticsDataParams {
    private String pageid;
    private String channelid;
    private String rankId;
    private String extraParam;
    /**
     * The three flags start false until set. Each getter reuses the field name, as in
     * isXingYingPay(), while the setter drops the is prefix, as in setXingYingPay().
     */
    private boolean isXingYingPay;
    private boolean isZhangYuLive;
    private boolean isGotoBet;
    private String publish_channel;

    public String getPublish_channel() {
        return publish_channel;
    }

    public void setPublish_channel(String publish_channel) {
        this.publish_channel = publish_channel;
    }

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getPageid() {
        return pageid;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public boolean isXingYingPay() {
        return isXingYingPay;
    }

    public void setXingYingPay(boolean isXingYingPay) {
        this.isXingYingPay = isXingYingPay;
    }

    public boolean isZhangYuLive() {
        return isZhangYuLive;
    }

    public void setZhangYuLive(boolean isZhangYuLive) {
        this.isZhangYuLive = isZhangYuLive;
    }

    public boolean isGotoBet() {
        return isGotoBet;
    }

    public void setGotoBet(boolean isGotoBet) {
        this.isGotoBet = isGotoBet;
    }
}
