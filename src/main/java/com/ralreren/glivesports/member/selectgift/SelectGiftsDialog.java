/*
 * Shows a full-width sheet anchored to the bottom of the screen where the user picks a gift
 * product from a header grid, then one value in each property group, and enters a mobile number in
 * a list footer. Every pick is written into the shared SelectPackageData, which is then
 * re-filtered, so its selected and enabled tag maps drive how the tags are drawn. Header taps and
 * tag taps both go through clickListene, which saves the choice, re-filters, rebuilds or redraws
 * the property list, and updates the summary text and the price line. show() re-syncs everything
 * from the data each time, and the OK button hands the final check to selectPackageData.check.
 */
package com.ralreren.glivesports.member.selectgift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseadapter.BaseViewHolder;
import com.ralreren.glivesports.baseadapter.MelvaTroEnhancedAdapter;
import com.ralreren.glivesports.member.ui.flowlayout.FlowLayout;
import com.ralreren.glivesports.member.ui.flowlayout.TagAdapter;
import com.ralreren.glivesports.member.ui.flowlayout.TagFlowLayout;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.List;

public class SelectGiftsDialog extends Dialog implements View.OnClickListener {

    private ListView listview;
    private TextView top_selected_text;
    private EditText mobile;
    private View mobileViewContainer, mobilelIcon;

    /**
     * One-shot flag: when it is set before show(), the list jumps to its last row, the
     * mobile-number footer, and the flag is cleared so later shows do not scroll.
     */
    public boolean scrollToMobile = false;

    /**
     * Callbacks from the header grid and from each tag group back into the dialog; a
     * selectHeaderPosition of -1 means no product is selected.
     */
    public interface ClickListener {

        void clickHeaderItem(int selectHeaderPosition, MemberPackageGiftEntity.ProductsInfoBean item);

        void clickPropertiesCall(int selectHeaderPosition, int rootViewPosition, String key, String value, String selectedKey, int attributeTypecount);

    }

    /**
     * A single instance is shared by the header view and by every TagClickLIstener, so all
     * selection changes follow the same save, filter and refresh sequence.
     */
    private ClickListener clickListene = new ClickListener() {
        @Override
        public void clickHeaderItem(int selectHeaderPosition, MemberPackageGiftEntity.ProductsInfoBean item) {
            currentSelectedheaderitem = selectHeaderPosition;
            // A product-level change is saved with rootViewPosition -1 and null key, value and
            // selectedKey.
            selectPackageData.saveSelectPackageKey(currentSelectedheaderitem, -1, null, null, null, 0);//保存选中的数据
            selectPackageData.filterEnableAttribute();//重新过滤
            // -1 arrives when the user taps the already selected product again; the property list
            // is emptied and the mobile footer is hidden.
            if (currentSelectedheaderitem == -1) {
                clearSelecteditem();
                selectGilfAdapter = null;
                resetListViewData(null);
                showMobileView(false);
            } else {
                resetListViewData(item.getProperties());
                showMobileView(true);
            }
            updateSelectGiftText();
            updateSelectedShopPriceAndCount();
        }

        @Override
        public void clickPropertiesCall(int selectHeaderPosition, int rootViewPosition, String key, String value, String selectedKey, int attributeTypecount) {
            // A null key and value mean the tag named by selectedKey was deselected; otherwise
            // selectedKey is the tag this key replaces in the same group.
            selectPackageData.saveSelectPackageKey(selectHeaderPosition, rootViewPosition, key, value, selectedKey, attributeTypecount);//保存选中的数据
            selectPackageData.filterEnableAttribute();
            updateSelectGiftText();
            updateSelectedShopPriceAndCount();
            // Only a redraw is needed here: onConvert runs again and builds fresh TagFlowAdapters
            // that read the newly filtered select and enable maps. This relies on
            // resetListViewData having created the adapter.
            selectGilfAdapter.notifyDataSetChanged();
        }

    };
    private SelectGilfAdapter selectGilfAdapter;
    /**
     * Index of the chosen product in the header grid, or -1 for none; it is handed to each tag
     * listener so property picks are saved against this product.
     */
    private int currentSelectedheaderitem = -1;
    private SelectGilfListHeaderView selectGilfListHeaderView;
    /**
     * Must be set through the data constructor or updateSelectGiftData before show(), which
     * dereferences it without a check.
     */
    private SelectPackageData selectPackageData;

    public SelectGiftsDialog(Context context) {
        this(context, R.style.RssDialog);
    }

    public SelectGiftsDialog(Context context, int theme) {
        super(context, theme);
    }

    public SelectGiftsDialog(Context cx, SelectPackageData selectPackageData) {
        this(cx, R.style.RssDialog);
        this.selectPackageData = selectPackageData;
    }


    /**
     * The new data only reaches the header view and the list on the next show().
     */
    public void updateSelectGiftData(SelectPackageData selectPackageData) {
        this.selectPackageData = selectPackageData;
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it triggers onCreate, which builds
        // listview and the header view that the following lines use.
        super.show();
        currentSelectedheaderitem = selectPackageData.getCurrentSelectedPackageShopPosition();
        // Filtering before the header and list are refreshed means the tags are built against
        // current enabled states.
        selectPackageData.filterEnableAttribute();//重新过滤
        if (selectGilfListHeaderView != null) {
            refreshHeaderView();
        }
        resetListViewData(selectPackageData.getCurrentSelectedPackageShopData());
        updateSelectGiftText();
        updateSelectedShopPriceAndCount();

        // getCount() includes the header and footer rows, so getCount() - 1 is the footer that
        // holds the mobile field.
        if (scrollToMobile) {
            // 滚动到最后一项（手机号输入的footer）
            listview.setSelection(listview.getCount() - 1);
            scrollToMobile = false;
        }

        ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberSku");
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setContentView(R.layout.cashier_select_gilf_dialog);
        WindowManager wm = getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Matching the display width makes the bottom sheet span the whole screen.
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        getWindow().setAttributes(p); //设置生效
        getWindow().setWindowAnimations(R.style.dialogstyle);

        top_selected_text = (TextView) findViewById(R.id.top_selected_text);
        ((TextView) findViewById(R.id.switch_gift)).setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_ok)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.arrow)).setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        selectGilfListHeaderView = new SelectGilfListHeaderView(getContext());
        // The header gets the data reference before setData is ever called, because setData reads
        // the current product position from it.
        selectGilfListHeaderView.selectPackageData = selectPackageData;
        listview.addHeaderView(selectGilfListHeaderView);
        // The footer must exist before show() runs, since resetListViewData calls showMobileView,
        // which touches the footer views.
        initFooterView(listview);
        selectGilfListHeaderView.setClicklistener(clickListene);
    }

    private void refreshHeaderView() {
        selectGilfListHeaderView.selectPackageData = selectPackageData;
        selectGilfListHeaderView.setData(selectPackageData.currentSelectPackageGift);
    }

    /**
     * Always builds a new adapter; a null list (no product selected) is allowed and also hides the
     * mobile footer.
     */
    public void resetListViewData(List<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean> propertiesBeanList) {
        selectGilfAdapter = new SelectGilfAdapter(getContext(), propertiesBeanList, R.layout.select_gift_list_item_layout);
        listview.setAdapter(selectGilfAdapter);
        selectGilfAdapter.setList(propertiesBeanList);
        showMobileView(propertiesBeanList != null);
        selectGilfAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The switch link and the arrow both just close the sheet.
            case R.id.switch_gift:
            case R.id.arrow:
                ORAnalyticUtil.SubmitEvent("tabClick", "pageid", "memberGift");
                dismiss();
                break;
            case R.id.btn_ok:
                // Validation and whatever follows are left to SelectPackageData, which receives
                // this dialog.
                selectPackageData.check(getContext(), this);
                ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberSkuOK");
                break;
            default:
                break;
        }
    }

    /**
     * One row per property group; each bind makes a new TagFlowAdapter and a new TagClickLIstener
     * for that row.
     */
    private class SelectGilfAdapter extends MelvaTroEnhancedAdapter<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean> {

        protected SelectGilfAdapter(Context context, List<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void onConvert(BaseViewHolder holder, MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean item) {
            switch (holder.getLayoutId()) {
                case R.layout.select_gift_list_item_layout:
                    TextView item_name = (TextView) holder.getView(R.id.item_name);
                    item_name.setText(item.propertyName);
                    TagFlowLayout id_flowlayout = (TagFlowLayout) holder.getView(R.id.id_flowlayout);
                    TagFlowAdapter tagFlowAdapter = new TagFlowAdapter(item.getPropertyValues());
                    id_flowlayout.setAdapter(tagFlowAdapter);
                    TagClickLIstener tagClickLIstener = new TagClickLIstener(item);
                    tagClickLIstener.selectHeaderPosition = currentSelectedheaderitem;
                    tagClickLIstener.rootViewPosition = holder.getPosition();
                    // The attribute type count is the adapter's row count, that is the number of
                    // property groups of the chosen product.
                    tagClickLIstener.attributeTypecount = getCount();
                    // The listener starts from whatever selected key the TagFlowAdapter has
                    // recorded for this group at this point.
                    tagClickLIstener.selectedPositionKey = tagFlowAdapter.selectedPositionKey;
                    id_flowlayout.setOnTagClickListener(tagClickLIstener);
                    break;
            }
        }
    }

    /**
     * Handles taps inside one property group and keeps that group's current selected key so a
     * second tap can undo it.
     */
    private class TagClickLIstener implements TagFlowLayout.OnTagClickListener {

        public int selectHeaderPosition = 0;
        public int rootViewPosition = 0;
        public int attributeTypecount = 0;
        private MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean item;
        public String selectedPositionKey;//分组中被选中的，没有选中此值为空

        public TagClickLIstener(MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean item) {
            this.item = item;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // position indexes the same property value list the group's TagFlowAdapter was built
            // from.
            MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean.PropertyValues propertyValues = item.getPropertyValues().get(position);
            String key = propertyValues.key;
            String value = propertyValues.value;
            TextView view1 = (TextView) view.findViewById(R.id.grid_item_name);
            // Disabled tags are ignored and the click is reported as not handled.
            if (view1.isEnabled()) {
                // Example: a group has tags A and B with A selected. Tapping B sends (B, its
                // value, A) and stores B; tapping B again sends (null, null, B) and clears the
                // key.
                if (view1.isSelected() && key.equals(selectedPositionKey)) {
                    clickListene.clickPropertiesCall(selectHeaderPosition, rootViewPosition, null, null, key, attributeTypecount);
                    selectedPositionKey = null;
                } else {
                    clickListene.clickPropertiesCall(selectHeaderPosition, rootViewPosition, key, value, selectedPositionKey, attributeTypecount);
                    selectedPositionKey = key;
                }
                return true;
            }
            return false;
        }
    }


    /**
     * Builds each tag view and sets its selected and enabled look from the maps held in
     * selectPackageData.
     */
    private class TagFlowAdapter extends TagAdapter<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean.PropertyValues> {

        public String selectedPositionKey;

        public TagFlowAdapter(List<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean.PropertyValues> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean.PropertyValues propertyValues) {

            LayoutInflater mInflater = LayoutInflater.from(getContext());
            View view = mInflater.inflate(R.layout.select_gift_grid_item_layout, parent, false);
            TextView text = (TextView) view.findViewById(R.id.grid_item_name);
            text.setText(propertyValues.value);

            boolean selectedfound = false;
            SelectPackageData.KeyValue[] currentSelectTagMap = selectPackageData.getCurrentSelectTagMap();
            ArrayMap currentEnableTagMap = selectPackageData.getCurrentEnableTagMap();
            // A tag is shown as selected if its key matches any non-null entry in the current
            // selection array; an empty or null array clears every tag.
            if (currentSelectTagMap == null || currentSelectTagMap.length == 0) {
                text.setSelected(false);
            } else {
                for (SelectPackageData.KeyValue keyValue : currentSelectTagMap) {
                    if (keyValue != null && propertyValues.key.equals(keyValue.key)) {
                        text.setSelected(true);
                        selectedfound = true;
                        selectedPositionKey = propertyValues.key;
                        break;
                    }
                }
                if (!selectedfound) {
                    text.setSelected(false);
                }
            }

            // With no enable map every tag is disabled. A tag whose key is among the map's keys is
            // enabled unless it is selected; a selected tag keeps the enabled state it had when
            // inflated.
            if (currentEnableTagMap == null) {
                text.setEnabled(false);
            } else {
                boolean found = false;
                for (int i = 0; i < currentEnableTagMap.size(); i++) {
                    // The map is a raw ArrayMap, so its keys are cast to String for the
                    // comparison.
                    String s = (String) currentEnableTagMap.keyAt(i);
                    if (propertyValues.key.equals(s)) {
                        if (!text.isSelected()) {
                            text.setEnabled(true);
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    text.setEnabled(false);
                }
            }
            return view;
        }

    }

    private void clearSelecteditem() {
        currentSelectedheaderitem = -1;
    }


    private void updateSelectGiftText() {
        // Summary text of the chosen product and its properties, shown at the top of the sheet.
        String text = selectPackageData.getSelectGiftNameAndSku(getContext());
        top_selected_text.setText(text);
    }

    private void updateSelectedShopPriceAndCount() {
        String s = selectPackageData.getCurrentSelectShopPrice(getContext());
        // The price and count line is shown in the header view, below the product grid.
        selectGilfListHeaderView.updateDescText(s);
    }


    /**
     * Stores the footer's field, icon and container so that showMobileView and getMobileText can
     * reach them later.
     */
    public void initFooterView(ListView listView) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        final View footerView = mInflater.inflate(R.layout.cashier_select_gilf_listview_footer, null);
        mobile = (EditText) footerView.findViewById(R.id.edittext);
        mobilelIcon = footerView.findViewById(R.id.mobile_icon);
        mobileViewContainer = footerView.findViewById(R.id.mobile_container);
        listView.addFooterView(footerView);
    }

    private void showMobileView(boolean isshow) {
        if (isshow) {
            mobileViewContainer.setVisibility(View.VISIBLE);
        } else {
            mobileViewContainer.setVisibility(View.GONE);
        }
        // The icon's visibility is decided by needAddMobileNumber alone, apart from isshow.
        boolean selectedShopHaveMobleNmuber = selectPackageData.needAddMobileNumber();
        mobilelIcon.setVisibility(selectedShopHaveMobleNmuber ? View.VISIBLE : View.GONE);
    }


    public String getMobileText() {
        // Returns whatever is typed, which may be empty; it is never checked here.
        return mobile.getText().toString();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
