/*
 * Hosts the membership-exchange screen as a ViewPager filled by ExchageMemberPageAdapter, with a
 * PagerSlidingTabStrip bound to it and a back arrow that finishes the activity. Each resume after
 * the first asks the shared EMemberDataManager's task loader to reload, and onDestroy destroys
 * that manager.
 */
package com.ralreren.glivesports.exchange_member;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.widget.PagerSlidingTabStrip;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

public class ExchageMemberActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private PagerSlidingTabStrip mToptab;
	private ExchageMemberPageAdapter pageAdapter;
	/**
	 * True only until the first onResume, which always follows onCreate, so the reload happens
	 * only on later returns to this screen.
	 */
	private boolean isFristResume=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchage_member_root_layout);
		mViewPager = (ViewPager) this.findViewById(R.id.view_pager);
		pageAdapter = new ExchageMemberPageAdapter(
				this.getSupportFragmentManager());
		mViewPager.setAdapter(pageAdapter);
		mViewPager.addOnPageChangeListener(this);
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not rebuild their fragments.
		mViewPager.setOffscreenPageLimit(3);
		initTopMenu();
		findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ORAnalyticUtil.SubmitEvent("myExchangeExpose");
	}

	private void initTopMenu() {
		mToptab = (PagerSlidingTabStrip) this.findViewById(R.id.top_tab);
		// The strip is bound after the pager has its adapter, so it can take its tabs from the
		// adapter's pages.
		mToptab.setViewPager(mViewPager);
		mToptab.setTextSize(16);
		mToptab.setTextColor(getResources().getColor(
				R.color.font_light_color_bg_main));
		mToptab.setDividerWidth(0);
		mToptab.setShouldExpand(true);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}

	@Override
	public void onPageSelected(int arg0) {
		
		
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isFristResume){
			isFristResume=false;
		}else{
			// A resume after the first one, for example on returning from another screen, reloads
			// the data through the loader.
			EMemberDataManager.getInstance().emTaskLoader.loadData(16777217);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared manager's state when this screen ends.
		EMemberDataManager.getInstance().destroy();
	}
}
