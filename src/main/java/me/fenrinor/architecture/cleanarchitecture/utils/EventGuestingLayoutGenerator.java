/*
 * Fills a LinearLayout with rows of up to three option buttons, one per play type. Each button
 * click goes to the subclass through openBetWindow, along with that play type and the match id.
 * generate works out the row count and inflates one row layout per row. It sets each button's text
 * from an enabled or disabled string format using the option name and sp, and hides any unused
 * slots. The issue status then sets the buttons' state: statuses 5, 6 and 7 disable every button,
 * and status 7 also enlarges the button whose option id matches the issue's. getRawSize turns the
 * dip margins and size increases into pixels.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.CustomRadioLayout;
import me.fenrinor.architecture.domain.IssueEntry;
import me.fenrinor.architecture.domain.OptionDatasEntry;

/**
 * 生成赛事选项按钮的布局，每行最多三个选项
 */
public abstract class EventGuestingLayoutGenerator {

    Set<CustomRadioLayout> customRadioLayoutSet = new HashSet<>();

    public abstract void bindData();

    /**
     * Called from the button click listeners with the clicked play type and the matchId passed to
     * generate.
     */
    public abstract void openBetWindow(OptionDatasEntry.PlaytypesBean dataBean, final String matchId);

    /**
     * Rebuilds the rows from scratch on each call; a null or empty list leaves the layout empty.
     */
    public void generate(Context context, LinearLayout layout, List<OptionDatasEntry.PlaytypesBean> datas, final String matchId, final IssueEntry issueEntry) {
        layout.removeAllViews();
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // The row count is the size divided by three, rounded up; for example, 7 options give r =
        // 2 and m = 1, so there are three rows and the last holds a single option.
        int r = datas.size() / 3;
        int m = datas.size() % 3;
        int rowNum = r;
        if (m > 0) {
            rowNum++;
        }
        for (int index = 0; index < rowNum; index++) {
            // Index in datas of this row's first option; it is final so the click listeners below
            // can capture it.
            final int i = 3 * index;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row gets 20 dip side margins. The last row has a 12 dip top margin and a 15
            // dip bottom margin; the others have an 18 dip top margin and no bottom margin.
            if (index == rowNum - 1) {
                params.setMargins(Math.round(getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 20)), Math.round(getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 12)), Math.round(getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 20)), Math.round(getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 15)));
            } else {
                params.setMargins(Math.round(getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 20)), Math.round(getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 18)), Math.round(getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 20)), 0);
            }
            LinearLayout rowsLinear = (LinearLayout) View.inflate(context, R.layout.item_efvent_rows, null);
            final Button mLeft = (Button) rowsLinear.findViewById(R.id.event_optinon_left);
            final Button mMid = (Button) rowsLinear.findViewById(R.id.event_optinon_mid);
            final Button mRight = (Button) rowsLinear.findViewById(R.id.event_optinon_right);
            // Tags combine the row index and the slot; for example, "0left" marks the first row's
            // left button.
            mLeft.setTag(index + "left");
            mMid.setTag(index + "mid");
            mRight.setTag(index + "right");
            String text;
            // With exactly two options there is a single row (i = 0) that uses the left and right
            // buttons; the middle button is GONE.
            if (datas.size() == 2) { //只有两个选项时
                // The enabled state checked here comes from the inflated layout, since setEnabled
                // is only called after the row is filled.
                if (mLeft.isEnabled()) {
                    text = context.getString(R.string.event_opions_text_enable);
                } else {
                    text = context.getString(R.string.event_opions_text_disable);
                }
                final OptionDatasEntry.PlaytypesBean playtypesBean = datas.get(i + 0);
                mLeft.setText(Html.fromHtml(String.format(text, playtypesBean.getOptionName(), playtypesBean.getSp())));
                mMid.setVisibility(View.GONE);
                if (mRight.isEnabled()) {
                    text = context.getString(R.string.event_opions_text_enable);
                } else {
                    text = context.getString(R.string.event_opions_text_disable);
                }
                final OptionDatasEntry.PlaytypesBean playtypesBean1 = datas.get(1 + i);
                mRight.setText(Html.fromHtml(String.format(text, playtypesBean1.getOptionName(), playtypesBean1.getSp())));
                // Status 7 highlights the left button when its option id matches the issue's, and
                // the right button otherwise.
                if (issueEntry.getStatus() == 7) {
                    if (playtypesBean.getOptionId().equals(issueEntry.getOptionId())) {
                        kingOfButton(context, mLeft);
                    } else {
                        kingOfButton(context, mRight);
                    }
                }
            } else {
                // When m == 1 on the last row, only the left slot is used.
                if ((index == rowNum - 1) && m == 1) {//最后一行只有一个选项
                    if (mLeft.isEnabled()) {
                        text = context.getString(R.string.event_opions_text_enable);
                    } else {
                        text = context.getString(R.string.event_opions_text_disable);
                    }
                    final OptionDatasEntry.PlaytypesBean playtypesBean = datas.get(i + 0);
                    mLeft.setText(Html.fromHtml(String.format(text, playtypesBean.getOptionName(), playtypesBean.getSp())));
                    if (issueEntry.getStatus() == 7 && playtypesBean.getOptionId().equals(issueEntry.getOptionId())) {
                        kingOfButton(context, mLeft);
                    }
                    // INVISIBLE views still take up their space in the row, whereas the GONE
                    // middle button in the two-option case does not.
                    mMid.setVisibility(View.INVISIBLE);
                    mRight.setVisibility(View.INVISIBLE);
                } else if ((index == rowNum - 1) && m == 2) { //最后一行只有两个选项
                    if (mLeft.isEnabled()) {
                        text = context.getString(R.string.event_opions_text_enable);
                    } else {
                        text = context.getString(R.string.event_opions_text_disable);
                    }
                    final OptionDatasEntry.PlaytypesBean playtypesBean = datas.get(i + 0); //最后两个选项分别在第一个和第二个的位置
                    final OptionDatasEntry.PlaytypesBean playtypesBean1 = datas.get(i + 1);
                    mLeft.setText(Html.fromHtml(String.format(text, playtypesBean.getOptionName(), playtypesBean.getSp())));
                    if (mMid.isEnabled()) {
                        text = context.getString(R.string.event_opions_text_enable);
                    } else {
                        text = context.getString(R.string.event_opions_text_disable);
                    }
                    mMid.setText(Html.fromHtml(String.format(text, playtypesBean1.getOptionName(), playtypesBean1.getSp())));
                    if (issueEntry.getStatus() == 7) {
                        if (playtypesBean.getOptionId().equals(issueEntry.getOptionId())) {
                            kingOfButton(context, mLeft);
                        } else if (playtypesBean1.getOptionId().equals(issueEntry.getOptionId())) {
                            kingOfButton(context, mMid);
                        }
                    }
                    mRight.setVisibility(View.INVISIBLE);
                } else {//另外的情况下，有3个选项
                    if (mLeft.isEnabled()) {
                        text = context.getString(R.string.event_opions_text_enable);
                    } else {
                        text = context.getString(R.string.event_opions_text_disable);
                    }
                    final OptionDatasEntry.PlaytypesBean playtypesBean = datas.get(i + 0);
                    final OptionDatasEntry.PlaytypesBean playtypesBean1 = datas.get(i + 1);
                    final OptionDatasEntry.PlaytypesBean playtypesBean2 = datas.get(i + 2);
                    mLeft.setText(Html.fromHtml(String.format(text, playtypesBean.getOptionName(), playtypesBean.getSp())));
                    if (mMid.isEnabled()) {
                        text = context.getString(R.string.event_opions_text_enable);
                    } else {
                        text = context.getString(R.string.event_opions_text_disable);
                    }
                    mMid.setText(Html.fromHtml(String.format(text, playtypesBean1.getOptionName(), playtypesBean1.getSp())));
                    if (mRight.isEnabled()) {
                        text = context.getString(R.string.event_opions_text_enable);
                    } else {
                        text = context.getString(R.string.event_opions_text_disable);
                    }
                    mRight.setText(Html.fromHtml(String.format(text, playtypesBean2.getOptionName(), playtypesBean2.getSp())));
                    if (issueEntry.getStatus() == 7) {
                        if (playtypesBean.getOptionId().equals(issueEntry.getOptionId())) {
                            kingOfButton(context, mLeft);
                        } else if (playtypesBean1.getOptionId().equals(issueEntry.getOptionId())) {
                            kingOfButton(context, mMid);
                        } else if (playtypesBean2.getOptionId().equals(issueEntry.getOptionId())) {
                            kingOfButton(context, mRight);
                        }
                    }
                }
            }

            // The row is added before its enabled state is set; the state below applies to all
            // three buttons, whether hidden or not.
            layout.addView(rowsLinear, params);
            // Statuses 5, 6 and 7 disable all three buttons; any other status enables them.
            if (issueEntry.getStatus() == 5) {
                mLeft.setEnabled(false);
                mMid.setEnabled(false);
                mRight.setEnabled(false);
            } else if (issueEntry.getStatus() == 6) {
                mLeft.setEnabled(false);
                mMid.setEnabled(false);
                mRight.setEnabled(false);
            } else if (issueEntry.getStatus() == 7) {
                mLeft.setEnabled(false);
                mMid.setEnabled(false);
                mRight.setEnabled(false);
            } else {
                mLeft.setEnabled(true);
                mMid.setEnabled(true);
                mRight.setEnabled(true);
            }

            // In the two-option case, the fixed indexes 0 and 1 equal i and i + 1 because that
            // single row has i = 0; the hidden middle button gets no listener.
            if (datas.size() == 2) {
                mLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openBetWindow(datas.get(0), matchId);
                    }
                });
                mRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBetWindow(datas.get(1), matchId);

                    }
                });
            } else {
                // The bean is read from datas when the button is clicked, not now, so changes to
                // that list after generate change what a click opens.
                mLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openBetWindow(datas.get(i + 0), matchId);
                    }
                });
                mMid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openBetWindow(datas.get(i + 1), matchId);
                    }
                });
                mRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openBetWindow(datas.get(i + 2), matchId);

                    }
                });
            }
        }
    }

    /**
     * status为7时，放大并突出显示对应的选项
     */
    private void kingOfButton(Context context, Button mTv) {
        // Grows the button's current layout height and width by 8 dip each, recolours its text and
        // swaps its background. For example, at density 2.0 the 8 dip adds 16 px, so an 80 px tall
        // button becomes 96 px. The changed params are set back on the button so the new size is
        // applied.
        ViewGroup.LayoutParams layoutParams = mTv.getLayoutParams();
        layoutParams.height += (int) getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 8);
        layoutParams.width += (int) getRawSize(context, TypedValue.COMPLEX_UNIT_DIP, 8);
        mTv.setTextColor(context.getResources().getColor(R.color.jc_exchange_checked_color));
        mTv.setLayoutParams(layoutParams);
        mTv.setBackgroundResource(R.drawable.bg_option_bet_bonus);
    }

    /**
     * Converts a value in the given TypedValue unit to pixels using the display metrics, falling
     * back to the system resources when the context is null. For example, 20 dip on a screen with
     * density 2.0 gives 40.0, which generate rounds for its margins.
     */
    public float getRawSize(Context c, int unit, float value) {
        Resources res;
        if (c == null)
            res = Resources.getSystem();
        else
            res = c.getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }
}
