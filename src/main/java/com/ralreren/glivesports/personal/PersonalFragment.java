/*
 * Builds the personal tab: a header showing login state, nickname, round avatar with a blurred
 * copy as background, signature and membership status, over a list of entries that open other
 * screens. onCreateView inflates the layout once, reads the stored signature, starts listening for
 * the message-dot preference and builds the list; onActivityCreated wires the header clicks and,
 * the first time only, runs onLoginStatusChanged. That method either fills the logged-in header
 * and requests user info through loadData, whose reply arrives in success, or resets the header
 * and wipes the stored signature. onSignInfoChanged, onPayInfoChanged and onLoginStatusChanged can
 * be called from outside and return early when the view or activity is gone. The preference
 * listener registered in doInit is released in onDestroy.
 */
package com.ralreren.glivesports.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.bigdata.utils.BigDataUtils;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.community.message.MyMessageActivity;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.VipInfoEntity;
import com.ralreren.glivesports.focus.ui.MyFocusActivity;
import com.ralreren.glivesports.member.ui.MyMemberActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.adapter.PersonalItemAdapter;
import com.ralreren.glivesports.personal.entity.PersonalItemEntity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.personal.setting.SettingLayerActivity;
import com.ralreren.glivesports.personal.sign.SignEditActivity;
import com.ralreren.glivesports.personal.sign.SignInfoEntity;
import com.ralreren.glivesports.rss.ui.RssActivity;
import com.ralreren.glivesports.services.FlowService;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.MemberService;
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

/**
 * The View.OnClickListener part serves only the signature row, which onLoginStatusChanged
 * registers with this fragment; other header views get their own anonymous listeners.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes route network replies through the switch statements in success and mistake.
     */
    public static final int REQUESTCODE_GET_USER_INFO = 1; // 获取用户信息
    /**
     * A reply under this code is parsed into a VipInfoEntity, saved through UserCenter and shown
     * by refreshMemberUI; a failure under it also calls refreshMemberUI so the header reflects
     * whatever member state is already stored.
     */
    private static final int REQUESTCODE_GET_VIP_INFO = 2;// 获取VIP信息

    /**
     * Preferences file holding only the signature under LOGIN_SIGN_SHARE_KEY; the logged-out
     * branch of onLoginStatusChanged clears the whole file.
     */
    private SharedPreferences mSharePre;
    public static final String LOGIN_SIGN_SHARE = "login_sign_share";
    public static final String LOGIN_SIGN_SHARE_KEY = "login_sign_share_key";
    /**
     * Signature read once in doInit, falling back to R.string.login_sign when nothing has been
     * stored yet.
     */
    private String mSignDefualt;

    /**
     * Inflated only on the first onCreateView and returned on later calls, so the injected views,
     * list entries and adapter survive while the fragment instance lives; onDestroyView detaches
     * it from its old parent so it can be attached again.
     */
    private View rootView;
    /**
     * Lets onActivityCreated run onLoginStatusChanged automatically only once; later header
     * updates depend on outside callers.
     */
    private boolean isFirst = true;
    public static String SIGN_EDITE = "sign_edit";
    /**
     * Page id passed to MemberService.addMemberLayout by both member buttons.
     */
    public static String PERSONAL_PAGEID = "pageMy";

    /**
     * Container shown only in the logged-in branch of onLoginStatusChanged and hidden when logged
     * out.
     */
    @ViewInject(R.id.login_message)
    private View login_message;

    // 会员按钮
    @ViewInject(R.id.btn_buy_member)
    private TextView btn_buy_member;

    //立即续费
    @ViewInject(R.id.btn_renew_member)
    private TextView btn_renew_member;
    /**
     * Shows either race package text or the VIP valid-until date, as chosen in refreshMemberUI.
     */
    @ViewInject(R.id.txt_member_valid_date)
    private TextView txt_member_valid_date;

    /**
     * Badge that refreshMemberUI shows for VIP users; only the logged-out branch hides it again.
     */
    @ViewInject(R.id.personal_login_tx_v)
    private ImageView mBtnLoginV;
    /**
     * Header background area, made visible when logged in and by refreshMemberUI, and hidden when
     * logged out.
     */
    @ViewInject(R.id.personal_head_content_login)
    private View mBtnLoginBg;

    // 我的头像
    @ViewInject(R.id.personal_ic_portrait)
    private SimpleDraweeView mBtnLoginPic;
    /**
     * Receives the blurred copy of the avatar produced in onLoginStatusChanged.
     */
    @ViewInject(R.id.personal_head_content_login_pic)
    SimpleDraweeView mBtnLoginBgPic;

    // 昵称
    @ViewInject(R.id.personal_login_tx)
    private TextView mBtnLogin;

    // 签名
    @ViewInject(R.id.personal_login_sign)
    private TextView mSigntxt;

    /**
     * Header whose height is set from R.dimen.personal_head_height in refreshMemberUI and from
     * R.dimen.personal_head_height_nor when logged out.
     */
    @ViewInject(R.id.personal_head_content)
    private View personal_head_content;

    /**
     * List of entries built in initContainer; clicks are resolved by the entry's id, not its
     * position.
     */
    @ViewInject(R.id.personal_setting_container)

    private ListView listView;
    /**
     * Ids stored in each PersonalItemEntity; the item click handler switches on the id of the
     * entity at the clicked position, so the display order in initContainer can change without
     * touching the click logic.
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

    PersonalItemAdapter personalItemAdapter;

    /**
     * Preferences file "settting_sp" whose boolean "new_message_indicator" drives the red dot on
     * the message entry.
     */
    private SharedPreferences messageSharePre;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; without
     * this strong reference the listener could be collected and stop firing, and onDestroy needs
     * the same instance to unregister it.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;

    /**
     * Entries in display order, filled once by initContainer; the adapter and the click handler
     * both read this same list.
     */
    List<PersonalItemEntity> personalItemEntities = new ArrayList<>();

    @ViewInject(R.id.personal_login_sign_container)
    private View signContainer;

    /**
     * Static, so it outlives the fragment instance: set when an already logged-in user taps the
     * nickname or avatar, and consumed in onResume after a valid token check to re-fetch user
     * info.
     */
    static boolean isLoginBtnClicked = false;

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // Later calls skip this block, so doInit and initContainer run only once per instance and
        // never add duplicate list entries or a second preference listener; the analytics event
        // below still fires on every call.
        if (rootView == null) {
            // Inflated without a parent so the fragment manager attaches it; onDestroyView relies
            // on getParent to detach it later.
            rootView = pInflater.inflate(R.layout.personal_tab, null);
            ViewInjectUtils.inject(this, rootView);
            doInit();
            initContainer();
        }
        ORAnalyticUtil.SubmitEvent("app.metab");
        return rootView;
    }

    private void doInit() {
        mSharePre = getActivity().getSharedPreferences(LOGIN_SIGN_SHARE, Context.MODE_PRIVATE);
        // getString supplies the default text used when no signature has been stored.
        mSignDefualt = mSharePre.getString(LOGIN_SIGN_SHARE_KEY, getString(R.string.login_sign));
        mSigntxt.setText(mSignDefualt);

        messageSharePre = getActivity().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);

        // Reacts only to the "new_message_indicator" key and only while logged in: the stored
        // boolean is mirrored into the adapter and the list redrawn. While logged out changes are
        // ignored, and onLoginStatusChanged clears the dot itself.
        onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key.equals("new_message_indicator") && new UserCenter(getActivity()).isLogin()) {
                    if (sharedPreferences.getBoolean("new_message_indicator", false)) {
                        if (personalItemAdapter != null) {
                            personalItemAdapter.setMessageIndicator(true);
                        }
                    } else {
                        if (personalItemAdapter != null) {
                            personalItemAdapter.setMessageIndicator(false);
                        }
                    }
                    if (personalItemAdapter != null) {
                        personalItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Registration stays active until onDestroy, so the dot updates even while the tab is not
        // visible.
        messageSharePre.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

    }

    /**
     * Appends one entry; the order of calls in initContainer is the order shown in the list.
     */
    private void initListView(int icon, String name, boolean hasPadding, int id) {
        PersonalItemEntity personalItemEntity = new PersonalItemEntity();
        personalItemEntity.setTitleIcon(icon);
        personalItemEntity.setTitleName(name);
        personalItemEntity.setHasPadding(hasPadding);
        personalItemEntity.setId(id);
        personalItemEntities.add(personalItemEntity);
    }

    /**
     * Builds the eight list entries, creates the adapter and sets its initial red dots before
     * attaching it, then installs the click handler.
     */
    private void initContainer() {
        initListView(R.drawable.me_image_order, getString(R.string.personal_order), false, MY_SETTING_APPOINTMENT);
        initListView(R.drawable.me_image_message, getString(R.string.personal_message), false, MY_SETTING_MESSAGE);
        initListView(R.drawable.me_image_attention, getString(R.string.my_focus), true, MY_SETTING_FOCUS);
        initListView(R.drawable.me_image_usercenter, getString(R.string.personal_usercenter), true, MY_SETTING_HOMEPAGE);
        initListView(R.drawable.me_image_member, getString(R.string.personal_my_member), false, MY_SETTING_MEMBER);
        initListView(R.drawable.me_image_account, getString(R.string.personal_account), false, MY_SETTING_GUESSING);
        initListView(R.drawable.me_image_redbag_52, getString(R.string.personal_redbag), false, MY_SETTING_RED_PACKAGE);
        initListView(R.drawable.me_image_setup, getString(R.string.personal_setting), false, MY_SETTING_SETTINGS);

        personalItemAdapter = new PersonalItemAdapter(getActivity(), personalItemEntities);
        // "first_entrance" defaults to true when never written, so on a fresh install the home
        // page and focus entries both show a dot; this fragment only reads the flag and clears the
        // dots in the adapter when those entries are opened.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("first_entrance_name", Context.MODE_PRIVATE);
        boolean isFirstUse = sharedPreferences.getBoolean("first_entrance", true);
        if (isFirstUse) {
            personalItemAdapter.setHomePageIndicator(true);
            personalItemAdapter.setFocusIndicator(true);
        } else {
            personalItemAdapter.setHomePageIndicator(false);
            personalItemAdapter.setFocusIndicator(false);
        }
        // The message dot is set only when logged in; otherwise the adapter keeps its own default.
        if (new UserCenter(getActivity()).isLogin()) {
            if (messageSharePre.getBoolean("new_message_indicator", false)) {
                personalItemAdapter.setMessageIndicator(true);
            } else {
                personalItemAdapter.setMessageIndicator(false);
            }
        }
        listView.setAdapter(personalItemAdapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // A new UserCenter per click so the login check sees the current state rather than
                // a cached one.
                UserCenter mUserCenter = new UserCenter(getActivity());
                switch (personalItemEntities.get(position).getId()) {
                    // Entries that need login follow one pattern: open the screen when logged in,
                    // otherwise show the login layout and report a login analytics event with the
                    // source "PersonalFragment".
                    case MY_SETTING_APPOINTMENT: //  订阅
                        if (mUserCenter != null && mUserCenter.isLogin()) {
                            getActivity().startActivity(new Intent().setClass(getActivity(), RssActivity.class));
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "PersonalFragment");
                        }
                        break;
                    case MY_SETTING_MESSAGE:// 我的消息
                        HashMap<String, String> mobclickAgentMap = new HashMap<>();
                        mobclickAgentMap.put("prod", "bbs");
                        mobclickAgentMap.put("buttonname", "my_notification_entrance");
                        ORAnalyticUtil.SubmitEvent("my_notification_entrance", mobclickAgentMap); // 消息小红点的统计

                        if (mUserCenter != null && mUserCenter.isLogin()) {
                            getActivity().startActivity(new Intent().setClass(getActivity(), MyMessageActivity.class));
                            // Clears the stored red-dot flag after opening the message screen.
                            Setting.setRedIndicatorShow(getActivity(), false);
                            //消除消息显示小红点
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "PersonalFragment");
                        }
                        break;
                    case MY_SETTING_HOMEPAGE:// 个人主页
                        if (mUserCenter != null && mUserCenter.isLogin()) {
                            // The home page dot is cleared only in the adapter, after a logged-in
                            // visit.
                            if (personalItemAdapter != null) {
                                personalItemAdapter.setHomePageIndicator(false);
                                personalItemAdapter.notifyDataSetChanged();
                            }
                            Intent intent = new Intent().setClass(getActivity(), UserCenterActivity.class);
                            intent.putExtra("visite_usercenter_uid", mUserCenter.getId());
                            intent.putExtra("page_from", "PersonalFragment");
                            getActivity().startActivity(intent);
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "PersonalFragment");
                        }
                        break;
                    // Unlike the other entries, the login layout here gets a callback that opens
                    // the member screen once login succeeds; the entrance event is submitted
                    // whether or not the user was logged in.
                    case MY_SETTING_MEMBER:// 会员功能
                        if (new UserCenter(getActivity()).isLogin()) {
                            Intent intent = new Intent(getActivity(), MyMemberActivity.class);
                            startActivity(intent);
                        } else {
                            LoginService.addLetvLoginLayout(getActivity(), new LoginService.LetvLoginCallBack() {
                                @Override
                                public void success() {
                                    Intent intent = new Intent(getActivity(), MyMemberActivity.class);
                                    startActivity(intent);
                                }
                            });
                            new LoginService().loginAnalytics("", false, "", "PersonalFragment");
                        }
                        ORAnalyticUtil.SubmitEvent("myMemberEntrance");
                        break;
                    // Opens without any login check and clears the focus dot first.
                    case MY_SETTING_FOCUS:// 我的关注
                        if (personalItemAdapter != null) {
                            personalItemAdapter.setFocusIndicator(false);
                            personalItemAdapter.notifyDataSetChanged();
                        }
                        startActivity(new Intent(getActivity(), MyFocusActivity.class));
                        break;
                    // When logged out this entry only shows a toast; it does not open the login
                    // layout.
                    case MY_SETTING_GUESSING: // 账户   我的竞猜
                        if (new UserCenter(getActivity()).isLogin()) {
                            startActivity(MyAccountActivity.getCallingIntent(getActivity()));
                        } else {
                            Toast.makeText(getActivity(), R.string.login_first, Toast.LENGTH_LONG).show();
                        }
                        ORAnalyticUtil.SubmitEvent("myQuizEntrance");
                        break;
                    case MY_SETTING_RED_PACKAGE: // 红包
                        if (new UserCenter(getActivity()).isLogin()) {
                            ORAnalyticUtil.SubmitEvent("myRedPackageExpose");
                            // Web view opened with SOURCE 1 and the red-bag title; the exposure
                            // and click reports are sent only on the logged-in path.
                            Intent intentRedBag = new Intent(getActivity(), WebViewActivity.class);
                            intentRedBag.putExtra("SOURCE", 1);
                            intentRedBag.putExtra("title", getString(R.string.personal_redbag));
                            getActivity().startActivity(intentRedBag);
                            BigDataUtils.reportShowRegPackage("click_my_red_package", "18.3.1");
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "PersonalFragment");
                        }
                        break;
                    case MY_SETTING_RED_FLOW:// 流量
                        if (mUserCenter != null && mUserCenter.isLogin()) {
                            FlowService.getInstance().startMyFlow();
                        } else {
                            LoginService.addLetvLoginLayout(getActivity());
                            new LoginService().loginAnalytics("", false, "", "PersonalFragment");
                        }
                        ORAnalyticUtil.SubmitEvent("myMobileDataTrafficClick");
                        break;
                    // Settings opens without a login check.
                    case MY_SETTING_SETTINGS: // 设置
                        getActivity().startActivity(new Intent().setClass(getActivity(), SettingLayerActivity.class));
                        break;
                }
            }
        });
    }


    //首次 resume 不做刷新处理
    private boolean isFristResume = true;

    /**
     * When logged in, the token is checked first; only if it is valid and a header tap set
     * isLoginBtnClicked is user info re-fetched by uid and SSO token, and the flag is reset so one
     * tap triggers one fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (new UserCenter(getActivity()).isLogin()) {
            LoginService.judgeLoginToken(getActivity(), new LoginService.JudgeLoginCallBack() {
                @Override
                public void success() {
                    if (isLoginBtnClicked) {
                        isLoginBtnClicked = false;
                        UserCenter userCenter = new UserCenter(getActivity());
                        LoginService.getUserInfoByUid(getActivity(), userCenter.getId(), userCenter.getSSO_TOKEN(), true);
                    }
                }
            });
        }

//        否则单纯返回Resume 的时候调用adapter 的刷新操作 —— 不重新BaseAdapter
        if (!isFristResume) {
            // On later resumes the list is only redrawn so dots changed while away show up; the
            // adapter and entries are not rebuilt.
            if (personalItemAdapter != null) {
                personalItemAdapter.notifyDataSetChanged();
            }
        }
        isFristResume = false;
    }

    /**
     * initHeader runs on every call and just re-sets click listeners on the reused views;
     * onLoginStatusChanged runs here only the first time.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHeader();
        if (isFirst) {
            isFirst = false;
            onLoginStatusChanged();
        }
    }

    /**
     * The nickname and avatar get identical handlers: without network a toast is shown and nothing
     * else happens; otherwise the login layout opens and analytics are reported.
     */
    private void initHeader() {
        // 登陆
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.shortShow(getActivity(), getString(R.string.toast_no_net));
                } else {
                    // The flag is set only for a user who is already logged in, so the onResume
                    // re-fetch applies to that user; the login layout is shown in both cases.
                    if (new UserCenter(getContext()).isLogin()) {
                        isLoginBtnClicked = true;
                    }
                    LoginService.addLetvLoginLayout(getActivity());
                    new LoginService().loginAnalytics("", false, "", "PersonalFragment");
                    ORAnalyticUtil.SubmitEvent("app.metab_name_click");

                }
            }
        });

        mBtnLoginPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.shortShow(getActivity(), getString(R.string.toast_no_net));
                } else {
                    if (new UserCenter(getContext()).isLogin()) {
                        isLoginBtnClicked = true;
                    }
                    LoginService.addLetvLoginLayout(getActivity());
                    new LoginService().loginAnalytics("", false, "", "PersonalFragment");
                    ORAnalyticUtil.SubmitEvent("app.metab_name_click");
                }
            }
        });
    }

    public void onLoginStatusChanged() {

        // Returns when called after the view is torn down or before it is attached, because every
        // step below touches views or the activity.
        if (getView() == null || getActivity() == null)
            return;

        UserCenter user = new UserCenter(getActivity());
        if (user.isLogin()) {
            // Starts the comment login once per session when it is not already active.
            if (!LoginService.isCommentLogin()) {
                LoginService.commentLogin(getActivity(), null);
            }
            /*用户昵称*/
            mBtnLogin.setText(Utils.formatString(user.getNickName()));
            /*用户头像*/
            String icon = user.getUserIcon();
            mBtnLoginBg.setVisibility(View.VISIBLE);

            // With an icon URL the avatar loads directly, and the same image is fetched as a
            // decoded bitmap to build the blurred background; without one both views fall back to
            // the default head drawable.
            if (!StringUtil.isEmpty(icon)) {
                mBtnLoginPic.setImageURI(Uri.parse(icon));

                //毛玻璃高斯模糊效果的头像
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon)).setProgressiveRenderingEnabled(true);
                ImageRequest request = builder.build();

                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
                // The subscriber runs on CallerThreadExecutor, so the callback may arrive off the
                // main thread; the blur is done inside the callback, where the pipeline's bitmap
                // is still valid, and the result is posted to the view to be set on the UI thread.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        final Bitmap bitmap1 = GroupContentActivity.fastblur(bitmap, 0.8f, 10);
                        mBtnLoginBgPic.post(new Runnable() {
                            @Override
                            public void run() {
                                mBtnLoginBgPic.setImageBitmap(bitmap1);
                            }
                        });
                    }

                    @Override
                    protected void onFailureImpl(DataSource dataSource) {
                        LogUtil.d("cchen", "zzzzzonFailureImplzzzzzzzzzzz " + dataSource);
                    }
                }, CallerThreadExecutor.getInstance());

                // A null hierarchy returns from the whole method, which also skips the visibility
                // changes, loadData and refreshMemberUI below.
                GenericDraweeHierarchy hierarchy = mBtnLoginPic.getHierarchy();
                if (hierarchy == null) {
                    return;
                }

                // Turns the avatar into a circle with a 3-pixel white border.
                RoundingParams roundingParams = hierarchy.getRoundingParams();
                roundingParams.setBorder(Color.parseColor("#ffffff"), 3);
                roundingParams.setRoundAsCircle(true);
                hierarchy.setRoundingParams(roundingParams);

            } else {
                mBtnLoginPic.setImageResource(R.drawable.me_image_head);
                mBtnLoginBgPic.setImageResource(R.drawable.me_image_head);
            }

            // Logged-in header: message area and signature row become visible and the signature
            // row gets this fragment as click listener.
            login_message.setVisibility(View.VISIBLE);
            signContainer.setVisibility(View.VISIBLE);
            signContainer.setOnClickListener(this);

            /*初始化个人详情*/
            loadData();

            /*刷新会员UI展示*/
            refreshMemberUI();

        } else {
            // Logged-out branch hides every member view, the background and the V badge, and drops
            // the header back to its normal height.
            login_message.setVisibility(View.GONE);

            /*会员中心*/
            btn_buy_member.setVisibility(View.GONE);
            btn_renew_member.setVisibility(View.GONE);
            txt_member_valid_date.setVisibility(View.GONE);

            /*登录头像背景*/
            mBtnLoginBg.setVisibility(View.GONE);

            /*V 标识*/
            mBtnLoginV.setVisibility(View.GONE);

            /*头部高度*/
            int height = (int) getResources().getDimension(R.dimen.personal_head_height_nor);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
            personal_head_content.setLayoutParams(layoutParams);

            mBtnLoginBg.setVisibility(View.GONE);


            /*清空一切设置相关的内容*/
            mSharePre.edit().clear().commit();
            // With the stored signature wiped, the header falls back to the login label and
            // default avatar; the signature row is INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            mBtnLogin.setText(R.string.login);
            mBtnLoginPic.setImageResource(R.drawable.me_image_head);
            signContainer.setVisibility(View.INVISIBLE);
            // Clears the message dot, since the preference listener ignores changes while logged
            // out.
            if (personalItemAdapter != null) {
                personalItemAdapter.setMessageIndicator(false);
                personalItemAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * A non-empty signature is shown and stored; null or empty stores and shows the default
     * string, so the next doInit reads the same text.
     */
    public void onSignInfoChanged(String sign) {
        if (getView() == null || getActivity() == null)
            return;
        if (!TextUtils.isEmpty(sign)) {
            mSigntxt.setText(sign);
            mSharePre.edit().putString(LOGIN_SIGN_SHARE_KEY, sign).commit();
        } else {
            mSigntxt.setText(getString(com.ralreren.glivesports.R.string.login_sign));
            mSharePre.edit().putString(LOGIN_SIGN_SHARE_KEY, getString(R.string.login_sign)).commit();
        }
    }

    /**
     * Sends a network-only GET for user info with the SSO token formatted into the URL; the reply
     * is handled under REQUESTCODE_GET_USER_INFO in success or mistake.
     */
    public void loadData() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("track", "REQUESTCODE_GET_USER_INFO");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_USER_INFOR, new UserCenter(getActivity()).getSSO_TOKEN()))
                .setRequestCode(REQUESTCODE_GET_USER_INFO)
                .setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_FROM_NET)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .build().execute();
    }

    @Override
    public void success(int requestCode, String response) {
        // The base class handles the response first, then this switch applies it by request code.
        super.success(requestCode, response);
        switch (requestCode) {

            case REQUESTCODE_GET_USER_INFO:
                // A missing entity or empty self description falls back to the default signature;
                // either way the shown text is stored so it persists to the next launch.
                SignInfoEntity info = Dao.getSignInfo(response);
                if (info != null && !TextUtils.isEmpty(info.getSelfDesc())) {
                    mSigntxt.setText(info.getSelfDesc());
                    mSharePre.edit().putString(LOGIN_SIGN_SHARE_KEY, info.getSelfDesc()).commit();
                } else {
                    mSigntxt.setText(getString(R.string.login_sign));
                    mSharePre.edit().putString(LOGIN_SIGN_SHARE_KEY, getString(R.string.login_sign)).commit();
                }
                break;

            case REQUESTCODE_GET_VIP_INFO:
                VipInfoEntity entity = Dao.getVipInfo(response);
                if (entity != null) {
                    new UserCenter(getActivity()).saveMemberInfo(entity);

                    /*刷新会员UI*/
                    refreshMemberUI();
                }

                break;

        }
    }

    /**
     * The member UI is rebuilt from what LoginService and UserCenter hold, after the same view and
     * activity guard used by the other public callbacks.
     */
    public void onPayInfoChanged(VipInfoEntity entity) {
        if (getView() == null || getActivity() == null)
            return;

        /*刷新会员UI*/
        refreshMemberUI();

    }

    /**
     * 刷新会员相关UI
     */
    private void refreshMemberUI() {

        boolean isVip = LoginService.isVip(getActivity());

        UserCenter userCenter = new UserCenter(getActivity());
        // The end time is a string of epoch milliseconds; for example "86400000" becomes
        // 1970-01-02 in a UTC default zone. A non-numeric value makes Long.parseLong throw
        // NumberFormatException, which this method does not catch.
        String timeLong = userCenter.getVipEndTime();
        String validDate = "";

        if (!StringUtil.isEmpty(timeLong)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            validDate = sdf.format(new Date(Long.parseLong(timeLong)));
        }

        // Any member refresh switches the header to the taller height and shows the background,
        // undoing the logged-out layout.
        int height = (int) getResources().getDimension(R.dimen.personal_head_height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        personal_head_content.setLayoutParams(layoutParams);
        mBtnLoginBg.setVisibility(View.VISIBLE);

        /*立即开通*/
        btn_buy_member.setVisibility(isVip ? View.GONE : View.VISIBLE);

        /*立即续费*/
        btn_renew_member.setVisibility(isVip ? View.VISIBLE : View.GONE);
        // Both buttons open the same member layout and report the same cashier exposure; each
        // refresh replaces the previous listeners.
        btn_buy_member.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MemberService.getInstance().addMemberLayout(getActivity(), PERSONAL_PAGEID);
                MemberService.getInstance().memberCashierExposeReport(PersonalFragment.class.getSimpleName(), "12");
            }
        });

        btn_renew_member.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MemberService.getInstance().addMemberLayout(getActivity(), PERSONAL_PAGEID);
                MemberService.getInstance().memberCashierExposeReport(PersonalFragment.class.getSimpleName(), "12");
            }
        });

        /*赛事包文案*/
        String pkgInfoToString = userCenter.getRacePackageInfoToString(getActivity());
        // Non-VIP users with race package text see that text; otherwise the line shows only for
        // VIP users, and its text is replaced only when a valid date was formatted, so an empty
        // end time leaves the previous text in place.
        if (!isVip && !TextUtils.isEmpty(pkgInfoToString)) {
            txt_member_valid_date.setVisibility(View.VISIBLE);
            txt_member_valid_date.setText(pkgInfoToString);
        } else {
            txt_member_valid_date.setVisibility(isVip ? View.VISIBLE : View.GONE);
            if (!StringUtil.isEmpty(validDate)) {
                txt_member_valid_date.setText(String.format(getString(R.string.member_valid_date), validDate));
            }
        }


        // The badge is only turned on here; hiding it happens in the logged-out branch.
        if (isVip) {
            mBtnLoginV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String error) {
        super.mistake(requestCode, responseStatus, error);
        // Every failure is logged and the progress dialog closed before the per-request handling
        // below.
        LogUtil.e("xxx", "error method resultDataMistake = " + requestCode + ": : responseStatus: : " + responseStatus
                + ": error " + error);
        closeProgressDialog();
        switch (requestCode) {

            // A failed user-info request leaves the signature showing its current text.
            case REQUESTCODE_GET_USER_INFO:
                break;
            case REQUESTCODE_GET_VIP_INFO:

                /*刷新会员UI*/
                refreshMemberUI();
                break;
        }
    }

    /**
     * 将复用的rootView从父布局中移除
     */
    @Override
    public void onDestroyView() {
        // Because rootView is reused, it must be removed from its old parent; attaching a view
        // that still has a parent makes addView throw IllegalStateException on the next
        // onCreateView.
        super.onDestroyView();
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
        // Uses the same listener instance kept in the field; registration happened once in doInit.
        messageSharePre.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reports the profile entrance event and opens the signature editor with the text
            // currently shown, which may be the default string.
            case R.id.personal_login_sign_container: // 跳转到签名编辑页面
                HashMap<String, String> signMap;
                signMap = new HashMap();
                signMap.put("prod", "bbs");
                signMap.put("buttonname", "my_profile_entrance");
                String mobKey = "my_profile_entrance";
                ORAnalyticUtil.SubmitEvent(mobKey, signMap);
                Intent intent2 = new Intent(getActivity(), SignEditActivity.class);
                intent2.putExtra(SignEditActivity.SIGNTEXT, mSigntxt.getText().toString());
                getActivity().startActivity(intent2);
                break;


        }
    }
}
