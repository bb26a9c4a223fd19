/*
 * Shows a pull-to-refresh list with a single header row describing the user's membership and
 * auto-renewal state. Each load first syncs VIP info, then fetches the renewals page. The first
 * entry of "blockContent" becomes the row, and its short description is stored for the host's
 * cancel dialog. When the row is bound, it combines the response with the VIP flags in UserCenter
 * and tells the host through Callback whether to offer cancelling or opening auto-renewal. Reloads
 * happen on every resume after the first one and whenever forceRefresh is called.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.RequestHelper;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseadapter.BaseAdapterType;
import com.ralreren.glivesports.baseadapter.BaseViewHolder;
import com.ralreren.glivesports.baseadapter.MelvaTroEnhancedAdapter;
import com.ralreren.glivesports.baseclass.BaseCommonDataLoader;
import com.ralreren.glivesports.baseclass.BaseListViewFragment;
import com.ralreren.glivesports.baseclass.BaseTaskDataLoader;
import com.ralreren.glivesports.entity.VipInfoEntity;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.member.MemberConstants;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.MemberService;
import com.ralreren.glivesports.utils.TagJumpUtils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberRenewalsManagerFragment extends BaseListViewFragment {
    /**
     * Overwritten with "shorDesc" on every successful parse, and kept unchanged when a load fails.
     * The host reads it directly when it builds the cancel dialog.
     */
    public String cancelRenewalsDialogContent;
    private ViewAdapter viewAdapter;
    /**
     * The host that switches its bottom button. It may be null, so every call site checks it
     * first.
     */
    private Callback callback;
    /**
     * Holds the most recent VIP sync request so that onDestroy can dispose of it.
     */
    private RequestHelper synVipInfoRequest;
    /**
     * The first onResume only clears this flag. Later resumes reload the data.
     */
    private boolean isFristResume = true;
    private DataLoader dataLoader;

    @Override
    public String getPageId() {
        return "pageid_member_renewals_fragment";
    }

    @Override
    public void onListViewCreated() {
        // Pull down from the top to refresh. No pull-up mode is set.
        setListViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void addHeaderView() {
    }

    @Override
    public View getNoDataView() {
        return null;
    }

    @Override
    public View getBottomNodataView() {
        return null;
    }

    @Override
    public BaseAdapter onCreateAdapter() {
        // Every row uses the header layout under the single view type 0, so onConvert only has to
        // handle that one layout.
        viewAdapter = new ViewAdapter(getActivity(), new BaseAdapterType<DataEntity>() {
            @Override
            public int getLayoutId(int i, DataEntity dataEntity) {
                return R.layout.member_renewals_header_view_layout;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int i, DataEntity dataEntity) {
                return 0;
            }
        });
        return viewAdapter;
    }

    @Override
    public BaseCommonDataLoader onCreateDataLoader() {
        dataLoader = new DataLoader();
        return dataLoader;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload on every resume except the first one
        if (!isFristResume && dataLoader != null) {
            dataLoader.loadData(16777219);
        }
        isFristResume = false;
    }

    /**
     * Uses the same request code as the resume reload, so both go through the same load and
     * refresh path.
     */
    public void forceRefresh() {
        if (dataLoader != null) {
            dataLoader.loadData(16777219);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (synVipInfoRequest != null) {
            synVipInfoRequest.dispose();
        }
    }

    private class DataLoader extends BaseTaskDataLoader {
        @Override
        public boolean isEmpty(Object o) {
            // The loader treats the page as empty when the adapter has no list or an empty list.
            return viewAdapter.getList() == null || viewAdapter.getList().size() == 0;
        }

        @Override
        public void loadData(final int requestCode) {
            super.loadData(requestCode);
            // sync the vip info first, then request the renewals page data
            synVipInfoRequest = MemberService.syncVipInfo(getContext().getApplicationContext(), new MemberService.MemberInfoCall() {
                @Override
                public void resultDataSuccess(VipInfoEntity vipInfoEntity) {
                    UserCenter mUserCenter = new UserCenter(ClientApplication.instance);
                    String ssoToken = mUserCenter.getSSO_TOKEN();
                    String url = MemberConstants.getMemberRenewalsManagementPageUrl(ssoToken);
                    LogUtil.d("member", "my member renewals url=" + url);
                    // The page request is sent only after the sync succeeds. This ordering means
                    // that when onConvert reads the VIP and subscription flags from UserCenter,
                    // they reflect the sync. The reply arrives in resultSuccess or resultMistake
                    // carrying the same requestCode.
                    requestHelper.getNewTaskBuilder().setPath(url).setRequestCode(requestCode).setMethod(FProtocol.HttpMethod.GET).build().execute();
                }

                @Override
                public void resultDataMistake() {
                    // A failed sync skips the page request entirely. Passing null to refreshData
                    // keeps the current row and still ends this request's loading state.
                    setLoadState(2);
                    refreshData(null, requestCode);
                }
            });
        }

        @Override
        public void resultSuccess(int requestCode, String data) {
            // Parsing follows data, then subscribeManage, then blockContent, and uses only element
            // 0. If any level is absent or empty, execution falls through to refreshData(null).
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject allDataObject = new JSONObject(data);
                    JSONObject dataObject = allDataObject.optJSONObject("data");
                    if (null != dataObject) {
                        JSONObject subscribeManageObject = dataObject.optJSONObject("subscribeManage");
                        // When "subscribeManage" is absent, the call on the null object throws.
                        // The catch absorbs it and execution falls through to the null refresh.
                        JSONArray blockContentArray = subscribeManageObject.optJSONArray("blockContent");
                        if (null != blockContentArray && blockContentArray.length() > 0) {
                            JSONObject blockObject = blockContentArray.optJSONObject(0);
                            if (null != blockObject) {
                                String picUrl = blockObject.optString("pic1");
                                String desc = blockObject.optString("subTitle");
                                String renewalsUrl = blockObject.optString("url");
                                cancelRenewalsDialogContent = blockObject.optString("shorDesc");
                                List<DataEntity> mDatas = new ArrayList<>();
                                DataEntity head = new DataEntity();
                                head.picUrl = picUrl;
                                head.subTitle = desc;
                                head.renewalsUrl = renewalsUrl;
                                // The agreement link's text comes from "skipUrl", while a tap on
                                // the link opens the "url" value stored as renewalsUrl.
                                head.xyTitle = blockObject.optString("skipUrl");
                                mDatas.add(head);
                                refreshData(mDatas, requestCode);
                                // Returning here skips the refreshData(null) after the try block,
                                // so the new row is not followed by an empty refresh.
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            refreshData(null, requestCode);
        }

        @Override
        public void resultMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus what, String description) {
            refreshData(null, requestCode);
        }
    }

    /**
     * A null list leaves the previous row on screen after a failed reload. refreshByRequest is
     * called in both cases so that the loading state for requestCode ends.
     */
    private void refreshData(List<DataEntity> datas, int requestCode) {
        if (null != datas) {
            viewAdapter.setList(datas);
        }
        refreshByRequest(requestCode);
    }

    private class ViewAdapter extends MelvaTroEnhancedAdapter<DataEntity> {
        ViewAdapter(Context mContext, BaseAdapterType<DataEntity> baseAdapterType) {
            super(mContext, baseAdapterType);
        }

        @Override
        public void onConvert(BaseViewHolder baseViewHolder, final DataEntity dataEntity) {
            switch (baseViewHolder.getLayoutId()) {
                case R.layout.member_renewals_header_view_layout:
                    View mHeaderContenView = baseViewHolder.getView(R.id.header_content);
                    SimpleDraweeView mImageView = (SimpleDraweeView) baseViewHolder.getView(R.id.image);
                    TextView mDescTv = (TextView) baseViewHolder.getView(R.id.renewals_desc);
                    TextView mXyTv = (TextView) baseViewHolder.getView(R.id.renewals_xy);
                    TextView mStatusTv = (TextView) baseViewHolder.getView(R.id.member_vip_status);
                    TextView mEndTimeTv = (TextView) baseViewHolder.getView(R.id.member_endtime);
                    mXyTv.setText(dataEntity.xyTitle);
                    mXyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TagJumpUtils.openUrlByWebView(getActivity(), dataEntity.renewalsUrl, false, getString(R.string.member_renewals_xy_title));
                            ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewServiceAgreement");
                        }
                    });
                    mHeaderContenView.setVisibility(View.VISIBLE);
                    // The VIP state shown here comes from UserCenter at bind time, not from the
                    // page response.
                    UserCenter mUserCenter = new UserCenter(ClientApplication.instance);
                    int isVip = mUserCenter.getIsVip();
                    // Only the value 1 counts as VIP. Any other value takes the non-VIP branch.
                    boolean isVip1 = 1 == isVip;
                    String vipEndTime = mUserCenter.getVipEndTime();
                    if (isVip1) {
                        String endTime = "";
                        String nextPayDate = "";
                        int remainDay = 0;
                        // vipEndTime is parsed as decimal epoch milliseconds. When it is empty,
                        // endTime stays "", remainDay stays 0 and nextPayDate stays "".
                        if (!StringUtil.isEmpty(vipEndTime)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // Formatting to a date and parsing it back cuts the time of day off
                            // both dates in the default time zone, so their difference is a whole
                            // number of days.
                            endTime = sdf.format(new Date(Long.parseLong(vipEndTime)));
                            try {
                                Date vipDate = sdf.parse(endTime);
                                String currentDate = sdf.format(new Date());
                                Date currentDateDate = sdf.parse(currentDate);
                                // Example: an end day three days after today gives 259200000 /
                                // 86400000 = 3. An end day two days ago gives -2. If parsing
                                // fails, remainDay keeps 0.
                                remainDay = (int) ((vipDate.getTime() - currentDateDate.getTime()) / (60 * 60 * 1000 * 24));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // next payment date is shown half a day before the vip end time
                            long vasTime = Long.valueOf(vipEndTime) - 12 * 60 * 60 * 1000;
                            // Example: an end time at 06:00 becomes 18:00 on the previous day, so
                            // the shown pay date is one day earlier. An end time at 18:00 stays on
                            // the same day.
                            nextPayDate = sdf.format(new Date(vasTime));
                        }
                        boolean isSubScribe = mUserCenter.isSubScribe();
                        // A subscribed VIP gets the cancel button, and the description is filled
                        // with the next pay date and the subtitle.
                        if (isSubScribe) {
                            if (null != callback) {
                                callback.showCancelAutoRenewalsView();
                            }
                            FrescoHelper.setImageUri(mImageView, dataEntity.picUrl);
                            mDescTv.setText(String.format(getString(R.string.member_renewals_open_desc), nextPayDate, dataEntity.subTitle));
                            mStatusTv.setText(String.format(getString(R.string.member_vip_status), getString(R.string.member_vip_status_open)));
                        } else {
                            if (null != callback) {
                                callback.showOpenAutoRenewalsView();
                            }
                            FrescoHelper.setImageUri(mImageView, dataEntity.picUrl);
                            mDescTv.setText(dataEntity.subTitle);
                            mStatusTv.setText(String.format(getString(R.string.member_vip_status), getString(R.string.member_vip_status_no_open)));
                        }
                        // Zero or positive days (ending today or later) shows the end date. A
                        // negative count is inserted as text into the expired message, for example
                        // "-2".
                        if (remainDay >= 0) {
                            mEndTimeTv.setText(String.format(getString(R.string.member_vip_end_time), endTime));
                        } else {
                            mEndTimeTv.setText(String.format(getString(R.string.member_vip_end_time), String.format(getString(R.string.member_vip_expried), remainDay + "")));
                        }
                    } else {
                        // A non-VIP user always gets the open button and a "not VIP" end-time
                        // line, whatever the subscription flag says.
                        if (null != callback) {
                            callback.showOpenAutoRenewalsView();
                        }
                        FrescoHelper.setImageUri(mImageView, dataEntity.picUrl);
                        mDescTv.setText(dataEntity.subTitle);
                        mStatusTv.setText(String.format(getString(R.string.member_vip_status), getString(R.string.member_vip_status_no_open)));
                        mEndTimeTv.setText(String.format(getString(R.string.member_vip_end_time), getString(R.string.member_not_vip)));
                    }
                    break;
            }
        }
    }

    /**
     * The model for the single header row. Each successful load builds exactly one of these.
     */
    private class DataEntity {
        public String picUrl;
        public String subTitle;
        public String renewalsUrl;
        public String shorDesc;
        public String xyTitle;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host. Both methods are called from onConvert, so they fire again on every
     * rebind, not only once per load.
     */
    public interface Callback {
        void showCancelAutoRenewalsView();

        void showOpenAutoRenewalsView();
    }

}
