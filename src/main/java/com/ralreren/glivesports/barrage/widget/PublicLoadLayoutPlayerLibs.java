/*
 * A full-size overlay that switches between a loading indicator, an error panel and the caller's
 * own content. addContent inflates that content into either a linear or a relative container. Each
 * state method below sets the visibility of the loading view, the error view and whichever
 * container getContentView returns, so addContent should run first for the right container to be
 * toggled. The texts come from getTextFromServer, which returns its default, so they are the local
 * string resources. Tapping the error view either shows the spinner for one second and then
 * returns to the error, or asks the RefreshData callback to reload, depending on isNetAvailable.
 */
package com.ralreren.glivesports.barrage.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreren.glivesports.R;

public class PublicLoadLayoutPlayerLibs extends FrameLayout {
	private RelativeLayout publicLoadLayout;
	private ImageView errorImage;
	private LinearLayout content;
	private View loading;
	private View error;
	private TextView errorTxt1, errorTxt2;// 两个错误提示
	private RelativeLayout frameContent;// 原布局是按帧排列的
	private boolean contentIsFramelayout = false;
	private RefreshData mRefreshData;
	private Handler mHandler;

	private String mDefaultTextTabNoNetTextUrl;
	private String mDefaultTextTabNoDataTextUrl;
	private String mDefaultTextTabLoadingTextUrl;
	/**
	 * Static, so it holds the context of the most recently constructed instance; the static
	 * network helpers below read it.
	 */
	private static Context context;
	private TextView loadingText;

	public RefreshData getmRefreshData() {
		return mRefreshData;
	}

	public void setmRefreshData(RefreshData refreshData) {
		this.mRefreshData = refreshData;
	}
	
	public void dataError(boolean isDataError) {
	}

	public PublicLoadLayoutPlayerLibs(Context context) {
		super(context);
		init(context);
	}

	public PublicLoadLayoutPlayerLibs(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	/**
	 * The key is ignored and the default is returned unchanged, so each text resolved in init
	 * equals its string resource.
	 */
	public static String getTextFromServer(String key, String def) {
		return def;
	}

	/**
	 * Runs from both constructors. findView must follow the inflate, or every lookup would return
	 * null and the later state methods would fail.
	 */
	private void init(Context context) {
		PublicLoadLayoutPlayerLibs.context = context;
		inflate(context, R.layout.barrage_public_loading_layout_playerlibs, this);
		mDefaultTextTabNoNetTextUrl = getTextFromServer(
				"500011",
				context.getString(R.string.network_unavailable));
		mDefaultTextTabNoDataTextUrl = getTextFromServer(
				"500012", context
						.getString(R.string.public_loading_net_errtxt2_datanull));
		mDefaultTextTabLoadingTextUrl = getTextFromServer(
				"500008",
				context.getString(R.string.public_loading_text));
		// The no-argument Handler binds to the looper of the constructing thread, which is where
		// mRunnable later runs.
		mHandler = new Handler();
		findView();
		setBackgroundColor(getResources().getColor(R.color.letv_color_fff6f6f6));
	}

	public void addContent(int id) {
		addContent(id, false);
	}

	/**
	 * Remembers which container received the layout, so getContentView and every state method
	 * toggle that one. Calling twice with the same flag inflates both layouts into one container.
	 */
	public void addContent(int id, boolean isFramelayout) {
		this.contentIsFramelayout = isFramelayout;
		if (contentIsFramelayout) {
			inflate(getContext(), id, frameContent);
			frameContent.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		} else {
			inflate(getContext(), id, content);
			frameContent.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}
	}

	public View getContentView() {
		return contentIsFramelayout ? frameContent : content;
	}

	private void findView() {
		publicLoadLayout = (RelativeLayout) findViewById(R.id.public_load_layout);
		errorImage = (ImageView) findViewById(R.id.net_error_flag);
		content = (LinearLayout) findViewById(R.id.content);
		loading = findViewById(R.id.loading_layout);
		loadingText = (TextView) findViewById(R.id.loadingText);
		error = findViewById(R.id.error);
		errorTxt1 = (TextView) findViewById(R.id.errorTxt1);
		errorTxt2 = (TextView) findViewById(R.id.errorTxt2);
		frameContent = (RelativeLayout) findViewById(R.id.frame_content);
		error.setOnClickListener(mOnClickListener);
	}

	/**
	 * Shows the spinner over the content; success only decides whether the content stays visible
	 * behind it. An empty loading text falls back to the string resource.
	 */
	public void loading(boolean success) {
		if (TextUtils.isEmpty(mDefaultTextTabLoadingTextUrl)){
			loadingText.setText(R.string.public_loading_text);
		} else{
			loadingText.setText(mDefaultTextTabLoadingTextUrl);
			
		}
		loading.setVisibility(View.VISIBLE);
		error.setVisibility(GONE);
		getContentView().setVisibility(success ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Unlike loading, the spinner and the content are exclusive here: true shows only the content,
	 * false shows only the spinner.
	 */
	public void loadingforHot(boolean success) {
		if (TextUtils.isEmpty(mDefaultTextTabLoadingTextUrl)){
			loadingText.setText(R.string.public_loading_text);
		}else{
			loadingText.setText(mDefaultTextTabLoadingTextUrl);
		}
		error.setVisibility(GONE);
		loading.setVisibility(!success ? View.VISIBLE : View.GONE);
		getContentView().setVisibility(success ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets the loading text but hides both the spinner and the error, leaving only the content,
	 * shown or hidden by success.
	 */
	public void loading(boolean success, boolean isNodata) {
		if (TextUtils.isEmpty(mDefaultTextTabLoadingTextUrl)){
			loadingText.setText(R.string.public_loading_text);
		}else{
			loadingText.setText(mDefaultTextTabLoadingTextUrl);
		}
		loading.setVisibility(View.GONE);
		error.setVisibility(GONE);
		getContentView().setVisibility(success ? View.VISIBLE : View.GONE);
	}

	public void finish() {
		loading.setVisibility(GONE);
		error.setVisibility(GONE);
		getContentView().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clears loading and error without touching the content container's visibility.
	 */
	public void finishError(){
		loading.setVisibility(GONE);
		error.setVisibility(GONE);
	}

	/**
	 * Also hides this whole overlay, and none of the state methods here make it visible again.
	 */
	public void finishLayout() {
		loading.setVisibility(GONE);
		error.setVisibility(GONE);
		setVisibility(GONE);
	}

	public void finishLoad() {
		loading.setVisibility(GONE);
	}

	/**
	 * 
	 * @param isShowData 是否显示Idataview中的数据
	 */
	public void netError(boolean isShowData) {
		// A background of 0 is transparent, so the content shows through the error panel when
		// isShowData is true; otherwise the base background covers it.
		loading.setVisibility(GONE);
		error.setVisibility(VISIBLE);
		error.setBackgroundColor(isShowData ? 0 : getResources().getColor(
				R.color.base_bg));
		getContentView().setVisibility(isShowData ? View.VISIBLE : View.GONE);
		// A '#' splits the text into two lines only when exactly two parts result. 'No
		// network#Retry' fills both lines, while 'a#b#c', or 'abc#' (split drops the trailing
		// empty part), puts the whole string in the first line and leaves the second line
		// unchanged.
		if (!TextUtils.isEmpty(mDefaultTextTabNoNetTextUrl)) {
			if (mDefaultTextTabNoNetTextUrl.contains("#")) {
				String[] split = mDefaultTextTabNoNetTextUrl.split("#");
				if (split.length == 2) {
					errorTxt1.setText(split[0]);
					errorTxt2.setText(split[1]);
				} else {
					errorTxt1.setText(mDefaultTextTabNoNetTextUrl);
				}
			} else {
				errorTxt1.setText(mDefaultTextTabNoNetTextUrl);
			}
		} else {
			errorTxt1.setText(mDefaultTextTabNoNetTextUrl);
		}	
	}
	
	/**
	 * Text-only error that hides the image and the content over an opaque background; errorTxt2
	 * keeps its previous text and visibility.
	 */
	public void error(String str) {
		error.setBackgroundColor(getResources().getColor(
				R.color.letv_color_fff6f6f6));
		loading.setVisibility(GONE);
		errorImage.setVisibility(GONE);
		error.setVisibility(VISIBLE);

		errorTxt1.setText(str);

		getContentView().setVisibility(GONE);
	}

	/**
	 * Same panel with a transparent background and the content left visible, so the message shows
	 * over the data.
	 */
	public void showErrorMessage(String str) {
		loading.setVisibility(GONE);
		errorImage.setVisibility(GONE);
		error.setVisibility(VISIBLE);
		error.setBackgroundColor(0);
		errorTxt1.setText(str);
		getContentView().setVisibility(VISIBLE);
	}

	/**
	 * Resource-id variant that also hides the second line and keeps the current error background.
	 */
	public void error(int strId) {
		loading.setVisibility(GONE);
		errorImage.setVisibility(GONE);
		error.setVisibility(VISIBLE);

		errorTxt1.setText(strId);
		errorTxt2.setVisibility(View.GONE);

		getContentView().setVisibility(GONE);
	}

	/**
	 * Shows the error image and sets the first line from the given string resource id; content and
	 * background stay as they were.
	 */
	public void _error(int showImage) {
		loading.setVisibility(GONE);
		errorImage.setVisibility(VISIBLE);
		error.setVisibility(VISIBLE);

		errorTxt1.setText(showImage);
	}

	/**
	 * Swaps in the chat error image and keeps the content visible under an opaque panel.
	 */
	public void chatError(int strId) {
		loading.setVisibility(GONE);
		error.setVisibility(View.VISIBLE);
		errorImage.setImageResource(R.drawable.chat_error_normal);
		errorTxt1.setText(strId);
		errorTxt2.setVisibility(View.GONE);
		error.setBackgroundColor(getResources().getColor(R.color.base_bg));
		getContentView().setVisibility(View.VISIBLE);
	}

	/**
	 * Like chatError, but the caller chooses the image and text resources.
	 */
	public void dataNull(int idErrtxt1, int showImage) {
		loading.setVisibility(GONE);
		error.setVisibility(View.VISIBLE);
		errorImage.setImageResource(showImage);
		errorTxt1.setText(idErrtxt1);
		errorTxt2.setVisibility(View.GONE);
		error.setBackgroundColor(getResources().getColor(R.color.base_bg));
		getContentView().setVisibility(View.VISIBLE);
	}

	public void setErrorBackgroundColor(int color) {
		error.setBackgroundColor(color);
	}

	/**
	 * When isNetAvailable reports true, the spinner replaces the error for one second and
	 * mRunnable then restores it without reloading. Otherwise the callback runs, but only if one
	 * is set and the error view is visible.
	 */
	OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 没网络状态特殊处理
			if (isNetAvailable()) {
				loading.setVisibility(View.VISIBLE);
				error.setVisibility(View.GONE);
				mHandler.postDelayed(mRunnable, 1000);
			} else {
				if (mRefreshData != null && error.getVisibility() == View.VISIBLE) {
					mRefreshData.refreshData();
				}
			}
		}
	};

	/**
	 * Removing its own callbacks drops any further copies still queued by repeated taps.
	 */
	final Runnable mRunnable = new Runnable() {
		public void run() {
			loading.setVisibility(View.GONE);
			error.setVisibility(View.VISIBLE);
			mHandler.removeCallbacks(mRunnable);
		}
	};

	public interface RefreshData {
		public void refreshData();
	}

	public TextView getLoadingText() {
		return loadingText;
	}

	/**
	 * Hides the spinner and shows the content but leaves the error panel as it is.
	 */
	public void finishHalfPlay() {
		loading.setVisibility(GONE);
		getContentView().setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null unless an active network exists and reports available. It also returns null
	 * when the static context is still null or the system call throws, since every exception is
	 * caught.
	 */
	public static NetworkInfo getAvailableNetWorkInfo() {
		NetworkInfo networkinfo = null;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo == null || !networkinfo.isAvailable()) {
				networkinfo = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

			return null;
		}

		return networkinfo;
	}

	public static boolean isNetAvailable() {
		return getAvailableNetWorkInfo() == null;
	}

}
