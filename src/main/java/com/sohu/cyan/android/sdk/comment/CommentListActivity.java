/*
 * Shows the comments of one topic as a scrolling list and lets the user like a comment, reply, or
 * open a reply screen, talking to the server through CyanSdk. onCreate builds a title bar, a list
 * area and a bottom reply bar, then asks the server for the topic, its hot comments and its first
 * page of latest comments; the answer fills CommentAdapter. Scrolling onto the footer loads
 * further pages into the same adapter, and an idle list downloads avatars and attachment
 * thumbnails for the visible rows. startReply and startReplyToUser store replyId before opening
 * CommentActivity; onActivityResult reads that value back to place the new comment. commentMap
 * indexes every loaded comment by id, so reply chains can be rebuilt without asking the server
 * again.
 */
package com.sohu.cyan.android.sdk.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Attachment;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.ImageDownloader;
import com.sohu.cyan.android.sdk.http.ImageRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.ImageResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.ui.cmttoolbar.TextButton;
import com.sohu.cyan.android.sdk.ui.cmtview.ContentLayout;
import com.sohu.cyan.android.sdk.ui.cmtview.FloorItem;
import com.sohu.cyan.android.sdk.ui.cmtview.ImagePopWindow;
import com.sohu.cyan.android.sdk.ui.cmtview.IndentItem;
import com.sohu.cyan.android.sdk.ui.cmtview.IndentListItem;
import com.sohu.cyan.android.sdk.ui.cmtview.ListHead;
import com.sohu.cyan.android.sdk.ui.cmtview.ListItem;
import com.sohu.cyan.android.sdk.ui.cmtview.PopWindow;
import com.sohu.cyan.android.sdk.util.DatabaseHelper;
import com.sohu.cyan.android.sdk.util.ListUtil;
import com.sohu.cyan.android.sdk.util.StringUtil2;
import com.sohu.cyan.android.sdk.util.DisplayUtil;
import com.sohu.cyan.android.sdk.util.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class CommentListActivity extends Activity implements OnScrollListener {

	// The three bars are built first and added to rootLayout in this order; initListView runs
	// afterwards and puts the ListView into contentLayout, which is already attached. topicId from
	// the intent defaults to 0 and is replaced once the topic load succeeds.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		databaseHelper=new DatabaseHelper(this);
		topicSourceId=getIntent().getStringExtra("topicSourceId");
		topicTitle=getIntent().getStringExtra("topicTitle");
		topicId=getIntent().getLongExtra("topicId",0L);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		initListContainer();
		initReplyToolbar();
		initTitleBar();
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout.addView(contentLayout);
		rootLayout.addView(replyToolbar);
		rootLayout.addView(titleBar);
		initListView();
		
		setContentView(rootLayout);
	}
	
	// Shows a freshly posted comment at once, without reloading. Only results with RESULT_OK are
	// handled, and only when the configured style is "floor".
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			if(CyanSdk.config.ui.style.equals("floor")){
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				Comment comment=new Comment();
				comment.passport=new Passport();
				comment.comments=new ArrayList<Comment>(); //此comment存的是其所盖的楼
				// The extras are read without a null check, so this path requires the reply screen
				// to return an Intent carrying the comment fields.
				Bundle b=data.getExtras();
				comment.comment_id=b.getLong("comment_id");
				comment.content=b.getString("content");
				comment.score=b.getInt("score");
				comment.create_time=System.currentTimeMillis();
				comment.passport.img_url=b.getString("img_url");
				comment.passport.nickname=b.getString("nickname");
				Boolean anonymous=b.getBoolean("anonymous");
				String attachUrl=b.getString("attachUrl");	
				if(StringUtil2.isNotEmpty(attachUrl)){
					comment.attachments=new ArrayList<Attachment>();
					Attachment attach=new Attachment();
					attach.url=attachUrl;
					comment.attachments.add(0, attach);
				}
				// replyId was stored by startReply or startReplyToUser before CommentActivity
				// opened, so it names the comment being answered, or 0 for a new top-level
				// comment.
				comment.reply_id=this.replyId;
				// Walks up the reply chain through commentMap until it reaches a comment whose
				// reply_id is 0, which also resets this.replyId to 0. Example: answering C, whose
				// reply_id is B, whose reply_id is A (reply_id 0), gives comments [C, B, A]. The
				// floor renderer walks this list backwards, so A is numbered 1 and C is numbered
				// 3.
				while(this.replyId!=0){
					comment.comments.add(commentMap.get(this.replyId));//从最先生成的comment依序向后追加
					this.replyId=commentMap.get(this.replyId).reply_id;
				}
				// The ListView wraps the adapter in a HeaderViewListAdapter because it has a
				// footer view, so the CommentAdapter has to be unwrapped before use.
				CommentAdapter myAdapter=(CommentAdapter)((HeaderViewListAdapter)commentList.getAdapter()).getWrappedAdapter();
				// The new comment is registered so that a later reply to it can find it while
				// walking its own chain.
				commentMap.put(comment.comment_id, comment);
				// Any position other than 0 inserts at the front of the latest comments, so the
				// new floor appears first in that section.
				myAdapter.addComment(comment, 1);//1,把最新发表的楼显示在前排
				myAdapter.notifyDataSetChanged();
				// The scroll to the top is delayed by 200 ms, giving the list time to lay out the
				// changed data before setSelection runs.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {					
						CommentListActivity.this.commentList.setSelection(0);
						commentList.getChildAt(0);
						}},200);
				// After an anonymous post the SDK access token is cleared, so the next action does
				// not reuse it.
				if(anonymous){//刷新评论成功后，将其设置为null
					CyanSdk.getInstance(this).setAccessToken(null);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// Detaches the child views and drops the references to the root and the toolbar when the
	// activity is destroyed.
	@Override
	protected void onDestroy() {
		contentLayout.removeAllViews();
		rootLayout.removeAllViews();
		rootLayout=null;
		replyToolbar.removeAllViews();
		replyToolbar=null;
		super.onDestroy();
	}

	// Builds the bottom bar. Its single TextButton opens the reply screen with replyId 0 and an
	// empty nickname, which means a new top-level comment rather than a reply.
	private void initReplyToolbar() {
		replyToolbar=new ContentLayout(this, LinearLayout.HORIZONTAL);
		replyToolbar.setPadding(DisplayUtil.dpToPx(this, 15), DisplayUtil.dpToPx(this, 12.5f),DisplayUtil.dpToPx(this,15), DisplayUtil.dpToPx(this, 12.5f));
        replyToolbar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
        TextButton tb= new TextButton(this);
        tb.setOnClickListener(new OnClickListener(){
        	@Override
			public void onClick(View arg0) {
        		startReply(0,"");
			}});
		replyToolbar.addView(tb);
		// Aligned to the parent's bottom. initListContainer leaves a 55 dp bottom margin so the
		// list is not covered by this bar.
		LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		replyToolbar.setLayoutParams(layoutParams);
	}
	// Builds the top bar, which holds a single image button that closes the activity.
	private void initTitleBar() {
		titleBar=new ContentLayout(this, 3);
		titleBar.setPadding(DisplayUtil.dpToPx(this, 15), DisplayUtil.dpToPx(this, 5f),0, DisplayUtil.dpToPx(this, 5f));
		titleBar.setBackgroundColor(CyanSdk.config.ui.toolbar_bg);
		
        ImageButton imageButton=new ImageButton(this);
        // The 35 dp button plus the 5 dp top and bottom padding of the bar makes 45 dp, which
        // matches the top margin that initListContainer gives the list area.
        imageButton.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dpToPx(this, 35), DisplayUtil.dpToPx(this, 35)));
        getResources().getAssets();
        
        imageButton.setAdjustViewBounds(true);
        imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageButton.setPadding(DisplayUtil.dpToPx(this, 6.5f), DisplayUtil.dpToPx(this, 6.5f), DisplayUtil.dpToPx(this, 6.5f), DisplayUtil.dpToPx(this, 6.5f));
        imageButton.setImageBitmap(CyanSdk.ico05);
        imageButton.setBackgroundResource(0);
        imageButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}});
        titleBar.addView(imageButton);
        
		LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBar.setLayoutParams(layoutParams);
	}

	// Creates the white area that holds the list. The 45 dp top margin and 55 dp bottom margin
	// keep it between the title bar aligned to the top and the reply toolbar aligned to the
	// bottom.
	private void initListContainer() {
		contentLayout = new LinearLayout(this);
		LayoutParams layoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, DisplayUtil.dpToPx(this,45), 0, DisplayUtil.dpToPx(this,55));
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setBackgroundColor(Color.WHITE);
	}

	// Creates the ListView, starts the topic load, and adds the hidden "load more" footer. The
	// adapter is set only inside the success callback, so the list stays empty until the server
	// answers, and a failed load only shows a toast.
	private void initListView() {
		commentList = new ListView(this);
		// Blocking descendant focus keeps the clickable children of each row, such as the like
		// button and the content, from taking focus away from the list.
		commentList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		commentList.setFocusable(true);
		AbsListView.LayoutParams lp=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		commentList.setPadding(DisplayUtil.dpToPx(this, 10), 0, 0,
				DisplayUtil.dpToPx(this, 10));
		commentList.setLayoutParams(lp);
		
		commentList.setBackgroundColor(Color.WHITE);
		commentList.setDivider(null);
		// This footer button starts out GONE. onScrollStateChanged shows it while a next page is
		// loading, and the page callbacks hide it again; it is found later by idLoadMoreButton.
		final Button button1 = new Button(this);
		button1.setText("");
		button1.setBackgroundDrawable(null);
		button1.setVisibility(View.GONE);
		button1.setFocusable(false);
		button1.setId(idLoadMoreButton);
		button1.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		button1.setGravity(Gravity.CENTER);		
		//得到topiclist
		CyanSdk.getInstance(this).statListLoadTopic(topicSourceId,null, topicTitle, null, 
	    			CyanSdk.config.comment.latestsize, CyanSdk.config.comment.hotssize, CyanSdk.config.ui.style, CyanSdk.config.ui.order, CyanSdk.config.ui.depth, CyanSdk.config.ui.sub_size, new CyanRequestListener(){
						@Override
						public void onRequestSucceeded(
								Object result) {
							onTopicLoaded((TopicLoadResp) result);
						}
						// Stores the server's topic id, which later requests for pages, likes and
						// replies use, and the page count that limits paging. The hot and latest
						// comments go into commentMap before the adapter is built. The scroll
						// listener is attached only here, because onScrollStateChanged expects an
						// adapter to exist.
						protected void onTopicLoaded(TopicLoadResp topicLoadResp) {
							topicId=topicLoadResp.topic_id;
							ArrayList<Comment> hots = topicLoadResp.hots;
							ArrayList<Comment> latest = topicLoadResp.comments;
							
							totalPages = topicLoadResp.total_page_no;
							cacheComments(hots);
							cacheComments(latest);
							CommentAdapter myAdapter = new CommentAdapter(hots, latest);
							commentList.setAdapter(myAdapter);
							commentList.setOnScrollListener(CommentListActivity.this);
						}
						@Override
						public void onRequestFailed(
								CyanException exception) {		
								Toast.makeText(CommentListActivity.this, exception.error_msg, Toast.LENGTH_SHORT) .show();
						}});
		// The casts to HeaderViewListAdapter elsewhere in this class depend on this footer being
		// present when setAdapter runs.
		commentList.addFooterView(button1);
		contentLayout.addView(commentList);
	}
	
	// Puts each comment and each of its nested replies into commentMap under its comment_id. A
	// duplicate id overwrites the earlier entry, and an empty or null reply list adds nothing
	// beyond the comment itself.
	private void cacheComments(List<Comment> comments) {
		for (Comment comment : comments) {
			commentMap.put(comment.comment_id,comment);
			if (ListUtil.isNotEmpty(comment.comments)) {
				int size=comment.comments.size();
				// The loop stops one short and the last reply is stored after it, so together they
				// store all replies.
				for (int i=0;i<size-1;i++) {
					commentMap.put(comment.comments.get(i).comment_id,comment.comments.get(i));
				}
				commentMap.put(comment.comments.get(size-1).comment_id,comment.comments.get(size-1));	
			}
		}
	}

	// Adapter index of the last visible row, set by onScroll and read by onScrollStateChanged.
	private int lastVisibleIndex;
	
	// Handles paging and image loading when the scroll state changes. It compares lastVisibleIndex
	// with the count of the wrapped adapter, which is one past the last adapter row, so equality
	// means the footer is on screen.
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		CommentAdapter myAdapter = (CommentAdapter)((HeaderViewListAdapter)commentList.getAdapter()).getWrappedAdapter();

		// Example: 2 hot and 3 latest comments give a count of 7 (two section headers included),
		// rows 0 to 6, and the footer at 7; lastVisibleIndex 7 triggers a load.
		if(lastVisibleIndex == myAdapter.getCount()){//如果是最后一个的话
			// Loads nothing once currentPage reaches totalPages; with totalPages still 0, before
			// the topic loads, no page is requested.
			if(currentPage<totalPages){
				Button loadMoreButton = (Button)findViewById(idLoadMoreButton);
				loadMoreButton.setVisibility(View.VISIBLE);
				loadNextPage(myAdapter);
			}
		}
		// Images are fetched only when scrolling stops, so a fling does not start downloads for
		// rows that pass by quickly.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			this.loadVisibleImages();
			break;
		}
	}

	// Fixed view ids. The row views and this class use them to find each other's parts with
	// findViewById; the public ones are shared with the view classes.
	private static int idFooterSlot = 9001;

	private static int idReplyContainer = 9014;

	private static int idLoadMoreButton = 9015;

	private static int idRatingBar = 9017;
	private static int idAttachmentImage = 9018;
	public static int idFloorContainer = 9010;
	public static int idAvatar = 9002;
	public static int idContent = 9003;
	public static int idNickname = 9004;
	public static int idTime = 9005;
	public static int idHeadTitle = 9006;
	public static int idSupportCount=9007;
	public static int idDingButton=9008;
	public static int idReplyButton=9009;
	private LinearLayout contentLayout;
	private ListView commentList;
	private RelativeLayout rootLayout;
	private LinearLayout replyToolbar;
	private LinearLayout titleBar;
	// Static, so the helper is shared by every instance and replaced by each onCreate; the image
	// downloaders use it.
	private static DatabaseHelper databaseHelper;
	// Formats the create times of comments and replies as year-month-day hour:minute in the
	// default locale.
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	private String topicSourceId;
	private String topicTitle;
	private long topicId;
	// Every loaded or newly posted comment by id; onActivityResult walks reply chains through it.
	private Map<Long, Comment> commentMap = new HashMap<Long, Comment>();
	// Pages start at 1, the page returned with the topic; loadNextPage increases it before each
	// request.
	private int currentPage=1;
	private int totalPages=0;
	// Id of the comment being answered, or 0 for a new comment. It is set when the reply screen
	// opens and used up by onActivityResult.
	private long replyId;
	private String replyNick;

	
	/**
	 * 附件图片地址的匹配规则
	 */
	Pattern urlPattern = Pattern.compile("");
	Pattern fallbackUrlPattern = Pattern.compile("");

	// For each visible child view, the matching adapter item is found at first visible position
	// plus child index, and downloads are started for the avatar and the first attachment. Each
	// result is written into the ImageView found in that child when the download finishes.
	private void loadVisibleImages() {
		int first = commentList.getFirstVisiblePosition();
		int count = commentList.getChildCount();
		for (int i = 0; i < count; i++) {
			CommentAdapter myAdapter = (CommentAdapter)((HeaderViewListAdapter)commentList.getAdapter()).getWrappedAdapter();
			final Comment item=(Comment) myAdapter.getItem(first + i);
			// Section headers, and the footer position beyond the adapter's items, return null
			// from getItem and are skipped.
			if(item==null){
				continue;
			}
			View view = commentList.getChildAt(i);	

			// The avatar is downloaded only when the passport has an image URL; otherwise the
			// default avatar set in createCommentView stays.
			if(StringUtil2.isNotEmpty(item.passport.img_url)){
					
					final ImageView avatarView = (ImageView) view.findViewById(idAvatar);
					
					new ImageDownloader(databaseHelper,new ImageRequestListener() {
						@Override
						public void onRequestSucceeded(
								ImageResp result) {
							if(avatarView!=null){
								avatarView.setImageBitmap(result.bitmap);
							}
						}
						@Override
						public void onRequestFailed(
								CyanException exception) {
							Log.e("download pic error", exception.error_msg);
						}
					}).execute(item.passport.img_url);
			}
			// Only the first attachment is shown, matching the single thumbnail that
			// createCommentView adds.
			if(ListUtil.isNotEmpty(item.attachments)){
				final Attachment attachment=item.attachments.get(0);
				
				final ImageView attachmentView = (ImageView) view.findViewById(idAttachmentImage);
				ImageDownloader imageDownloader = new ImageDownloader(databaseHelper,new ImageRequestListener() {
					@Override
					public void onRequestSucceeded(
							ImageResp result) {
						if(attachmentView!=null){
							attachmentView.setImageBitmap(result.bitmap);
						}
					}
					@Override
					public void onRequestFailed(
							CyanException exception) {
						Log.e("download pic error", exception.error_msg);
					}
				});

				Matcher m = urlPattern.matcher(attachment.url);
				Matcher n = fallbackUrlPattern.matcher(attachment.url);
				String url = new String();
				
				// The address to download is chosen by testing the attachment URL against the two
				// patterns in turn, and falls back to the URL unchanged when neither matches.
				String url2 = m.matches()?(attachment.url  + ""):(n.matches()?(""+ attachment.url.split("")[1]):attachment.url);
				
				imageDownloader.execute(url2);
			}
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 4 with 5 visible rows gives 8; footer rows are counted, so this
		// can reach the wrapped adapter's count.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	// Requests the next page of latest comments. Results are cached and appended to the bottom of
	// the adapter, and the footer is hidden again whether the request succeeds or fails.
	private void loadNextPage(final CommentAdapter myAdapter) {//载入下一页
			// The counter is advanced before the request, so the page number sent is the one after
			// the last page shown.
			currentPage+=1;
			//get next page comments 
			CyanSdk.getInstance(this).getTopicComments(topicId, CyanSdk.config.comment.latestsize, currentPage,
					CyanSdk.config.ui.style, CyanSdk.config.ui.order,
					CyanSdk.config.ui.depth, CyanSdk.config.ui.sub_size,
					new CyanRequestListener() {
						@Override
						public void onRequestSucceeded(
								Object result) {
							onTopicCommentsLoaded((TopicCommentsResp) result);
						}
						protected void onTopicCommentsLoaded(TopicCommentsResp data) {
						Button nextPage=null;
						try{
							// Caching comes before adding rows, so replies to these comments can
							// rebuild their chains from commentMap.
							cacheComments(data.comments);
							for(Comment comment:data.comments){
								myAdapter.addComment(comment,0);//0,追加到列表底部
							}
							myAdapter.notifyDataSetChanged();
							// A NullPointerException from missing data or a missing footer is
							// caught and logged with the three values, so the list keeps working.
							nextPage = (Button)findViewById(idLoadMoreButton);
							nextPage.setVisibility(View.GONE);
						}catch(NullPointerException e){
							Log.e("cyan", "get next page error,data:"+data+",myAdapter:"+myAdapter+",nextPage:"+nextPage);
						}
						}
						@Override
						public void onRequestFailed(
								CyanException exception) {
							Toast.makeText(CommentListActivity.this, exception.error_msg,
									Toast.LENGTH_SHORT).show();
							Button nextPage = (Button)findViewById(idLoadMoreButton);
							nextPage.setVisibility(View.GONE);
						}
					});
	}

	// Stores the target of the reply for onActivityResult and opens CommentActivity with the
	// topic, reply id and nickname, using request code 1.
	private void startReply(long replyId,String nickname) {
		this.replyId=replyId;
		this.replyNick=nickname;
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("topic_id", topicId);
		intent.putExtra("reply_id", replyId);
		intent.putExtra("reply_nick", replyNick);
		startActivityForResult(intent, 1);
	}
	// Same as startReply but also passes the target author's user_id; the reply popup of a comment
	// uses this form.
	private void startReplyToUser(long replyId,String nickname,long userId) {
		this.replyId=replyId;
		this.replyNick=nickname;
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("topic_id", topicId);
		intent.putExtra("reply_id", replyId);
		intent.putExtra("reply_nick", replyNick);
		intent.putExtra("user_id", userId);
		startActivityForResult(intent, 1);
	}
	// Lays out rows as: position 0 is the hot-section header, 1 to H the hot comments, H+1 the
	// latest-section header, and H+2 to H+L+1 the latest comments, with H and L the two list
	// sizes. Both lists are held by reference, so addComment changes the caller's lists too.
	public class CommentAdapter extends BaseAdapter {
		List<Comment> hotComments;
		List<Comment> latestComments;
		/**
		 * Indexed by row position. true means that row has not been liked here yet; false switches
		 * its like button to the liked image.
		 */
		List<Boolean>  dingedFlags; 
		public CommentAdapter(List<Comment> hotComments,
				List<Comment> latestComments) {
			this.hotComments = hotComments;
			this.latestComments = latestComments;
			// The 1000 is only the initial capacity; the loop fills one true per row, H+L+2
			// entries, the same as getCount.
			dingedFlags=new ArrayList<Boolean>(1000);
			for(int i=0;i<(hotComments.size() + latestComments.size() + 2);i++){
				dingedFlags.add(true);
			}
		}

		public boolean areAllItemsEnabled() {
			return false;
		}
		/**
		 * No row acts as a list item; clicks are handled by listeners on the content, reply and
		 * like views inside each row.
		 */
		public boolean isEnabled(int position) {
			return false;
		}

		public int getCount() {
			return hotComments.size() + latestComments.size() + 2;
		}

		/**
		 * Returns null for both header positions and for any position outside the rows, which
		 * loadVisibleImages relies on to skip them.
		 */
		public Object getItem(int position) {
			Object data = null;
			if ((position == 0) || (position == hotComments.size() + 1)) {
			} else if (position <= hotComments.size()) {
				data = hotComments.get(position - 1);
			} else if ((position > hotComments.size() + 1)
					&& (position < hotComments.size() + latestComments.size() + 2)) {
				data = latestComments.get(position - hotComments.size() - 2);
			} 
			return data;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// The first header is replaced by an emptied ListHead when there are no hot comments,
			// so that section shows no heading. Header views are always created new and never
			// recycled.
			if (position == 0) {
				if (this.hotComments.size() == 0) {
					view = new ListHead(CommentListActivity.this);
					((ListHead) view).removeAllViews();
				}else{
					view = createHeaderView("", parent);
				}
			} else if (position == hotComments.size() + 1) {
					view = createHeaderView("", parent);

			} else if (position <= hotComments.size()) {
				view = createCommentView(hotComments.get(position - 1),
						parent, position, convertView);
			} else if (position > hotComments.size() + 1) {
				view = createCommentView(
						latestComments.get(position - hotComments.size() - 2),
						parent, position, convertView);
			}
			return view;

		}
		
		/**
		 * Creates a ListHead and fills its title view, found by idHeadTitle.
		 */
		protected View createHeaderView(String title, ViewGroup parent) {
			View view = new ListHead(CommentListActivity.this);
			TextView fTitle = (TextView) view.findViewById(idHeadTitle);
			fTitle.setText(title);
			fTitle.setFocusable(false);
			return view;
		}
		
		/**
		 * Binds one comment to a row view, adding a reply container for nested replies in either
		 * the "indent" or the floor style, plus an attachment thumbnail. The row is rebuilt on
		 * every call, because both additions are created fresh each time.
		 */
		protected View createCommentView(final Comment floor, ViewGroup parent, final int position, View convertView) {
			View view ;
			// A recycled view is reused only when it is a comment row; a ListHead or a missing
			// view leads to a new IndentListItem or ListItem, depending on the configured style.
			if ((convertView == null)||(convertView instanceof ListHead)) {
				if(CyanSdk.config.ui.style.equals("indent")){
					view = new IndentListItem(CommentListActivity.this);//转化为indent
				}
				else{
					view = new ListItem(CommentListActivity.this);
				}
			} else {
													
				view = convertView;
				// A recycled row still holds the reply container and thumbnail added by its last
				// binding; they are removed here so they do not stack up.
				View existsReplyContainer = view.findViewById(idReplyContainer);
				if (existsReplyContainer != null) {
					((LinearLayout)view.findViewById(idFloorContainer)).removeView(existsReplyContainer);
				}
				View existsAttachmentContainer = view.findViewById(idAttachmentImage);
				if (existsAttachmentContainer != null) {
					((LinearLayout)view.findViewById(idFloorContainer)).removeView(existsAttachmentContainer);
				}
			}
			final ImageView avatarView = (ImageView) view.findViewById(idAvatar);//avatarview是照片那个图
			avatarView.setTag(floor.passport.img_url);
			TextView timeView = (TextView) view.findViewById(idTime);//发表评论的时间
			TextView nicknameView = (TextView) view.findViewById(idNickname);//发表评论的人的nickname
			final TextView supportCount=(TextView)view.findViewById(idSupportCount);
			// The rating bar is looked up only when scores are shown, so row views need the
			// idRatingBar child only in that case.
			if(CyanSdk.config.comment.showScore){
			RatingBar ratingBar =(RatingBar)view.findViewById(idRatingBar);
			ratingBar.setRating(floor.score);
			}
            final ImageView dingButton=(ImageView)view.findViewById(idDingButton);
			TextView contentView=(TextView)view.findViewById(idContent);		
			
			avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Shows the default avatar right away; loadVisibleImages replaces it once the list is
			// idle and the download succeeds.
			avatarView.setImageDrawable(CyanSdk.ico22);//default photo
			timeView.setText(dateFormat.format(new Date(floor.create_time)).toString());
			nicknameView.setText(floor.passport.nickname);
			supportCount.setText(""+floor.support_count);
			
		
				
			// One listener is shared by the comment text and every reply item. It reads the
			// clicked view's tag as a Comment, so each view it is set on must carry its Comment as
			// tag.
			OnClickListener  popLister= new OnClickListener(){
				@Override
				public void onClick(View view) {	
					View popWindow=new PopWindow(CommentListActivity.this);
					final PopupWindow window = new PopupWindow(popWindow,DisplayUtil.dpToPx(CommentListActivity.this,80),DisplayUtil.dpToPx(CommentListActivity.this,45),true);
					window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
					
					int[] location=new int[2];
					view.getLocationOnScreen(location);

					// Centres the small popup horizontally over the clicked view and lifts it by
					// its own height so it sits above the view. Example: a view 600 px wide and a
					// popup 240 px wide give an x offset of 180.
					window.showAsDropDown(view,view.getWidth()/2-window.getWidth()/2, -window.getHeight());
				    window.setFocusable(true);
				    Button button= (Button)popWindow.findViewById(idReplyButton);
				    //被点击的评论
				    final Comment tag=(Comment)view.getTag();
				    
				    button.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							window.dismiss();
											
							Log.e("3", ""+tag);
							
							// Opens the reply screen targeted at the tapped comment and its
							// author; onActivityResult later uses the stored id to rebuild the
							// chain.
							startReplyToUser(tag.comment_id, tag.passport.nickname,tag.passport.user_id);
							
						}
				    	
				    });
					window.setOutsideTouchable(true);
				}};  

			// Nested replies are rendered only when the comment has any.
			if (ListUtil.isNotEmpty(floor.comments)) {
				if(CyanSdk.config.ui.style.equals("indent")){//用列表方式显示回复
					// Sorts the replies by create time, oldest first, in place, so the comment's
					// own reply list keeps the new order.
					this.orderChildComments(floor.comments);
					final int size = floor.comments.size();
					ContentLayout existFooter = (ContentLayout)view.findViewById(idFloorContainer);
					final LinearLayout replyContainer=new LinearLayout(CommentListActivity.this);
					replyContainer.setOrientation(LinearLayout.VERTICAL);
					replyContainer.setPadding(0, 2, 0, 0);
					replyContainer.setId(idReplyContainer);//9014

					replyContainer.setBackgroundColor(0x25808080);
					// Each reply item gets id j, counted from 1 in display order, so the "show
					// all" handler can find hidden items by id inside replyContainer.
					int j = 1;
					// Filled as the loop goes, so a reply to an earlier reply shows that author's
					// nickname. A reply to the floor itself, or to a comment not yet passed, shows
					// only its own author.
					Map<Long,String> childToNickNameMap= new HashMap<Long,String> ();
					for (Comment childComment : floor.comments) {
						childToNickNameMap.put(childComment.comment_id, childComment.passport.nickname);
						RelativeLayout layout = new IndentItem(CommentListActivity.this);
						layout.setId(j);
						layout.setTag(childComment);
						((TextView)layout.findViewById(IndentItem.idTime)).setText(dateFormat.format(new Date(childComment.create_time)).toString());
						TextView contentView2=((TextView)layout.findViewById(IndentItem.idContent));
						String s=new String();
						
						s=childComment.reply_id==floor.comment_id||childToNickNameMap.get(childComment.reply_id)==null
								?(childComment.passport.nickname 
										+" :  "+childComment.content)
										:(childComment.passport.nickname
										+""+childToNickNameMap.get(childComment.reply_id).toString()+" :  "+childComment.content);
						contentView2.setText(TextFormatter.format(s, CommentListActivity.this));
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						layout.setOnClickListener(popLister);
						
						// With more than three replies only the first three stay visible. Example:
						// 5 replies show items 1 to 3, while 4 and 5 start out GONE.
						if((size>3)&&(j>3)){//回复超过三条时，隐藏掉其余的
							layout.setVisibility(View.GONE);
						}
						replyContainer.addView(layout, layoutParams);//添加全部的btn
						j=j+1;
					}
						// The expander row is added last and hides itself when tapped. It reveals
						// ids 4 through size, exactly the items hidden above.
						if(size>3){//设置一个“显示所有回复”按钮
							final RelativeLayout layout_1 = new RelativeLayout(CommentListActivity.this);

							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
							final TextView tv_1 = new TextView(CommentListActivity.this);
							RelativeLayout.LayoutParams train_layoutParams_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							train_layoutParams_1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

							tv_1.setPadding(DisplayUtil.dpToPx(CommentListActivity.this, 10), DisplayUtil.dpToPx(CommentListActivity.this, 10),0, DisplayUtil.dpToPx(CommentListActivity.this,15));
							tv_1.setTextColor(CyanSdk.config.ui.list_title);//设置为小灰条中的参数							
							tv_1.setText("");
                            						
							layout_1.addView(tv_1, train_layoutParams_1);
							layout_1.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View v) {
									layout_1.setVisibility(View.GONE);//点击后使本btn消失
									for(int shownAll=4;shownAll<=size;shownAll++){
										RelativeLayout btn1=(RelativeLayout)replyContainer.findViewById(shownAll);
										btn1.setVisibility(View.VISIBLE);
										}
									}
								});
							layout_1.setBackgroundColor(-1);
							replyContainer.addView(layout_1, layoutParams);}	
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0,DisplayUtil.dpToPx(CommentListActivity.this,10f));
					replyContainer.setLayoutParams(layoutParams);
						
					existFooter.addView(replyContainer);//将回复容器添加到最终的layout下
				}
				else{
						// The floor style walks the replies backwards, so the last element, the
						// root of a chain built by onActivityResult, is numbered 1.
						final int size = floor.comments.size();//回复的楼层数
						ContentLayout existFooter = (ContentLayout)view.findViewById(idFloorContainer);
						final LinearLayout replyContainer=new LinearLayout(CommentListActivity.this);
						replyContainer.setOrientation(LinearLayout.VERTICAL);
						replyContainer.setPadding(2, 2, 2, 2);
						replyContainer.setId(idReplyContainer);//9014
						replyContainer.setBackgroundColor(0x25808080);
						int j = 1;
						
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						
						for (int i=floor.comments.size()-1;i>=0;i--) {//倒序遍历回复
							Comment childComment=floor.comments.get(i);
							RelativeLayout layout = new FloorItem(CommentListActivity.this);
							layout.setId(j);
							layout.setTag(childComment);
							((TextView)layout.findViewById(FloorItem.idFloorNumber)).setText(""+j);
							((TextView)layout.findViewById(FloorItem.idNickname)).setText(childComment.passport.nickname);
							CharSequence content = TextFormatter.format(childComment.content.toString(), CommentListActivity.this);
							((TextView)layout.findViewById(FloorItem.idContent)).setText(content);
							LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
							layout.setOnClickListener(popLister);
							// With more than three replies the middle ones are hidden and items 1,
							// size-1 and size stay visible. Example: 5 replies hide items 2 and 3.
							if((size>3)&&(j>1)&&(j<size-1)){
								layout.setVisibility(View.GONE);
							}
							replyContainer.addView(layout, layoutParams_1);
							j=j+1;
						}
							if(size>3){
								final RelativeLayout layout_1 = new RelativeLayout(CommentListActivity.this);

								LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT);
								final TextView tv_1 = new TextView(CommentListActivity.this);
								RelativeLayout.LayoutParams train_layoutParams_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
								train_layoutParams_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								train_layoutParams_1.setMargins(0, DisplayUtil.dpToPx(CommentListActivity.this, 15),DisplayUtil.dpToPx(CommentListActivity.this, 10), DisplayUtil.dpToPx(CommentListActivity.this,15));
								tv_1.setTextColor(CyanSdk.config.ui.list_title);
								tv_1.setText("");
	                            						
								layout_1.addView(tv_1, train_layoutParams_1);
								layout_1.setOnClickListener(new OnClickListener(){
									@Override
									public void onClick(View v) {
										layout_1.setVisibility(View.GONE);
										// Reveals ids 2 through size-2, exactly the range hidden
										// above; for 5 replies that is items 2 and 3.
										for(int shownAll=2;shownAll<size-1;shownAll++){
											RelativeLayout btn1=(RelativeLayout)replyContainer.findViewById(shownAll);
											btn1.setVisibility(View.VISIBLE);
											}
										}
									});	
								// Inserted at index 1 of the container, so the expander sits right
								// after floor 1.
								replyContainer.addView(layout_1,1, layoutParams_1);}	//加在首个楼层下	
							// Index 0 puts the reply floors above the other children of the floor
							// container.
							existFooter.addView(replyContainer,0,layoutParams);//将回复容器添加到最终的layout下

					}												

			}
			contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			contentView.setPadding(0, DisplayUtil.dpToPx(CommentListActivity.this, 10),0, DisplayUtil.dpToPx(CommentListActivity.this,20));
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			contentView.setText(TextFormatter.format(floor.content.toString(), CommentListActivity.this));
			// The thumbnail is added empty at index 1 of the floor container; loadVisibleImages
			// fills it later.
			if(ListUtil.isNotEmpty(floor.attachments)){
				final Attachment attachment=floor.attachments.get(0);
				//只取第一张图片显示在评论上
				ContentLayout existFooter = (ContentLayout)view.findViewById(idFloorContainer);
				final ImageView attachmentView=new ImageView(CommentListActivity.this);
				attachmentView.setId(idAttachmentImage);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(CommentListActivity.this,75),DisplayUtil.dpToPx(CommentListActivity.this,75));
				attachmentView.setPadding(0, 0, 0,DisplayUtil.dpToPx(CommentListActivity.this, 15));
				existFooter.addView(attachmentView,1, layoutParams);
				//点击放大图片
				OnClickListener  imageLister= new OnClickListener(){
				@Override
				public void onClick(View view) {	
					// Tapping the thumbnail downloads the first attachment's URL as given and
					// shows it in a full-screen popup; tapping the popup closes it.
					View popWindow=new ImagePopWindow(CommentListActivity.this);
					final ImageView image=(ImageView)popWindow.findViewById(ImagePopWindow.idImage);
					ImageDownloader imageDownloader = new ImageDownloader(databaseHelper,new ImageRequestListener() {
						@Override
						public void onRequestSucceeded(
								ImageResp result) {
							image.setImageBitmap(result.bitmap);
						}
						@Override
						public void onRequestFailed(
								CyanException exception) {
							Log.e("download pic error", exception.error_msg);
						}
					});
					imageDownloader.execute(attachment.url);
					final PopupWindow window = new PopupWindow(popWindow,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
					window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
					
					window.showAtLocation(view, Gravity.CENTER, 0, 0);
					window.setFocusable(true);
					//点击放大图直接叉掉
				    popWindow.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							if(window.isShowing()){window.dismiss();}
						}});
				}};

				attachmentView.setOnClickListener(imageLister);
			}
			// Restores the like state of this position when the row is bound or recycled.
			if(this.dingedFlags.get(position)){
					dingButton.setImageBitmap(CyanSdk.ico20);
					dingButton.setBackgroundDrawable(null);
			}else{
				dingButton.setImageBitmap(CyanSdk.ico21);
				dingButton.setBackgroundDrawable(null);
				 supportCount.setTextColor( CyanSdk.config.ui.after_clk);//变色
			}
			// A tap counts only while the flag for this position is true. It bumps the shown count
			// and the model's support_count, then sends a DING action; the flag is cleared right
			// away, so a second tap does nothing even if the request fails.
			dingButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(CommentAdapter.this.dingedFlags.get(position)){
							supportCount.setTextColor( CyanSdk.config.ui.after_clk);
							// The new count comes from the number currently shown, which was set
							// from support_count when the row was bound.
							int count=Integer.parseInt(supportCount.getText().toString())+1;
							supportCount.setText(""+count);
							dingButton.setImageBitmap(CyanSdk.ico21);
							dingButton.setBackgroundDrawable(null);
							
							Comment comment=null;
							// Maps the row back to its list with the same position arithmetic as
							// getItem.
							if(position>hotComments.size()+1){
								comment=latestComments.get(position - hotComments.size() - 2);//comment是当前楼的comment
								comment.support_count=count;
								latestComments.set(position - hotComments.size() - 2,comment);
							}
							else{
								comment=hotComments.get(position-1);
								comment.support_count=count;
								hotComments.set(position - 1,comment);
							}
								
							CyanSdk.getInstance(CommentListActivity.this).commentAction(topicId, floor.comment_id, CyanSdk.CommentActionType.DING, new CyanRequestListener(){
								@Override
								public void onRequestSucceeded(Object result) {
									onCommentAction((CommentActionResp) result);
								}
								protected void onCommentAction(CommentActionResp data) {
									
								}
								@Override
								public void onRequestFailed(CyanException attachments) {
									Toast.makeText(CommentListActivity.this, "不要顶太多次哟~ ", Toast.LENGTH_SHORT).show();
							}}); 
							dingedFlags.set(position,false);
						}							
					}});

			// The content view carries its own Comment, which popLister reads to target a reply at
			// this floor.
			contentView.setTag(floor);
			contentView.setOnClickListener(popLister);
			return view;
		}
		
		/**
		 * Sorts the given list in place by create time, oldest first.
		 */
		private void orderChildComments(List<Comment> comments) {//按发表时间排序
			Collections.sort(comments,new Comparator<Object>(){
				@Override
				public int compare(Object o1, Object o2) {
					Comment f1=(Comment)o1;
					Comment f2=(Comment)o2;
					return f1.getCreate_time().compareTo(f2.getCreate_time());
			}});
		}

		/**
		 * Position 0 appends to the end of the latest comments, for paging; any other value
		 * inserts at the front, for newly posted comments. In both cases one more like flag is
		 * appended at the end of dingedFlags.
		 */
		public void addComment(Comment comment,int position) {
			
			if(position==0){
				latestComments.add(comment);//position=0,最新加载的数据放在底部
			}
			else{
				latestComments.add(0, comment);//否则放在最新评论的首位
			}
			dingedFlags.add(true);//多增加一个dingflag
		}
	}

}
