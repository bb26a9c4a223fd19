/*
 * Holds an id and a team name, each tagged with the project's JsonAttribute annotation, which
 * gives a key and a descriptive comment, and prints both values in toString.
 */
package com.ralreren.glivesports.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;
import com.ralreren.glivesports.json.JsonAttribute;

public class LeciEntity extends BaseEntity {

    /**
     * Public fields with no accessors, read and written directly.
     */
    @JsonAttribute(value = "id", comment = "乐词ID")
    public String id;

    @JsonAttribute(value = "name", comment = "球队名称")
    public String name;

    @Override
    public String toString() {
        return "LeciEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

}
