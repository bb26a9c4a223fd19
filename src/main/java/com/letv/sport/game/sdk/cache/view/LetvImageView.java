/*
 * An ImageView that takes its image from a java.util.Observable. boundObservable registers the
 * view, and when that observable sends a Drawable, update posts it to the UI thread and shows it.
 * Showing the drawable goes through setImageDrawable, which drops the binding, so the binding ends
 * once the first delivered image is shown. A null notification also drops it. Direct calls to
 * setImageResource, setImageBitmap or setImageDrawable unbind first, so a later notification
 * cannot replace an image that was set directly.
 */
package com.letv.sport.game.sdk.cache.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

/**
 * 处理观察者模式的ImageView
 */
public class LetvImageView extends ImageView implements Observer {
    /**
     * The observable this view currently listens to, or null when unbound.
     */
    private Observable mObservable;

    public LetvImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetvImageView(Context context) {
        super(context);
    }

    /**
     * Left empty, so image changes never make this view ask for a new layout pass.
     */
    @Override
    public void requestLayout() {
        // 禁止View重新请求Layout
    }

    /**
     * Unregisters from a previous observable only if it differs from the new one. Rebinding the
     * same observable adds no second registration, because Observable.addObserver skips an
     * observer that is already registered. A null argument throws NullPointerException.
     */
    public final void boundObservable(Observable observable) {
        if (mObservable != observable && mObservable != null) {
            mObservable.deleteObserver(this);
        }
        mObservable = observable;
        mObservable.addObserver(this);
    }

    @Override
    public final void update(Observable observable, final Object data) {
        // Notifications from any observable other than the bound one are ignored.
        if (mObservable == observable) {
            // getContext() must be an Activity, because the drawable is posted through
            // runOnUiThread, and non-null data must be a Drawable.
            if (data != null) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LetvImageView.this.setImageDrawable((Drawable) data);
                    }
                });
            } else {
                if (mObservable != null) {
                    mObservable.deleteObserver(this);
                    mObservable = null;
                }
            }
        }
    }

    /**
     * @see android.widget.ImageView#setImageResource(int)
     * @param resId
     */
    @Override
    public final void setImageResource(int resId) {
        unboundAndRemoveCallback();
        super.setImageResource(resId);
    }

    @Override
    public final void setImageBitmap(Bitmap bm) {
        unboundAndRemoveCallback();
        super.setImageBitmap(bm);
    }

    /**
     * @param drawable
     * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
     */
    @Override
    public final void setImageDrawable(Drawable drawable) {
        unboundAndRemoveCallback();
        super.setImageDrawable(drawable);
    }

    private void unboundAndRemoveCallback() {
        if (mObservable != null) {
            mObservable.deleteObserver(this);
            mObservable = null;
        }
    }
}
