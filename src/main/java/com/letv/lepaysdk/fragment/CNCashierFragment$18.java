/*
 * Click listener for the "other pay methods" toggle: it collapses or expands the pay-channel list
 * and swaps the arrow icon. The clicked view's Boolean tag holds the current state: true collapses
 * and false expands. Each branch writes the opposite value to othersView. Every click, in either
 * direction, is logged with multText.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.utils.ResourceUtil;

class CNCashierFragment$18 implements View.OnClickListener {
    final CNCashierFragment fragment;
    private final ImageView arrawIcon;
    private final View othersView;
    private final String multText;

    CNCashierFragment$18(CNCashierFragment fragment, ImageView arrawIcon, View othersView, String multText) {
        this.fragment = fragment;
        this.arrawIcon = arrawIcon;
        this.othersView = othersView;
        this.multText = multText;
    }

        @Override
        public void onClick(View v) {
            // This reads v's tag but writes othersView's tag, so the toggle alternates only when
            // both are the same view. A null tag throws on unboxing.
            boolean tag = (Boolean) v.getTag();
            if (tag) {
                arrawIcon.setImageResource(ResourceUtil.getDrawableResource(fragment.context, "icon_down"));
                int childCount = fragment.lepay_cashier_paytype_list.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = fragment.lepay_cashier_paytype_list.getChildAt(i);
                    CheckBox paymentCheckBox = (CheckBox) childAt.findViewById(ResourceUtil.getIdResource(fragment
                            .getActivity(), "lepay_paychannel_item_checkbox"));
                    // Rows without the checkbox are left untouched. In a row that has one, the
                    // checkbox's tag must be a Boolean: true hides the row and false keeps it
                    // visible.
                    if (paymentCheckBox != null) {
                        boolean tag1 = (Boolean) paymentCheckBox.getTag();
                        if (tag1) {
                            childAt.setVisibility(View.GONE);
                        } else {
                            childAt.setVisibility(View.VISIBLE);
                        }
                    }
                }
                othersView.setTag(false);
            } else {
                arrawIcon.setImageResource(ResourceUtil.getDrawableResource(fragment.context, "icon_up"));
                // 显示所有支付方式
                int childCount = fragment.lepay_cashier_paytype_list.getChildCount();
                // Expanding shows every child, including the rows the collapse branch hid.
                for (int i = 0; i < childCount; i++) {
                    View childAt = fragment.lepay_cashier_paytype_list.getChildAt(i);
                    childAt.setVisibility(View.VISIBLE);
                }
                othersView.setTag(true);
            }

            LePayAgnesManger.getInstance().addClick_version_pay("1.1", "0", multText, null,null);
        }
    }
