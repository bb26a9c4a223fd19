package com.ralreren.glivesports.entity;

import java.io.Serializable;

/**
 * A content tag: its id (the ad zone is chosen by it) and its name.
 */
public class Tag implements Serializable {

    public String id;
    public String name;
}
