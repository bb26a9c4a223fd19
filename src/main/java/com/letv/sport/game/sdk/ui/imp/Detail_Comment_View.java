/*
 * Shows a game's comment list inside a detail screen and offers a button to its rating screen.
 * setArguments supplies the outer ScrollView, the game id and the package name, and InitData
 * obtains the PackageManager. Both must run before onResume, which labels the button by install
 * state and starts an HTTP task for the comments. That task's onPostExecute then shows either the
 * list or the empty-comment text. One instance is shared through a static field, which onPause and
 * onDestroy clear.
 */
package com.letv.sport.game.sdk.ui.imp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameRatingActivity;
import com.letv.sport.game.sdk.adapter.DetailCommentAdapter;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.GameCommentListData;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.utils.ApkSearchUtils;
import com.letv.sport.game.sdk.parser.GameCommentListParser;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.ui.AbstractUI;
import com.letv.sport.game.sdk.ui.LetvInnerListView;
import com.letv.sport.game.sdk.utils.MyLogger;
import com.letv.sport.game.sdk.utils.SDKUtil;
import com.letv.sport.game.sdk.utils.UIUtils;

public class Detail_Comment_View extends AbstractUI {
	private LetvInnerListView detail_comment_listview;
	protected View includeView;
	private ScrollView DetailParentScrollView;
	private TextView detail_comment_text;
	private TextView no_comment;
	private DetailCommentAdapter mDetailCommentAdapter;
	/**
	 * Returned by getInstance. Because onPause and onDestroy set it to null, the next getInstance
	 * call builds a new view.
	 */
	private static Detail_Comment_View _instance = null;
	private PackageManager pm;
	private DownloadDao mDao;
	private String gameId;
	private String packageName;

	public static Detail_Comment_View getInstance(Context context) {
		if (_instance == null) {
			_instance = new Detail_Comment_View(context);
		}
		return _instance;
	}

	protected Detail_Comment_View(Context context) {
		// Hands the application context, not the caller's context, to the superclass.
		super(context.getApplicationContext());
	}

	public void setDetailParentScrollView(ScrollView ScrollParent) {
		DetailParentScrollView = ScrollParent;
	}

	@Override
	public View onCreateView(Object... objects) {
		// The inflated root is kept in includeView because findView looks up every child from it,
		// so this must run before findView.
		return includeView = UIUtils.inflateView(mActivity, R.layout.game_center_detail_tab_02, null);
	}

	@Override
	public void findView(Object... objects) {
		super.findView(objects);
		detail_comment_listview = (LetvInnerListView) includeView.findViewById(R.id.detail_comment_listview);
		detail_comment_text = (TextView) includeView.findViewById(R.id.detail_comment_text);
		no_comment = (TextView) includeView.findViewById(R.id.no_comment);
	}

	@Override
	public void setOnClickListeners(Object... objects) {
		super.setOnClickListeners(objects);
		// Clicks on the label are handled by this class's onClick.
		detail_comment_text.setOnClickListener(this);

	}

	@Override
	public void onResume(Object... objects) {
		// pm is set only in InitData. Until then, onResume sets no label, starts no fetch and
		// skips the superclass call.
		if (pm != null) {
			// The label text differs for an installed and a not-installed package, matching what
			// onClick allows.
			if (ApkSearchUtils.doType(pm, packageName) == ApkSearchUtils.INSTALLED) {
				detail_comment_text.setText("去评论页");
			} else {
				detail_comment_text.setText("下载安装后方可评论打分");
			}
			// Every resume starts a fresh request rather than reusing earlier results.
			new GameCommentListDataTask(mActivity).start();
			// Passes the ScrollView given to setArguments or setDetailParentScrollView; it is null
			// if neither was called.
			detail_comment_listview.setParentScrollView(DetailParentScrollView);
			super.onResume(objects);
		}
	}

	@Override
	public void onDestroy(Object... objects) {
		super.onDestroy(objects);
		_instance = null;
	}

	@Override
	public void onPause(Object... objects) {
		super.onPause(objects);
		_instance = null;
	}

	private class GameCommentListDataTask extends LetvHttpAsyncTask<GameCommentListData> {
		public GameCommentListDataTask(Context context) {
			super(context);
			// Registered in tasks here. onPostExecute and each error or no-update callback below
			// remove it again.
			tasks.add(this);
		}

		public boolean onPreExecute() {
			return super.onPreExecute();
		}

		@Override
		public GameCommentListData loadLocalData() {
			return null;
		}

		@Override
		public boolean loadLocalDataComplete(GameCommentListData obj) {
			MyLogger.i("LetvParser", " loadLocalDataComplete ");
			return false;
		}

		@Override
		public LetvDataHull<GameCommentListData> doInBackground() {
			MyLogger.i("LetvParser", " doInBackground ");
			GameCommentListParser parser = new GameCommentListParser();
			// Requests comments for the gameId taken from setArguments.
			LetvDataHull hull = LetvHttpApi.requestComment(0, gameId, parser);

			if (hull.getDataType() == LetvDataHull.DataType.DATA_IS_INTEGRITY) {

			}
			return hull;
		}

		@Override
		public void onPostExecute(int totalPage, GameCommentListData obj) {
			tasks.remove(this);
			// A null result or an empty comment list shows no_comment and hides the list. For
			// example, three comments build an adapter over those three items and make the list
			// visible instead.
			if (obj != null && obj.getGameComment().size() > 0) {
				mDetailCommentAdapter = new DetailCommentAdapter(mActivity, obj.getGameComment());
				detail_comment_listview.setAdapter(mDetailCommentAdapter);
				detail_comment_listview.setVisibility(View.VISIBLE);
				no_comment.setVisibility(View.GONE);
			} else {
				no_comment.setVisibility(View.VISIBLE);
				detail_comment_listview.setVisibility(View.GONE);
			}
		}

		@Override
		public void netNull() {
			super.netNull();
			// Each of these callbacks calls the superclass first, then drops the task from tasks.
			tasks.remove(this);
		}

		@Override
		public void netErr(int errorType, String httpConfigMsg) {
			super.netErr(errorType, httpConfigMsg);
			tasks.remove(this);
		}

		@Override
		public void dataNull(int dataType, String message) {
			super.dataNull(dataType, message);
			tasks.remove(this);
		}

		@Override
		public void noUpdate() {
			super.noUpdate();
			tasks.remove(this);
		}
	}

	@Override
	public void InitData(Object... objects) {
		super.InitData(objects);
		// Obtaining pm here is what allows onResume and onClick to act.
		pm = mActivity.getPackageManager();
		mDao = new DownloadDao(mActivity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (pm != null) {
			if (v.getId() == R.id.detail_comment_text) {
				// The rating screen opens only for an installed package. Otherwise the click does
				// nothing.
				if (ApkSearchUtils.doType(pm, packageName) == ApkSearchUtils.INSTALLED) {
					SportGameRatingActivity.launch(mActivity, gameId);
				}
			}
		}
	}

	@Override
	public void setArguments(Bundle extras, Object... objects) {
		// Arguments are positional: slot 0 is the ScrollView, slot 1 the game id and slot 2 the
		// package name. A slot is taken only when its guard passes and its type matches; otherwise
		// the field keeps its earlier value.
		if (!SDKUtil.isEmptyArray(objects) && objects[0] instanceof ScrollView) {
			this.DetailParentScrollView = (ScrollView) objects[0];
		}
		if (!SDKUtil.isEmptyArray(objects, 1) && objects[1] instanceof String) {
			this.gameId = (String) objects[1];
		}
		if (!SDKUtil.isEmptyArray(objects, 2) && objects[2] instanceof String) {
			this.packageName = (String) objects[2];
		}
	}
}
