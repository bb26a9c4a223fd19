/*
 * Shows the signed-in user's received comment replies in a pull-to-refresh list and lets the user
 * answer one. onCreateView injects the views, wires the pull listeners, gets the comment SDK and
 * loads page one. A pull-down reloads page one and builds a new adapter. A pull-up fetches the
 * next page of 20 and appends it to the same list the adapter holds. replyRcvComments is shared
 * between the load callbacks and each row's click handler, which reads it by position; an empty
 * first page swaps the list for the empty view.
 */
package com.ralreren.glivesports.community.message.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.widget.ResizeLayout;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.CommentService;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.ReplyRcvComment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.UserReplyResp;

import java.util.List;

public class RaceMessageListFragment extends BaseFragment {

    @ViewInject(R.id.my_message_list)
    private FootLoadingListView raceMessageList;

    @ViewInject(R.id.message_emptyView)
    View emptyView;

    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance;
     * injection, listener setup and the first load still run on every call.
     */
    private View rootView;
    private RaceMessageAdapter raceMessageAdapter;
    /**
     * Rows of the list: replaced by the first page on each pull-down and grown in place by later
     * pages, so the adapter built on this same list sees appended items after
     * notifyDataSetChanged.
     */
    private List<ReplyRcvComment> replyRcvComments;
    /**
     * Last page fetched by a pull-up; its only use is to be appended to replyRcvComments.
     */
    private List<ReplyRcvComment> replyRcvCommentsMore;
    /**
     * True until the first setUserVisibleHint call, so the page-view event is skipped on that call
     * whether or not the page is visible.
     */
    private boolean isFirst = true;
    /**
     * 1-based page index passed to getUserNewReply; reset to 1 on pull-down and advanced before
     * each pull-up request.
     */
    private int pageNum = 1;
    private long topicalId = 0;

    private CyanSdk cyanSdk;

    private CommentService commentService;

    /**
     * Container handed to CommentService.showPostWindow when a row is tapped.
     */
    @ViewInject(R.id.comments_toolbar_post_container)
    ResizeLayout postWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.comunity_message_list, container, false);
        }
        // Injection must come before initView, which touches raceMessageList and emptyView, and
        // initCyan must come before loadData, which calls cyanSdk.
        ViewInjectUtils.inject(this, rootView);
        initView();
        initCyan();
        loadData(false);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: first hint with true sends nothing and clears isFirst; a later hint with true
        // submits pageMyComment; a hint with false never does.
        if(isVisibleToUser){
            if(!isFirst){
                //打点
                ORAnalyticUtil.SubmitEvent("pageMyComment");
            }
        }
        isFirst = false;
    }

    private void initView() {
        // Pull-down calls loadData(false) to reload page one; pull-up calls loadData(true) to
        // fetch and append the next page.
        raceMessageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
        // Starts with the list shown and the empty view hidden until the first page answers.
        refreshList(false);
    }

    private void initCyan() {
        // commentService opens the reply window on row taps; cyanSdk is the client used for the
        // paged reply fetches.
        commentService = new CommentService(getActivity());
        cyanSdk = CommentService.getCyanSdk(getActivity());
    }

    /**
     * error true means there is nothing to show: the empty view appears and the list is hidden;
     * false does the opposite, so exactly one of the two is visible.
     */
    private void refreshList(boolean error) {
        emptyView.setVisibility(error ? View.VISIBLE : View.GONE);
        raceMessageList.setVisibility(!error ? View.VISIBLE : View.GONE);
    }

    /**
     * Both branches call onRefreshComplete first in success and failure so the pull indicator
     * stops either way; a CyanException thrown while sending is only printed and leaves the views
     * as they were.
     */
    private void loadData(final boolean refresh) {

        try {
            if (!refresh) {
                // When no comment login is active one is started with no callback; the fetch below
                // is sent in the same call without waiting for it.
                if(!LoginService.isCommentLogin()) {
                    LoginService.commentLogin(getActivity(), null);
                }

                pageNum = 1;
                cyanSdk.getUserNewReply(pageNum, 20, new CommentService.CommentRequestListener<UserReplyResp>() {
                    @Override
                    public void requestSucceeded(UserReplyResp resp) {
                        raceMessageList.onRefreshComplete();

                        // A null replies field leaves the current list, adapter and views
                        // untouched.
                        replyRcvComments = resp.replies;
                        if (replyRcvComments != null) {
                            if (replyRcvComments.size() == 0) {
                                refreshList(true);
                            } else {
                                refreshList(false);
                            }
                            // 20 is the page size asked for above; e.g. 13 replies turn load-more
                            // off, exactly 20 keep it on.
                            if (replyRcvComments.size() < 20) {
                                raceMessageList.setCanAddMore(false);
                            } else {
                                raceMessageList.setCanAddMore(true);
                            }
                            if (!replyRcvComments.isEmpty()) {
                                // Records the create_time of the first reply on the page in
                                // Setting; skipped when the page is empty.
                                Setting.setRaceMessageCtime(getActivity(), replyRcvComments.get(0).create_time);
                            }
                            // A new adapter on every pull-down drops any pages appended earlier.
                            raceMessageAdapter = new RaceMessageAdapter(getActivity(), replyRcvComments);
                            raceMessageList.setAdapter(raceMessageAdapter);
                        }
                    }

                    @Override
                    public void requestFailed(CyanException e) {
                        raceMessageList.onRefreshComplete();
                    }
                });
            } else {
                // Advanced before sending and not changed in requestFailed; only a pull-down sets
                // it back to 1.
                pageNum++;
                cyanSdk.getUserNewReply(pageNum, 20, new CommentService.CommentRequestListener<UserReplyResp>() {
                    @Override
                    public void requestSucceeded(UserReplyResp resp) {
                        raceMessageList.onRefreshComplete();

                        replyRcvCommentsMore = resp.replies;
                        // Pages are appended only after a first page has built the list and the
                        // adapter; otherwise the result is dropped.
                        if (replyRcvCommentsMore != null && replyRcvComments != null && raceMessageAdapter != null) {
                            // A short page, e.g. 7 replies, turns load-more off; a full page of 20
                            // leaves the flag as it was.
                            if (replyRcvCommentsMore.size() < 20) {
                                raceMessageList.setCanAddMore(false);
                            }
                            // Appends into the list the adapter was built on, so
                            // notifyDataSetChanged is enough to show the new rows.
                            replyRcvComments.addAll(replyRcvCommentsMore);
                            raceMessageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void requestFailed(CyanException e) {
                        raceMessageList.onRefreshComplete();
                    }
                });
            }
        } catch (CyanException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds each ReplyRcvComment to my_reply_message_list_item, the same layout for every
     * position.
     */
    class RaceMessageAdapter extends BaseAdapterNew<ReplyRcvComment> {
        public RaceMessageAdapter(Context context, List<ReplyRcvComment> mlist) {
            super(context, mlist);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.my_reply_message_list_item;
        }

        /**
         * Overwritten on every bind, so it only holds the row currently being bound; the click
         * handler reads replyRcvComments by position instead.
         */
        private ReplyRcvComment entity;

        @Override
        protected void setViewData(View view, final int position) {
            entity = getItem(position);
            SimpleDraweeView icon = ViewHolder.get(view, R.id.action_user_icon);
            TextView userName = ViewHolder.get(view, R.id.action_user_name);
            final TextView messageTime = ViewHolder.get(view, R.id.message_time);
            TextView messageContent = ViewHolder.get(view, R.id.message_content);
            LinearLayout feedContent = ViewHolder.get(view, R.id.feed_content);
            SimpleDraweeView feedIcon = ViewHolder.get(view, R.id.feed_icon);
            TextView feedTitle = ViewHolder.get(view, R.id.feed_title);
            final TextView commentContent = ViewHolder.get(view, R.id.comment_content);
            // Set explicitly on each bind: the feed block is always hidden and the comment-source
            // line always shown.
            feedContent.setVisibility(View.GONE);
            commentContent.setVisibility(View.VISIBLE);
            // An empty or null avatar URL sets Uri.EMPTY instead of parsing it.
            if (TextUtils.isEmpty(entity.getPassport().img_url)) {
                icon.setImageURI(Uri.EMPTY);
            } else {
                icon.setImageURI(Uri.parse(entity.getPassport().img_url));
            }

            // A missing nickname is written as an empty string so the view never keeps earlier
            // text.
            if (TextUtils.isEmpty(entity.getPassport().nickname)) {
                userName.setText("");
            } else {
                userName.setText(entity.getPassport().nickname);
            }
            messageTime.setText(TimeUtil.getFriendlyTime2(getContext(), entity.getCreate_time()));
            SpannableString content;
            // Text is the reply label alone, or the label, two spaces and the reply content when
            // there is content.
            if(TextUtils.isEmpty(entity.getContent())){
                content = new SpannableString(getContext().getString(R.string.race_message_reply));
            }else{
                content = new SpannableString(getContext().getString(R.string.race_message_reply) + "  " + entity.getContent());
            }
            // Colours characters 0 to 5 of the text, the start of the reply label, in the
            // secondary font colour.
            ForegroundColorSpan mSpanA = new ForegroundColorSpan(
                    getContext().getResources().getColor(R.color.font_light_color_bg_secondary));
            //给指定位置的字符串修改颜色
            content.setSpan(mSpanA, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            messageContent.setText(content);
            // Second line is the from label, two spaces and the topic title.
            commentContent.setText(getContext().getResources().getString(R.string.race_message_from) + "  " + entity.getTopic_title());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the reply window unless the reply's passport isv_refer_id equals the
                    // current account's; if the item, its passport or that id is null the test
                    // fails and the window still opens, with the reply id set to this comment_id
                    // before it is shown for its topic_id.
                    if (!(replyRcvComments.get(position) != null && replyRcvComments.get(position).getPassport() != null
                            && replyRcvComments.get(position).getPassport().isv_refer_id != null && replyRcvComments.get(position).getPassport().isv_refer_id.equals(cyanSdk.getAccountInfo().isv_refer_id))) {
                        if (commentService != null) {
                            commentService.setReplyId(replyRcvComments.get(position).comment_id);
                            commentService.showPostWindow(getActivity(), postWindow, replyRcvComments.get(position).topic_id, null);
                        }
                        //打点
                        ORAnalyticUtil.SubmitEvent("app.prepare_reply_comments");
                    }
                }
            });

        }
    }
}
