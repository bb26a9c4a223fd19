/*
 * Builds a three-row management screen for updates, uninstalls and downloads, where each row has
 * an icon, a title and a description and opens its own activity when tapped. getInstance hands out
 * one shared instance until onDestroy clears it. The lifecycle must run onCreateView, then
 * findView, then InitData. findView finds the list inside the inflated view and attaches the
 * adapter. InitData fills the adapter with beans built from three parallel resource arrays and
 * takes the application's list of updatable games. The size of that list feeds the first row's
 * counter and decides whether that row opens anything.
 */
package com.letv.sport.game.sdk.ui.imp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameManageDownloadActivity;
import com.letv.sport.game.sdk.activity.SportGameManageUninstallActivity;
import com.letv.sport.game.sdk.activity.SportGameManageUpdateActivity;
import com.letv.sport.game.sdk.adapter.ArrayListAdapter;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.ui.AbstractUI;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class testUI05 extends AbstractUI {

	/**
	 * Shared instance returned by getInstance; onDestroy resets it to null so the next call builds
	 * a fresh one.
	 */
	private static testUI05 _instance = null;

	private PullToRefreshListView mPullRefreshListView;
	private ManagerMainAdapter mAdapter;

	private List<ManagerBean> mManagerBeans;

	/**
	 * Icon, name and description ids are parallel arrays: index i of each forms row i, and that
	 * order must match the positions handled in jumpToPage (0 update, 1 uninstall, 2 download).
	 */
	private int[] iconResIds = {
			R.drawable.game_center_manager_list_item_update,
			R.drawable.game_center_manager_list_item_uninstall,
			R.drawable.game_center_manager_list_item_download };
	private int[] nameResIds = {
			R.string.game_center_manager_main_list_item_name_update,
			R.string.game_center_manager_main_list_item_name_uninstall,
			R.string.game_center_manager_main_list_item_name_manager };
	private int[] descResIds = {
			R.string.game_center_manager_main_list_item_desc_update,
			R.string.game_center_manager_main_list_item_desc_uninstall,
			R.string.game_center_manager_main_list_item_desc_manager };
	/**
	 * Taken once in InitData and may be null; both the adapter and jumpToPage treat null as zero
	 * updatable games.
	 */
	private List<GameInfo> mCanUpdateGames;
	/**
	 * Passes the application context up, so the instance does not keep the caller's context.
	 */
	protected testUI05(Context con) {
		super(con.getApplicationContext());

	}

	/**
	 * Creates the instance lazily; later calls ignore their argument and return the existing one
	 * until onDestroy resets it.
	 */
	public static testUI05 getInstance(Context con) {

		if (_instance == null) {
			_instance = new testUI05(con);

		}

		return _instance;
	}

	protected View includeView;

	@Override
	public View onCreateView(Object... params) {
		includeView = UIUtils.inflateView(mActivity,
				R.layout.game_center_main_tab_05,null);
		return includeView;

		
	}

	@Override
	public void onDestroy(Object... params) {
		super.onDestroy(params);
		 _instance = null;
	}

	@Override
	public void onCreate(Object... params) {
		super.onCreate(params);

	}

	@Override
	public void findView(Object... params) {
		super.findView(params);

		// includeView is only set in onCreateView, so this must run after it; pull-to-refresh is
		// switched off and the widget serves as a plain list container.
		mPullRefreshListView = (PullToRefreshListView) includeView
				.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setPullToRefreshEnabled(false);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView mListView = mPullRefreshListView.getRefreshableView();

		mAdapter = new ManagerMainAdapter(mActivity);

		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position maps straight to a destination, because rows are built in array
				// order.
				jumpToPage(position);
			}
		});

	}

	@Override
	public void InitData(Object... params) {
		super.InitData(params);

		// Unequal lengths would misalign icons, names and descriptions, so setup fails at once
		// instead of building wrong rows.
		if (iconResIds.length != nameResIds.length
				|| iconResIds.length != descResIds.length) {
			throw new RuntimeException("初始数据个数不一致！！");
		}
		mManagerBeans = new ArrayList<testUI05.ManagerBean>();
		for (int i = 0; i < iconResIds.length; i++) {
			ManagerBean bean = new ManagerBean(iconResIds[i], nameResIds[i],
					descResIds[i]);
			mManagerBeans.add(bean);
		}
		
		mCanUpdateGames = LetvSportGameApplication.getInstance().getCanUpdateGames();
		
		// mAdapter is created in findView, which must therefore have run before this.
		mAdapter.setList(mManagerBeans);
	}

	/**
	 * Position 0 opens the update screen only when at least one game can be updated and otherwise
	 * just logs; positions outside 0 to 2 do nothing.
	 */
	private void jumpToPage(int position) {
		switch (position) {
		case 0:
			if (mCanUpdateGames != null && mCanUpdateGames.size() > 0) {
				SportGameManageUpdateActivity.launch(mActivity);
			}else {
				LogUtil.d("无更新信息！！");
			}
			break;
		case 1:
			SportGameManageUninstallActivity.launch(mActivity);
			break;
		case 2:
			SportGameManageDownloadActivity
					.launchDownloadManageActivity(mActivity);
			break;

		default:
			break;
		}
	}

	@Override
	public void setArguments(Bundle arguments, Object... params) {

	}

	@Override
	public void onResume(Object... params) {
		super.onResume(params);
		
		try {
			// Redraws the rows so the update count is read again from mCanUpdateGames; any
			// exception from the refresh is caught and dropped.
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}

	}

	/**
	 * Caches a row's child views on the row itself, so recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView desc;
		TextView counter;
		View main_list_item_top;
	}

	@SuppressLint("InflateParams")
	private class ManagerMainAdapter extends ArrayListAdapter<ManagerBean> {

		public ManagerMainAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Child views are inflated and looked up only for a new row; a recycled convertView
			// brings its holder back through its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.game_center_manager_main_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.game_center_manager_item_icon);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.game_center_manager_item_name);
				viewHolder.desc = (TextView) convertView
						.findViewById(R.id.game_center_manager_item_tips1);
				viewHolder.counter = (TextView) convertView
						.findViewById(R.id.game_center_manager_item_counter);
				viewHolder.main_list_item_top = convertView
						.findViewById(R.id.main_list_item_top);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Only the first row hides its top divider.
			viewHolder.main_list_item_top.setVisibility(position == 0 ? View.GONE
					: View.VISIBLE);

			ManagerBean managerBean = mList.get(position);

			viewHolder.icon.setImageResource(managerBean.getIcon());
			viewHolder.name.setText(managerBean.getName());
			
			int canUpdateGameNumber = mCanUpdateGames!= null ?mCanUpdateGames.size() : 0;
			
			// The count is passed as a format argument to every row's description, and a string
			// without a placeholder simply ignores it.
			viewHolder.desc.setText(mActivity.getString(managerBean.getDesc(), canUpdateGameNumber));

			// Reset to invisible first, because a recycled view may still show the counter it had
			// as row 0.
			viewHolder.counter.setVisibility(View.INVISIBLE);

			
			// Only the update row shows the badge, and only with a positive count: with 3
			// updatable games row 0 shows "3", and with 0 the badge stays hidden.
			if (position == 0&& canUpdateGameNumber>0) {
				viewHolder.counter.setText(String.valueOf(canUpdateGameNumber));
				viewHolder.counter.setVisibility(View.VISIBLE);
			}


			
			return convertView;
		}

	}

	/**
	 * Holds resource ids for one row rather than resolved text or images; the adapter resolves
	 * them in getView.
	 */
	public class ManagerBean {

		private int icon;
		private int name;
		private int desc;

		public ManagerBean() {
		}

		public ManagerBean(int icon, int name, int desc) {
			this.icon = icon;
			this.name = name;
			this.desc = desc;
		}

		public int getIcon() {
			return icon;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public int getName() {
			return name;
		}

		public void setName(int name) {
			this.name = name;
		}

		public int getDesc() {
			return desc;
		}

		public void setDesc(int desc) {
			this.desc = desc;
		}
	}

}
