/*
 * Fills a container with selectable product cards and keeps the product id and price of the card
 * currently chosen. gennerate lays out VIP items two per row, and gennerateVideoVip lays out one
 * ticket card per item. Cards of both kinds are registered in two shared sets, so checking any
 * card unchecks every other card of either kind, and only one product is chosen across both lists.
 * Subclasses fill each card with its item through bandingVIPInfo and bandingTicketInfo.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.fenrinor.architecture.cleanarchitecture.view.widgets.CustomRadioLayout;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.CustomRadioTicketLayout;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.ProductItem;

public abstract class LayoutGenerator {

    private String productId;
    private double price;
    /**
     * "#.#" keeps at most one decimal digit and drops a trailing ".0", so 12.34 becomes "12.3" and
     * 30.0 becomes "30".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * Both sets are shared by the two generate methods, so a check in one group can clear the
     * cards of the other.
     */
    Set<CustomRadioLayout> customRadioLayoutSet = new HashSet<>();
    Set<CustomRadioTicketLayout> ticketLayoutSet = new HashSet<>();

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
        D.d("produtId is " + productId);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(String price) {
        // The price text is parsed, cut to one decimal by decimalFormat, then parsed again;
        // "12.34" is stored as 12.3.
        this.price = Double.valueOf(decimalFormat.format(Double.valueOf(price)));
        D.d("price is " + price);
    }

    /**
     * Subclasses bind a product to a VIP card here; the change listeners later read the product
     * back through getData().
     */
    public abstract void bandingVIPInfo(CustomRadioLayout customRadioLayout, ProductItem data);

    public abstract void bandingTicketInfo(CustomRadioTicketLayout customRadioTicketLayout, ProductItem productItem);

    //VIP 会员商品
    public void gennerate(Context mContext, LinearLayout linearLayout, List<ProductItem> productList) {
        linearLayout.removeAllViews();
        if (productList == null || productList.size() <= 0) {
            return;
        }
        LinearLayout rowLayout;
        // The row count is items divided by two, rounded up: 5 items give 2 with remainder 1, so 3
        // rows.
        int rowNum = productList.size() / 2;
        int remainder = productList.size() % 2;
        if (remainder > 0)
            rowNum = rowNum + 1;
        for (int k = 0; k < rowNum; k++) {
            rowLayout = new LinearLayout(mContext);

            LinearLayout.LayoutParams rowLayoutParem = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the last row gets a 15dp bottom margin; every row gets 20dp side margins and a
            // 15dp top margin, which spaces the rows apart.
            if (k == (rowNum - 1)) {
                rowLayoutParem.setMargins(Math.round(getRawSize(mContext, 1, 20))
                        , Math.round(getRawSize(mContext, 1, 15))
                        , Math.round(getRawSize(mContext, 1, 20))
                        , Math.round(getRawSize(mContext, 1, 15)));
            } else {
                rowLayoutParem.setMargins(Math.round(getRawSize(mContext, 1, 20))
                        , Math.round(getRawSize(mContext, 1, 15))
                        , Math.round(getRawSize(mContext, 1, 20))
                        , 0);
            }

            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            final CustomRadioLayout customRadioLayoutLeft = new CustomRadioLayout(mContext, false, 590);
            // A width of 0 with weight 1 on both cards splits the row into equal halves; the card
            // height is 70dp.
            LinearLayout.LayoutParams leftlayoutParems = new LinearLayout.LayoutParams(0, Math.round(getRawSize(mContext, 1, 70)));
            leftlayoutParems.weight = 1;
            customRadioLayoutLeft.setOrientation(LinearLayout.VERTICAL);

            final CustomRadioLayout customRadioLayoutRight = new CustomRadioLayout(mContext, false, 190);
            LinearLayout.LayoutParams rightlayoutParems = new LinearLayout.LayoutParams(0, Math.round(getRawSize(mContext, 1, 70)));
            // The 11dp left margin on the right card is the gap between the two cards in a row.
            rightlayoutParems.setMargins(Math.round(getRawSize(mContext, 1, 11)), 0, 0, 0);
            rightlayoutParems.weight = 1;
            customRadioLayoutRight.setOrientation(LinearLayout.VERTICAL);


            customRadioLayoutSet.add(customRadioLayoutLeft);
            // Row k holds items 2k and 2k+1, so with 5 items row 2 holds only item 4.
            final ProductItem itemLeftData = productList.get(k * 2);
            customRadioLayoutLeft.setOnCheckedChangedListener(new CustomRadioLayout.OnCheckedChangedListener() {
                @Override
                public void onChanged(boolean isChecked) {
                    // On check, the card's product becomes the current selection, and then every
                    // other VIP card and every ticket card is unchecked.
                    if (isChecked) {
                        setProductId(String.valueOf(customRadioLayoutLeft.getData().getId()));
                        setPrice("" + customRadioLayoutLeft.getData().getPrice());
                        for (CustomRadioLayout customRadioLayout : customRadioLayoutSet) {
                            if (customRadioLayout != customRadioLayoutLeft) {
                                customRadioLayout.setChecked(false);
                            }
                        }
                        for (CustomRadioTicketLayout customRadioTicketLayout : ticketLayoutSet) {
                            customRadioTicketLayout.setChecked(false);
                        }
                    }
                }
            });
            bandingVIPInfo(customRadioLayoutLeft, itemLeftData);

            // With an odd item count, the last row's right card is made INVISIBLE rather than
            // GONE, so it still takes its half and the left card keeps the same width as in the
            // other rows.
            if (remainder != 0 && (k == (rowNum - 1))) {
                customRadioLayoutRight.setVisibility(View.INVISIBLE);
            } else {
                final ProductItem itemRightData = productList.get(k * 2 + 1);
                bandingVIPInfo(customRadioLayoutRight, itemRightData);
                customRadioLayoutRight.setOnCheckedChangedListener(new CustomRadioLayout.OnCheckedChangedListener() {
                    @Override
                    public void onChanged(boolean isChecked) {
                        if (isChecked) {
                            setProductId(String.valueOf(customRadioLayoutRight.getData().getId()));
                            setPrice("" + customRadioLayoutRight.getData().getPrice());
                            for (CustomRadioLayout customRadioLayout : customRadioLayoutSet) {
                                if (customRadioLayout != customRadioLayoutRight) {
                                    customRadioLayout.setChecked(false);
                                }
                            }
                            for (CustomRadioTicketLayout customRadioTicketLayout : ticketLayoutSet) {
                                customRadioTicketLayout.setChecked(false);
                            }
                        }
                    }
                });
                // The right card joins the shared set only when it holds an item; the hidden
                // placeholder is never registered.
                customRadioLayoutSet.add(customRadioLayoutRight);
            }
            rowLayout.addView(customRadioLayoutLeft, leftlayoutParems);
            rowLayout.addView(customRadioLayoutRight, rightlayoutParems);
            linearLayout.addView(rowLayout, rowLayoutParem);
        }
    }

    //视频vip 商品
    public void gennerateVideoVip(Context mContext, LinearLayout linearLayout, List<ProductItem> productList) {
        linearLayout.removeAllViews();
        if (productList == null || productList.size() <= 0) {
            return;
        }
        int size = productList.size();
        for (int i = 0; i < size; i++) {
            final CustomRadioTicketLayout ticketLayout = new CustomRadioTicketLayout(mContext, 190, false);
            LinearLayout.LayoutParams vipLayoutParems = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(getRawSize(mContext, 1, 103)));
            // Each card except the last gets an 11dp bottom margin as the gap to the next card;
            // cards are full width and 103dp high.
            if (i == (size - 1)) {
                vipLayoutParems.setMargins(0, 0, 0, 0);
            } else {
                vipLayoutParems.setMargins(0, 0, 0, Math.round(getRawSize(mContext, 1, 11)));
            }
            ticketLayout.setPadding(Math.round(getRawSize(mContext, 1, 16)), 0, Math.round(getRawSize(mContext, 1, 17)), 0);

            ticketLayout.setOnCheckedChangedListener(new CustomRadioTicketLayout.OnCheckedChangedListener() {
                @Override
                public void onChanged(boolean isChecked) {
                    // Works like the VIP listener in reverse: the other ticket cards are unchecked
                    // and every VIP card is cleared.
                    if (isChecked) {
                        setProductId(String.valueOf(ticketLayout.getData().getId()));
                        setPrice("" + ticketLayout.getData().getPrice());
                        for (CustomRadioTicketLayout customRadioTicketLayout : ticketLayoutSet) {
                            if (customRadioTicketLayout != ticketLayout) {
                                customRadioTicketLayout.setChecked(false);
                            }
                        }
                        for (CustomRadioLayout customRadioLayout : customRadioLayoutSet) {
                            customRadioLayout.setChecked(false);
                        }
                    }
                }
            });
            bandingTicketInfo(ticketLayout, productList.get(i));
            ticketLayoutSet.add(ticketLayout);
            linearLayout.addView(ticketLayout, vipLayoutParems);
        }
    }

    /**
     * Converts a value in the given TypedValue unit to pixels using the display metrics; callers
     * pass unit 1 (COMPLEX_UNIT_DIP) and round the result. A null context falls back to the system
     * resources.
     */
    public float getRawSize(Context mContext, int unit, float value) {
        Resources res;
        if (mContext == null) {
            res = Resources.getSystem();
        } else {
            res = mContext.getResources();
        }
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }
}
