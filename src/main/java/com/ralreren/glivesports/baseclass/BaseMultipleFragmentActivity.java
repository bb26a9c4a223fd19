/*
 * A tabbed activity base that puts subclass pages in a ViewPager with a tab strip, and can swap
 * the content area for a loading, network-error or no-data overlay. onCreate requires
 * getPagerAdapter to return an adapter, attaches it, applies the offscreen page limit and binds
 * the tab strip to the pager. The overlays share one refreshview container that holds a single
 * child at a time. Showing any overlay hides content_container, and any hide method empties the
 * container and shows the content again.
 */
package com.ralreren.glivesports.baseclass;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.widget.PagerSlidingTabStrip;
import com.ralreren.glivesports.widget.footloadinglistview.ProgressImageView;

public abstract class BaseMultipleFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    protected PagerSlidingTabStrip mToptab;
    protected ViewPager mViewPager;
    protected PagerAdapter pageAdapter;
    private ViewGroup refreshview;
    private View network_error_view;
    private View noDataView;
    private View mProgressImageView;
    private View content_container;
    public TextView titleVIew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.multiple_fragment_base_layout);
        refreshview = (ViewGroup) this.findViewById(R.id.refreshview);
        mViewPager = (ViewPager) this.findViewById(R.id.view_pager);

        titleVIew = (TextView) findViewById(R.id.title);
        pageAdapter = getPagerAdapter();
        if (pageAdapter == null) {
            // A null adapter aborts onCreate with a RuntimeException.
            throw new RuntimeException("getPagerAdapter is not null!");
        }
        mViewPager.setAdapter(pageAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Example: a subclass returning -1 gets a limit of 1, while 0 is passed through unchanged.
        int offscreenPageLimit = getOffscreenPageLimit();
        if (offscreenPageLimit < 0) {
            offscreenPageLimit = 1;
        }
        mViewPager.setOffscreenPageLimit(offscreenPageLimit);
        /**初始化头部菜单*/
        initTopMenu();

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMultipleFragmentActivity.this.finish();
            }
        });

        // The no-data view is chosen once here; a null from the subclass falls back to the shared
        // default layout.
        View nodataView = getNoDataView();
        if (nodataView == null) {
            noDataView = LayoutInflater.from(this).inflate(R.layout.base_list_comm_no_data_layout, null);
        } else {
            noDataView = nodataView;
        }

        content_container = findViewById(R.id.content_container);

    }

    /**
     * Needs onCreate to have run, since pageAdapter and mToptab are set there; the strip is
     * refreshed after the adapter so it reads the new set of pages.
     */
    public void notifyDataSetChanged() {
        pageAdapter.notifyDataSetChanged();
        mToptab.notifyDataSetChanged();
    }

    /**
     * 初始化头部菜单
     */
    private void initTopMenu() {
        mToptab = (PagerSlidingTabStrip) this.findViewById(R.id.top_tab);
        // Binds the strip to the pager, whose adapter is already set at this point.
        mToptab.setViewPager(mViewPager);
        mToptab.setTextSize(16);
        mToptab.setTextColor(getResources().getColor(R.color.font_light_color_bg_main));
        mToptab.setDividerWidth(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ViewPager 离屏缓存页数，小于0时按1处理
     */
    protected abstract int getOffscreenPageLimit();


    protected abstract PagerAdapter getPagerAdapter();


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 显示加载页面
     */
    public void showLoadingView() {
        // The progress view is inflated on first use and reused after that.
        if (mProgressImageView == null) {
            mProgressImageView = LayoutInflater.from(this).inflate(R.layout.base_refresh_layout, null);
        }
        // Clearing the container first keeps it to a single overlay, so switching from another
        // overlay replaces it.
        refreshview.removeAllViews();
        refreshview.setVisibility(View.VISIBLE);
        refreshview.addView(mProgressImageView);
        ProgressImageView progressImageView = (ProgressImageView) mProgressImageView.findViewById(R.id.progress_footer);
        if (progressImageView != null)
            progressImageView.changeAnimation();
        content_container.setVisibility(View.GONE);
    }

    /**
     * All three hide methods do the same thing, so calling any one of them removes whichever
     * overlay is currently shown.
     */
    public void hideLoadingView() {
        refreshview.removeAllViews();
        refreshview.setVisibility(View.GONE);
        content_container.setVisibility(View.VISIBLE);
    }


    public void showNetWorkErrorView() {
        // The error view is inflated once, and tapping it calls the subclass's toRefresh.
        if (network_error_view == null) {
            network_error_view = LayoutInflater.from(this).inflate(R.layout.network_error_layout, null);
            network_error_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRefresh();
                }
            });
        }
        refreshview.removeAllViews();
        refreshview.setVisibility(View.VISIBLE);
        refreshview.addView(network_error_view);
        content_container.setVisibility(View.GONE);
    }

    public void hideNetWorkErrorView() {
        refreshview.removeAllViews();
        refreshview.setVisibility(View.GONE);
        content_container.setVisibility(View.VISIBLE);
    }


    /**
     * 显示没有数据页面
     */
    public void showNoDataView() {
        refreshview.removeAllViews();
        refreshview.setVisibility(View.VISIBLE);
        refreshview.addView(noDataView);
        content_container.setVisibility(View.GONE);
    }

    public void hideNoDataView() {
        refreshview.removeAllViews();
        refreshview.setVisibility(View.GONE);
        content_container.setVisibility(View.VISIBLE);
    }

    /***
     * 当fragment size 小于2时影藏头部菜单
     *
     * @param fragmentsize
     */
    public void updateTabMenuState(int fragmentsize) {
        // Example: 3 pages show the strip and the divider line; 1 or 0 pages hide the strip and
        // leave the line's visibility as it was.
        if (fragmentsize > 1) {
            mToptab.setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        } else {
            mToptab.setVisibility(View.GONE);
        }
    }

    protected abstract View getNoDataView();

    protected abstract void toRefresh();

}
