/*
 * A selectable ticket card that shows a price line, a two-line description and a right-hand label,
 * and switches its background and text colours between a checked and an unchecked look. Each
 * constructor reads colours and settings, calls setChecked once, then buildLayout creates the
 * three text views. A click only ever checks the card and never unchecks it. setData later
 * overwrites the texts from a ProductItem, and the checked state is shared by setChecked, the
 * colours in buildLayout and the price span's drawing.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.domain.ProductItem;

public class CustomRadioTicketLayout extends RelativeLayout {
    /**
     * Read by buildLayout and NoLineClickSpan to choose colours, so it must be set before either
     * one runs.
     */
    private boolean checked;
    /**
     * Selects the fixed text tier in buildLayout and is shown as the leading number of tv1.
     */
    private int price;
    private int checkedFontColor;
    private int uncheckedFontColor;
    /**
     * Unchecked colour for tv2 only. It always comes from resources and has no styleable attribute
     * or setter.
     */
    private int uncheckedFontColor2;
    private int category;
    /**
     * tv1 to tv3 stay null until buildLayout runs, which is why setChecked checks each one before
     * use.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private ProductItem data;
    DecimalFormat decimalFormat = new DecimalFormat("#.#");
    OnCheckedChangedListener onCheckedChangedListener;


    /**
     * Builds the card in code from a price and an initial state. setChecked runs before
     * buildLayout, so at that point it only sets the background, and buildLayout then picks each
     * view's first colour itself. No listener can be attached yet, so this first setChecked call
     * notifies nobody.
     */
    public CustomRadioTicketLayout(Context context, int price, boolean checked) {
        super(context);
        this.price = price;
        this.checked = checked;
        checkedFontColor = getResources().getColor(R.color.jc_exchange_checked_color);
        uncheckedFontColor = getResources().getColor(R.color.jc_exchange_unchecked_color);
        uncheckedFontColor2 = getResources().getColor(R.color.jc_cusmtom_color_label2);
        setChecked(checked);
        buildLayout();
        // The click handler only moves the card from unchecked to checked, and any unchecking must
        // come from setChecked(false).
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isChecked()) {
                    setChecked(true);
                }
            }
        });
    }

    public CustomRadioTicketLayout(Context context) {
        // With null attrs, checked stays false, price and category stay 0, the colours come from
        // resources and setChecked assigns the unchecked background.
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomRadioTicketLayout(Context context, AttributeSet attrs, int defStyle) {
        // Colours start from resources. Inside the attrs branch, the checked flag, price, colours
        // and category are read from XML, and the price defaults to 590 when that attribute is
        // absent.
        super(context, attrs, defStyle);
        checkedFontColor = getResources().getColor(R.color.jc_exchange_checked_color);
        uncheckedFontColor = getResources().getColor(R.color.jc_exchange_unchecked_color);
        uncheckedFontColor2 = getResources().getColor(R.color.jc_cusmtom_color_label2);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.JC_CustomRadioLayout);
            this.checked = typedArray.getBoolean(R.styleable.JC_CustomRadioLayout_checked, false);
            this.price = typedArray.getInteger(R.styleable.JC_CustomRadioLayout_price, 590);
            // A missing colour attribute keeps the resource colour.
            checkedFontColor = typedArray.getColor(
                    R.styleable.JC_CustomRadioLayout_checkedFontColor, checkedFontColor);
            uncheckedFontColor = typedArray.getColor(
                    R.styleable.JC_CustomRadioLayout_uncheckedFontColor, uncheckedFontColor);
            this.category = typedArray.getInteger(R.styleable.JC_CustomRadioLayout_category, 0);
            uncheckedFontColor2 = getResources().getColor(R.color.jc_cusmtom_color_label2);
        }
        setChecked(checked);
        buildLayout();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked()) {
                    setChecked(true);
                }

            }
        });
    }

    public CustomRadioTicketLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isChecked() {
        return checked;
    }

    public ProductItem getData() {
        return data;
    }

    /**
     * Replaces the texts set by buildLayout, so it must be called after construction, and data
     * must not be null. The price is formatted with at most one decimal, so 59.0 becomes "59" and
     * 49.17 becomes "49.2". That prefix alone gets the large span, and the description follows it
     * in the same text view.
     */
    public void setData(ProductItem data) {
        this.data = data;
        String priceStr = decimalFormat.format(data.getPrice());


        String packStr = data.getDescription();
        SpannableString ss = new SpannableString(priceStr + packStr);
        ss.setSpan(new NoLineClickSpan(), 0, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv1.setText(ss);

        tv2.setText(data.getContent());
        tv3.setText(data.getExt());
    }

    public OnCheckedChangedListener getOnCheckedChangedListener() {
        return onCheckedChangedListener;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    /**
     * Maps price to a duration and a description; for 590, tv1 reads "590 乐贝/1个月" with the span
     * over "590". For a price outside the four tiers, both values stay null, so tv2 is blank and
     * tv1 ends in "null". Every call adds a new column and label at child indexes 0 and 1, so
     * calling it again stacks a second set of views.
     */
    public void buildLayout() {
        String packageTime = null, build = null;
        if (price == 190) {
            packageTime = "7天";
            build = "1.使用说明 单场视频通用券\n" +
                    "2.只能一人使用\n" +
                    "3.边走边说   .边走边说.边走边说.边走边说.边走边说.边走边说";
        } else if (price == 590) {
            packageTime = "1个月";
            build = "(￥59.0元/每月)";
        } else if (price == 1590) {
            packageTime = "3个月";
            build = "(￥53.0元/每月)";
        } else if (price == 5900) {
            packageTime = "12个月";
            build = "(￥49.17元/每月)";
        }
        // tv2's params: a fixed 200dip width so that wrapping and the three-line ellipsis have a
        // bound.
        LayoutParams layoutParams = new LayoutParams((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 200), LayoutParams.WRAP_CONTENT);

        tv2 = new TextView(getContext());
        tv2.setText(build);
        tv2.setMaxLines(3);
        tv2.setEllipsize(TextUtils.TruncateAt.END);
        tv2.setLineSpacing(getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3), 1);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // Sets the first colour here because setChecked ran before tv2 existed.
        if (isChecked()) {
            tv2.setTextColor(checkedFontColor);
        } else {
            tv2.setTextColor(uncheckedFontColor2);
        }
        layoutParams.setMargins((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 4), 0, 0, 0);

        LayoutParams masterContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout llLayout = new LinearLayout(getContext());
        LayoutParams llLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        llLayout.setLayoutParams(llLayoutParams);

        LayoutParams tv1Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv1 = new TextView(getContext());

        String packStr = price + " 乐贝/" + packageTime;
        SpannableString ss = new SpannableString(packStr);
        ss.setSpan(new NoLineClickSpan(), 0, (price + "").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv1.setText(ss);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (isChecked()) {
            tv1.setTextColor(getResources().getColor(R.color.jc_exchange_checked_color));
        } else {
            tv1.setTextColor(getResources().getColor(R.color.jc_exchagne_title_color));
        }
        layoutParams.setMargins((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 4), 0, 0, 0);

        llLayout.addView(tv1, 0, tv1Params);
        llLayout.addView(tv2, 1, layoutParams);
        // Centres the price and description column vertically on the left, while tv3 is pinned to
        // the right edge.
        masterContainerParams.addRule(CENTER_VERTICAL, TRUE);
        addView(llLayout, 0, masterContainerParams);

        LayoutParams tv3Params = new LayoutParams((int) getRawSize(TypedValue.COMPLEX_UNIT_DIP, 80), LayoutParams.WRAP_CONTENT);
        tv3 = new TextView(getContext());
        // Placeholder label text, which setData replaces with the item's ext value.
        tv3.setText("亚冠中超\n比赛直播一个月\n云云");
        tv3.setMaxLines(3);
        tv3.setGravity(Gravity.CENTER);
        tv3.setEllipsize(TextUtils.TruncateAt.END);
        tv3.setLineSpacing(getRawSize(TypedValue.COMPLEX_UNIT_DIP, 3), 1);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        if (isChecked()) {
            tv3.setTextColor(Color.WHITE);
        } else {
            tv3.setTextColor(0xFF666666);
        }
        tv3Params.addRule(ALIGN_PARENT_RIGHT, TRUE);
        tv3Params.addRule(CENTER_VERTICAL, TRUE);
        addView(tv3, 1, tv3Params);
    }

    /**
     * Fires the listener on every call, even when the state does not change, and does so before
     * the views are recoloured. Views not yet built are skipped, so calling it early only changes
     * the background.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (getOnCheckedChangedListener() != null) {
            getOnCheckedChangedListener().onChanged(checked);
        }
        if (isChecked()) {
            setBackgroundResource(R.drawable.bg_exchange_tickets_checked);
            if (tv1 != null) {
                tv1.setTextColor(checkedFontColor);
            }
            if (tv2 != null) {
                tv2.setTextColor(checkedFontColor);
            }
            if (tv3 != null) {
                tv3.setTextColor(Color.WHITE);
            }
        } else {
            setBackgroundResource(R.drawable.bg_exchange_tickets_normal);
            if (tv1 != null) {
                tv1.setTextColor(uncheckedFontColor);
            }
            if (tv2 != null) {
                tv2.setTextColor(uncheckedFontColor2);
            }
            if (tv3 != null) {
                tv3.setTextColor(0xFF666666);
            }
        }
    }

    public int getCheckedFontColor() {
        return checkedFontColor;
    }

    /**
     * Only stores the colour. Views already coloured keep their colour until the next setChecked
     * call.
     */
    public void setCheckedFontColor(int checkedFontColor) {
        this.checkedFontColor = checkedFontColor;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Does not rebuild the texts, because the tier text is only chosen inside buildLayout.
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

    public interface OnCheckedChangedListener {
        void onChanged(boolean checked);
    }

    /**
     * Styles the price prefix: 20dip text, no underline, and a colour from the outer card's
     * current checked state each time it is drawn. Its click does nothing.
     */
    private class NoLineClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (isChecked()) {
                ds.setColor(getResources().getColor(R.color.jc_exchange_checked_color));
            } else {
                ds.setColor(getResources().getColor(R.color.jc_exchagne_title_color));
            }
            ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics()));
            ds.setUnderlineText(false);
        }

    }

    /**
     * Converts a value in the given unit to pixels. It falls back to the system display metrics
     * when there is no context, so 200dip at density 2.0 gives 400px.
     */
    public float getRawSize(int unit, float value) {
        Context c = getContext();
        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
    }

}
