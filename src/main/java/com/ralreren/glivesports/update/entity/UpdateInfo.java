package com.ralreren.glivesports.update.entity;

import java.io.Serializable;

/**
 * The server's answer to the update check: the newest version, its notes and where to get it,
 * and how the app should update (updateType, a number the Gson adapter turns into UpdateType).
 */
public class UpdateInfo implements Serializable {

    private static final long serialVersionUID = -1538720135434117425L;

    public enum UpdateType {
        LatestVersion, Remind, Force, Silent, Other
    }

    private String versionName;
    private String content;
    private String downloadUrl;
    private UpdateType updateType;

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }
}
