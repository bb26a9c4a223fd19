/*
 * Builds a selectable tile that stacks a price line over a description line, optionally preceded
 * by a category icon, and restyles its background and text colours when its checked state changes.
 * The constructors funnel into the three-argument one, which reads XML attributes, applies the
 * checked state and then builds the child views. Setters for price and description write straight
 * into those child views, so they rely on buildLayout having run first. A registered listener is
 * told of every setChecked call.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;

/**
 * 自定义兑换的容器实现类
 */
public class CustomRadioLayout2 extends LinearLayout {

    /**
     * Resource colours are loaded before the attributes so each colour attribute can fall back to
     * them. setChecked runs before buildLayout, while the text views are still null, so at that
     * point only the background is applied and no listener is registered yet.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomRadioLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkedFontColor = getResources().getColor(R.color.jc_exchange_checked_color);
        uncheckedFontColor = getResources().getColor(R.color.jc_exchange_unchecked_color);
        uncheckedFontColor2 = getResources().getColor(R.color.jc_cusmtom_color_label2);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JC_CustomRadioLayout);
            // Without attributes, checked stays false, price stays 0 and category stays 0; the 590
            // default applies only when attributes are present but the price attribute is missing.
            this.checked = a.getBoolean(R.styleable.JC_CustomRadioLayout_checked, false);
            this.price = a.getInteger(R.styleable.JC_CustomRadioLayout_price, 590);
            // getString returns null when the attribute is absent, which replaces the field's
            // default description and leaves the second line blank.
            desc = a.getString(R.styleable.JC_CustomRadioLayout_desc);
            // A missing colour attribute keeps the resource colour.
            this.checkedFontColor = a.getColor(R.styleable.JC_CustomRadioLayout_checkedFontColor, checkedFontColor);
            this.uncheckedFontColor = a.getColor(R.styleable.JC_CustomRadioLayout_uncheckedFontColor, uncheckedFontColor);
            this.category = a.getInteger(R.styleable.JC_CustomRadioLayout_category, 0);
        }
        setChecked(checked);
        buildLayout();
    }

    /**
     * Package-private, and it is called synchronously from setChecked.
     */
    OnCheckedChangedListener onCheckedChangedListener;

    public OnCheckedChangedListener getOnCheckedChangedListener() {
        return onCheckedChangedListener;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    /**
     * Span over the price digits that draws them at 20dp with no underline. The colour depends on
     * the checked state at draw time, so it overrides the text view's own colour for the digits
     * only.
     */
    private class NoLineClickSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            if (isChecked()) {
                ds.setColor(getResources().getColor(R.color.jc_exchange_checked_color));
            } else {
                ds.setColor(getResources().getColor(R.color.jc_exchagne_title_color));
            }
            ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext()
                    .getResources().getDisplayMetrics()));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }

    }

    /**
     * Chains to the two-argument constructor with null attributes, so all attribute defaults
     * apply.
     */
    public CustomRadioLayout2(Context context) {
        this(context, null);
    }

    public interface OnCheckedChangedListener {
        void onChanged(boolean isCheck);
    }

    public boolean isChecked() {
        return checked;
    }

    private String desc = "60乐贝";

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
        tv2.setText(desc);
    }

    /**
     * The listener fires on every call, even when the value is unchanged, and it fires before the
     * background and colours are updated.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (getOnCheckedChangedListener() != null) {
            getOnCheckedChangedListener().onChanged(checked);
        }
        if (isChecked()) {
            setBackgroundResource(R.drawable.shape_exchange_checked_background_new);
            if (tv1 != null) {
                tv1.setTextColor(checkedFontColor);
            }
            if (tv2 != null) {
                tv2.setTextColor(checkedFontColor);
            }
            if (tv3 != null) {
                tv3.setTextColor(checkedFontColor);
            }
        } else {
            setBackgroundResource(R.drawable.shape_exchange_unchecked_background);
            if (tv1 != null) {
                tv1.setTextColor(uncheckedFontColor);
            }
            if (tv2 != null) {
                // The unchecked description colour comes only from a colour resource; no attribute
                // or setter changes it.
                tv2.setTextColor(uncheckedFontColor2);
            }
            if (tv3 != null) {
                tv3.setTextColor(uncheckedFontColor);
            }
        }
    }

    public int getCheckedFontColor() {
        return checkedFontColor;
    }

    /**
     * The new colour is stored but only applied on the next setChecked call; the two
     * uncheckedFontColor setters behave the same way.
     */
    public void setCheckedFontColor(int checkedFontColor) {
        this.checkedFontColor = checkedFontColor;
    }

    public int getUncheckedFontColor() {
        return uncheckedFontColor;
    }

    public void setUncheckedFontColor(int uncheckedFontColor) {
        this.uncheckedFontColor = uncheckedFontColor;
    }

    private boolean checked;
    private int checkedFontColor;
    private int uncheckedFontColor;
    private int uncheckedFontColor2;
    private int price;
    private int category;

    public int getPrice() {
        return price;
    }

    /**
     * For a price of 590 the text is "590 元" and the span covers indexes 0 to 3, so "590" takes
     * the span style and " 元" keeps tv1's 14dp size and colour. tv1 must already exist.
     */
    public void setPrice(int price) {
        this.price = price;
        SpannableString spannableString = new SpannableString(price + " 元");
        spannableString.setSpan(new NoLineClickSpan(), 0, (price + "").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv1.setText(spannableString);
    }

    private TextView tv1, tv2, tv3;

    /**
     * Every call creates new views, inserts them at child indexes 0 and 1 ahead of any existing
     * children, and repoints tv1 and tv2 to the newest ones.
     */
    public void buildLayout() {
        // 第一行
        LinearLayout.LayoutParams lpTV1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv1 = new TextView(getContext());
        SpannableString spannableString = new SpannableString(price + " 元");
        spannableString.setSpan(new NoLineClickSpan(), 0, (price + "").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv1.setText(spannableString);
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The initial price colour comes from resources, not from the attribute-driven fields; the
        // next setChecked switches to the fields.
        if (isChecked()) {
            tv1.setTextColor(getResources().getColor(
                    R.color.jc_exchange_checked_color));
        } else {
            tv1.setTextColor(getResources().getColor(
                    R.color.jc_exchagne_title_color));
        }
        // Gives a 14dp gap above the price line, converted to pixels for the current density.
        lpTV1.setMargins(0, (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14), 0, 0);
        this.addView(tv1, 0, lpTV1);

        // 第二行
        LinearLayout.LayoutParams lpTV2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tv2 = new TextView(getContext());
        tv2.setText(getDesc());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv2.setGravity(Gravity.CENTER);
        if (isChecked()) {
            tv2.setTextColor(checkedFontColor);
        } else {
            tv2.setTextColor(uncheckedFontColor2);
        }
        // The 4dp left margin separates the description from the icon when one is present.
        lpTV2.setMargins((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 4), 0, 0, 0);

        // 第二行
        LinearLayout.LayoutParams lpRadio = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 25));
        // The icon and description row has a fixed 25dp height and is centred horizontally within
        // this vertical layout.
        lpRadio.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout lineLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams lpLineLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setLayoutParams(lpLineLayout);

        // 分类大于0时在描述前显示图标
        if (category > 0) {
            ImageView img = new ImageView(getContext());
            LinearLayout.LayoutParams lf = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lf.gravity = Gravity.CENTER_VERTICAL;

            // Category 1 or 2 chooses an icon; any other positive value still adds an ImageView,
            // but with no image set.
            if (category == 1) {
                img.setImageResource(R.mipmap.topper_icon_background1);
            }

            if (category == 2) {
                img.setImageResource(R.mipmap.topper_icon_background2);
            }

            lineLayout.addView(img, lf);
        }

        lineLayout.addView(tv2, lpTV2);
        // Index 1 places the row directly under the price view added at index 0.
        this.addView(lineLayout, 1, lpRadio);
    }

    public CustomRadioLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 根据不同的单位返回相应的大小
     */
    public float getRawSize(int unit, float size) {
        // When there is no context, the system resources supply the display metrics, so the
        // conversion still returns a value.
        Context c = getContext();
        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        // For example, 14dp on a screen with a density of 2.0 returns 28 pixels; callers cast the
        // result to int, which drops any fraction.
        return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }
}
