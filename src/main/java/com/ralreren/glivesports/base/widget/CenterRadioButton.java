/*
 * A radio button that keeps its own button drawable and paints it horizontally centered, with its
 * vertical position picked from the gravity. Both setButtonDrawable overloads store the drawable
 * in this class. onDraw positions and draws it after the normal drawing, and drawableStateChanged
 * copies the view's drawable state onto it so the matching image shows.
 */
package com.ralreren.glivesports.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.velnolio.utils.DeviceUtil;

public class CenterRadioButton extends RadioButton {

    private Context context;
    /**
     * Resource identifier of the button drawable.
     */
    private int mButtonResource;

    /**
     * Current button drawable of the widget.
     */
    private Drawable mButtonDrawable;

    public CenterRadioButton(Context context) {
        super(context);
        this.context = context;

    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Sets the button drawable from the given resource, or none if the resource is 0.
     *
     * @param resid The identifier of the resource.
     */
    @Override
    public void setButtonDrawable(int resid) {
        // Setting the same non-zero resource again does nothing. A resource of 0 always passes
        // through, though the Drawable overload then ignores the null.
        if (resid != 0 && resid == mButtonResource) {
            return;
        }

        mButtonResource = resid;

        Drawable d = null;
        if (mButtonResource != 0) {
            d = getResources().getDrawable(mButtonResource);
        }
        setButtonDrawable(d);
    }

    /**
     * Sets the button drawable, drawn horizontally centered.
     *
     * @param d The drawable to use; null keeps the current one
     */
    @Override
    public void setButtonDrawable(Drawable d) {
        if (d != null) {
            if (mButtonDrawable != null) {
                mButtonDrawable.setCallback(null);
                unscheduleDrawable(mButtonDrawable);
            }

            // The callback lets an animated drawable request redraws of this view; the old
            // drawable's callback is cleared above so it stops doing so.
            d.setCallback(this);
            d.setState(getDrawableState());
            d.setVisible(getVisibility() == VISIBLE, false);
            mButtonDrawable = d;
            mButtonDrawable.setState(null);
            // The minimum height becomes the drawable's own height, so the drawable is not
            // clipped.
            setMinHeight(mButtonDrawable.getIntrinsicHeight());
        }
        refreshDrawableState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mButtonDrawable != null) {
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int height = mButtonDrawable.getIntrinsicHeight();
            final int width = mButtonDrawable.getIntrinsicWidth();

            // Top, or any gravity other than bottom and center, leaves the drawable at the top
            // edge; bottom places it a fixed 6dp below the top.
            int y = 0;

            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = DeviceUtil.dp_to_px(getContext(), 6);
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - height) / 2;
                    break;
            }

            // Horizontal centering: a 100px-wide view with a 40px drawable gives a left edge of 30
            // and bounds from 30 to 70.
            int divideLine  = (getWidth() - width ) / 2;
            mButtonDrawable.setBounds(divideLine, y, divideLine + width, y + height);
            mButtonDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (mButtonDrawable != null) {
            int[] myDrawableState = getDrawableState();

            // Set the state of the Drawable
            mButtonDrawable.setState(myDrawableState);

            // Redraws so the image for the new state appears.
            invalidate();
        }
    }
}
