/*
 * Static helpers for converting dp and other units against a Context's display metrics, reading
 * screen size, checking and masking phone numbers, formatting timestamps, and sending events
 * through Agnes.getInstance(). Each report method finds the app record for APP_ID the same way,
 * builds one event, adds its properties and hands it to agnes.report. Apart from APP_ID, the
 * helpers keep no state of their own.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.letv.tracker2.agnes.Agnes;
import com.letv.tracker2.agnes.App;
import com.letv.tracker2.agnes.Event;
import com.letv.tracker2.enums.AppType;
import com.letv.tracker2.enums.EventType;
import com.letv.tracker2.enums.Key;
import com.letv.tracker2.enums.Operation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 常用函数库
 */
public class CommonUtils {
    public final static String APP_ID = "Ralreren";

    /**
     * Scales by the display density, so 10 dp at a density of 2.0 returns 20.0 pixels. The result
     * is a float and is not rounded.
     */
    public static float getDipPixels(Context context, int dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static void reportacStartData(String show) {
        Agnes agnes = Agnes.getInstance();
        App app;
        // APP_ID is used as an AppType enum name when one matches; otherwise the plain string
        // lookup is used. Each report method repeats the same choice.
        if (AppType.isExsited(APP_ID))
            app = agnes.getApp(AppType.valueOf(APP_ID));
        else
            app = agnes.getApp(APP_ID);
        Event event = app.createEvent(EventType.acStart);
        // The start time is the current epoch time in milliseconds, written as a decimal string.
        event.addProp(Key.StartTime, System.currentTimeMillis() + "");
        event.addProp(Key.Show, show);
        agnes.report(event);
    }

    public static void reportacEndData(String show) {
        Agnes agnes = Agnes.getInstance();
        App app;
        if (AppType.isExsited(APP_ID))
            app = agnes.getApp(AppType.valueOf(APP_ID));
        else
            app = agnes.getApp(APP_ID);
        Event event = app.createEvent(EventType.acEnd);
        event.addProp(Key.EndTime, System.currentTimeMillis() + "");
        event.addProp(Key.Show, show);
        agnes.report(event);
    }

    public static void reportClickData(String widgetName) {
        Agnes agnes = Agnes.getInstance();
        App app;
        if (AppType.isExsited(APP_ID))
            app = agnes.getApp(AppType.valueOf(APP_ID));
        else
            app = agnes.getApp(APP_ID);
        Event event = app.createEvent(EventType.Click);
        event.setOperationMethod(Operation.Click);
        event.addProp(Key.WidgetName, widgetName);
        agnes.report(event);
    }

    /**
     * Unlike the widget overload, the event type is the caller's eventId and every map entry
     * becomes a property. A null or empty map sends the event with no properties.
     */
    public static void reportClickData(String eventId, Map<String, String> props) {
        Agnes agnes = Agnes.getInstance();
        App app;
        if (AppType.isExsited(APP_ID))
            app = agnes.getApp(AppType.valueOf(APP_ID));
        else
            app = agnes.getApp(APP_ID);
        Event event = app.createEvent(eventId);
        event.setOperationMethod(Operation.Click);
        if (props != null && props.size() > 0) {
            Set<Map.Entry<String, String>> set = props.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                event.addProp(entry.getKey(), entry.getValue());
            }
        }
        // The map is logged through String.valueOf, so a null map prints as null.
        Log.d("agnes.report", "eventId is " + eventId + ", props is " + String.valueOf(props));
        agnes.report(event);
    }

    public static float getRawSize(Context context, int unit, float value) {
        Resources res;
        // A null context falls back to Resources.getSystem(), so the method can run without an app
        // Context at hand.
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }

    /**
     * 校验手机号代码逻辑  
     *
     * @param mobiles
     *            匹配的手机号  
     * @return 校验通过返回true，否则返回false  
     */
    public static boolean isMobileNO(String mobiles)
    {
        if(TextUtils.isEmpty(mobiles)){
            return false;
        }
        String telRegex = "[1][3587]\\d{9}";// "[1]"代表第1位为数字1，"[3587]"代表第二位可以为3、5、8、7中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // matches needs the whole string to fit, so 13812345678 passes while 12812345678 or a
        // 12-digit number fails.
        if (mobiles.matches(telRegex))
            return true;
        else 
            return false;
    } 

    public static String hidePhoneNum(String phones){
        if(TextUtils.isEmpty(phones)){
            return null;
        }
        // Keeps the first three characters and everything from index 7, so 13812345678 becomes
        // 138****5678.
        return phones.substring(0,3)+"****"+phones.substring(7);
    }

    public static String stampToDate(String s){ 
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        // The input is in epoch seconds, and a non-numeric string throws NumberFormatException.
        // Multiplying by 1000 turns 1 into 1000 ms, and the date is formatted in the default time
        // zone.
        long lt = new Long(s); 
        Date date = new Date(lt * 1000L); 
        res = simpleDateFormat.format(date); 
        return res; 
    } 
}
