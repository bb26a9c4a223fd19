// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the apps it knows.
package com.letv.tracker2.enums;

public enum AppType {

    Letv("Letv"),
    Ralreren("Ralreren");

    private final String appId;

    AppType(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** Whether an app type has this app id. */
    public static boolean isExsited(String id) {
        for (AppType at : values()) {
            if (at.getAppId().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
