/*
 * Login callback that, when login succeeds, makes the enclosing runnable load the user-status url
 * so the web page can see the new session.
 */
package com.ralreren.glivesports.race.ui;

import com.ralreren.glivesports.services.LoginService;

class RaceDetailActivity$JsInterface$1$1 implements LoginService.LetvLoginCallBack {
    final RaceDetailActivity$JsInterface$1 owner;

    RaceDetailActivity$JsInterface$1$1(RaceDetailActivity$JsInterface$1 owner) {
        this.owner = owner;
    }

    @Override
    public void success() {
        owner.setCookies();
    }
}
