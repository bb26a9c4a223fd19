/*
 * Holds a result code and a list of tags, each made of an id and a description, with plain getters
 * and setters.
 */
package com.ralreren.glivesports.version3.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The channel tags the server keeps for the user; code 0 means the tags apply.
 */
public class MenuTags implements Serializable {

    /**
     * A Java int defaults to 0, so a code that was never set also reads as 0.
     */
    private int code;
    private List<Tags> tags;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    /**
     * Tags is an inner (non-static) class, so each instance holds its enclosing MenuTags, and
     * serializing a Tags also serializes that outer object.
     */
    public class Tags implements Serializable {
        private String id;
        private String desc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
