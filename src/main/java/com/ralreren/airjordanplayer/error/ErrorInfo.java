package com.ralreren.airjordanplayer.error;

import java.io.Serializable;

/**
 * An error of the player: where it came from (domain), its code pair and a message and detail
 * for the reports.
 */
public class ErrorInfo implements Serializable {

    public enum Domain {
        /** The app server's interfaces (metadata, auth, vouchers); what is the server status. */
        NetInterface,
        /** The CDE stream proxy. */
        CDE,
        /** The system media player. */
        MediaPlayer,
        /** The player's own engine. */
        CorePlayer
    }

    /**
     * The statuses the app server's interfaces answer with, by code.
     */
    public enum ProxyServerInterfaceStatus {
        BUSINESS_CLASS_CONTINENTAL_IP_LIMITED(1),
        BUSINESS_CLASS_OVERSEAS_IP_LIMITED(2),
        BUSINESS_CLASS_USER_TOKEN_NOT_PROVIDED(3),
        BUSINESS_CLASS_VIDEO_NOFOUND(4),
        BUSINESS_CLASS_VOD_COPYRIGHTRE_STRICTIONS(5),
        BUSINESS_CLASS_PAID_VIDEO(6),
        BUSINESS_CLASS_ALBUM_VIDEO(7),
        BUSINESS_CLASS_AUTHEN_FAILED(8),
        BUSINESS_CLASS_TOKEN_FAILED(9),
        BUSINESS_CLASS_PREVIEWED(10),
        BUSINESS_CLASS_ANOTHER_MACHINE_LOGINED(11),
        MEDIA_SERVER_INFORMATION_ACCESS_FAILURE(21),
        MEDIA_SERVER_INFORMATION_ACCESS_TIMEOUT(22),
        MEDIA_SERVER_INFORMATION_ACCESS_DATAERROR(23),
        MEDIA_SERVER_INFORMATION_ACCESS_OTHERERROR(24),
        STREAM_LIVE_INTERFACE_ACCESS_FAILURE(31),
        STREAM_LIVE_INTERFACE_ACCESS_TIMEOUT(32),
        STREAM_LIVE_INTERFACE_ACCESS_DATAERROR(33),
        STREAM_LIVE_INTERFACE_ACCESS_OTHERERROR(34),
        BOSS_INTERFACE_ACCESS_FAILURE(41),
        BOSS_INTERFACE_ACCESS_TIMEOUT(42),
        BOSS_INTERFACE_ACCESS_DATAERROR(43),
        BOSS_INTERFACE_ACCESS_OTHERERROR(44),
        BOSS_INTERFACE_VOD_AUTHENTICATION(45),
        BOSS_INTERFACE_LIVE_AUTHENTICATION(46),
        OTHERERROR(99);

        private final int mValue;

        ProxyServerInterfaceStatus(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }

        /**
         * The status with the given code, or null for a code that is none of them.
         */
        public static ProxyServerInterfaceStatus create(int value) {
            for (ProxyServerInterfaceStatus status : values()) {
                if (status.mValue == value) {
                    return status;
                }
            }
            return null;
        }
    }

    private final Domain domain;
    private final int what;
    private final int extra;
    private final String message;
    private String detail;

    public ErrorInfo(Domain domain, int what, int extra, String message, String detail) {
        this.domain = domain;
        this.what = what;
        this.extra = extra;
        this.message = message;
        this.detail = detail;
    }

    public Domain getDomain() {
        return domain;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "ErrorInfo <" + domain + "," + what + "," + extra + "," + message + ">";
    }
}
