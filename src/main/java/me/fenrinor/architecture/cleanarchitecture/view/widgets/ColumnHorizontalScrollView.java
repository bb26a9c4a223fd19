/*
 * Builds a horizontally scrolling row of equal-width tabs from a list of TabItem values and keeps
 * it in step with a ViewPager. setParams stores the views and data and must run before show. show
 * checks them, splits the screen width evenly among the tabs, sizes the underline, fills
 * contentView with one cell per item and registers the page listener. A tab click moves the pager
 * to that tab's index, and a page change slides the underline, centres the chosen tab and marks it
 * selected. Scroll events toggle the optional left and right shade images.
 */
package me.fenrinor.architecture.cleanarchitecture.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.entry.TabItem;
import me.fenrinor.architecture.cleanarchitecture.utils.CommValues;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private Context context;

    /**
     * Screen width in pixels, read in show; every tab width and underline offset is derived from
     * it.
     */
    private int mScreenWitdh = 0;// 屏幕宽度

    /**
     * Number of tabs sharing the screen width; setParams makes it at least 1, so the division in
     * show never divides by zero.
     */
    private int showNum = 0;

    /**
     * Width of one tab cell, the screen width divided by showNum; for example 1080 px and 4 tabs
     * gives 270.
     */
    private int mItemWidth = 0;// Item宽度

    private LinearLayout contentView;

    private ImageView bottomLine;

    // 左阴影部分
    private ImageView left_view;

    private ImageView right_view;

    private View tabView;

    /**
     * Index of the tab marked selected when the cells are built and after each page change.
     */
    private int selectedTab = 0;

    private ViewPager viewPager = null;

    private List<TabItem> tabItems = new ArrayList<TabItem>();

    /**
     * Leaves the context field null; only setParams sets it.
     */
    public ColumnHorizontalScrollView(Context context) {
        super(context, null);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stores the arguments; nothing is laid out until show. The scroll handlers cast this
     * context to Activity, so it must be one. An empty or null tab list still yields showNum 1.
     */
    public void setParams(Context context, View tabView, LinearLayout contentView, ImageView bottomLine, ImageView left_view,
                          ImageView right_view, List<TabItem> tabItems, ViewPager viewPager) {
        this.context = context;
        this.tabView = tabView;

        this.contentView = contentView;
        this.bottomLine = bottomLine;
        this.left_view = left_view;
        this.right_view = right_view;
        this.tabItems = tabItems;

        this.showNum = (tabItems == null || tabItems.size() == 0) ? 1 : tabItems.size();

        this.viewPager = viewPager;
    }

    /**
     * Variant without shade images; with both shades null, the scroll handlers return before
     * touching them.
     */
    public void setParams(Context context, View tabView, LinearLayout contentView, ImageView bottomLine,
                          List<TabItem> tabItems, ViewPager viewPager) {
        setParams(context, tabView, contentView, bottomLine, null, null, tabItems, viewPager);
    }

    /**
     * Throws IllegalArgumentException until setParams has supplied the required views. Calling it
     * again rebuilds the cells, because initTabView clears contentView first.
     */
    public void show() {
        if (context == null || tabView == null || contentView == null || showNum == 0 || viewPager == null) {
            throw new IllegalArgumentException("args setting error");
        }

        mScreenWitdh = CommValues.getDeviceInfo().getScreenWidth();
        mItemWidth = mScreenWitdh / showNum;

        setBottomLineView();
        initTabView();
        // Replaces any page listener already set on the pager.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * The underline is one tab wide and 7 px tall. Its parent must be a RelativeLayout, since
     * onPageScrolled casts its params back to that type.
     */
    private void setBottomLineView() {
        if (bottomLine != null) {
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(mItemWidth, 7);
            rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLine.setLayoutParams(rp);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shade visibility is set twice per scroll: first from this view's position, then here from
     * the scroll offset. This later pass wins when both apply.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        show_hideShade();

        // Relies on setParams having stored an Activity before the first scroll event.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if(left_view==null || right_view==null || contentView==null || tabView ==null) return;
        // The shades are recomputed here only when all tabs fit within the screen width; otherwise
        // the visibility set by show_hideShade stands.
        if (contentView.getWidth() <= mScreenWitdh) {
            left_view.setVisibility(View.GONE);
            right_view.setVisibility(View.GONE);
            // At the left edge only the right shade shows. When the remaining content width plus
            // tabView's left offset equals the screen width, only the left shade shows; anywhere
            // between, both show.
            if (x == 0) {
                left_view.setVisibility(View.GONE);
                right_view.setVisibility(View.VISIBLE);
            } else if ((contentView.getWidth() - x + tabView.getLeft()) == mScreenWitdh) {
                left_view.setVisibility(View.VISIBLE);
                right_view.setVisibility(View.GONE);
            } else {
                left_view.setVisibility(View.VISIBLE);
                right_view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void show_hideShade() {
        if (left_view == null || right_view == null) {
            return;
        }

        if (!((Activity) context).isFinishing() && contentView != null) {
            // Measures with unspecified size, so the measured width is the content's full natural
            // width, not its on-screen width.
            this.measure(0, 0);
            // When the content is wider than the screen, this returns and leaves the shades as
            // they were.
            if (mScreenWitdh < this.getMeasuredWidth()) {
                return;
            }
            left_view.setVisibility(View.GONE);
            right_view.setVisibility(View.GONE);
        }

        // Chooses the shade from this view's own left and right edges within its parent, not from
        // the scroll offset.
        if (getLeft() == 0) {
            left_view.setVisibility(View.GONE);
            right_view.setVisibility(View.VISIBLE);
        } else if (getRight() == (this.getMeasuredWidth() - mScreenWitdh)) {
            right_view.setVisibility(View.GONE);
            left_view.setVisibility(View.VISIBLE);
        } else {
            left_view.setVisibility(View.VISIBLE);
            right_view.setVisibility(View.VISIBLE);
        }
    }

    private void initTabView() {
        // Clearing first keeps repeated calls to show from stacking duplicate cells.
        contentView.removeAllViews();
        for (int i = 0; i < tabItems.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            RelativeLayout viewItem = buildChildView(tabItems.get(i), i);
            // Each cell is inserted at index i, so a cell's child index equals the pager page it
            // stands for; the click handler depends on this.
            contentView.addView(viewItem, i, params);
        }
    }

    /**
     * Builds one cell: a centred name label, a count label to its right, a 2 px transparent spacer
     * and a 7 px grey line along the bottom.
     */
    private RelativeLayout buildChildView(TabItem item, final int i) {
        RelativeLayout tempLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rpt1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rpt1.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView textView1 = new TextView(context);
        // The item id becomes the view id so that the count label's RIGHT_OF rule can anchor to
        // it.
        textView1.setId(item.getId());
        textView1.setPadding(5, 5, 5, 5);
        // A colour state list, so the name's colour follows the cell's selected state.
        ColorStateList csl = getResources().getColorStateList(R.color.tab_category_text_selector);
        textView1.setTextColor(csl);
        textView1.setGravity(Gravity.CENTER);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView1.setText(item.getName());
        tempLayout.addView(textView1, 0, rpt1);

        RelativeLayout.LayoutParams rpt2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        final TextView textView2 = new TextView(context);
        rpt2.addRule(RelativeLayout.RIGHT_OF, textView1.getId());
        textView2.setText(item.getNum());
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView2.setGravity(Gravity.CENTER);
        textView2.setPadding(5, 0, 0, 0);
        // The count label keeps one fixed colour whatever the selection.
        int color = getResources().getColor(R.color.jc_tab_font_selected);
        textView2.setTextColor(color);
        tempLayout.addView(textView2, 1, rpt2);

        rpt2 = new RelativeLayout.LayoutParams(2, LayoutParams.MATCH_PARENT);
        rpt2.topMargin = 20;
        rpt2.bottomMargin = 20;
        ImageView view = new ImageView(context);
        view.setBackgroundColor(0x00000000);
        tempLayout.addView(view, 2, rpt2);

        rpt2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rpt2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rpt2.height = 7;
        View view3 = new View(context);
        view3.setBackgroundResource(R.mipmap.ic_gray_line);
        tempLayout.addView(view3, rpt2);

        // Marks the initially selected tab before any page change has happened.
        if (selectedTab == i) {
            tempLayout.setSelected(true);
        }

        tempLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 除去选中的
                for (int i2 = 0; i2 < contentView.getChildCount(); i2++) {
                    View localView = contentView.getChildAt(i2);
                    if (localView != v) localView.setSelected(false);
                    else {
                        localView.setSelected(true);
                        viewPager.setCurrentItem(i2);
                    }
                }
            }
        });
        return tempLayout;
    }

    /**
     * Scrolls so the chosen tab's centre meets the screen centre: offset = left + width / 2 -
     * screenWidth / 2. For example, left 540, width 270 and screen 1080 give 135.
     */
    private void selectTab(int tabIndex) {
        selectedTab = tabIndex;
        for (int j = 0; j < contentView.getChildCount(); j++) {
            View checkView = contentView.getChildAt(tabIndex);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int i2 = l + k / 2 - mScreenWitdh / 2;
            smoothScrollTo(i2, 0);
        }

        //判断是否选中
        for (int j = 0; j < contentView.getChildCount(); j++) {
            View checkView = contentView.getChildAt(j);
            boolean isCheck = (j == tabIndex);
            checkView.setSelected(isCheck);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (bottomLine == null) return;
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
            // The left margin follows the drag: whole pages times the tab width, plus the swiped
            // fraction of one tab width computed in double before truncation. With screen 1080, 4
            // tabs, position 1 and offset 0.5, it is 270 + 135 = 405.
            rp.leftMargin = (int) ( position * mItemWidth + positionOffset * (mScreenWitdh * 1.0 / showNum) );
            bottomLine.setLayoutParams(rp);
        }

        @Override
        public void onPageSelected(int position){
            // Then re-centres and reselects the tab for the new page.
            viewPager.setCurrentItem(position);
            selectTab(position);
        }
    };

}
