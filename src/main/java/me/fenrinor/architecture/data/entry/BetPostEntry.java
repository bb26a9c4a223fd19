/*
 * Request body for placing a bet, written by Gson. The SerializedName keys fix the JSON names, so
 * renaming a Java field leaves the sent format unchanged. By default a ClientInfo with preset
 * device values is attached and written as the nested clientInfo object.
 */
package me.fenrinor.architecture.data.entry;

import com.google.gson.annotations.SerializedName;

public class BetPostEntry {
    @SerializedName("betOption")
    private String betOption;
    @SerializedName("bets")
    private int bets;
    @SerializedName("handicap")
    private float handicap;
    /**
     * Boxed Long: an unset matchId stays null and Gson leaves it out by default, while unset
     * primitive fields such as bets are sent as 0.
     */
    @SerializedName("matchId")
    private Long matchId;
    @SerializedName("odds")
    private float odds;
    /**
     * The Java field userId is written and read under the key fuserId.
     */
    @SerializedName("fuserId")
    private Long userId;
    /**
     * Stays -9 unless setSportType is called, and that value is then sent as is.
     */
    @SerializedName("sportType")
    private int sportType = -9;

    /**
     * Created with each bet so a client block is always present; after setClientInfo(null), Gson's
     * default null handling drops the key.
     */
    @SerializedName("clientInfo")
    private ClientInfo clientInfo = new ClientInfo();

    public String getBetOption() {
        return betOption;
    }

    public void setBetOption(String betOption) {
        this.betOption = betOption;
    }

    public int getBets() {
        return bets;
    }

    public void setBets(int bets) {
        this.bets = bets;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public float getHandicap() {
        return handicap;
    }

    public void setHandicap(float handicap) {
        this.handicap = handicap;
    }

    public Long getMatchId() {
        return matchId;
    }

    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public float getOdds() {
        return odds;
    }

    public void setOdds(float odds) {
        this.odds = odds;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Device description with fixed defaults; callers override single fields through the setters
     * before serializing.
     */
    public static class ClientInfo {
        @SerializedName("deviceCode")
        private String deviceCode = "Red Mi Note2";
        @SerializedName("osVersion")
        private String osVersion = "5.0.1";
        @SerializedName("platform")
        private int platform = 1;
        @SerializedName("osType")
        private int osType = 2;
        @SerializedName("version")
        private String version = "1001";

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public int getOsType() {
            return osType;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

}
