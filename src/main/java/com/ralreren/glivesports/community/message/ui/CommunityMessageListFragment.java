/*
 * Shows the signed-in user's community notifications in a pull-to-refresh list, fetched in pages
 * of up to 20 and keyed by the ctime of the last loaded entry. The first page is requested once,
 * the first time the fragment becomes visible. Each first-page response rebuilds the adapter, and
 * each later page is appended to the same list. The adapter binds each row by its info type, sizes
 * thumbnails in showPic and wires taps to the feed detail, the actor's user center or the photo
 * viewer. Reply buttons open one shared comment bar whose send listener is replaced on every
 * showPostWindow call, so sending posts to the row tapped last. Deletion goes through
 * tempMessageEntity, which a row sets when it builds its context menu.
 */
package com.ralreren.glivesports.community.message.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.view.ListViewForInner;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.widget.ResizeLayout;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.feed.ui.PhotosActivity;
import com.ralreren.glivesports.community.group.ui.PostFeedActivity;
import com.ralreren.glivesports.community.message.entity.MyMessageEntity;
import com.ralreren.glivesports.community.message.service.MessageService;
import com.ralreren.glivesports.community.service.CommentService;
import com.ralreren.glivesports.community.usercenter.UserCenterActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区个人消息列表
 */
public class CommunityMessageListFragment extends BaseFragment {

    /**
     * Request codes that success and mistake use to tell the first-page request (1) from a
     * next-page request (2).
     */
    public static final int REQUEST_COMMUNITY_MESSAGE_LIST = 1;
    public static final int REQUEST_COMMUNITY_MESSAGE_LIST_MORE = 2;

    /**
     * Inflated only once and kept, so a later onCreateView reuses the same views and injected
     * fields instead of inflating again.
     */
    private View rootView;
    @ViewInject(R.id.my_message_list)
    private FootLoadingListView message_list;
    /**
     * Backs the adapter and is the list the reply handlers index by row position; a first-page
     * response replaces it and a next-page response appends to it.
     */
    private List<MyMessageEntity> communityMessageList;
    /**
     * Holds only the latest next page; its entries are copied into communityMessageList and the
     * field itself is not read again.
     */
    private List<MyMessageEntity> communityMessageListMore;
    private MyMessageAdapter myMessageAdapter;
    /**
     * Paging cursor: the ctime of the last entry loaded so far, formatted into the next-page URL;
     * it stays 0 until a non-empty first page arrives.
     */
    private long cTime = 0;
    /**
     * The entity of the row whose context menu was built most recently; onContextItemSelected
     * deletes this entity.
     */
    private MyMessageEntity tempMessageEntity;

    /**
     * Container of the reply bar, shown by showPostWindow and hidden on send, on a tap on the
     * blank space, or when ResizeLayout calls onInputGone.
     */
    @ViewInject(R.id.comments_toolbar_post_container)
    private ResizeLayout postWindow;//评论框
    @ViewInject(R.id.edit_comment)
    private EditText edit_comment;
    @ViewInject(R.id.post_comment)
    private View post_button;
    /**
     * Shows the draft's character count, but only while the text spans two or more lines.
     */
    @ViewInject(R.id.words_count)
    private TextView words_count;
    /**
     * Tapping this area closes the keyboard and hides the reply bar, keeping the draft.
     */
    @ViewInject(R.id.white_space)
    private View blankSpace;
    /**
     * Shown in place of the list when there is nothing to show.
     */
    @ViewInject(R.id.message_emptyView)
    View emptyView;
    @ViewInject(R.id.reply_list_view)
    private ListViewForInner replyListView;
    /**
     * Guards the one-time initial load in setUserVisibleHint.
     */
    private boolean isFirst = true;
    /**
     * Reused buffer for the photo viewer; it is cleared on every thumbnail tap and refilled with
     * at most one URL.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and injection happen only on the first call; later calls return the cached
        // rootView.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.comunity_message_list, container, false);
            ViewInjectUtils.inject(this, rootView);
        }
        // Runs on every onCreateView, including those that reuse the cached rootView.
        initView();
        return rootView;
    }

    /**
     * Logs a page-view event each time the fragment becomes visible, but loads data only the first
     * time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
           ORAnalyticUtil.SubmitEvent("pageMyNotification");
        }
        // isFirst is cleared before loading, so later visibility changes never reload; after that,
        // refreshing is done by pulling down.
        if(isVisibleToUser&&isFirst){
            isFirst = false;
            loadData(false);
        }
    }

    /**
     * Wires paging: pulling down reloads the first page and logs an analytics event with the user
     * id, pulling up requests the page after cTime. The list is shown up front until a response
     * reports that it is empty, and the reply bar's listeners are set up last.
     */
    private void initView(){
        message_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
                HashMap<String,String> map = new HashMap<String, String>();
                map.put("uid",new UserCenter(getActivity()).getId());
                map.put("buttonname","app.me_notification_pulldown_homecourt");
                ORAnalyticUtil.SubmitEvent("app.me_notification_pulldown_homecourt",map);
                LogUtil.i("csy","me_notification_pulldown_homecourt");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
        // Starts with the list visible and the empty view hidden.
        refreshList(false);
        initPostWindow();
    }

    /**
     *
     * @param isEmpty 是否为空？ 是，即显示没有数据，else显示数据列表
     */
    private void refreshList(boolean isEmpty) {
        // The two views are toggled together, so exactly one of them is visible after each call.
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        message_list.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Both request codes end the refresh spinner first. A first-page result of fewer than 20
     * entries turns off load-more, and the empty view is shown only when there are 0 entries. For
     * example, 7 entries turn off paging and leave visibility as it was, and 20 entries show the
     * list and allow load-more. When Dao returns null, nothing changes: the adapter, the list and
     * cTime keep their previous values.
     */
    @Override
    public void success(int requestCode, String s) {
        super.success(requestCode, s);
        // Stops the pull indicator whichever request finished, before the result is examined.
        message_list.onRefreshComplete();
        switch (requestCode){
            case REQUEST_COMMUNITY_MESSAGE_LIST:
                // Replaces the whole list, so a pull-down refresh drops any pages loaded before
                // it.
                communityMessageList = Dao.getMyMessageListData(s);
                if(communityMessageList!=null){
                    if(communityMessageList.size()<20){
                        if (communityMessageList.size() == 0) {
                            refreshList(true);
                        }
                        message_list.setCanAddMore(false);
                    }else{
                        refreshList(false);
                        message_list.setCanAddMore(true);
                    }
                    // A new adapter is built over the new list on every first-page load, and the
                    // load-more path later calls notifyDataSetChanged on this adapter.
                    myMessageAdapter = new MyMessageAdapter(getActivity(), communityMessageList);
                    message_list.setAdapter(myMessageAdapter);
                    if(communityMessageList.size()>0) {
                        // Records the cursor for loadData(true). For example, if the last of 20
                        // entries has ctime 1500, the next-page URL is formatted with "1500".
                        cTime = communityMessageList.get(communityMessageList.size() - 1).getCtime();
                    }
                    //我取消message数量
                    Setting.setCommunityCurrentMessageNum(getActivity(),0);
                }
                break;
            case REQUEST_COMMUNITY_MESSAGE_LIST_MORE:
                // Next pages go through the same parser as the first page.
                communityMessageListMore = Dao.getMyMessageListData(s);
                // Appending needs a first page already in place. An empty page, a null page, or no
                // first page all turn off load-more without touching the list.
                if(communityMessageListMore!=null&&communityMessageListMore.size()>0&&communityMessageList!=null){
                    communityMessageList.addAll(communityMessageListMore);
                    myMessageAdapter.notifyDataSetChanged();
                    // A short page marks the end. With pages of 20, 20 and 13 entries, load-more
                    // stays on after the second page and goes off after the third.
                    if(communityMessageListMore.size()<20){
                        message_list.setCanAddMore(false);
                    }
                    // Moves the cursor to the new last entry, so the next pull-up asks for entries
                    // after it.
                    cTime = communityMessageList.get(communityMessageList.size()-1).getCtime();
                }else{
                    message_list.setCanAddMore(false);
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMsg) {
        // Stops the pull indicator before the base class handles the error, so a failed request
        // does not leave the list stuck in a refreshing state.
        message_list.onRefreshComplete();
        super.mistake(requestCode, status, errorMsg);
    }

    /**
     * Both paths send a GET with the user's SSO token formatted into the URL and a "track" entry
     * naming the request. The next-page path also formats cTime, as a decimal string, into its
     * URL.
     */
    private void loadData(boolean isLoadMore){
        if(isLoadMore){
            HashMap<String,String > map = new HashMap<String,String>();
            map.put("track", "REQUEST_COMMUNITY_MESSAGE_LIST_MORE");
            // The request code chosen here decides which branch of success handles the response.
            getNewTaskBuilder()
                    .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MY_MESSAGE_LIST_MORE, new UserCenter(getActivity()).getSSO_TOKEN(), cTime + ""))
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setRequestCode(REQUEST_COMMUNITY_MESSAGE_LIST_MORE)
                    .setPostParameters(map)
                    .build().execute();

        }else{
            HashMap<String,String> map = new HashMap<>();
            map.put("track","REQUEST_COMMUNITY_MESSAGE_LIST");

            // The first-page URL carries no cursor, so it always asks for the newest messages.
            getNewTaskBuilder()
                    .setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_MY_MESSAGE_LIST, new UserCenter(getActivity()).getSSO_TOKEN()))
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setRequestCode(REQUEST_COMMUNITY_MESSAGE_LIST)
                    .setPostParameters(map)
                    .build().execute();
        }
    }


    /**
     * Handles the delete item of a row's context menu by deleting tempMessageEntity on the server
     * through MessageService. Only after a successful call is the entity removed locally; a
     * failure leaves the list unchanged and shows nothing. The base result is returned whether or
     * not the item was handled here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                MessageService.getInstance().deleteMessage(getActivity(), tempMessageEntity.get_id(), new MessageService.MessageServiceCallBack() {
                    @Override
                    public void success() {
                        // List.remove(Object) removes the first element equal to
                        // tempMessageEntity, the one captured when the context menu was built.
                        communityMessageList.remove(tempMessageEntity);
                        myMessageAdapter.notifyDataSetChanged();
                        // Deleting the last remaining message switches to the empty view.
                        if (communityMessageList.size() == 0) {
                            refreshList(true);
                        }
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Binds every position to the same row layout and fills it in setViewData from the list passed
     * in, which is the fragment's communityMessageList.
     */
    class MyMessageAdapter extends BaseAdapterNew<MyMessageEntity> {

        public MyMessageAdapter(Context context, List<MyMessageEntity> data) {
            super(context, data);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.mine_message_list_item;
        }

        @Override
        protected void setViewData(View view,int position) {
            // The reset steps below clear state that an earlier binding of the same view may have
            // set, because each type changes only some of the row's parts.
            final MyMessageEntity entity = getItem(position);
            final ImageView reply_btn= ViewHolder.get(view, R.id.btn_community_message_reply);
            final SimpleDraweeView action_user_icon = ViewHolder.get(view, R.id.action_user_icon);
            final TextView tv_date = ViewHolder.get(view, R.id.message_time);
            final TextView action_user_name = ViewHolder.get(view, R.id.action_user_name);
            final TextView tv_message_title = ViewHolder.get(view, R.id.message_title);
            final SimpleDraweeView message_icon = ViewHolder.get(view, R.id.message_icon);
            final LinearLayout feed_content = ViewHolder.get(view, R.id.feed_content);
            final TextView feedTitle = ViewHolder.get(view,R.id.feed_title);
            final LinearLayout message_content = ViewHolder.get(view, R.id.message_content);
            // The divider is forced visible on every binding.
            ViewHolder.get(view, R.id.message_divider).setVisibility(View.VISIBLE);

            // feed_content starts hidden and the avatar starts untappable; only the branches below
            // turn them back on.
            feed_content.setVisibility(View.GONE);
            action_user_icon.setOnClickListener(null);

            // Builds the header. Types 1 to 4 come from another user and show that user's avatar,
            // name, badges and a tappable body; every other type is shown as a system message with
            // a fixed logo and name.
            switch (entity.getInfoType()) {
                case 1:
                case 2:
                case 3:
                case 4:

                    // A value of 0 tells setCompoundDrawablesWithIntrinsicBounds to draw nothing,
                    // so a user with no badge gets no icon.
                    int bigVIcon = 0;
                    int roleIcon = 0;

                    if (entity.getActionUser().isIsBigV()) {
                        bigVIcon = R.drawable.community_is_bigv;
                    }

                    // The owner check comes first, so a role equal to the owner constant never
                    // gets the manager icon.
                    if (Constants.CommunityUrls.COMMUNITY_ROLE_OWNER.equals(entity.getActionUser().getRole())) {
                        roleIcon = R.drawable.community_is_role_owner;
                    } else if (Constants.CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(entity.getActionUser().getRole())) {
                        roleIcon = R.drawable.community_is_role_manager;
                    }

                    // With no avatar URL the image is cleared and no click listener is set, so the
                    // avatar stays untappable after the reset above.
                    if (TextUtils.isEmpty(entity.getActionUser().getFigurl())) {
                        action_user_icon.setImageURI(Uri.EMPTY);
                    } else {

                        action_user_icon.setImageURI(Uri.parse(entity.getActionUser().getFigurl()));

                        action_user_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent().setClass(getActivity(), UserCenterActivity.class);
                                // Opens the actor's user center, passing the actor's uid and this
                                // fragment's name as the source.
                                intent.putExtra("visite_usercenter_uid", entity.getActionUser().getUid());
                                intent.putExtra("page_from", "CommunityMessageListFragment");
                                getActivity().startActivity(intent);
                            }
                        });
                    }

                    // Clears the name and its badges first, so a reused view never keeps another
                    // user's name or icons when this actor's name is empty.
                    action_user_name.setText("");
                    action_user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    action_user_name.setCompoundDrawablePadding(5);

                    if (!TextUtils.isEmpty(entity.getActionUser().getUname())) {
                        action_user_name.setText(entity.getActionUser().getUname());
                        // The role icon goes to the left of the name and the big-V icon to the
                        // right; either may be 0.
                        action_user_name.setCompoundDrawablesWithIntrinsicBounds(roleIcon, 0, bigVIcon, 0);
                        action_user_name.setGravity(Gravity.CENTER_VERTICAL);
                    }

                    // A tap on the body shows a toast if the topic was deleted. Otherwise it logs
                    // an event and opens the feed detail, but only when the tid is not empty.
                    message_content.setClickable(true);
                    message_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (entity.isTopicIsDeleted()) {
                                ToastUtil.longShow(getContext(), getString(R.string.message_feed_deleted_notify));
                            } else {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("prod", "bbs");
                                map.put("buttonname", "my_notification_community_topost");
                                ORAnalyticUtil.SubmitEvent("my_notification_community_topost", map);
                                if (!TextUtils.isEmpty(entity.getTid())) {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), FeedDetailActivity.class);
                                    intent.putExtra("feedId", entity.getTid());
                                    intent.putExtra(Key.From.name(), "pageMyNotification");
                                    getContext().startActivity(intent);
                                }
                            }
                        }
                    });
                    break;
                // Types outside 1 to 4 get the system logo and name. setClickable(false) stops
                // body taps even if a listener from an earlier binding is still attached.
                default:
                    action_user_icon.setImageResource(R.drawable.system_message_logo);
                    action_user_name.setText(getContext().getString(R.string.message_system));
                    message_content.setClickable(false);
                    break;
            }

            // Attached for every type, with the same behaviour as the body tap; it only matters
            // where a branch below makes feed_content visible.
            feed_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (entity.isTopicIsDeleted()) {
                        ToastUtil.longShow(getContext(), getString(R.string.message_feed_deleted_notify));
                    } else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("prod", "bbs");
                        map.put("buttonname", "my_notification_community_topost");
                        ORAnalyticUtil.SubmitEvent("my_notification_community_topost", map);
                        if (!TextUtils.isEmpty(entity.getTid())) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), FeedDetailActivity.class);
                            intent.putExtra("feedId", entity.getTid());
                            intent.putExtra(Key.From.name(), "pageMyNotification");
                            getContext().startActivity(intent);
                        }
                    }
                }
            });

            // The date is cleared first and stays blank when ctime is 0; otherwise TimeUtil
            // formats it relative to now.
            tv_date.setText("");
            List<MyMessageEntity.UserEntity.OriginContentEntity.PictureInfosEntity> pictureInfoss = null;

            if (entity.getCtime() != 0) {
                tv_date.setText(TimeUtil.getFriendlyTime2(getContext(), entity.getCtime()));
            }

            // The quoted-feed line is the message_origin_feed prefix, two spaces, then the title,
            // or a fixed placeholder when the title is empty.
            SpannableString spannableTitle;
            if (TextUtils.isEmpty(entity.getTitle())) {
                spannableTitle= new SpannableString(getContext().getString(R.string.message_origin_feed) + "  " + "\u56fe\u7247");
            } else {
                spannableTitle = new SpannableString(getContext().getString(R.string.message_origin_feed) +"  "+ entity.getTitle());
            }
            // Colours characters 0 to 3 with the secondary colour. The span end is fixed at 4 and
            // does not follow the prefix's length.
            spannableTitle.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.font_light_color_bg_secondary)), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            feedTitle.setText(spannableTitle);

            // Builds the body by info type: 1 a comment, 2 a reply to a reply, 3 plain content, 4
            // a reply shown with its original, and 0 and 5 to 9 system text.
            switch (entity.getInfoType()) {
                // Type 1 shows the quoted feed, a reply button and the comment text, with a
                // thumbnail taken from the actor's own comment pictures.
                case 1:

                    feed_content.setVisibility(View.VISIBLE);
                    reply_btn.setVisibility(View.VISIBLE);
                    // The handler reads communityMessageList at the bound position when tapped,
                    // not the captured entity. It checks, in order, comment deleted, comments
                    // forbidden and topic deleted, showing the first matching toast. Otherwise it
                    // opens the two-argument reply bar with the tid and the actor's content id.
                    reply_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (communityMessageList.get(position).isCommentIsDeleted()) {
                                ToastUtil.longShow(getActivity(), getActivity().getResources().getString(R.string.is_comment_delete));
                            } else if (communityMessageList.get(position).isTopicForbidComment()) {
                                ToastUtil.longShow(getActivity(), getActivity().getResources().getString(R.string.is_topic_forbid_comment));
                            } else if (communityMessageList.get(position).isTopicIsDeleted()) {
                                ToastUtil.longShow(getContext(), getActivity().getResources().getString(R.string.message_feed_deleted_notify));
                            } else {
                                if (!TextUtils.isEmpty(communityMessageList.get(position).getTid())
                                        && !TextUtils.isEmpty(communityMessageList.get(position).getActionUser().getUserContentId())) {
                                    showPostWindow(communityMessageList.get(position).getTid(), communityMessageList.get(position).getActionUser().getUserContentId());
                                }
                            }
                        }
                    });
                    SpannableString spannableReplyTitle;

                    if (TextUtils.isEmpty(entity.getActionUser().getMessageContent().getContent())) {
                        // With empty content, the title is just the comment prefix followed by two
                        // spaces.
                        spannableReplyTitle = new SpannableString(getContext().getResources().getString(R.string.message_comment) + "  ");
                    } else {
                        spannableReplyTitle = new SpannableString(getContext().getResources().getString(R.string.message_comment) + "  " + entity.getActionUser().getMessageContent().getContent());
                    }

                    tv_message_title.setText(spannableReplyTitle);
                    // Long comments are capped at four lines with an ellipsis at the end.
                    tv_message_title.setMaxLines(4);
                    tv_message_title.setEllipsize(TextUtils.TruncateAt.END);

                    List<MyMessageEntity.ActionUserEntity.MessageContentEntity.PictureInfosEntity> messageFeedPictureInfos = null;

                    if (entity.getActionUser() != null && entity.getActionUser().getMessageContent() != null) {
                        messageFeedPictureInfos = entity.getActionUser().getMessageContent().getPictureInfos();
                    }

                    // A thumbnail is shown only when the first picture has a thumb with a
                    // non-empty URL. Otherwise the image is cleared and hidden, so a reused view
                    // does not show an old picture.
                    if (messageFeedPictureInfos != null && messageFeedPictureInfos.size() > 0 && messageFeedPictureInfos.get(0).getThumb() != null && !TextUtils.isEmpty(messageFeedPictureInfos.get(0).getThumb().getUrl())) {
                        message_icon.setVisibility(View.VISIBLE);
                        int originFeedPictureWidth = messageFeedPictureInfos.get(0).getThumb().getWidth();
                        int originFeedPictureHeight = messageFeedPictureInfos.get(0).getThumb().getHeight();

                        // Height comes before width in the showPic call, which may still hide the
                        // icon if either value is 0.
                        showPic(message_icon, messageFeedPictureInfos.get(0).getThumb().getUrl(), originFeedPictureHeight, originFeedPictureWidth);

                    } else {
                        message_icon.setImageURI("");
                        message_icon.setVisibility(View.GONE);
                    }

                    break;

                // Type 3 shows only the actor's content, with no reply button and no thumbnail.
                case 3:

                    tv_message_title.setText(entity.getActionUser().getMessageContent().getContent());
                    message_icon.setVisibility(View.GONE);
                    reply_btn.setVisibility(View.GONE);
                    feed_content.setVisibility(View.VISIBLE);

                    break;

                // Type 2 offers a nested reply. The tap opens the three-argument reply bar, and
                // only when the tid, the actor's reply id and the actor's content id are all
                // non-empty; the same three checks come first.
                case 2:

                    feed_content.setVisibility(View.VISIBLE);
                    reply_btn.setVisibility(View.VISIBLE);

                    reply_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (communityMessageList.get(position).isCommentIsDeleted()) {
                                ToastUtil.longShow(getActivity(), getActivity().getResources().getString(R.string.is_comment_delete));
                            } else if (communityMessageList.get(position).isTopicForbidComment()) {
                                ToastUtil.longShow(getActivity(), getActivity().getResources().getString(R.string.is_topic_forbid_comment));
                            } else if (communityMessageList.get(position).isTopicIsDeleted()) {
                                ToastUtil.longShow(getContext(), getActivity().getResources().getString(R.string.message_feed_deleted_notify));
                            } else {
                                if (!TextUtils.isEmpty(communityMessageList.get(position).getTid())
                                        && !TextUtils.isEmpty(communityMessageList.get(position).getActionUser().getUserContentId())
                                        && !TextUtils.isEmpty(communityMessageList.get(position).getActionUser().getReplyId())) {
                                    showPostWindow(
                                            communityMessageList.get(position).getTid(),
                                            communityMessageList.get(position).getActionUser().getReplyId(),
                                            communityMessageList.get(position).getActionUser().getUserContentId());
                                }
                            }
                        }
                    });

                    // Joins the actor's reply text with the quoted original, " //name: " followed
                    // by the original text.
                    SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

                    SpannableString spanContentAdapter;

                    if (TextUtils.isEmpty(entity.getActionUser().getMessageContent().getContent())) {
                        spanContentAdapter = new SpannableString(getContext().getResources().getString(R.string.message_reply) + "  ");
                    } else {
                        // Reply text over 100 characters is cut to its first 100 plus "..."; a
                        // 150-character reply shows 103 characters.
                        if (entity.getActionUser().getMessageContent().getContent().length() > 100) {

                            spanContentAdapter = new SpannableString(getContext().getResources().getString(R.string.message_reply) + "  " +
                                    entity.getActionUser().getMessageContent().getContent().substring(0, 100) + "...");

                        } else {

                            spanContentAdapter = new SpannableString(getContext().getResources().getString(R.string.message_reply) + "  " + entity.getActionUser().getMessageContent().getContent());
                        }

                    }

                    // The type 2 thumbnail comes from the original content being replied to, not
                    // from the actor's reply.
                    if (entity.getUser() != null && entity.getUser().getOriginContent() != null) {
                        pictureInfoss = entity.getUser().getOriginContent().getPictureInfos();
                    }

                    if (pictureInfoss != null && pictureInfoss.size() > 0 && pictureInfoss.get(0).getThumb() != null && !TextUtils.isEmpty(pictureInfoss.get(0).getThumb().getUrl())) {
                        message_icon.setVisibility(View.VISIBLE);
                        int originFeedPictureWidth = pictureInfoss.get(0).getThumb().getWidth();
                        int originFeedPictureHeight = pictureInfoss.get(0).getThumb().getHeight();

                        showPic(message_icon, pictureInfoss.get(0).getThumb().getUrl(), originFeedPictureHeight, originFeedPictureWidth);

                    } else {
                        message_icon.setImageURI("");
                        message_icon.setVisibility(View.GONE);
                    }

                    // With an empty user name the quote marker becomes " // : ", so the layout
                    // keeps its shape.
                    String userName = " // : ";

                    if (!TextUtils.isEmpty(entity.getUser().getUname())) {
                        userName = " //" + entity.getUser().getUname() + ": ";
                    }

                    SpannableString spanContentUser;
                    if (!TextUtils.isEmpty(entity.getUser().getOriginContent().getContent())) {
                        // The quoted original is cut harder, to 20 characters plus "..."; a
                        // 35-character original shows 23.
                        if (entity.getUser().getOriginContent().getContent().length() > 20) {
                            spanContentUser = new SpannableString(userName + "  " +
                                    entity.getUser().getOriginContent().getContent().substring(0, 20) + "...");
                        } else {
                            spanContentUser = new SpannableString(userName + "  " + entity.getUser().getOriginContent().getContent());
                        }

                    } else {
                        spanContentUser = new SpannableString(userName + "  ");
                    }

                    // Only the marker is coloured. For the name "abc", userName is " //abc: ", so
                    // characters 0 to 7 are coloured and the original text after it is not.
                    spanContentUser.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.font_light_color_bg_secondary)), 0, userName.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    // The reply part keeps its default colour and the coloured quote follows it in
                    // one text.
                    ssBuilder.append(spanContentAdapter);
                    ssBuilder.append(spanContentUser);
                    tv_message_title.setText(ssBuilder);

                    break;

                // Type 4 shows the actor's content uncoloured, followed by the coloured quote of
                // the original. The original is not cut, but the whole text is capped at four
                // lines, and the thumbnail comes from the original's pictures.
                case 4:

                    feed_content.setVisibility(View.VISIBLE);
                    reply_btn.setVisibility(View.GONE);

                    List<MyMessageEntity.UserEntity.OriginContentEntity.PictureInfosEntity> replyPictureInfos = null;

                    if (entity.getUser() != null && entity.getUser().getOriginContent() != null) {
                        replyPictureInfos = entity.getUser().getOriginContent().getPictureInfos();
                    }

                    if (replyPictureInfos != null && replyPictureInfos.size() > 0 && replyPictureInfos.get(0).getThumb() != null && !TextUtils.isEmpty(replyPictureInfos.get(0).getThumb().getUrl())) {
                        message_icon.setVisibility(View.VISIBLE);
                        int originFeedPictureWidth = replyPictureInfos.get(0).getThumb().getWidth();
                        int originFeedPictureHeight = replyPictureInfos.get(0).getThumb().getHeight();

                        showPic(message_icon, replyPictureInfos.get(0).getThumb().getUrl(), originFeedPictureHeight, originFeedPictureWidth);

                    } else {
                        message_icon.setImageURI("");
                        message_icon.setVisibility(View.GONE);
                    }

                    SpannableStringBuilder replyBuilder = new SpannableStringBuilder();

                    String replyUserName = " // : ";

                    if (!TextUtils.isEmpty(entity.getUser().getUname())) {
                        replyUserName = " //" + entity.getUser().getUname() + ": ";
                    }

                    SpannableString spanOriginContent;
                    if (!TextUtils.isEmpty(entity.getUser().getOriginContent().getContent())) {
                        spanOriginContent = new SpannableString(replyUserName + "  " + entity.getUser().getOriginContent().getContent());
                    } else {
                        spanOriginContent = new SpannableString(replyUserName + "  ");
                    }

                    spanOriginContent.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.font_light_color_bg_secondary)), 0, replyUserName.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    // The actor's text is appended as plain text, so it carries no prefix or
                    // colour.
                    replyBuilder.append(entity.getActionUser().getMessageContent().getContent());
                    replyBuilder.append(spanOriginContent);
                    tv_message_title.setText(replyBuilder);
                    tv_message_title.setMaxLines(4);
                    tv_message_title.setEllipsize(TextUtils.TruncateAt.END);

                    break;
                // System messages show sysInfo in the visible feed area; an empty sysInfo leaves
                // the title blank instead of showing old text.
                case 0: //系统消息
                    feed_content.setVisibility(View.VISIBLE);
                    reply_btn.setVisibility(View.GONE);
                    tv_message_title.setText("");
                    if (!TextUtils.isEmpty(entity.getSysInfo())) {
                        tv_message_title.setText(entity.getSysInfo());
                    }
                    message_icon.setVisibility(View.GONE);
                    break;
                // Types 5, 7, 8 and 9 are laid out exactly like type 0.
                case 5:
                case 7:
                case 8:
                case 9:
                    feed_content.setVisibility(View.VISIBLE);
                    reply_btn.setVisibility(View.GONE);
                    tv_message_title.setText("");
                    if (!TextUtils.isEmpty(entity.getSysInfo())) {
                        tv_message_title.setText(entity.getSysInfo());
                    }
                    message_icon.setVisibility(View.GONE);
                    break;
                // Type 6 shows sysInfo like the system types but does not show feed_content, so it
                // stays hidden from the reset at the top.
                case 6:
                    reply_btn.setVisibility(View.GONE);
                    tv_message_title.setText("");
                    if (!TextUtils.isEmpty(entity.getSysInfo())) {
                        tv_message_title.setText(entity.getSysInfo());
                    }
                    message_icon.setVisibility(View.GONE);
                    break;
            }

            // Runs after the branches above have set the icon's visibility, because showPhotos
            // attaches its tap handler only to a visible icon.
            showPhotos(entity,message_icon);

            // A long press stores this row's entity in tempMessageEntity before the menu is
            // inflated, which is what onContextItemSelected deletes.
            view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    tempMessageEntity = entity;
                    //添加删除通知
                    getActivity().getMenuInflater().inflate(R.menu.rss_list_menu, menu);
                }
            });
        }

        /**
         * Sizes the thumbnail to fit a 135 dp box and sets its URI; a width or height of 0 hides
         * it, which also avoids dividing by zero below.
         */
        private void showPic(final SimpleDraweeView messageIcon, String uri, int imageHeight, int imageWidth) {
            FrameLayout.LayoutParams params = null;

            if (imageHeight == 0 || imageWidth == 0) {

                messageIcon.setVisibility(View.GONE);

            } else {
                // The ratios use integer division. Height 1200 and width 300 give 4, which is
                // above 3 with height over 360, so the result is a 45 by 135 dp centre-cropped
                // strip. Height 390 and width 100 give 3, which is not above 3, so that image
                // falls through to the general case.
                if (imageHeight / imageWidth > 3 && imageHeight > 360) {

                    params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 45),DeviceUtil.dp_to_px(getContext(), 135));
                    messageIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                } else if (imageWidth / imageHeight > 3 && imageWidth > 360) {

                    // The wide case mirrors the tall one: width 1000 and height 200 give 5, so the
                    // result is 135 by 45 dp, centre-cropped.
                    params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 135),DeviceUtil.dp_to_px(getContext(), 45));
                    messageIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                } else {
                    // The same rule applies whether the image is taller or wider. The scaled
                    // height, height times 135 over width in dp, is converted to pixels and
                    // compared with 360. If it is larger, the height is fixed at 135 dp and the
                    // width scaled; otherwise the width is fixed at 135 dp and the height scaled.
                    if (imageHeight >= imageWidth) {

                        // For height 300 and width 200, the scaled height is 202 dp. On a screen
                        // where that exceeds 360 px, the image becomes 90 by 135 dp.
                        if (DeviceUtil.dp_to_px(getContext(), imageHeight * 135 / imageWidth) > 360) {

                            params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), imageWidth * 135 / imageHeight),DeviceUtil.dp_to_px(getContext(), 135));

                        } else {
                            params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 135),DeviceUtil.dp_to_px(getContext(), imageHeight * 135 / imageWidth));
                        }

                    } else {

                        if (DeviceUtil.dp_to_px(getContext(), imageHeight * 135 / imageWidth) > 360) {

                            params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), imageWidth * 135 / imageHeight),DeviceUtil.dp_to_px(getContext(), 135));
                        } else {
                            params = new FrameLayout.LayoutParams(DeviceUtil.dp_to_px(getContext(), 135),DeviceUtil.dp_to_px(getContext(), imageHeight * 135 / imageWidth));
                        }

                    }
                }

                // Adds a 10 dp top margin before applying the size; the image URI is set last.
                params.setMargins(0, DeviceUtil.dp_to_px(getContext(), 10), 0, 0);
                messageIcon.setLayoutParams(params);
                messageIcon.setImageURI(Uri.parse(uri));
          }
        }

        /**
         *
         * @param ents 消息
         * @param message_icon 图片展示控件
         */
        private void showPhotos(final MyMessageEntity ents, SimpleDraweeView message_icon){
            // Attaches a tap handler only when the icon is visible. On a tap it collects the
            // origin URL of the first picture: from the actor's content for type 1, and from the
            // original content for types 2 and 4. It opens PhotosActivity at index 0 when a URL
            // was found.
            if(message_icon.getVisibility()==View.VISIBLE) {
                message_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shared buffer is emptied first, so each viewer launch gets only this
                        // row's picture.
                        urls.clear();
                        switch (ents.getInfoType()) {
                            case 1:
                                if (ents.getActionUser() != null && ents.getActionUser().getMessageContent() != null && ents.getActionUser().getMessageContent().getPictureInfos() != null
                                        && ents.getActionUser().getMessageContent().getPictureInfos().size() > 0
                                        && ents.getActionUser().getMessageContent().getPictureInfos().get(0).getOrigin() != null) {
                                    MyMessageEntity.ActionUserEntity.MessageContentEntity.PictureInfosEntity photo = ents.getActionUser().getMessageContent().getPictureInfos().get(0);
                                    urls.add(photo.getOrigin().getUrl());
                                }
                                break;
                            case 2:
                            case 4:
                                if (ents.getUser() != null && ents.getUser().getOriginContent() != null && ents.getUser().getOriginContent().getPictureInfos() != null
                                        && ents.getUser().getOriginContent().getPictureInfos().size() > 0
                                        && ents.getUser().getOriginContent().getPictureInfos().get(0).getOrigin() != null) {
                                    MyMessageEntity.UserEntity.OriginContentEntity.PictureInfosEntity photo = ents.getUser().getOriginContent().getPictureInfos().get(0);
                                    urls.add(photo.getOrigin().getUrl());
                                }
                                break;
                        }
                        // Other types, or a picture with no origin, leave urls empty, and then
                        // nothing opens.
                        if (urls.size()!=0){
                            Intent intent = new Intent(getActivity(), PhotosActivity.class);
                            // The cast holds because urls is created as an ArrayList where it is
                            // declared.
                            intent.putStringArrayListExtra("photo_url", (ArrayList<String>) urls);
                            intent.putExtra("photos_position", 0);
                            startActivity(intent);
                        }
                    }
                });
          }
      }
  }

    /*显示回复评论窗口*/
    public void showPostWindow(final String feedId,final String replyid) {
        //显示windows窗口
        postWindow.setVisibility(View.VISIBLE);
        // For a first-level reply: shows the comment bar, logs an open event when feedId is given,
        // focuses the field and opens the keyboard. replyid is what the send handler passes to
        // commentReply.
        if(!TextUtils.isEmpty(feedId)){
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("uid", new UserCenter(getActivity()).getId());
            map.put("postid", feedId);
            map.put("buttonname", "app.me_notification_tap_homecourt_reply");
            ORAnalyticUtil.SubmitEvent("app.me_notification_tap_homecourt_reply", map);
            LogUtil.i("csy", "me_notification_tap_homecourt_reply");
        }
        // The caret moves to the end of any text left in the field, so an unsent draft is kept and
        // continued.
        edit_comment.requestFocus();
        openKeyboard(getActivity(), edit_comment);
        edit_comment.setSelection(edit_comment.getText().length());

        // Replaces the send listener on every call, so the ids captured here apply to the next
        // send.
        post_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(feedId)) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("uid", new UserCenter(getActivity()).getId());
                    map.put("postid", feedId);
                    map.put("buttonname", "app.me_notification_tap_homecourt_reply_send");
                    ORAnalyticUtil.SubmitEvent("app.me_notification_tap_homecourt_reply_send", map);
                    LogUtil.i("csy", "me_notification_tap_homecourt_reply_send");
                }

                // Text that is empty after trimming shows the empty-comment toast. The 500 limit
                // counts untrimmed characters, so 501 characters shows the limit toast and keeps
                // the bar open.
                if (edit_comment.getText() != null && !TextUtils.isEmpty(edit_comment.getText().toString().trim())) {
                    if (edit_comment.getText().length() > 500) {

                        ToastUtil.shortShow(getActivity(),getString(R.string.reply_length_out_of_limit));

                    } else {

                        // The bar closes before the request is sent, but the text is read
                        // afterwards and cleared only on success, so a failed send keeps the
                        // draft.
                        hidePostWindow();
                        String content = edit_comment.getText().toString();
                        CommentService.getInstance().commentReply(getActivity(), replyid,content, new CommentService.CommentCallback() {
                            @Override
                            public void success(String result) {
                                // The toast shows the response's "desc" field; if the response is
                                // not JSON or has no desc, it shows an empty string.
                                String m = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    m = jsonObject.getString("desc");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                edit_comment.setText("");

                                ToastUtil.shortShow(getActivity(), m);

                            }

                            @Override
                            public void fail(String error) {
                                // On failure, the service's error text is shown as is.
                                ToastUtil.shortShow(getActivity(),error);
                            }
                        });
                    }

                } else {
                    ToastUtil.shortShow(getActivity(),getString(R.string.comment_null_hint));
                }
            }
        });
    }

    /*楼中楼*/
    public void showPostWindow(final String feedId,final String replyId,final String replyreplyid){
        // For a nested reply: the same flow as the two-argument version, but the send handler
        // calls commentReplyReply with both reply ids, and its send event uses the key "feedid"
        // instead of "postid".
        if(!TextUtils.isEmpty(feedId)){
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("uid", new UserCenter(getActivity()).getId());
            map.put("postid", feedId);
            map.put("buttonname", "app.me_notification_tap_homecourt_reply");
            ORAnalyticUtil.SubmitEvent("app.me_notification_tap_homecourt_reply", map);
            LogUtil.i("csy", "me_notification_tap_homecourt_reply");
        }
        //显示windows窗口
        postWindow.setVisibility(View.VISIBLE);
        edit_comment.requestFocus();
        openKeyboard(getActivity(), edit_comment);
        edit_comment.setSelection(edit_comment.getText().length());

        post_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(feedId)){
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("uid", new UserCenter(getActivity()).getId());
                    map.put("feedid", feedId);
                    map.put("buttonname", "app.me_notification_tap_homecourt_reply_send");
                    ORAnalyticUtil.SubmitEvent("app.me_notification_tap_homecourt_reply_send", map);
                }
                // The same checks as the first-level reply: non-blank text and at most 500
                // characters, counted untrimmed.
                if (edit_comment.getText() != null && !TextUtils.isEmpty(edit_comment.getText().toString().trim())){

                    if (edit_comment.getText().length() > 500) {

                        ToastUtil.shortShow(getActivity(),getString(R.string.reply_length_out_of_limit));
                    } else {

                        hidePostWindow();

                        String content = edit_comment.getText().toString();
                        // replyId and replyreplyid are passed in the order they were given; the
                        // type 2 caller passes the actor's reply id and then the actor's content
                        // id.
                        CommentService.getInstance().commentReplyReply(getActivity(),replyId,replyreplyid,content, new CommentService.CommentCallback() {
                            @Override
                            public void success(String result) {
                                String m = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    m = jsonObject.getString("desc");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                edit_comment.setText("");
                                ToastUtil.shortShow(getActivity(), m);
                            }
                            @Override
                            public void fail(String error) {
                                ToastUtil.shortShow(getActivity(), error);
                            }
                        });
                    }
                } else {
                    ToastUtil.shortShow(getActivity(),getString(R.string.comment_null_hint));
                }
            }
        });

    }

    /**
     * Sets up the comment bar once per view creation: hiding it when ResizeLayout reports the
     * input gone, keeping the character counter in step, dismissing it on a blank-space tap, and
     * attaching the text watchers.
     */
    private void initPostWindow() {
        ResizeLayout.ResizeCallBack callBack = new ResizeLayout.ResizeCallBack() {
            @Override
            public void onInputGone() {
                postWindow.setVisibility(View.GONE);
            }
        };

        postWindow.setCallback(callBack);

        // Refreshes the counter whenever focus changes, and closes the keyboard when the field
        // loses focus.
        edit_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override //监听评论输入框字数
            public void onFocusChange(View view, boolean hasFocus) {
                words_count.setText(edit_comment.getText().length() + "");

                // The counter is hidden for single-line drafts, so it appears only from the second
                // line on.
                if(edit_comment.getLineCount()<2){
                    words_count.setVisibility(View.GONE);
                }else{
                    words_count.setVisibility(View.VISIBLE);
                }

                if (!hasFocus){
                    hideKeyboard(getActivity(), edit_comment);
                }

            }
        });

        // Closes the bar without clearing edit_comment, so reopening it restores the draft.
        blankSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(getActivity(),edit_comment);
                postWindow.setVisibility(View.GONE);
            }
        });

        // Only afterTextChanged does any work: it refreshes the counter with the same single-line
        // rule as the focus listener.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                words_count.setText(s.length() + "");
                if(edit_comment.getLineCount()<2){
                    words_count.setVisibility(View.GONE);
                }else{
                    words_count.setVisibility(View.VISIBLE);
                }
            }
        };
        edit_comment.addTextChangedListener(textWatcher);
        // A second watcher, from PostFeedActivity, is attached to the same field in addition to
        // the counter.
        edit_comment.addTextChangedListener(new PostFeedActivity.ForbidEmojiTextWatcher(edit_comment));
    }

    private void hideKeyboard(Activity activity, View focusView) {
        //隐藏软键盘
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token with no flags.
        im.hideSoftInputFromWindow(focusView.getWindowToken(), 0);

    }

    private void openKeyboard(Context context, View focusView) {
        //弹出软键盘
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT requests the keyboard as an implicit show rather than a forced one.
        im.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * edit_comment is null until the view is injected, so calls made before onCreateView do
     * nothing.
     */
    public void hideKeyboard(Activity activity){
        if(edit_comment!=null){
            hideKeyboard(activity,edit_comment);
        }
    }

    /**
     * Hides the bar, then closes the keyboard; the draft is left in the field.
     */
    public void hidePostWindow(){
        postWindow.setVisibility(View.GONE);
        hideKeyboard(this.getActivity(), edit_comment);
    }

    /**
     * Only calls super; rootView is kept, so the next onCreateView reuses the same views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
