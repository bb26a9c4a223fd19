/*
 * Shows the signed-in user's welfare list: gift codes and sports-membership bonus entries in a
 * pull-to-refresh list. DataLoader sends a GET built from the user's id and token, and turns the
 * JSON into one mixed list of WelfareEntity.VipBean and XingYinInfo.BindHistoryBean items.
 * refreshData hands that list to WelfareViewAdapter. onConvert then binds each item by its runtime
 * class and wires its button either to copy a code or to open a link. onResume reloads the data on
 * every resume after the first, so the states shown stay current after the user comes back.
 */
package com.ralreren.glivesports.member.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.ToastUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.entity.BaseEntity;
import com.ralreren.glivesports.baseadapter.BaseAdapterType;
import com.ralreren.glivesports.baseadapter.BaseViewHolder;
import com.ralreren.glivesports.baseadapter.MelvaTroEnhancedAdapter;
import com.ralreren.glivesports.baseclass.BaseCommonDataLoader;
import com.ralreren.glivesports.baseclass.BaseListViewFragment;
import com.ralreren.glivesports.baseclass.BaseTaskDataLoader;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.entity.XingYinInfo;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-》福利
 */
public class MywelfareFragment extends BaseListViewFragment {


    /**
     * False after the first onResume, so only later resumes call loadData from here.
     */
    private boolean isFristResume = true;
    @Override
    public void onListViewCreated() {
        // Only pull-down refresh is enabled; there is no pull-up paging for this list.
        setListViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public String getPageId() {
        return "pageid_member_mywelfare";
    }

    @Override
    public void addHeaderView() {

    }

    @Override
    public View getNoDataView() {
        // The base list fragment shows this layout when DataLoader.isEmpty reports no items.
        return LayoutInflater.from(getActivity()).inflate(R.layout.member_welfarer_no_data_layout,null);
    }

    @Override
    public View getBottomNodataView() {
        return null;
    }

    @Override
    public BaseAdapter onCreateAdapter() {
        // Kept in a field because DataLoader.isEmpty and refreshData read and replace this
        // adapter's list. It must exist before any load result arrives.
        welfareViewAdapter = new WelfareViewAdapter(getActivity(), new BaseAdapterType<BaseEntity>() {
            // One view type and one layout serve both entity classes; onConvert tells them apart
            // with instanceof.
            @Override
            public int getViewTypeCount() {
                return 1;
            }
            @Override
            public int getItemViewType(int position, BaseEntity data) {
                return 0;
            }
            @Override
            public int getLayoutId(int viewType, BaseEntity data) {
                return R.layout.member_my_welfare_layout;
            }
        });
        return welfareViewAdapter;

    }

    @Override
    public BaseCommonDataLoader onCreateDataLoader() {
        return new DataLoader();
    }

    /**
     * Set in onCreateAdapter. It is null until the base class builds the adapter.
     */
    public WelfareViewAdapter welfareViewAdapter;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private class DataLoader extends BaseTaskDataLoader {
        @Override
        public boolean isEmpty(Object data) {
            // Ignores the data argument and checks what the adapter currently holds. After a
            // failed refresh the old list is kept, so the list does not count as empty.
            if(welfareViewAdapter.getList()==null || welfareViewAdapter.getList().size()==0){
                return true;
            }else{
                return false;
            }
        }
        @Override
        public void loadData(int requestCode) {
            super.loadData(requestCode);
            UserCenter userCenter = new UserCenter(ClientApplication.instance);
            // The URL carries the current user's id and SSO token, read fresh from UserCenter on
            // every load.
            String url = Constants.LeUrls.getMyWelfareCodeUrl(userCenter.getId(), userCenter.getSSO_TOKEN());
            LogUtil.d("member","my welfare yrl="+url);
            requestHelper.getNewTaskBuilder()
                    .setPath(url)
                    .setRequestCode(requestCode)
                    .setMethod(FProtocol.HttpMethod.GET).build().execute();
        }

        @Override
        public void resultSuccess(int requestCode, String result) {
            // The list is built in a fixed order: gift codes first, then an optional synthetic
            // bonus row, then the bind history.
            List<BaseEntity> datas=new ArrayList<BaseEntity>();
            WelfareEntity welfareEntity = Dao.getMyWelfaredatas(result);
            // A null parse result or a missing vip array just adds no code rows; it does not fail
            // the load.
            List<WelfareEntity.VipBean> vipList = welfareEntity == null ? null : welfareEntity.getVip();
            if (vipList!=null){
                datas.addAll(vipList);
            }
            XingYinInfo xingYinInfo = Dao.getXingYinInfoInMyWelfare(result);
            // The bonus row appears only for a sports VIP (isSportVip == 1). If not bound, it
            // always shows. If bound, it shows only when the binding has timed out and addDays is
            // a positive number, e.g. addDays "30" qualifies but "0" or "" does not.
            boolean showBonus = false;
            if (xingYinInfo!=null) {
                if (xingYinInfo.getIsSportVip()==1){
                    if (xingYinInfo.isIsBinded()) {
                        if (xingYinInfo.isXyTimeout() && !TextUtils.isEmpty(xingYinInfo.getAddDays()) && Integer.valueOf(xingYinInfo.getAddDays()) > 0) {
                            showBonus=true;
                        }
                    } else {
                        showBonus=true;
                    }
                }

                List<XingYinInfo.BindHistoryBean> bindHistories=xingYinInfo.getBindHistory();
                if (showBonus){
                    // Synthetic entry: type 1 marks it as claimable, which onConvert uses to
                    // enable its button. It links to the info's url and expiry.
                    XingYinInfo.BindHistoryBean bindHistoryBean=new XingYinInfo.BindHistoryBean();
                    bindHistoryBean.type=1;
                    bindHistoryBean.setSeasontime(xingYinInfo.getDeadline());
                    bindHistoryBean.skipUrl=xingYinInfo.getUrl();
                    // The day count decides the yearly or monthly label, e.g. 365 or more gives
                    // the yearly text and 30 gives the monthly one.
                    bindHistoryBean.setDays(parseAddDays(xingYinInfo.getAddDays()));
                    datas.add(bindHistoryBean);
                }
                if (bindHistories!=null){
                    datas.addAll(bindHistories);
                }
            }
            refreshData(datas,requestCode);

        }

        @Override
        public void resultMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result) {
            // Passing null keeps whatever the adapter already shows and only finishes the refresh
            // state for this request.
            refreshData(null,requestCode);
        }
    }

    /**
     * Turns a non-numeric string into 0 instead of throwing, e.g. "abc" gives 0 and "90" gives 90.
     */
    private static int parseAddDays(String addDays) {
        try {
            return Integer.parseInt(addDays);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void refreshData(List<BaseEntity> datas, int requestCode) {
        // The list is replaced only on success. refreshByRequest runs in both cases so the
        // pull-to-refresh spinner and empty view update.
        if (datas!=null) {
            welfareViewAdapter.setList(datas);
        }
        refreshByRequest(requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The initial load is left to the list fragment's own startup. From then on, coming back
        // to this page reloads, for example after returning from a link opened by clickGetbtn.
        if (!isFristResume){
            loadData();
        }
        isFristResume=false;
    }

    private class WelfareViewAdapter extends MelvaTroEnhancedAdapter<BaseEntity> {

        protected WelfareViewAdapter(Context context, BaseAdapterType<BaseEntity> types) {
            super(context, types);
        }

        @Override
        public void onConvert(BaseViewHolder holder, BaseEntity data) {
            // Both kinds of row use the same layout, so this switch has a single case and the real
            // branching is on the data class.
            final int layoutID = holder.getLayoutId();
            switch (layoutID) {
                case R.layout.member_my_welfare_layout:
                    if(data instanceof WelfareEntity.VipBean){
                        final WelfareEntity.VipBean vipBean =( WelfareEntity.VipBean)data;
                        ((TextView) holder.getView(R.id.name)).setText(vipBean.getActDesc());
                        ((TextView) holder.getView(R.id.desc)).setText(String.format(mContext.getString(R.string.my_welfare_code),vipBean.getActCode()));
                        TextView tv_time = ((TextView) holder.getView(R.id.time));
                        tv_time.setText(String.format(mContext.getString(R.string.my_welfare_time),vipBean.getExpiredTime()));
                        TextView rightButton = (TextView) holder.getView(R.id.right_btn);
                        // Button state for a code: type 1 with a non-zero codeStatus means already
                        // claimed; otherwise it is claimable while not expired. Once expired, the
                        // time text switches to the ended format.
                        if (vipBean.getType() == 1 && vipBean.getCodeStatus() != 0) {
                            rightButton.setEnabled(false);
                            rightButton.setText(mContext.getResources().getString(R.string.get_my_welfare_has));
                        } else if (!vipBean.isExpired()) {
                            rightButton.setEnabled(true);
                            rightButton.setText(mContext.getResources().getString(R.string.get_my_welfare));
                        } else {
                            rightButton.setEnabled(false);
                            rightButton.setText(mContext.getResources().getString(R.string.get_my_welfare_exprie));
                            tv_time.setText(String.format(mContext.getString(R.string.my_welfare_time_to),vipBean.getExpiredTime()));
                        }
                        // The listener is attached in every branch, but a disabled TextView does
                        // not dispatch clicks, so only the claimable state reacts.
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicking copies the code to the clipboard and confirms it in a
                                // toast before opening the conversion link, so the user can paste
                                // the code on that page.
                                final ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(vipBean.getActCode());
                                ToastUtil.shortShow(mContext, String.format(mContext.getString(R.string.my_welfare_copy_text), vipBean.getActCode()));
                                clickGetbtn(vipBean.getConversionUrl());
                            }
                        });
                    }else if (data instanceof XingYinInfo.BindHistoryBean){
                        final XingYinInfo.BindHistoryBean bindHistoryBean=(XingYinInfo.BindHistoryBean) data;
                        TextView name = (TextView) holder.getView(R.id.name);
                        TextView desc = (TextView) holder.getView(R.id.desc);
                        String descText;
                        // 365 days is the threshold between the yearly and monthly name and
                        // description.
                        if (bindHistoryBean.getDays()>=365){
                            descText=String.format(getResources().getString(R.string.xingying_get_desc),getResources().getString(R.string.xingying_get_desc_year));
                            name.setText(getString(R.string.my_welfare_xinyin_nian));
                        }else {
                            descText=String.format(getResources().getString(R.string.xingying_get_desc),"");
                            name.setText(getString(R.string.my_welfare_xinyin_yue));
                        }
                        desc.setText(descText);
                        TextView tv_time = ((TextView) holder.getView(R.id.time));
                        tv_time.setText(String.format(mContext.getString(R.string.my_welfare_time),bindHistoryBean.getSeasontime()));

                        TextView rightButton = (TextView) holder.getView(R.id.right_btn);
                        // Only the synthetic bonus row built in resultSuccess has type 1. Rows
                        // from the bind history show as already received, with an end-time label.
                        if (bindHistoryBean.type==1){
                            rightButton.setEnabled(true);
                            rightButton.setText(mContext.getResources().getString(R.string.get_my_welfare));
                        }else {
                            rightButton.setEnabled(false);
                            rightButton.setText(mContext.getResources().getString(R.string.get_my_welfare_has));
                            tv_time.setText(String.format(mContext.getString(R.string.my_welfare_time_to),bindHistoryBean.getSeasontime()));
                        }

                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // History rows may carry no skipUrl; clickGetbtn then does
                                // nothing.
                                clickGetbtn(bindHistoryBean.skipUrl);
                            }
                        });
                    }
                    break;
            }
        }
        /**
         * Opens the URL with ACTION_VIEW; an empty or null URL is ignored.
         */
        private void clickGetbtn(String url){
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    // The analytics event is sent only after startActivity succeeds. Any
                    // exception, such as no activity that can handle the URI, skips it and is only
                    // logged.
                    ORAnalyticUtil.SubmitEvent("memberMyWelfareReceive");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
