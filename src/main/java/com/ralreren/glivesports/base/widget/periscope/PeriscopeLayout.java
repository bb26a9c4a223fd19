/*
 * Animates short-lived image views over the layout's content. init stores the icon list and sizes.
 * Each addHeart call adds one Fresco view at the bottom centre, runs five animators together for
 * 2.5 seconds, and removes the view when the set ends, so the views do not pile up. A call made
 * before init, or after init with an empty list, adds nothing.
 */
package com.ralreren.glivesports.base.widget.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floats "like" icons up from the bottom of the layout: each addHeart() shows one of the icons set
 * by init, which rises, drifts and fades, then is removed.
 */
public class PeriscopeLayout extends RelativeLayout {
    /**
     * One generator serves both the icon choice and the sideways drift.
     */
    private final Random random = new Random();
    private final List<Uri> icons = new ArrayList<>();
    private int iconHeight;
    private int iconWidth;
    private int bottomMargin;
    private String from;

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The page the layout serves; kept for the caller.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    /**
     * The icons to pick from, their size and the distance of their start above the bottom.
     */
    public void init(List<Uri> uris, int iconHeight, int iconWidth, int margin) {
        // Clearing first means each init replaces the icon set instead of adding to it.
        icons.clear();
        if (uris != null) {
            icons.addAll(uris);
        }
        float density = getResources().getDisplayMetrics().density;
        // A non-positive size falls back to 30 dp; for example, density 3 gives 90 px.
        this.iconHeight = iconHeight > 0 ? iconHeight : (int) (30 * density);
        this.iconWidth = iconWidth > 0 ? iconWidth : (int) (30 * density);
        this.bottomMargin = margin;
    }

    public void addHeart() {
        if (icons.isEmpty()) {
            return;
        }
        final SimpleDraweeView heart = new SimpleDraweeView(getContext());
        heart.setImageURI(icons.get(random.nextInt(icons.size())));
        LayoutParams lp = new LayoutParams(iconWidth, iconHeight);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = bottomMargin;
        addView(heart, lp);
        // The value is negative so the icon moves up from its start to the top edge; for example,
        // height 1000, margin 50 and icon 90 give -860. Before layout the height is 0, so the rise
        // falls back to six icon heights.
        float rise = getHeight() > 0 ? -(getHeight() - bottomMargin - iconHeight) : -iconHeight * 6;
        // The drift is uniform between -1.5 and +1.5 icon widths; for example, nextFloat 0.8 with
        // width 90 gives 0.3 * 270 = 81 px to the right.
        float drift = (random.nextFloat() - 0.5f) * iconWidth * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0f, rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0f, drift),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.4f, 1f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The captured final reference makes each animation remove exactly its own view.
                removeView(heart);
            }
        });
        set.start();
    }
}
