/*
 * Builds the settings screen: five preference switches, cache clearing, language choice, feedback,
 * about, update check, sharing, login or logout, and a list of policy links fetched from the
 * server. onCreate registers a local login-status receiver and wires views in initDetail; the
 * init* methods then copy stored Setting values into the switches, and loadData starts the policy
 * request. Each switch press reads the stored value, flips it, sets the switch to match and saves
 * it, while success() turns the fetched list into rows. Login changes arrive through LoginReceiver
 * and update the logout label and the community notification row.
 */
package com.ralreren.glivesports.personal.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.ralreren.component.feedback.FeedbackManager;
import com.ralreren.component.feedback.callback.OnContactListener;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.base.widget.CustomSwitchBtn;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.entity.ActivitiesSummary;
import com.ralreren.glivesports.discover.entity.ActivityItem;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LanguageService;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.Utils;
import com.letv.loginsdk.LetvLoginSdkManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SettingLayerActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	/**
	 * Tags the policy request in loadData so success() can route its response.
	 */
	public static final int REQUESTCODE_GET_POLICY = 1;
	
	private View messageNotifyContainer;
	private Switch messageBtn;
	private Switch communityMessageBtn;
	private Switch silenceBtn;
	private Switch scoreBtn;
	private Switch easyBtn;
	/**
	 * Registered in onCreate and unregistered in onDestroy, both through LocalBroadcastManager, so
	 * it only receives broadcasts sent inside this process.
	 */
	public LoginReceiver mLoginReceiver = new LoginReceiver();
	TextView logoutName;
    private LinearLayout policyLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_setting_layer_activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralreren.glivesports.login.status");
		LocalBroadcastManager.getInstance(this).registerReceiver(mLoginReceiver, filter);
		// initDetail must run before the init* calls below, because it assigns the switch fields
		// and messageNotifyContainer that they use.
		initHeader();
		initDetail();
		initLocale();
		initMessage();
		initCommunityMessage();
		initSilenceModel();
		initScore();
		initEasy();
		initClear();
		// The response arrives later in success() or mistake().
		loadData();
	}

	public void onDestroy() {
		super.onDestroy();
		if (mLoginReceiver != null){

			LocalBroadcastManager.getInstance(this).unregisterReceiver(mLoginReceiver);

		}

		// Any exception from the feedback cleanup is only printed, so teardown continues.
		try {
			if (FeedbackManager.getInstance() != null) {
		        FeedbackManager.getInstance().unsubscribe();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * When the app cache directory is missing, this returns before the clear-cache row gets a
	 * click listener, so tapping that row does nothing.
	 */
	private void initClear(){
		File appCacheDir= getCacheDir();
        if(appCacheDir ==null || !appCacheDir.exists()){
        	return;
        }
        
        // Only the image_cache subfolder is measured and deleted, not the whole cache directory.
        String filePath = appCacheDir.getAbsolutePath() + File.separator + "image_cache";
        final File imageCacheDir = new File(filePath);
        
        refreshCacheSize(imageCacheDir);

		View clearView = findViewById(R.id.layout_clear_cache);

        if (clearView != null) {
        	clearView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ConfirmDialog dialog = new ConfirmDialog(SettingLayerActivity.this, getString(R.string.clear), getString(R.string.clear_cache_prompt), new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							switch(v.getId()){
							// Only the OK button acts; any other id matches no case and the
							// handler just returns.
							case R.id.btn_ok:
								if (imageCacheDir.exists()){
									// Deletion runs in doInBackground off the UI thread. It
									// returns DELETED (1) when Utils.delete reports success, and 0
									// on false or an exception. onPostExecute, back on the UI
									// thread, shows the toast only for 1 but refreshes the size
									// either way.
									new AsyncTask<File, Integer, Integer>() {

										final int DELETED = 1;
										
										@Override
										protected Integer doInBackground(File... args) {
											boolean result = false;
											try {
												result = Utils.delete(imageCacheDir);
											} catch (Exception e) {
												e.printStackTrace();
											}
											return result ? DELETED : 0;
										}
										
										@Override
										protected void onPostExecute(Integer result) {
											if (result == DELETED) {
												Toast.makeText(SettingLayerActivity.this, R.string.cache_cleared, Toast.LENGTH_LONG).show();
											}
											refreshCacheSize(imageCacheDir);
										}
									}.execute(imageCacheDir);
									// Sent when the deletion starts, before it finishes or
									// succeeds.
									ORAnalyticUtil.SubmitEvent("app.clearcache");
								}
								break;
							}
						}});
					dialog.show();
				}
			});
        }
	}
	
	/**
	 * Shows the folder size formatted by Utils, or "0.0K" when the folder does not exist. The size
	 * is computed a second time for the log line, and any exception is printed and leaves the text
	 * as it was.
	 */
	private void refreshCacheSize(final File file) {
		TextView cacheSizeTv = (TextView) findViewById(R.id.txt_cache_size);
		try {
	        if(cacheSizeTv !=null ){
	        	cacheSizeTv.setText(file.exists()?Utils.formatFileSize(Utils.getFolderSize(file)):"0.0K");
	        	cacheSizeTv.setVisibility(View.VISIBLE);
	        	LogUtil.d("cacheSize", " ssss " + Utils.getFolderSize(file));
	        }
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Reveals the language row and labels it simplified Chinese only for "ZH_CN"; any other stored
	 * value is shown as the Hong Kong option.
	 */
	private void initLocale() {
		findViewById(R.id.locale_divide).setVisibility(View.VISIBLE);
		View localeLayout = findViewById(R.id.layout_change_locale);
		localeLayout.setVisibility(View.VISIBLE);
		String curLocale = LanguageService.getLanguage(this);
		String curLocaleName = getString(R.string.setting_change_locale_zh);
		if (!"ZH_CN".equals(curLocale)) {
			curLocaleName  = getString(R.string.setting_change_locale_hk);
		}
		((TextView) localeLayout.findViewById(R.id.txt_change_locale_value)).setText(curLocaleName);
		
		if (localeLayout != null) {
			localeLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// A new dialog and view are built on every tap, so no selection state carries
					// over between openings.
					View localeView = getLayoutInflater().inflate(
							R.layout.personal_setting_locale, null);
					final TextView localeZh = (TextView) localeView
							.findViewById(R.id.locale_select_simplify_chinese);
					final TextView localeHk = (TextView) localeView
							.findViewById(R.id.locale_select_traditional_chinese);
					final Dialog localeDialog = new Dialog(
							SettingLayerActivity.this, R.style.RssDialog);
					localeDialog.setCanceledOnTouchOutside(true);

					localeZh.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							localeDialog.dismiss();
							// 语言相同不需要刷新页面
							if (!"ZH_CN".equals(LanguageService
									.getLanguage(SettingLayerActivity.this))) {
								// The login SDK's static area and language are set first. Then the
								// stored language is changed, URLs are rebuilt for it through
								// Constants.resetUrls, and the package's launch activity is
								// started with FLAG_ACTIVITY_CLEAR_TASK, so screens built under
								// the old language are dropped.
								LetvLoginSdkManager.CURRENTAREA = "CN";
								LetvLoginSdkManager.LANGUAGE = "zh-cn";

								LanguageService.switchLanguage(
										SettingLayerActivity.this, "ZH_CN");
								Constants.resetUrls(SettingLayerActivity.this);
								Intent intent = getBaseContext()
										.getPackageManager()
										.getLaunchIntentForPackage(
												getBaseContext()
														.getPackageName());
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
							}
						}
					});

					localeHk.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							localeDialog.dismiss();
							// 語言相同不需要刷新頁面
							if (!"ZH_TW".equals(LanguageService
									.getLanguage(SettingLayerActivity.this))) {
								// These are the same steps as the simplified option, with "ZH_TW",
								// area "HK" and language "zh-hk".
								LetvLoginSdkManager.CURRENTAREA = "HK";
								LetvLoginSdkManager.LANGUAGE = "zh-hk";
								LanguageService.switchLanguage(
										SettingLayerActivity.this, "ZH_TW");
								Constants.resetUrls(SettingLayerActivity.this);
								Intent intent = getBaseContext()
										.getPackageManager()
										.getLaunchIntentForPackage(
												getBaseContext()
														.getPackageName());
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
							}
						}
					});

					localeDialog.setContentView(localeView);
					localeDialog.show();

				}
			});
		}
		
		
	}
	
	public void initHeader(){
		((TextView) findViewById(R.id.personal_setting_head_title))
		.setText(getString(R.string.setting));
		findViewById(R.id.personal_setting_head_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SettingLayerActivity.this.finish();
					}
				});
	}
	
	/**
	 * Casts each switch to CustomSwitchBtn, though the fields are typed Switch. All five switches
	 * report to onCheckedChanged and the five rows to onClick. The last row reads logout or login
	 * depending on UserCenter.
	 */
	public void initDetail(){
		messageBtn = (CustomSwitchBtn)findViewById(R.id.setting_message_detail);
		communityMessageBtn = (CustomSwitchBtn)findViewById(R.id.setting_community_message_detail);
		silenceBtn = (CustomSwitchBtn)findViewById(R.id.setting_silence_model);
		scoreBtn = (CustomSwitchBtn)findViewById(R.id.setting_score_detail);
		easyBtn = (CustomSwitchBtn)findViewById(R.id.setting_easy_detail);
		messageNotifyContainer = findViewById(R.id.community_message_notification_constain);
		RelativeLayout feedbackLayout = (RelativeLayout)findViewById(R.id.setting_feedback);
		RelativeLayout aboutLayout = (RelativeLayout)findViewById(R.id.setting_about);
		RelativeLayout updateLayout = (RelativeLayout)findViewById(R.id.setting_update_layout);
		RelativeLayout shareLayout = (RelativeLayout)findViewById(R.id.setting_share_layout);
		RelativeLayout logoutLayout = (RelativeLayout)findViewById(R.id.setting_logout_layout);
		logoutName = (TextView)findViewById(R.id.setting_logout_name);
		if (new UserCenter(this).isLogin()) {
			logoutName.setText(R.string.setting_logout_name);
		} else {
			logoutName.setText(R.string.login);
		}
		messageBtn.setOnCheckedChangeListener(this);
		communityMessageBtn.setOnCheckedChangeListener(this);
		silenceBtn.setOnCheckedChangeListener(this);
		scoreBtn.setOnCheckedChangeListener(this);
		easyBtn.setOnCheckedChangeListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isPressed() filters out changes made by setChecked in the init* and *Press methods, so
		// only a change made while the user is pressing the switch runs a press handler.
		if(buttonView.isPressed()){
			switch(buttonView.getId()){
			case R.id.setting_message_detail:
				messagePress();
				break;
			case R.id.setting_community_message_detail:
				communityMessagePress();
				break;
			case R.id.setting_silence_model:
				silenceModelPress();
				break;
			case R.id.setting_score_detail:
				scorePress();
				break;
			case R.id.setting_easy_detail:
				easyPress();
				break;
			default:
				break;
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.setting_feedback:
			goToFeedback();
			break;
		case R.id.setting_about:
			startActivity(new Intent().setClass(this, AboutActivity.class));
			break;
		case R.id.setting_update_layout:
			try{
				// Removes ignore_date from the multi-process update_sp preferences before calling
				// checkUpdate(true), so a value stored there does not carry into this check. A
				// failure to edit is printed, and the check still runs.
				getSharedPreferences("update_sp", Context.MODE_MULTI_PROCESS).edit().remove("ignore_date").commit();
			}catch(Exception e){
				e.printStackTrace();
			}
			ClientApplication.instance.checkUpdate(true);
			break;
		case R.id.setting_share_layout:
			// The static shareResource is set before the share layout opens, so it names this
			// screen.
			ShareService.shareResource = "SettingLayerActivity";
			ShareService.addShareLayout(this);
			break;
		case R.id.setting_logout_layout:
			// When logged in, logout runs only after OK in the confirm dialog; when logged out,
			// the login layout opens. The label is not changed here; loginChanged updates it when
			// a login-status broadcast arrives.
			if (new UserCenter(this).isLogin()) {
				ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.logout), getString(R.string.logout_confirm), new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						switch(v.getId()){
						case R.id.btn_ok:
							LoginService.letvLogout(SettingLayerActivity.this);
							break;
						}
					}});
				dialog.show();
			} else {
				LoginService.addLetvLoginLayout(this);
			}
			break;
		}
	}
	
	/**
	 * Keeps the logout label and the community notification row in step with the current login
	 * state.
	 */
	public void loginChanged(){
		if (new UserCenter(this).isLogin()) {
			logoutName.setText(R.string.setting_logout_name);
			isMessageNoitifyContainerShow(true);
		} else {
			logoutName.setText(R.string.login);
			isMessageNoitifyContainerShow(false);
		}
	}

	class LoginReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the login-status action registered in onCreate triggers a refresh.
			if ("com.ralreren.glivesports.login.status".equals(action)){
				loginChanged();
			}

		}

	}
	/**
	 * Requests the list from the network only, with a GET whose path is URL_GET_ACTIVITIES
	 * formatted with "5" and "1", plus a track parameter naming the request code.
	 */
	private void loadData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("track", "REQUESTCODE_GET_POLICY");
		getNewTaskBuilder()
				.setPath(String.format(Constants.LeUrls.URL_GET_ACTIVITIES,"5","1"))
				.setRequestCode(REQUESTCODE_GET_POLICY)
				.setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET)
				.setMethod(FProtocol.HttpMethod.GET)
				.setPostParameters(params)
				.build().execute();
	}



	@Override
	public void success(int what, String response) {
		super.success(what, response);
		// Returns early when isFinished() reports true, so no views are touched then.
		if (isFinished()){
			return;
		}
		switch(what){
			case REQUESTCODE_GET_POLICY:
				ActivitiesSummary message = Dao.getActivitiesSummary(response);
				// A null summary, a null list or an empty list adds no rows.
				if (message != null && message.activities != null && message.activities.size() > 0) {
					initPolicy(message.activities);
				}
				break;
				default:
					break;
		}
	}

	@Override
	public void mistake(int requestCode,
						FProtocol.NetDataProtocol.ResponseStatus responseStatus, String error) {
		super.mistake(requestCode, responseStatus, error);
		if (isFinished()){
			return;
		}
		// Failures are only logged, and the policy area stays as it was.
		LogUtil.e("xxx", "error method resultDataMistake = " + requestCode + ": : responseStatus: : "
				+ responseStatus + ": error " + error);
	}

	/**
	 * Appends one inflated row per item to setting_policy, in list order; rows are added, not
	 * replaced. finalI is copied so each listener binds its own index: with two items, tapping the
	 * second row opens activities.get(1).
	 */
	private void initPolicy(final List<ActivityItem> activities){
        policyLayout = (LinearLayout)findViewById(R.id.setting_policy);
        for(int i = 0; i < activities.size(); i++) {
        	LayoutInflater inflater = getLayoutInflater();
        	View view = inflater.inflate(R.layout.personal_setting_layer_policy, null);
        	TextView textView = (TextView) view.findViewById(R.id.setting_hide_name);
        	textView.setText(activities.get(i).name);
        	final int finalI = i;
        	view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					gotoPolicy(activities.get(finalI));
				}
			});
        	policyLayout.addView(view);
        }
	}

	/**
	 * Opens the item's resourceUrl in WebViewActivity, with its name as the title and the right
	 * icon turned off.
	 */
	public void gotoPolicy(ActivityItem item) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("URL", item.resourceUrl);
		intent.putExtra("title", item.name);
		intent.putExtra("rightIcon", false);
		startActivity(intent);
	}
	
	/**
	 * Decides from the stored setting rather than from isChecked. If push is on, it sets the
	 * switch off, sends two analytics events and closes push; otherwise it does the reverse. The
	 * other *Press methods follow the same read, flip, set and save pattern.
	 */
	public void messagePress(){
		if(Setting.isPushNotificationOpen(this)){
			messageBtn.setChecked(false);
			ORAnalyticUtil.SubmitEvent("app.setting_push_turndown");
			ORAnalyticUtil.SubmitEvent("settingNotification", "status", "off");
			Setting.closePushNotification(this);
		}else{
			ORAnalyticUtil.SubmitEvent("app.setting_push_turnon");
			ORAnalyticUtil.SubmitEvent("settingNotification", "status", "on");
			messageBtn.setChecked(true);
			Setting.openPushNotification(this);
		}
	}
	
	public void communityMessagePress(){
		if (Setting.getCommunityMessageNotification(this)) {
    		communityMessageBtn.setChecked(false);
    		Setting.setCommunityMessageNotification(this, false);
    		// The new state goes to the server in a GET whose path holds the user's SSO token and
    		// the boolean, with no request code set. The local value is already saved before the
    		// request, whatever the server replies.
    		getNewTaskBuilder()
            .setPath(String.format(Constants.CommunityUrls.URL_SET_COMMUNITY_MESSAGE_PUSH_STATUE, new UserCenter(this).getSSO_TOKEN(), false))
            .setMethod(FProtocol.HttpMethod.GET)
            .build()
            .execute();
    		HashMap<String, String> other = new HashMap<String, String>();
    		other.put("uid", new UserCenter(this).getId());
    		other.put("buttonname", "app.me_settings_homecourt_push_disable");
    		ORAnalyticUtil.SubmitEvent("app.me_settings_homecourt_push_disable", other);
    	} else {
    		communityMessageBtn.setChecked(true);
    		Setting.setCommunityMessageNotification(this, true);
    		getNewTaskBuilder()
            .setPath(String.format(Constants.CommunityUrls.URL_SET_COMMUNITY_MESSAGE_PUSH_STATUE, new UserCenter(this).getSSO_TOKEN(), true))
            .setMethod(FProtocol.HttpMethod.GET)
            .build()
            .execute();
    		HashMap<String, String> other = new HashMap<String, String>();
    		other.put("uid", new UserCenter(this).getId());
    		other.put("buttonname", "app.me_settings_homecourt_push_enable");
    		ORAnalyticUtil.SubmitEvent("app.me_settings_homecourt_push_enable", other);
    	}
	}
	
	/**
	 * Copies the stored push state into the switch; isPressed is false here, so onCheckedChanged
	 * ignores the change.
	 */
	public void initMessage(){
		if(Setting.isPushNotificationOpen(this)){
			messageBtn.setChecked(true);
		}else{
			messageBtn.setChecked(false);
		}
	}
	
	public void isMessageNoitifyContainerShow(boolean is){
		messageNotifyContainer.setVisibility(is ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The community row is hidden when logged out, and its switch is set from storage only when
	 * logged in.
	 */
	public void initCommunityMessage(){
		if (!new UserCenter(this).isLogin()) {
    		isMessageNoitifyContainerShow(false);
    	} else {
    		isMessageNoitifyContainerShow(true);
    		if(Setting.getCommunityMessageNotification(this)){
    			communityMessageBtn.setChecked(true);
    		}else{
    			communityMessageBtn.setChecked(false);
    		}    	
    	}
	}
	
	/**
	 * Changes only the stored silence flag and the switch; no analytics event is sent for it.
	 */
	public void silenceModelPress(){
		if(Setting.isSilenceNotificationOpen(this)){
			silenceBtn.setChecked(false);
			Setting.closeSilenceNotification(this);
		}else{
			silenceBtn.setChecked(true);
			Setting.openSilenceNotification(this);
		}	
	}
	
	public void initSilenceModel(){
		if(Setting.isSilenceNotificationOpen(this)){
			silenceBtn.setChecked(true);
		}else{
			silenceBtn.setChecked(false);
		}
	}
	
	/**
	 * Same pattern as messagePress, with one analytics event for each direction.
	 */
	public void scorePress(){
		if(Setting.isScoreNotificationOpen(this)){
			scoreBtn.setChecked(false);
			ORAnalyticUtil.SubmitEvent("app.setting_scorer_turndown");
			Setting.closeScoreNotification(this);
		}else{
			ORAnalyticUtil.SubmitEvent("app.setting_scorer_turnon");
			scoreBtn.setChecked(true);
			Setting.openScoreNotification(this);
		}	
	}
	
	public void initScore(){
		if(Setting.isScoreNotificationOpen(this)){
			scoreBtn.setChecked(true);
		}else{
			scoreBtn.setChecked(false);
		}
	}
	
	public void easyPress(){
		if(Setting.isEasyNotificationOpen(this)){
			easyBtn.setChecked(false);
			Setting.closeEasyNotification(this);
			ORAnalyticUtil.SubmitEvent("app.setting_simplelist_turndown");
		}else{
			easyBtn.setChecked(true);
			Setting.openEasyNotification(this);
			ORAnalyticUtil.SubmitEvent("app.setting_simplelist_turnon");
		}	
	}	
	
	public void initEasy(){
		if(Setting.isEasyNotificationOpen(this)){
			easyBtn.setChecked(true);
		}else{
			easyBtn.setChecked(false);
		}
	}
	
	/**
	 * Opens feedback with the SSO token when logged in and null otherwise; the contact callback
	 * only records an analytics event.
	 */
	private void goToFeedback() {
		UserCenter userCenter = new UserCenter(this);
    	FeedbackManager.with(userCenter.isLogin() ? userCenter.getSSO_TOKEN() : null)
    	.setOnContactListener(new OnContactListener() {
			
			@Override
			public void onContact() {
				ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "settingFeedbackTel");
			}
		})
    	.open(this);
	}
}
