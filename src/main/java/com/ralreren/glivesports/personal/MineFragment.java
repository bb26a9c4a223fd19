/*
 * Builds the "mine" tab: a header that reflects login state (nickname, avatar, signature,
 * membership validity) and a list of entries that open screens or show a login prompt.
 * onCreateView inflates and injects the layout once per fragment instance; doInit restores the
 * cached signature and listens for message-indicator changes; initContainer fills the entry list
 * and its adapter. onActivityCreated wires the header clicks and, only the first time, runs
 * onLoginStatusChanged, which for a logged-in user calls loadData. The network reply comes back
 * through success or mistake, selected by request code, and updates the signature preference and
 * the header. A static flag set by header taps is consumed in onResume after the login token
 * check, to refetch user info.
 */
package com.ralreren.glivesports.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.view.ListViewForInner;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.bigdata.utils.BigDataUtils;
import com.ralreren.glivesports.community.message.MyMessageActivity;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.VipInfoEntity;
import com.ralreren.glivesports.focus.ui.MyFocusActivity;
import com.ralreren.glivesports.member.ui.MyMemberActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.adapter.MineItemAdapter;
import com.ralreren.glivesports.personal.entity.PersonalItemEntity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.personal.setting.SettingLayerActivity;
import com.ralreren.glivesports.personal.sign.SignEditActivity;
import com.ralreren.glivesports.personal.sign.SignInfoEntity;
import com.ralreren.glivesports.rss.ui.RssActivity;
import com.ralreren.glivesports.services.FlowService;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.view.activities.MyAccountActivity;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the user-info fetch in loadData; success routes that reply to the signature
     * update.
     */
    public static final int REQUESTCODE_GET_USER_INFO = 1;

    public static String SIGN_EDITE = "sign_edit";
    /**
     * Name of the private preference file that caches the signature text between launches;
     * onLoginStatusChanged clears it on logout.
     */
    public static final String LOGIN_SIGN_SHARE = "login_sign_share";
    /**
     * Key under which the signature string is stored in the LOGIN_SIGN_SHARE file.
     */
    public static final String LOGIN_SIGN_SHARE_KEY = "login_sign_share_key";
    public static String PERSONAL_PAGEID = "pageMy";
    /**
     * Request code for VIP-info replies; success stores the parsed entity and mistake falls back
     * to the cached member info.
     */
    private static final int REQUESTCODE_GET_VIP_INFO = 2;

    /**
     * Cached across view recreation so inflation, injection and list setup run once per fragment
     * instance; onDestroyView detaches it from its old parent so it can be returned again.
     */
    private View rootView;

    private SharedPreferences mSharePre;

    /**
     * Signature read in doInit, falling back to the R.string.login_sign text when nothing is
     * cached.
     */
    private String mSignDefualt;

    @ViewInject(R.id.personal_head_content)
    private View personal_head_content;

    @ViewInject(R.id.personal_login_tx)
    private TextView mBtnLogin;

    @ViewInject(R.id.personal_head_content_login)
    private View mBtnLoginBg;

    @ViewInject(R.id.personal_ic_portrait)
    private SimpleDraweeView mBtnLoginPic;

    @ViewInject(R.id.personal_setting_container)
    private ListViewForInner mListView;

    @ViewInject(R.id.personal_login_sign)
    private TextView mSigntxt;

    @ViewInject(R.id.mine_tab_scrollview)
    private ScrollView mScrollView;

    @ViewInject(R.id.txt_post_feed_toolbar_title)
    private TextView mTitle;

    @ViewInject(R.id.layout_user_pic)
    private RelativeLayout mToolBarLeft;

    MineItemAdapter mMineItemAdapter;

    @ViewInject(R.id.personal_login_sign_container)
    private View signContainer;

    @ViewInject(R.id.login_message)
    private View login_message;

    @ViewInject(R.id.txt_member_valid_date)
    private TextView txt_member_valid_date;

    @ViewInject(R.id.personal_login_tx_v)
    private ImageView mBtnLoginV;

    @ViewInject(R.id.personal_login_tx_v_tmp)
    private ImageView mBtnLoginVPlaceHolder;

    /**
     * Makes onActivityCreated run onLoginStatusChanged only on its first call for this instance;
     * later login changes must come through the public callbacks.
     */
    private boolean isFirst = true;

    /**
     * Static, so it is shared by every instance and survives the fragment being recreated. A
     * header tap by a user who is already logged in sets it, and onResume clears it after a
     * successful token check, then refetches user info.
     */
    private static boolean isLoginBtnClicked = false;

    /**
     * "settting_sp" preferences, read for the new_message_indicator flag both at list setup and
     * from the change listener.
     */
    private SharedPreferences messageSharePre;

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy; Android holds these
     * listeners only weakly, so a local instance could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;

    /**
     * Entry ids for the list, independent of row order: FOCUS (3) is added third and sits at
     * position 2, while HOMEPAGE (2) sits at position 3. The click switch dispatches on these ids,
     * not on the row position.
     */
    public static final int MY_SETTING_APPOINTMENT = 0;
    public static final int MY_SETTING_MESSAGE = 1;
    public static final int MY_SETTING_HOMEPAGE = 2;
    public static final int MY_SETTING_FOCUS = 3;
    public static final int MY_SETTING_MEMBER = 4;
    public static final int MY_SETTING_GUESSING = 5;
    public static final int MY_SETTING_RED_PACKAGE = 6;
    public static final int MY_SETTING_RED_FLOW = 7;
    public static final int MY_SETTING_SETTINGS = 8;

    /**
     * Backing list handed to MineItemAdapter; its index equals the ListView position used in the
     * click handler to look up the entry id.
     */
    List<PersonalItemEntity> personalItemEntities = new ArrayList<PersonalItemEntity>();
    /**
     * Skips the adapter refresh on the first resume, because initContainer has just attached the
     * adapter with current indicator state.
     */
    private boolean isFristResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later view creation the cached view is returned as is, so entries are not appended
        // to personalItemEntities a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mine_tab, null);
            ViewInjectUtils.inject(this, rootView);
            doInit();
            initContainer();
        }

        // Submitted on every view creation, including when the cached view is reused.
        ORAnalyticUtil.SubmitEvent("app.metab");

        return rootView;
    }

    private void doInit() {
        mToolBarLeft.setVisibility(View.GONE);
        mTitle.setText(getString(R.string.main_tab_mine));
        // Opened once here; onSignInfoChanged, success and onLoginStatusChanged all write through
        // this instance.
        mSharePre = getActivity().getSharedPreferences(LOGIN_SIGN_SHARE, Activity.MODE_PRIVATE);

        mSignDefualt = mSharePre.getString(LOGIN_SIGN_SHARE_KEY, getString(R.string.login_sign));
        mSigntxt.setText(mSignDefualt);

        messageSharePre =
                getActivity().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        // Fires on a change to any key in the file; only new_message_indicator is handled, and
        // only for a logged-in user, so a logged-out user keeps the false indicator set by
        // onLoginStatusChanged.
        onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("new_message_indicator")) {
                    UserCenter center = new UserCenter(getActivity());
                    if (center.isLogin()) {
                        if (sharedPreferences.getBoolean("new_message_indicator", false)) {
                            // The adapter is created in initContainer, which runs after doInit, so
                            // a change arriving in between is skipped by these null checks.
                            if (mMineItemAdapter != null) {
                                mMineItemAdapter.setMessageIndicator(true);
                            }
                        } else {
                            if (mMineItemAdapter != null) {
                                mMineItemAdapter.setMessageIndicator(false);
                            }
                        }
                        if (mMineItemAdapter != null)
                            mMineItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        messageSharePre.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Appends one entry; the order of calls decides the row order and therefore which position
     * maps to which id.
     */
    private void initListView(int titleIcon, String titleName, boolean hasPadding, int id) {
        PersonalItemEntity personalItemEntity = new PersonalItemEntity();
        personalItemEntity.setTitleIcon(titleIcon);
        personalItemEntity.setTitleName(titleName);
        personalItemEntity.setHasPadding(hasPadding);
        personalItemEntity.setId(id);
        personalItemEntities.add(personalItemEntity);
    }

    private void initContainer() {
        initListView(R.drawable.me_image_order, getString(R.string.personal_order), false, MY_SETTING_APPOINTMENT);
        initListView(R.drawable.me_image_message, getString(R.string.personal_message), false, MY_SETTING_MESSAGE);
        initListView(R.drawable.me_image_attention, getString(R.string.my_focus), true, MY_SETTING_FOCUS);
        initListView(R.drawable.me_image_usercenter, getString(R.string.personal_usercenter), true, MY_SETTING_HOMEPAGE);
        initListView(R.drawable.me_image_member, getString(R.string.personal_my_member), false, MY_SETTING_MEMBER);
        initListView(R.drawable.me_image_account, getString(R.string.personal_account), false, MY_SETTING_GUESSING);
        initListView(R.drawable.me_image_redbag_52, getString(R.string.personal_redbag), false, MY_SETTING_RED_PACKAGE);
        initListView(R.drawable.me_image_flow, getString(R.string.personal_flow), false, MY_SETTING_RED_FLOW);
        initListView(R.drawable.me_image_setup, getString(R.string.personal_setting), false, MY_SETTING_SETTINGS);

        mMineItemAdapter = new MineItemAdapter(getActivity(), personalItemEntities);
        // first_entrance defaults to true, so the home-page and focus badges show until something
        // stores false; the code here only reads it.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("first_entrance_name", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("first_entrance", true)) {
            mMineItemAdapter.setHomePageIndicator(true);
            mMineItemAdapter.setFocusIndicator(true);
        } else {
            mMineItemAdapter.setHomePageIndicator(false);
            mMineItemAdapter.setFocusIndicator(false);
        }
        UserCenter center = new UserCenter(getActivity());

        // The message badge is set only for a logged-in user; otherwise the adapter keeps its
        // default.
        if (center.isLogin()) {
            if (messageSharePre.getBoolean("new_message_indicator", false)) {
                mMineItemAdapter.setMessageIndicator(true);
            } else {
                mMineItemAdapter.setMessageIndicator(false);
            }
        }
        mListView.setAdapter(mMineItemAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                UserCenter center = new UserCenter(getActivity());
                // The switch uses the entry id, so reordering the initListView calls keeps each
                // row's behavior.
                switch (personalItemEntities.get(position).getId()) {
                    // Logged-in users open RssActivity; otherwise the login layout is shown and
                    // the login-analytics call records the source as MineFragment.
                    case MY_SETTING_APPOINTMENT:
                        if (center != null && center.isLogin()) {
                            getActivity().startActivity(new Intent().setClass(getActivity(), RssActivity.class));
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "MineFragment");
                        }
                        break;
                    case MY_SETTING_MESSAGE:
                        // The analytics event is sent before the login check, so it counts taps by
                        // logged-out users too.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("prod", "bbs");
                        hashMap.put("buttonname", "my_notification_entrance");
                        ORAnalyticUtil.SubmitEvent("my_notification_entrance", hashMap);
                        if (center != null && center.isLogin()) {
                            getActivity().startActivity(new Intent().setClass(getActivity(), MyMessageActivity.class));
                            // Clears the red indicator through Setting once the message screen is
                            // opened.
                            Setting.setRedIndicatorShow(getActivity(), false);
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "MineFragment");
                        }
                        break;
                    case MY_SETTING_HOMEPAGE:
                        if (center != null && center.isLogin()) {
                            // The home-page badge is cleared only when the user actually gets
                            // through to their own user center.
                            if (mMineItemAdapter != null) {
                                mMineItemAdapter.setHomePageIndicator(false);
                                mMineItemAdapter.notifyDataSetChanged();
                            }
                            Intent intent = new Intent().setClass(getActivity(), UserCenterActivity.class);
                            // The current user's id is passed as the uid to visit, along with the
                            // page of origin.
                            intent.putExtra("visite_usercenter_uid", center.getId());
                            intent.putExtra("page_from", "MineFragment");
                            getActivity().startActivity(intent);
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "MineFragment");
                        }
                        break;
                    case MY_SETTING_FOCUS:
                        // Focus needs no login; its badge is cleared and the screen opens
                        // directly.
                        if (mMineItemAdapter != null) {
                            mMineItemAdapter.setFocusIndicator(false);
                            mMineItemAdapter.notifyDataSetChanged();
                        }
                        Intent focusIntent = new Intent(getActivity(), MyFocusActivity.class);
                        startActivity(focusIntent);
                        break;
                    case MY_SETTING_SETTINGS:
                        getActivity().startActivity(new Intent().setClass(getActivity(), SettingLayerActivity.class));
                        break;
                    case MY_SETTING_MEMBER: // 会员特权
                        if (new UserCenter(getActivity()).isLogin()) {
                            Intent memberIntent = new Intent(getActivity(), MyMemberActivity.class);
                            startActivity(memberIntent);
                        } else {
                            // Unlike the other entries, member uses a login callback that
                            // continues to MyMemberActivity after a successful login, so the user
                            // does not tap again.
                            LoginService.addLetvLoginLayout(getActivity(), new LoginService.LetvLoginCallBack() {
                                @Override
                                public void success() {
                                    Intent memberIntent = new Intent(getActivity(), MyMemberActivity.class);
                                    startActivity(memberIntent);
                                }
                            });
                            new LoginService().loginAnalytics("", false, "", "MineFragment");
                        }
                        // Sent whatever the login state and after the branch, so logged-out taps
                        // are counted as well.
                        ORAnalyticUtil.SubmitEvent("myMemberEntrance");
                        break;
                    case MY_SETTING_RED_FLOW: // 流量包
                        if (center != null && center.isLogin()) {
                            // Logged-in users go through the FlowService singleton rather than an
                            // explicit Intent from here.
                            FlowService.getInstance().startMyFlow();
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "MineFragment");
                        }
                        ORAnalyticUtil.SubmitEvent("myMobileDataTrafficClick");
                        break;
                    case MY_SETTING_GUESSING: // 竞猜
                        if (new UserCenter(getActivity()).isLogin()) {
                            startActivity(MyAccountActivity.getCallingIntent(getActivity()));
                        } else {
                            // Guessing shows a toast instead of the login layout when logged out.
                            Toast.makeText(getActivity(), R.string.login_first, Toast.LENGTH_LONG).show();
                        }
                        ORAnalyticUtil.SubmitEvent("myQuizEntrance");
                        break;
                    case MY_SETTING_RED_PACKAGE: // 我的红包
                        if (new UserCenter(getActivity()).isLogin()) {
                            ORAnalyticUtil.SubmitEvent("myRedPackageExpose");
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // WebViewActivity gets SOURCE 1 and the red-bag title; the BigData
                            // report below runs only on this logged-in path.
                            intent.putExtra("SOURCE", 1);
                            intent.putExtra("title", getString(R.string.personal_redbag));
                            getActivity().startActivity(intent);
                            BigDataUtils.reportShowRegPackage("click_my_red_package", "18.3.1");
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "MineFragment");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        UserCenter userCenter = new UserCenter(getActivity());
        if(userCenter.isLogin()){
            // The token check runs only for a logged-in user, and its success acts only when a
            // header tap set isLoginBtnClicked. The flag is reset before the fetch, so a second
            // resume does not fetch again.
            LoginService.judgeLoginToken(getActivity(), new LoginService.JudgeLoginCallBack() {
                @Override
                public void success() {
                    if(isLoginBtnClicked) {
                        isLoginBtnClicked = false;
                        UserCenter userCenter = new UserCenter(getActivity());
                        // Passes the stored uid and SSO token; the final true is forwarded
                        // unchanged.
                        LoginService.getUserInfoByUid(getActivity(),userCenter.getId(),userCenter.getSSO_TOKEN(),true);
                    }
                }
            });
        }

        // Later resumes redraw the list so badge changes made elsewhere, such as
        // Setting.setRedIndicatorShow, are picked up.
        if (!isFristResume&&mMineItemAdapter!=null) {
            mMineItemAdapter.notifyDataSetChanged();
        }
            isFristResume=false;
        }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Header listeners are set again on each call; this just replaces the listeners on the
        // same views.
        initHeader();

        if(isFirst){
            isFirst = false;
            onLoginStatusChanged();
        }
    }

    private void initHeader(){

        // The name text opens the login layout after a network check. If the user is already
        // logged in, the static flag is set so the next onResume refetches the profile.
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtil.isNetworkAvailable(getActivity())){
                    ToastUtil.shortShow(getActivity(), getString(R.string.toast_no_net));
                }else{
                    if(new UserCenter(getContext()).isLogin()){
                        isLoginBtnClicked = true;
                    }
                    LoginService.addLetvLoginLayout(getActivity());
                    new LoginService().loginAnalytics("", false, "", "MineFragment");
                    ORAnalyticUtil.SubmitEvent("app.metab_name_click");
                }
            }
        });

        // Same behavior for a tap on the avatar.
        mBtnLoginPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtil.isNetworkAvailable(getActivity())){
                    ToastUtil.shortShow(getActivity(), getString(R.string.toast_no_net));
                }else {
                    if (new UserCenter(getContext()).isLogin()) {
                        isLoginBtnClicked = true;
                    }
                    LoginService.addLetvLoginLayout(getActivity());
                    new LoginService().loginAnalytics("", false, "", "MineFragment");
                    ORAnalyticUtil.SubmitEvent("app.metab_name_click");
                }
            }
        });

        // The VIP badge only shows an informational toast.
        mBtnLoginV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.shortShow(getActivity(), getString(R.string.toast_vip_user_system_upgrating));
            }
        });
    }

    public void onLoginStatusChanged(){
        // Public entry point that may be called when no view or activity exists; it then does
        // nothing.
        if(getView() == null || getActivity() == null){
            return;
        }
        UserCenter center = new UserCenter(getActivity());
        if (center.isLogin()) {
            // Runs comment login once, if LoginService reports it has not been done yet.
            if(!LoginService.isCommentLogin()){
                LoginService.commentLogin(getActivity(),null);
            }

            mBtnLogin.setText(Utils.formatString(center.getNickName()));
            String url = center.getUserIcon();
            mBtnLoginBg.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(url)) {
                mBtnLoginPic.setImageURI(Uri.parse(url));
                GenericDraweeHierarchy gdh = mBtnLoginPic.getHierarchy();
                // If the drawee hierarchy is null the method returns here, which skips the message
                // and signature visibility, loadData and refreshMemberUI for this call.
                if (gdh == null) return;
                RoundingParams lParams = gdh.getRoundingParams();
                // Draws the avatar as a circle with a grey border of width 3.0.
                lParams.setBorder(Color.parseColor("#999999"), 3.0f);
                lParams.setRoundAsCircle(true);
                gdh.setRoundingParams(lParams);
            } else {
                mBtnLoginPic.setImageResource(R.drawable.me_image_head);
            }

            login_message.setVisibility(View.VISIBLE);
            signContainer.setVisibility(View.VISIBLE);
            signContainer.setOnClickListener(this);
            // loadData is asynchronous, so refreshMemberUI first draws the header from member info
            // already held by UserCenter.
            loadData();
            refreshMemberUI();
        } else {
            login_message.setVisibility(View.GONE);
            txt_member_valid_date.setVisibility(View.GONE);
            mBtnLoginBg.setVisibility(View.VISIBLE);
            mBtnLoginV.setVisibility(View.GONE);
            mBtnLoginVPlaceHolder.setVisibility(View.GONE);
            // When logged out, the header shrinks to personal_head_height_nor; refreshMemberUI
            // restores personal_head_height on login.
            int heightNor = (int) getResources().getDimension(R.dimen.personal_head_height_nor);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, heightNor);
            personal_head_content.setLayoutParams(layoutParams);
            // Clearing the whole file drops the cached signature, so the next doInit shows the
            // default login_sign text.
            mSharePre.edit().clear().commit();
            mBtnLogin.setText(R.string.login);
            mBtnLoginPic.setImageResource(R.drawable.me_image_head);
            // INVISIBLE rather than GONE keeps the signature row's space in the layout.
            signContainer.setVisibility(View.INVISIBLE);

            if (mMineItemAdapter != null) {
                mMineItemAdapter.setMessageIndicator(false);
                mMineItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 监听个人资料改变
     * @param signText
     */
    public void onSignInfoChanged(String signText) {
        // Same guard as onLoginStatusChanged, for callers outside the view lifecycle.
        if(getView() == null || getActivity() == null){
            return;
        }
        // Empty or null text falls back to the default string, and the shown text and the cached
        // value are always written together.
        if (!TextUtils.isEmpty(signText)) {
            mSigntxt.setText(signText);
            mSharePre.edit().putString(LOGIN_SIGN_SHARE_KEY, signText).commit();
        } else {
            mSigntxt.setText(getString(R.string.login_sign));
            mSharePre.edit().putString(LOGIN_SIGN_SHARE_KEY, getString(R.string.login_sign)).commit();
        }
    }

    public void loadData() {
        UserCenter userCenter = new UserCenter(getActivity());
        // The token is inserted into the URL template and the uid is appended as a query
        // parameter, so the template must already contain a query string.
        String url = String.format(Constants.LeUrls.URL_GET_USER_INFOR, userCenter.getSSO_TOKEN());
        url = url + "&uid=" + userCenter.getId();
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("track", "REQUESTCODE_GET_USER_INFO");
        // Forced to come from the network as a GET; the "track" map is attached through
        // setPostParameters. The reply goes to success or mistake with REQUESTCODE_GET_USER_INFO.
        getNewTaskBuilder().setPath(url).setRequestCode(REQUESTCODE_GET_USER_INFO).
                setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET).setMethod(FProtocol.HttpMethod.GET).setPostParameters(mapParam).build().execute();
    }

    @Override
    public void success(int requestCode, String responseString) {
        super.success(requestCode, responseString);
        // Drops replies that arrive after the fragment is finished, so no views or preferences are
        // touched.
        if(isFinished()){
            return;
        }

        switch (requestCode) {
            case REQUESTCODE_GET_USER_INFO: {
                SignInfoEntity signInfoEntity = Dao.getSignInfo(responseString);
                // A null parse result or an empty self-description both reset the signature to the
                // default, both on screen and in the cache.
                if (signInfoEntity != null && !TextUtils.isEmpty(signInfoEntity.getSelfDesc())) {
                    mSigntxt.setText(signInfoEntity.getSelfDesc());
                    mSharePre.edit().putString(LOGIN_SIGN_SHARE_KEY, signInfoEntity.getSelfDesc()).commit();
                } else {
                    mSigntxt.setText(getString(R.string.login_sign));
                    mSharePre.edit().putString(LOGIN_SIGN_SHARE_KEY, getString(R.string.login_sign)).commit();
                }
            } break;
            case REQUESTCODE_GET_VIP_INFO: {
                VipInfoEntity entity = Dao.getVipInfo(responseString);
                // A null parse result leaves the stored member info and the header unchanged.
                if(entity != null){
                    new UserCenter(getActivity()).saveMemberInfo(entity);
                    refreshMemberUI();
                }
            } break;
            default:
                break;
        }
    }

    /**
     * vip信息发生变化
     */
    public void onPayInfoChanged(VipInfoEntity entity){
        // The entity argument is not read; refreshMemberUI reloads member state from LoginService
        // and UserCenter.
        if(getView() == null || getActivity() == null){
            return;
        }
        refreshMemberUI();
    }

    private void refreshMemberUI(){
        //设置vip用户有效期
        boolean isVip = LoginService.isVip(getActivity());
        UserCenter userCenter = new UserCenter(getActivity());
        String endTime = userCenter.getVipEndTime();
        // endTime is read as epoch milliseconds and formatted in the device's default time zone,
        // for example 86400000 gives 1970-01-02 in UTC. A non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        String formatTime = StringUtil.isEmpty(endTime) ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(endTime)));
        // Restores the taller header height that onLoginStatusChanged reduced on logout.
        int heightNor = (int) getResources().getDimension(R.dimen.personal_head_height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, heightNor);
        personal_head_content.setLayoutParams(layoutParams);
        mBtnLoginBg.setVisibility(View.GONE);
        String packageToString = userCenter.getRacePackageInfoToString(getActivity());
        // A non-VIP with package text sees that text. Otherwise the line is shown only for VIPs,
        // and its text is replaced only when a formatted end date exists, so an empty date leaves
        // the previous text in place.
        if(!isVip && !TextUtils.isEmpty(packageToString)) {
            txt_member_valid_date.setVisibility(View.VISIBLE);
            txt_member_valid_date.setText(packageToString);
        } else {
            txt_member_valid_date.setVisibility(isVip ? View.VISIBLE : View.GONE);
            if(!StringUtil.isEmpty(formatTime)) {
                txt_member_valid_date.setText(String.format(getString(R.string.member_valid_date), formatTime));
            }
        }
        //vip信息
        if(isVip) {
            mBtnLoginV.setBackgroundResource(R.drawable.member_ic_vip);
            mBtnLoginV.setVisibility(View.VISIBLE);
            mBtnLoginVPlaceHolder.setVisibility(View.INVISIBLE);
        }
        // For any logged-in user the badge view is made visible as well, and the placeholder is
        // hidden but keeps its space.
        if(userCenter.isLogin()) {
            mBtnLoginV.setVisibility(View.VISIBLE);
            mBtnLoginVPlaceHolder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String responseMsg) {
        super.mistake(requestCode, responseStatus, responseMsg);
        if(isFinished()){
            return;
        }
        // Every failed request is logged and any progress dialog is closed before the
        // request-specific handling.
        LogUtil.e("xxx", "error method resultDataMistake = " + requestCode + ": : responseStatus: : " + responseStatus + ": error " + responseMsg);
        closeProgressDialog();
        switch (requestCode) {
            // Only a failed VIP request redraws the header, from member info already cached; a
            // failed user-info request keeps the current signature.
            case REQUESTCODE_GET_VIP_INFO:
                refreshMemberUI();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view from its old container lets the next onCreateView return it
        // without an already-has-parent error.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView, matching the view and listener
        // being kept for the fragment's whole life.
        messageSharePre.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public void onClick(View v) {
        // Only the signature row uses this fragment as its click listener; it is registered in
        // onLoginStatusChanged for logged-in users.
        switch (v.getId()) {
            case R.id.personal_login_sign_container:
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("prod", "bbs");
                hashMap.put("buttonname", "my_profile_entrance");
                ORAnalyticUtil.SubmitEvent("my_profile_entrance", hashMap);

                Intent intent = new Intent(getActivity(), SignEditActivity.class);
                // Passes the currently shown signature text, which may be the default string, to
                // the edit screen.
                intent.putExtra(SignEditActivity.SIGNTEXT, mSigntxt.getText().toString());
                getActivity().startActivity(intent);
                break;
        }
    }
}
