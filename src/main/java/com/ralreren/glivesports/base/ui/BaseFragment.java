/*
 * Base fragment that logs lifecycle calls, keeps a title that survives state saving, and forwards
 * progress dialog requests to a hosting BaseActivity. For a fixed set of top-level page classes it
 * also reports acStart and acEnd analytics events. Reporting follows visibility: onResume and
 * onPause report only while the fragment is not hidden, and onHiddenChanged covers a fragment
 * being shown or hidden inside an already resumed activity. The From value comes from
 * BaseActivity.triggerSource, which this class reads but never writes.
 */
package com.ralreren.glivesports.base.ui;

import android.os.Bundle;

import com.velnolio.ui.BaseThreadFragment;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.AnalysisService;

import java.util.HashMap;

/**
 * 类说明：Fragment基类
 */
public class BaseFragment extends BaseThreadFragment {
    private static final String BASETAG = BaseFragment.class.getSimpleName();
    private String baseTitle = "";
    /**
     * Compared with getSimpleName() in isReportFragment, so renaming one of these fragment classes
     * stops its acStart and acEnd reporting.
     */
    public static String mainFragment = "MainHomePageFragment";
    public static String liveFragment = "MatchFragment";
    public static String vipFragment = "VipFragment";
    public static String groundFragment = "CommunityFragment";//社区
    public static String discoverFragment = "DiscoveryFragment";//发现

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(BASETAG, this.getClass().getSimpleName()
                + " onHiddenChanged (" + hidden + ") invoked!!");
        // Show and hide happen without onPause or onResume, so they are reported here to open and
        // close the visible period.
        if (hidden) {
            if (isReportFragment()) {
                acEndReport();
            }

        } else {
            if (isReportFragment()) {
                acStartReport();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(BASETAG, this.getClass().getSimpleName()
                + " onPause() invoked!!");
        // The AnalysisService page end is sent for every fragment, while acEnd is limited to the
        // report list.
        AnalysisService.onPageEnd(this.getClass().getSimpleName());
        // A hidden fragment already sent acEnd when it was hidden, so it is skipped here to avoid
        // a second end event.
        if (!isHidden()) {
            if (isReportFragment()) {
                acEndReport();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(BASETAG, this.getClass().getSimpleName()
                + " onResume() invoked!!");
        // Sent for every fragment. acStart is skipped while the fragment is hidden, and
        // onHiddenChanged sends it when the fragment is shown.
        AnalysisService.onPageStart(this.getClass().getSimpleName());
        if (!isHidden()) {
            if (isReportFragment()) {
                acStartReport();
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(BASETAG, this.getClass().getSimpleName()
                + " onStart() invoked!!");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(BASETAG, this.getClass().getSimpleName()
                + " onStop() invoked!!");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(BASETAG, this.getClass().getSimpleName()
                + " setUserVisibleHint(" + isVisibleToUser + ") invoked!!");
    }

    public String getTitle() {
        return baseTitle;
    }

    /**
     * getString resolves through the attached context, so this overload needs the fragment to be
     * attached.
     */
    public void setTitle(int resId) {
        this.baseTitle = getString(resId);
    }

    public void setTitle(String title) {
        this.baseTitle = title;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the title survives recreation; onActivityCreated reads it back under the same
        // key.
        outState.putString("baseTitle", baseTitle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is missing, the current title, by default the empty string, is kept.
            baseTitle = savedInstanceState.getString("baseTitle", getTitle());
        }
    }

    public void closeProgressDialog() {
        // Delegates only when the host is a BaseActivity that is not finishing; any other host
        // leaves the call without effect.
        if (!getActivity().isFinishing() && (getActivity() instanceof BaseActivity)) {
            BaseActivity ba = (BaseActivity) getActivity();
            ba.closeProgressDialog();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void showProgressDialog(boolean cancelable) {
        try {
            // Errors thrown here are caught and logged instead of propagating to the caller.
            if (!getActivity().isFinishing() && (getActivity() instanceof BaseActivity)) {
                BaseActivity ba = (BaseActivity) getActivity();
                ba.showProgressDialog(cancelable);
            }
        }catch (Exception e){
            LogUtil.e(BASETAG,"showProgressDialog error-->"+e.toString());
        }
    }

    public void showFullScreenProgressDialog(boolean cancelable) {
        if (!getActivity().isFinishing() && (getActivity() instanceof BaseActivity)) {
            BaseActivity ba = (BaseActivity) getActivity();
            ba.showFullScreenProgressDialog(cancelable);
        }
    }

    /**
     * Returns true only when the simple class name is empty, as it is for an anonymous subclass,
     * or equals one of the five names above. For example, VipFragment gives true and any other
     * named class gives false.
     */
    private boolean isReportFragment() {
        boolean isReport = false;
        try {
            String className = this.getClass().getSimpleName();
            if (className != null) {
                if (className.equals("") || className.equals(mainFragment) || className.equals(liveFragment)||
                        className.equals(vipFragment)||className.equals(groundFragment)||className.equals(discoverFragment)) {
                    isReport = true;
                } else {
                    isReport = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isReport;
    }

    private void acStartReport() {
        try {
            // Builds the same map shape as BaseActivity's page events: the shared triggerSource as
            // From and this fragment's class name as pageid.
            HashMap<String, String> ext_map = new HashMap<String, String>();
            ext_map.put(Key.From.name(), BaseActivity.triggerSource);
            ext_map.put("pageid", this.getClass().getSimpleName());
            ORAnalyticUtil.SubmitEvent(EventType.acStart.name(),
                    ext_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void acEndReport() {
        try{
            HashMap<String, String> ext_map = new HashMap<String, String>();
            ext_map.put(Key.From.name(), BaseActivity.triggerSource);
            ext_map.put("pageid", this.getClass().getSimpleName());
            ORAnalyticUtil.SubmitEvent(EventType.acEnd.name(),
                    ext_map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
