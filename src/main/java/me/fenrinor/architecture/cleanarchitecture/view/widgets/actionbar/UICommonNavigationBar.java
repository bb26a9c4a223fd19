/*
 * Renders a reusable top bar by inflating a fixed layout into this RelativeLayout and filling its
 * left icon, title, two right icons and right text from XML attributes. Inflation, attribute
 * reading and the left-button close behaviour all happen in the three-argument constructor, which
 * the other two constructors chain into. The getters hand out the child views so screens can
 * attach their own listeners or change them after construction.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.fenrinor.architecture.cleanarchitecture.R;

public class UICommonNavigationBar extends RelativeLayout {
    private int leftBackground;
    private String titleText;
    private int rightBackground;
    private int right2Background;
    private String rightText;
    private ImageView common_navigationbar_left;
    private TextView common_navigationbar_title;
    private ImageView common_navigationbar_right;
    private ImageView common_navigationbar_right2;
    private TextView common_navigationBar_right_txt;

    /**
     * Passes null attributes down the chain, so the three-argument constructor skips inflation and
     * every child view field stays null.
     */
    public UICommonNavigationBar(final Context context) {
        this(context, null);
    }


    public UICommonNavigationBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only when attrs is non-null does this read the attributes, inflate the layout and look up
     * the child views; the other methods use those view fields.
     */
    public UICommonNavigationBar(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JC_UICommonNavigationBar);
            // getResourceId returns 0 for an unset attribute, and the checks below use 0 to leave
            // that view's layout default untouched.
            leftBackground = array.getResourceId(R.styleable.JC_UICommonNavigationBar_leftBackground, 0);
            titleText = array.getString(R.styleable.JC_UICommonNavigationBar_title_text);
            rightBackground = array.getResourceId(R.styleable.JC_UICommonNavigationBar_rightBackground, 0);
            right2Background = array.getResourceId(R.styleable.JC_UICommonNavigationBar_right2Background, 0);
            rightText = array.getString(R.styleable.JC_UICommonNavigationBar_right_txt);
            // The TypedArray is recycled as soon as all five values are copied into fields, before
            // inflation.
            array.recycle();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Passing this as the root attaches the inflated children directly under this bar, so
            // findViewById below can reach them.
            layoutInflater.inflate(R.layout.common_navigation_bar, this);
            common_navigationbar_left = (ImageView) findViewById(R.id.common_navigationbar_left);
            common_navigationbar_title = (TextView) findViewById(R.id.common_navigationbar_title);
            common_navigationbar_right = (ImageView) findViewById(R.id.common_navigationbar_right);
            common_navigationbar_right2 = (ImageView) findViewById(R.id.common_navigationbar_right2);
            common_navigationBar_right_txt = (TextView) findViewById(R.id.common_right_txt);

            if (leftBackground != 0)
                common_navigationbar_left.setBackgroundResource(leftBackground);
            // An empty or missing title keeps whatever text the layout already defines.
            if (!TextUtils.isEmpty(titleText))
                common_navigationbar_title.setText(titleText);
            if (rightBackground != 0)
                common_navigationbar_right.setBackgroundResource(rightBackground);
            if (right2Background != 0)
                common_navigationbar_right2.setBackgroundResource(right2Background);
            if (!TextUtils.isEmpty(rightText)) {
                common_navigationBar_right_txt.setText(rightText);
            }
            // The cast requires the bar to be created with an Activity context; pressing the left
            // icon then finishes that Activity.
            common_navigationbar_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }

    }

    public ImageView getCommon_navigationbar_right() {
        return common_navigationbar_right;
    }

    public ImageView getCommon_navigationbar_right2() {
        return common_navigationbar_right2;
    }

    /**
     * Sets the title view's text directly and invalidates the bar.
     */
    public void setTitle(String title) {
        common_navigationbar_title.setText(title);
        invalidate();
    }

    public TextView getCommon_navigationBar_right_txt() {
        return common_navigationBar_right_txt;
    }

    /**
     * Replaces only the field; the view already in the layout stays put and setRightText will then
     * write to the new view.
     */
    public void setCommon_navigationBar_right_txt(TextView common_navigationBar_right_txt) {
        this.common_navigationBar_right_txt = common_navigationBar_right_txt;
    }

    public String getRightText() {
        return rightText;
    }

    /**
     * Updates both the stored text returned by getRightText and the visible right text view.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        common_navigationBar_right_txt.setText(rightText);
    }

    public ImageView getCommon_navigationbar_left() {
        return common_navigationbar_left;
    }

    /**
     * Swaps the reference only; the inflated left view and its finish listener remain in the
     * layout.
     */
    public void setCommon_navigationbar_left(ImageView common_navigationbar_left) {
        this.common_navigationbar_left = common_navigationbar_left;
    }
}
