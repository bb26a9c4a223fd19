/*
 * Holds one line-up player as read from the server, with every attribute as text behind a getter.
 * The public isStarting flag starts false and is the only field that outside code can write.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * A player of a line-up; the line-up screen sets isStarting on the starters.
 */
public class FormationPlayerInfo extends BaseEntity {

    private String id;
    private String name;
    /**
     * Number, height and weight are strings, so they are shown exactly as sent and never parsed
     * here.
     */
    private String number;
    private String position;
    private String imageUrl;
    private String birthday;
    private String height;
    private String weight;
    public boolean isStarting;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPosition() {
        return position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }
}
