/*
 * Header of the gift dialog's list: a grid of gift products with a description line beneath it.
 * Each cell shows a product's name and image, looks disabled when its stock count is zero or less,
 * and looks selected when its position equals currentSelectedPosition. Tapping an enabled cell
 * toggles that selection and passes the new position (or -1) and the product to the dialog's
 * ClickListener. setData requires selectPackageData to be set first, because it reads the current
 * product position from it.
 */
package com.ralreren.glivesports.member.selectgift;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseadapter.BaseViewHolder;
import com.ralreren.glivesports.baseadapter.MelvaTroEnhancedAdapter;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.List;

public class SelectGilfListHeaderView extends RelativeLayout {

    private GridView gridView;
    private TextView desc;
    private HeaderAdapter headerAdapter;
    /**
     * -1 means no product is selected; setData syncs it from the shared data and cell clicks
     * change it locally.
     */
    public int currentSelectedPosition = -1;
    private SelectGiftsDialog.ClickListener clicklistener;
    public SelectPackageData selectPackageData;

    public SelectGilfListHeaderView(Context context) {
        this(context, null);
    }

    public SelectGilfListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.select_gift_list_header_view, this);
        gridView = (GridView) findViewById(R.id.gridview);
        desc = (TextView) findViewById(R.id.desc);
    }

    /**
     * The first call creates the grid adapter and later calls reuse it with the new product list;
     * data must not be null.
     */
    public void setData(MemberPackageGiftEntity data) {
        if (headerAdapter == null) {
            headerAdapter = new HeaderAdapter(getContext(), data.getProductsInfo(), R.layout.selected_gift_header_gridview_item_layout);
            gridView.setAdapter(headerAdapter);
        } else {
            headerAdapter.setList(data.getProductsInfo());
        }
        currentSelectedPosition = selectPackageData.getCurrentSelectedPackageShopPosition();
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * The state is applied to the name TextView rather than the whole cell, and the click handler
     * checks that same view's enabled flag.
     */
    private void setState(boolean isenable, boolean isselected, View head_item_layout) {
        head_item_layout.setEnabled(isenable);
        head_item_layout.setSelected(isselected);
    }

    public void setClicklistener(SelectGiftsDialog.ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public void updateDescText(String text) {
        desc.setText(text);
    }

    private class HeaderAdapter extends MelvaTroEnhancedAdapter<MemberPackageGiftEntity.ProductsInfoBean> {

        protected HeaderAdapter(Context context, List<MemberPackageGiftEntity.ProductsInfoBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void onConvert(final BaseViewHolder holder, final MemberPackageGiftEntity.ProductsInfoBean item) {
            switch (holder.getLayoutId()) {
                case R.layout.selected_gift_header_gridview_item_layout:
                    final TextView desc = (TextView) holder.getView(R.id.name);
                    desc.setText(item.name);
                    SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.image);
                    if (!TextUtils.isEmpty(item.picurl)) {
                        image.setImageURI(Uri.parse(item.picurl));
                    }
                    // Example: with currentSelectedPosition 2, only the third cell is drawn
                    // selected; with -1 none is.
                    boolean isselected = currentSelectedPosition == holder.getPosition();
                    boolean isenable = true;
                    if (item.totalCount <= 0) {//库存为0不可点击
                        isenable = false;
                    }
                    setState(isenable, isselected, desc);
                    holder.getConvertView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The analytics event fires on every tap, including taps on disabled
                            // cells.
                            ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "memberSku");
                            if (desc.isEnabled()) {
                                // Tapping the selected cell clears the selection to -1; the grid
                                // redraws before the dialog is told, so the dialog then saves the
                                // choice and rebuilds the property list.
                                if (holder.getPosition() == currentSelectedPosition) {
                                    currentSelectedPosition = -1;
                                } else {//item 被选中
                                    currentSelectedPosition = holder.getPosition();
                                }
                                headerAdapter.notifyDataSetChanged();
                                if (clicklistener != null) {
                                    clicklistener.clickHeaderItem(currentSelectedPosition, item);
                                }
                            }
                        }
                    });

                    break;
            }
        }
    }
}
