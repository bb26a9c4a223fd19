// Stand-in for DanmakuFlameMaster's (customised fork) bullet-comment item, which no registry serves.
package master.flame.danmaku.danmaku.model;

import android.graphics.RectF;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    public float textSize;
    public int textShadowColor;
    public float textWidth;
    public float textHeight;
    public long time;
    public long danmakuTime;
    public String danmakuType;
    public byte priority;
    public int padding;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public float paintWidth;
    public float paintHeight;
    public float newPaintWidth;
    public float newPaintHeight;
    public int index;
    public String _id;
    public int isVip;
    public boolean isClickZan;
    public String zanNum;
    public RectF zanRoundRect;
    public String userHash;
    public String nickName;
    public String picture;
    public int role;
    public float clickX;
    public float clickY;
    public int clickBgColor;
    public int clickBgAlpha;
    public RectF mDanmakuBounds = new RectF();
    private final int type;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public float getTop() {
        return mDanmakuBounds.top;
    }

    public float getBottom() {
        return mDanmakuBounds.bottom;
    }
}
