// Stand-in for DanmakuFlameMaster's view (customised fork; not served by any registry): keeps the items
// and a clock, draws their text in rows; no scrolling engine.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws the items whose time has passed as stacked, left-aligned rows from the top edge and never
 * scrolls them, unlike the library view, which moves them on a drawing thread.
 */
public class DanmakuView extends View implements IDanmakuView {
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private DanmakuContext config;
    private boolean prepared;
    private boolean paused = true;
    private boolean shown = true;
    private long startedAt;
    private long pausedTime;
    private long lastDanmakuTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        items.add(item);
        lastDanmakuTime = Math.max(lastDanmakuTime, item.time);
        invalidate();
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        invalidate();
    }

    @Override
    public void removeAllDanmakus() {
        items.clear();
        lastDanmakuTime = 0;
        invalidate();
    }

    @Override
    public void clearDanmakusOnScreen() {
        long now = getCurrentTime();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).time <= now) items.remove(i);
        }
        invalidate();
    }

    /**
     * Does nothing, unlike the library view, where this switches the drawing cache on or off.
     */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public long getCurrentTime() {
        if (!prepared) return 0;
        return paused ? pausedTime : SystemClock.uptimeMillis() - startedAt;
    }

    @Override
    public long getLastDanmakuTimer() {
        return lastDanmakuTime;
    }

    @Override
    public boolean isClickDanmukuRange(MotionEvent event) {
        for (BaseDanmaku item : items) {
            if (item.mDanmakuBounds.contains(event.getX(), event.getY())) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            for (BaseDanmaku item : items) {
                if (item.mDanmakuBounds.contains(event.getX(), event.getY())) {
                    item.clickX = event.getX();
                    item.clickY = event.getY();
                    clickListener.onDanmakuClick(item);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isShown() {
        return shown && super.isShown();
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        items.clear();
        if (parser != null && parser.getDanmakus() instanceof Danmakus) {
            for (BaseDanmaku item : ((Danmakus) parser.getDanmakus()).items()) addDanmaku(item);
        }
        prepared = true;
        if (callback != null) callback.prepared();
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    /**
     * Does nothing, unlike the library view, which can draw a frame-rate readout.
     */
    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void start() {
        startedAt = SystemClock.uptimeMillis();
        paused = false;
        invalidate();
    }

    @Override
    public void pause() {
        pausedTime = getCurrentTime();
        paused = true;
    }

    @Override
    public void resume() {
        startedAt = SystemClock.uptimeMillis() - pausedTime;
        paused = false;
        invalidate();
    }

    @Override
    public void show() {
        shown = true;
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        items.clear();
        prepared = false;
        paused = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) return;
        long now = getCurrentTime();
        float y = 0;
        for (BaseDanmaku item : items) {
            if (item.time > now || item.text == null) continue;
            paint.setTextSize(item.textSize > 0 ? item.textSize : 24);
            paint.setColor(item.textColor);
            float h = paint.descent() - paint.ascent();
            if (y + h > getHeight()) break;
            canvas.drawText(item.text.toString(), 0, y - paint.ascent(), paint);
            item.mDanmakuBounds.set(0, y, paint.measureText(item.text.toString()), y + h);
            if (callback != null) callback.danmakuShown(item);
            y += h;
        }
    }
}
