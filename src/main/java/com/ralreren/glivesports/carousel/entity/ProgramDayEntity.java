/*
 * Holds one program in a day's schedule: id, title, start and end times as text, duration,
 * recorded flag, video id, thumbnail, program type, a theater badge and three integer codes. Each
 * field is tagged with JsonAttribute, which gives a key and a Chinese description. Every getter
 * and setter just stores or returns the value with no validation or conversion, so null strings
 * and any integer pass through unchanged. The badge is modeled by the nested ThreaterIcon, which
 * holds its own id, image address and name.
 */
package com.ralreren.glivesports.carousel.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;
import com.ralreren.glivesports.json.JsonAttribute;

import java.io.Serializable;

public class ProgramDayEntity extends BaseEntity implements Serializable {

    /**
     * This is a fixed serialization id. Changing it makes instances saved earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5618192248922898043L;

    @JsonAttribute(comment = "节目ID", value = "id")
    private long id;

    @JsonAttribute(comment = "节目名称", value = "title")
    private String title;

    /**
     * The time is kept as text, not as a date type. Comparing or ordering programs requires
     * parsing it with the stated pattern first.
     */
    @JsonAttribute(comment = "节目开始播放时间，格式：yyyy-MM-dd HH:mm:ss", value = "playTime")
    private String playTime;

    @JsonAttribute(comment = "节目播放结束时间，格式：yyyy-MM-dd HH:mm:ss，注意：结束时间并不一定就是实际节目的结束时间，有可能被下一个节目覆盖掉。", value = "endTime")
    private String endTime;

    /**
     * The seconds are stored as a String, so any arithmetic needs parsing first. That parsing must
     * cope with null or non-numeric text; for example, "90" parsed gives 90 seconds.
     */
    @JsonAttribute(comment = "节目时长(单位秒)", value = "duration")
    private String duration;

    /**
     * This flag is an int rather than a boolean. Values other than 0 or 1 are stored as-is, with
     * no check.
     */
    @JsonAttribute(comment = "是否显示录播logo 0 否 1 是", value = "isRecorder")
    private int isRecorder;

    @JsonAttribute(comment = "视频ID", value = "vid")
    private String vid;

    @JsonAttribute(comment = "节目缩略图地址", value = "viewPic")
    private String viewPic;

    /**
     * This is an int rather than an enum. Any other number is accepted and kept unchanged.
     */
    @JsonAttribute(comment = "节目类型(1 直播 0 点播)", value = "programType")
    private int programType;

    /**
     * Typed as the private nested class below, so only code inside ProgramDayEntity can declare a
     * variable of that type.
     */
    @JsonAttribute(comment = "剧场角标", value = "theaterIco")
    private ThreaterIcon theaterIco;

    /**
     * This and the next two fields are plain integer codes, copied through without interpretation
     * in this class.
     */
    @JsonAttribute(comment = "aid", value = "aid")
    private int aid;

    @JsonAttribute(comment = "category", value = "category")
    private int category;

    @JsonAttribute(comment = "branchType", value = "branchType")
    private int branchType;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getIsRecorder() {
        return isRecorder;
    }

    public void setIsRecorder(int isRecorder) {
        this.isRecorder = isRecorder;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getViewPic() {
        return viewPic;
    }

    public void setViewPic(String viewPic) {
        this.viewPic = viewPic;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public ThreaterIcon getTheaterIco() {
        return theaterIco;
    }

    public void setTheaterIco(ThreaterIcon theaterIco) {
        this.theaterIco = theaterIco;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getBranchType() {
        return branchType;
    }

    public void setBranchType(int branchType) {
        this.branchType = branchType;
    }

    /**
     * Each string field is wrapped in single quotes, so a title of News prints as title='News' and
     * a null title as title='null'. Number fields print bare.
     */
    @Override
    public String toString() {
        return "ProgramDayEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", playTime='" + playTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", duration='" + duration + '\'' +
                ", isRecorder=" + isRecorder +
                ", vid='" + vid + '\'' +
                ", viewPic='" + viewPic + '\'' +
                ", programType=" + programType +
                ", aid=" + aid +
                ", category=" + category +
                ", branchType=" + branchType +
                '}';
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing ProgramDayEntity.
     * Creating one therefore needs such an instance, and being private, the class cannot be named
     * outside ProgramDayEntity.
     */
    private class ThreaterIcon {
        @JsonAttribute(comment = "id", value = "id")
        private int id;

        /**
         * The field name matches the lowercase key exactly, so the field and the key read the
         * same.
         */
        @JsonAttribute(comment = "剧场角标地址。（从 imgUrl 更名为 imgurl ）", value = "imgurl")
        private String imgurl;

        @JsonAttribute(comment = "剧场名称", value = "name")
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
