package com.ralreren.airjordanplayer.ui.player;

/**
 * The app's side for a user who has logged in and is no member: the server gave them an id and a
 * token, and no membership.
 */
class LoggedInUser extends NotLoggedInUser {
    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public String getUserId() {
        return "u-1";
    }

    @Override
    public String getUserToken() {
        return "sso-1";
    }
}
