/*
 * Shows a pageable list of matches for the ticket that getEMLiveFragment received, where pull-down
 * loads earlier pages and pull-up loads later ones. loadData picks a page and a request code, and
 * the reply arrives in success or mistake. There the request code decides whether the list is
 * replaced, prepended to or appended to. The page cursors finishedPage and unFinishedPage and the
 * flag upForRefresh are shared between the pull listeners and success. While the fragment is
 * visible, a Handler loop asks each minute for the status of the matches on screen and passes the
 * results to the adapter.
 */
package com.ralreren.glivesports.exchange_member;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.member.ui.CashierActivity;
import com.ralreren.glivesports.race.adapter.RaceListAdapter;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 直播
 */

public class EMLiveFragment extends BaseFragment {
  /**
   * Type strings read by loadData: REFRESH reloads the first page, UP_LOAD fetches earlier pages
   * for pull-down, and DOWN_LOAD fetches later pages for pull-up.
   */
  public static final String UP_LOAD = "upload";
  public static final String DOWN_LOAD = "download";
  public static final String REFRESH = "refresh";
  /**
   * Request code for the periodic status poll; the three codes below belong to the three load
   * types, and success switches on all four.
   */
  public static final int REQUESTCODE_REFRESH_RASE_STATUS = 4;
  public static final int REQUEST_HOT_MATCH_LIST = 0x01;
  public static final int REQUEST_HOT_MATCH_LIST_UP_LOAD = 0x02;
  public static final int REQUEST_HOT_MATCH_LIST_DOWN_LOAD = 0x03;
  RaceListAdapter hotMatchAdapter;
  @ViewInject(R.id.match_for_hot_list) private FootLoadingListView matchForHotList;
  /**
   * Page used for a full refresh; nothing here changes it, so refreshes ask for page 0.
   */
  int page = 0;
  /**
   * Next earlier page for pull-down: it starts at -1, drops by one after each non-empty UP_LOAD
   * reply (-1, then -2), and a non-empty refresh resets it to -1.
   */
  int finishedPage = -1;
  /**
   * Next later page for pull-up: it starts at 1, rises after each non-empty DOWN_LOAD reply, and a
   * non-empty refresh resets it to 1.
   */
  int unFinishedPage = 1;
  private List<MatchDetailEntity> matchDetailEntities;
  private View rootView;
  private boolean isFirst = true;
  /**
   * Latest status per episode id, built up across polls; a repeated id replaces its older entry.
   */
  private HashMap<String, MatchDetailEntity> refreshRaseData =
      new HashMap<String, MatchDetailEntity>();
  /**
   * Stays true until the first onPause, so the first onResume does not start polling.
   */
  private boolean isOnResumFirst = true;
  private View mHeaderView;
  /**
   * Turned on when the first page comes back empty or fails before any earlier page was loaded.
   * Pull-down then retries page 0 instead of asking for page -1, and REFRESH skips the progress
   * dialog.
   */
  boolean upForRefresh = false;
  //选择的ticketId
  public String extra_data_ticketId = "";
  //选择的比赛状态
  public int extra_data_status;
  //选择的tab
  public int extra_data_ticketType;

  /**
   * Assigned in scoreListener during the first onCreateView; onDestroy uses it to unregister the
   * listener.
   */
  SharedPreferences sp;
  /**
   * With a null bundle the fields keep their defaults: an empty id and zero for status and type.
   */
  public static EMLiveFragment getEMLiveFragment( Bundle extrasData) {
    EMLiveFragment mEMLiveFragment = new EMLiveFragment();
    if(extrasData!=null){
      mEMLiveFragment.extra_data_ticketId = extrasData.getString("extra_data_ticketId");
      mEMLiveFragment.extra_data_status = extrasData.getInt("extra_data_status");
      mEMLiveFragment.extra_data_ticketType = extrasData.getInt("extra_data_ticketType");
    }
    return mEMLiveFragment;
  }

  /**
   * Redraws the rows when either notification setting changes; the adapter is null until the first
   * non-empty page arrives.
   */
  SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      if("setting_key_scoreNotification".equals(key)){
        if (hotMatchAdapter!=null) {
          hotMatchAdapter.notifyDataSetChanged();
        }
      }
      if ("setting_key_easyNotification".equals(key)) {
        if (hotMatchAdapter != null) {
          hotMatchAdapter.notifyDataSetChanged();
        }
      }
    }
  };

  @Override public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated once and then reused, so the header, the RSS observer and the
    // preference listener are each set up once per fragment instance.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_match_for_hot, container, false);
      ViewInjectUtils.inject(this, rootView);
      mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.exchage_live_fragment_header_layout, null);
      matchForHotList.getRefreshableView().addHeaderView(mHeaderView);
      mHeaderView.findViewById(R.id.exchage_member_btn).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent=new Intent(getActivity(),CashierActivity.class);
          startActivity(intent);
        }
      });
      RssService.getInstance().addObserver(mRssObserver);
      scoreListener();
    }
    return rootView;
  }

  private void scoreListener() {
    sp = getActivity().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
    sp.registerOnSharedPreferenceChangeListener(listener);
  }

  /**
   * Starts loading the first page as soon as the activity exists, then ties the pull gestures to
   * the page cursors.
   */
  @Override public void onActivityCreated( Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    showProgressDialog();
    loadData(REFRESH, page);
    matchForHotList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // After an empty or failed first load, pull-down retries page 0; otherwise it fetches the
        // next earlier page.
        if (upForRefresh) {
          loadData(REFRESH, page);
        } else {
          loadData(UP_LOAD, finishedPage);
        }
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(DOWN_LOAD, unFinishedPage);
      }
    });
  }

  public void refreshData(){
    loadData(REFRESH, page);
  }

  /**
   * Only REFRESH uses the page argument; UP_LOAD and DOWN_LOAD read finishedPage and
   * unFinishedPage directly. Each request is a GET for 20 items with an empty parameter map, and
   * the reply comes back through success or mistake under the chosen request code.
   */
  final void loadData( String type, int page) {
    HashMap<String, String> postValues = null;
    switch (type) {
      case REFRESH: {
        if (!upForRefresh) {
          showProgressDialog();
        }
        postValues = new HashMap<>();
        String url = getUrl(page,20,extra_data_ticketId,extra_data_ticketType,extra_data_status);
        getNewTaskBuilder().setPath(url)
            .setMethod(FProtocol.HttpMethod.GET)
            .setPostParameters(postValues).setRequestCode(REQUEST_HOT_MATCH_LIST).build().execute();
        break;
      }
      case UP_LOAD: {
        postValues = new HashMap<>();
        String url = getUrl(finishedPage,20,extra_data_ticketId,extra_data_ticketType,extra_data_status);
        getNewTaskBuilder().setPath(url)
            .setMethod(FProtocol.HttpMethod.GET)
            .setPostParameters(postValues)
            .setRequestCode(REQUEST_HOT_MATCH_LIST_UP_LOAD)
            .build().execute();
        break;
      }
      case DOWN_LOAD: {
        postValues = new HashMap<>();
        String url = getUrl(unFinishedPage,20,extra_data_ticketId,extra_data_ticketType,extra_data_status);
        getNewTaskBuilder().setPath(url)
            .setMethod(FProtocol.HttpMethod.GET)
            .setPostParameters(postValues).setRequestCode(REQUEST_HOT_MATCH_LIST_DOWN_LOAD)
            .build().execute();
        break;
      }
    }
  }

  /**
   * Fills the URL template's placeholders in order: page number, page size, ticket id, ticket type
   * and status.
   */
  private String getUrl(int pageNum,int pageSize,String ticketID,int ticketType,int status){
    return String.format(Constants.LeUrls.URL_EXCHAGE_MEMBER_LIVE_URL,pageNum,pageSize,ticketID,ticketType,status);
  }

  /**
   * Builds a new adapter around the current list, so each non-empty refresh drops any earlier or
   * later pages that were added before.
   */
  private void showContent() {
    hotMatchAdapter = new RaceListAdapter(getActivity(), matchDetailEntities);
    matchForHotList.setAdapter(hotMatchAdapter);
    hotMatchAdapter.setFrom(RaceListAdapter.From.pageHotMatch);
  }

  @Override public void onResume() {
    super.onResume();
    // A return to a visible fragment restarts polling; the first resume is left to
    // setUserVisibleHint.
    if (getUserVisibleHint() && !isOnResumFirst) {
      startRefresh();
    }
  }

  @Override public void onPause() {
    super.onPause();
    isOnResumFirst = false;
    stopRefresh();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    RssService.getInstance().deleteObserver(mRssObserver);
    sp.unregisterOnSharedPreferenceChangeListener(listener);
  }

  /**
   * Polling follows visibility: becoming visible schedules the worker, and becoming hidden removes
   * any pending run.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      startRefresh();
    } else {
      stopRefresh();
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      if (getUserVisibleHint()) {
        startRefresh();
      }
    } else {
      stopRefresh();
    }
  }

  /**
   * Every reply, status polls included, first closes the dialog and ends the pull animation, then
   * is dispatched by request code.
   */
  @Override public void success(int requestCode, String response) {
    closeProgressDialog();
    matchForHotList.onRefreshComplete();
    super.success(requestCode, response);
    switch (requestCode) {
      case REQUEST_HOT_MATCH_LIST: {
        matchDetailEntities = Dao.getMatchDetailList(response);
        // After an empty first page the shown list stays as it was; upForRefresh turns on only
        // when no earlier page has been loaded.
        if (matchDetailEntities == null || matchDetailEntities.size() == 0) {
          if (finishedPage == -1) {
            upForRefresh = true;
          }
        } else {
          upForRefresh = false;
          finishedPage = -1;
          unFinishedPage = 1;
          showContent();
        }
        break;
      }
      case REQUEST_HOT_MATCH_LIST_UP_LOAD: {
        matchForHotList.onRefreshComplete();
        matchDetailEntities = Dao.getMatchDetailList(response);
        // Turns off per-item notifications while rows are prepended; a single notifyDataSetChanged
        // follows.
        if(hotMatchAdapter!=null){
          hotMatchAdapter.setNotifyOnChange(false);
        }
        if (matchDetailEntities != null && matchDetailEntities.size()>0) {
          // Inserting at index 0 from last to first keeps the page's order: for a page [a, b, c],
          // c goes in, then b, then a, so a, b, c end up above the old rows.
          for (int i = matchDetailEntities.size()-1; i >= 0; i--) {
            hotMatchAdapter.addData(0,matchDetailEntities.get(i));
          }
          hotMatchAdapter.notifyDataSetChanged();
        }
        // An empty earlier page means nothing older exists, so pull-down is turned off by leaving
        // only pull-from-end.
        if (matchDetailEntities == null || matchDetailEntities.size() == 0) {
          if (matchForHotList.getMode() == PullToRefreshBase.Mode.BOTH) {
            matchForHotList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
          }
        } else {
          finishedPage--;
          // Moves the selection by the number of rows just prepended so the view stays near what
          // was on screen, then scrolls 65 dp over 500 ms.
          matchForHotList.getRefreshableView().setSelection(matchDetailEntities.size());
          matchForHotList.getRefreshableView().
              smoothScrollBy(DeviceUtil.dp_to_px(getActivity(), 65), 500);
        }
        break;
      }
      case REQUEST_HOT_MATCH_LIST_DOWN_LOAD: {
        matchForHotList.onRefreshComplete();
        matchDetailEntities = Dao.getMatchDetailList(response);
        if (hotMatchAdapter != null && matchDetailEntities!=null && matchDetailEntities.size()>0) {
            hotMatchAdapter.addDatas(matchDetailEntities);
            hotMatchAdapter.notifyDataSetChanged();
            unFinishedPage++;
        }
        // Only a parsed, empty page stops loading more; a null reply leaves it on.
        if (matchDetailEntities != null && matchDetailEntities.size() == 0) {
          if (matchForHotList.getMode() == PullToRefreshBase.Mode.BOTH) {
            matchForHotList.setCanAddMore(false);
          }
        }
        break;
      }
      case REQUESTCODE_REFRESH_RASE_STATUS:
        // Each polled status is stored by episode id and the whole map goes to the adapter, so
        // rows not in this poll keep their last known status.
        matchDetailEntities = Dao.getMatchDetailList2(response);
        for (int i = 0; i < matchDetailEntities.size(); i++) {
          refreshRaseData.put(matchDetailEntities.get(i).getEpisodeId(), matchDetailEntities.get(i));
        }
        if (hotMatchAdapter != null) {
          hotMatchAdapter.setRefreshRaseData(refreshRaseData);
          hotMatchAdapter.notifyDataSetChanged();
        }
        break;
    }
  }

  @Override
  public void mistake(int requestCode,  FProtocol.NetDataProtocol.ResponseStatus status,  String message) {
    closeProgressDialog();
    matchForHotList.onRefreshComplete();
    super.mistake(requestCode, status, message);
    switch (requestCode) {
      case REQUEST_HOT_MATCH_LIST: {
        if (finishedPage == -1) {
          upForRefresh = true;
        }
        break;
      }
    }

  }

  /**
   * The first call waits a minute because the list was just loaded; later calls, such as on
   * returning to the screen, poll after 2 s.
   */
  private void startRefresh() {
    if (isFirst) {
      isFirst = false;
      refreshHandler.postDelayed(refreshWorker, 60 * 1000);
    } else {
      refreshHandler.postDelayed(refreshWorker, 2 * 1000);
    }
  }

  private void stopRefresh() {
    refreshHandler.removeCallbacks(refreshWorker);
  }

  /**
   * Gives the episode ids of the visible rows, from the first visible position up to, but not
   * including, the smaller of the last visible position and the item count. For example, positions
   * 2 to 5 give rows 2, 3 and 4 as "x,y,z". Returns an empty string when there is no adapter or no
   * row.
   */
  final String getRefreshIds() {
    StringBuilder ids = new StringBuilder();
    if (hotMatchAdapter != null) {
      int firstPosition = matchForHotList.getRefreshableView().getFirstVisiblePosition();
      int endPosition = Math.min(matchForHotList.getRefreshableView().getLastVisiblePosition(), hotMatchAdapter.getCount());
      LogUtil.i("RaseUnFinishedFragment", "firstPosition" + firstPosition + "::endPosition" + endPosition);
      while (firstPosition < endPosition) {
        ids.append(hotMatchAdapter.getItem(firstPosition++).getEpisodeId()).append(",");
      }
      if (ids.length() > 0) {
        // Drops the trailing comma left by the loop.
        ids.deleteCharAt(ids.length() - 1);
        return ids.toString();
      }
    }
    return "";
  }

  Handler refreshHandler = new Handler();
  Runnable refreshWorker = new Runnable() {
    @Override
    public void run() {String ids = getRefreshIds();
      // With no visible ids no request is sent, but the worker still reschedules itself every 60 s
      // until stopRefresh removes it.
      if (!TextUtils.isEmpty(ids)) {
        HashMap<String, String> postParams = new HashMap<>(1);
        postParams.put("track", "REQUESTCODE_REFRESH_RASE_STATUS");
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_REFRESH_RASE_STATUS,ids))
            .setRequestCode(REQUESTCODE_REFRESH_RASE_STATUS)
            .setMethod(FProtocol.HttpMethod.GET).setPostParameters(postParams).build().execute();
      }
      refreshHandler.postDelayed(refreshWorker, 60 * 1000);
    }
  };

  /**
   * Any RSS change redraws the rows once the adapter exists.
   */
  private Observer mRssObserver = new Observer() {
    @Override
    public void update( Observable observable,  Object data) {
      if (hotMatchAdapter != null) {
        hotMatchAdapter.notifyDataSetChanged();
      }
    }
  };
}
