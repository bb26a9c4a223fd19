package com.ralreren.component.analytics.measure;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as analytics sees it: an id ("unlogin" after logout) and its privileges.
 */
public class UserAccount {

    private String userID;
    private List<String> privileges = new ArrayList<>();

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public List<String> getPrivileges() {
        return privileges;
    }
}
