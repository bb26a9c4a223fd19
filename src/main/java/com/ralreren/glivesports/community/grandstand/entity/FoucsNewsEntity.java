package com.ralreren.glivesports.community.grandstand.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * A focus news item of the grandstand: its text and, in temp, the feed it opens.
 */
public class FoucsNewsEntity extends BaseEntity {

    private String desc;
    private String temp;

    public String getDesc() {
        return desc;
    }

    public String getTemp() {
        return temp;
    }
}
