/*
 * Carries one ad response as plain string fields, each with a getter and setter that store and
 * return the value as given. Nothing here parses or validates values, or checks that related
 * fields agree, so callers must convert times and durations themselves.
 */
package com.ralreren.glivesports.ad;

public class AdInfoEntity {

    /**
     * Held as a string, so checks against its values must use equals rather than ==.
     */
    private String ahs;// 是0， 否1    ：ADSDK是0， 广告结束1   自动顺延： 从右到左

    private String muri;//获取到的播放url

    private String att;//总的片尾时长

    private String vs;

    private String vt;

    private String ats;//总广告时长

    private String aht;//广告时长

    private String amp;//插入时间：00:00:00   格式

    /**
     * Stored separately from amp; setting one does not update the other.
     */
    private String ams;//插入时间： 000（时分秒）格式     优先使用  以这个为准

    private String amt;//插放广告时长

    public String getMuri() {
        return muri;
    }

    public void setMuri(String muri) {
        this.muri = muri;
    }

    public String getAhs() {
        return ahs;
    }

    public void setAhs(String ahs) {
        this.ahs = ahs;
    }

    public String getAtt() {
        return att;
    }

    public void setAtt(String att) {
        this.att = att;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getAts() {
        return ats;
    }

    public void setAts(String ats) {
        this.ats = ats;
    }

    public String getAht() {
        return aht;
    }

    public void setAht(String aht) {
        this.aht = aht;
    }

    public String getAmp() {
        return amp;
    }

    public void setAmp(String amp) {
        this.amp = amp;
    }

    public String getAms() {
        return ams;
    }

    public void setAms(String ams) {
        this.ams = ams;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

}
