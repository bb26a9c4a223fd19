/*
 * Builds, entirely in code, a screen with two swipeable pages of comment lists: page 0 is filled
 * through getUserNewReply and page 1 through getUserComments, ten items per request. onCreate
 * stacks a toolbar, a two-tab strip with an indicator bar, and a ViewPager. The ViewPager's
 * CommentPagerAdapter hands out one cached fragment per page. Each fragment shares a single list
 * object with its BaseAdapter, replaces it with the first page, and requests the next page
 * whenever a scroll-state change finds the footer row last visible. Rows are ReplyListItem views
 * whose children are found by the static id constants declared here. Avatars and attachment images
 * are fetched through ImageDownloader with the static dbHelper, which onCreate must set before any
 * row is bound.
 */
package com.sohu.cyan.android.sdk.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Attachment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;
import com.sohu.cyan.android.sdk.entity.ReplySendComment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.ImageDownloader;
import com.sohu.cyan.android.sdk.ui.cmtview.CommentLayout;
import com.sohu.cyan.android.sdk.ui.cmtview.ExpandableTextView;
import com.sohu.cyan.android.sdk.ui.cmtview.ListHead;
import com.sohu.cyan.android.sdk.ui.cmtview.ReplyListItem;
import com.sohu.cyan.android.sdk.util.ContentFormatter;
import com.sohu.cyan.android.sdk.util.DatabaseHelper;
import com.sohu.cyan.android.sdk.util.DisplayUtil2;
import com.sohu.cyan.android.sdk.util.ListUtil;
import com.sohu.cyan.android.sdk.util.StringUtil2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This activity displays comments sent to and posted by the current user
 */
public class UserCommentActivity extends FragmentActivity {
    /**
     * View ids assigned in code. bindView looks up row children by avatarId, contentId and the
     * others and casts each result without a null check, so every row view must carry all of them.
     * loadingButtonId lets the scroll handlers find the footer button inside the list.
     */
    private static int attachmentPicId = 9014;
    static int loadingButtonId = 9015;
    private static int attachmentViewId = 9018;
    public static int attachmentContainerId = 9010;
    public static int avatarId = 9002;
    public static int contentId = 9003;
    public static int nicknameId = 9004;
    public static int timeId = 9005;
    public static int topicId = 9006;
    public static int titleId = 9007;
    public static int subtitleId = 9008;
    public static int repliedId = 9009;
    /**
     * Ids for the two tab labels, their indicator bars and the pager. onPageSelected finds and
     * recolors views by these ids.
     */
    public static int sentTabId = 10200;
    public static int receivedTabId = 10201;
    public static int sentIndicatorId = 10202;
    public static int receivedIndicatorId = 10203;
    public static int pagerId = 10204;
    /**
     * Shared formatter for row timestamps, giving minute precision in the device's default locale.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private LinearLayout tabLayout, indicatorLayout;
    ViewPager viewPager;
    CommentPagerAdapter pagerAdapter;
    /**
     * Cached by CommentPagerAdapter.getItem so each page's fragment is created once per activity
     * instance.
     */
    ReceivedCommentFragment receivedFragment;
    SentCommentFragment sentFragment;
    /**
     * Static so the static nested fragments can reach it. It is assigned in onCreate, so rows can
     * only be bound after the activity has been created.
     */
    static DatabaseHelper dbHelper;
    private LinearLayout toolbarLayout;
    private LinearLayout rootLayout;
    /**
     * Read from the "S|R" intent extra, defaulting to 0, and used only to choose the pager's
     * starting page.
     */
    int currentTab; //0 = received, 1 = sent
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set before the pager exists, because both adapters pass this static helper to every
		// ImageDownloader they create.
		dbHelper = new DatabaseHelper(this);
		this.currentTab = this.getIntent().getIntExtra("S|R", 0);
		// The root must exist before initToolbar and initTabs append to it. The order of those
		// calls fixes the vertical stack: toolbar, tab strip, indicator bar, then the pager added
		// last.
		rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.initToolbar();
		this.initTabs();
		this.pagerAdapter = new CommentPagerAdapter(this.getSupportFragmentManager());
		viewPager = new ViewPager(this);
		// FragmentPagerAdapter builds its fragment tags from the container id, so the pager needs
		// a fixed id before the adapter is attached.
		viewPager.setId(pagerId);
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(pagerAdapter);
		// Chooses the starting page from currentTab before the page-change listener below is
		// registered.
		viewPager.setCurrentItem(this.currentTab);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {	
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 highlights the views carrying sentTabId and sentIndicatorId, which sit on
				// the left, and greys the right pair. Any other page does the reverse.
				if(position == 0){
					findViewById(sentIndicatorId).setBackgroundColor(CyanSdk.config.ui.list_title);
					findViewById(receivedIndicatorId).setBackgroundColor(Color.GRAY);
					((TextView)findViewById(sentTabId)).setTextColor(CyanSdk.config.ui.list_title);
					((TextView)findViewById(receivedTabId)).setTextColor(Color.GRAY);
				}else{
					findViewById(sentIndicatorId).setBackgroundColor(Color.GRAY);
					findViewById(receivedIndicatorId).setBackgroundColor(CyanSdk.config.ui.list_title);
					((TextView)findViewById(sentTabId)).setTextColor(Color.GRAY);
					((TextView)findViewById(receivedTabId)).setTextColor(CyanSdk.config.ui.list_title);
				}
			}
			
		});
		rootLayout.addView(viewPager);
		this.setContentView(rootLayout);
	}
	
	private void initToolbar(){
		// The toolbar gets its own background, and children are added left to right: back button,
		// spacer, more button.
		toolbarLayout = new CommentLayout(this, 3);
		toolbarLayout.setPadding(DisplayUtil2.dip2px(this, 15), DisplayUtil2.dip2px(this, 5), 0, DisplayUtil2.dip2px(this, 5));
		((CommentLayout)toolbarLayout).setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
		ImageButton backButton = new ImageButton(this);
		backButton.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil2.dip2px(this, 35), DisplayUtil2.dip2px(this, 35)));
		backButton.setAdjustViewBounds(true);
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The padding shrinks the drawing area inside the 35dp button, so CENTER_INSIDE draws the
		// icon smaller than the button.
		backButton.setPadding(DisplayUtil2.dip2px(this, 6.5F), DisplayUtil2.dip2px(this, 6.5F), DisplayUtil2.dip2px(this, 6.5F), DisplayUtil2.dip2px(this, 6.5F));
		backButton.setImageBitmap(CyanSdk.ico05);
		// Removes the default button background so only the bitmap shows.
		backButton.setBackgroundResource(0);
		backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		toolbarLayout.addView(backButton);
		TextView spacer = new TextView(this);
		// Weight 1 makes the spacer take all free width, which pushes the more button to the right
		// edge.
		spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
         	      LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		toolbarLayout.addView(spacer);
		ImageButton moreButton = new ImageButton(this);
		moreButton.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil2.dip2px(this, 35), DisplayUtil2.dip2px(this, 35)));
		moreButton.setAdjustViewBounds(true);
		moreButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		moreButton.setPadding(DisplayUtil2.dip2px(this, 6.5F), DisplayUtil2.dip2px(this, 6.5F), DisplayUtil2.dip2px(this, 6.5F), DisplayUtil2.dip2px(this, 6.5F));
		moreButton.setImageBitmap(CyanSdk.ico37);
		moreButton.setBackgroundResource(0);
		moreButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only shows a short toast with fixed text; the button opens nothing else.
				Toast.makeText(UserCommentActivity.this, "朕知道了", Toast.LENGTH_SHORT).show();
			}
			
		});
		toolbarLayout.addView(moreButton);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		toolbarLayout.setLayoutParams(params);
		rootLayout.addView(toolbarLayout);
	}
	
	private void initTabs(){
		tabLayout = new LinearLayout(this);
		tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// With weightSum 2 and weight 1 on each tab, the two tabs split the strip in half. The
		// indicator strip below uses the same split, so each bar lines up under its tab.
		tabLayout.setWeightSum(2.0F);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
		TextView tab1 = new TextView(this);
		// The left tab stands for page 0 and carries sentTabId. It starts in the highlight color,
		// matching what onPageSelected sets for page 0.
		tab1.setId(sentTabId);
		tab1.setText("收到的回复");
		tab1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
           	      LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tab1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tab1.setPadding(5, 5, 5, 5);
		tab1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tab1.setTextColor(CyanSdk.config.ui.list_title);
		tab1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clicking the left tab shows page 0, the getUserNewReply list. The resulting page
				// change recolors both tabs through onPageSelected.
				viewPager.setCurrentItem(0);
			}
			
		});
		TextView tab2 = new TextView(this);
		tab2.setId(receivedTabId);
		tab2.setText("发出的评论");
		tab2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
        	      LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tab2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tab2.setPadding(5, 5, 5, 5);
		tab2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tab2.setTextColor(Color.GRAY);
		tab2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The right tab maps to page 1, the getUserComments list.
				viewPager.setCurrentItem(1);
			}
			
		});
		tabLayout.addView(tab1);
		tabLayout.addView(tab2);
		indicatorLayout = new LinearLayout(this);
		// The strip's height is 8 raw pixels, not dip, so its visible thickness changes with
		// screen density.
		indicatorLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8));
		indicatorLayout.setWeightSum(2.0F);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		indicatorLayout.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
		TextView indicatorLeft = new TextView(this);
		indicatorLeft.setId(sentIndicatorId);
		// Zero width plus weight 1 gives each indicator bar exactly half of the strip.
		indicatorLeft.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
		indicatorLeft.setBackgroundColor(CyanSdk.config.ui.list_title);
		TextView indicatorRight = new TextView(this);
		indicatorRight.setId(receivedIndicatorId);
		indicatorRight.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
		indicatorRight.setBackgroundColor(Color.GRAY);
		indicatorLayout.addView(indicatorLeft);
		indicatorLayout.addView(indicatorRight);
		rootLayout.addView(tabLayout);
		rootLayout.addView(indicatorLayout);
	}
	
	/**
	 * Lets refresh receive the first page from loadFirstPage and decide itself how to merge it
	 * into the list.
	 */
	interface ListCallback<T>{
		void onLoaded(List<T> newComments);
	}
	
	/**
	 * Lists replies fetched through getUserNewReply, ten per page. comments is the very list
	 * object the adapter reads, so clearing or adding to either one changes what is shown after
	 * notifyDataSetChanged.
	 */
	public static class ReceivedCommentFragment extends Fragment implements AbsListView.OnScrollListener{
		ListView listView;
		/**
		 * page counts pages requested so far. loadMore increments it before each request, so the
		 * first scroll-triggered load asks for page 2. startPage is only read by the initial load.
		 */
		int startPage = 1, page = 1;
		/**
		 * Adapter position of the last visible row as of the latest onScroll, counting the footer
		 * row.
		 */
		int lastVisibleIndex;
		List<ReplyRcvComment> comments = new ArrayList<ReplyRcvComment>();
		/**
		 * Passport id and nickname of the user whose card was last requested from the long-press
		 * menu. pendingId also suppresses later menus for that same user.
		 */
		long pendingId;
		String pendingName;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Override
	    public View onCreateView(
	            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A new ListView and footer are built on every call, so they are recreated whenever
			// the fragment's view is recreated, while comments keeps its contents.
			this.createList();
	        return listView;
	    }
		
		public void createList(){
			this.listView = new ListView(this.getActivity());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			listView.setPadding(DisplayUtil2.dip2px(this.getActivity(), 10), 0, 0, DisplayUtil2.dip2px(this.getActivity(), 10));
			listView.setLayoutParams(params);
			listView.setBackgroundColor(Color.WHITE);
			listView.setDivider(null);
			// The adapter is given this.comments itself, not a copy, so the callbacks below can
			// update the fragment's field and the adapter sees the change.
			final ReceivedCommentAdapter adapter = new ReceivedCommentAdapter(this.comments);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(this);
			//新建底部加载按钮
			Button LoadingButton = new Button(this.getActivity());
			LoadingButton.setText("加载中...");
			LoadingButton.setBackgroundDrawable(null);
			LoadingButton.setVisibility(View.VISIBLE);
			LoadingButton.setFocusable(false);
			LoadingButton.setId(UserCommentActivity.loadingButtonId);
			LoadingButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			LoadingButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			try {
				// Fetches the first page. Only onSuccess is overridden here. It replaces whatever
				// the list held rather than appending, so a recreated view does not show the same
				// page twice.
				CyanSdk.getInstance(this.getActivity()).getUserNewReply(startPage, 10, new CallBack<List<ReplyRcvComment>>(){

					@Override
					public void onSuccess(List<ReplyRcvComment> reply) {
						comments.clear();
						comments.addAll(reply);
						adapter.notifyDataSetChanged();
					}
					
				});
			} catch (CyanException e) {
				// A CyanException thrown while issuing the request is only logged. The list stays
				// as it was, and the footer is still added afterwards.
				e.printStackTrace();
			}
			//底部加载按钮始终都有，必须成为listview的一个footer
			listView.addFooterView(LoadingButton);
		}
		
		/**
		 * Requests the next page and appends it to the adapter's list, which is the fragment's
		 * comments list. Example: after the first load page is 1, so the first call asks for page
		 * 2 and the next for page 3.
		 */
		public void loadMore(final ReceivedCommentAdapter adapter){
			++this.page;
			try {
				CyanSdk.getInstance(this.getActivity()).getUserNewReply(this.page, 10, new CallBack<List<ReplyRcvComment>>(){

					@Override
					public void onSuccess(List<ReplyRcvComment> replyComments) {
						adapter.comments.addAll(replyComments);
						adapter.notifyDataSetChanged();
					}
					
				});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Replaces the whole list with page 1 through loadFirstPage and re-notifies the unwrapped
		 * adapter. page is not reset here.
		 */
		public void refresh(){
			this.loadFirstPage(new ListCallback<ReplyRcvComment>(){
				@Override
				public void onLoaded(List<ReplyRcvComment> newComments){
					comments.clear();
					comments.addAll(newComments);
					((ReceivedCommentAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				}
			});
		}
		
		/**
		 * Always asks for page 1 with ten items and passes the result to callback unchanged. If a
		 * CyanException is thrown it is only logged, and callback is not called.
		 */
		private void loadFirstPage(final ListCallback<ReplyRcvComment> callback){
			try {
				CyanSdk.getInstance(this.getActivity()).getUserNewReply(1, 10, new CallBack<List<ReplyRcvComment>>(){

					@Override
					public void onSuccess(List<ReplyRcvComment> replyComments) {
						callback.onLoaded(replyComments);
					}
					
				});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}
		
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleIndex,
				int visibleItemCount, int totalItemCount) {
			// Example: first visible 5 and 6 visible rows gives 10. With 10 comments the footer
			// sits at position 10, so this value equals adapter.getCount() exactly when the footer
			// is the last visible row.
			this.lastVisibleIndex = firstVisibleIndex + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Because a footer was added, the list's adapter is a HeaderViewListAdapter. It is
			// unwrapped to reach ReceivedCommentAdapter, whose count excludes the footer.
			ReceivedCommentAdapter adapter = (ReceivedCommentAdapter)((HeaderViewListAdapter)this.listView.getAdapter()).getWrappedAdapter();
			// Checked on every scroll-state change, not only when scrolling stops. Each time the
			// footer is the last visible row, another page is requested.
			if(this.lastVisibleIndex == adapter.getCount()) {
				Button loadingButton = (Button) this.listView.findViewById(UserCommentActivity.loadingButtonId);
				// The footer is found by loadingButtonId within this list and shown while the next
				// page loads.
				loadingButton.setVisibility(View.VISIBLE);
				this.loadMore(adapter);
			}
		}
		
		/**
		 * 显示指定用户的用户名片
		 */
		public void showUserInfo(final long id, final String name, final long replyId){
			// getUserInfo is called without a user id. The dialog receives the returned Passport
			// together with the chosen user's id, nickname and the reply id passed in.
			try {
				CyanSdk.getInstance(this.getActivity()).getUserInfo(new CallBack<Passport>(){

					@Override
					public void onSuccess(Passport passport) {
						// Uses the fragment's activity at callback time, so the fragment must
						// still be attached when the response arrives, or getActivity returns
						// null.
						new UserInfoDialog(ReceivedCommentFragment.this.getActivity(), passport, id, name, replyId).show();
					}
					
				});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Adapter over the fragment's received list. Rows are ReplyListItem views filled in
		 * bindView.
		 */
		class ReceivedCommentAdapter extends BaseAdapter{
			List<ReplyRcvComment> comments;
			
			public ReceivedCommentAdapter(List<ReplyRcvComment> comments){
				this.comments = comments;
			}

			@Override
			public boolean areAllItemsEnabled() {
				// With every item disabled, rows don't react to list clicks or selection.
				// Interaction comes only from listeners on child views: the long press on the
				// content and the click on an attachment image.
				return false;
			}

			@Override
			public boolean isEnabled(int position) {
				return false;
			}

			@Override
			public int getCount() {
				return comments.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns null for every position, so callers cannot read items through the
				// adapter. getView reads comments directly.
				return null;
			}

			@Override
			public long getItemId(int position) {
				// The position doubles as the id, so ids are not stable across reloads or inserts.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return bindView(comments.get(position), parent, position, convertView);
			}
			
			protected View bindView(final ReplyRcvComment comment, final ViewGroup parent, final int position, View convertView){
				View item = null;
				// A missing convertView, or one that is a ListHead, gets a fresh ReplyListItem.
				// Any other recycled view is reused once its old attachment image has been
				// removed.
				if(convertView == null || convertView instanceof ListHead){
					item = new ReplyListItem(ReceivedCommentFragment.this.getActivity());
				}else{
					//检查convertView的附件ImageView， 如果有，清除附件
					View attachmentView = convertView.findViewById(UserCommentActivity.attachmentPicId);
					// Both attachmentPicId and attachmentViewId children are checked. The image
					// added further down uses attachmentViewId and would otherwise pile up each
					// time the row is reused.
					if(attachmentView != null){
						LinearLayout attachmentLayout = (LinearLayout) convertView.findViewById(UserCommentActivity.attachmentContainerId);
						attachmentLayout.removeView(attachmentView);
					}
					View pattachmentView = convertView.findViewById(UserCommentActivity.attachmentViewId);
					if(pattachmentView != null){
						LinearLayout attachmentLayout = (LinearLayout) convertView.findViewById(UserCommentActivity.attachmentContainerId);
						attachmentLayout.removeView(pattachmentView);
					}
					item = convertView;
				}
				// Each lookup is cast and used without a null check, so the row must contain views
				// with all of these ids.
				ImageView avatar = (ImageView) item.findViewById(avatarId);
				avatar.setTag(comment.passport.img_url);
				TextView time = (TextView) item.findViewById(timeId);
				TextView nickname = (TextView) item.findViewById(nicknameId);
				ExpandableTextView topic = (ExpandableTextView) item.findViewById(topicId);
				final ExpandableTextView replied = (ExpandableTextView) item.findViewById(repliedId);
				ExpandableTextView content = (ExpandableTextView) item.findViewById(contentId);
				// The placeholder is set before any download starts, so a recycled row does not
				// keep showing the previous user's avatar while the new one loads.
				avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
				avatar.setImageDrawable(CyanSdk.ico22);  //随便设置一个占位图
				View.OnLongClickListener longClickListener = new View.OnLongClickListener(){

					@Override
					public boolean onLongClick(final View v) {
						// The comment comes from the content view's tag, set at the end of
						// bindView, so the listener always serves the comment the row currently
						// shows.
						final ReplyRcvComment reply = (ReplyRcvComment)v.getTag();
						if(pendingId == reply.r_passport) //该用户长按前一条评论或短时间内多次长按同一条评论，不处理
							return true;
						// Menu order matters: which 0 opens the user card and which 1 copies the
						// nickname.
						final String[] items = new String[]{"查看用户名片", "复制用户名"};
						new AlertDialog.Builder(ReceivedCommentFragment.this.getActivity())
							.setNeutralButton(null, null)
							.setTitle("操作")
							.setItems(items, new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int which) {
									switch(which){
									case 0:
										//显示用户名片
										pendingName= reply.r_nickname;
										// pendingId is recorded before the request is made. From
										// then on, long presses on any comment with the same
										// r_passport return at once without a menu, not only until
										// the card appears.
										pendingId = reply.r_passport;
										showUserInfo(pendingId, pendingName, reply.id);
										break;
									case 1:
										//复制用户名
										ClipboardManager clip = (ClipboardManager) 
								        ReceivedCommentFragment.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
										// Copies r_nickname, not the passport nickname shown in
										// the row header.
										clip.setText(reply.r_nickname);
										break;
									default:break;
									}
									// The menu is dismissed after either choice, and also after
									// any other index.
									dialog.dismiss();
								}
							})
							.create().show();
						// Returning true consumes the long press, just as in the early return
						// above, so no further long-click handling runs.
						return true;
					}
				};
				
				// The avatar download starts only for a non-empty URL; otherwise the placeholder
				// stays.
				if(StringUtil2.isNotEmpty(comment.passport.img_url)){
					ImageDownloader downloader = new ImageDownloader(UserCommentActivity.dbHelper, new ImageHandler(avatar));
					downloader.execute(comment.passport.img_url);
				}
				time.setText(dateFormat.format(comment.create_time).toString());
				nickname.setText(comment.passport.nickname);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				replied.setLayoutParams(params);
				replied.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				replied.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
				replied.setTextColor(Color.GRAY);
				// The replied-to text is wrapped in double quotes and shown in grey italic.
				replied.setText("\"" + comment.replied_content + "\"");
				content.setLayoutParams(params);
				content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				// The content passes through ContentFormatter, with the activity, before display.
				content.setText(ContentFormatter.format(comment.content.toString(), ReceivedCommentFragment.this.getActivity()));
				topic.setLayoutParams(params);
				topic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				// The topic line gets a fixed source-page prefix and is styled in a light color,
				// monospace italic.
				topic.setText("源自页面:" + comment.topic_title);
				topic.setTextColor(Color.parseColor("#A3D1D1"));
				topic.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
				//add attachment(image)
				if(ListUtil.isNotEmpty(comment.attachments)){
					// Only the first attachment is shown, however many the comment has.
					final Attachment attachment = comment.attachments.get(0);
					CommentLayout attachmentLayout = ((CommentLayout)item.findViewById(attachmentContainerId));
					ImageView attachmentView = new ImageView(ReceivedCommentFragment.this.getActivity());
					// The recycling branch above searches for attachmentViewId, so a reused row
					// drops this image before a new one is added.
					attachmentView.setId(attachmentViewId);
					final ImageDownloader downloader = new ImageDownloader(dbHelper, new ImageHandler(attachmentView));
					/**
					 * 根据url的格式的不同，对其宽高有不同的处理
					 */
					String url = new String();
					Pattern pattern1 = Pattern.compile("http://img\\.itc\\.cn/.*");
					Pattern pattern2 = Pattern.compile("http://comment\\.bjcnc\\.(scs|img)\\.sohucs\\.com/.*");
					Matcher matcher1 = pattern1.matcher(attachment.url);
					Matcher matcher2 = pattern2.matcher(attachment.url);
					// A URL matching the first host pattern just gets "_c120" appended. One
					// matching the second is split at the domain suffix, and the remaining path,
					// say "/a/b.jpg", is appended to the fixed fill prefix. If the suffix appears
					// again later in the path, only the part before that second occurrence is
					// kept. Any other URL is used unchanged.
					if(matcher1.matches()){
						url = attachment.url + "_c120";
					}else if(matcher2.matches()){
						String id = attachment.url.split("sohucs\\.com")[1];
						url = "http://comment.bjcnc.img.sohucs.com/c_fill,w_75,h_75,a_auto" + id;
					}else{
						url = attachment.url;
					}
					downloader.execute(url);
					LinearLayout.LayoutParams pics = new LinearLayout.LayoutParams(DisplayUtil2.dip2px(ReceivedCommentFragment.this.getActivity(), 75),
							DisplayUtil2.dip2px(ReceivedCommentFragment.this.getActivity(), 75));
					attachmentView.setPadding(0, 0, 0, DisplayUtil2.dip2px(ReceivedCommentFragment.this.getActivity(), 15));
					// Inserted at index 1 of the container, so the container must already hold at
					// least one child, or addView throws. The image is a 75dp square with 15dp
					// bottom padding.
					attachmentLayout.addView(attachmentView, 1, pics);
					
					attachmentView.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// ImageDialog receives the attachment object, not the rewritten URL,
							// and is shown under the tag "dialog".
							DialogFragment newFragment = new ImageDialog();
						    ((ImageDialog)newFragment).setAttachment(attachment);
						    newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
						}
						
					});
				}
				// The long-click listener reads this tag back, so it must be set on every bind,
				// recycled rows included.
				content.setTag(comment);
				content.setOnLongClickListener(longClickListener);
				return item;
			}
			/**
			 * 将新评论加到评论列表中
			 */
			public void addComment(ReplyRcvComment comment, int position){
				// Position 0 appends at the end; any other value inserts at the front. Example:
				// with [A, B], addComment(C, 0) gives [A, B, C] and addComment(C, 3) gives [C, A,
				// B].
				if(position == 0){
					this.comments.add(comment);
				}else{
					this.comments.add(0, comment);
				}
			}
		}	
	}
	
	/**
	 * Uses the same paging and shared-list scheme as the received fragment, fetched through
	 * getUserComments, with no long-press menu.
	 */
	public static class SentCommentFragment extends Fragment implements AbsListView.OnScrollListener{
		ListView listView;
		/**
		 * The first load here reads page, which is still 1 at that point. loadMore increments it
		 * before each later request.
		 */
		int startPage = 1, page = 1;
		int lastVisibleIndex;
		List<ReplySendComment> comments = new ArrayList<ReplySendComment>();
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Override
	    public View onCreateView(
	            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			this.createList();
	        return listView;
	    }
		
		public void createList(){
			this.listView = new ListView(this.getActivity());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			listView.setPadding(DisplayUtil2.dip2px(this.getActivity(), 10), 0, 0, DisplayUtil2.dip2px(this.getActivity(), 10));
			listView.setLayoutParams(params);
			listView.setBackgroundColor(Color.WHITE);
			listView.setDivider(null);
			final SentCommentAdapter adapter = new SentCommentAdapter(this.comments);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(this);
			//新建底部加载按钮
			Button LoadingButton = new Button(this.getActivity());
			LoadingButton.setText("加载中...");
			LoadingButton.setBackgroundDrawable(null);
			LoadingButton.setVisibility(View.VISIBLE);
			LoadingButton.setFocusable(false);
			LoadingButton.setId(UserCommentActivity.loadingButtonId);
			LoadingButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			LoadingButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			try {
				// On success the list is replaced, not appended to, mirroring the received
				// fragment.
				CyanSdk.getInstance(this.getActivity()).getUserComments(page, 10, new CallBack<List<ReplySendComment>>(){
	
					@Override
					public void onSuccess(List<ReplySendComment> replyComments) {
						comments.clear();
						comments.addAll(replyComments);
						adapter.notifyDataSetChanged();
					}
					
				});
			} catch (CyanException e) {
				e.printStackTrace();
			}
			//底部加载按钮始终都有，必须成为listview的一个footer
			listView.addFooterView(LoadingButton);
		}
		
		/**
		 * Appends the next page of sent comments. page is incremented first, so successive calls
		 * ask for pages 2, 3 and so on.
		 */
		public void loadMore(final SentCommentAdapter adapter){
			++this.page;
			try {
				CyanSdk.getInstance(this.getActivity()).getUserComments(this.page, 10, new CallBack<List<ReplySendComment>>(){

					@Override
					public void onSuccess(List<ReplySendComment> replyComments) {
						adapter.comments.addAll(replyComments);
						adapter.notifyDataSetChanged();
					}
					
				});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Replaces the list with page 1 through loadFirstPage and re-notifies the unwrapped
		 * adapter. page is not reset.
		 */
		public void refresh(){
			this.loadFirstPage(new ListCallback<ReplySendComment>(){
				@Override
				public void onLoaded(List<ReplySendComment> newComments){
					comments.clear();
					comments.addAll(newComments);
					((SentCommentAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				}
			});
		}
		
		private void loadFirstPage(final ListCallback<ReplySendComment> callback){
			try {
				CyanSdk.getInstance(this.getActivity()).getUserComments(1, 10, new CallBack<List<ReplySendComment>>(){

					@Override
					public void onSuccess(List<ReplySendComment> replyComments) {
						callback.onLoaded(replyComments);
					}
					
				});
			} catch (CyanException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleIndex,
				int visibleItemCount, int totalItemCount) {
			// Same footer detection as the received list: the result equals the adapter count only
			// when the footer is the last visible row.
			this.lastVisibleIndex = firstVisibleIndex + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Unwraps the HeaderViewListAdapter created by the footer to reach an adapter count
			// that excludes the footer.
			SentCommentAdapter adapter = (SentCommentAdapter)((HeaderViewListAdapter)this.listView.getAdapter()).getWrappedAdapter();
			if(this.lastVisibleIndex == adapter.getCount()) {
				Button loadingButton = (Button) this.listView.findViewById(UserCommentActivity.loadingButtonId);
				loadingButton.setVisibility(View.VISIBLE);
				this.loadMore(adapter);
			}
		}
		
		class SentCommentAdapter extends BaseAdapter{
			List<ReplySendComment> comments;
			
			public SentCommentAdapter(List<ReplySendComment> comments){
				this.comments = comments;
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
				return comments.size();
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
				return bindView(comments.get(position), parent, position, convertView);
			}
			
			/**
			 * Recycles rows the same way as the received adapter, but hides the replied-to view
			 * and attaches no long-click listener.
			 */
			protected View bindView(final ReplySendComment comment, final ViewGroup parent, final int position, View convertView){
				View item = null;
				if(convertView == null || convertView instanceof ListHead){
					item = new ReplyListItem(SentCommentFragment.this.getActivity());
				}else{
					//检查convertView的附件ImageView， 如果有，清除附件
					View attachmentView = convertView.findViewById(UserCommentActivity.attachmentPicId);
					if(attachmentView != null){
						LinearLayout attachmentLayout = (LinearLayout) convertView.findViewById(UserCommentActivity.attachmentContainerId);
						attachmentLayout.removeView(attachmentView);
					}
					View pattachmentView = convertView.findViewById(UserCommentActivity.attachmentViewId);
					if(pattachmentView != null){
						LinearLayout attachmentLayout = (LinearLayout) convertView.findViewById(UserCommentActivity.attachmentContainerId);
						attachmentLayout.removeView(pattachmentView);
					}
					item = convertView;
				}
				ImageView avatar = (ImageView) item.findViewById(avatarId);
				avatar.setTag(comment.passport.img_url);
				TextView time = (TextView) item.findViewById(timeId);
				TextView nickname = (TextView) item.findViewById(nicknameId);
				ExpandableTextView topic = (ExpandableTextView) item.findViewById(topicId);
				final ExpandableTextView replied = (ExpandableTextView) item.findViewById(repliedId);
				ExpandableTextView content = (ExpandableTextView) item.findViewById(contentId);
				avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
				avatar.setImageDrawable(CyanSdk.ico22);  //随便设置一个占位图
				// Sent comments have no replied-to text, so that view is hidden on every bind,
				// recycled rows included.
				replied.setVisibility(View.GONE);
				if(StringUtil2.isNotEmpty(comment.passport.img_url)){
					ImageDownloader downloader = new ImageDownloader(UserCommentActivity.dbHelper, new ImageHandler(avatar));
					downloader.execute(comment.passport.img_url);
				}
				time.setText(dateFormat.format(comment.create_time).toString());
				nickname.setText(comment.passport.nickname);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				content.setLayoutParams(params);
				content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				content.setText(ContentFormatter.format(comment.content.toString(), SentCommentFragment.this.getActivity()));
				topic.setLayoutParams(params);
				topic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				topic.setText("源自页面:" + comment.topic_title);
				topic.setTextColor(Color.parseColor("#A3D1D1"));
				topic.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
				//add attachment(image)
				if(ListUtil.isNotEmpty(comment.attachments)){
					// Only the first attachment is shown, with the same URL rewriting as in the
					// received list.
					final Attachment attachment = comment.attachments.get(0);
					CommentLayout attachmentLayout = ((CommentLayout)item.findViewById(attachmentContainerId));
					ImageView attachmentView = new ImageView(SentCommentFragment.this.getActivity());
					attachmentView.setId(attachmentViewId);
					final ImageDownloader downloader = new ImageDownloader(dbHelper, new ImageHandler(attachmentView));
					/**
					 * 根据url的格式的不同，对其宽高有不同的处理
					 */
					String url = new String();
					Pattern pattern1 = Pattern.compile("http://img\\.itc\\.cn/.*");
					Pattern pattern2 = Pattern.compile("http://comment\\.bjcnc\\.(scs|img)\\.sohucs\\.com/.*");
					Matcher matcher1 = pattern1.matcher(attachment.url);
					Matcher matcher2 = pattern2.matcher(attachment.url);
					if(matcher1.matches()){
						url = attachment.url + "_c120";
					}else if(matcher2.matches()){
						String id = attachment.url.split("sohucs\\.com")[1];
						url = "http://comment.bjcnc.img.sohucs.com/c_fill,w_75,h_75,a_auto" + id;
					}else{
						url = attachment.url;
					}
					downloader.execute(url);
					LinearLayout.LayoutParams pics = new LinearLayout.LayoutParams(DisplayUtil2.dip2px(SentCommentFragment.this.getActivity(), 75),
							DisplayUtil2.dip2px(SentCommentFragment.this.getActivity(), 75));
					attachmentView.setPadding(0, 0, 0, DisplayUtil2.dip2px(SentCommentFragment.this.getActivity(), 15));
					attachmentLayout.addView(attachmentView, 1, pics);
					
					attachmentView.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							DialogFragment newFragment = new ImageDialog();
						    ((ImageDialog)newFragment).setAttachment(attachment);
						    newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
						}
						
					});
				}
				content.setTag(comment);
				return item;
			}
			
			/**
			 * Same rule as the received adapter: position 0 appends and any other value prepends.
			 */
			public void addComment(ReplySendComment comment, int position){
				if(position == 0){
					this.comments.add(comment);
				}else{
					this.comments.add(0, comment);
				}
			}
		}
	}
	
	/**
	 * Non-static, so it can cache the two fragments in the activity's fields.
	 */
	public class CommentPagerAdapter extends FragmentPagerAdapter{

		public CommentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Page 0 is the received list and page 1 the sent list, each created once and then
			// reused. FragmentPagerAdapter calls getItem only when its manager holds no fragment
			// for that page yet. Any other position yields an empty Fragment.
			if(position == 0){
				if(receivedFragment == null)
					receivedFragment = new ReceivedCommentFragment();
				fragment = receivedFragment;
			}else if(position == 1){
				if(sentFragment == null)
					sentFragment = new SentCommentFragment();
				fragment = sentFragment;
			}else{
				fragment = new Fragment();
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Two pages, matching the two tabs and the 0 or 1 value of currentTab.
			return 2;
		}
		
	}
}
