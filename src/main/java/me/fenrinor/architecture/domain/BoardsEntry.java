/*
 * Holds one board as Gson reads it from the service's JSON, with its id and name bound to JSON
 * keys of the same names.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * A board (tab) of the games hall.
 */
public class BoardsEntry {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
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
}
