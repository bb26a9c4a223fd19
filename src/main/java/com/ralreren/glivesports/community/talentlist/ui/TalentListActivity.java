/*
 * Shows the like ranking of the group passed in the intent as "group_detail". The screen has a
 * header that shows the current user's own rank, bar and beaten percentage when the user is logged
 * in and a member, and a join prompt otherwise. All requests report back through success and
 * mistake, keyed by request code: the first load builds the header and the adapter, a refresh
 * rebuilds the header and rebinds the rows, and the brief request, sent after a login, either
 * refreshes or starts joining. Joining goes through CounterSignActivity, whose result either calls
 * JoinGroupService (when "no_quiz" is set) or accepts "is_joined", and then reloads with the
 * refresh code.
 */
package com.ralreren.glivesports.community.talentlist.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.ui.CounterSignActivity;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.community.talentlist.adapter.TalentListAdapter;
import com.ralreren.glivesports.community.talentlist.entity.TalentEntity;
import com.ralreren.glivesports.community.talentlist.util.TalentAnimationView;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.Utils;

import java.util.HashMap;

/**
 * 点赞选材界面
 */
public class TalentListActivity extends BaseActivity {

	/**
	 * The first load of the ranking; success builds the header and adapter.
	 */
	private static final int REQUEST_GET_GROUP_TALENT_LIST = 1;// 点赞选材界面
	/**
	 * A reload after joining; success only refreshes the header and rows.
	 */
	private static final int REQUEST_GET_GROUP_TALENT_LIST_REFRESH = 2;// 点赞选材刷新
	/**
	 * Group detail fetched after a login, used to decide between refreshing and joining.
	 */
	private static final int REQUEST_GET_GROUP_BRIEF_TO_REFRESH_HAS_JOINT = 3;// 获取群组简介#用于刷新群组是否已经加入

	private ListView talent_list;
	private View talent_no_txt;
	private TalentListAdapter talentListAdapter;
	private ViewGroup inflateLayout;
	private LayoutInflater inflater;
	private TalentEntity talentEntity;
	private TextView talent_title;
	private GroupDescEntity groupDetail;
	/**
	 * Stays "" when the intent carries no group detail, and the request path is then formatted
	 * with an empty tag.
	 */
	private String groupTag = "";// 群组TAG
	/**
	 * 用户头像栏
	 */
	private View talent_header_join;
	/**
	 * 未加入区域
	 */
	private View talent_header_unjoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talentlist);

		talent_list= (ListView) findViewById(R.id.talent_list);
		talent_no_txt = findViewById(R.id.talent_no_txt);
		talent_title = (TextView) findViewById(R.id.talent_title);

		findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TalentListActivity.this.finish();
			}
		});

		Intent intent = getIntent();
		// Without an intent nothing is loaded, and the screen keeps its initial layout.
		if (intent != null) {
			groupDetail = (GroupDescEntity) intent.getSerializableExtra("group_detail");
			if (groupDetail != null){
				groupTag=groupDetail.get_id();
			}

			if (groupDetail != null)
				talent_title.setText(String.format(getString(R.string.group_talent_title), groupDetail.getName()));

			// The first load uses the non-refresh code, so success takes the branch that builds
			// the header and adapter.
			loadData(false);
		}
	}

	/**
	 * 获取点赞选材数据
	 */
	private void loadData(boolean refresh) {
		// The refresh flag only selects the request code, and the request code picks the branch in
		// success.
		getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_TALENT_LIST,groupTag,new UserCenter(this).getSSO_TOKEN())).setRequestCode(refresh?REQUEST_GET_GROUP_TALENT_LIST_REFRESH:REQUEST_GET_GROUP_TALENT_LIST).setMethod(FProtocol.HttpMethod.GET).build().execute();
	}

	/**
	 * 获取群组简介#用于刷新群组是否已经加入
	 */
	private void loadBrief() {
		getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_GROUP_DETAIL,groupTag,new UserCenter(this).getSSO_TOKEN())).setRequestCode(REQUEST_GET_GROUP_BRIEF_TO_REFRESH_HAS_JOINT).setMethod(FProtocol.HttpMethod.GET).build().execute();
	}

	/**
	 * Each call inflates a new header and points inflateLayout at it, so refreshHeader always
	 * works on the latest one.
	 */
	public View addHeader() {
		inflater = LayoutInflater.from(this);
		inflateLayout = (ViewGroup) inflater.inflate(R.layout.talentlist_header_content,null);
		refreshHeader();
		return inflateLayout;
	}

	public void refreshHeader() {
		// Before the first addHeader there is no header, so an early refresh does nothing.
		if (inflateLayout == null)
			return;
		talent_header_join = inflateLayout.findViewById(R.id.talentlist_header_join);
		talent_header_unjoin = inflateLayout.findViewById(R.id.talentlist_header_unjoin);
        //已加入 已登录 避免空

		if(talentEntity!=null&&groupDetail!=null&&groupDetail.isHasJoined()&&LoginService.isAppLogin(TalentListActivity.this)){
			talent_header_join.setVisibility(View.VISIBLE);
			talent_header_unjoin.setVisibility(View.INVISIBLE);
			SimpleDraweeView talent_list_user_icon = (SimpleDraweeView) inflateLayout.findViewById(R.id.talent_list_user_icon);
			TextView talent_list_user_name = (TextView) inflateLayout.findViewById(R.id.talent_list_user_name);
			ImageView talent_list_user_sex = (ImageView) inflateLayout.findViewById(R.id.talent_list_user_sex);
			ImageView talent_list_user_v = (ImageView) inflateLayout.findViewById(R.id.talent_list_user_v);
			TextView talent_list_user_order = (TextView) inflateLayout.findViewById(R.id.talent_list_user_order);
			TextView talent_list_user_pass = (TextView) inflateLayout.findViewById(R.id.talent_list_user_pass);
			ImageView talent_list_user_zan_img = (ImageView) inflateLayout.findViewById(R.id.talent_list_user_zan_img);
			TextView talent_list_user_zan_count = (TextView) inflateLayout.findViewById(R.id.talent_list_user_zan_count);

			if("2".equals(talentEntity.getGender())) {
				talent_list_user_sex.setImageResource(R.drawable.talent_ic_girl);
			}else {
				talent_list_user_sex.setImageResource(R.drawable.talent_ic_boy);
			}
			if (talentEntity.isBigV()) {
				talent_list_user_v.setVisibility(View.VISIBLE);
			}else{
				talent_list_user_v.setVisibility(View.GONE);
			}
			talent_list_user_zan_count.setText(Utils.formatTalentZanSum(talentEntity.getSum()));

			if (!StringUtil.isEmpty(new UserCenter(this).getUserIcon())) {
				talent_list_user_icon.setImageURI(Uri.parse(new UserCenter(this).getUserIcon()));
			} else {
				talent_list_user_icon.setImageResource(R.drawable.comment_user_default);
			}

			talent_list_user_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent userCenterIntent = new Intent().setClass(TalentListActivity.this, UserCenterActivity.class);
					userCenterIntent.putExtra("visite_usercenter_uid",talentEntity.getUid());
					userCenterIntent.putExtra("page_from","TalentListActivity");
					startActivity(userCenterIntent);
				}
			});

			talent_list_user_name.setText(StringUtil.isEmpty(new UserCenter(this).getNickName())?"":Utils.formatString(new UserCenter(this).getNickName(),15));

			// With zero likes the bar is hidden and no animation runs.
			if(talentEntity.getSum()==0){
				talent_list_user_zan_img.setVisibility(View.GONE);
			}else{
				float sumTopOne=0 ;
				// The bar is scaled against the first ranked entry; with an empty ranking the
				// user's own sum is used, which gives a fraction of 1.
				if (talentEntity.getRanklist() != null && talentEntity.getRanklist().size() > 0) {
					sumTopOne = talentEntity.getRanklist().get(0).getSum();
				}else{
                    sumTopOne=talentEntity.getSum();
				}

				float sum ;
				// A zero top sum falls back to the 0.15 floor instead of dividing; for example, an
				// own sum of 120 against a top sum of 400 gives 0.3, so the bar is 0.3 ×
				// zanImgWidth wide and animates for 300 ms.
				if (sumTopOne != 0) {
					if (talentEntity.getSum() / sumTopOne <= 0.15) {
						sum = 0.15f;
					} else {
						sum = talentEntity.getSum() / sumTopOne;
					}
				}else{
					sum = 0.15f;
				}

				new TalentAnimationView(talent_list_user_zan_img, (int) (TalentListAdapter.zanImgWidth* sum), TalentListAdapter.zanImgHeight, talentEntity.isTopAnimation(),(long)(sum*1000));
				// The flag is set after the first draw, so later header refreshes pass true.
				talentEntity.setTopAnimation(true);
			}
			// An unranked user (position 0, a position past the total, or zero people) is shown at
			// total + 1, so a total of 20 shows 21, together with the no-pass text.
			if (talentEntity.getPosition() == 0 || talentEntity.getPosition() > talentEntity.getTotal() || talentEntity.getPeopleCount() == 0) {
				talent_list_user_order.setText(String.format(getString(R.string.talent_list_header_order), (talentEntity.getTotal() + 1) + ""));
				talent_list_user_pass.setText(R.string.talent_list_header_pass_no);
			} else {
				talent_list_user_order.setText(String.format(getString(R.string.talent_list_header_order), talentEntity.getPosition() + ""));
				// Beaten share = (1 − position / peopleCount) × 100 with the decimal part dropped
				// by splitting on "."; for example, position 1 of 4 gives "75.0", which shows as
				// 75.
				String[] passStr = Utils.split(((1 - (float) talentEntity.getPosition() / talentEntity.getPeopleCount()) * 100)+"", ".");
				if (!StringUtil.isEmpty(passStr[0])) {
					talent_list_user_pass.setText(String.format(getString(R.string.talent_list_header_pass), passStr[0] + getString(R.string.talent_list_header_pass_percent)));
				}
			}
		}else{
			talent_header_join.setVisibility(View.INVISIBLE);
			talent_header_unjoin.setVisibility(View.VISIBLE);

			// The click checks the network and logs an analytics event first; a logged-in user
			// goes straight to joining, and otherwise a login layout opens.
			inflateLayout.findViewById(R.id.layout_join_group).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!NetworkUtil.isNetworkAvailable(TalentListActivity.this)){
						Toast.makeText(TalentListActivity.this, R.string.no_available_net, Toast.LENGTH_LONG).show();
					}else{
						HashMap<String, String> valueMap = new HashMap<String, String>();
						valueMap.put("widget_id", groupTag);
						valueMap.put("status", "join");
						valueMap.put("pageid","TalentListActivity");
						ORAnalyticUtil.SubmitEvent("campsHomeJoinButton",valueMap);

						if(LoginService.isAppLogin(TalentListActivity.this)){
							joinGroup();
						}else{
							LoginService.addLetvLoginLayout(TalentListActivity.this, new LoginService.LetvLoginCallBack() {
								@Override
								public void success() {
									// After login the membership is unknown, so the group brief is
									// fetched and its success branch decides whether to refresh or
									// join.
									loadBrief();
								}
							});
						}
					}
				}
			});
		}
	}


	/**
	 * #加入俱乐部
	 */
	private void  joinGroup(){
		// Without group detail there is nothing to pass to CounterSignActivity, and the click has
		// no effect.
		if (groupDetail != null) {
			Intent intent = new Intent(TalentListActivity.this, CounterSignActivity.class);
			intent.putExtra("group", groupDetail);
			// 0x10 is the request code that onActivityResult matches.
			startActivityForResult(intent, 0x10);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0x10:
				if (data != null) {
					// "no_quiz" means the join request still has to be sent from here; otherwise
					// "is_joined" tells whether CounterSignActivity already joined.
					if (data.getBooleanExtra("no_quiz", false)) {
						JoinGroupService.getInstance().joinGroup(this, groupDetail, groupTag, new JoinGroupService.JGroupServiceCallback() {
							@Override
							public void success() {
								// JoinGroupService already calls back on the UI thread; the extra
								// post also runs the update on it.
								TalentListActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The local flag is set before the refresh so
										// refreshHeader shows the personal row.
										groupDetail.setHasJoined(true);
										loadData(true);
									}
								});
							}

							@Override
							public void fail() {

							}
						});
					} else {
						if (data.getBooleanExtra("is_joined", false)) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									groupDetail.setHasJoined(true);
									loadData(true);
								}
							});
						}
					}
				}
				break;
			default:
				break;
		}

	}
	@Override
	public void success(int requestCode, String data) {
		// super runs first; late replies after finishing, and empty bodies, are then ignored.
		super.success(requestCode, data);
		if (isFinished() || TextUtils.isEmpty(data)) {
			return;
		}
		talent_no_txt.setVisibility(View.GONE);
		switch (requestCode) {
		case REQUEST_GET_GROUP_TALENT_LIST:
			talentEntity = Dao.getTalentEntity(data);
			// An empty or unparsed ranking creates no adapter; the header is added to the root
			// layout instead of the list.
			if(talentEntity==null||talentEntity.getRanklist()==null||talentEntity.getRanklist().size()==0) {
				talent_no_txt.setVisibility(View.VISIBLE);
			  ((ViewGroup) findViewById(R.id.activity_talentlist)).addView(addHeader());
			}else{
				talentListAdapter = new TalentListAdapter(TalentListActivity.this, talentEntity.getRanklist());
				talentListAdapter.setUserId(new UserCenter(this).getId());
				// The header is added before setAdapter, the order that ListView on older Android
				// versions requires.
				talent_list.addHeaderView(addHeader());
				talent_list.setAdapter(talentListAdapter);
				// List input is turned off for 1000 ms after the first fill and turned back on by
				// a delayed post.
				talent_list.setEnabled(false);
				talent_list.postDelayed(new Runnable() {
					@Override
					public void run() {
						talent_list.setEnabled(true);
					}
				},1000);
			}
			break;
		case REQUEST_GET_GROUP_TALENT_LIST_REFRESH:
			// The new entity feeds the header; the adapter is only told to rebind its rows.
			talentEntity = Dao.getTalentEntity(data);
			refreshHeader();
			// 首次加载列表为空时没有适配器
			if (talentListAdapter != null) {
				talentListAdapter.setUserId(new UserCenter(this).getId());
				talentListAdapter.notifyDataSetChanged();
			}
			break;
		case REQUEST_GET_GROUP_BRIEF_TO_REFRESH_HAS_JOINT:
			// Replaces the group detail with the fetched one, so membership reflects the server
			// after login.
			groupDetail = Dao.getGroupDetail(data);
			if (groupDetail != null) {
				if (groupDetail.isHasJoined()) {
					//刷新界面
					loadData(true);
				} else {
					//加入俱乐部
					joinGroup();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String data) {
		// Every failed request, whatever its code, shows the empty text and adds a fresh header to
		// the root layout.
		super.mistake(requestCode, status, data);
		if (isFinished()) {
			return;
		}
		talent_no_txt.setVisibility(View.VISIBLE);
		((ViewGroup) findViewById(R.id.activity_talentlist)).addView(addHeader());
	}
}
