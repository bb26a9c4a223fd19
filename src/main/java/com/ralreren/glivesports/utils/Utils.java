/*
 * Gathers unrelated helpers for the screens: unit and text formatting, time display, device and
 * app identity, list and grid sizing, image rotation and saving, and file copy, delete and size.
 * Most methods are static and keep nothing; the shared state is the weak reference to the running
 * activity and the "utils_sp" preference file holding the device hash id and the news store time.
 * Several methods reach the application through ClientApplication.instance, so that object must be
 * set before they run. The time methods share parseTime, which takes epoch numbers or three date
 * patterns.
 */
package com.ralreren.glivesports.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;
import com.ralreren.glivesports.version3.service.MenuService;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers of the app's screens.
 */
public class Utils {
    private static final String TAG = "Utils";
    /**
     * A preference file of its own, apart from SharedPreferenceUtils.FILE_NAME, so clearing that
     * file leaves these keys intact.
     */
    private static final String SP_UTILS = "utils_sp";
    private static final String KEY_DEVICE_HASH_ID = "device_hash_id";
    private static final String KEY_NEWS_STORE_TIME = "news_store_time";

    /** True while the app has a started activity. */
    public static boolean isActive = true;

    /**
     * Weak, so holding the running activity here never keeps a finished activity in memory; get()
     * can return null once it is collected.
     */
    private static WeakReference<Activity> sRunningActivity;

    /**
     * Adding 0.5 before the cast rounds to nearest for positive values: 3dp at density 1.5 gives
     * 4.5 + 0.5 = 5px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The first limit characters of the text followed by "..." when it is longer.
     */
    public static String formatString(String text) {
        return formatString(text, 10);
    }

    public static String formatString(String text, int limit) {
        if (text == null) {
            return "";
        }
        // With the default limit 10, "abcdefghijkl" becomes "abcdefghij..."; text of exactly 10
        // characters is left as is.
        return text.length() > limit ? text.substring(0, limit) + "..." : text;
    }

    /**
     * The activity last resumed, kept by ClientApplication.
     */
    public static Activity getRunningActivity() {
        return sRunningActivity == null ? null : sRunningActivity.get();
    }

    public static void setRunningActivity(Activity activity) {
        // Null clears the reference instead of wrapping null.
        sRunningActivity = activity == null ? null : new WeakReference<Activity>(activity);
    }

    /**
     * True when this app's process is the foreground one.
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named like the package counts, so a secondary process of the app
            // never matches, and the first match decides the answer.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * True while the activity can still show a dialog or take a result.
     */
    public static boolean isActivityReady(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static Date parseTime(String time) {
        if (time == null || time.trim().length() == 0) {
            return null;
        }
        String t = time.trim();
        // Ten digits are read as epoch seconds and 11 to 13 as milliseconds: "1500000000" becomes
        // 1500000000000 ms.
        if (t.matches("\\d{10,13}")) {
            long v = Long.parseLong(t);
            return new Date(t.length() == 10 ? v * 1000 : v);
        }
        // Longest pattern first: parsing is lenient and ignores trailing text, so a shorter
        // pattern tried first would accept a full time and drop its seconds.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p, Locale.getDefault()).parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * The time reformatted with the pattern; the text itself when it isn't a time.
     */
    public static String formateUpdateDate(String time, String pattern) {
        Date date = parseTime(time);
        // Unparseable text comes back unchanged, and null becomes "".
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * When something was updated: as showNewsTime, with the month and day past the day.
     */
    public static String formateUpdateDate(String time, Context context) {
        return showNewsTime(context, time, "MM-dd");
    }

    /**
     * A video's length in seconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formateUpdateDate(long duration) {
        // 3725 seconds gives h=1, m=2, sec=5, shown as "1:02:05"; 125 gives "2:05". Locale.US
        // keeps Western digits whatever the device language.
        long h = duration / 3600, m = duration % 3600 / 60, sec = duration % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec) : String.format(Locale.US, "%d:%02d", m, sec);
    }

    /**
     * "just now", "n minutes ago" and "n hours ago" within the day, else the time in the pattern.
     */
    public static String showNewsTime(Context context, String time, String pattern) {
        Date date = parseTime(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // A time in the future gives a negative diff and skips every relative branch, so it is
        // shown in the pattern.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) {
            return context.getString(R.string.core_time_just_now);
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return context.getString(R.string.core_time_minutes_ago, diff / (60 * 1000L));
        }
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            // Whole hours, rounded down: 90 minutes ago passes 1 to the hours string.
            return context.getString(R.string.core_time_hours_ago, diff / (60 * 60 * 1000L));
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String showRecommendNewsTime(Context context, String time) {
        // Keeps the hour and minute for times older than a day.
        return showNewsTime(context, time, "MM-dd HH:mm");
    }

    /**
     * Counts of ten thousand and more as "1.2万"-style text.
     */
    public static String formatCommentSum(long sum) {
        // Negative counts show as 0; from 10000 on, the value is divided by 10000 with at most one
        // decimal, so 15000 gives "1.5" and 10000 gives "1", each followed by the
        // core_ten_thousand string.
        if (sum < 10000) {
            return String.valueOf(Math.max(sum, 0));
        }
        return new DecimalFormat("0.#").format(sum / 10000.0) + ClientApplication.instance.getString(R.string.core_ten_thousand);
    }

    public static String formatTalentZanSum(long sum) {
        return formatCommentSum(sum);
    }

    /**
     * "12" for 12.0, "12.5" for 12.5; the text itself when it isn't a number.
     */
    public static String getIntOrFloat(String number) {
        try {
            double d = Double.parseDouble(number);
            // Whole values drop the fraction and others keep up to two decimals, so "3.14159"
            // gives "3.14". Infinity is excluded because casting it to long would give
            // Long.MAX_VALUE.
            return d == Math.floor(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : new DecimalFormat("0.##").format(d);
        } catch (Exception e) {
            // Null makes parseDouble throw NullPointerException, which is also caught here, and
            // yields "".
            return number == null ? "" : number;
        }
    }

    /**
     * The number in the text, 0 when there is none.
     */
    public static double judgeData(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            // Null or non-numeric text gives 0, so a real 0 and bad input can't be told apart.
            return 0;
        }
    }

    /**
     * Splits at each occurrence of the separator, taken literally.
     */
    public static String[] split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return new String[0];
        }
        int start = 0;
        int idx;
        // Empty parts are kept, unlike String.split: "a,,b," with "," gives "a", "", "b", "".
        while ((idx = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, idx));
            start = idx + separator.length();
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    public static boolean endWithGif(String url) {
        return url != null && url.toLowerCase(Locale.US).endsWith(".gif");
    }

    /**
     * The name followed by the admin and the big-V marks, where their drawable ids are not 0.
     */
    public static CharSequence leftNameAndRightImage(Context context, int leftDrawableId, int rightDrawableId, String name) {
        SpannableStringBuilder sb = new SpannableStringBuilder(name == null ? "" : name);
        // The left mark goes in before the right one; each is a single space covered by an
        // ImageSpan at the drawable's own size, so the text grows by one character per mark.
        for (int id : new int[]{leftDrawableId, rightDrawableId}) {
            if (id != 0) {
                Drawable d = context.getResources().getDrawable(id);
                if (d != null) {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    int s = sb.length();
                    sb.append(" ");
                    sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), s, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sb;
    }

    /**
     * True when some of the view lies within the screen.
     */
    public static boolean checkIsVisible(Context context, View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect is false when the view is fully clipped or scrolled off; isShown has
        // already ruled out a hidden view or ancestor.
        return view.getLocalVisibleRect(rect);
    }

    /**
     * True when the user allows this app's notifications.
     */
    public static boolean checkNotify(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the answer is true.
        return nm == null || nm.areNotificationsEnabled();
    }

    public static void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getStateBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no status_bar_height dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data values that aren't text, such as integers, come back through
            // String.valueOf.
            return info.metaData == null || info.metaData.get(key) == null ? "" : String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            return "";
        }
    }

    public static int getLeVersionCode(Context context) {
        try {
            // 0 when the package info can't be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getLeVersionName(Context context) {
        return DeviceUtil.getAppVersionName(context);
    }

    public static String getAppUniqueToken(Context context) {
        return DeviceUtil.getAppUniqueToken(context);
    }

    /**
     * The Wi-Fi MAC address, "" when it can't be read.
     */
    public static String getMAC(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing WifiManager and missing connection info both give "".
            String mac = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An id of this device that the app keeps: the MD5 of the device id, stored on first use.
     */
    public static String getDeviceHashId() {
        Context c = ClientApplication.instance;
        String id = c.getSharedPreferences(SP_UTILS, Context.MODE_PRIVATE).getString(KEY_DEVICE_HASH_ID, null);
        // The first call hashes the device id and stores it through saveDeviceHashId(true), which
        // hashes it again; later calls read the stored value until saveDeviceHashId(false) removes
        // it.
        if (id == null) {
            id = MD5Util.md5(DeviceUtil.getDeviceId(c));
            saveDeviceHashId(true);
        }
        return id;
    }

    /**
     * With true, stores the device hash id; with false, forgets it.
     */
    public static void saveDeviceHashId(boolean save) {
        Context c = ClientApplication.instance;
        if (save) {
            c.getSharedPreferences(SP_UTILS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_DEVICE_HASH_ID, MD5Util.md5(DeviceUtil.getDeviceId(c))).apply();
        } else {
            c.getSharedPreferences(SP_UTILS, Context.MODE_PRIVATE).edit().remove(KEY_DEVICE_HASH_ID).apply();
        }
    }

    /**
     * The user's own menu tags as the menu store holds them (MenuService.getFavouriteTags, read
     * with isFirstSync), once they are set; before that the tags the server last sent, as stored
     * under Constants.CHANNEL_TAGS (null when none are stored).
     */
    public static MenuTags getMenuTags(Activity activity, boolean isFirstSync) {
        // Falls back to the application context when no activity is given.
        Context context = activity != null ? activity : ClientApplication.instance;
        String own = MenuService.getInstance().getFavouriteTags(context, isFirstSync);
        if (TextUtils.isEmpty(own)) {
            // Empty favourites fall back to the stored server tags; Dao.getMenuTags receives ""
            // when nothing is stored.
            return Dao.getMenuTags((String) SharedPreferenceUtils.get(context, Constants.CHANNEL_TAGS, ""));
        }
        MenuTags menuTags = new MenuTags();
        List<MenuTags.Tags> tags = new ArrayList<>();
        // each entry is "index;desc" or "index"
        for (String entry : own.split(",")) {
            MenuTags.Tags tag = menuTags.new Tags();
            // "3;Football,7" gives id "3" with desc "Football" and id "7" with desc ""; text after
            // the first ';' is kept whole. String.split drops trailing empty entries, so a
            // trailing comma adds no tag.
            tag.setId(entry.split(";")[0]);
            tag.setDesc(entry.contains(";") ? entry.substring(entry.indexOf(';') + 1) : "");
            tags.add(tag);
        }
        menuTags.setTags(tags);
        return menuTags;
    }

    /**
     * Marks now as the time the news list was stored.
     */
    public static void setNewsStoreTime() {
        ClientApplication.instance.getSharedPreferences(SP_UTILS, Context.MODE_PRIVATE).edit()
                .putString(KEY_NEWS_STORE_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())).apply();
    }

    public static String getNewsSoreTime() {
        // Before any store time is set, the current time is returned, so callers can't tell a
        // never-stored list from one stored just now.
        return ClientApplication.instance.getSharedPreferences(SP_UTILS, Context.MODE_PRIVATE)
                .getString(KEY_NEWS_STORE_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height.
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100px with a 2px divider give 300 + 2*2 =
        // 304px. The list must already have layout params, since they are dereferenced here.
        params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Sizes a list inside a scroll view to its rows, each itemHeight pixels high.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int itemHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Measures nothing, so the result is right only when every row really is itemHeight pixels
        // high.
        params.height = itemHeight * adapter.getCount() + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeightBasedOnChildren(int numColumns, GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || numColumns <= 0) {
            return;
        }
        int total = 0;
        // Measures the first item of each row and sums those heights: 7 items in 3 columns measure
        // items 0, 3 and 6. Spacing between rows is not added.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = total;
        gridView.setLayoutParams(params);
    }

    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations, or a file without EXIF data, give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotateImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle == 0) {
            // Angle 0 or a null bitmap returns the input itself; otherwise a new rotated, filtered
            // bitmap is returned and the original is left to the caller.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean copyFile(String from, String to, boolean overwrite) {
        File src = new File(from);
        File dst = new File(to);
        // Returns false when the source is not a regular file, or when the target exists and
        // overwrite is false.
        if (!src.isFile() || (dst.exists() && !overwrite)) {
            return false;
        }
        if (dst.getParentFile() != null) {
            // The mkdirs result is ignored; if the folder is missing, the FileOutputStream below
            // throws, which is logged and returned as false.
            dst.getParentFile().mkdirs();
        }
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end and never 0 for a non-empty buffer, so the loop stops
                // only at the end of the file.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "copyFile " + e);
            return false;
        }
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so recursion stops there; children go first so the
        // folder is empty when it is deleted. Only the top-level delete result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // Sums the lengths of all files beneath; folders add nothing of their own.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Below 1 MiB the size is shown in K with one decimal: 512 bytes give "0.5K", and 1536 *
        // 1024 bytes give "1.5M".
        if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        }
        if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    /**
     * Saves what the view shows as a JPEG in the pictures folder and adds it to the gallery.
     */
    public static boolean saveImg(Context context, View view) {
        // A view that isn't laid out yet has width or height 0 and can't be drawn into a bitmap.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return false;
        }
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 90; JPEG has no alpha, so transparent areas of the capture don't
                // stay transparent.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // Runs after the stream is closed, so the file is complete before MediaStore reads it.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "saveImg " + e);
            return false;
        }
    }
}
