/*
 * Builds, entirely in code, a screen with a toolbar, a row of two tab titles over an indicator
 * strip, and a ViewPager whose two fragments list the user's received replies and sent comments,
 * both fetched through CyanSdk ten per page. The activity creates the static DatabaseHelper that
 * the rows' image downloads use, and the pager adapter keeps receivedFragment and sentFragment
 * pointing at the live fragments so the toolbar's refresh button can reach the page selected by
 * currentPage. Each fragment owns one list that its adapter reads directly: the first page fills
 * it, scrolling onto the loading footer appends the next page, and refresh replaces its contents
 * with page 1. Rows reuse recycled views after removing any attachment image added earlier, and
 * they load avatars and attachment thumbnails through ImageDownloader callbacks. In the received
 * list, a long press on a row's content offers a reply that opens CommentActivity.
 */
package com.sohu.cyan.android.sdk.comment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Attachment;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;
import com.sohu.cyan.android.sdk.entity.ReplySendComment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.ImageDownloader;
import com.sohu.cyan.android.sdk.http.ImageRequestListener;
import com.sohu.cyan.android.sdk.http.response.ImageResp;
import com.sohu.cyan.android.sdk.http.response.UserCommentResp;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;
import com.sohu.cyan.android.sdk.ui.cmtview.ContentLayout;
import com.sohu.cyan.android.sdk.ui.cmtview.ExpandableTextView;
import com.sohu.cyan.android.sdk.ui.cmtview.ImagePopWindow;
import com.sohu.cyan.android.sdk.ui.cmtview.ListHead;
import com.sohu.cyan.android.sdk.ui.cmtview.PopWindow;
import com.sohu.cyan.android.sdk.ui.cmtview.ReplyListItem;
import com.sohu.cyan.android.sdk.util.DatabaseHelper;
import com.sohu.cyan.android.sdk.util.DisplayUtil;
import com.sohu.cyan.android.sdk.util.ListUtil;
import com.sohu.cyan.android.sdk.util.StringUtil2;
import com.sohu.cyan.android.sdk.util.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCommentsActivity extends FragmentActivity {

    /**
     * Id given to each fragment's loading footer; each fragment finds its own footer by this id
     * through its own ListView, so the same value in two lists does not clash.
     */
    private static int loadingButtonId = 9015;
    /**
     * Static so the static fragment classes and their adapters can pass it to ImageDownloader; it
     * is assigned in onCreate, which must run before any row is built.
     */
    static DatabaseHelper databaseHelper;

    /**
     * Fixed ids by which getItemView looks up the avatar, content, nickname, time, source and
     * quote children inside a row; a row built by ReplyListItem has to carry the same ids, or the
     * lookups return null.
     */
    public static int avatarViewId = 9002;
    public static int contentViewId = 9003;
    public static int nicknameViewId = 9004;
    public static int timeViewId = 9005;
    public static int sourceViewId = 9006;
    public static int itemDetailViewId = 9007;
    public static int pageDetailId = 9008;
    public static int quoteViewId = 9009;

    /**
     * Ids for the tab titles and indicator bars, so onPageSelected can find them with findViewById
     * without holding fields; viewPagerId gives the pager the non-zero container id that
     * FragmentPagerAdapter needs to tag its fragments.
     */
    public static int receivedTabTitleId = 10200;
    public static int sentTabTitleId = 10201;
    public static int receivedTabIndicatorId = 10202;
    public static int sentTabIndicatorId = 10203;
    public static int viewPagerId = 10204;


    private LinearLayout toolbarLayout;
    private LinearLayout rootLayout;

    private LinearLayout tabTitleLayout;
    private LinearLayout tabIndicatorLayout;
    /**
     * Assigned in onCreate; the tab title click handlers call setCurrentItem on viewPager, so
     * those handlers depend on onCreate having run.
     */
    TabPagerAdapter2 pagerAdapter;
    ViewPager viewPager;

    /**
     * Current fragment instances, kept in step by TabPagerAdapter2; the refresh button calls into
     * whichever one currentPage selects.
     */
    ReceivedRepliesFragment receivedFragment;
    SentCommentsFragment sentFragment;

    /**
     * Index of the shown page, 0 for received replies and 1 for sent comments; read from the
     * intent at start and updated in onPageSelected.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android accepts window features only before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        databaseHelper = new DatabaseHelper(this);

        // determine the page to show from the intent param passed by caller.
        // defaultValue = 0 means to show the received fragment page.
        currentPage = getIntent().getIntExtra("S|R", 0);

        // The root is a vertical LinearLayout, so the order of the addView calls fixes the screen
        // order: toolbar from initToolbar, then the tab titles and indicator strip from initTabs,
        // then the pager below them.
        rootLayout = new LinearLayout(UserCommentsActivity.this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // init the toolbar area and add to rootLayout.
        initToolbar();
        // init the tabs area and add to rootLayout.
        initTabs();

        // init ViewPager and related pager adapter, add ViewPager to rootLayout.
        pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager());
        viewPager = new ViewPager(UserCommentsActivity.this);
        // FragmentPagerAdapter names its fragments after the container id, so the pager needs a
        // fixed id for its fragments to be found again after the activity is recreated.
        viewPager.setId(viewPagerId);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(pagerAdapter);
        // This runs before the listener below is attached, so only later page changes go through
        // onPageSelected and recolor the tabs.
        viewPager.setCurrentItem(currentPage);
        // On each page change the chosen tab's title and indicator take list_title, while the
        // other tab's title turns gray and its indicator takes the toolbar background; a position
        // other than 0 or 1 updates only currentPage.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    ((TextView) findViewById(receivedTabTitleId)).setTextColor(CyanSdk.config
                            .ui.list_title);
                    findViewById(receivedTabIndicatorId).setBackgroundColor(CyanSdk
                            .config.ui.list_title);

                    ((TextView) findViewById(sentTabTitleId)).setTextColor(Color.GRAY);
                    findViewById(sentTabIndicatorId).setBackgroundColor(CyanSdk
                            .config.ui.toolbar_bg);
                } else if (position == 1) {
                    ((TextView) findViewById(sentTabTitleId)).setTextColor(CyanSdk
                            .config.ui.list_title);
                    findViewById(sentTabIndicatorId).setBackgroundColor(CyanSdk.config
                            .ui.list_title);

                    ((TextView) findViewById(receivedTabTitleId)).setTextColor(Color.GRAY);
                    findViewById(receivedTabIndicatorId).setBackgroundColor(CyanSdk.config
                            .ui.toolbar_bg);
                }
            }

            // Required by the interface; scroll progress and scroll state are not used.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        rootLayout.addView(viewPager);
        // end init ViewPager area.

        setContentView(rootLayout);
    }

    /**
     * Fixed two-page adapter. FragmentPagerAdapter calls getItem only when its FragmentManager
     * holds no fragment for that position, so after a recreation the restored fragments arrive
     * through instantiateItem instead, and that method records them too.
     */
    public class TabPagerAdapter2 extends FragmentPagerAdapter {

        public TabPagerAdapter2(FragmentManager mgr) {
            super(mgr);
        }

        @Override
        public int getCount() {
            // Position 0 is the received replies page and position 1 the sent comments page.
            return (2);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            // Each fragment is created lazily once and then reused from its field; any other
            // position gets a plain Fragment, which getCount never asks for.
            if (position == 0) {
                if (receivedFragment == null) {
                    receivedFragment = new ReceivedRepliesFragment();
                }
                fragment = receivedFragment;
            } else if (position == 1) {
                if (sentFragment == null) {
                    sentFragment = new SentCommentsFragment();
                }
                fragment = sentFragment;
            } else {
                fragment = new Fragment();
            }

            return (fragment);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the fragment already in the FragmentManager or the one from
            // getItem; storing it keeps the two fields on the attached instances, and the casts
            // rely on positions 0 and 1 holding exactly those types.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                receivedFragment = (ReceivedRepliesFragment) item;
            } else if (position == 1) {
                sentFragment = (SentCommentsFragment) item;
            }
            return item;
        }

    }

    /**
     * Builds the top bar: a back button at the left, an empty weighted TextView that takes the
     * leftover width, and the refresh button pushed to the right end, with every size converted
     * from dp to pixels by DisplayUtil.
     */
    private void initToolbar() {
        toolbarLayout = new ContentLayout(UserCommentsActivity.this, 3);
        toolbarLayout.setPadding(DisplayUtil.dpToPx(UserCommentsActivity.this, 15),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 5), 0, DisplayUtil.dpToPx(UserCommentsActivity.this, 5));
        toolbarLayout.setBackgroundColor(CyanSdk.config.ui
                .toolbar_bg);

        // init Back Button, and add to toolbarLayout.
        ImageButton backBtn = new ImageButton(UserCommentsActivity.this);
        // Both buttons are 35dp squares with 6.5dp padding on every side, leaving a 22dp area in
        // which CENTER_INSIDE scales the bitmap down without cropping it.
        backBtn.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dpToPx(UserCommentsActivity.this, 35),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 35)));
        backBtn.setAdjustViewBounds(true);
        backBtn.setScaleType(ScaleType.CENTER_INSIDE);
        backBtn.setPadding(DisplayUtil.dpToPx(UserCommentsActivity.this, 6.5f),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 6.5f),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 6.5f),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 6.5f));
        backBtn.setImageBitmap(CyanSdk.ico05);
        // Resource 0 removes the default button background so only the bitmap shows.
        backBtn.setBackgroundResource(0);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result for the caller.
                UserCommentsActivity.this.finish();
            }
        });
        toolbarLayout.addView(backBtn);
        // end init Back Button.


        // spacer between the buttons, then init Refresh Button, and add to toolbarLayout.
        final TextView title = new TextView(UserCommentsActivity.this);
        // Weight 1 makes this view take all free width in the bar, which pushes the refresh button
        // to the far right.
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        toolbarLayout.addView(title);

        ImageButton refreshBtn = new ImageButton(UserCommentsActivity.this);
        refreshBtn.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dpToPx(UserCommentsActivity.this, 35),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 35)));
        refreshBtn.setAdjustViewBounds(true);
        refreshBtn.setScaleType(ScaleType.CENTER_INSIDE);
        refreshBtn.setPadding(DisplayUtil.dpToPx(UserCommentsActivity.this, 6.5f),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 6.5f),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 6.5f),
                DisplayUtil.dpToPx(UserCommentsActivity.this, 6.5f));
        refreshBtn.setImageBitmap(CyanSdk.ico37);
        refreshBtn.setBackgroundResource(0);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only the visible page: 0 reloads received replies and 1 reloads sent
                // comments, which relies on the pager having already created the matching
                // fragment.
                if(currentPage==0) {
                    receivedFragment.refreshReplies();
                }
                else if(currentPage==1) {
                    sentFragment.refreshComments();
                }
            }
        });
        toolbarLayout.addView(refreshBtn);
        // end init Refresh Button.


        // add toolbarLayout to rootLayout
        RelativeLayout.LayoutParams toolbarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        toolbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toolbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        toolbarLayout.setLayoutParams(toolbarLayoutParams);

        // Added first, so the bar sits above the tab rows that initTabs adds next.
        rootLayout.addView(toolbarLayout);
    }

    /**
     * Builds two rows: equal-width titles that switch pages when tapped, and under them a strip of
     * two equal indicator bars. Both rows have weightSum 2 and each child weight 1, so every title
     * and every bar takes half the width. The received tab starts highlighted, matching the
     * pager's default page 0.
     */
    private void initTabs() {
        tabTitleLayout = new LinearLayout(UserCommentsActivity.this);
        tabTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tabTitleLayout.setWeightSum(2);
        tabTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabTitleLayout.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

        final TextView receivedTabTitle = new TextView(this);
        receivedTabTitle.setId(receivedTabTitleId);
        receivedTabTitle.setText("收到的回复");
        receivedTabTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        receivedTabTitle.setGravity(Gravity.CENTER);
        // Padding is in raw pixels here, while the text size is given in dp.
        receivedTabTitle.setPadding(5, 5, 5, 5);
        receivedTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        receivedTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        receivedTabTitle.setTextColor(CyanSdk.config.ui.list_title);
        receivedTabTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        final TextView sentTabTitle = new TextView(this);
        sentTabTitle.setId(sentTabTitleId);
        sentTabTitle.setText("发出的评论");
        sentTabTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sentTabTitle.setGravity(Gravity.CENTER);
        sentTabTitle.setPadding(5, 5, 5, 5);
        sentTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        sentTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sentTabTitle.setTextColor(Color.GRAY);
        sentTabTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        tabTitleLayout.addView(receivedTabTitle);
        tabTitleLayout.addView(sentTabTitle);


        tabIndicatorLayout = new LinearLayout(UserCommentsActivity.this);
        // Height 8 is in pixels, not dp, so the strip's physical thickness changes with screen
        // density.
        tabIndicatorLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8));
        tabIndicatorLayout.setWeightSum(2);
        tabIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabIndicatorLayout.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);

        TextView receivedTabIndicator = new TextView(this);
        receivedTabIndicator.setId(receivedTabIndicatorId);
        // Width 0 with weight 1 lets the LinearLayout split the width purely by weight.
        receivedTabIndicator.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                1));
        receivedTabIndicator.setBackgroundColor(CyanSdk.config.ui.list_title);

        TextView sentTabIndicator = new TextView(this);
        sentTabIndicator.setId(sentTabIndicatorId);
        sentTabIndicator.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                1));
        sentTabIndicator.setBackgroundColor(Color.GRAY);

        tabIndicatorLayout.addView(receivedTabIndicator);
        tabIndicatorLayout.addView(sentTabIndicator);
        // end init tab indicators

        rootLayout.addView(tabTitleLayout);
        rootLayout.addView(tabIndicatorLayout);
    }

    /**
     * Lists the comments the user has sent. The comments list is the single store: the adapter
     * holds the same object, so every fill, append and refresh changes it in place rather than
     * replacing it. Paging turns on only after the first page loads, when the fragment becomes the
     * list's scroll listener.
     */
    public static class SentCommentsFragment extends Fragment implements ListView.OnScrollListener {

        ListView listView;
        int startPage = 1;
        /**
         * Last page requested, starting at 1; raised before each next-page request and set back to
         * 1 by a refresh.
         */
        int pageNumber = 1;
        List<ReplySendComment> comments = new ArrayList<>();
        /**
         * Adapter position of the last visible row, footer included; written by onScroll and
         * compared with the row count in onScrollStateChanged.
         */
        int lastVisibleItem;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Builds the list and starts the first request; the returned ListView becomes this
            // page's content.
            setupListView();
            return listView;
        }



        /**
         * Wires the adapter to the comments list, creates the loading footer and requests page
         * pageNumber with ten items. On success the rows are appended, the list is notified, and
         * only then is this fragment set as the scroll listener, so no next-page load can start
         * before the first page is in. On failure a toast shows the error message and the footer
         * is hidden.
         */
        public void setupListView() {
            listView = new ListView(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Left and bottom padding are 10dp; top and right are zero.
            listView.setPadding(DisplayUtil.dpToPx(getActivity(), 10), 0,
                    0, DisplayUtil.dpToPx(getActivity(), 10));
            listView.setLayoutParams(params);
            listView.setBackgroundColor(Color.WHITE);
            // No divider is drawn between rows.
            listView.setDivider(null);


            final SentCommentAdapter adapter = new SentCommentAdapter(comments);
            listView.setAdapter(adapter);

            final Button loadButton = new Button(getActivity());
            loadButton.setText("加载中...");
            // The button serves only as a text label: no background and not focusable, so it does
            // not take focus away from the list.
            loadButton.setBackgroundDrawable(null);
            loadButton.setVisibility(View.VISIBLE);
            loadButton.setFocusable(false);
            // This id is how loadComments and onScrollStateChanged find the footer again through
            // listView.
            loadButton.setId(loadingButtonId);
            // AbsListView.LayoutParams are used because the footer becomes a direct child of the
            // ListView.
            loadButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            loadButton.setGravity(Gravity.CENTER);

            try {
                CyanSdk.getInstance(getActivity()).getUserComments(pageNumber, 10, new CyanRequestListener<UserCommentResp>() {
                    @Override
                    public void onRequestSucceeded(UserCommentResp result) {
                        // Appends to the same list the adapter reads, so notifyDataSetChanged
                        // shows the new rows without a new adapter.
                        for (ReplySendComment repSndCmt : result.comments) {
                            comments.add(repSndCmt);
                        }
                        adapter.notifyDataSetChanged();
                        listView.setOnScrollListener(SentCommentsFragment.this);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(loadButton.getContext(), e.error_msg, Toast.LENGTH_SHORT).show();
                        // Hiding the footer removes the loading label; since no scroll listener
                        // was set, scrolling starts no load until a refresh succeeds.
                        loadButton.setVisibility(View.GONE);
                    }
                });
            } catch (CyanException e) {
                // A CyanException thrown by the call itself is only printed; the footer stays
                // visible and no scroll listener is set.
                e.printStackTrace();
            }
            // With a footer present, ListView.getAdapter returns a HeaderViewListAdapter around
            // this adapter, so later code unwraps it with getWrappedAdapter.
            listView.addFooterView(loadButton);
        }

        /**
         * Requests the page after the last one requested, ten items per page, and appends each
         * returned comment in server order. Example: after the first page and one earlier load,
         * pageNumber goes from 2 to 3, and page 3 is added below the rows of pages 1 and 2.
         */
        public void loadComments(final SentCommentAdapter adapter) {
            pageNumber++;
            try {
                CyanSdk.getInstance(getActivity()).getUserComments(pageNumber, 10,
                        new CyanRequestListener<UserCommentResp>() {
                            @Override
                            public void onRequestSucceeded(UserCommentResp result) {
                                for (ReplySendComment repSndCmt : result.comments) {
                                    // In addComment index 0 means append at the end, so the new
                                    // page keeps its order below the rows already shown.
                                    adapter.addComment(repSndCmt, 0);
                                }
                                adapter.notifyDataSetChanged();

                                // The footer is found by id through the list and hidden on
                                // both success and failure, ending the loading state.
                                Button loadingButton = (Button) listView.findViewById(loadingButtonId);
                                loadingButton.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                                // On failure the error message is toasted and the footer is hidden
                                // as well, so the loading label never stays on screen.
                                Toast.makeText(listView.getContext(), e.error_msg, Toast.LENGTH_SHORT).show();
                                Button loadingButton = (Button) listView.findViewById(loadingButtonId);
                                loadingButton.setVisibility(View.GONE);
                            }
                        });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reloads page 1 and, once it arrives, replaces the contents of the shared list, attaches
         * the scroll listener again (needed when the first load failed and none was set) and
         * resets pageNumber so the next scroll load asks for page 2. notifyDataSetInvalidated
         * makes the list rebuild its rows from the new data. A failed fetch leaves the list as it
         * was, since fetchComments reports no failure.
         */
        public void refreshComments() {
            fetchComments(new ResultCallback<ReplySendComment>() {
                @Override
                public void onResult(List<ReplySendComment> cmtsList) {
                    // The list has a footer, so its adapter is a HeaderViewListAdapter wrapping
                    // the SentCommentAdapter.
                    SentCommentAdapter wrappedAdapter = (SentCommentAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                    // Cleared and refilled in place rather than reassigned, because the adapter
                    // holds this same list object.
                    comments.clear();
                    comments.addAll(cmtsList);
                    listView.setOnScrollListener(SentCommentsFragment.this);
                    wrappedAdapter.notifyDataSetInvalidated();
                    pageNumber = 1;
                }
            });
        }

        /**
         * Asks for page 1 with ten items and hands the list to callback only on success; a failed
         * request or a thrown CyanException produces no callback at all.
         */
        private void fetchComments(final ResultCallback<ReplySendComment> callback) {
            try {
                CyanSdk.getInstance(getActivity()).getUserComments(1, 10,
                        new CyanRequestListener<UserCommentResp>() {
                            @Override
                            public void onRequestSucceeded(UserCommentResp result) {
                                callback.onResult(result.comments);
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                            }
                        });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: firstVisibleItem 5 and visibleItemCount 6 give 10, the position right after
            // ten data rows, where the footer sits.
            this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        }

        /**
         * Runs on every scroll state change; a next-page load starts when the last visible
         * position equals the data row count, meaning the footer is on screen. With 10 rows the
         * footer is at position 10, so lastVisibleItem 10 triggers a load and 9 does not.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            SentCommentAdapter wrappedAdapter = (SentCommentAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            if (this.lastVisibleItem == wrappedAdapter.getCount()) {
                Button loadingButton = (Button) listView.findViewById(loadingButtonId);
                // The footer is shown again here because each finished load hides it.
                loadingButton.setVisibility(View.VISIBLE);

                loadComments(wrappedAdapter);
            }
        }


        /**
         * Adapter over the list passed in, which is the fragment's comments list itself, so
         * changes made through the fragment show up after a notify. Every row reports itself as
         * disabled, so the list does not select or click rows.
         */
        class SentCommentAdapter extends BaseAdapter {

            List<ReplySendComment> items;

            public SentCommentAdapter(List<ReplySendComment> items) {
                this.items = items;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return false;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(items.get(position), parent, position, convertView);
            }

            /**
             * Builds or reuses a row and fills it for one sent comment: avatar, time, nickname,
             * formatted content, source page title and, when attachments exist, a thumbnail of the
             * first one. The quote line is always hidden in this list. The comment object is
             * stored as the content view's tag.
             */
            protected View getItemView(ReplySendComment m, ViewGroup parent,
                                       int position, View convertView) {

                View retView;

                // A recycled ListHead is replaced by a new ReplyListItem; any other recycled view
                // is reused after removing the views added for its previous item.
                if (convertView == null || convertView instanceof ListHead) {
                    retView = new ReplyListItem(getActivity());
                } else {
                    retView = convertView;

                    // Views inserted into the attachment container earlier, the extra view and the
                    // attachment image, are removed first; without this a reused row would keep
                    // the old image and gain one more image each time it is reused.
                    View extraView = retView.findViewById(extraViewId);
                    if (extraView != null) {
                        ((LinearLayout) retView
                                .findViewById(attachmentContainerId))
                                .removeView(extraView);
                    }

                    View attachmentImage = retView
                            .findViewById(attachmentImageId);
                    if (attachmentImage != null) {
                        ((LinearLayout) retView
                                .findViewById(attachmentContainerId))
                                .removeView(attachmentImage);
                    }
                }
                final ImageView avatarView = (ImageView) retView.findViewById(avatarViewId);
                // The tag records which URL this row wants now; the download callback compares it
                // with the result URL so a late image for an item that has scrolled away is not
                // painted into the reused row.
                avatarView.setTag(m.passport.img_url);
                final TextView timeView = (TextView) retView.findViewById(timeViewId);
                final TextView nicknameView = (TextView) retView.findViewById(nicknameViewId);
                final TextView sourceView = (ExpandableTextView) retView.findViewById(sourceViewId);
                TextView quoteView = (ExpandableTextView) retView.findViewById(quoteViewId);
                TextView contentView = (ExpandableTextView) retView.findViewById(contentViewId);
                avatarView.setScaleType(ScaleType.CENTER_CROP);
                // Default avatar, kept unless a download succeeds for the current URL.
                avatarView.setImageDrawable(CyanSdk.ico22);
                quoteView.setVisibility(View.GONE);

                // logic to show avatar
                if (StringUtil2.isNotEmpty(m.passport.img_url)) {
                    ImageDownloader iconDownloader = new ImageDownloader(databaseHelper,
                            new ImageRequestListener() {
                                @Override
                                public void onRequestSucceeded(ImageResp result) {
                                    if (avatarView.getTag().equals(result.url)) {
                                        avatarView.setImageBitmap(result.bitmap);
                                    }

                                }

                                @Override
                                public void onRequestFailed(CyanException e) {
                                    Log.e("download pic error", e.error_msg);
                                }
                            });
                    iconDownloader.execute(m.passport.img_url);
                }
                // end logic

                timeView.setText(dateFormat.format(
                        Long.valueOf(m.create_time)).toString());
                nicknameView.setText(m.passport.nickname);

                // One params object is shared by the content and source views; both take the full
                // width and the height of their own text.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // comment content
                contentView.setLayoutParams(llp);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                contentView.setText((TextFormatter.format(m.content.toString(),
                        getActivity())));
                sourceView.setLayoutParams(llp);
                sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // The source line shows the topic title after a fixed label, in a fixed color with
                // a monospace italic face.
                sourceView.setText("源自页面:" + m.topic_title);
                sourceView.setTextColor(Color.parseColor("#A3D1D1"));
                sourceView.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);

                // logic for attachments
                if (ListUtil.isNotEmpty(m.attachments)) {

                    final Attachment attach = m.attachments
                            .get(0);

                    ContentLayout parentLayout = (ContentLayout) retView
                            .findViewById(attachmentContainerId);

                    final ImageView attachImage = new ImageView(
                            getActivity());
                    attachImage.setId(attachmentImageId);
                    ImageDownloader iconDownloader = new ImageDownloader(
                            databaseHelper, new ImageRequestListener() {
                        @Override
                        public void onRequestSucceeded(
                                ImageResp result) {
                            attachImage.setImageBitmap(result.bitmap);
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            Log.e("download pic error", e.error_msg);
                        }
                    });

                    // The thumbnail URL depends on the host: a URL matching the first pattern gets
                    // the suffix _c120 appended, one matching the second keeps its path after the
                    // domain behind a fixed prefix, and any other URL is downloaded as is. Only
                    // the thumbnail uses this derived URL; tapping it loads the original
                    // attach.url.
                    String pattern = "http://img\\.itc\\.cn/.*";
                    String commentImgPattern = "http://comment\\.bjcnc\\.(scs|img)\\.sohucs\\.com/.*";

                    Pattern p1 = Pattern.compile(pattern);
                    Pattern p2 = Pattern.compile(commentImgPattern);
                    Matcher m1 = p1.matcher(attach.url);
                    Matcher m2 = p2.matcher(attach.url);
                    String midUrl = new String();
                    if (m1.matches()) {
                        midUrl = attach.url + "_c120";
                    } else if (m2.matches()) {
                        // Splitting on the domain gives the text before and after it, and index 1
                        // is the path that follows; for example a path of /a/b.jpg is appended
                        // unchanged to the prefix.
                        midUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_75,h_75,a_auto"
                                + attach.url.split("sohucs\\.com")[1];
                    } else {
                        midUrl = attach.url;
                    }
                    iconDownloader.execute(midUrl);

                    LinearLayout.LayoutParams attachImageParams = new LinearLayout.LayoutParams(
                            DisplayUtil.dpToPx(getActivity(), 75),
                            DisplayUtil.dpToPx(getActivity(), 75));
                    attachImage.setPadding(0, 0, 0,
                            DisplayUtil.dpToPx(getActivity(), 15));

                    // Index 1 places the image right after the container's first child; this is
                    // the view that the recycling branch removes by attachmentImageId.
                    parentLayout.addView(attachImage, 1, attachImageParams);
                    // Tapping the thumbnail opens a full-screen popup with a transparent
                    // background and downloads the original attachment URL into its image view; a
                    // tap on the popup view dismisses it.
                    attachImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            View popView = new ImagePopWindow(
                                    getActivity());

                            ImageView detailImage = (ImageView) popView
                                    .findViewById(ImagePopWindow.imageViewId);

                            ImageDownloader iconDownloader = new ImageDownloader(
                                    databaseHelper, new ImageRequestListener() {
                                @Override
                                public void onRequestSucceeded(
                                        ImageResp result) {
                                    detailImage
                                            .setImageBitmap(result.bitmap);
                                }

                                @Override
                                public void onRequestFailed(
                                        CyanException e) {
                                    Log.e("download pic error",
                                            e.error_msg);
                                }
                            });

                            iconDownloader.execute(attach.url);

                            final PopupWindow pw = new PopupWindow(popView,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            // 设置PopupWindow弹出窗体的背景
                            pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
                            // 显示PopupWindow
                            pw.showAtLocation(v, Gravity.CENTER, 0,
                                    0);
                            pw.setFocusable(true);
                            popView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // isShowing keeps a second tap from dismissing a window that
                                    // is already closed.
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                    }
                                }
                            });

                        }
                    });
                }

                // The row's comment is stored on the content view, where a handler can read it
                // back from the view alone.
                contentView.setTag(m);
                return retView;
            }

            /**
             * Index 0 appends to the end; any other index inserts at the front. Both callers here
             * pass 0, so loaded pages are appended in order.
             */
            public void addComment(ReplySendComment item, int index) {
                if (index == 0) {
                    this.items.add(item);
                } else {
                    this.items.add(0, item);
                }
            }
        }
    }

    /**
     * Lists the replies the user has received, fetched with getUserNewReply, using the same
     * first-load, scroll-paging and refresh flow as SentCommentsFragment over the replies list.
     * Its rows also show the replied-to text, and a long press on a row's content opens a small
     * popup whose button starts a reply through replyToComment.
     */
    public static class ReceivedRepliesFragment extends Fragment implements ListView.OnScrollListener {

        ListView listView;
        int startPage = 1;
        int pageNumber = 1;

        List<ReplyRcvComment> replies = new ArrayList<>();

        /**
         * topicId is set from the chosen row just before replyToComment copies it into the intent;
         * replyNick keeps the nickname of the last reply target once the user info request
         * succeeds.
         */
        long topicId;
        String replyNick;

        /**
         * Adapter position of the last visible row, footer included, written by onScroll.
         */
        int lastVisibleItem;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            setupListView();
            return listView;
        }



        /**
         * Same setup as the sent list, except the first request uses startPage rather than
         * pageNumber; both start at 1, so page 1 is loaded.
         */
        public void setupListView() {
            listView = new ListView(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            listView.setPadding(DisplayUtil.dpToPx(getActivity(), 10), 0,
                    0, DisplayUtil.dpToPx(getActivity(), 10));
            listView.setLayoutParams(params);
            listView.setBackgroundColor(Color.WHITE);
            listView.setDivider(null);

            final ReceivedReplyAdapter adapter = new ReceivedReplyAdapter(
                    replies);
            listView.setAdapter(adapter);

            final Button loadButton = new Button(getActivity());
            loadButton.setText("加载中...");
            loadButton.setBackgroundDrawable(null);
            loadButton.setVisibility(View.VISIBLE);
            loadButton.setFocusable(false);
            loadButton.setId(loadingButtonId);
            loadButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            loadButton.setGravity(Gravity.CENTER);

            try {
                CyanSdk.getInstance(getActivity()).getUserNewReply(startPage, 10, new CyanRequestListener<UserReplyResp>() {
                    @Override
                    public void onRequestSucceeded(UserReplyResp result) {
                        for (ReplyRcvComment repRcvCmt : result.replies) {
                            replies.add(repRcvCmt);
                        }
                        adapter.notifyDataSetChanged();
                        // Becoming the scroll listener only after the first page is in is what
                        // turns on paging for this list.
                        listView.setOnScrollListener(ReceivedRepliesFragment.this);
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        Toast.makeText(loadButton.getContext(), e.error_msg, Toast.LENGTH_SHORT).show();
                        // On failure the error is toasted and the footer hidden; no scroll
                        // listener is set, so only a successful refresh enables paging.
                        loadButton.setVisibility(View.GONE);
                    }
                });
            } catch (CyanException e) {
                e.printStackTrace();
            }
            listView.addFooterView(loadButton);
        }

        /**
         * Raises pageNumber and requests that page; each returned reply is appended in order
         * through addReply with index 0, the adapter is notified and the footer is hidden. A
         * failure toasts the error message and also hides the footer.
         */
        public void loadMoreReplies(final ReceivedReplyAdapter adapter) {
            pageNumber++;
            try {
                CyanSdk.getInstance(getActivity()).getUserNewReply(pageNumber, 10,
                        new CyanRequestListener<UserReplyResp>() {
                            @Override
                            public void onRequestSucceeded(UserReplyResp result) {
                                for (ReplyRcvComment repRcvCmt : result.replies) {
                                    adapter.addReply(repRcvCmt, 0);
                                }
                                adapter.notifyDataSetChanged();

                                // The footer is found by id through the list and hidden on
                                // both success and failure, ending the loading state.
                                Button loadingButton = (Button) listView.findViewById(loadingButtonId);
                                loadingButton.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                                Toast.makeText(listView.getContext(), e.error_msg, Toast.LENGTH_SHORT).show();
                                Button loadingButton = (Button) listView.findViewById(loadingButtonId);
                                loadingButton.setVisibility(View.GONE);
                            }
                        });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reloads page 1, replaces the shared replies list in place, attaches the scroll listener
         * again and resets pageNumber to 1 so the next scroll load asks for page 2; a failed fetch
         * leaves the list unchanged.
         */
        public void refreshReplies() {
            fetchReplies(new ResultCallback<ReplyRcvComment>() {
                @Override
                public void onResult(List<ReplyRcvComment> repliesList) {
                    ReceivedReplyAdapter wrappedAdapter = (ReceivedReplyAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                    // Cleared and refilled in place because the adapter holds this same list
                    // object.
                    replies.clear();
                    replies.addAll(repliesList);
                    listView.setOnScrollListener(ReceivedRepliesFragment.this);
                    wrappedAdapter.notifyDataSetInvalidated();
                    pageNumber = 1;
                }
            });
        }

        /**
         * Asks for page 1 with ten items and calls back only on success; failures produce no
         * callback.
         */
        private void fetchReplies(final ResultCallback<ReplyRcvComment> callback) {
            try {
                CyanSdk.getInstance(getActivity()).getUserNewReply(1, 10,
                        new CyanRequestListener<UserReplyResp>() {
                            @Override
                            public void onRequestSucceeded(UserReplyResp result) {
                                callback.onResult(result.replies);
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                            }
                        });
            } catch (CyanException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Same position arithmetic as the sent list: first visible plus visible count minus
            // one.
            this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        }

        /**
         * Starts loadMoreReplies when the footer's position is the last visible one, showing the
         * footer again while the request runs.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ReceivedReplyAdapter wrappedAdapter = (ReceivedReplyAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            if (this.lastVisibleItem == wrappedAdapter.getCount()) {
                Button loadingButton = (Button) listView.findViewById(loadingButtonId);
                loadingButton.setVisibility(View.VISIBLE);

                loadMoreReplies(wrappedAdapter);
            }
        }


        /**
         * Same row building and recycling as SentCommentAdapter, plus a visible quote line holding
         * the replied-to text and a long-press reply handler on the content view.
         */
        class ReceivedReplyAdapter extends BaseAdapter {

            List<ReplyRcvComment> items;

            public ReceivedReplyAdapter(List<ReplyRcvComment> items) {
                this.items = items;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return false;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(items.get(position), parent, position, convertView);
            }

            protected View getItemView(ReplyRcvComment m, ViewGroup parent,
                                       int position, View convertView) {

                View retView;

                // A recycled ListHead is replaced by a new row; any other recycled view drops its
                // earlier extra view and attachment image first.
                if (convertView == null || convertView instanceof ListHead) {
                    retView = new ReplyListItem(getActivity());
                } else {
                    retView = convertView;

                    View extraView = retView.findViewById(extraViewId);
                    if (extraView != null) {
                        ((LinearLayout) retView
                                .findViewById(attachmentContainerId))
                                .removeView(extraView);
                    }

                    View attachmentImage = retView
                            .findViewById(attachmentImageId);
                    if (attachmentImage != null) {
                        ((LinearLayout) retView
                                .findViewById(attachmentContainerId))
                                .removeView(attachmentImage);
                    }
                }

                final ImageView avatarView = (ImageView) retView.findViewById(avatarViewId);
                // The tag is compared with the result URL in the avatar callback so a reused row
                // shows only its current item's avatar.
                avatarView.setTag(m.passport.img_url);
                final TextView timeView = (TextView) retView.findViewById(timeViewId);
                final TextView nicknameView = (TextView) retView.findViewById(nicknameViewId);
                final TextView sourceView = (ExpandableTextView) retView.findViewById(sourceViewId);
                TextView quoteView = (ExpandableTextView) retView.findViewById(quoteViewId);
                TextView contentView = (ExpandableTextView) retView.findViewById(contentViewId);
                avatarView.setScaleType(ScaleType.CENTER_CROP);
                avatarView.setImageDrawable(CyanSdk.ico22);

                // logic to show avatar
                if (StringUtil2.isNotEmpty(m.passport.img_url)) {
                    ImageDownloader iconDownloader = new ImageDownloader(databaseHelper,
                            new ImageRequestListener() {
                                @Override
                                public void onRequestSucceeded(ImageResp result) {
                                    if (avatarView.getTag().equals(result.url)) {
                                        avatarView.setImageBitmap(result.bitmap);
                                    }

                                }

                                @Override
                                public void onRequestFailed(CyanException e) {
                                    Log.e("download pic error", e.error_msg);
                                }
                            });
                    iconDownloader.execute(m.passport.img_url);
                }
                // end logic

                timeView.setText(dateFormat.format(
                        Long.valueOf(m.create_time)).toString());
                nicknameView.setText(m.passport.nickname);

                // Created for each bound row; it reads the reply from the pressed view's tag, so
                // it works only on a view whose tag holds a ReplyRcvComment, as contentView does
                // below.
                OnLongClickListener topicContentOnLongClickListener = new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final View popWindowView = new PopWindow(
                                getActivity());

                        // A focusable popup of 80 by 45 dp; the transparent background drawable
                        // together with setOutsideTouchable lets a touch outside close it.
                        final PopupWindow pw = new PopupWindow(
                                popWindowView,
                                DisplayUtil.dpToPx(getActivity(),
                                        80),
                                DisplayUtil.dpToPx(getActivity(),
                                        45), true);
                        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));

                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // showAsDropDown places the popup at the view's bottom-left corner; these
                        // offsets center it horizontally and lift it by its own height. Example: a
                        // 600px wide view and a 240px popup give an x offset of 300 - 120 = 180.
                        pw.showAsDropDown(v, v.getWidth() / 2
                                - pw.getWidth() / 2, -pw.getHeight());

                        pw.setFocusable(true);

                        // The popup's button is looked up with quoteViewId, so PopWindow must give
                        // its button that id.
                        Button button = (Button) popWindowView
                                .findViewById(quoteViewId);

                        ReplyRcvComment repRcvCmt = (ReplyRcvComment) v.getTag();

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v1) {
                                // The popup closes first; topicId is stored before replyToComment
                                // because that method reads the field when it builds the intent.
                                pw.dismiss();
                                Log.e("3", "" + String.valueOf(repRcvCmt));
                                topicId = repRcvCmt.topic_id;
                                replyToComment(repRcvCmt.comment_id, repRcvCmt.passport.nickname, repRcvCmt.passport.user_id);
                            }
                        });

                        pw.setOutsideTouchable(true);
                        return true;
                    }
                };

                // One params object is shared by the quote, content and source views, each taking
                // the full width and its own text height.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // quoted content that was replied to
                quoteView.setLayoutParams(llp);
                quoteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                quoteView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                quoteView.setTextColor(Color.GRAY);
                // The replied-to content is wrapped in double quotes; a null replied_content shows
                // as the word null, by Java string concatenation.
                quoteView.setText("\"" + m.replied_content + "\"");

                contentView.setLayoutParams(llp);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                contentView.setText((TextFormatter.format(m.content.toString(),
                        getActivity())));

                sourceView.setLayoutParams(llp);
                sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                sourceView.setText("源自页面:" + m.topic_title);
                sourceView.setTextColor(Color.parseColor("#A3D1D1"));
                sourceView.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);

                // logic for attachments
                if (ListUtil.isNotEmpty(m.attachments)) {

                    // As in the sent list, only the first attachment is shown as a thumbnail.
                    final Attachment attach = m.attachments
                            .get(0);

                    ContentLayout parentLayout = (ContentLayout) retView
                            .findViewById(attachmentContainerId);

                    final ImageView attachImage = new ImageView(
                            getActivity());
                    attachImage.setId(attachmentImageId);
                    ImageDownloader iconDownloader = new ImageDownloader(
                            databaseHelper, new ImageRequestListener() {
                        @Override
                        public void onRequestSucceeded(
                                ImageResp result) {
                            attachImage.setImageBitmap(result.bitmap);
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            Log.e("download pic error", e.error_msg);
                        }
                    });

                    // Same host-based choice of thumbnail URL as the sent list: _c120 suffix for
                    // the first pattern, fixed prefix plus path for the second, the unchanged URL
                    // otherwise.
                    String pattern = "http://img\\.itc\\.cn/.*";
                    String commentImgPattern = "http://comment\\.bjcnc\\.(scs|img)\\.sohucs\\.com/.*";

                    Pattern p1 = Pattern.compile(pattern);
                    Pattern p2 = Pattern.compile(commentImgPattern);
                    Matcher m1 = p1.matcher(attach.url);
                    Matcher m2 = p2.matcher(attach.url);
                    String midUrl = new String();
                    if (m1.matches()) {
                        midUrl = attach.url + "_c120";
                    } else if (m2.matches()) {
                        midUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_75,h_75,a_auto"
                                + attach.url.split("sohucs\\.com")[1];
                    } else {
                        midUrl = attach.url;
                    }
                    iconDownloader.execute(midUrl);

                    LinearLayout.LayoutParams attachImageParams = new LinearLayout.LayoutParams(
                            DisplayUtil.dpToPx(getActivity(), 75),
                            DisplayUtil.dpToPx(getActivity(), 75));
                    attachImage.setPadding(0, 0, 0,
                            DisplayUtil.dpToPx(getActivity(), 15));

                    // Inserted at index 1 of the container; the recycling branch removes it by
                    // attachmentImageId when the row is reused.
                    parentLayout.addView(attachImage, 1, attachImageParams);
                    // Tapping the thumbnail opens a full-screen popup showing the original
                    // attachment URL; a tap on the popup view closes it.
                    attachImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            View popView = new ImagePopWindow(
                                    getActivity());

                            ImageView detailImage = (ImageView) popView
                                    .findViewById(ImagePopWindow.imageViewId);

                            ImageDownloader iconDownloader = new ImageDownloader(
                                    databaseHelper, new ImageRequestListener() {
                                @Override
                                public void onRequestSucceeded(
                                        ImageResp result) {
                                    detailImage
                                            .setImageBitmap(result.bitmap);
                                }

                                @Override
                                public void onRequestFailed(
                                        CyanException e) {
                                    Log.e("download pic error",
                                            e.error_msg);
                                }
                            });

                            iconDownloader.execute(attach.url);

                            final PopupWindow pw = new PopupWindow(popView,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            // 设置PopupWindow弹出窗体的背景
                            pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
                            // 显示PopupWindow
                            pw.showAtLocation(v, Gravity.CENTER, 0,
                                    0);
                            pw.setFocusable(true);
                            popView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (pw.isShowing()) {
                                        pw.dismiss();
                                    }
                                }
                            });

                        }
                    });
                }

                // Tag and listener go together: the long-press handler casts this tag back to
                // ReplyRcvComment to get the comment id, author and topic.
                contentView.setTag(m);
                contentView
                        .setOnLongClickListener(topicContentOnLongClickListener);
                return retView;
            }

            /**
             * Index 0 appends to the end, any other index inserts at the front; loadMoreReplies
             * always passes 0.
             */
            public void addReply(ReplyRcvComment item, int index) {
                if (index == 0) {
                    this.items.add(item);
                } else {
                    this.items.add(0, item);
                }
            }
        }
        /**
         * Opens the comment screen to reply to the given comment.
         *
         * @param replyId   reply id
         * @param nick      nickname
         * @param userId    reply userId
         */
        public void replyToComment(final long replyId, final String nick,
                                   final long userId) {

            // The signed-in user's info is fetched first so the reply target can be compared with
            // that user; nothing happens if the request fails or throws.
            try {
                CyanSdk.getInstance(getActivity()).getUserInfo(
                        new CyanRequestListener<UserInfoResp>() {
                            @Override
                            public void onRequestSucceeded(UserInfoResp result) {
                                replyNick = nick;
                                Intent intent = new Intent(getActivity(),
                                        CommentActivity.class);
                                // CommentActivity receives the topic, the comment being replied
                                // to, and that comment author's nickname and user id as extras.
                                intent.putExtra("topic_id", topicId);
                                intent.putExtra("reply_id", replyId);
                                intent.putExtra("reply_nick", nick);
                                intent.putExtra("user_id", userId);
                                // if is self, startActivityForResult
                                if (userId == result.user_id) {
                                    // When the target's user id equals the signed-in user's id,
                                    // the screen is started for a result with request code 10001,
                                    // delivered to the hosting activity; otherwise it is started
                                    // with no result expected.
                                    getActivity().startActivityForResult(intent, 10001);
                                } else {
                                    getActivity().startActivity(intent);
                                }

                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                            }
                        });

            } catch (CyanException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * create_time is parsed with Long.valueOf and formatted by this pattern as epoch milliseconds
     * in the default locale and time zone; a create_time that is not a number throws
     * NumberFormatException while the row is bound.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * extraViewId and attachmentImageId mark views that getItemView removes from a reused row;
     * attachmentContainerId is the row container those views live in and where the thumbnail is
     * inserted.
     */
    private static int extraViewId = 9014;
    private static int attachmentImageId = 9018;
    public static int attachmentContainerId = 9010;

    /**
     * Single-method callback through which fetchComments and fetchReplies hand a successful page-1
     * result to the refresh methods.
     */
    interface ResultCallback<T> {
        public void onResult(List<T> result);
    }
}
