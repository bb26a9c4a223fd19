/*
 * Supplies drawables for images in Html text shown in a TextView. Each image starts as an empty
 * LevelListDrawable, which is returned at once. A pooled background download then runs on the main
 * thread: it adds the bitmap as level 1, sizes it to the bitmap's pixels and resets the TextView's
 * text so the layout picks up the real size.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

/**
 * Html 中的网络图片：先占位，下载后刷新 TextView
 */
public class MyUrlImageParser implements Html.ImageGetter {
    private final TextView textView;
    private final Context context;

    public MyUrlImageParser(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(final String source) {
        // The placeholder has zero bounds, so it takes no space until the image arrives; a failed
        // download leaves it that way.
        final LevelListDrawable holder = new LevelListDrawable();
        ThreadUtil.exec(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtils.download(source);
                if (bitmap == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
                        // Level 1 is selected just below; the empty placeholder has no drawable
                        // for any level before this.
                        holder.addLevel(1, 1, d);
                        holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        holder.setLevel(1);
                        // Setting the same text again makes the TextView lay out again with the
                        // new drawable bounds.
                        textView.setText(textView.getText());
                    }
                });
            }
        });
        return holder;
    }
}
