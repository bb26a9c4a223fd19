/*
 * Shows an income or expense label with a matching left icon, chosen by an int mode. Every
 * constructor chains to the three-argument one, which applies the default mode.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;

/**
 * 显示收入或支出的textview
 *
 */
public class ModeTextView extends TextView {
    private int mode = 1;

    /**
     * 控制文本框 是 收入还是支出
     *
     * @param mode 0 收入, 1 支出
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Converts 5 dp to pixels for the gap between icon and text; at density 2.0 this gives 10
        // px.
        setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getResources().getDisplayMetrics()));
        // Any mode other than 0 or 1 is stored but leaves the icon and text as they were.
        if (mode == 0) {
            // 收入
            Drawable drawable = getResources().getDrawable(R.mipmap.credit_type_income);
            // setCompoundDrawables draws only within explicit bounds, so the icon's own size is
            // set here first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
            setText("收入");
        } else if (mode == 1) {
            //支出
            Drawable drawable = getResources().getDrawable(R.mipmap.credit_type_cash);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
            setText("支出");
        }
    }

    public ModeTextView(Context context) {
        this(context, null);
    }

    public ModeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes the field default 1, so a new view shows expense until setMode changes it.
        setMode(mode);
    }
}
