/*
 * Shows a swipeable set of member-exclusive program tabs loaded from the network. onCreate sends
 * one GET tagged with a request code and shows a loading view. The success callback parses the
 * reply through Dao, and refreshData then picks an error, empty or data state, keeping the item
 * list in mData. The inner adapter reads mData for page count, titles and per-page fragments, so
 * mData must be set before notifyDataSetChanged. Choosing a tab sends an analytics event carrying
 * that item's resource id.
 */
package com.ralreren.glivesports.member.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.baseclass.BaseMultipleFragmentActivity;
import com.ralreren.glivesports.baseclass.BaseRequestWrapper;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.member.entity.MemberExclusiveEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.List;

public class MemberExclusiveProgramActivity extends BaseMultipleFragmentActivity implements IResponseCallBack {

    public static final String TAG = "MemberExclusiveProgram";
    private BaseRequestWrapper baseRequestWrapper;
    private List<MemberExclusiveEntity.ItemsBean> mData;
    /**
     * Both callbacks compare against this code so they only react to the menu fetch.
     */
    private static final int request_code_get_menu_data = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as the response callback, and the wrapper is destroyed in
        // onDestroy.
        baseRequestWrapper = new BaseRequestWrapper(this, this);
        String memberExclusiveUrl = Constants.LeUrls.getMemberExclusiveUrl("100914018");
        LogUtil.d(TAG, "get menu data url =" + memberExclusiveUrl);
        // The request runs asynchronously and its result comes back through resultDataSuccess or
        // resultDataMistake.
        baseRequestWrapper.getRequestHelper().getNewTaskBuilder()
                .setPath(memberExclusiveUrl)
                .setRequestCode(request_code_get_menu_data)
                .setMethod(FProtocol.HttpMethod.GET)
                .build()
                .execute();

        showLoadingView();
        titleVIew.setText(getString(R.string.member_progrom));
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        // Stores the adapter in the inherited pageAdapter field as well as returning it.
        return pageAdapter = new MyPageAdapter(getSupportFragmentManager());
    }

    @Override
    protected int getOffscreenPageLimit() {
        return 3;
    }

    @Override
    protected View getNoDataView() {
        return null;
    }

    @Override
    protected void toRefresh() {
        showLoadingView();
    }

    @Override
    public void resultDataSuccess(int requestCode, String data) {
        hideLoadingView();
        LogUtil.d(TAG, "get requestCode " + requestCode + "    data=" + data);
        if (request_code_get_menu_data == requestCode) {
            // When Dao returns null, refreshData shows the network error view.
            refreshData(Dao.getMemberExclusiveEntity(data));
        }
    }

    @Override
    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus mistakeCode, String exceptionPoint) {
        if (request_code_get_menu_data == requestCode) {
            showNetWorkErrorView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baseRequestWrapper != null) {
            baseRequestWrapper.destroy();
        }
    }

    /**
     * A non-empty list is kept and its size is passed on, so four items give four tab entries.
     */
    private void refreshData(MemberExclusiveEntity data) {
        if (data == null) {
            showNetWorkErrorView();
        } else if (data.getItems() == null || data.getItems().size() == 0) {
            showNoDataView();
        } else {
            mData = data.getItems();
            updateTabMenuState(mData == null ? 0 : mData.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        try {
            // Skips positions past the list, so with three items position 3 sends nothing. If
            // mData is still null, the catch handles it.
            if (mData.size() > 0 && mData.size() > position) {
                ORAnalyticUtil.SubmitEvent("pageMemProgramTabClick", "channelid", mData.get(position).getResourceId() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // getCount is 0 while mData is null, so this branch is not normally reached.
            if (mData == null) return null;
            MemberExclusiveSubFragment sub = new MemberExclusiveSubFragment();
            sub.itemsBean = mData.get(position);
            return sub;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles are empty until the data arrives.
            return mData == null ? "" : mData.get(position).getName();
        }


    }

}
