/*
 * Runs the game search screen. It shows keyword chips from a file cache, or a preset list when the
 * cache has none. A search starts from the keyboard's search action, the title-bar button or a
 * chip tap. Each search first checks a time-limited cache and only starts a network task on a
 * miss. Results are shown in a pull-to-refresh list. A download broadcast receiver is registered
 * in onResume and unregistered in onStop. It updates the matching rows directly, or through
 * mHander for progress.
 */
package com.letv.sport.game.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.PullToRefreshBase;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.adapter.GameListAdapter;
import com.letv.sport.game.sdk.api.LetvHttpApi;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.GameListData;
import com.letv.sport.game.sdk.bean.SearchKeywordData;
import com.letv.sport.game.sdk.cache.AsyncCache;
import com.letv.sport.game.sdk.cache.SerializationCache;
import com.letv.sport.game.sdk.http.bean.LetvDataHull;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.loadservice.service.ServiceManager;
import com.letv.sport.game.sdk.parser.GameListParser;
import com.letv.sport.game.sdk.parser.SearchKeywordsParser;
import com.letv.sport.game.sdk.task.impl.LetvHttpAsyncTask;
import com.letv.sport.game.sdk.ui.imp.testUI01;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.widget.GameViewHolder;
import com.letv.sport.game.sdk.widget.ReloadView;
import com.letv.sport.game.sdk.widget.SearchKeywordView;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class SportGameSearchMainActivity extends BaseActivity {

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity context, such as the application
	 * context, which Android otherwise refuses for startActivity.
	 */
	public static void launchSearchMainActivity(Context context) {
		Intent intent = new Intent(context, SportGameSearchMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Message code that MyReceiver's progress case sends to mHander, so the row update runs in
	 * handleMessage.
	 */
	private static final int MSG_CHANGE_PROGRESS = 102;

	/**
	 * Fallback chips used by initSearchKeywordView when the cache holds no non-empty keyword list.
	 */
	private static final String[] PRESET_KEY_WORDS = new String[] { "武媚娘",
			"猪猪侠" };

	private EditText mEditText;

	private SearchKeywordView mSearchKeywordView;

private PullToRefreshListView mPullRefreshListView;
	
	private ReloadView mReloadView;
	
	private GameListAdapter mAdapter;
	
	private RelativeLayout back_layout,game_center_search_titlebar_search_delete_layout;
	
	private TextView dosearch;
	
	/**
	 * List currently shown in the adapter, set only when a search returns at least one game. It
	 * stays null before that, and findGameInfoByGAME_ID then finds nothing.
	 */
	private List<GameInfo> games;
	
	private DownloadDao mDao;

	private testUI01.InstallReceiver mInstallReceiver;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper and can
	 * touch views. Only MSG_CHANGE_PROGRESS is handled.
	 */
	protected Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_PROGRESS:
				Bundle bundle = msg.getData();
				String speed = bundle.getString("speed");
				String progress = bundle.getString("progress");
				String sizePercent = bundle.getString("sizePercent");
				String id = bundle.getString("GAME_ID");
				View view = mAdapter.getHashMap().get(id);
				// The row view is updated only when its tag still equals the game ID, so a view
				// now tagged with another game is left untouched.
				if (id != null && view != null && id.equals(view.getTag())) {					
                    GameViewHolder mGameListViewHodler = new GameViewHolder(view);
                    mGameListViewHodler.setData(id, speed, progress, sizePercent);				
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private SearchKeywordData mSearchKeywordData;

	/**
	 * Last keyword passed to requestSearchGameList. Pull-to-refresh repeats the search with it; it
	 * starts empty before any search.
	 */
	private String mCurrentSearchedKeyword = "";

	private AsyncCache<String, Serializable> mCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDao = new DownloadDao(SportGameSearchMainActivity.this);
		// The keyword chips start visible and the result list hidden. onRefreshListView swaps them
		// once a search returns games.
		setContentView(R.layout.game_center_search_main_activity);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		mEditText = (EditText) findViewById(R.id.game_center_search_titlebar_edt);
		mSearchKeywordView = (SearchKeywordView) findViewById(R.id.game_center_search_tag_hot_layout);
		dosearch = (TextView) findViewById(R.id.dosearch);
		dosearch.setText(R.string.game_center_common_dialog_btn_cancel);
		game_center_search_titlebar_search_delete_layout = (RelativeLayout) findViewById(R.id.game_center_search_titlebar_search_delete_layout);
		mReloadView = (ReloadView) findViewById(R.id.game_center_common_reloadView);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mSearchKeywordView.setVisibility(View.VISIBLE);
		mPullRefreshListView.setVisibility(View.GONE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		ListView item = mPullRefreshListView.getRefreshableView();
		mAdapter = new GameListAdapter(SportGameSearchMainActivity.this,GameListAdapter.GameListType.OTHER);
		item.setAdapter(mAdapter);
		// initData must run before initSearchKeywordView and the keyword task, because both read
		// or write mCache.
		initData();
		setListeners();
		initSearchKeywordView();
		// Fetched keywords are only written to the cache, not shown. They replace the chips the
		// next time onCreate runs initSearchKeywordView.
		RequestSearchKeywordOnBackground();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registers a new receiver on every resume. This pairs with onStop, which unregisters it,
		// so at most one stays registered.
		initDownloadComponents();
		if(mEditText != null){
			// Restores the application-wide last search word, for example after returning from
			// another screen, and shows the clear button only when there is text.
			if(!TextUtils.isEmpty(LetvSportGameApplication.getInstance().getWord())){
				mEditText.setText(LetvSportGameApplication.getInstance().getWord());
				game_center_search_titlebar_search_delete_layout.setVisibility(View.VISIBLE);
			}else{
				mEditText.setText("");
				game_center_search_titlebar_search_delete_layout.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The flag in OnUnregisterReceiver makes this a no-op if no receiver is registered.
		OnUnregisterReceiver();
	}
	private void initData() {
		// Cache entries are serialized into the directory that ServiceUtil.mkdir returns for
		// FILE_CACHE_PATH.
		mCache = new SerializationCache<String, Serializable>(ServiceUtil.mkdir(ServiceUtil.FILE_CACHE_PATH));
	}

	private void setListeners() {
		mEditText.setOnEditorActionListener(new EditorActionListener());
		back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				finish();
			}
		});
		dosearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSearchClick();
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Whitespace-only text counts as empty. The button then reads cancel, which
				// matches onSearchClick finishing the activity in that case.
				if(s.toString().trim().length() > 0){
					dosearch.setText(R.string.game_center_search_font);
				}else{
					dosearch.setText(R.string.game_center_common_dialog_btn_cancel);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s)){
					game_center_search_titlebar_search_delete_layout.setVisibility(View.VISIBLE);
				}else{
					game_center_search_titlebar_search_delete_layout.setVisibility(View.GONE);
				}
			}
		});
		// Clearing the text fires the TextWatcher above, which hides this clear button and
		// switches the label back to cancel.
		game_center_search_titlebar_search_delete_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});
		
		// Pulling is disabled, so the refresh listener below only runs if the mode is changed to
		// allow it.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				LogUtil.d("onRefresh(PullToRefreshBase<ListView> refreshView)");
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Re-runs the current search. A cached result that is still within the cache time
				// is shown again without a network request.
				requestSearchGameList(mCurrentSearchedKeyword, 1);
			}
		});
		
		mSearchKeywordView
				.setOnKeywordClickListener(new SearchKeywordView.OnKeywordClickListener() {

					@Override
					public void onClick(View view, String keyword) {
						// Setting the text also relabels the button through the watcher. The
						// keyword is stored application-wide before searching, as the other search
						// paths do.
						mEditText.setText(keyword);
						LetvSportGameApplication.getInstance().setWord(keyword);
						requestSearchGameList(keyword, 1);
					}
				});
	}
	
	/**
	 * Reads the "search_keywords" entry synchronously. A missing entry, a null word list or an
	 * empty one all fall back to PRESET_KEY_WORDS.
	 */
	private void initSearchKeywordView() {
		LogUtil.d("读取搜索关键字的缓存...");
		mSearchKeywordData = (SearchKeywordData) mCache
				.get("search_keywords");
		if (mSearchKeywordData != null
				&& mSearchKeywordData.getWords() != null
				&& mSearchKeywordData.getWords().size() != 0) {
			LogUtil.d("读取搜索关键字的缓存成功，使用缓存刷新UI");
			mSearchKeywordView.setKeywords(mSearchKeywordData.getWords());
		}else{
			LogUtil.d("缓存不存在，使用预置的搜索关键字！！");
			mSearchKeywordView.setKeywords(PRESET_KEY_WORDS);
		}
	}

	private void RequestSearchKeywordOnBackground() {
		new RequestSearchKeywordTask(this).start();
	}

	private class RequestSearchKeywordTask extends
			LetvHttpAsyncTask<SearchKeywordData> {

		public RequestSearchKeywordTask(Context context) {
			super(context);
		}

		@Override
		public LetvDataHull<SearchKeywordData> doInBackground() {
			return LetvHttpApi.requestSearchKeywords(0,
					new SearchKeywordsParser());
		}

		@Override
		public void onPostExecute(int resultCode,
				SearchKeywordData searchKeywordData) {
			// Only non-empty keyword lists are stored, so a failed or empty response keeps the
			// earlier cache entry. The key must match the one initSearchKeywordView reads.
			if (searchKeywordData != null
					&& searchKeywordData.getWords() != null
					&& searchKeywordData.getWords().size() > 0) {
				String key = "search_keywords";
				LogUtil.d("存缓存， key = " + key);
				mCache.asyncPut(key, searchKeywordData);
			}
		}

	}

	/**
	 * The reload view is hidden in both branches. With games, the chips become INVISIBLE, keeping
	 * their layout space, and the list is shown. With none, only a toast appears and any previous
	 * results stay. onRefreshComplete ends any running refresh either way.
	 */
	private void onRefreshListView(GameListData data) {
		mReloadView.setVisibility(View.GONE);
		if (data != null && data.getGames() != null && data.getGames().size() > 0) {
			mSearchKeywordView.setVisibility(View.INVISIBLE);
			mPullRefreshListView.setVisibility(View.VISIBLE);
			games = data.getGames();
			mAdapter.setList(games);
		} else {
			Toast.makeText(this,
					R.string.game_center_search_no_result_hint,
					Toast.LENGTH_SHORT).show();
		}
		mPullRefreshListView.onRefreshComplete();
	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) mEditText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void showNullKeywordHintMessage() {
		Toast.makeText(this, R.string.game_center_search_null_keyword_hint,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * An empty or whitespace keyword closes the screen, because the button then reads cancel. The
	 * keyboard action shows a hint toast instead.
	 */
	private void onSearchClick() {
		String keyword = mEditText.getText().toString();
		LogUtil.d("keyword: " + keyword);
		if (keyword != null && keyword.trim().length() != 0) {
			LetvSportGameApplication.getInstance().setWord(keyword);
			requestSearchGameList(keyword, 1);
		} else {
			finish();
		}
	}

	private void requestSearchGameList(final String keyword, final int page) {
		if (!mCurrentSearchedKeyword.equals(keyword)) {
			mCurrentSearchedKeyword = keyword;
		}

		// The lookup passes ServiceUtil.SEARCH_RESULT_CACHE_TIME as a maximum age. A hit with
		// games renders at once; anything else shows the loading state and starts the network
		// task.
		String key = generateSearchResultKey(keyword);
		LogUtil.d("取缓存(只取一天内的缓存)， key = " + key);
		GameListData data = (GameListData) mCache.get(key,
				ServiceUtil.SEARCH_RESULT_CACHE_TIME);

		if (data != null && data.getGames() != null && data.getGames().size() > 0) {
			onRefreshListView(data);
		} else {
			mReloadView.setStatusLoad();
			mReloadView.setVisibility(View.VISIBLE);
			new RequestSearchGameListTask(this, keyword).start();
		}
	}
	
	/**
	 * Base64 keeps the key to ASCII characters, using the platform default charset for the bytes.
	 * For example, "ab" gives bytes 0x61 0x62, which encode to "YWI=" followed by the newline that
	 * Base64.DEFAULT appends, so the key is "search_result_YWI=\n".
	 */
	private String generateSearchResultKey(String keyword) {
		return "search_result_"
				+ new String(Base64.encode(keyword.getBytes(), Base64.DEFAULT));
	}

	private class RequestSearchGameListTask extends
			LetvHttpAsyncTask<GameListData> {
		/**
		 * Holds the keyword this task searched. The cache key is then built from it, even if
		 * mCurrentSearchedKeyword changes before the response arrives.
		 */
		private String mKeyword;

		public RequestSearchGameListTask(Context context, String keyword) {
			super(context);
			mKeyword = keyword;
		}

		@Override
		public LetvDataHull<GameListData> doInBackground() {
			GameListParser parser = new GameListParser();
			return LetvHttpApi.requestSearchGameList(0, mKeyword, parser);
		}

		@Override
		public void onPostExecute(int resultCode, GameListData data) {
			// Only non-empty results are cached. onRefreshListView still runs on empty or failed
			// data, so the loading view is hidden and the no-result toast appears.
			if (data != null && data.getGames() != null && data.getGames().size() > 0) {
				String key = generateSearchResultKey(mKeyword);
				LogUtil.d("存缓存， key = " + key);
				mCache.asyncPut(key, data);
			}

			onRefreshListView(data);
		}
	}
	
	/**
	 * Routes download-service broadcasts by their "type" extra: 2 start, 5 waiting, 4 paused, 0
	 * progress, 1 complete, 6 add error. Row views are looked up by game ID in the adapter's view
	 * map and skipped when that row is not present.
	 */
	public class MyReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null || !intent.getAction().equals("com.letv.sport.game.sdk.loadservice.receiver")) {
				return ;
			}
			// A broadcast without a "type" extra yields -1, which matches no case and is ignored.
			int type = -1;
			type = intent.getIntExtra("type", -1);
			switch (type) {
			case 2: // 开始
				Log.e("wbk", "1008");
				String id = intent.getStringExtra("game_id");
				View view = mAdapter.getHashMap().get(id);
				if (view != null) {
					GameViewHolder mGameViewHolder = new GameViewHolder(view);
					// The button now offers pause, because the download has started.
					mGameViewHolder.download.setTexts(context.getString(R.string.game_center_download_pause));
					mGameViewHolder.download.setStatus(1);
				}
				break;
			case 5: // 等待
				Log.e("wbk", "1010");
				String id2 = intent.getStringExtra("game_id");
				View view2 = mAdapter.getHashMap().get(id2);
				if (view2 != null) {
					GameViewHolder mGameViewHolder = new GameViewHolder(view2);
					mGameViewHolder.download.setTexts(context.getString(R.string.game_center_download_wait));
				}
				break;
			case 4: // 暂停，按钮显示继续
				Log.i("lw", "继续");
				Log.e("wbk", "1009");
				String id3 = intent.getStringExtra("game_id");
				View view3 = mAdapter.getHashMap().get(id3);
				if (view3 != null) {
					GameViewHolder mGameViewHolder = new GameViewHolder(view3);
					mGameViewHolder.download.setTexts(context.getString(R.string.game_center_download_continue));
					mGameViewHolder.download.setStatus(3);
				}
				break;
			// Progress values are copied into a Bundle and posted to mHander instead of being
			// applied here.
			case 0:// 当前速度
				Log.e("wbk", "1011");
				String id4 = intent.getStringExtra("game_id");
				String process_speed = intent.getStringExtra("process_speed");
				String process_progress = intent
						.getStringExtra("process_progress");
				String PERCENT = intent.getStringExtra("percent_M");
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("speed", process_speed);
				bundle.putString("progress", process_progress);
				bundle.putString("sizePercent", PERCENT);
				bundle.putString("GAME_ID", id4);
				// The stored percentage is updated only when "percent_M" is non-empty.
				// process_progress must then hold an integer string, because parseInt throws
				// otherwise.
				if(!TextUtils.isEmpty(PERCENT)){
					Log.d("watt2---","gameID:"+id4+","+process_progress);
					mDao.updatePercentBygameid(id4,Integer.parseInt(process_progress));
				}
				msg.setData(bundle);
				msg.what = MSG_CHANGE_PROGRESS;
				mHander.sendMessage(msg);
				break;
			// The GameInfo in games is marked status 2 and the adapter refreshed. If the row view
			// exists, the install dialog is shown and the progress info hidden.
			case 1:// 完成
				String mkey = intent.getStringExtra("game_id");
				LogUtil.d("MyIntents.Types.COMPLETE: id = " + mkey);
				View view4 = mAdapter.getHashMap().get(mkey);
				GameInfo game = findGameInfoByGAME_ID(mkey);
				if (game != null && game.getGame_Id().equals(mkey)) {
					game.setStatus(2);
					mAdapter.notifyDataSetChanged();
					if (view4 != null) {
						GameViewHolder viewHolder4 = new GameViewHolder(view4);
						viewHolder4.download.showInstallDialog(SportGameSearchMainActivity.this);	
						viewHolder4.downloadInfo.setVisibility(View.GONE);
					}
				}				
				break;
			// Any error text is shown as a toast, then the matching game is marked status 3 so the
			// adapter redraws its row.
			case 6://下载任务添加错误
				String id5 = intent.getStringExtra("game_id");
				String error_info = intent.getStringExtra("error_info");
			
				if(!TextUtils.isEmpty(error_info)){
					System.out.println(error_info);
					Toast.makeText(SportGameSearchMainActivity.this, error_info, Toast.LENGTH_SHORT).show();
				}
				GameInfo game2 = findGameInfoByGAME_ID(id5);
				if (game2 != null && game2.getGame_Id().equals(id5)) {
					game2.setStatus(3);
					mAdapter.notifyDataSetChanged();						
				}				
				break;
			}
		}
	}
	
	/**
	 * Handles only IME_ACTION_SEARCH and returns true to consume it. Other actions return false
	 * and keep their default handling. An empty keyword shows a hint rather than closing the
	 * screen.
	 */
	private class EditorActionListener implements TextView.OnEditorActionListener{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean ret = false;
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				hideSoftKeyboard();
				String keyword = mEditText.getText().toString();
				if (keyword != null && keyword.trim().length() > 0) {
					LetvSportGameApplication.getInstance().setWord(keyword);

					LogUtil.d("开始搜索。。。");
					requestSearchGameList(keyword, 1);
				} else {
					showNullKeywordHintMessage();
				}
				ret = true;
			}
			return ret;
		}
	}
	/**
	 * The flag prevents a second unregisterReceiver call for the same receiver, which Android
	 * rejects with IllegalArgumentException.
	 */
	private void OnUnregisterReceiver() {
		if (receiver) {
			unregisterReceiver(mReceiver);
			receiver = false;
		}
	}
	/**
	 * Set true by initDownloadComponents and false by OnUnregisterReceiver, so it tracks whether
	 * mReceiver is currently registered.
	 */
	private boolean receiver = false;
	private MyReceiver mReceiver;

	private ServiceManager mServiceManager = null;
	private void initDownloadComponents() {
		mServiceManager = ServiceManager.getInstance(this);
		mReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.letv.sport.game.sdk.loadservice.receiver");
		registerReceiver(mReceiver, filter);
		receiver = true;
	}
	/**
	 * Linear scan of the shown list. Returns null for a null ID, when no results have been shown
	 * yet, or when no game has that ID.
	 */
	private GameInfo findGameInfoByGAME_ID(String ID) {
		GameInfo game = null;
		if (ID != null && games != null) {
			Iterator<GameInfo> iterator = games.iterator();
			while (iterator.hasNext()) {
				game = iterator.next();
				if (ID.equals(game.getGame_Id())) {
					return game;
				}
			}
		}
		return null;
	}
	private boolean installReceivered = false;
}
