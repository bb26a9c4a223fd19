/*
 * A single icon tile: an ImageView inside a padded frame whose background colour shows through the
 * padding as a border, with one colour when selected and another when not.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;

/**
 * 印度网银/钱包的一格图标，选中时加边框
 */
public class LepayIndiaNetBankingImagView extends FrameLayout {
    private final ImageView imageView;

    public LepayIndiaNetBankingImagView(Context context) {
        this(context, null);
    }

    public LepayIndiaNetBankingImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int pad = (int) (2 * getResources().getDisplayMetrics().density);
        // The padding sets the visible border width, for example 6 px at density 3.0.
        setPadding(pad, pad, pad, pad);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The tile starts with the unselected border before any caller sets a state.
        setIsSelect(false);
    }

    public void setImageViewUrl(String url) {
        imageView.setVisibility(VISIBLE);
        BitmapUtils.loadBitmap(NetworkManager.getInstance(getContext()), getContext(), url, 0, 0, imageView);
    }

    public void hideImageView() {
        // INVISIBLE keeps the tile's space and border, and setImageViewUrl makes the image visible
        // again.
        imageView.setVisibility(INVISIBLE);
    }

    public void setIsSelect(boolean select) {
        setBackgroundColor(select ? Color.parseColor("#2d8cf0") : Color.parseColor("#e5e5e5"));
    }
}
