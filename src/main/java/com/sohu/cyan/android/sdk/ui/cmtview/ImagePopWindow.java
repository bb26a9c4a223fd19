/*
 * Fills its frame with a translucent dark backdrop and one ImageView that scales the picture to
 * fit while keeping its aspect ratio.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A comment's image shown full screen over a dark background.
 */
public class ImagePopWindow extends FrameLayout {

    public static final int idImage = 9121;
    /**
     * Alias of idImage, so both names find the same view.
     */
    public static final int imageViewId = idImage;

    public ImagePopWindow(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#CC000000"));
        ImageView image = new ImageView(context);
        image.setId(idImage);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
