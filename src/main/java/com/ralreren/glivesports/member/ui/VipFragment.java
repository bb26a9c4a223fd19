/*
 * Builds a scrollable member page from a list of typed modules fetched over the network.
 * onActivityCreated and pull-to-refresh both call loadData. success parses the reply into mData,
 * and bindData walks it, inflating one child per module into content_container according to mType;
 * a type 9 module instead fills the separate activity_area banner. mistake falls back to built-in
 * default modules only when nothing has loaded yet. The user-center and package modules remember
 * where their views sit so changeLoginStatus can rebind them in place, and reservation modules
 * register observers with RssService that are dropped before each rebind and on destroy.
 */
package com.ralreren.glivesports.member.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.baseadapter.BaseAdapterType;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.fresco.FrescoHelper;
import com.ralreren.glivesports.member.MemberConstants;
import com.ralreren.glivesports.member.entity.MemberVipData;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.FullLinearLayoutManager;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.TagJumpUtils;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * 会员主页
 */
@Deprecated
public class VipFragment extends BaseFragment {

    /**
     * Page id passed as the source page to race detail navigation and to the exclusive list
     * adapter.
     */
    public static final String MemberPageId = "pageMember";

    /**
     * Request code attached to the member data request built in loadData.
     */
    public final static int REQUEST_MEMBER_TAB_DATA = 1;

    /**
     * Pull-to-refresh wrapper around the module list; success and mistake both end its refresh
     * indicator.
     */
    private PullToRefreshScrollView vip_tab_container;
    /**
     * Vertical container that receives one inflated child per displayed module; it is cleared
     * before each rebind.
     */
    private LinearLayout content_container;
    /**
     * Banner outside the module list. It is shown only for a type 9 module that has both an image
     * and a URL and was not dismissed within the last day.
     */
    private View activity_area;
    /**
     * Index into mData, not a child index, of the last type 0 module seen by bindData;
     * changeLoginStatus reads it.
     */
    private int userCenterViewPosition;

    /**
     * Index into mData of the last type 1 package module; it is set and read the same way as
     * userCenterViewPosition.
     */
    private int packageViewPosition;

    /**
     * Cached root view, reused when the fragment's view is recreated, so inflation and listener
     * setup happen once per instance.
     */
    private View rootView;

    /**
     * Source of the login, VIP and avatar state read whenever the user-center and package modules
     * are bound.
     */
    private UserCenter userCenter;

    /**
     * Stays true until the first onResume that happens while the fragment is visible. Until then
     * setUserVisibleHint reports no exposure events.
     */
    private boolean isFristResume=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the same rootView, so views and
        // listeners are not set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vip_new, null);
            vip_tab_container = (PullToRefreshScrollView) rootView.findViewById(R.id.vip_tab_container);
            content_container = (LinearLayout) rootView.findViewById(R.id.content_container);
            activity_area =  rootView.findViewById(R.id.activity_area);
            // Must run while the fragment is attached, because it reads preferences through
            // getActivity().
            scoreListener();
            userCenter = new UserCenter(getContext());

            vip_tab_container.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // A pull reloads without the progress dialog; the indicator is stopped in
                    // success or mistake.
                    loadData();
                }
            });
            vip_tab_container.setFocusable(true);
            vip_tab_container.requestFocus();
            vip_tab_container.setFocusableInTouchMode(true);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress dialog opened here is closed by success or mistake, whichever handles the
        // reply.
        showProgressDialog();
        loadData();
    }

    /**
     * Preferences file watched for setting changes. It is registered in scoreListener and
     * unregistered in onDestroy.
     */
    SharedPreferences sp;

    private void scoreListener() {
        sp = getActivity().getSharedPreferences("settting_sp", getActivity().MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("setting_key_scoreNotification".equals(key)) {
            }
            if ("setting_key_easyNotification".equals(key)) {
            }
        }
    };


    /**
     * Rebinds the existing user-center and package views for the current login state without
     * reloading. Precondition: a load has finished so mData is set, and it runs on the main thread
     * because it touches views. The saved mData index picks the module, and that module's
     * viewInParentPosition locates its view. The two numbers differ when a type 9 module comes
     * earlier, because type 9 adds no child.
     */
    public void changeLoginStatus() {
        refreshUserCenterUI(R.layout.member_vip_usercenter_item_layout, mData.get(userCenterViewPosition), true);
        refreshPackageUI(R.layout.member_vip_type_package_item_layout, mData.get(packageViewPosition), true);
    }


    /**
     * Builds the request URL from the SSO token of a UserCenter created fresh on each call;
     * success or mistake handles the reply.
     */
    private void loadData() {
        getNewTaskBuilder().setPath(MemberConstants.getMemberVipFragmentUrl(new UserCenter(getActivity()).getSSO_TOKEN())).setRequestCode(REQUEST_MEMBER_TAB_DATA).
                setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume while visible clears isFristResume, which turns on exposure reporting
        // in setUserVisibleHint.
        if(getUserVisibleHint()){
            isFristResume=false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当视图会员模块曝光时上报
        if(!isFristResume){
            if(null != mData){
                for(int i=0;i<mData.size();i++){
                    if(!TextUtils.isEmpty(mData.get(i).endTime)){
                        ORAnalyticUtil.SubmitEvent("memberModuleExpose", "pageid", mData.get(i).endTime);
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the preference listener and removes the RssService observers, so the shared
        // service keeps no references to this fragment's adapters.
        sp.unregisterOnSharedPreferenceChangeListener(listener);
        removeAllObservers();
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        vip_tab_container.onRefreshComplete();
        // Old module views and observers are cleared first, because bindData appends children and
        // re-registers reservation observers. Without this step, each refresh would stack
        // duplicates.
        content_container.removeAllViews();
        removeAllObservers();
        // mData is replaced as a whole. The saved module positions refer to the previous list
        // until bindData sets them again.
        mData = MemberVipData.parse(result);
        bindData();
    }

    private List<MemberVipData> mData;

    private void bindData() {
        // Stays false unless a type 9 module appears; if none does, the banner is hidden after the
        // loop.
        boolean needShowActivityView = false;
        for (int i = 0; i < mData.size(); i++) {
            MemberVipData data = mData.get(i);
            // Records the child index this entry's view will take in content_container.
            // changeLoginStatus later uses it when refreshing the user-center and package sections.
            data.viewInParentPosition = content_container.getChildCount();
            // Exposure is reported for each module that has an endTime, except type 9. A type 9
            // module's event is sent by needShowActivityView, and only when the banner is
            // eligible.
            if (!TextUtils.isEmpty(data.endTime) && data.mType != 9) {
                ORAnalyticUtil.SubmitEvent("memberModuleExpose", "pageid", data.endTime);
            }
            // For the two login-dependent types, the mData index is saved so changeLoginStatus can
            // find them. If a type repeats, the index of the last one is kept.
            switch (data.mType) {
                case 0:
                    refreshUserCenterUI(R.layout.member_vip_usercenter_item_layout, data, false);
                    userCenterViewPosition = i;
                    break;
                case 1:
                    refreshPackageUI(R.layout.member_vip_type_package_item_layout, data, false);
                    packageViewPosition = i;
                    break;
                case 2:
                    refreshRacePlayingUI(R.layout.member_vip_type_race_playing_item_layout, data);
                    break;
                case 3:
                case 4:
                    refreshRacePlaybackAndReservationUI(R.layout.member_vip_type_race_playback_item_layout, data);
                    break;
                case 5:
                    refreshMemberExclusiveUI(R.layout.member_vip_type_exclusive_item_layout, data);
                    break;
                case 6:
                    refreshWelfareUI(R.layout.member_vip_type_welfare_item_layout, data);
                    break;
                case 7:
                    refreshFeedBackUI(R.layout.member_vip_type_feedback_layout, data);
                    break;
                case 8:
                    refreshStaticImgUI(R.layout.member_vip_type_static_item_layout, data);
                    break;
                case 9:
                    needShowActivityView = true;
                    refreshActivityData(data);
                    break;
                default:
                    break;
            }
        }
        // Hides the banner when this load had no type 9 module, which also removes a banner shown
        // by an earlier load.
        if (!needShowActivityView) {
            activity_area.setVisibility(View.GONE);
        }
    }

    public void isShowHeader() {
    }

    public void showNewMsg(boolean isShow) {
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        super.mistake(requestCode, status, message);
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        vip_tab_container.onRefreshComplete();
        // After a failed refresh, existing content is left as is. Default modules are bound only
        // when nothing has loaded yet, that is when mData is null or empty.
        if (mData == null || mData.size() == 0) {
            content_container.removeAllViews();
            mData = MemberVipData.getDefaultData();
            bindData();
        }
        // The network error toast is shown in both cases.
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
    }

    private View addItem(int resLayoutId) {
        // Inflated without a parent, so the item root's layout_ attributes are not applied;
        // addView gives it the container's default params. Children are appended, so call order
        // sets the on-screen order.
        View itemView = LayoutInflater.from(getContext()).inflate(resLayoutId, null);
        content_container.addView(itemView);
        return itemView;
    }


    /**
     * Preference key holding the time, in epoch milliseconds, at which the banner's close button
     * was last pressed.
     */
    private static final String key_click_activity_close_btn = "key_click_activity_close_btn";

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int.
     */
    private static final int time_one_day = 24 * 60 * 60 * 1000;

    /**
     * Saves the dismissal time with commit(), which writes synchronously on the calling thread.
     */
    public void setLastClickActivityViewTime(Context context, long currentTimeMillis) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultSharedPreferences.edit().putLong(key_click_activity_close_btn, currentTimeMillis).commit();
    }

    /**
     * Eligible when the banner was never dismissed (the stored default of -1) or was dismissed
     * more than a day ago. Example: dismissed at T and checked at T + 90,000,000 ms gives
     * 90,000,000 > 86,400,000, so it shows again; at T + 3,600,000 it stays hidden. As a side
     * effect, it submits the exposure event when the banner is eligible.
     */
    private boolean needShowActivityView(Context context, MemberVipData data) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastClickActivity = defaultSharedPreferences.getLong(key_click_activity_close_btn, -1);
        if (lastClickActivity == -1 || (System.currentTimeMillis() - lastClickActivity) > time_one_day) {
            ORAnalyticUtil.SubmitEvent("memberModuleExpose", "pageid", data.endTime);
            return true;
        }
        return false;
    }

    private void refreshActivityData(final MemberVipData data) {
        if (!needShowActivityView(getActivity(), data)) {
            activity_area.setVisibility(View.GONE);
        } else {
            // Even when eligible, the banner needs both an image and a target URL; otherwise it
            // stays hidden.
            if (!TextUtils.isEmpty(data.pic1) && !TextUtils.isEmpty(data.url)) {
                activity_area.setVisibility(View.VISIBLE);
                SimpleDraweeView activity_img = (SimpleDraweeView) activity_area.findViewById(R.id.activity_img);
                FrescoHelper.setImageUri(activity_img, data.pic1);
            } else {
                activity_area.setVisibility(View.GONE);
            }
            // In the eligible case both click handlers are set, even when the banner stays hidden
            // for lack of an image or URL.
            activity_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerTitleAreaClick(getActivity(), data);
                }
            });
            // The close button is looked up from rootView. Pressing it hides the banner and starts
            // the one-day suppression checked by needShowActivityView.
            rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_area.setVisibility(View.GONE);
                    setLastClickActivityViewTime(getActivity(), System.currentTimeMillis());
                }
            });
        }
    }

    private void refreshStaticImgUI(int resLayoutId, final MemberVipData data) {
        View itemView = addItem(resLayoutId);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.img);
        FrescoHelper.setImageUri(simpleDraweeView, data.pic1);
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        if (layoutParams != null) {
            // Height is one third of the screen width; for example, 1080 px wide gives 360 px. The
            // params object is edited in place before the view's first layout.
            layoutParams.height = DeviceUtil.getWidth(getActivity()) / 3;
        }
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerTitleAreaClick(getActivity(), data);
            }
        });
    }

    private void refreshUserCenterUI(int resLayoutId, MemberVipData data, boolean hasExisting) {
        View itemView;
        // hasExisting is false when bindData appends a new view and true when changeLoginStatus
        // reuses the existing one.
        if (!hasExisting) {
            itemView = addItem(resLayoutId);
        } else {
            // When hasExisting is true, no view is inflated. The child of content_container at
            // viewInParentPosition, the child index recorded by bindData, is rebound instead.
            itemView = content_container.getChildAt(data.viewInParentPosition);
        }
        SimpleDraweeView head = (SimpleDraweeView) itemView.findViewById(R.id.head);
        TextView desc = (TextView) itemView.findViewById(R.id.desc);
        ImageView head_vip = (ImageView) itemView.findViewById(R.id.head_vip);
        // There are three states. A logged-in VIP sees the avatar, the expiry text and the badge.
        // A logged-in non-VIP sees race package text or a default line. A logged-out user sees a
        // default head that opens login when tapped.
        if (userCenter.isLogin()) {
            FrescoHelper.setImageUri(head, userCenter.getUserIcon());
            if (userCenter.getIsVip() == 1) {
                desc.setText(String.format(getActivity().getString(R.string.member_vip_usercenter_vip_desc), userCenter.getVdTimeFormate()));
                head_vip.setVisibility(View.VISIBLE);
            } else {
                String racePackageInfo = userCenter.getRacePackageInfoToString(getContext());
                if (TextUtils.isEmpty(racePackageInfo)) {
                    desc.setText(getActivity().getString(R.string.member_vip_usercenter_no_vip_desc));
                } else {
                    desc.setText(racePackageInfo);
                }
                head_vip.setVisibility(View.GONE);
            }
            // Clears any login click handler set by an earlier logged-out bind, for when this view
            // is rebound after login.
            head.setOnClickListener(null);
        } else {
            desc.setText(getActivity().getString(R.string.member_vip_usercenter_no_login_desc));
            head_vip.setVisibility(View.GONE);
            head.setImageResource(R.drawable.member_vip_head_default);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginService.addLetvLoginLayout(getActivity());
                    new LoginService().loginAnalytics("", false, "", "VipFragment");
                }
            });
        }
    }

    private void refreshPackageUI(int resLayoutId, MemberVipData data, boolean hasExisting) {
        View itemView;
        if (!hasExisting) {
            itemView = addItem(resLayoutId);
        } else {
            itemView = content_container.getChildAt(data.viewInParentPosition);
        }
        TextView header_title = (TextView) itemView.findViewById(R.id.header_title);
        TextView header_stub_title = (TextView) itemView.findViewById(R.id.header_stub_title);
        MemberVipData.VipEntityData[] vipEntityDatas = data.vipEntityDatas;
        // vipEntityDatas must hold at least two entries: index 0 supplies the text for logged-in
        // VIPs and index 1 the text for everyone else.
        if (userCenter.isLogin() && userCenter.getIsVip() == 1) {
            header_title.setText(vipEntityDatas[0].title);
            header_stub_title.setText(vipEntityDatas[0].subTitle);
        } else {
            header_title.setText(vipEntityDatas[1].title);
            header_stub_title.setText(vipEntityDatas[1].subTitle);
        }
        // Tapping anywhere on the module opens the cashier, with this class's simple name as the
        // source.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagJumpUtils.gotoCashierActivity(getActivity(), VipFragment.class.getSimpleName());
            }
        });
    }

    /**
     * 刷新会员赛事大图
     *
     * @param iamgeView
     * @param item
     */
    private void refreshPlayingBigImageView(View iamgeView, final MatchDetailEntity item, final String endTime) {
        SimpleDraweeView image = (SimpleDraweeView) iamgeView.findViewById(R.id.image);

        TextView not_agnist_score_area = (TextView) iamgeView.findViewById(R.id.not_agnist_score_area);
        View agnist_score_area = iamgeView.findViewById(R.id.agnist_score_area);

        TextView left_name = (TextView) iamgeView.findViewById(R.id.left_name);
        SimpleDraweeView left_img = (SimpleDraweeView) iamgeView.findViewById(R.id.left_img);
        TextView left_score = (TextView) iamgeView.findViewById(R.id.left_score);

        TextView right_name = (TextView) iamgeView.findViewById(R.id.right_name);
        SimpleDraweeView right_img = (SimpleDraweeView) iamgeView.findViewById(R.id.right_img);
        TextView right_score = (TextView) iamgeView.findViewById(R.id.right_score);
        FrescoHelper.setImageUri(image, item.getImageUrl().getImage960540());
        // Versus matches show the two competitors' names, logos and scores, but only when the list
        // has at least two entries; otherwise those views keep their layout contents. Other
        // matches hide the score area and show the match name.
        if (item.isVs()) {
            agnist_score_area.setVisibility(View.VISIBLE);
            not_agnist_score_area.setVisibility(View.GONE);
            List<MatchDetailEntity.CompetitorsEntity> competitors = item.getCompetitors();
            if (competitors != null && competitors.size() > 1) {
                MatchDetailEntity.CompetitorsEntity leftMatch = competitors.get(0);
                left_name.setText(leftMatch.getName());
                Resources resources = getActivity().getResources();
                // Both competitor logos are requested at the member_vip_item_logo_w dimension on
                // each side, in pixels.
                int dimension = resources.getDimensionPixelOffset(R.dimen.member_vip_item_logo_w);

                FrescoHelper.setImageUri(left_img, ImageSpec.crop(leftMatch.getLogo()).aspectRatio("11").size(new ImageSpec.Size(dimension, dimension)).create().getImageUrl());

                left_score.setText(leftMatch.getScore());

                MatchDetailEntity.CompetitorsEntity rightMatch = competitors.get(1);
                right_name.setText(rightMatch.getName());
                FrescoHelper.setImageUri(right_img, ImageSpec.crop(rightMatch.getLogo()).aspectRatio("11").size(new ImageSpec.Size(dimension, dimension)).create().getImageUrl());
                right_score.setText(rightMatch.getScore());
            }
        } else {
            agnist_score_area.setVisibility(View.GONE);
            not_agnist_score_area.setText(item.getName());
        }

        iamgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> info = new HashMap<>();
                // The module's endTime travels with the navigation under the "module" key.
                info.put("module", endTime);
                TagJumpUtils.goToRaceDetailActivity(getActivity(), item, null, null, "0", MemberPageId, info);
            }
        });
    }

    /**
     * vip 会员中心 正在直播
     *
     * @param resLayoutId
     */
    private void refreshRacePlayingUI(int resLayoutId, final MemberVipData data) {
        View item = addItem(resLayoutId);
        TextView header_title = (TextView) item.findViewById(R.id.header_title);
        header_title.setText(data.title);
        View playing_area = item.findViewById(R.id.playing_area);
        View playing_area2 = item.findViewById(R.id.playing_area2);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerview);
        // A size of zero matches no branch, so the layout is left as inflated, apart from the
        // title and the click handler.
        int size = data.matchDetailEntities.size();
        // One match shows a single big image and two show two big images. Three or more show
        // the first match as a big image, followed by a horizontal list of the rest.
        if (size == 1) {//一张大图
            View iamgeView = item.findViewById(R.id.play_area_item1);
            playing_area2.setVisibility(View.GONE);
            refreshPlayingBigImageView(iamgeView, data.matchDetailEntities.get(0), data.endTime);
        } else if (size == 2) {//两张大图
            View iamgeView1 = item.findViewById(R.id.play_area_item1);
            playing_area.setPadding(0, 0, 0, 0);
            refreshPlayingBigImageView(iamgeView1, data.matchDetailEntities.get(0), data.endTime);

            playing_area2.setVisibility(View.VISIBLE);
            View iamgeView2 = playing_area2.findViewById(R.id.playing_area2_item2);
            refreshPlayingBigImageView(iamgeView2, data.matchDetailEntities.get(1), data.endTime);
        }

        else if (size > 0) {//一张大图+推荐列表
            View iamgeView = item.findViewById(R.id.play_area_item1);
            playing_area.setVisibility(View.VISIBLE);
            refreshPlayingBigImageView(iamgeView, data.matchDetailEntities.get(0), data.endTime);
            playing_area.setPadding(0, 0, 0, 0);
            playing_area2.setVisibility(View.VISIBLE);
            playing_area2.findViewById(R.id.playing_area2_item2).setVisibility(View.GONE);
            playing_area2.findViewById(R.id.playing_area2_item1).setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                recyclerView.setLayoutManager(new FullLinearLayoutManager(getActivity(),
                        FullLinearLayoutManager.HORIZONTAL,
                        false));
                if (size > 2) {
                    int paddingSpace = getActivity().getResources().getDimensionPixelOffset(R.dimen.member_vip_item_h_space);
                    recyclerView.addItemDecoration(new LinearLayoutItemDecoration(paddingSpace, paddingSpace, paddingSpace));
                }
                // The big image already shows the first match, so the list receives entries from
                // index 1 on; for example, five matches give a list of four.
                recyclerView.setAdapter(new MemberVipSubAdapter(getActivity(), size == 2 ? data.matchDetailEntities : data.matchDetailEntities.subList(1, size), 4, data.endTime));
            } else {
                ((MemberVipSubAdapter) adapter).mData = data.matchDetailEntities.subList(1, size);
                adapter.notifyDataSetChanged();
            }
        }
        item.findViewById(R.id.title_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerTitleAreaClick(getActivity(), data);
            }
        });
    }

    /**
     * Sets horizontal gaps for list items. The first item gets startSpace on its left and
     * remoteSpace on its right, the last item gets remoteSpace on its right, and every other item
     * gets middleSpace on its right. A single item takes the first-item branch. With all three
     * equal to s, the result is s before the first item and s after each item.
     */
    private static class LinearLayoutItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            if (childAdapterPosition == 0) {//开头
                outRect.left = startSpace;
                outRect.right = remoteSpace;
            } else if (childAdapterPosition == itemCount - 1) {//末尾
                outRect.right = remoteSpace;
            } else {//中间
                outRect.right = middleSpace;
            }
        }

        private int startSpace;

        private int remoteSpace;

        private int middleSpace;

        /**
         * Uses one spacing value for the start, the end and the middle.
         */
        public LinearLayoutItemDecoration(int middleSpace) {
            this(middleSpace, middleSpace, middleSpace);
        }

        public LinearLayoutItemDecoration(int startSpace, int remoteSpace, int middleSpace) {
            this.startSpace = startSpace;
            this.remoteSpace = remoteSpace;
            this.middleSpace = middleSpace;
        }
    }

    /**
     * vip 会员中心 会员回放/会员预约
     *
     * @param resLayoutId
     */
    private void refreshRacePlaybackAndReservationUI(int resLayoutId, final MemberVipData data) {
        View item = addItem(resLayoutId);
        TextView header_title = (TextView) item.findViewById(R.id.header_title);
        header_title.setText(data.title);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            recyclerView.setLayoutManager(new FullLinearLayoutManager(getActivity(),
                    FullLinearLayoutManager.HORIZONTAL,
                    false));
            int paddingSpace = getActivity().getResources().getDimensionPixelOffset(R.dimen.member_vip_item_h_space);
            recyclerView.addItemDecoration(new LinearLayoutItemDecoration(paddingSpace, paddingSpace, paddingSpace));
            // Adapter mode 1 serves both playback and reservation modules; the welfare list uses 2
            // and the live list uses 4.
            RecyclerView.Adapter newAdapter = new MemberVipSubAdapter(getActivity(), data.matchDetailEntities, 1, data.endTime);
            recyclerView.setAdapter(newAdapter);
            newAdapter.notifyDataSetChanged();
            //预约
            if (4 == data.mType) {
                // Registered through addObserver, so the observer is recorded and removed on the
                // next successful load or on destroy.
                addObserver(((MemberVipSubAdapter) newAdapter).observer);
            }
        } else {
            ((MemberVipSubAdapter) adapter).mData = data.matchDetailEntities;
            adapter.notifyDataSetChanged();
        }
        item.findViewById(R.id.title_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerTitleAreaClick(getActivity(), data);
            }
        });
    }

    /**
     * Horizontal welfare list with item gaps from member_vip_item_h_space, bound with adapter mode
     * 2.
     */
    private void refreshWelfareUI(int resLayoutId, final MemberVipData data) {
        View item = addItem(resLayoutId);
        TextView header_title = (TextView) item.findViewById(R.id.header_title);
        header_title.setText(data.title);
        RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            recyclerView.setLayoutManager(new FullLinearLayoutManager(getActivity(),
                    FullLinearLayoutManager.HORIZONTAL,
                    false));
            int paddingSpace = getActivity().getResources().getDimensionPixelOffset(R.dimen.member_vip_item_h_space);
            recyclerView.addItemDecoration(new LinearLayoutItemDecoration(paddingSpace, paddingSpace, paddingSpace));
            recyclerView.setAdapter(new MemberVipSubAdapter(getActivity(), data.matchDetailEntities, 2, data.endTime));
        } else {
            ((MemberVipSubAdapter) adapter).mData = data.matchDetailEntities;
            adapter.notifyDataSetChanged();
        }
        item.findViewById(R.id.title_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerTitleAreaClick(getActivity(), data);
            }
        });
    }

    private void refreshMemberExclusiveUI(int resLayoutId, final MemberVipData data) {
        View item = addItem(resLayoutId);
        TextView header_title = (TextView) item.findViewById(R.id.header_title);
        header_title.setText(data.title);
        ListView listView = (ListView) item.findViewById(R.id.member_vip_race);
        MemberExclusiveViewAdapter adapter;
        if (listView.getAdapter() == null) {
            // Every row uses a single layout and a single view type.
            adapter = new MemberExclusiveViewAdapter(getActivity(), new BaseAdapterType<MatchDetailEntity>() {
                @Override
                public int getLayoutId(int i, MatchDetailEntity o) {
                    return R.layout.member_exclusive_list_item_layout;
                }

                @Override
                public int getViewTypeCount() {
                    return 1;
                }

                @Override
                public int getItemViewType(int i, MatchDetailEntity o) {
                    return 0;
                }
            }, MemberPageId);
            listView.setAdapter(adapter);
        } else {
            adapter = (MemberExclusiveViewAdapter) listView.getAdapter();
        }
        List<MatchDetailEntity> memberLists = data.matchDetailEntities;
        // Shows at most six rows. For example, ten entries pass subList(0, 6), a view over the
        // first six that is backed by the module's own list.
        if (memberLists.size() > 6) {
            adapter.setList(memberLists.subList(0, 6));
        } else {
            adapter.setList(memberLists);
        }
        item.findViewById(R.id.title_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerTitleAreaClick(getActivity(), data);
            }
        });
    }

    private void refreshFeedBackUI(int resLayoutId, final MemberVipData data) {
        View addItem = addItem(resLayoutId);
        addItem.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 点击topic bannner区
     *
     * @param context
     * @param data
     */
    private void handlerTitleAreaClick(Context context, MemberVipData data) {
        // Chooses the navigation from the position string. An unrecognized or null value navigates
        // nowhere, but the event below is still sent.
        if ("jumph5".equals(data.position)) {
            TagJumpUtils.openUrlByWebView(getActivity(), data.url, false, data.title);
        } else if ("jumpepisodepage".equals(data.position)) {
            if (TextUtils.isEmpty(data.tag)) {
                TagJumpUtils.gotoCategoryRaceListActivity(getActivity(), data.title);
            } else {
                // tag is read as two comma-separated parts passed in reverse order: "a,b" gives
                // split[1] = "b" first and then split[0] = "a".
                String[] split = data.tag.split(",");
                TagJumpUtils.gotoCategoryRaceListActivity(getActivity(), split[1], split[0], data.title);
            }
        } else if ("jumpvideopage".equals(data.position)) {
            context.startActivity(new Intent().setClass(context, MemberExclusiveProgramActivity.class));
        } else if ("jumpnativepayment".equals(data.position)) {
            TagJumpUtils.gotoCashierActivity(context, data.endTime);
        } else if ("jumpvipshare".equals(data.position)) {
            TagJumpUtils.gotoVipShareActivity(context, getClass().getSimpleName());
        }
        // Sent for every click, whatever the position value.
        ORAnalyticUtil.SubmitEvent("memberModuleMoreExpose", "pageid", data.endTime);
    }

    /**
     * Local record of the observers added to RssService, kept because removal has to name each
     * observer.
     */
    private List<Observer> observers;

    private void addObserver(Observer observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
        // The observer is recorded locally and registered with the shared RssService instance in
        // the same step.
        RssService.getInstance().addObserver(observer);
    }

    private void removeAllObservers() {
        if (observers != null) {
            for (Observer observer : observers)
                RssService.getInstance().deleteObserver(observer);
            // Clearing the list stops later calls from deleting the same observers again.
            observers.clear();
        }
    }
}
