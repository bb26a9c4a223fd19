/*
 * Shows the user's purchase records in a list that supports pull-down refresh and pull-up paging.
 * requestRecord sends a GET whose request code says whether the result replaces the list or is
 * appended to it. success and mistake read that code to either install a new adapter or add to the
 * current one. They also disable load-more when a page comes back empty.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.member.entity.PurchaseRecord;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordActivity extends BaseActivity {
    private static final String TAG = "cchen";
    @ViewInject(R.id.list_purchase_record)
    private FootLoadingListView list_purchase_record;
    /**
     * First-page response: the adapter is rebuilt.
     */
    private static final int REQUEST_CODE_URL_GET_PURCHASE_RECORD = 1;
    /**
     * Next-page response: records are appended to the existing adapter.
     */
    private static final int REQUEST_CODE_URL_GET_PURCHASE_RECORD_MORE = 2;
    /**
     * Page counter: reset to 0 by a refresh and incremented after each successful response.
     */
    private int page;

    private PurchaseRecordAdapter mAdapter;
    /**
     * Number of records asked for per page.
     */
    private int roll = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_purchase_record);
        ViewInjectUtils.inject(this);
        initToolbar();
        // The first load is sent before the refresh listener and mode are set up; its result still
        // arrives through success.
        requestRecord(false);
        list_purchase_record.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestRecord(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestRecord(true);
            }
        });

        list_purchase_record.setPullToRefreshOverScrollEnabled(false);
        // BOTH enables the pull-down refresh and the pull-up load-more that the listener above
        // handles.
        list_purchase_record.setMode(PullToRefreshBase.Mode.BOTH);
        initFooter();
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initToolbar() {
    }

    /**
     * Adds a non-selectable spacer footer with 96dp top and bottom padding, so the last rows can
     * scroll clear of the screen edge.
     */
    private void initFooter() {
        TextView footerTx = new TextView(this);
        footerTx.setGravity(Gravity.LEFT | Gravity.CENTER);
        footerTx.setTextColor(getResources().getColor(R.color.color_time_txt));
        footerTx.setPadding(Utils.dip2px(this, 32), Utils.dip2px(this, 96), 0, Utils.dip2px(this, 96));
        footerTx.setTextSize(14);
        footerTx.setClickable(false);
        footerTx.setFocusable(false);

        RelativeLayout rlFooter = new RelativeLayout(this);
        rlFooter.setFocusable(false);
        rlFooter.setClickable(false);
        rlFooter.addView(footerTx);
        ((RelativeLayout.LayoutParams) footerTx.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);

        // Passing false makes the footer non-selectable in the ListView.
        list_purchase_record.getRefreshableView().addFooterView(rlFooter, null, false);
    }

    private void requestRecord(boolean isMore) {
        if (!isMore){
            // A refresh starts the paging over from zero. A load-more keeps the current page and
            // asks for the next one.
            page = 0;
        }
        UserCenter user = new UserCenter(this);
        getNewTaskBuilder()
                .setPath(String.format(user.getSSO_TOKEN(),0 ,isMore? page+1:0, roll, ""))
                .setRequestCode(isMore?REQUEST_CODE_URL_GET_PURCHASE_RECORD_MORE:REQUEST_CODE_URL_GET_PURCHASE_RECORD)
                .setMethod(FProtocol.HttpMethod.GET)
                .build().execute();
        // The dialog is closed again in success or mistake.
        showProgressDialog(false);
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Stops here if the activity has finished, so views are not touched after finish.
        if (isFinished())
            return;
        closeProgressDialog();
        list_purchase_record.setOnRefreshComplete();
        // An empty body only ends the refresh spinner. The list and the page counter stay
        // unchanged.
        if (StringUtil.isEmpty(result))
            return;
        final List<PurchaseRecord> purchaseRecords = Dao.getPurchaseRecord(result);
        // An empty or unparsable page turns off load-more, so the user cannot keep pulling for
        // pages that are not there.
        if (purchaseRecords == null || purchaseRecords.size() == 0){
            list_purchase_record.setCanAddMore(false);

        }
        switch (requestCode) {
            case REQUEST_CODE_URL_GET_PURCHASE_RECORD:
                mAdapter = new PurchaseRecordAdapter(this, purchaseRecords);
                list_purchase_record.setAdapter(mAdapter);

                break;
            case REQUEST_CODE_URL_GET_PURCHASE_RECORD_MORE:
                // Appends only if a first page has already built the adapter.
                if (mAdapter!=null)
                mAdapter.addAll(purchaseRecords);
        }
        page++;
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String result) {
        super.mistake(requestCode, responseStatus, result);
        if (isFinished())
            return;
        closeProgressDialog();
        list_purchase_record.setOnRefreshComplete();
        // Only a failed first load is handled: it shows an empty list and turns off load-more. A
        // failed load-more keeps the rows already shown.
        switch (requestCode) {
            case REQUEST_CODE_URL_GET_PURCHASE_RECORD:
                mAdapter = new PurchaseRecordAdapter(this, new ArrayList<PurchaseRecord>(0));
                list_purchase_record.setAdapter(mAdapter);
                list_purchase_record.setCanAddMore(false);
                break;
        }
    }


    class PurchaseRecordAdapter extends BaseAdapterNew<PurchaseRecord> {


        public PurchaseRecordAdapter(Context context, List<PurchaseRecord> datas) {
            super(context, datas);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.purchase_record_item;
        }

        /**
         * Binds nothing, so each row shows only the static content of purchase_record_item.
         */
        @Override
        protected void setViewData(View view, int position) {

        }
    }
}
