/*
 * Holds the shared helpers for the danmaku overlay: persisted viewer settings, mappings from
 * stored choices to render values, bitmap shaping, and building image spans on BaseDanmaku items.
 * Settings live in the "barrage_setting" preference file, and red-packet texts live in a separate
 * file keyed by the caller. The span builders chain the other helpers: fetch or decode a bitmap,
 * scale it with zoomImg, round it, then wrap it in a VerticalImageSpan. Every helper reads
 * resources through ClientApplication.instance, so that instance must exist before this class is
 * first touched.
 */
package com.ralreren.glivesports.barrage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.DynamicDrawableSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.WindowManager;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.barrage.widget.VerticalImageSpan;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.utils.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class BarrageUtil {
    public static final String TAG = BarrageUtil.class.getSimpleName();
    /**
     * Captured once when the class loads, so the color table below and every preference call use
     * the application context held at that moment.
     */
    private static Context sContext = ClientApplication.instance;

    /**
     * String tags for the kinds of danmaku; nothing in this class reads them.
     */
    public static class DanmukuType {
        public static final String TXT_TYPE = "txt";
        public static final String VOTE_TYPE = "vote";
        public static final String REDPAPER_TYPE = "redpaper";
        public static final String STAR_TYPE = "star";
        public static final String STAR_REDPACKAGE_TYPE = "star_redpackage";
        public static final String RECOMMEND_TYPE = "recommend";
    }

    public static final String COMMON_MODEL = "0";
    public static final String FESTIVAL_MODEL = "1";

    private static final String PREFERENCE_FILE_NAME = "barrage_setting";
    private static final String SYN_COMMENT = "syn_comment";
    private static final String FONT_SIZE = "font_size";
    private static final String FONT_COLOR = "font_color";
    private static final String BARRAGE_GUIDE = "barrage_guide";
    private static final String BARRAGE_CONTENT = "barrage_content";
    private static final String BARRAGE_POSTION = "position";
    public static final int ANIMATOR_NUM = 5;
    private static final String ANIMATOR_COUNT = "AnimatorTipCount";
    private static final String RED_PACKAGEDANMUKU = "RedPackageDanmaku";

    /**
     * Keyed by the resolved ARGB int of each palette resource and valued by its hex text without a
     * leading '#', so a stored int color can be turned back into hex.
     */
    private static SparseArray<String> sColorSparseArray = new SparseArray<>();
    static {
        // Runs during class initialization; if the application context is still null, the
        // getResources call throws and class loading fails.
        sColorSparseArray.put(sContext.getResources().getColor(R.color.color_4686ff), "4686ff");
        sColorSparseArray.put(sContext.getResources().getColor(R.color.color_ef4444), "ef4444");
        sColorSparseArray.put(sContext.getResources().getColor(R.color.color_ff8a00), "ff8a00");
        sColorSparseArray.put(sContext.getResources().getColor(R.color.color_ffd800), "ffd800");
        sColorSparseArray.put(sContext.getResources().getColor(R.color.color_ffffff), "ffffff");
        sColorSparseArray.put(sContext.getResources().getColor(R.color.color_8ad127), "8ad127");
    }

    /**
     * Zero means the display density has not been read yet; see getDensity.
     */
    private static float density;

    public static SparseArray<String> getColorSparseArray() {
        return sColorSparseArray;
    }

    /**
     * Defaults to true, so the guide counts as not yet shown until setBarrageGuideFirst stores
     * false.
     */
    public static boolean getBarrageGuideFirst() {
        Object object =  SharedPreferenceUtils.get(sContext, PREFERENCE_FILE_NAME, BARRAGE_GUIDE, true);
        return (boolean)object;
    }

    public static void setBarrageGuideFirst(boolean isFirst) {
        SharedPreferenceUtils.put(sContext, PREFERENCE_FILE_NAME, BARRAGE_GUIDE, isFirst);
    }

    public static String getInputBarrageContent() {
        // Keeps the unsent input text between sessions; an empty string means no draft.
        return (String)SharedPreferenceUtils.get(sContext, PREFERENCE_FILE_NAME, BARRAGE_CONTENT, "");
    }

    public static void setInputBarrageContent(String content) {
        SharedPreferenceUtils.put(sContext, PREFERENCE_FILE_NAME, BARRAGE_CONTENT, content);
    }

    public static void setCurrentSynCommentState(boolean isOpen) {
        SharedPreferenceUtils.put(sContext, PREFERENCE_FILE_NAME, SYN_COMMENT, isOpen);
    }

    public static boolean getCurrentSynCommentState() {
        return (boolean)SharedPreferenceUtils.get(sContext, PREFERENCE_FILE_NAME, SYN_COMMENT, false);
    }

    public static void setCurrentFontSize(String fontSize) {
        SharedPreferenceUtils.put(sContext, PREFERENCE_FILE_NAME, FONT_SIZE, fontSize);
    }

    public static String getCurrentFontSize() {
        // Defaults to "s"; convertFontSize only treats "l" specially.
        return (String)SharedPreferenceUtils.get(sContext, PREFERENCE_FILE_NAME, FONT_SIZE, "s");
    }

    public static void setCurrentPosition(int configType) {
        SharedPreferenceUtils.put(sContext, PREFERENCE_FILE_NAME, BARRAGE_POSTION, configType);
    }

    public static int getCurrentPosition() {
        // Defaults to 4, which convertPositionToType does not list as a case, so the default maps
        // to type 1.
        return (int)SharedPreferenceUtils.get(sContext, PREFERENCE_FILE_NAME, BARRAGE_POSTION, 4);
    }

    public static void setCurrentFontColor(int colorCode) {
        SharedPreferenceUtils.put(sContext, PREFERENCE_FILE_NAME, FONT_COLOR, colorCode);
    }

    public static int getCurrentFontColor() {
        // The default is read from a color resource each call when nothing has been stored yet.
        return (int)SharedPreferenceUtils.get(sContext, PREFERENCE_FILE_NAME, FONT_COLOR, sContext.getResources().getColor(R.color.letv_color_ffffff));
    }

    // Maps the chosen position to a danmaku type: 1 rolling, 5 fixed top, 4 fixed bottom
    public static int convertPositionToType(int position) {
       // Positions 2 and 4, and any value not listed, keep the initial 1.
       int type = 1;
       switch (position) {
           case 1:
               type = 5;
               break;
           case 2:
               break;
           case 3:
               type = 4;
               break;
       }
       return type;
    }

    public static float convertFontSize(String fontSize) {
        // Any value other than "l", including "s" and null, gives 20; "l" gives 25.
        float size = 20;
        if ("l".equals(fontSize)) {
            size = 25;
        }
        return size;
    }

    /**
     * 将图片变成圆角
     *
     * @param bitmap
     *            需要修改的图片
     * @return 圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // Draws a filled rounded rectangle as a mask, then draws the source with SRC_IN so only
        // pixels inside the mask survive. On a square bitmap the radius of half the width turns
        // the mask into a circle.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // The division is on ints before widening, so a width of 33 gives a radius of 16.
        float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        // Clears the new canvas to transparent so the areas outside the mask stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // Must be set after the mask is drawn and before the source is drawn, or the source would
        // be painted over the whole rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept; a 64x48 bitmap asked for 96x96
     * gets scales 1.5 and 2.0.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight){
        // 得到图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    public static void setSlefDanmakuPadding(BaseDanmaku d) {
        // The 18dp left padding leaves room before the text, while the sides use 10dp right and
        // 3dp top and bottom.
        d.paddingBottom = Utils.dip2px(sContext, 3);
        d.paddingTop = Utils.dip2px(sContext, 3);
        d.paddingLeft = Utils.dip2px(sContext, 18);
        d.paddingRight = Utils.dip2px(sContext, 10);
    }

    public static void setVipDanmakuPadding(BaseDanmaku d) {
        // Shares the click padding, so only the left and right padding change and top and bottom
        // keep what the item already had.
        setClickZanDanmakuPadding(d);
    }

    public static void setClickZanDanmakuPadding(BaseDanmaku d) {
        d.paddingLeft = Utils.dip2px(sContext, 10);
        d.paddingRight = Utils.dip2px(sContext, 10);
    }

    /**
     * Turns a percentage into a red color with that opacity; for p of 50, 255 times 0.5 is 127.5,
     * truncated to 127, which gives hex "7f" and the color #7FEF4444. p of 0 or less returns 0.
     * Above 100 the alpha takes three hex digits, parseColor rejects the string, and 0 is
     * returned.
     */
    public static int getAlphaColor(int p) {
        int realColor = 0;
        if (p > 0) {
            int alpha = (int)(255 * (p * 1.0f/100));
            String alphaHex = Integer.toHexString(alpha);
            // Pads single-digit hex so the alpha always fills two digits; p of 2 gives 5, written
            // as "05".
            if (alphaHex.length() < 2) {
                alphaHex = "0" + alphaHex;
            }
            try {
                realColor = Color.parseColor("#" + alphaHex + "EF4444");
            } catch (Exception e) {
            }
        }
        return realColor;
    }

    public static boolean isOpenFestivalModel() {
        return FESTIVAL_MODEL.equals("haha---COMMON_MODEL");
    }

    public static void createStarImageSpan(BaseDanmaku d, SpannableStringBuilder spannable, int start, int end) {
        // Makes a blocking network request on the calling thread, so this must not run on the main
        // thread.
        Bitmap bitmap = requestPicture(d.picture);
        if (bitmap == null) {
            // Falls back to the bundled head image when the download fails or cannot be decoded.
            bitmap = BitmapFactory.decodeResource(ClientApplication.instance.getResources(), R.drawable.barrage_head);
        }
        // Scaling to a 32dp square first makes the half-width radius in getRoundedCornerBitmap
        // produce a full circle.
        bitmap = getRoundedCornerBitmap(zoomImg(bitmap, Utils.dip2px(sContext, 32), Utils.dip2px(sContext, 32)));
        createImageSpan(spannable, bitmap,  start, end);
    }

    public static void createImageSpan(SpannableStringBuilder spannable, Bitmap sourceBitmap, int start, int end) {
        VerticalImageSpan span = new VerticalImageSpan(ClientApplication.instance, sourceBitmap, DynamicDrawableSpan.ALIGN_BASELINE);
        // INCLUSIVE_EXCLUSIVE lets text inserted at start join the image span, while text added at
        // end stays outside it.
        spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static Bitmap createRedPackageBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(ClientApplication.instance.getResources(), R.drawable.barrage_redpackets);
        bitmap = zoomImg(bitmap, Utils.dip2px(sContext, 32), Utils.dip2px(sContext, 32));
        return bitmap;
    }

    public static void createRedPackage(BaseDanmaku item) {
        item.priority = 1;
        Bitmap bitmap = createRedPackageBitmap();
        // The six placeholder characters of "bitmap" exist only to carry the image span, which
        // draws the picture in their place.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("bitmap");
        VerticalImageSpan imageSpan = new VerticalImageSpan(ClientApplication.instance, bitmap, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableStringBuilder.setSpan(imageSpan, 0, "bitmap".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appending keeps the image first; item.text has to be read here, before it is replaced
        // below.
        spannableStringBuilder.append("  ").append(item.text);
        // Covers the whole text, image and message, with a fully transparent background span.
        spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.text = spannableStringBuilder;
        item.textShadowColor = 0;
    }

    /**
     * Returns null on any failure, such as a malformed or null URL, a connection error, or bytes
     * that cannot be decoded, because every Throwable is caught.
     */
    public static Bitmap requestPicture(String picUrl) {
       Bitmap bitmap = null;
       try {
           URL uri = new URL(picUrl);
           HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
           InputStream in = conn.getInputStream();
           bitmap = BitmapFactory.decodeStream(in);
       } catch (Throwable throwable) {
           throwable.printStackTrace();
       }
       return bitmap;
   }

    public static int getZanAnimatorTipCount() {
        // Uses a preference overload without the barrage_setting file name, unlike the settings
        // above.
        return (int)SharedPreferenceUtils.get(ClientApplication.instance, ANIMATOR_COUNT, 0);
    }

    public static void setZanAnimatorTipCount() {
        // Reads the stored count, then stores it plus one; two calls raise the count by two.
        int count = getZanAnimatorTipCount();
        LogUtil.d(TAG, "setZanAnimatorTipCount count " + count);
        SharedPreferenceUtils.put(ClientApplication.instance, ANIMATOR_COUNT, count + 1);
    }

    public static float getDensity() {
        // Reads the display metrics only while the cached value is still zero, and reuses the
        // stored value after that.
        if (density == 0) {
            WindowManager wm = (WindowManager) ClientApplication.instance.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm2 = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm2);
            density = dm2.density;
        }
        return density;
    }

    public static String getRedPackageDanmakuText(String key) {
        String text = (String)SharedPreferenceUtils.get(ClientApplication.instance, RED_PACKAGEDANMUKU, key, "");
        // Turns a null from the store into an empty string, so callers get an empty string when no
        // text is stored.
        if (text == null) {
            text = "";
        }
        return text;
    }

    public static void setRedPackageDanmakuText(String key, String text) {
        SharedPreferenceUtils.put(ClientApplication.instance, RED_PACKAGEDANMUKU, key, text);
    }

    public static void clearRedPackageDanmakuText() {
        // Wipes every key in the red-packet file at once, not just a single entry.
        SharedPreferenceUtils.clear(ClientApplication.instance, RED_PACKAGEDANMUKU);
    }
}
