/*
 * Shows the home page as a horizontal channel menu above a pager with one fragment per channel. It
 * also moves a carousel player in and out of view when the carousel channel is chosen. The
 * presenter hands the channel list to updateMenu, and initMenuData then rebuilds both adapters.
 * The menu reads mCompetitionEntityList, nulls included, while the pager reads the null-filtered
 * copy mValidCompetitionEntityList. Page swipes, menu taps and gotoItem all go through
 * gotoChannel, which keeps selected, channelId, the pager, the menu highlight and the player in
 * step. A result from the channel editor goes through onActivityResult and updateDbMenu, which
 * either syncs in the background, asks the user to log in, or jumps to the returned channel,
 * depending on whether MenuService has reported a change.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.carousel.channel.CarouselChannelFragment;
import com.ralreren.glivesports.carousel.channel.CarouselChannelFragmentEmpty;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.exchange_member.EMStatic;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.focus.ui.FocusFragment;
import com.ralreren.glivesports.news.inter.MenuHandler;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.rss.RssLoginDialog;
import com.ralreren.glivesports.search.SearchActivity;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.channel.entity.RefreshMenuMsgEvent;
import com.ralreren.glivesports.version3.channel.ui.ChannelJoyActivity;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.presenter.HomepageMenuPresenter;
import com.ralreren.glivesports.version3.homepage.presenter.HomepageMenuView;
import com.ralreren.glivesports.version3.service.MenuService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

public class MainHomePageFragment extends BaseFragment implements View.OnClickListener, MenuHandler, HomepageMenuView, Observer {

    public static final String FRAGMENT_KEY_MENU = "abc2";
    /**
     * MenuHandler callback; delegates to gotoChannel, which ignores positions at or past the menu
     * adapter's item count.
     */
    @Override
    public void gotoItem(int item) {
        gotoChannel(item);
    }

    /**
     * Runs the presenter's tag sync and reload of the favourite menu off the main thread, then
     * swaps the result into mCompetitionEntityList on the main thread. doInBackground passes the
     * fragment's position field, which onActivityResult sets, to the presenter.
     */
    class UpdateDbTask extends AsyncTask<Void, List<ChannelModel>, List<ChannelModel>> {
        int mResultCode;
        int mPosition;

        UpdateDbTask(int resultCode, int position) {
            mResultCode = resultCode;
            mPosition = position;
        }

        @Override
        protected List<ChannelModel> doInBackground(Void... args) {
            // The presenter is null until initViews, refreshViews or a RefreshMenuMsgEvent creates
            // it; in that case only the favourite list is reloaded.
            if (homepageMenuPresenter != null)
                homepageMenuPresenter.syncAndUploadTags(position);
            return menuService.getFavouriteMenuList(getActivity());
        }

        @Override
        protected void onPostExecute(List<ChannelModel> result) {
            // Only mCompetitionEntityList is replaced here; mValidCompetitionEntityList, the pager
            // adapter and the menu adapter are rebuilt only in initMenuData, and nothing is
            // notified at this point.
            if (mCompetitionEntityList != null)
                mCompetitionEntityList.clear();
            mCompetitionEntityList = result;
        }
    }

    /**
     * Menu source list, which may hold null entries. When it is null or empty, isEmptyMenu is true
     * and onResume or onHiddenChanged reloads the menu.
     */
    public List<ChannelModel> mCompetitionEntityList;
    /**
     * Copy of the menu list without null entries, used by the pager adapter and by analytics
     * lookups. It is never reassigned, only cleared and refilled in initMenuData, so its indices
     * can differ from mCompetitionEntityList when nulls are present.
     */
    public List<ChannelModel> mValidCompetitionEntityList = new ArrayList<ChannelModel>();
    private static final String TAG = MainHomePageFragment.class.getSimpleName();
    private View rootView;
    @ViewInject(R.id.news_menu_list)
    private RecyclerView mColumnHorizontalScrollView;
    @ViewInject(R.id.divider)
    private View divider;
    /**
     * Recreated by initViews and refreshViews; onDestroy destroys whichever instance is current at
     * that time.
     */
    private HomepageMenuPresenter homepageMenuPresenter;
    private MenuAdapter menuAdapter;
    @ViewInject(R.id.img_homepage_menu_trigger)
    private ImageView mLayoutMoreColumns;

    /**
     * Assigned only in initMenuData, so it stays null until the first menu list arrives.
     */
    private ViewPagerNoScroll mViewPager;
    private NewsTabPagerAdapter mNewsPagerAdapter;
    private RssLoginDialog loginDialog;
    private MenuService menuService;
    /**
     * Index of the highlighted menu item. gotoChannel, initMenuData and MenuAdapter.highLight
     * write it; isCarouselVisible, isRecommendVisible and onBindViewHolder read it against
     * mCompetitionEntityList.
     */
    private int selected;
    /**
     * Set by the MenuService observer callback; cleared by initMenuData or when the login dialog
     * is shown. While true, an editor result triggers a sync or a login prompt instead of
     * navigation.
     */
    private boolean isUpdate = false;
    /**
     * Pager index built from the channel editor's result: the returned extra plus one, so a
     * missing extra (-1) gives 0.
     */
    private int position = 0;
    private int mResultCode;
    /**
     * Set when the editor returns without RESULT_OK; getItemPosition consumes it once to force the
     * recreation of one page fragment.
     */
    private boolean isCustomBack = false;
    private static final int CHANNELCUSTOM = 1;
    /**
     * Updated in onPageSelected after gotoChannel; used for the editor-click analytics and passed
     * to UpdateDbTask.
     */
    private int currentPosition = 0;// 当前左右滑页
    /**
     * Set by the login dialog's OK button. onResume then consumes it to run the sync, and the
     * dismiss listener skips its own sync while it is true.
     */
    private boolean isBtOkClick = false;
    /**
     * Set only by onEventMainThread when the event is not a refresh; once true, onResume stops
     * starting a sync after the dialog's OK.
     */
    private boolean isLoginSuccess = false;
    @ViewInject(R.id.carousel_player_layout)
    private RelativeLayout mPlayerLayout;
    private Toolbar toolbar;
    @ViewInject(R.id.menu_bar)
    private View menu_bar;
    private static final int REQUESTCODE_GET_AD_INFORMATION = 3;

    private AppBarLayout app_bar_layout;
    /**
     * While the carousel channel is selected, the player follows the collapsing app bar in
     * portrait: a vertical offset of -120 shifts the player up by 120 px, and an expanded bar
     * (offset 0) leaves it in place. In landscape the translation is reset to 0.
     */
    AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout arg0, int arg1) {
            if (isCarouselVisible()) {
                if (mPlayerLayout != null) {
                    final int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT)
                        mPlayerLayout.setTranslationY(arg1);
                    else
                        mPlayerLayout.setTranslationY(0);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer registration and the EventBus registration are both undone in onDestroy;
        // leaving either in place would keep calling into a destroyed fragment.
        menuService = MenuService.getInstance();
        menuService.addObserver(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is cached, so inflation, injection, toolbar setup and the offset listener run
        // only on the first call; later calls return the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_fragment_homepage, null);
            ViewInjectUtils.inject(this, rootView);
            initToolBar();
            setTitle(Setting.getNewsTitle(getActivity()));
            mLayoutMoreColumns.setOnClickListener(this);
            app_bar_layout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
            if (app_bar_layout != null)
                app_bar_layout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        return rootView;
    }

    /**
     * 按顺序执行<p/>
     * 1，initToolBar<p/>
     * 2，initViews<p/>
     * 3，initMenuData
     */
    private void initToolBar() {
        // Requires a host of type AppCompatActivity; the cast below throws otherwise. Sets the
        // toolbar as the support action bar with a custom view and no default title, then wires
        // the avatar, search button and red-dot hint.
        toolbar = (Toolbar) rootView.findViewById(R.id.main_toolbar);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            //ActionBar 显示自定义布局
            activity.getSupportActionBar().setDisplayShowCustomEnabled(true);

            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Avatar: the user's icon URL when logged in with a non-empty URL, otherwise the default
        // drawable.
        SimpleDraweeView leftButton = (SimpleDraweeView) rootView.findViewById(R.id.left_button);
        if (leftButton != null) {
            UserCenter userCenter = new UserCenter(getActivity());
            String iconUrl = userCenter.getUserIcon();
            if (userCenter != null && userCenter.isLogin()) {
                if (!StringUtil.isEmpty(iconUrl)) {
                    //头像url
                    leftButton.setImageURI(Uri.parse(iconUrl));
                } else {
                    //登录，没有Url
                    leftButton.setImageResource(R.drawable.home_ic_user);
                }
            } else {
                //未登录
                leftButton.setImageResource(R.drawable.home_ic_user);
            }
            // This listener only reports analytics; it does not navigate anywhere.
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ORAnalyticUtil.SubmitEvent("myEntrance", "pageid", "pageHome");
            }
        });
        }
        // Unlike the left button, this has no null check, so the layout must contain right_button.
        ImageView rightButton = (ImageView) rootView.findViewById(R.id.right_button);
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pageid", "pageHome");
                ORAnalyticUtil.SubmitEvent(EventType.SearchResult.name(), map);
            }
        });

        //新消息提示红点
        ImageView leftButtonHint = (ImageView) rootView.findViewById(R.id.left_button_hint);
        if (leftButtonHint != null) {
            // Only made visible here, never hidden; showNewMsg changes it later.
            if (!EMStatic.isClickPersonalMyMember(getContext())) {
                leftButtonHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示改变红点开关
     *
     * @param isShowMyHintView
     */
    public void showNewMsg(boolean isShowMyHintView) {
        // Needs rootView, so it must not run before onCreateView; the view is looked up on each
        // call.
        ImageView mMyHintView = (ImageView) rootView.findViewById(R.id.left_button_hint); //个人中心标红
        if (mMyHintView != null) {
            if (isShowMyHintView) {
                mMyHintView.setVisibility(View.VISIBLE);
            } else {
                mMyHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 登录状态改变
     */
    public void changeLoginStatus() {
        // Differs from initToolBar: a logged-in user without an icon URL keeps whatever image is
        // already shown.
        SimpleDraweeView leftButton = (SimpleDraweeView) rootView.findViewById(R.id.left_button);
        if (leftButton != null) {
            UserCenter userCenter = new UserCenter(getActivity());
            String iconUrl = userCenter.getUserIcon();
            if (userCenter != null && userCenter.isLogin()) {
                if (!StringUtil.isEmpty(iconUrl)) {
                    //头像url
                    leftButton.setImageURI(Uri.parse(iconUrl));
                }
            } else {
                //未登录
                leftButton.setImageResource(R.drawable.home_ic_user);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the login dialog's OK, a sync runs on return unless a login-success event has
        // already arrived. The flag is reset first, so each OK press leads to at most one sync
        // here.
        if (!isLoginSuccess && menuService != null && isBtOkClick) {
            isBtOkClick = false;
            new UpdateDbTask(mResultCode, currentPosition).execute();
        }
        // The list starts null, so the first resume after creation always loads the menu.
        if (isEmptyMenu()) {
            initViews();
        }
        if (!isHidden()) {
            // Before any channel is selected channelId is empty, and the exposure is reported as
            // "hot".
            if (TextUtils.isEmpty(channelId)) {
                ORAnalyticUtil.SubmitEvent("pageHomeChannelExpose", "channelid", "hot");
            } else {
                ORAnalyticUtil.SubmitEvent("pageHomeChannelExpose", "channelid", channelId);
            }
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same lazy reload as onResume, run when the fragment is shown again.
        if (!hidden) {
            if (isEmptyMenu()) {
                initViews();
            }
        }
        if (mNewsPagerAdapter != null && mNewsPagerAdapter.getCount() > 0) {
        }

        if (!hidden) {
            // Unlike onResume, an empty channelId is sent unchanged here.
            ORAnalyticUtil.SubmitEvent("pageHomeChannelExpose", "channelid", channelId);
        }
    }

    /**
     * HomepageMenuView callback that carries the channel list and the index to select.
     */
    @Override
    public void updateMenu(List<ChannelModel> mEntityList, int selected) {
        initMenuData(mEntityList, selected);
    }

    /**
     * Creates a presenter that holds this fragment as its HomepageMenuView and asks it for the
     * default menu. It also starts the login-dependent loads of RssService and FocusService, which
     * refreshViews skips.
     */
    private void initViews() {
        homepageMenuPresenter = new HomepageMenuPresenter(this);
        LogUtil.i("bobge", "initViews");
        homepageMenuPresenter.getDefaultMenuList();
        RssService.getInstance().loginLoadData(getActivity());
        FocusService.getInstance().loginLoadData(getActivity());

    }

    public void refreshViews() {
        homepageMenuPresenter = new HomepageMenuPresenter(this);
        homepageMenuPresenter.getDefaultMenuList();
    }

    /**
     * True for a null or empty list; a list with only null entries counts as non-empty.
     */
    boolean isEmptyMenu() {
        return this.mCompetitionEntityList == null || this.mCompetitionEntityList.size() == 0;
    }

    /**
     * Three outcomes. If the menu changed and the user is logged in, UpdateDbTask runs. If the
     * menu changed and the user is logged out, the flag is cleared and the login prompt is shown.
     * If the menu did not change and the result is RESULT_OK, the pager jumps to pos. Example: the
     * editor returns extra 2 with RESULT_OK and no change, so position is 3 and gotoChannel(3)
     * runs. A cancelled result with no change does nothing.
     */
    public void updateDbMenu(int resultCode, int pos) {
        if (isUpdate) {
            if (new UserCenter(getActivity()).isLogin()) {
                new UpdateDbTask(resultCode, pos).execute();
            } else {
                isUpdate = false;
                showLoginDialogTips();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            gotoChannel(pos);
        }
    }

    /**
     * A null list yields 0, so the menu adapter shows no items before the first load.
     */
    private int getMenuSize() {
        return mCompetitionEntityList == null ? 0 : mCompetitionEntityList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the channel editor with request code CHANNELCUSTOM. The analytics event is
            // sent only when currentPosition is inside the valid list.
            case R.id.img_homepage_menu_trigger:
                Intent intent = new Intent(getActivity(), ChannelJoyActivity.class);
                startActivityForResult(intent, CHANNELCUSTOM);
                if (mValidCompetitionEntityList.size() > currentPosition) {
                    ORAnalyticUtil.SubmitEvent("channelPlus_click_pageHome", "channel", mValidCompetitionEntityList.get(currentPosition).getResourceId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 返回一个position
            if (data != null) {
                // Requires non-null extras when data is present. An extra of 0 gives position 1;
                // an absent key gives -1 + 1 = 0.
                position = data.getExtras().getInt(
                        ChannelJoyActivity.ACTIVITY_FOR_RESULT, -1) + 1;
            }
        } else {
            // Any non-OK result resets position to 0 and marks the next pager rebuild to recreate
            // a page.
            isCustomBack = true;
            position = 0;
        }
        mResultCode = resultCode;
        updateDbMenu(resultCode, position);
    }


    private void showLoginDialogTips() {
        // The dialog is built once and reused. Its OK button records the click and opens the login
        // layout through LoginService.
        if (loginDialog == null) {
            loginDialog = new RssLoginDialog(getActivity(),
                    this.getActivity().getResources()
                            .getString(R.string.login_syc),
                    this.getActivity().getResources()
                            .getString(R.string.menu_tips),
                    R.string.menu_save,
                    R.string.rss_cancel, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    switch (arg0.getId()) {
                        case R.id.btn_ok:
                            isBtOkClick = true;
                            LoginService.addLetvLoginLayout(getActivity(), MainHomePageFragment.class.getSimpleName());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        loginDialog.show();
        // The dismiss listener is set again on every show. Closing without OK still runs the sync
        // with the last result code and the current page; after OK, the sync is left to onResume.
        loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                if (menuService != null) {
                    if (!isBtOkClick) {
                        new UpdateDbTask(mResultCode, currentPosition).execute();
                    }
                }

            }
        });
    }

    /**
     * 点击顶部item，跳到相应的fragment
     *
     * @param position id对应fragment
     */
    private void gotoChannel(int position) {
        // Ignores calls before the menu adapter exists or with positions past its count; for
        // example, with 5 items, position 5 returns at once. channelId is updated first, so
        // analytics sent after this call see the new channel. selected is set before the carousel
        // check, so that check uses the new selection.
        if (mColumnHorizontalScrollView.getAdapter() == null || mColumnHorizontalScrollView.getAdapter().getItemCount() <= position) {
            return;
        }
        submitMenuData(position);
        selected = position;
        mViewPager.setCurrentItem(position);
        mColumnHorizontalScrollView.scrollToPosition(position);
        ((MenuAdapter) mColumnHorizontalScrollView.getAdapter()).highLight(position);
        onGotoChannel();
        // Either a fresh carousel fragment bound to the player layout or an empty placeholder is
        // installed. notifyDataSetChanged, together with getItemPosition returning POSITION_NONE
        // for both classes, makes the pager rebuild that page.
        if (isCarouselVisible()) {
            mNewsPagerAdapter.setCarouselFragment(new CarouselChannelFragment().withPlayerLayout(mPlayerLayout));
            mNewsPagerAdapter.notifyDataSetChanged();
        } else {
            mNewsPagerAdapter.setCarouselFragment(new CarouselChannelFragmentEmpty());
            mNewsPagerAdapter.notifyDataSetChanged();
        }
    }

    private void onGotoChannel() {
        // Shows the player and pushes it below the bars when the carousel is selected; hides it
        // and zeroes the margin otherwise. Exceptions are only printed, including a
        // ClassCastException from the layout-params cast in playerMarginTop.
        try {
            if (mPlayerLayout != null) {
                mPlayerLayout.setVisibility(isCarouselVisible() ? View.VISIBLE : View.GONE);
            }
            playerMarginTop(!isCarouselVisible());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitMenuData(int position) {
        // Maps the selected channel to its analytics id: the carousel title gives "shuffle", the
        // hot title gives "hot", and any other channel gives its resource id. An out-of-range
        // position leaves channelId unchanged.
        if (mValidCompetitionEntityList != null && position < mValidCompetitionEntityList.size()) {
            if (mValidCompetitionEntityList.get(position).getName().equals(ClientApplication.instance.getResources().getString(R.string.carousel_title))) {
                channelId = "shuffle";
            } else if (mValidCompetitionEntityList.get(position).getName().equals(ClientApplication.instance.getResources().getString(R.string.hot_homepage))) {
                channelId = "hot";
            } else {
                channelId = mValidCompetitionEntityList.get(position).getResourceId();
            }
        }
    }

    /**
     * Empty until the first selection; read by the analytics calls throughout the fragment.
     */
    String channelId = "";

    public boolean isRecommendVisible() {
        LogUtil.i("bobge", "selected=" + selected);
        // False when the list is null or empty or selected is out of range; otherwise it compares
        // the selected name with the hot title string. Needs an attached activity.
        return mCompetitionEntityList != null && !mCompetitionEntityList.isEmpty() && selected >= 0 && selected < mCompetitionEntityList.size() ?
                getActivity().getString(R.string.hot_homepage).equals(mCompetitionEntityList.get(selected).getName()) : false;
    }

    public boolean isCarouselVisible() {
        // Same bounds rules as isRecommendVisible, but compares against the carousel title.
        return mCompetitionEntityList != null && !mCompetitionEntityList.isEmpty() && selected >= 0 && selected < mCompetitionEntityList.size() ?
                getActivity().getString(R.string.carousel_title).equals(mCompetitionEntityList.get(selected).getName()) : false;
    }

    public void carouselPause() {
        // The cast requires the adapter's current carousel fragment to be a
        // CarouselChannelFragment, not the empty placeholder.
        if (isCarouselVisible() && mNewsPagerAdapter.getCarouselFragment() != null) {
            ((CarouselChannelFragment) mNewsPagerAdapter.getCarouselFragment()).pause();
        }
    }

    public void carouselResume() {
        if (isCarouselVisible() && mNewsPagerAdapter.getCarouselFragment() != null) {
            ((CarouselChannelFragment) mNewsPagerAdapter.getCarouselFragment()).resume();
        }
    }

    public void gotoHomeTab() {
        // Only acts while the carousel channel is selected: it installs a new player-bound
        // carousel fragment and reapplies the player's visibility and margin.
        if (isCarouselVisible() && mNewsPagerAdapter.getCarouselFragment() != null) {
            mNewsPagerAdapter.setCarouselFragment(new CarouselChannelFragment().withPlayerLayout(mPlayerLayout));
            mNewsPagerAdapter.notifyDataSetChanged();
            onGotoChannel();
        }
    }

    public void gotoOthersTab() {
        // Counterpart of gotoHomeTab: while the carousel channel is selected, it swaps in the
        // empty placeholder and reapplies visibility and margin.
        if (isCarouselVisible() && mNewsPagerAdapter.getCarouselFragment() != null) {
            mNewsPagerAdapter.setCarouselFragment(new CarouselChannelFragmentEmpty());
            mNewsPagerAdapter.notifyDataSetChanged();
            onGotoChannel();
        }
    }

    /**
     * A true flag sets the top margin to 0; a false flag sets it to twice menu_bar_height (for
     * example, 48 px gives 96 px). The cast requires the player's parent to be a
     * CoordinatorLayout.
     */
    private void playerMarginTop(boolean flag) {
        if (mPlayerLayout != null || isCarouselVisible()) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mPlayerLayout.getLayoutParams();
            if (layoutParams != null) {
                if (flag) {
                    layoutParams.topMargin = 0;
                }
                else {
                    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.menu_bar_height) * 2;
                }
                LogUtil.d(TAG, layoutParams.topMargin + " playerMarginTop " + flag);
            }
        }
    }

    public void playBackToPortrait() {
        if (isCarouselVisible() && mNewsPagerAdapter.getCarouselFragment() != null) {
            ((CarouselChannelFragment) mNewsPagerAdapter.getCarouselFragment()).playBackToPortrait();
        }
    }

    public void refreshRecommend() {
        // The recommend fragment is only set when getItem created one in the current pager
        // adapter.
        if (isRecommendVisible() && mNewsPagerAdapter.getRecommendFragment() != null) {
            ((RecommendFragment) mNewsPagerAdapter.getRecommendFragment()).refreshRecommend();
        }
    }

    public void changeTabRecommendDataReport() {
        if (isRecommendVisible() && mNewsPagerAdapter.getRecommendFragment() != null) {
            ((RecommendFragment) mNewsPagerAdapter.getRecommendFragment()).changeTabRecommendDataReport();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With the carousel selected, portrait shows the toolbar, menu bar, divider and app bar,
        // enables swiping and places the player below the bars. Landscape hides them all, disables
        // swiping and zeroes the margin. For any other channel, the chrome and swiping are
        // restored and the margin is left as it is.
        if (isCarouselVisible()) {
            LogUtil.d("cchen", "main onConfigurationChanged ");
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                if (toolbar != null) {
                    toolbar.setVisibility(View.VISIBLE);
                }
                if (menu_bar != null) {
                    menu_bar.setVisibility(View.VISIBLE);
                }
                if (mViewPager != null) {
                    mViewPager.setCanScroll(true);
                }
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                }
                if (app_bar_layout != null) {
                    app_bar_layout.setVisibility(View.VISIBLE);
                }
                playerMarginTop(false);
            }else {
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }
                if (menu_bar != null) {
                    menu_bar.setVisibility(View.GONE);
                }
                if (mViewPager != null) {
                    mViewPager.setCanScroll(false);
                }
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
                if (app_bar_layout != null) {
                    app_bar_layout.setVisibility(View.GONE);
                }
                playerMarginTop(true);
            }
        }
        else {
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
            }
            if (menu_bar != null) {
                menu_bar.setVisibility(View.VISIBLE);
            }
            if (mViewPager != null) {
                mViewPager.setCanScroll(true);
            }
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
            if (app_bar_layout != null) {
                app_bar_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Single listener instance, so initMenuData can remove it before adding it and avoid duplicate
     * registration across rebuilds.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            LogUtil.i("bobge", "onPageSelected+" + position);
            // Runs before the analytics events so that channelId already holds the newly selected
            // channel; currentPosition is updated afterwards.
            gotoChannel(position);
            currentPosition = position;
            ORAnalyticUtil.SubmitEvent("pageHomeChannelExpose", "channelid", channelId);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("channelid", channelId);
            ORAnalyticUtil.SubmitEvent("headNavi_click_pageHome", hashMap);
            // Page 0 also triggers the recommend report whenever a recommend fragment exists,
            // whatever channel sits at index 0.
            if (position == 0) {
                if (mNewsPagerAdapter != null && mNewsPagerAdapter.getRecommendFragment() != null) {
                    ((RecommendFragment) mNewsPagerAdapter.getRecommendFragment()).changeTabRecommendDataReport();
                }
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void update(Observable observable, Object data) {
        isUpdate = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the list makes isEmptyMenu true if the instance is reused.
        mCompetitionEntityList = null;
        EventBus.getDefault().unregister(this);
        if (menuService != null)
            menuService.deleteObserver(this);
        if (homepageMenuPresenter != null)
            homepageMenuPresenter.destroy();
    }

    /**
     * 初始化MenuScrollView的数据,同时也会初始化fragment
     */
    private void initMenuData(List<ChannelModel> list, int select) {
        closeProgressDialog();
        if (list != null) {
            mCompetitionEntityList = list;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mColumnHorizontalScrollView.setLayoutManager(linearLayoutManager);
            menuAdapter = new MenuAdapter();
            mColumnHorizontalScrollView.setAdapter(menuAdapter);
            int spacing = getResources().getDimensionPixelSize(R.dimen.horizontal_homepage_menu_gap);
            // Each call adds another decoration to the same RecyclerView.
            mColumnHorizontalScrollView.addItemDecoration(new SpaceItemDecoration(spacing));
            if (mValidCompetitionEntityList != null)
                mValidCompetitionEntityList.clear();
            // Null entries are skipped only for the pager; the menu adapter still binds the full
            // list and guards each bind with a try block.
            for (ChannelModel bean : mCompetitionEntityList) {
                if (bean != null) {//防止tagitem为null
                    if (mValidCompetitionEntityList != null)
                        mValidCompetitionEntityList.add(bean);
                }
            }
            mViewPager = (ViewPagerNoScroll) rootView.findViewById(R.id.viewpager_news);
            mNewsPagerAdapter = new NewsTabPagerAdapter(getChildFragmentManager());

            // Runs before selected is updated below, so this check uses the previous selection
            // against the new list.
            if (isCarouselVisible()) {
                mNewsPagerAdapter.setCarouselFragment(new CarouselChannelFragment().withPlayerLayout(mPlayerLayout));
            } else {
                mNewsPagerAdapter.setCarouselFragment(new CarouselChannelFragmentEmpty());
            }

            mViewPager.setAdapter(mNewsPagerAdapter);
            mViewPager.removeOnPageChangeListener(pageListener);
            mViewPager.addOnPageChangeListener(pageListener);
            submitMenuData(select);
            selected = select;
            mViewPager.setCurrentItem(select);
            mColumnHorizontalScrollView.scrollToPosition(select);
            ((MenuAdapter) mColumnHorizontalScrollView.getAdapter()).highLight(select);
            isUpdate = false;
        }
    }

    // 接收登录成功后的消息
    @Subscribe
    public void onEventMainThread(RefreshMenuMsgEvent msg) {
        LogUtil.i("bobge", "接收到消息＝" + msg.isRefresh());
        if (homepageMenuPresenter == null)
            homepageMenuPresenter = new HomepageMenuPresenter();
        showProgressDialog();
        homepageMenuPresenter.syncByDeviceId();
        homepageMenuPresenter.getDefaultMenuList();
        if (!msg.isRefresh())
            isLoginSuccess = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView outlives this call, but the offset listener is added only when the view is
        // first inflated.
        if (app_bar_layout != null) app_bar_layout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    /**
     * One page per entry of the valid list. getItem returns the first match in this order: the
     * fixed carousel name, then an H5 URL with type "7", then topic, album and focus types, then a
     * resource id equal to the hot title, then any entry with a name and resource id; otherwise it
     * returns null.
     */
    public class NewsTabPagerAdapter extends FragmentStatePagerAdapter {
        public NewsTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LogUtil.d("cchen", mValidCompetitionEntityList.get(position).getName() + " mValidCompetitionEntityList.get(position).getResourceType() " + mValidCompetitionEntityList.get(position).getResourceType());

            Fragment fragment = null;
            // Matches by a fixed name literal, while isCarouselVisible compares against
            // R.string.carousel_title; the two must agree for the carousel page and the player to
            // line up.
            if (mValidCompetitionEntityList.get(position).getName().equals("轮播台")) {
                fragment = getCarouselFragment();
            } else if (mValidCompetitionEntityList.get(position).getH5Url() != null && mValidCompetitionEntityList.get(position).getResourceType().equals("7")) {
                //H5Url不为空 且 是H5页
                Bundle bdl = new Bundle();
                bdl.putString("extra_competition_id", mValidCompetitionEntityList.get(position).getH5Url());
                HomePageWebViewFragment mWebViewFragment = new HomePageWebViewFragment();
                fragment = mWebViewFragment;
                mWebViewFragment.setArguments(bdl);
            } else if (mValidCompetitionEntityList.get(position).getResourceType().equals(TYPE_TOPIC)) {
                fragment = new HomePageTopicFragment();
            } else if (mValidCompetitionEntityList.get(position).getResourceType().equals(TYPE_ALBUM)) {
                fragment = new HomePageAlbumListFragment();
            } else if (mValidCompetitionEntityList.get(position).getResourceType().equals(TYPE_FOCUS)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_competition_entity", mValidCompetitionEntityList.get(position));
                fragment = new FocusFragment();                                 //关注列表界面
                fragment.setArguments(bundle);                                  //设置bundle
            } else if (mValidCompetitionEntityList.get(position).getResourceId() != null && mValidCompetitionEntityList.get(position).getResourceId().equals(ClientApplication.instance.getString(R.string.hot_homepage))) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_competition_entity", mValidCompetitionEntityList.get(position));
                fragment = new RecommendFragment();                                 //推荐界面
                fragment.setArguments(bundle);                                  //设置bundle
                // Kept so that refreshRecommend and the tab report calls can reach it. A new
                // adapter per menu load starts with no reference.
                recommendFragment = fragment;
            } else if (mValidCompetitionEntityList.get(position).getName() != null && mValidCompetitionEntityList.get(position).getResourceId() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_competition_entity", mValidCompetitionEntityList.get(position));

                fragment = new HomePageListFragment();                       //资讯视频列表界面
                fragment.setArguments(bundle);                                  //设置bundle
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mValidCompetitionEntityList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mValidCompetitionEntityList.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // Carousel fragments, real or placeholder, are matched by exact class name and always
            // reported as POSITION_NONE, so notifyDataSetChanged rebuilds them through getItem.
            if (object.getClass().getName().equals(CarouselChannelFragment.class.getName())
                    || object.getClass().getName().equals(CarouselChannelFragmentEmpty.class.getName())) {
                return POSITION_NONE;
            }

            // The flag is cleared on the first query, so after a cancelled editor only one
            // fragment is reported as removed; the rest get the superclass result.
            if (isCustomBack) {
                isCustomBack = false;
                return POSITION_NONE;
            } else
                return super.getItemPosition(object);
        }


        Fragment carouselFragment;
        Fragment recommendFragment;

        public Fragment getCarouselFragment() {
            return carouselFragment;
        }

        public void setCarouselFragment(Fragment fragment) {
            carouselFragment = fragment;
        }

        public Fragment getRecommendFragment() {
            return recommendFragment;
        }
    }

    /**
     * Binds the full menu list, nulls included. The selected item gets the title color, the
     * selected state and a visible indicator view; the others get the light color and an invisible
     * indicator.
     */
    public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {


        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.homepage_menu_item, parent, false);
            MenuViewHolder vh = new MenuViewHolder(view);
            vh.mTxt = (TextView) view.findViewById(R.id.txt_homepage_menu_item);
            vh.mView = view.findViewById(R.id.view_homepage_menu_item);
            vh.mRl = (LinearLayout) view.findViewById(R.id.rl_homepage);
            return vh;
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, final int position) {
            holder.mRl.setSelected(position == selected);
            holder.mTxt.setTextColor(position == selected ? getActivity().getResources().getColor(R.color.color_title_bg) :
                    getActivity().getResources().getColor(R.color.font_light_color_bg_main));
            try {
                String name = mCompetitionEntityList.get(position).getName();
                holder.mTxt.setText(name);
            } catch (Exception e) {//防止tab信息为null,暂时处理
                e.printStackTrace();
            }
            holder.mView.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
            // The name is captured at bind time; the click listener compares it with the hot
            // title.
            final String selectedTabName = holder.mTxt.getText().toString();
            holder.mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("bobge", "selectedTabName=" + selectedTabName);
                    // Tapping the hot tab refreshes the recommend page and reports it. Every tap
                    // then sets the pager item, which fires pageListener and through it
                    // gotoChannel.
                    if (getActivity().getString(R.string.hot_homepage).equals(selectedTabName)) {
                        refreshRecommend();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("buttonName", "channelTag");
                        hashMap.put("channelid", channelId);
                        hashMap.put("pageid", "pageHome");
                        ORAnalyticUtil.SubmitEvent("refreshPageHome", hashMap);
                        if (mNewsPagerAdapter.getRecommendFragment() != null) {
                            ((RecommendFragment) mNewsPagerAdapter.getRecommendFragment()).changeTabRecommendDataReport();
                        }
                    }
                    mViewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return getMenuSize();
        }

        /**
         * Writes the fragment's selected field and rebinds all items so that the old and new
         * highlights both redraw.
         */
        public void highLight(int position) {
            selected = position;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Fields are filled in onCreateViewHolder, not in the constructor.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView mTxt;
        LinearLayout mRl;

        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Resource type codes that getItem compares against getResourceType.
     */
    private static final String TYPE_ALBUM = "11";
    private static final String TYPE_TOPIC = "10";
    private static final String TYPE_FOCUS = "5";

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a left gap before every item except the first; with space 20 px, items 1 to n
            // each get 20 px.
            if (parent.getChildPosition(view) != 0)
                outRect.left = space;
        }
    }
}
