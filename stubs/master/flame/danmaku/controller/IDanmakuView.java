// Stand-in for DanmakuFlameMaster's view interface (customised fork; not served by any registry).
package master.flame.danmaku.controller;

import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        void onDanmakuClick(BaseDanmaku danmaku);

        void onDanmakuClick(IDanmakus danmakus);
    }

    void addDanmaku(BaseDanmaku item);

    void invalidateDanmaku(BaseDanmaku item, boolean remeasure);

    void removeAllDanmakus();

    void clearDanmakusOnScreen();

    void enableDanmakuDrawingCache(boolean enable);

    long getCurrentTime();

    long getLastDanmakuTimer();

    boolean isClickDanmukuRange(MotionEvent event);

    boolean isPrepared();

    boolean isPaused();

    boolean isShown();

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    void showFPS(boolean show);

    void start();

    void pause();

    void resume();

    void show();

    void hide();

    void release();

    void setVisibility(int visibility);

    <T extends View> T findViewById(int id);
}
