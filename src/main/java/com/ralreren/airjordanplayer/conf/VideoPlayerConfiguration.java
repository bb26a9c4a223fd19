/*
 * Holds the player's settings and builds them through a nested builder that checks required
 * identifiers before handing out the object. The no-arg constructor fills defaults for the port,
 * the debug and logging flags, the log path and the API type. Each builder method overwrites
 * values on one shared instance. create returns that instance only when the app identifier and all
 * four VRS and Live platform IDs are non-blank, and null otherwise. The big-data statistics switch
 * is static, so it applies process-wide rather than per configuration.
 */
package com.ralreren.airjordanplayer.conf;

import android.os.Environment;

import java.io.Serializable;

public class VideoPlayerConfiguration implements Serializable {
    private static final String mVersion = "1.0.10";

    /**
     * Defaults to 6990 in the constructor; the builder and setter accept any int without a range
     * check.
     */
    private int mCdePort;

    /**
     * 在VRS后台指定媒资体系
     */
    private String mVrsBackendAssignedPlatformID;
    /**
     * 在VRS后台指定的媒资体系的子平台
     */
    private String mVrsBackendAssignedSubplatformID;

    /**
     * 在Live后台指定媒资体系
     */
    private String mLiveBackendAssignedPlatformID;
    /**
     * 在Live后台指定的媒资体系的子平台
     */
    private String mLiveBackendAssignedSubplatformID;

    /**
     * Defaults to RELEASE; useApi or setApiType can set it to null, which create does not reject.
     */
    private VideoPlayerApiType apiType;

    /**
     * 日志存放路径
     */
    private String loggingFilePath;

    /**
     * 调试模式
     */
    private boolean enableDebug;

    /**
     * 是否启用日志
     */
    private boolean enableLogging;

    /**
     * 应用的唯一标识
     */
    private String appIdentifier;

    /**
     * <p>大数据统计设置变量</p>
     */
    private static boolean sEnableBigDataStatistic = true;

    public VideoPlayerConfiguration() {
        mCdePort = 6990;
        enableDebug = true;
        enableLogging = true;
        try {
            // Uses external storage when it is mounted, else the data directory. If the lookup
            // throws, the path stays null, and the builder's enableLogging replaces it in either
            // case.
            loggingFilePath = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                    Environment.getExternalStorageDirectory() :
                    Environment.getDataDirectory()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiType = VideoPlayerApiType.RELEASE;
    }

    public String getmVrsBackendAssignedPlatformID() {
        return mVrsBackendAssignedPlatformID;
    }

    public void setmVrsBackendAssignedPlatformID(String mVrsBackendAssignedPlatformID) {
        this.mVrsBackendAssignedPlatformID = mVrsBackendAssignedPlatformID;
    }

    public String getmVrsBackendAssignedSubplatformID() {
        return mVrsBackendAssignedSubplatformID;
    }

    public void setmVrsBackendAssignedSubplatformID(String mVrsBackendAssignedSubplatformID) {
        this.mVrsBackendAssignedSubplatformID = mVrsBackendAssignedSubplatformID;
    }

    public String getmLiveBackendAssignedPlatformID() {
        return mLiveBackendAssignedPlatformID;
    }

    public void setmLiveBackendAssignedPlatformID(String mLiveBackendAssignedPlatformID) {
        this.mLiveBackendAssignedPlatformID = mLiveBackendAssignedPlatformID;
    }

    public String getmLiveBackendAssignedSubplatformID() {
        return mLiveBackendAssignedSubplatformID;
    }

    public void setmLiveBackendAssignedSubplatformID(String mLiveBackendAssignedSubplatformID) {
        this.mLiveBackendAssignedSubplatformID = mLiveBackendAssignedSubplatformID;
    }

    public VideoPlayerApiType getApiType() {
        return apiType;
    }

    public void setApiType(VideoPlayerApiType apiType) {
        this.apiType = apiType;
    }

    public String getLoggingFilePath() {
        return loggingFilePath;
    }

    public void setLoggingFilePath(String loggingFilePath) {
        this.loggingFilePath = loggingFilePath;
    }

    /**
     * Static state shared by every instance and not written when an instance is serialized. A
     * deserialized configuration therefore sees the current process value, not the one at save
     * time.
     */
    public static boolean isEnableBigDataStatistic() {
        return sEnableBigDataStatistic;
    }

    public static void setEnableBigDataStatistic(boolean enableBigDataStatistic) {
        sEnableBigDataStatistic = enableBigDataStatistic;
    }

    public boolean isEnableDebug() {
        return enableDebug;
    }

    public void setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
    }

    public boolean isEnableLogging() {
        return enableLogging;
    }

    public void setEnableLogging(boolean enableLogging) {
        this.enableLogging = enableLogging;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public int getCdePort() {
        return mCdePort;
    }

    public void setCdePort(int mCdePort) {
        this.mCdePort = mCdePort;
    }

    /**
     * Each call returns a fresh builder holding a new default configuration, so builders never
     * share state.
     */
    public static VideoPlayerConfigurationBuilder builder() {
        return new VideoPlayerConfigurationBuilder();
    }

    public static class VideoPlayerConfigurationBuilder {
        private VideoPlayerConfiguration mConfiguration;

        /**
         * Package-private, so code outside the package gets a builder through
         * VideoPlayerConfiguration.builder().
         */
        VideoPlayerConfigurationBuilder() {
            mConfiguration = new VideoPlayerConfiguration();
        }

        // 最终返回的配制信息，配置无效时返回null
        public VideoPlayerConfiguration create() {
            // Returns the builder's own instance, not a copy. Calling create twice gives the same
            // object, and later builder calls change a configuration already handed out.
            return isValidConfiguration() ? mConfiguration : null;
        }

        public VideoPlayerConfigurationBuilder appIdentifier(String appIdentifier) {
            mConfiguration.setAppIdentifier(appIdentifier);
            return this;
        }

        /**
         * Both VRS IDs are set together; a null or blank one makes create return null.
         */
        public VideoPlayerConfigurationBuilder vrsBackendVoucher(String vrsBackendAssignedPlatformID,
                                                                 String vrsBackendAssignedSubplatformID) {
            mConfiguration.setmVrsBackendAssignedPlatformID(vrsBackendAssignedPlatformID);
            mConfiguration.setmVrsBackendAssignedSubplatformID(vrsBackendAssignedSubplatformID);
            return this;
        }

        public VideoPlayerConfigurationBuilder liveBackendVoucher(String liveBackendAssignedPlatformID,
                                                                  String liveBackendAssignedSubplatformID) {
            mConfiguration.setmLiveBackendAssignedPlatformID(liveBackendAssignedPlatformID);
            mConfiguration.setmLiveBackendAssignedSubplatformID(liveBackendAssignedSubplatformID);
            return this;
        }

        /**
         * Sets the flag and the path together. A null path clears the constructor's default path
         * whether or not logging is enabled.
         */
        public VideoPlayerConfigurationBuilder enableLogging(boolean enableLogging, String loggingFilePath) {
            mConfiguration.setEnableLogging(enableLogging);
            mConfiguration.setLoggingFilePath(loggingFilePath);
            return this;
        }

        public VideoPlayerConfigurationBuilder useApi(VideoPlayerApiType apiType) {
            mConfiguration.setApiType(apiType);
            return this;
        }

        public VideoPlayerConfigurationBuilder enableDebug(boolean enableDebug) {
            mConfiguration.setEnableDebug(enableDebug);
            return this;
        }

        public VideoPlayerConfigurationBuilder setCdePort(int cdePort) {
            mConfiguration.setCdePort(cdePort);
            return this;
        }

        private boolean isValidConfiguration() {
            // Each of the five strings must be non-null and non-empty after trim; port, API type,
            // debug and logging are not checked. Example: an appIdentifier of "  " trims to empty,
            // so create returns null.
            return mConfiguration.getAppIdentifier() != null
                    && !mConfiguration.getAppIdentifier().trim().isEmpty()
                    && mConfiguration.getmVrsBackendAssignedPlatformID() != null
                    && !mConfiguration.getmVrsBackendAssignedPlatformID().trim().isEmpty()
                    && mConfiguration.getmVrsBackendAssignedSubplatformID() != null
                    && !mConfiguration.getmVrsBackendAssignedSubplatformID().trim().isEmpty()
                    && mConfiguration.getmLiveBackendAssignedPlatformID() != null
                    && !mConfiguration.getmLiveBackendAssignedPlatformID().trim().isEmpty()
                    && mConfiguration.getmLiveBackendAssignedSubplatformID() != null
                    && !mConfiguration.getmLiveBackendAssignedSubplatformID().trim().isEmpty();
        }

    }

    public enum VideoPlayerApiType {
        DEVELOP, STAGING, RELEASE
    }
}
