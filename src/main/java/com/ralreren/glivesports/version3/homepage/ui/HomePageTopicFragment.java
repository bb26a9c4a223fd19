/*
 * Shows a paged list of topic cards for a single channel in a pull-to-refresh list with a loading
 * footer. Pulling down reloads page 1 and pulling up asks for the page after the last one the
 * server reported, 20 cards per page. Requests go through BaseFragment's task builder, and replies
 * come back to success or mistake keyed by request code. A first-page reply replaces the adapter,
 * a "more" reply appends to it without moving the visible rows, and mPage records the page from
 * each non-empty reply.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.adapter.TopicCardListAdapter;
import com.ralreren.glivesports.discover.entity.TopicCardItem;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;

/**
 * 首页 专题
 */
public class HomePageTopicFragment extends BaseFragment
{
    private FootLoadingListView mTopicListView;
    private View rootView;
    /**
     * Page from the last non-empty reply; a "more" request asks for mPage + 1.
     */
    private int mPage = 1;
    private static final int REQUEST_GET_TOPICS = 1;
    private static final int REQUEST_GET_TOPICS_MORE = 2;

    private TopicCardListAdapter mTopicCardListAdapter;

    private static final int CHANNEL_ID = 4; // 专题频道

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The inflated view is kept, so recreating the view reuses the same list and starts a new
        // page-1 load.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_topic_list,null);
        }
        mTopicListView = ((FootLoadingListView)rootView.findViewById(R.id.topic_list));
        loadData(false);
        mTopicListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                loadData(true);
            }
        });
        return rootView;
    }

    private void loadData(boolean more)
    {
        HashMap<String, String> params = new HashMap<String, String>(1);
        // The track value names the request kind and mirrors the request code.
        params.put("track", more ? "REQUEST_GET_TOPICS_MORE" : "REQUEST_GET_TOPICS");

        // URL_GET_TOPICS is formatted with CHANNEL_ID, the page and a size of 20. Example: after
        // page 2, a pull-up asks for page 3 and a pull-down for page 1.
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_TOPICS, CHANNEL_ID, (more ? mPage + 1  : 1), 20))
                .setRequestCode(more ? REQUEST_GET_TOPICS_MORE : REQUEST_GET_TOPICS)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .build()
                .execute();
    }

    @Override
    public void success(int requestCode, String result)
    {
        super.success(requestCode, result);
        // The indicator is stopped first, so it ends even when the reply turns out empty.
        mTopicListView.onRefreshComplete();
        TopicCardItem.TopicCardListSummary topicCardListSummary = Dao.getTopicCardListSummary(result);
        // A null, entry-less or empty reply turns off loading more for both request kinds; after a
        // refresh the previous cards stay shown.
        if(topicCardListSummary == null || topicCardListSummary.entries == null || topicCardListSummary.entries.size() == 0){
            mTopicListView.setCanAddMore(false);
            return;
        }
        // mPage is taken from the reply instead of being counted up locally.
        mPage = topicCardListSummary.page;
        switch (requestCode){

            case REQUEST_GET_TOPICS:
                // A refresh builds a new adapter and turns loading more back on.
                mTopicCardListAdapter = new TopicCardListAdapter(getActivity(), topicCardListSummary.entries);
                mTopicListView.setAdapter(mTopicCardListAdapter);
                mTopicListView.setCanAddMore(true);
                // Posted so that focus and the selection of position 1 happen after the list has
                // laid out the new adapter.
                mTopicListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTopicListView.getRefreshableView().requestFocus();
                        mTopicListView.getRefreshableView().setSelection(1);
                    }
                });
                break;
            case REQUEST_GET_TOPICS_MORE:
                // "More" cards are ignored when no first page has created an adapter yet.
                if(mTopicCardListAdapter != null){
                    mTopicCardListAdapter.addAll(topicCardListSummary.entries);
                    mTopicListView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Saves the first visible row and its pixel offset and applies them
                            // again after focus is requested. Example: row 8 at top -25 gives
                            // setSelectionFromTop(8, -25), so appending leaves the view in place.
                            ListView listView = mTopicListView.getRefreshableView();
                            View first = listView.getChildAt(0);
                            int position = listView.getFirstVisiblePosition();
                            int top = first == null ? 0 : first.getTop();
                            listView.requestFocus();
                            listView.setSelectionFromTop(position, top);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String result)
    {
        super.mistake(requestCode, status, result);
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
        // Nothing else changes, so a later pull asks for the same page again; the toast depends on
        // the response status.
        mTopicListView.setOnRefreshComplete();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
