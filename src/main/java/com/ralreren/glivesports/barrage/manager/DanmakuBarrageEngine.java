/*
 * Runs a scrolling comment overlay on the `master.flame.danmaku` view behind the
 * `BarragePlayControl` interface. `initBarrage` fills one static `DanmakuContext` with line
 * limits, overlap rules, stroke, speed and a custom cache stuffer. `startBarrage` needs a view and
 * a parser set first; it registers a callback that starts playback once the view reports prepared,
 * then prepares the view with that context. `sendBarrage` turns each `BarrageBean` into a
 * `BaseDanmaku` timed just ahead of the view clock. The nested stuffer measures and paints each
 * item: padding, VIP or own-message backgrounds, a like-count pill and a fading click highlight.
 */
package com.ralreren.glivesports.barrage.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.barrage.bean.BarrageBean;
import com.ralreren.glivesports.barrage.ui.BarrageFragment;
import com.ralreren.glivesports.barrage.utils.BarrageUtil;
import com.ralreren.glivesports.barrage.utils.UIs;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuBarrageEngine implements BarragePlayControl {
    private static final String TAG = BarrageFragment.TAG;

    //最大显示行数
    private static final int TOP_MAX_LINES = 7;

    //按照屏幕宽度的轮询时间
    private static final float SCROLL_SPEED_FACTOR = 2.1f;

    //描绘边框的大小
    private static final float LINES_SIZE = 3;
    private IDanmakuView mDanmakuView;
    private Context mContext;
    /**
     * Screen density read once in the constructor; `sendBarrage` uses it to scale every item's
     * text size.
     */
    private float density;


    private DanmakuBarrageEngineCallBack mCallBack;//回调
    private BaseDanmakuParser mParser;
    private int mCurrentType;//类型，TYPE_DANMAKU横版也，竖版
    /**
     * Static and shared by every engine instance, so one instance's `release()` clears it for all;
     * `startBarrage` and `sendBarrage` both check it before use.
     */
    public static DanmakuContext sDanmakuContext;
    private BarrageFragment mBarrageFragment;

    /**
     * The context passed in must supply `WINDOW_SERVICE`, because density is read here from the
     * default display.
     */
    public DanmakuBarrageEngine(Context context, int currentType, BarrageFragment barrageFragment) {
        this.mContext = context;
        this.mCurrentType = currentType;
        mBarrageFragment = barrageFragment;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
    }

    public void setIDanmakuView(IDanmakuView danmakuView) {
        this.mDanmakuView = danmakuView;
    }

    public void setDanmakuParser(BaseDanmakuParser parser) {
        this.mParser = parser;
    }

    @Override
    public boolean isClickDanmuku(MotionEvent event) {
        // Reports no hit when no view is attached, for example after `stopBarrage`.
        return mDanmakuView != null ? mDanmakuView.isClickDanmukuRange(event) : false;

    }

    /**
     * 核心控制
     */

    @Override
    public void pauseBarrage() {
        // Pauses only a view that is prepared and still running, so repeated calls do nothing.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && !mDanmakuView.isPaused()) {
            LogUtil.d(TAG, "DanmakuBarrageEngine pauseBarrage ");
            mDanmakuView.pause();
        }
    }

    @Override
    public void resumeBarrage() {
        // An unprepared view is left alone and only a log line is written, so resuming before
        // `prepared()` fires has no effect.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            LogUtil.d("fornia", "DanmakuBarrageEngine resumeBarrage mDanmakuView.isPrepared() : true");
            mDanmakuView.resume();
        } else {
            LogUtil.d("fornia", "DanmakuBarrageEngine resumeBarrage mDanmakuView.isPrepared() : false");
        }
    }

    @Override
    public void stopBarrage() {
        LogUtil.d(TAG, "DanmakuBarrageEngine stopBarrage");
        if (mDanmakuView != null) {
            // The view is released and dropped, so every later control call is a no-op until
            // `setIDanmakuView` supplies a new view.
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    /**
     * Call order: `setDanmakuParser`, `setIDanmakuView` and `initBarrage` first. Without the
     * context the callback is still registered but `prepare` never runs, so neither playback nor
     * `runnable` ever starts.
     */
    @Override
    public void startBarrage(final Runnable runnable) {
        LogUtil.d(TAG, "DanmakuBarrageEngine startBarrage " + sDanmakuContext);
        if (mParser == null || mDanmakuView == null) {
            LogUtil.d(TAG, " startDanmaku mParser == null or mDanmakuView == null");
            return;
        }

        mDanmakuView.showFPS(false);//是否显示Fps

        mDanmakuView.enableDanmakuDrawingCache(true);


        //弹幕相关回调与监听
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            /**
             * 弹幕是否准备完毕，主要用于判断是否可以开始显示弹幕
             */
            @Override
            public void prepared() {
                // Fires once the view has loaded the parser; playback starts here, then the
                // caller's `runnable` runs. If `stopBarrage` already cleared the view, both are
                // skipped.
                LogUtil.d(TAG, "startBarrage prepared start isHardwareAccelerated >>  ");
                if (mDanmakuView != null) {
                    mDanmakuView.start();
                    if (runnable != null)
                        runnable.run();
                }

            }

            /**
             * 弹幕显示回调
             */
            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                if (mCallBack != null) {
                    mCallBack.onDanmakuShown();
                }
                // Exceptions from the statistics callback are caught and printed, so a failing
                // statistics hook cannot break drawing.
                if (isHasRedPackageDanmaku(danmaku)) {
                    try {
                        mBarrageFragment.getBarrageStatisticsCallBack().onRedPackageShow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // True only for type "redpaper" or "star_redpackage", and only when the fragment and
            // its statistics callback both exist, which keeps the call above from a null
            // dereference.
            private boolean isHasRedPackageDanmaku(BaseDanmaku danmaku) {
                return mBarrageFragment != null
                        && ("redpaper".equals(danmaku.danmakuType) || "star_redpackage".equals(danmaku.danmakuType))
                        && mBarrageFragment.getBarrageStatisticsCallBack() != null;
            }

        });

        // `prepare` starts loading asynchronously; the `prepared()` callback above is what later
        // calls `start()`.
        if (sDanmakuContext != null)
            mDanmakuView.prepare(mParser, sDanmakuContext);
    }

    @Override
    public void initBarrage() {
        // Reuses an existing context and reapplies every setting, so calling this twice is
        // harmless, though each call installs a fresh stuffer instance.
        LogUtil.d(TAG, "DanmakuBarrageEngine initBarrage");

        //设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Only right-to-left scrolling items are capped, at 7 rows; other types get no row limit
        // from this map.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, TOP_MAX_LINES);//滚屏全屏显示

        //设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        // Raw type 5 is the same value `sendBarrage` assigns to position 1, so those items also
        // get overlap prevention.
        overlappingEnablePair.put(5, true);

        //设置参数
        if (sDanmakuContext == null)
            sDanmakuContext = DanmakuContext.create();

        // Stroke width 3, at most 5 items on screen at once, and text scaled by 1.2 on top of the
        // per-item size from `sendBarrage`.
        sDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, LINES_SIZE) //设置描边样式
                .setDuplicateMergingEnabled(true)//设置合并重复弹幕
                .setMaximumVisibleSizeInScreen(5) //同屏最多显示的弹幕数
                .setScrollSpeedFactor(SCROLL_SPEED_FACTOR) //设置滚动弹幕的移动速度
                .setScaleTextSize(1.2f) //设置弹幕字体大小缩放值
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter) //设置背景样式与弹幕对齐方式
                .setMaximumLines(maxLinesPair)//设置最大显示行数。
                .preventOverlapping(overlappingEnablePair);//设置防弹幕重叠。
    }

    /**
     * Passed to `setCacheStuffer` with the stuffer; its two hooks do no per-item preparation or
     * cleanup.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    @Override
    public void release() {
        // Only the shared context is dropped, and the view is untouched. Afterwards `sendBarrage`
        // skips everything and `startBarrage` will not prepare until `initBarrage` runs again.
        if (sDanmakuContext != null) {
            sDanmakuContext = null;
        }
    }

    /**
     * 弹幕逻辑
     */
    @Override
    public void sendBarrage(BarrageBean barrage) {
        LogUtil.d("fornia", "DanmakuBarrageEngine sendBarrage");
        // Sending needs a bean, an attached and prepared view, and the context from `initBarrage`;
        // anything missing is logged and dropped.
        if (barrage != null && mDanmakuView != null && mDanmakuView.isPrepared() && sDanmakuContext != null) {
            int type;
            // Position 1 maps to raw type 5, and position 3 to raw type 4. Positions 2, 4 and any
            // unknown value fall back to right-to-left scrolling.
            switch (barrage.position) {
                case 1:
                    type = 5;
                    break;
                case 2:
                case 4:
                    type = BaseDanmaku.TYPE_SCROLL_RL;
                    break;
                case 3:
                    type = 4;
                    break;
                default:
                    type = BaseDanmaku.TYPE_SCROLL_RL;
                    break;
            }

            LogUtil.d("fornia", "sendBarrage type : " + type);

            // Needs sDanmakuContext from initBarrage; the check above skips sending once release()
            // has cleared it.
            BaseDanmaku danmu_add = sDanmakuContext.mDanmakuFactory.createDanmaku(type);
            danmu_add.priority = 1; // 每条弹幕的优先级.优先级的范围0 - 9,1为一般弹幕, 9级为最高优先级,随意占用屏幕空间,优先显示

            // Example: if `convertFontSize` returns 20 on a density-3.0 screen, size is 20 × 2.4 =
            // 48 before the context's 1.2 scale.
            danmu_add.textSize = BarrageUtil.convertFontSize(barrage.font) * (density - 0.6f);
            // Scheduled 1200 ms after the view's current time, so the item is queued slightly
            // ahead instead of already being due.
            danmu_add.time = (long) (mDanmakuView.getCurrentTime() + 1200.0);
            // VIP status comes from the local user's preferences, not from the bean, and it
            // decides the padding and background below.
            danmu_add.isVip = PreferencesManager.getInstance().isVip() ? 1 : 0;
            danmu_add.text = barrage.txt;
            danmu_add.danmakuTime = System.currentTimeMillis();

            if (!TextUtils.isEmpty(barrage.color)) {
                // The colour string is parsed as a signed decimal int, so "-1" gives opaque white
                // (0xFFFFFFFF). Non-numeric text throws `NumberFormatException`, which is not
                // caught here.
                danmu_add.textColor = Integer.parseInt(barrage.color);
            } else {
                danmu_add.textColor = Color.WHITE;
            }

            // `drawBackground` compares this uid with the current user id to pick the own-message
            // background.
            danmu_add.userHash = barrage.uid;

            // These helpers set the `padding*` fields that `measure` adds to the painted size and
            // that `drawText` and `drawStroke` offset by.
            if (danmu_add.isVip == 0) {
                BarrageUtil.setSlefDanmakuPadding(danmu_add);
            } else {
                BarrageUtil.setVipDanmakuPadding(danmu_add);
            }

            // Colours compare as signed ints and opaque black (0xFF000000) is the smallest opaque
            // value. So opaque black and colours with alpha 0x80–0xFE get a white shadow; for
            // example -1 (white) gets a black one.
            danmu_add.textShadowColor = danmu_add.textColor <= Color.BLACK ? Color.WHITE : Color.BLACK;

            LogUtil.d("fornia", "sendBarrage addDanmaku : " + danmu_add);
            mDanmakuView.addDanmaku(danmu_add);

        } else {
            LogUtil.d("fornia", "barrage == null || mDanmakuView == null");
        }
    }

    @Override
    public void hideBarrage() {
        LogUtil.d(TAG, "DanmakuBarrageEngine hideBarrage");

        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    @Override
    public void showBarrage() {
        // Skips `show()` when already visible, so repeated calls do nothing.
        if (mDanmakuView != null && !mDanmakuView.isShown()) {
            LogUtil.d(TAG, "DanmakuBarrageEngine showBarrage");
            mDanmakuView.show();
        }
    }

    @Override
    public boolean isShow() {
        // This and the next two queries answer false when no view is attached, and they log each
        // result.
        boolean isShow = false;
        if (mDanmakuView != null) {
            isShow = mDanmakuView.isShown();
        }
        LogUtil.d(TAG, "DanmakuBarrageEngine isShow " + isShow);
        return isShow;
    }

    @Override
    public boolean isPause() {
        boolean isPause = false;
        if (mDanmakuView != null) {
            isPause = mDanmakuView.isPaused();
        }
        LogUtil.d(TAG, "DanmakuBarrageEngine isPause " + isPause);
        return isPause;
    }

    @Override
    public boolean isPrepare() {
        boolean isPrepare = false;
        if (mDanmakuView != null) {
            isPrepare = mDanmakuView.isPrepared();
        }
        LogUtil.d(TAG, "DanmakuBarrageEngine isPrepare " + isPrepare);
        return isPrepare;
    }


    //<editor-fold desc="回调">
    public interface DanmakuBarrageEngineCallBack {
        void onDanmakuShown();
    }

    public void setCallBack(DanmakuBarrageEngineCallBack callBack) {
        this.mCallBack = callBack;
    }

    //</editor-fold>


    private static class BackgroundCacheStuffer extends SpannedCacheStuffer {
        /**
         * Created lazily on the first click frame in `drawClickEffect`.
         */
        Paint bgPaint;
        /**
         * These initialisers read resources through `ClientApplication.instance`, so the
         * application object must exist before `initBarrage` builds this stuffer.
         */
        NinePatchDrawable mSelfDrawable = (NinePatchDrawable) ClientApplication.instance.getResources()
                .getDrawable(R.drawable.barrage_send_self_bg);
        NinePatchDrawable mVipDrawable = (NinePatchDrawable) ClientApplication.instance.getResources()
                .getDrawable(R.drawable.barrage_vip);
        Bitmap hearBitmap = BitmapFactory.decodeResource(ClientApplication.instance.getResources(),
                R.drawable.barrage_heart);
        Paint vipPaint = new Paint();
        /**
         * Gap between the message text and the like pill; `measure` and `drawTextAndZan` both add
         * it so the measured width matches the drawn one.
         */
        private int VIP_FLAG_SPACE = UIs.dipToPx(6);
        RectF mRectF = new RectF();
        RectF mRectBGF = new RectF();

        Paint mZanPaint = new Paint();
        Paint mZanHeartPaint = new Paint();
        Paint mZanPaintNum = new Paint();
        float roundRectTop = 0;

        Paint fallbackPaint = new Paint();

        public BackgroundCacheStuffer() {
            // The heart is scaled to 9×7.5 dp once, and every width and centring calculation below
            // uses these scaled sizes.
            hearBitmap = BarrageUtil.zoomImg(hearBitmap, UIs.dipToPx(9), UIs.dipToPx(7.5f));
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Overwritten on every measure before the superclass runs; `drawTextAndZan` later uses
            // this value to centre the pill vertically.
            danmaku.padding = UIs.dipToPx(3); // 在背景绘制模式下增加padding

            super.measure(danmaku, paint, fromWorkerThread);
            // Zero text sizes fall back to the paint sizes, copied before padding is added, so
            // they keep the unpadded text box.
            if (danmaku.textWidth == 0) {
                danmaku.textWidth = danmaku.paintWidth;
            }

            if (danmaku.textHeight == 0) {
                danmaku.textHeight = danmaku.paintHeight;
            }

            // Bean-specific paddings enlarge the painted box; `drawText` and `drawStroke` shift
            // the origin by the top and left amounts so the text sits inside it.
            if (danmaku.paddingBottom != 0) {
                danmaku.paintHeight += danmaku.paddingBottom;
            }

            if (danmaku.paddingTop != 0) {
                danmaku.paintHeight += danmaku.paddingTop;
            }

            if (danmaku.paddingLeft != 0) {
                danmaku.paintWidth += danmaku.paddingLeft;
            }

            if (danmaku.paddingRight != 0) {
                danmaku.paintWidth += danmaku.paddingRight;
            }

            // VIP items get 15 dp of extra width for the VIP background.
            if (danmaku.isVip != 0) {
                danmaku.paintWidth += UIs.dipToPx(15);
            }

            if (!TextUtils.isEmpty(danmaku.zanNum)) {
                mZanPaintNum.setTextSize(UIs.dipToPx(10));
                // Width gains the gap, the heart, 16 dp of inner spacing, the count's width plus 5
                // px, and 3 dp. This mirrors `mRectF.right` in `drawTextAndZan` so the pill fits
                // inside the cached bitmap.
                danmaku.paintWidth = danmaku.paintWidth + VIP_FLAG_SPACE//vip和文本空间
                        + hearBitmap.getWidth()//heart
                        + (UIs.dipToPx(8)) * 2 //shadow左padding+图片和数字绘制区域小方块的左间距相关
                        + (mZanPaintNum.measureText(danmaku.zanNum)) + 5 //数字绘制
                        + (UIs.dipToPx(3));//背景绘制区域边界padding
            }

        }

        /**
         * Draws the rounded like-count pill after the text, with the heart on the left and the
         * number in white. The pill's top is cached on the item after the first draw.
         */
        private void drawTextAndZan(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
            mZanPaint.setAntiAlias(true);
            mZanPaint.setColor(ClientApplication.instance.getResources().getColor(R.color.color_66000000));

            mZanPaintNum.setAntiAlias(true);
            mZanPaintNum.setTextSize(UIs.dipToPx(10));
            mZanPaintNum.setColor(Color.WHITE);

            mZanHeartPaint.setAntiAlias(true);

            Paint.FontMetrics zanFontMetrics = mZanPaintNum.getFontMetrics();
            // Pill text height is ceil(descent − top) + 2 px; for example descent 8.2 and top
            // −28.5 give 37 + 2 = 39.
            float zanTextHeight = (int) (Math.ceil(zanFontMetrics.descent - zanFontMetrics.top)) + 2;

            float zanTextWidth = mZanPaintNum.measureText(danmaku.zanNum);
            // On first draw the pill is centred in the padded text box, `(top − padding)` to
            // `(bottom + padding)`. That top is stored in `zanRoundRect` so later frames reuse it
            // instead of recomputing from moving coordinates.
            if (danmaku.zanRoundRect == null) {
                float marginTopBottom = 1;//背景大小和文本区域大小差值的一半
                mRectF.top = danmaku.getTop() - danmaku.padding
                        + (((danmaku.getBottom() + danmaku.padding) - (danmaku.getTop() - danmaku.padding)) / 2f
                        - (zanTextHeight + UIs.dipToPx(marginTopBottom) * 2) / 2);
                danmaku.zanRoundRect = new RectF();
                danmaku.zanRoundRect.top = mRectF.top;
            } else {
                mRectF.top = danmaku.zanRoundRect.top;
            }

            //历史弹幕不滚动
            if (left == danmaku.padding) {
                float marginTopBottom = 1;//背景大小和文本区域大小差值的一半
                mRectF.top = (danmaku.textHeight + danmaku.padding * 2) / 2f
                        - (zanTextHeight + UIs.dipToPx(marginTopBottom) * 2) / 2;
            }

            // The pill starts after the text plus the gap. Its width is number + heart + 16 dp + 3
            // dp, matching what `measure` reserved.
            mRectF.left = left + danmaku.textWidth + VIP_FLAG_SPACE;
            mRectF.bottom = mRectF.top + zanTextHeight + UIs.dipToPx(1) * 2;
            mRectF.right = mRectF.left + zanTextWidth + hearBitmap.getWidth() + UIs.dipToPx(8) * 2 + (UIs.dipToPx(3));
            canvas.drawRoundRect(mRectF, UIs.dipToPx(10), UIs.dipToPx(10), mZanPaint);

            float hearImgTop = mRectF.top + (((mRectF.bottom - mRectF.top) / 2f) - hearBitmap.getHeight() / 2);
            canvas.drawBitmap(hearBitmap, mRectF.left + UIs.dipToPx(8), hearImgTop, mZanHeartPaint);

            //Text绘制
            int yPos = (int) ((mRectF.bottom + mRectF.top - zanFontMetrics.bottom - zanFontMetrics.top) / 2);
            canvas.drawText(danmaku.zanNum, mRectF.left + (UIs.dipToPx(8)) + hearBitmap.getWidth() + UIs.dipToPx(3),
                    yPos, mZanPaintNum);

        }

        /**
         * Paints the click highlight as a rounded rectangle inset 2 px from the snapshotted size.
         * Items drawn at `left` 0 (list rows) get a transparent colour.
         */
        private void drawClickEffect(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            if (bgPaint == null) {
                bgPaint = new Paint();
            }

            if (left == 0f) {//list不支持点击效果
                bgPaint.setColor(Color.TRANSPARENT);
            } else {
                bgPaint.setColor(danmaku.clickBgColor);
            }

            // Once the fading colour reaches transparent, the flag is cleared, and `drawClickBg`
            // stops fading on the following frames.
            if (danmaku.clickBgColor == Color.TRANSPARENT) {
                danmaku.isClickZan = false;
            }

            int offset = 2;
            mRectBGF.left = left + offset;
            mRectBGF.top = top + offset;
            mRectBGF.bottom = top + danmaku.newPaintHeight - offset;
            mRectBGF.right = left + danmaku.newPaintWidth - offset;
            canvas.drawRoundRect(mRectBGF, UIs.dipToPx(14), UIs.dipToPx(14), bgPaint);
        }

        @Override
        public void drawClickBg(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            super.drawClickBg(danmaku, canvas, left, top);

            // Each drawn frame lowers alpha by one and redraws. The fade ends when `getAlphaColor`
            // returns transparent, which `drawClickEffect` turns into clearing `isClickZan`.
            if (danmaku.isClickZan) {
                danmaku.clickBgAlpha -= 1;
                danmaku.clickBgColor = BarrageUtil.getAlphaColor(danmaku.clickBgAlpha);
                drawClickEffect(danmaku, canvas, left, top);
            }
        }

        @Override
        public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                             TextPaint paint, boolean fromWorkerThread) {
            if (danmaku.paddingTop != 0) {
                top += danmaku.paddingTop; // 在背景绘制模式下增加padding
            }

            if (danmaku.paddingLeft != 0) {
                left += danmaku.paddingLeft; // 在背景绘制模式下增加padding
            }

            super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);

            // While no click effect runs, the current painted size is snapshotted. During the
            // effect the snapshot is written back, so both the highlight and the item keep that
            // size.
            if (!danmaku.isClickZan) {
                danmaku.newPaintWidth = danmaku.paintWidth;
                danmaku.newPaintHeight = danmaku.paintHeight;
            } else {//放大播放时
                if (danmaku.newPaintWidth != 0) {
                    danmaku.paintWidth = danmaku.newPaintWidth;
                }
                if (danmaku.newPaintHeight != 0) {
                    danmaku.paintHeight = danmaku.newPaintHeight;

                }
            }

            if (!TextUtils.isEmpty(danmaku.zanNum)) {
                drawTextAndZan(danmaku, canvas, left, top, paint);
            }

        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            // Role 0 VIP items get the VIP nine-patch. Otherwise a role 0 item from the current
            // user gets the own-message nine-patch. Anything else gets no background; both
            // nine-patches are inset 2 px.
            if (danmaku.isVip != 0 && danmaku.role == 0) {
                mVipDrawable.setBounds((int) (left + 2), (int) (top + 2), (int) (danmaku.paintWidth + left - 2),
                        (int) (danmaku.paintHeight + top - 2));
                mVipDrawable.draw(canvas);
            } else if (!TextUtils.isEmpty(danmaku.userHash)
                    && danmaku.userHash.equals(PreferencesManager.getInstance().getUserId()) && danmaku.role == 0) {
                mSelfDrawable.setBounds((int) (left + 2), (int) (top + 2), (int) (danmaku.paintWidth + left - 2),
                        (int) (danmaku.paintHeight + top - 2));
                mSelfDrawable.draw(canvas);
            }
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                               Paint paint) {
            // Applies the same padding shift as `drawText` so the stroke lines up with the filled
            // text.
            if (danmaku.paddingTop != 0) {
                top += danmaku.paddingTop; // 在背景绘制模式下增加padding
            }

            if (danmaku.paddingLeft != 0) {
                left += danmaku.paddingLeft; // 在背景绘制模式下增加padding
            }

            super.drawStroke(danmaku, lineText, canvas, left, top, paint);
        }
    }

}
