/*
 * Lists topic cards for one fixed channel, page by page, with pull-down reloading from page 1 and
 * pull-up adding the next page. Requests carry one of two codes, and success branches on that code
 * to build a fresh adapter or extend the existing one. The page counter follows the page field of
 * each non-empty response. An empty or unparsable result stops further pull-up loading, and
 * failures only toast and stop the indicator.
 */
package com.ralreren.glivesports.discover.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.adapter.TopicCardListAdapter;
import com.ralreren.glivesports.discover.entity.TopicCardItem;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;

public class TopicCardListActivity extends ToolBarActivity {

    /**
     * First format argument of the topics URL, placed before the page number and the page size.
     */
    private static final int CHANNEL_ID = 4;
    private static final int REQUEST_GET_TOPICS = 1;
    private static final int REQUEST_GET_TOPICS_MORE = 2;

    private FootLoadingListView mTopicListView;
    private TopicCardListAdapter mTopicCardListAdapter;

    /**
     * Page of the latest non-empty response; the next pull-up requests one more, so page 2 follows
     * page 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);

        initToolBar();
        mTopicListView = (FootLoadingListView) findViewById(R.id.topic_list);

        // The first load starts before the refresh listener is attached; its result comes back
        // later through success.
        loadData(false);

        mTopicListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });
    }

    /**
     * Sends a GET for topic cards with CHANNEL_ID, the page (1 on reload, mPage + 1 on append) and
     * a page size of 20, tagged with a matching request code and "track" value.
     */
    private void loadData(final boolean isMore) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("track", isMore ? "REQUEST_GET_TOPICS_MORE" : "REQUEST_GET_TOPICS");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_TOPICS, CHANNEL_ID, isMore ? mPage + 1 : 1, 20))
                .setRequestCode(isMore ? REQUEST_GET_TOPICS_MORE : REQUEST_GET_TOPICS)
                .setMethod(FProtocol.HttpMethod.GET)
                .setPostParameters(params)
                .build()
                .execute();
    }

    /**
     * Swaps the action bar content for a custom view holding a back image that calls finish and
     * the topic title.
     */
    private void initToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        View actionbarCenterView = View.inflate(this, R.layout.actionbar_back_icon, null);
        View backBtn = actionbarCenterView.findViewById(R.id.img_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView backTextView = (TextView) actionbarCenterView.findViewById(R.id.tv_action_center_title);
        backTextView.setText(getString(R.string.wonderful_topic));
        getSupportActionBar().setCustomView(actionbarCenterView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        // Stopped first so the indicator also ends when the response holds no cards.
        mTopicListView.onRefreshComplete();

        TopicCardItem.TopicCardListSummary summary = Dao.getTopicCardListSummary(response);
        if (summary != null && summary.entries != null && summary.entries.size() != 0) {
            // A reload sets mPage to the page the server sends back, so a later pull-up continues
            // from there.
            mPage = summary.page;
            switch (requestCode) {
                case REQUEST_GET_TOPICS:
                    // A reload always builds a new adapter over the returned cards and re-enables
                    // pull-up loading, even if an earlier empty page had turned it off.
                    mTopicCardListAdapter = new TopicCardListAdapter(this, summary.entries);
                    mTopicListView.setAdapter(mTopicCardListAdapter);
                    mTopicListView.setCanAddMore(true);
                    break;
                case REQUEST_GET_TOPICS_MORE:
                    // An append that comes back before any first-page adapter exists is dropped.
                    if (mTopicCardListAdapter != null) {
                        mTopicCardListAdapter.addAll(summary.entries);
                    }
                    break;
            }
        } else {
            // Null summary, null entries or zero cards all land here; visible cards stay and only
            // further pull-up loading stops.
            mTopicListView.setCanAddMore(false);
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorInfo) {
        super.mistake(requestCode, status, errorInfo);
        // Toasts the failure status and ends the indicator; mPage and the cards are unchanged, so
        // a retry requests the same page.
        NetRequestExpToast.shortShowNetRequestExp(this, status);
        mTopicListView.setOnRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
