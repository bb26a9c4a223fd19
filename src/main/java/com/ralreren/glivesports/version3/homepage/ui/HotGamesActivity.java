/*
 * Shows the hot-match list: onCreate requests it, and success fills a RaceListAdapter and scrolls
 * to a chosen row. While resumed, a Handler loop requests fresh status for the rows on screen
 * about once a minute and hands the results to the adapter as a map keyed by episode id. An
 * RssService observer repaints the list when notified; it is added in onCreate and removed in
 * onDestroy.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.TimeUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HotGamesActivity extends BaseActivity {

    /**
     * Request codes tell success which response arrived: the full list or a status refresh.
     */
    public static final int REQUEST_HOT_MATCH_LIST = 1;
    public static final int REQUESTCODE_REFRESH_RASE_STATUS = 2;

    @ViewInject(R.id.hot_games_list)
    private ListView matchForHotList;
    @ViewInject(R.id.iv_hot_game_back)
    private ImageView iv_hot_game_back;

    private List<MatchDetailEntity> matchDetailEntities;
    private RaceListAdapter hotMatchAdapter;
    /**
     * Accumulates status across refreshes keyed by episode id, so a newer entry replaces an older
     * one for the same match; entries are never removed.
     */
    private HashMap<String, MatchDetailEntity> refreshRaseData = new HashMap();
    /**
     * The first resume follows the initial load, so it waits a full 60 s; later resumes refresh
     * after 2 s.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_games_content);

        ViewInjectUtils.inject(this);

        RssService.getInstance().addObserver(mRssObserver);

        iv_hot_game_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotGamesActivity.this.finish();
            }
        });

        // The dialog is closed in success or mistake, whichever answers the request.
        showProgressDialog();
        loadData();
    }

    private void loadData() {
        HashMap<String, String> postParameters = new HashMap();
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_HOT_MATCH_LIST, 0, 20))
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(postParameters)
                .setRequestCode(REQUEST_HOT_MATCH_LIST).build().execute();
    }

    private void showContent() {
        if (null != hotMatchAdapter) {
            hotMatchAdapter.notifyDataSetChanged();
        } else {
            hotMatchAdapter = new RaceListAdapter(this, matchDetailEntities);
            hotMatchAdapter.setFrom(RaceListAdapter.From.pageHotGame);
            hotMatchAdapter.setChannelId("hot");
            matchForHotList.setAdapter(hotMatchAdapter);
        }
        // Unstarted and playing matches both count as unfinished.
        int unFinishedCount = 0;
        for (MatchDetailEntity mde : matchDetailEntities) {
            if (mde.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED || mde.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING)
                unFinishedCount++;
        }
        // With mixed states, the scan from the end finds the last finished match whose start is
        // before TimeUtil.getTodayDate() and selects the row after it, e.g. index 6 selects row 7.
        // If every match is finished the last row is selected; if none is, or no such match
        // exists, the list stays at the top.
        if (unFinishedCount > 0 && unFinishedCount < matchDetailEntities.size()) {
            for (int i = matchDetailEntities.size() - 1; i >= 0; i--) {
                if (matchDetailEntities.get(i).getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED && matchDetailEntities.get(i).getStartTime().before(TimeUtil.getTodayDate())) {
                    matchForHotList.setSelection(i + 1);
                    return;
                }
            }
        } else if (unFinishedCount == 0) {
            matchForHotList.setSelection(matchDetailEntities.size() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopRefresh in onPause, so no refresh is posted while the activity is
        // paused.
        startRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停自动刷新
        stopRefresh();

    }

    @Override
    public void success(int requestId, String result) {
        // Responses that arrive after the activity has finished are dropped before any view is
        // touched.
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        super.success(requestId, result);
        switch (requestId) {
            case REQUEST_HOT_MATCH_LIST:
                matchDetailEntities = Dao.getMatchDetailList(result);
                if (null != matchDetailEntities) {
                    showContent();
                }
                break;
            case REQUESTCODE_REFRESH_RASE_STATUS:
                // Refresh results reuse the matchDetailEntities field; each entry is merged into
                // refreshRaseData and the whole map goes to the adapter, which repaints if it
                // exists.
                matchDetailEntities = Dao.getMatchDetailList2(result);
                for (int j = 0; j < matchDetailEntities.size(); j++) {
                    refreshRaseData.put(matchDetailEntities.get(j).getEpisodeId(), matchDetailEntities.get(j));
                }
                if (null != hotMatchAdapter) {
                    hotMatchAdapter.setRefreshRaseData(refreshRaseData);
                    hotMatchAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Repaints the current rows on any notification; the argument is not read.
     */
    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (null != hotMatchAdapter) {
                hotMatchAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        RssService.getInstance().deleteObserver(mRssObserver);
    }

    @Override
    public void mistake(int requestId, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String result) {
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        super.mistake(requestId, responseStatus, result);
    }

    /**
     * 开启自动刷新
     */
    private void startRefresh() {
        if (isFirst) {
            isFirst = false;
            // 60000 ms is 60 s, the same period the worker then uses to repost itself.
            refreshHandler.postDelayed(refreshWorker, 60000L);
        } else {
            refreshHandler.postDelayed(refreshWorker, 2000);
        }
    }

    /**
     * 停止自动刷新
     */
    private void stopRefresh() {
        // Removes any pending run; a request already sent still reaches success.
        refreshHandler.removeCallbacks(refreshWorker);
    }

    Handler refreshHandler = new Handler();

    Runnable refreshWorker = new Runnable() {
        @Override
        public void run() {
            // The request is skipped when no rows are visible, but the worker always reposts
            // itself, so the loop runs until stopRefresh.
            String ids = getRefreshIds();
            if (!TextUtils.isEmpty(ids)) {
                HashMap<String, String> postParameters = new HashMap<>(1);
                postParameters.put("track", "REQUESTCODE_REFRESH_RASE_STATUS");
                String url = String.format(Constants.LeUrls.URL_REFRESH_RASE_STATUS, ids);
                getNewTaskBuilder().setPath(url).setRequestCode(REQUESTCODE_REFRESH_RASE_STATUS)
                        .setMethod(FProtocol.HttpMethod.GET).setPostParameters(postParameters).build().execute();
            }
            refreshHandler.postDelayed(refreshWorker, 60000L);
        }
    };

    /**
     * Joins the episode ids of the visible rows with commas. End is one past the last visible row,
     * so with rows 3 to 6 visible, ids for 3, 4, 5 and 6 are sent. It returns "" when there is no adapter or
     * no visible row, and the caller then skips the request.
     */
    private String getRefreshIds() {
        String tempIds = "";
        StringBuilder stringBuilder;
        if (hotMatchAdapter != null) {
            stringBuilder = new StringBuilder();
            int start = matchForHotList.getFirstVisiblePosition();
            int end = Math.min(matchForHotList.getLastVisiblePosition() + 1, hotMatchAdapter.getCount());
            LogUtil.i("RaseUnFinishedFragment", "firstPosition" + start + "::endPosition" + end);
            for (int i = start; i < end; i++) {
                MatchDetailEntity entity = hotMatchAdapter.getItem(i);
                stringBuilder.append(entity.getEpisodeId()).append(",");
            }
            if (stringBuilder.length() > 0) {
                // Drops the trailing comma, so "11,12," becomes "11,12".
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                tempIds = stringBuilder.toString();
            }
        }
        return tempIds;
    }
}
