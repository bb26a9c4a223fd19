/*
 * Static helpers for a video player screen: they report the native player and CDE service
 * versions, turn a swipe fraction into a clamped seek position, read and set window brightness,
 * and keep a brightness value in the app's "BrightnessName" SharedPreferences. They also check the
 * system auto-brightness mode, compute the music stream volume as a fraction, and format
 * millisecond durations as clock text. The methods share no state; on reads, a saved custom
 * brightness takes precedence over the "RecordBrightness" key.
 */
package com.ralreren.airjordanplayer.ui.player.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.ralreren.airjordanplayer.VideoPlayerIjk;
import com.ralreren.airjordanplayer.VideoPlayerInfrastructureContext;
import com.ralreren.airjordanplayer.utils.AmLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 播放器常用的工具类
 */
public class PlayerUtils {
    
    public static String getPlayerVersion() {
        return VideoPlayerIjk.getPlayerVersion();
    }

    public static String getCDEVersion() {
        return VideoPlayerInfrastructureContext.getGlobalCdeHelper().getServiceVersion();
    }

    /**
     * 获取进度变化值(用于快进快退、拖动进度等)
     * 
     * @param orientation 横竖屏模式
     * @param currentPosition 当前进度
     * @param scrollFraction 滑动比例
     * @param maxPosition 进度最大值
     * @return 最终计算完成的进度值（保证不越界）
     */
    public static int getProgressChange(int orientation, float currentPosition, float scrollFraction,
            int maxPosition) {
        // 横屏按总进度移动，竖屏按一半总进度移动；得到想要到达的新进度
        int newPosition = (int) (scrollFraction * (orientation == Configuration.ORIENTATION_LANDSCAPE ? maxPosition
                : (maxPosition / 2)) + currentPosition);
        // 保证新进度在[0, 总进度]范围内
        if (newPosition < 0) {
            newPosition = 0;
        }
        // Example: landscape, max 1000, current 900, fraction 0.3 gives 300 + 900 = 1200, clamped
        // here to 1000; portrait, current 100, fraction -0.5 gives -250 + 100 = -150, clamped
        // above to 0.
        if (newPosition > maxPosition) {
            newPosition = maxPosition;
        }
        return newPosition;
    }

    /**
     * 获取屏幕亮度值（0~1范围值，1表示最亮）
     * @param activity Activity
     */
    public static float getScreenBrightness(Activity activity)
    {
        if (null == activity)
        {
            // A missing activity yields 0, which a caller cannot tell apart from a real brightness
            // of 0.
            return 0;
        }
        
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Can be -1 when the window does not override brightness, so the documented 0~1 range does
        // not always hold.
        return lp.screenBrightness;
    }
    
    public static float getSavedBrightness(Context context) {
        float savedRecordBrightness = context.getApplicationContext().getSharedPreferences("BrightnessName", Context.MODE_PRIVATE).getFloat("CustomRecordBrightness", -1f);
        // -1 is the sentinel for "no custom value saved yet".
        if (savedRecordBrightness != -1) {
            // The key exists on this branch, so the 0.45 default is not used.
            return context.getApplicationContext().getSharedPreferences("BrightnessName", Context.MODE_PRIVATE).getFloat("CustomRecordBrightness", 0.45f);           
        } else {
            // Without a custom value, falls back to "RecordBrightness", or 0.45 if that is absent
            // too.
            return context.getApplicationContext().getSharedPreferences("BrightnessName", Context.MODE_PRIVATE).getFloat("RecordBrightness", 0.45f);
        }
    }


    public static void setSavedBrightness(Context context, float brightness) {
        AmLogger.i("save brightness %s", brightness);
        // -1 means follow the system, so it is not stored and any earlier custom value is kept;
        // commit() writes synchronously.
        if (brightness != -1) {
            context.getApplicationContext().getSharedPreferences("BrightnessName", Context.MODE_PRIVATE).
            edit().putFloat("CustomRecordBrightness", brightness).commit();
        }
    }
    
    /**
     * 获取是否自动调节亮度
     */
    public static boolean isAutoBrightness(Context context) {
        boolean automicBrightness = false;
        ContentResolver aContentResolver = context.getContentResolver();
        try {
          // Stays false when the setting cannot be read, since the exception is only printed.
          automicBrightness = Settings.System.getInt(aContentResolver,
              Settings.System.SCREEN_BRIGHTNESS_MODE)
              == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 设置屏幕亮度值
     * @param activity Activity
     * @param brightness 亮度值
     */
    public static void setScreenBrightness(Activity activity, float brightness){

        if (null == activity)
        {
            return ;
        }
        
        Window window = activity.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();

        //亮度为-1表示跟随系统亮度
        if(brightness == -1)
        {
            // -1 is the window's "no override" value, so the system brightness applies.
            lp.screenBrightness = -1;
        }else{
            // Other negative values become 0; values above 1 are passed through unchanged.
            lp.screenBrightness = (brightness <= 0 ? 0 : brightness);
        }
        
        window.setAttributes(lp);
    }
    
    
    /**
     * 获取系统音量百分比
     * @param audiomanager 音量管理
     */
    public static float getSystemVolumePercent(AudioManager audiomanager){
        //得到当前音量
        int currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC); 
        
        //获取最大音量
        int maxV = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        //音量占总音量百分比
        return (float)currentVolume / (float)maxV;
    }
    
    
    /**
     *  格式化时间
     *  @param unit 0为"HH:mm:ss"格式,1为"mm:ss"格式,其他返回null
     * @return 例如"01:00"
     */
    public static String formatTime(long ms_secord, int unit){
        Date d = null;
        long offset = 0;
        // With offset 0 the duration is treated as an instant after the epoch.
        d = new Date(ms_secord + offset);
        String formatStr = null;
        SimpleDateFormat sdf = null;

        if (unit == 0) {
            formatStr = "HH:mm:ss";
            sdf = new SimpleDateFormat(formatStr);
        } else if (unit == 1) {
            formatStr = "mm:ss";
            sdf = new SimpleDateFormat(formatStr);
        }

        if (sdf != null) {
            // UTC keeps the local zone offset out of the duration. Example: 3,725,000 ms gives
            // "01:02:05" for unit 0 and "02:05" for unit 1. HH is hour of day, so 25 hours
            // (90,000,000 ms) shows "01:00:00".
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.format(d);
        } else {
            // Reached for any unit other than 0 or 1.
            return null;
        }
      }
}
