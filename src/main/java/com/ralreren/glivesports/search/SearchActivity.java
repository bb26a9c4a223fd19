/*
 * Runs the search screen: typing fetches suggestions, and a search can start from the search
 * button, the Enter key, a suggestion or a history entry. Every route ends in goToSearchResult,
 * which records the query and shows a fresh SearchResultFragment. Clearing the box detaches that
 * fragment and brings history back. History lives in the search_history preferences file as one
 * comma-joined string, newest first, ending with the R.string.show_latest_8_data text as a trailer
 * that initHistory drops. initHistory shows at most eight entries and trims the stored string to
 * eight when it holds nine or more.
 */
package com.ralreren.glivesports.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.search.adapter.SearchHistoryAdapter;
import com.ralreren.glivesports.search.adapter.SearchSuggestAdapter;
import com.ralreren.glivesports.search.entity.SearchSuggestEntity;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	public static final String SEARCH_HISTORY = "search_history";
	@ViewInject(R.id.search_title_auto_edit)
	EditText searchEdit;
	@ViewInject(R.id.search_title_cancel)
	TextView searchTitleCancel;
	@ViewInject(R.id.search_title_delete)
	ImageView searchTitleDelete;
	@ViewInject(R.id.search_title_search)
	ImageView searchBtn;
	@ViewInject(R.id.search_suggest_list)
	ListView searchSuggestList;
	@ViewInject(R.id.search_history_list_content)
	View searchHistoryContent;
	@ViewInject(R.id.search_history_list)
	ListView mSearchHistoryList;
	SearchSuggestAdapter mSuggestAdapter;
	Fragment mSearchResultFragment;
	/**
	 * Request code that routes suggestion responses to the matching case in success.
	 */
	public static final int SEARCH_SUGGEST_WORD = 1;
	private List<SearchSuggestEntity> mSearchSuggestList;
	public static final String SEARCH_HISTORY_KEY = "history";
	private ArrayAdapter<String> arr_adapter;
	/**
	 * Trimmed text of the latest non-empty input, handed to each new suggestion adapter.
	 */
	private String searchIndicator = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Views must be injected before initAutoComplete and initHistory touch them.
		ViewInjectUtils.inject(this);
		initAutoComplete();
		initHistory(SEARCH_HISTORY);
		searchBtn.setOnClickListener(this);
		searchTitleDelete.setOnClickListener(this);
		searchTitleCancel.setOnClickListener(this);
		ORAnalyticUtil.SubmitEvent("app.search");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_title_cancel:
			ORAnalyticUtil.SubmitEvent("app.search_cancel");
			finish();
			break;
		case R.id.search_title_delete:
			searchEdit.setText("");
			break;
		case R.id.search_title_search:
			// Only text with non-whitespace characters is searched. Otherwise the box is cleared,
			// which also runs the watcher's empty branch and removes any shown result.
			if (searchEdit.getText().toString().trim().length() > 0) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				searchSuggestList.setVisibility(View.GONE);
				goToSearchResult(searchEdit.getText().toString());
			} else {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				searchSuggestList.setVisibility(View.GONE);
				searchEdit.setText("");
			}
			break;
		}
	}

	/**
	 * History is saved from the edit box text rather than from name, so callers set the box first;
	 * the search button and Enter key already pass that same text.
	 */
	public void goToSearchResult(String name) {
		searchHistoryContent.setVisibility(View.GONE);
		saveHistory(SEARCH_HISTORY, searchEdit);
		findViewById(R.id.search_result_container).setVisibility(View.VISIBLE);
		// A new fragment replaces any earlier one in the container each time.
		// commitAllowingStateLoss lets this run even after state has been saved.
		mSearchResultFragment = new SearchResultFragment();
		Bundle bundle = new Bundle();
		bundle.putString("search_result_key", name);
		mSearchResultFragment.setArguments(bundle);
		ORAnalyticUtil.SubmitEvent("app.search_search", Key.Content.name(), name);
		getSupportFragmentManager().beginTransaction().replace(R.id.search_result_container, mSearchResultFragment, "searchResult")
				.commitAllowingStateLoss();
	}

	private void loadSuggestData(String keyName) {
		HashMap<String, String> dataPostParam = new HashMap<String, String>(1);
		dataPostParam.put("track", "SEARCH_SUGGEST_WORD");
		// The key text is formatted straight into the suggestion URL path, and the request code
		// ties the response back to success.
		getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_SEARCH_SUGGEST, keyName)).setRequestCode(SEARCH_SUGGEST_WORD)
				.setMethod(FProtocol.HttpMethod.GET).setPostParameters(dataPostParam).build().execute();
	}

	@Override
	public void success(int requestCode, String result) {
		super.success(requestCode, result);
		// Responses that arrive after the activity is finishing are ignored.
		if (isFinished())
			return;
		switch (requestCode) {
		case SEARCH_SUGGEST_WORD:
			mSearchSuggestList = Dao.getSearchSuggestList(result);
			// A null or empty list keeps the previous adapter, so older suggestions stay on
			// screen.
			if (mSearchSuggestList != null && mSearchSuggestList.size() > 0) {
				mSuggestAdapter = new SearchSuggestAdapter(this, mSearchSuggestList);
				if(!TextUtils.isEmpty(searchIndicator)){
					mSuggestAdapter.setSearchIndicator(searchIndicator);
				}
				searchSuggestList.setAdapter(mSuggestAdapter);
			}
			break;
		}
	}

	@Override
	public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result) {
		super.mistake(requestCode, status, result);
		if (isFinished())
			return;
	}

	private void saveHistory(String name, EditText sHistoryText) {
		// ASCII commas are replaced by full-width ones, so an entry cannot split the
		// comma-separated history.
		String text = sHistoryText.getText().toString().replace(",", "，");
		SharedPreferences mySharedPreferences = getSharedPreferences(name, MODE_PRIVATE);
		// With nothing stored, the trailer text is the starting value, so the first save gives
		// "query," followed by the trailer.
		String searchHistory = mySharedPreferences.getString(SEARCH_HISTORY_KEY, getString(R.string.show_latest_8_data));
		// A new query is put in front. An existing one is cut out and put back in front; for
		// example, a,b,trailer becomes b,a,trailer when b is saved.
		if (!searchHistory.contains(text + ",")) {
			StringBuilder sb = new StringBuilder(searchHistory);
			sb.insert(0, text + ",");
			mySharedPreferences.edit().putString(SEARCH_HISTORY_KEY, sb.toString()).commit();
		} else {
			String t = text + ",";
			int l = t.length();
			if (l > 0) {
				StringBuilder sb = new StringBuilder(searchHistory.replace(text + ",", ""));
				sb.insert(0, text + ",");
				mySharedPreferences.edit().putString(SEARCH_HISTORY_KEY, sb.toString()).commit();
			}
		}
	}

	private void initHistory(String name) {
		SharedPreferences mySharedPreferences = getSharedPreferences(name, MODE_PRIVATE);
		String text = mySharedPreferences.getString(SEARCH_HISTORY_KEY, "");
		final String[] histories = text.split(",");
		List<String> list = new ArrayList<>();
		// The last piece is the trailer, so it is left out. An empty store splits into one empty
		// piece and gives no entries.
		for (int i = 0; i < histories.length - 1; i++) {
			list.add(histories[i]);
		}
		SearchHistoryAdapter myHistoryAdapter = new SearchHistoryAdapter(this, list);
		// More than nine pieces means nine or more entries plus the trailer. Only the newest eight
		// are shown, and the store is rewritten as those eight plus the trailer, so 10 pieces
		// become 9.
		if (histories.length > 9) {
			List<String> listHistory = new ArrayList<>();
			for (int i = 0; i < 8; i++) {
				listHistory.add(histories[i]);
			}
			myHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this, listHistory);
			SharedPreferences.Editor sharedata = mySharedPreferences.edit();
			sharedata.clear();
			sharedata.commit();
			mySharedPreferences.edit().putString(SEARCH_HISTORY_KEY, TextUtils.join(",", listHistory) + "," + getString(R.string.show_latest_8_data)).commit();
		}
		// The list is shown and wired only when at least one entry exists.
		if (histories.length > 1) {
			searchHistoryContent.setVisibility(View.VISIBLE);
			mSearchHistoryList.setAdapter(myHistoryAdapter);
			mSearchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// histories[position] lines up with the adapter list because both start at the
					// newest entry.
					searchEdit.setText(histories[position]);
					searchEdit.setSelection(histories[position].length());
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					goToSearchResult(histories[position]);
					// setText above fires the watcher, which shows the suggestion list and
					// requests suggestions, so the list is hidden again after the search starts.
					searchSuggestList.setVisibility(View.GONE);
				}
			});
		}
		findViewById(R.id.search_history_clear_section).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the OK button clears; any other button in the dialog leaves history
				// untouched.
				new ConfirmDialog(SearchActivity.this, getString(R.string.clear), getString(R.string.clear_history_prompt), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btn_ok:
							searchHistoryContent.setVisibility(View.INVISIBLE);
							ORAnalyticUtil.SubmitEvent("app.search_deletehistory");
							cleanHistory();
							break;
						default:
							break;
						}
					}
				}).show();
			}
		});
	}

	private void initAutoComplete() {
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty trimmed text shows the clear button and the suggestions, and requests
				// suggestions for the untrimmed text on every change. Blank text drops cached
				// suggestions, hides both and removes any result.
				String searchIndType = s.toString().trim();
				if (searchIndType.length() > 0) {
					searchTitleDelete.setVisibility(View.VISIBLE);
					searchSuggestList.setVisibility(View.VISIBLE);
					searchIndicator = searchIndType;
					loadSuggestData(s.toString());
				} else {
					if(mSearchSuggestList != null){
						mSearchSuggestList.clear();
					}
					searchTitleDelete.setVisibility(View.INVISIBLE);
					searchSuggestList.setVisibility(View.GONE);
					removeSearchResultFragment();
				}
			}
		});

		searchSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				TextView textView = (TextView) view.findViewById(R.id.search_suggest_item_text);
				String textString = textView.getText().toString();
				searchEdit.setText(textString);
				searchEdit.setSelection(textView.getText().length());
				goToSearchResult(textString);
				// Hidden after goToSearchResult because the setText above re-showed it through the
				// watcher.
				searchSuggestList.setVisibility(View.GONE);
			}
		});
		searchEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter acts, so one press starts one search. Returning false
				// lets the EditText still handle the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						if (searchEdit.getText().toString().trim().length() > 0) {
							((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							searchSuggestList.setVisibility(View.GONE);
							goToSearchResult(searchEdit.getText().toString());
						} else {
							((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							searchSuggestList.setVisibility(View.GONE);
							searchEdit.setText("");
						}
					}
				}
				return false;
			}
		});
	}

	public void removeSearchResultFragment() {
		FragmentManager manger = getSupportFragmentManager();
		// Does nothing before the first search. Otherwise it detaches the fragment, hides its
		// container and rebuilds history so the latest query appears.
		if (mSearchResultFragment != null) {
			manger.beginTransaction().detach(mSearchResultFragment).commitAllowingStateLoss();
			findViewById(R.id.search_result_container).setVisibility(View.INVISIBLE);
			initHistory(SEARCH_HISTORY);
		}
	}

	public void cleanHistory() {
		SharedPreferences preferences = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Clears the whole preferences file; initHistory then finds an empty string and adds no
		// entries.
		editor.clear();
		editor.commit();
		initHistory(SEARCH_HISTORY);
	}
}
