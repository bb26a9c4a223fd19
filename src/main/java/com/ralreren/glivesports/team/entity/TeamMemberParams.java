/*
 * Carries one team mate's details to the player page as a Serializable bean filled through
 * setters. Height and weight each accept an int or text; the text overloads go through toInt, so a
 * caller holding numbers as strings needs no parsing of its own.
 */
package com.ralreren.glivesports.team.entity;

import java.io.Serializable;

/**
 * A player handed to a player page in its list of team mates; the selected one is shown first.
 */
public class TeamMemberParams implements Serializable {

    private String playerId;
    private String name;
    private String logo;
    private String number;
    private String position;
    private String birthday;
    private int height;
    private int weight;
    private boolean selected;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The basketball roster gives the height as text; what is no whole number counts as unknown (0). */
    public void setHeight(String height) {
        // For example "185" becomes 185, while "185cm", "" or null become 0, since parseInt throws
        // NumberFormatException for each.
        this.height = toInt(height);
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWeight(String weight) {
        // Same rule as the text height: "80" gives 80, and "80.5" gives 0 because only whole
        // numbers parse.
        this.weight = toInt(weight);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Only NumberFormatException is caught, and it also covers null input.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
