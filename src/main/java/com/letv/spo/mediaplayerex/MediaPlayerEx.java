/*
 * Extends MediaPlayer with extra info codes and a capability query, and adds a Factory that picks
 * and builds a concrete player. The type is resolved in a fixed order. A "player" entry in a
 * properties file on external storage wins unless it is 0. Otherwise a three-character cfg string
 * is compared with a three-character system property. Failing that, the property's last character
 * or the Android SDK level decides. sniff resolves with an empty cfg, then re-chooses by URL
 * scheme whenever the result is not TYPE_Android. newInstance maps the resolved type to a wrapper
 * class.
 */
package com.letv.spo.mediaplayerex;

import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

public class MediaPlayerEx extends MediaPlayer {
    private static final String TAG = "MediaPlayerEx";

    public static final int MEDIA_INFO_BUFFERING_PERCENT = 704;

    public static final int MEDIA_INFO_NEXT_DATASOURCE = 6001;

    /**
     * 播放支持音频格式不支持音频解码信息
     */
    public static final int MEDIA_INFO_LETV_AUDIO_UNSUPPORT = 0x0FFF1001;

    /**
     * 播放支持视频格式不支持视频解码信息
     */
    public static final int MEDIA_INFO_LETV_VIDEO_UNSUPPORT = 0x0FFF2001;

    /**
     * dolby vr audio not supported
     */
    public static final int MEDIA_INFO_DOLBY_360_VR_AUDIO = 50001;

    /**
     * The first video frame was drawn.
     */
    public static final int MEDIA_INFO_RENDERING_START = MEDIA_INFO_VIDEO_RENDERING_START;

    /**
     * 播放器播放功能
     */
    public static final int KEY_SWITCH_DATA_SOURCE = 0;

    /**
     * getVersion returns this string.
     */
    private static final String COMBINE_VERSION = "1.2.4";

    /**
     * queryCapability 判断播放器是否支持某种功能
     */
    public boolean queryCapability(int key) {
        Log.d(TAG, "queryCapability: " + key);
        // Only KEY_SWITCH_DATA_SOURCE on a SpoPlayer instance yields true; every other key or
        // subclass falls through to false.
        switch (key) {
            case KEY_SWITCH_DATA_SOURCE:
                if (this instanceof SpoPlayer) {
                    return true;
                }
        }
        return false;
    }

    public static String getVersion() {
        return COMBINE_VERSION;
    }

    public static final class Factory {

        /**
         * These are the integers stored in the config file's "player" entry and compared
         * throughout the factory.
         */
        public static final int TYPE_Auto = 0; // 根据特征值自动选择
        public static final int TYPE_Android = 1;
        public static final int TYPE_Spo = 2;
        public static final int TYPE_Exff = 3;

        private Factory() {
        }

        public static int sniff(String method) {
            return sniff(method, false);
        }

        public static int sniff(String method, boolean isOpenSource) {
            // The empty cfg has length 0, so the three-character comparison is skipped.
            int player = decideWhichPlayer("");

            if (player != TYPE_Android) {
                if (isOpenSource)
                    player = TYPE_Exff;
                else if (method.indexOf("http://") == 0
                        || method.indexOf("https://") == 0)
                    player = TYPE_Spo;
                else if (method.indexOf("rtmp://") == 0)
                    player = TYPE_Exff;
                else
                    player = TYPE_Android;
            }

            return player;
        }

        public static MediaPlayerEx newInstance(int type) {
            return newInstance(type, "", "");
        }

        public static MediaPlayerEx newInstance(int type, String liveSource,
                                                String vodSource) {
            return newInstance(type, liveSource, vodSource, "");
        }

        public static MediaPlayerEx newInstance(int type, String liveSource,
                                                String vodSource, String cfg) {
            Log.i(TAG, "[PLAYER_INFO] Using MediaPlayerEx");
            Log.i(TAG, "[PLAYER_INFO] BuildType = release, Version = 1.2.4, build by builder at 2016-11-04:07-14");

            MediaPlayerEx player = null;

            // An explicit type skips every config lookup; only TYPE_Auto goes through
            // decideWhichPlayer.
            if (type == TYPE_Auto) {
                type = decideWhichPlayer(cfg);
            }

            Log.d(TAG, "Using MediaPlayerEx type = " + type);
            switch (type) {
                case TYPE_Android:
                    player = new AndroidMediaPlayerWrapper();
                    break;
                case TYPE_Spo:
                    player = new SpoPlayer(liveSource, vodSource);
                    break;
                // TYPE_Exff and any unlisted value also get the Android wrapper here.
                default:
                    player = new AndroidMediaPlayerWrapper();
            }
            return player;
        }

        /**
         * 12 3 优先级 1表示支持该格式 0表示不支持, 1,2级高于3级 1表示1级 2表示2级 不是以上情况选择3级
         */
        private static int decideWhichPlayer(String cfg) {

            // A non-zero "player" value in this file is returned as it is, without range checks,
            // bypassing the property logic.
            final String cfgFile = "/sdcard/Letv/player.cfg";
            int player = getPlayerTypeFromConfig(cfgFile);

            if (player == TYPE_Auto) {
                String property = Utils
                        .getSystemProperties("media.exo.support.level");
                Log.d(TAG, "decideWhichPlayer(), config: " + cfg
                        + ", property: " + property);

                // Position 0 concerns live and position 1 on-demand, where a '1' in cfg against a
                // '0' in the property gives Android. Example: cfg "101" with property "002" gives
                // TYPE_Android at position 0. Position 2 compares levels.
                if (null != cfg && cfg.length() == 3
                        && property.length() == 3) {
                    // 如果有直接配置文件优先级高于系统配置
                    if (cfg.charAt(0) == '1' && property.charAt(0) == '0') {
                        // 直播不用exff播放器，如果1级为1的情况
                        player = TYPE_Android;
                    } else if (cfg.charAt(1) == '1' && property.charAt(1) == '0') {
                        // 点播不用exff播放器，如果2级为1的情况
                        player = TYPE_Android;
                    } else {
                        // A property level of '0' always selects Android, whatever cfg holds.
                        if (property.charAt(2) == '0') {
                            // exff播放器不支持的播放模式 使用android 默认播放器。
                            player = TYPE_Android;
                        } else {
                            // Android is set before parsing, so a non-digit character that makes
                            // parseInt throw leaves TYPE_Android. Example: cfg "002" with property
                            // "113" gives 2 ≤ 3, so TYPE_Spo; cfg "004" gives 4 > 3, so
                            // TYPE_Android.
                            player = TYPE_Android;
                            try {
                                int propertyVal = Integer.parseInt(String
                                        .valueOf(property.charAt(2)));
                                int cfgVal = Integer.parseInt(String.valueOf(cfg
                                        .charAt(2)));

                                if (cfgVal > propertyVal)
                                    player = TYPE_Android;
                                else
                                    player = TYPE_Spo;
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                } else {
                    // 判断config 配置区域
                    if (property.endsWith("1")) {
                        // When cfg is not three characters, a property ending in '1', such as
                        // "011", picks Spo; anything else falls back to the SDK level.
                        player = TYPE_Spo;
                    } else {
                        player = getPlayerFromAndroidVersionOrModel();
                    }
                }
            }
            return player;
        }

        /**
         * Returns TYPE_Auto when the file is missing or a directory, or when "player" is absent or
         * not an integer. parseInt(null) throws and is caught by the general Exception branch.
         */
        private static int getPlayerTypeFromConfig(String cfgFile) {
            int player = TYPE_Auto;
            File configFile = new File(cfgFile);
            try {
                if (configFile.exists() && !configFile.isDirectory()) {
                    Properties pro = new Properties();
                    Log.d(TAG, "use config:" + cfgFile + " to select player");
                    FileInputStream inputStream = new FileInputStream(configFile);
                    pro.load(inputStream);
                    player = Integer.parseInt(pro.getProperty("player"));
                    inputStream.close();
                }
            } catch (FileNotFoundException e) {
                Log.d(TAG, "file not found: " + e.getMessage());
            } catch (Exception e) {
                Log.d(TAG, "fail to read file: " + e.getMessage());
            }

            return player;
        }

        /**
         * API level 23 (M) or higher selects TYPE_Spo; lower levels select TYPE_Android.
         */
        private static int getPlayerFromAndroidVersionOrModel() {
            int player;
            Log.d(TAG, "[PLAYER_INFO] model = " + Build.MODEL);
            Log.d(TAG, "android level " + Build.VERSION.SDK);
            // android level 23 使用spo播放器。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                player = TYPE_Spo;
            } else {
                player = TYPE_Android;
            }

            return player;
        }
    }
}
