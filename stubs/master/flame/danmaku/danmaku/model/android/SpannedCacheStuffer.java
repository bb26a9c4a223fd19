// Stand-in for DanmakuFlameMaster's painter of plain and spanned text (not served by any registry).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        paint.setTextSize(danmaku.textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = fm.descent - fm.ascent + 2 * danmaku.padding;
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                         TextPaint paint, boolean fromWorkerThread) {
        String text = lineText != null ? lineText : danmaku.text == null ? "" : danmaku.text.toString();
        paint.setColor(danmaku.textColor);
        canvas.drawText(text, left + danmaku.padding, top + danmaku.padding - paint.ascent(), paint);
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
                           Paint paint) {
        String text = lineText != null ? lineText : danmaku.text == null ? "" : danmaku.text.toString();
        canvas.drawText(text, left + danmaku.padding, top + danmaku.padding - paint.ascent(), paint);
    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
