/*
 * Shows one selectable product option as a two-line card: a price with a period label, and a
 * per-period price line, optionally led by a category badge. Colours come from resources, and
 * layout attributes can override them. Each constructor sets the checked state, builds the labels
 * and installs a click listener that only ever checks the card. setChecked restyles the card and
 * informs an optional listener, so a surrounding group can uncheck its siblings. setData replaces
 * both lines' text with values from a ProductItem.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.domain.ProductItem;

public class CustomRadioLayout extends LinearLayout {

    private boolean checked;
    /**
     * uncheckedFontColor2 colours the second line when unchecked; the first line uses
     * uncheckedFontColor.
     */
    private int checkedFontColor, uncheckedFontColor2;
    private int uncheckedFontColor;
    private int category;
    private int price;
    private TextView tv1, tv2, tv3;

    private ProductItem data;
    /**
     * Keeps at most one fraction digit: 19.0 formats as 19 and 49.17 as 49.2.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /**
     * Optional; setChecked notifies it on every call.
     */
    OnCheckedChangedListener onCheckedChangedListener;

    public ProductItem getData() {
        return data;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomRadioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checkedFontColor = getResources().getColor(R.color.jc_exchange_checked_color);
        uncheckedFontColor = getResources().getColor(R.color.jc_exchange_unchecked_color);
        uncheckedFontColor2 = getResources().getColor(R.color.jc_cusmtom_color_label2);

        // Without attributes, price and category stay 0; a missing colour attribute keeps the
        // resource colour.
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JC_CustomRadioLayout);
            this.checked = ta.getBoolean(R.styleable.JC_CustomRadioLayout_checked, false);
            // The default of 590 selects the monthly labels in buildLayout.
            this.price = ta.getInteger(R.styleable.JC_CustomRadioLayout_price, 590);
            this.checkedFontColor = ta.getColor(R.styleable.JC_CustomRadioLayout_checkedFontColor, checkedFontColor);
            this.uncheckedFontColor = ta.getColor(R.styleable.JC_CustomRadioLayout_uncheckedFontColor, uncheckedFontColor);
            this.category = ta.getInteger(R.styleable.JC_CustomRadioLayout_category, 0);
        }

        // Runs before buildLayout, so only the background changes here; buildLayout picks the
        // label colours from the state itself. No listener can be set yet, so none is called.
        setChecked(this.checked);

        buildLayout();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a checked card does nothing; like a radio button, it is cleared only by
                // a call to setChecked(false).
                if (!isChecked()) {
                    setChecked(true);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomRadioLayout(Context context, boolean checked, int price) {
        // Builds the card without layout attributes, so category stays 0 and no badge is shown.
        super(context, null, -1);
        this.checked = checked;
        this.price = price;

        checkedFontColor = getResources().getColor(R.color.jc_exchange_checked_color);
        uncheckedFontColor = getResources().getColor(R.color.jc_exchange_unchecked_color);
        uncheckedFontColor2 = getResources().getColor(R.color.jc_cusmtom_color_label2);

        setChecked(this.checked);

        buildLayout();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked()) {
                    setChecked(true);
                }
            }
        });
    }

    /**
     * Needs a non-null data and labels already built, which every constructor does. It keeps the
     * item for getData.
     */
    public void setData(final ProductItem data) {
        this.data = data;

        String tempPrice = decimalFormat.format(data.getPrice());
        SpannableString tempStr = new SpannableString(tempPrice + data.getDescription());
        // Only the formatted price prefix gets the large span; the description follows it
        // directly.
        tempStr.setSpan(new NoLineClickSpan(), 0, tempPrice.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv1.setText(tempStr);

        tv2.setText(data.getContent());
    }

    public CustomRadioLayout(Context context) {
        this(context, null);
    }

    public void buildLayout() {
        //第 1 行，标题
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tv1 = new TextView(getContext());
        String mouth = null;
        String unit = null;
        // Only the four prices 190, 590, 1590 and 5900 have period and unit labels; any other
        // price leaves both null.
        if (price == 190) {
            mouth = "7天";
            unit = "(￥19.0元/7天)";

        } else if (price == 590) {
            mouth = "1个月";
            unit = "(￥59.0元/每月)";
        } else if (price == 1590) {
            mouth = "3个月";
            unit = "(￥53.0元/每月)";
        } else if (price == 5900) {
            mouth = "12个月";
            unit = "(￥49.17元/每月)";
        }

        String tempPrice = price + " 乐贝/" + mouth;
        SpannableString tempStr = new SpannableString(tempPrice);
        // The span covers just the digits of the price, for example 3 characters for 590, so they
        // draw at 20 dip while the rest stays at 14.
        tempStr.setSpan(new NoLineClickSpan(), 0, ("" + price).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv1.setText(tempStr);

        tv1.setGravity(Gravity.CENTER);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // This first-line colour comes from fixed resources, not the attribute colours; the next
        // setChecked call applies checkedFontColor or uncheckedFontColor instead.
        if (isChecked())
            tv1.setTextColor(getResources().getColor(R.color.jc_exchange_checked_color));
        else
            tv1.setTextColor(getResources().getColor(R.color.jc_exchagne_title_color));
        params.setMargins(0, (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 14), 0, 0);
        this.addView(tv1, 0, params);

        // 第 2 行 价格
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        tv2 = new TextView(getContext());
        tv2.setText(unit);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv2.setGravity(Gravity.CENTER);

        if (isChecked()) {
            tv2.setTextColor(checkedFontColor);
        } else {
            tv2.setTextColor(uncheckedFontColor2);
        }

        params2.setMargins((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 4), 0, 0, 0);
        // The second row is a fixed 25 dip high and centred horizontally.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 25));
        params3.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params4);

        // Category 1 or 2 picks a badge image; any other positive value still adds an ImageView
        // with no image.
        if (category > 0) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params5.gravity = Gravity.CENTER_VERTICAL;
            if (category == 1) {
                imageView.setImageResource(R.mipmap.topper_icon_background1);
            }
            if (category == 2) {
                imageView.setImageResource(R.mipmap.topper_icon_background2);
            }
            layout.addView(imageView, params5);
        }
        layout.addView(tv2, params2);
        this.addView(layout, 1, params3);
    }

    public CustomRadioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Notifies the listener before restyling, passing the value even when the state did not
     * change.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (getOnCheckedChangedListener() != null)
            getOnCheckedChangedListener().onChanged(checked);
        if (isChecked()) {
            // Text colours apply only to labels that already exist, so a call made before
            // buildLayout changes just the background.
            this.setBackgroundResource(R.drawable.shape_exchange_checked_background_new);
            if (tv1 != null)
                tv1.setTextColor(checkedFontColor);

            if (tv2 != null)
                tv2.setTextColor(checkedFontColor);

            if (tv3 != null)
                tv3.setTextColor(checkedFontColor);

        } else {
            this.setBackgroundResource(R.drawable.shape_exchange_unchecked_background);
            if (tv1 != null)
                tv1.setTextColor(uncheckedFontColor);
            if (tv2 != null)
                tv2.setTextColor(uncheckedFontColor2);

            if (tv3 != null)
                tv3.setTextColor(uncheckedFontColor);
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

    public void setPrice(int price) {
        // Stores the value only; the labels keep the text built at construction.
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
     * or the system's when there is none. For example, 4 dip at density 3.0 becomes 12 px.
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


    public interface OnCheckedChangedListener {
        void onChanged(boolean checked);
    }

    /**
     * Styles the price digits by the card's current checked state, at 20 dip and without
     * underline; clicking them does nothing.
     */
    private class NoLineClickSpan extends ClickableSpan {
        public NoLineClickSpan() {
            super();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (isChecked())
                ds.setColor(getResources().getColor(R.color.jc_exchange_checked_color));
            else
                ds.setColor(getResources().getColor(R.color.jc_exchagne_title_color));
            ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics()));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }

    public OnCheckedChangedListener getOnCheckedChangedListener() {
        return onCheckedChangedListener;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }
}
