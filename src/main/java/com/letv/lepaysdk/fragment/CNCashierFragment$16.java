/*
 * Click listener for a pay-channel row: it makes the tapped row the only checked one and refreshes
 * that row's extra panels and the shown price. The tapped view's Integer tag is the row index, and
 * it is also stored on the next button so the submit step knows the choice. It walks the first
 * size entries of payList, skips unsupported types, and finds each row by its index tag. Rows must
 * therefore be tagged with their position in payList.
 */
package com.letv.lepaysdk.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.UPPayExtView;

import java.util.List;

class CNCashierFragment$16 implements View.OnClickListener {
    final CNCashierFragment fragment;
    /**
     * Number of payList entries to scan; if it exceeds payList's size, get(i) throws.
     */
    private final int size;
    private final List payList;
    private final UPPayExtView upPayExtView;

    CNCashierFragment$16(CNCashierFragment fragment, int size, List payList, UPPayExtView upPayExtView) {
        this.fragment = fragment;
        this.size = size;
        this.payList = payList;
        this.upPayExtView = upPayExtView;
    }

        @Override
        public void onClick(View view) {
            // The clicked view must carry an Integer tag; a null tag throws on unboxing.
            int index = (Integer) view.getTag();
            fragment.lepay_cashier_next.setTag(index);
            // selectItemView keeps the currently chosen row view on the fragment.
            fragment.selectItemView = fragment.lepay_cashier_paytype_list.findViewWithTag(index);
            for (int i = 0; i < size; i++) {
                Paymodes payTemp = (Paymodes) payList.get(i);
                // Entries that fail isSupportPayType are skipped, so only rows of supported types
                // are updated.
                if (Paymodes.isSupportPayType(payTemp.getPay_type(),payTemp.getCard_type())) {
                    View paymodes_item = fragment.lepay_cashier_paytype_list.findViewWithTag(i);
                    Paymodes paymodes = (Paymodes) payList.get(i);
                    RelativeLayout sendMessageLayout = (RelativeLayout) paymodes_item.findViewById(ResourceUtil
                            .getIdResource(fragment.context, "lepay_paychannel_item_sendMessage_more_layout"));
                    CheckBox paymentCheckBox = (CheckBox) paymodes_item.findViewById(ResourceUtil.getIdResource
                            (fragment.getActivity(), "lepay_paychannel_item_checkbox"));
                    LinearLayout unPay_ll = (LinearLayout) paymodes_item.findViewById(ResourceUtil
                            .getIdResource(fragment.context, "lepay_unpay_ll"));
                    // Every supported row is reset to unchecked first; the branch below then
                    // checks only the tapped one.
                    paymentCheckBox.setChecked(false);
                    paymentCheckBox.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_checkbox_unchecked"));
                    String type = paymodes.getPay_type();
                    String cardType = payTemp.getCard_type();
                    // Example: tapping row 2 of four supported rows checks row 2 and unchecks rows
                    // 0, 1 and 3.
                    if (i == index) {
                        // For types 3 and 177 the send-message area is shown, unless the card type
                        // is 2.
                        if (type.equals("3") || "177".equals(type)) {
                            if ("2".equals(cardType)){
                                sendMessageLayout.setVisibility(View.GONE);
                            }else{
                                sendMessageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Type 178 or card type 2 shows the unPay area and tells upPayExtView
                        // which type is selected.
                        if("178".equals(type) || "2".equals(cardType)){
                            unPay_ll.setVisibility(View.VISIBLE);
                            upPayExtView.hasVisibile(type);
                        }
                        paymentCheckBox.setChecked(true);
                        fragment.setCheckBoxBG(fragment.skinMaps.get("checkedBoxImg"), paymentCheckBox);
                        // The price label is rewritten only when the trade's continuous-month flag
                        // is "1"; otherwise fragment.price keeps its old value.
                        String isContinuousMonth = fragment.mTradeInfo.getIsContinuousmonth();
                        if(isContinuousMonth != null && isContinuousMonth.equals("1")){
                            String pay_ype = paymodes.getPay_type();
                            // Types 68 and 168 prefer the autorenew price and fall back to the
                            // trade price when it is empty. For example, an empty autorenew price
                            // with a trade price of 15 shows 15.
                            if(pay_ype.equals("68") || "168".equals(pay_ype)){
                                fragment.price = paymodes.getAutorenew_price();
                                if(TextUtils.isEmpty(fragment.price)){
                                    fragment.price = fragment.mTradeInfo.getPrice();
                                }
                            }else {
                                fragment.price = fragment.mTradeInfo.getPrice();
                            }
                            // An empty price is displayed as "0".
                            fragment.lepay_cashier_moeny.setText(TextUtils.isEmpty(fragment.price) ? "0" : fragment.price);
                        }
                   } else {
                        // Rows that were not tapped hide the same panels that the selected branch
                        // may have shown.
                        if (type.equals("3") || "177".equals(type)) {
                            sendMessageLayout.setVisibility(View.GONE);
                        }
                        if("178".equals(type) || "2".equals(cardType)){
                            unPay_ll.setVisibility(View.GONE);
                        }
                        paymentCheckBox.setChecked(false);
                        paymentCheckBox.setBackgroundResource(ResourceUtil.getDrawableResource(fragment.context, "lepay_checkbox_unchecked"));
                    }
                }
            }

        }
    }
