/*
 * Lets the user give a game a star rating and a written comment, then sends each to the server as
 * its own HTTP task. The game id comes from the launch intent extra. The submit button checks that
 * a star rating was chosen and the comment is not blank before starting both tasks. Each task adds
 * itself to the shared task list when built and removes itself when it posts its result, so
 * onDestroy can cancel whatever is still pending. Only the comment task's code closes the screen
 * and shows the outcome; the score task's own code only logs.
 */
package com.letv.sport.game.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.CommonResponse;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.parser.CommonResponseParser;
import com.letv.sport.game.sdk.task.base.LetvBaseTaskImpl;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐视体育游戏 发表评论 &评分界面
 * 
 */
public class SportGameRatingActivity extends BaseActivity {
	private String mGameId = "";
	private RatingBar mRatingBar;
	private EditText mEditText;
	/**
	 * Tasks started by this screen that have not posted a result yet; filled by the task
	 * constructors and drained in onPostExecute and destroyTasks.
	 */
	private List<LetvBaseTaskImpl> tasks = new ArrayList<LetvBaseTaskImpl>();

	public static void launch(Context context, String gameId) {
		Intent i = new Intent(context, SportGameRatingActivity.class);
		i.putExtra("gameId", gameId);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; from
		// an activity, SINGLE_TOP reuses an instance already on top instead of stacking a second
		// one.
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_center_rating_activity);
		// Must run before any task is created, because both tasks read mGameId when they run in
		// the background.
		readIntentData();
		mRatingBar = (RatingBar) findViewById(R.id.game_center_rating_ratingbar);
		mEditText = (EditText) findViewById(R.id.game_center_rating_edittext);
		Button submit = (Button) findViewById(R.id.game_center_rating_btn_submit);
		// Opens the keyboard on entry so the comment can be typed at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSubmitClick();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests still in flight when the screen goes away.
		destroyTasks();
	}

	private void destroyTasks() {
		for (LetvBaseTaskImpl task : tasks) {
			// Null and already-cancelled entries are skipped; the list is cleared afterwards so a
			// later call finds nothing to cancel.
			if (task != null && !task.isCancelled()) {
				task.cancel();
			}
		}
		tasks.clear();
	}

	private void onSubmitClick() {
		float rating = mRatingBar.getRating();
		String comment = mEditText.getText().toString();
		LogUtil.d("rating = " + rating + ", comment: " + comment);
		// A rating of 0 means no star was selected, so nothing is sent and only the hint is shown.
		if (rating == 0) {
			Toast.makeText(this, R.string.game_center_rating_hint_null_rating, Toast.LENGTH_SHORT).show();
			return;
		}

		// Whitespace-only text counts as empty: "   " trims to length 0 and falls through to the
		// empty-comment hint.
		if (comment != null && comment.trim().length() != 0) {
			requestData(rating, comment);
			return;
		}
		Toast.makeText(this, R.string.game_center_rating_hint_null_comment, Toast.LENGTH_SHORT).show();
	}

	private void requestData(float rating, String comment) {
		// The two requests run independently with no ordering between them, so the score can be
		// stored even when the comment request fails.
		new SubmitRatingScoreTask(this, rating).start();
		new SubmitCommentTask(this, comment).start();
		ServiceUtil.hideSoftKeyboard(this);
	}

	private void readIntentData() {
		mGameId = getIntent().getStringExtra("gameId");
		LogUtil.d("readIntentData()，mGameId = " + mGameId);
	}

	/**
	 * 提交评分
	 * 
	 */
	private class SubmitRatingScoreTask extends LetvHttpAsyncTask<CommonResponse> {
		private float mRating;

		/**
		 * Registering in the constructor tracks the task before start() is called, so destroying
		 * the screen right after a click still reaches it.
		 */
		public SubmitRatingScoreTask(Context context, float rating) {
			super(context);
			mRating = rating;
			tasks.add(this);
		}

		@Override
		public LetvDataHull<CommonResponse> doInBackground() {
			CommonResponseParser parser = new CommonResponseParser();
			return LetvHttpApi.submitRatingScore(0, mGameId, mRating, parser);
		}

		@Override
		public void onPostExecute(int rs, CommonResponse result) {
			LogUtil.d("SubmitRatingScoreTask()-onPostExecute()");
			// Leaving the list once the result arrives keeps destroyTasks to pending tasks only.
			tasks.remove(this);
			if (result == null) {
				LogUtil.d("评分失败！ result = null");
			} else {
				LogUtil.d("errCode = " + result.getErrCode() + ", errMsg: " + result.getErrMsg());
			}
		}
	}

	/**
	 * 提交评论
	 * 
	 */
	private class SubmitCommentTask extends LetvHttpAsyncTask<CommonResponse> {
		private String mComment;

		public SubmitCommentTask(Context context, String comment) {
			super(context);
			mComment = comment;
			tasks.add(this);
		}

		@Override
		public LetvDataHull<CommonResponse> doInBackground() {
			final CommonResponseParser parser = new CommonResponseParser();
			return LetvHttpApi.submitComment(0, mGameId, mComment, parser);
		}

		@Override
		public void onPostExecute(int rs, final CommonResponse result) {
			tasks.remove(this);
			// A null result shows nothing and leaves the screen open; any non-null result shows
			// the success hint whatever its errCode.
			if (result != null) {
				LogUtil.d("errCode = " + result.getErrCode() + ", errMsg: " + result.getErrMsg());
				int messageResId = R.string.game_center_rating_hint_success;
				SportGameRatingActivity.this.finish();
				Toast.makeText(SportGameRatingActivity.this, messageResId, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void netNull() {
			super.netNull();
			Toast.makeText(SportGameRatingActivity.this, R.string.game_center_rating_hint_failed, Toast.LENGTH_SHORT).show();
			SportGameRatingActivity.this.finish();
		}
		
		@Override
		public void netErr(int err, String reason) {
			super.netErr(err, reason);
			SportGameRatingActivity.this.finish();
			Toast.makeText(SportGameRatingActivity.this, R.string.game_center_rating_hint_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
