/*
 * Draws a toggleable price card with two lines: a coin line showing ten times the price beside an
 * icon, and a line showing the price itself. The background changes with the checked state. The
 * constructor reads checked, price and both font colours from layout attributes, builds the two
 * labels and then applies the checked state. Each click flips that state, and setChecked swaps the
 * background, the text colours and the coin icon.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;

public class CustomChargeRadioLayout extends LinearLayout {

    /**
     * Current toggle state; the click listener flips it on every tap.
     */
    private boolean checked;
    private int checkedFontColor;
    private int uncheckedFontColor;
    /**
     * Taken from the price attribute, or 100 when that attribute is absent; it stays 0 when the
     * view is created without attributes.
     */
    private int price;

    private TextView tv1, tv2;

    public CustomChargeRadioLayout(Context context) {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomChargeRadioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without attributes, checked stays false, price stays 0 and both colours stay 0, which is
        // fully transparent. A missing colour attribute also falls back to 0.
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JC_CustomRadioLayout);
            this.checked = ta.getBoolean(R.styleable.JC_CustomRadioLayout_checked, false);
            this.price = ta.getInteger(R.styleable.JC_CustomRadioLayout_price, 100);
            this.checkedFontColor = ta.getColor(R.styleable.JC_CustomRadioLayout_checkedFontColor, 0);
            this.uncheckedFontColor = ta.getColor(R.styleable.JC_CustomRadioLayout_uncheckedFontColor, 0);
        }

        // The labels must exist before setChecked runs, or it would skip their colours and icon.
        buildLayout();
        setChecked(this.checked);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked()) {
                    setChecked(false);
                } else {
                    setChecked(true);
                }
            }
        });
    }

    /**
     * Adds the two labels at indexes 0 and 1. Their text is fixed from the price at this point, so
     * later setPrice calls do not change it.
     */
    public void buildLayout() {
        // 乐贝
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv1 = new TextView(getContext());
        // Shows ten times the price; for example, price 100 gives 1000 before the suffix.
        tv1.setText(price * 10 + "乐贝");
        tv1.setGravity(Gravity.CENTER);

        Drawable drawableleft = getResources().getDrawable(R.mipmap.icon_game_coin_checked);
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height.
        drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(), drawableleft.getMinimumHeight());
        tv1.setCompoundDrawables(drawableleft, null, null, null);
        tv1.setCompoundDrawablePadding((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 8f));

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // This colour is overwritten just below by the checked or unchecked font colour.
        tv1.setTextColor(getResources().getColor(R.color.jc_exchagne_title_color));

        params.setMargins(0, (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14), 0, 0);

        this.addView(tv1, 0, params);


        // 价格
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tv2 = new TextView(getContext());
        tv2.setText("价格：￥" + price);
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        if(isChecked()){
            tv1.setTextColor(checkedFontColor);
            tv2.setTextColor(checkedFontColor);
        }else{
            tv1.setTextColor(uncheckedFontColor);
            tv2.setTextColor(uncheckedFontColor);
        }

        params3.setMargins(0, (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 2), 0, 0);

        this.addView(tv2, 1, params3);
    }

    public CustomChargeRadioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the background and, once the labels exist, their colours and the coin icon for the new
     * state. No listener is notified.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;

        if (isChecked()) {
            this.setBackgroundResource(R.drawable.shape_exchange_checked_background);
            // buildLayout creates both labels together, so checking either one guards both.
            if(tv2!=null){
                tv1.setTextColor(checkedFontColor);
                tv2.setTextColor(checkedFontColor);
            }
            if(tv1!=null){
                Drawable drawableleft = getResources().getDrawable(R.mipmap.icon_game_coin_checked);
                drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(), drawableleft.getMinimumHeight());
                tv1.setCompoundDrawables(drawableleft, null, null, null);
                tv1.setCompoundDrawablePadding((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 8f));
            }
        } else {
            this.setBackgroundResource(R.drawable.shape_exchange_unchecked_background);
            if(tv2!=null){
                tv1.setTextColor(uncheckedFontColor);
                tv2.setTextColor(uncheckedFontColor);
            }
            if(tv1!=null){
                Drawable drawableleft = getResources().getDrawable(R.mipmap.icon_game_coin_normal);
                drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(), drawableleft.getMinimumHeight());
                tv1.setCompoundDrawables(drawableleft, null, null, null);
                tv1.setCompoundDrawablePadding((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 8f));
            }
        }
    }

    public int getCheckedFontColor() {
        return checkedFontColor;
    }

    /**
     * Stores the colour only; it takes effect on the next setChecked call.
     */
    public void setCheckedFontColor(int checkedFontColor) {
        this.checkedFontColor = checkedFontColor;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Stores the value only; the labels keep the text built in the constructor.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getUncheckedFontColor() {
        return uncheckedFontColor;
    }

    public void setUncheckedFontColor(int uncheckedFontColor) {
        this.uncheckedFontColor = uncheckedFontColor;
    }

    /**
     * Converts a size in the given unit to pixels using the display metrics of the view's context,
     * or the system's when there is none. For example, 8 dip at density 2.0 becomes 16 px.
     */
    public float getRawSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }
}
