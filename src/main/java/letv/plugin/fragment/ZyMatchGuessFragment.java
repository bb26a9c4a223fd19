/*
 * Shows a match's betting play items in a pull-to-refresh list, with a header chosen by sport type
 * above it and a footer link below it. onCreateView inflates the layout. initViews then attaches
 * the header and footer, and initData attaches the adapter and the refresh handler. Each
 * onMatchDetailChanged call turns the pre-match and regular play types into items, builds trends
 * against the previous update and shows one of the two lists. The header's switch listener swaps
 * between the same two lists, so both paths share the item lists and mCheckBtnFlag.
 */
package letv.plugin.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import letv.plugin.R;
import letv.plugin.adapter.BetListAdapter;
import letv.plugin.bean.ZYPlayItem;
import letv.plugin.interfaces.OnMatchCheckSwitchChanged;
import letv.plugin.protocal.bean.itemBean.PlayTypeInfo;
import letv.plugin.protocal.bean.responseBean.ResponseDataMatchDetailInfo;
import letv.plugin.protocal.bean.responseBean.ResponseDataOrderCount;
import letv.plugin.utils.DataConvertUtil;
import letv.plugin.utils.TrendCreateUtil;
import letv.plugin.views.ZYEventBkView;
import letv.plugin.views.ZYEventFbView;

public class ZyMatchGuessFragment extends ZyBaseFragment {

	private View mContentView;
	private ListView mRefreshableView;
	private List<ZYPlayItem> mPrePlayItems;
	private List<ZYPlayItem> mPlayItems;
	private ArrayList<PlayTypeInfo> mPrePlaytypes;
	private ArrayList<PlayTypeInfo> mOldPrePlaytypes;
	private ArrayList<PlayTypeInfo> mPlayTypes;
	private ArrayList<PlayTypeInfo> mOldPlayTypes;
	private BetListAdapter mAdapter;
	private long mOldChangedTime;

	/**
	 * Starts at 2, so the regular items are shown until the header's switch reports 1.
	 */
	private int mCheckBtnFlag = 2;// 1: show pre-match play items, otherwise the regular play items

	public static ZyMatchGuessFragment newInstance(String cooperId, String matchId, String sportType, int type) {

		ZyMatchGuessFragment fragment = new ZyMatchGuessFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cooperId", cooperId);
		bundle.putString("matchId", matchId);
		bundle.putString("sport_type", sportType);
		bundle.putInt("handicap_type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_bk_search, container, false);
		initViews();
		// initData must run after initViews because it sets the adapter on mRefreshableView, which
		// initViews obtains. Header and footer are also added before setAdapter, which older
		// ListView versions require.
		initData();
		return mContentView;
	}

	@Override
	public void initViews() {
		mListView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);
        mRefreshableView = mListView.getRefreshableView();
		addHeaderView(mRefreshableView);
        addFooterView(mRefreshableView);
	}


	@Override
	public void initData() {
		// The adapter starts with no list; its items are first set in onMatchDetailChanged.
		mAdapter = new BetListAdapter(getChildFragmentManager(), null, mBaseClickListener);
        mRefreshableView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData();
            }
        });
	}

    @Override
    public void onMatchDetailChanged(ResponseDataMatchDetailInfo data) {
        // Once the handicap type is 2000 it is kept, and later updates cannot change it; any other
        // value is replaced by the one in each update.
        if (mHandicapType != 2000) {
            mHandicapType = data.getHandicapType();
        }
        if (mBaseHeaderView != null) {
            mBaseHeaderView.updateMatchInfo(data);
        }
        mPrePlaytypes = data.getPrePlaytypes();
        mPlayTypes = data.getPlaytypes();
        // Trends are built only when more than one second has passed since the last update, yet
        // the old lists are replaced on every call. With updates at 0 s, 0.5 s and 2 s, the 0.5 s
        // update gets no trend, and the 2 s update is compared with the 0.5 s data. On the first
        // call the stored time is 0, so the check passes with null old lists.
        if (System.currentTimeMillis() - mOldChangedTime > 1 * 1000) {
            TrendCreateUtil.createTrend(mOldPlayTypes, mPlayTypes);
            TrendCreateUtil.createTrend(mOldPrePlaytypes, mPrePlaytypes);
        }
        mPrePlayItems = DataConvertUtil.convert2PlayItem(mPrePlaytypes, mMatchId, mSportType, mHandicapType);
        mPlayItems = DataConvertUtil.convert2PlayItem(mPlayTypes, mMatchId, mSportType, mHandicapType);
        // Pre-match items are shown here only when the handicap type is 2000 and the switch is 1;
        // every other case shows the regular items.
        if (mHandicapType == 2000 && mCheckBtnFlag == 1) {
            mAdapter.setList(mPrePlayItems);
        } else {
            mAdapter.setList(mPlayItems);
        }
        mAdapter.notifyDataSetChanged();
        mOldPrePlaytypes = mPrePlaytypes;
        mOldPlayTypes = mPlayTypes;
        mOldChangedTime = System.currentTimeMillis();
    }

	@Override
	public void onReceivedBalance(String balanceNum) {
		if (mBaseHeaderView != null)
			mBaseHeaderView.setBalance(balanceNum);
	}

	@Override
	public void onReceivedOrderCount(ResponseDataOrderCount responseDataOrderCount) {
		// If either the header or the response is null, the update is skipped.
		if (mBaseHeaderView != null && responseDataOrderCount != null)
			mBaseHeaderView.setOrderCount(responseDataOrderCount.getBetCount());
	}

	@Override
	public void onRechargeSwitchOpen(boolean isOpen) {
		if (mBaseHeaderView != null) {
			mBaseHeaderView.setExchangeVisible(isOpen);
		}
	}

    /**
     * Builds an underlined text link. When tapped, it passes the fixed code 39321 to
     * mBaseClickListener, if one is set.
     */
    protected void addFooterView(ListView listView) {
        View footerView = View.inflate(mContext, R.layout.bottom_go_hall, null);
        TextView goHallView = (TextView) footerView.findViewById(R.id.tv_go_hall);
        goHallView.getPaint().setUnderlineText(true);
        goHallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseClickListener != null) {
                    mBaseClickListener.onGameViewClick(39321);
                }
            }
        });
        listView.addFooterView(footerView);
    }

    private void addHeaderView(ListView listView) {
        // Codes "00", "99" and "-9" get a ZYEventBkView header and "01" gets a ZYEventFbView. An
        // empty or unmatched sport type adds no header here.
        if (!TextUtils.isEmpty(mSportType)) {
            switch (mSportType) {
                case "00":
                case "99":
                case "-9":
                    mBaseHeaderView = new ZYEventBkView(mContext, mSportType, mHandicapType, mBaseClickListener);
                    listView.addHeaderView(mBaseHeaderView, null, true);
                    break;
                case "01":
                    mBaseHeaderView = new ZYEventFbView(mContext, mHandicapType, mBaseClickListener);
                    listView.addHeaderView(mBaseHeaderView, null, true);
                    break;
            }

            // Unlike onMatchDetailChanged, this listener shows the pre-match items for status 1
            // without checking the handicap type. It uses whatever lists the last update produced.
            if (mBaseHeaderView != null) {
                mBaseHeaderView.setMatchCheckSwitchChangedListener(new OnMatchCheckSwitchChanged() {
                    @Override
                    public void onCheckSwitchChanged(int status) {
                        mCheckBtnFlag = status;
                        if (status == 1) {
                            mAdapter.setList(mPrePlayItems);
                        } else {
                            mAdapter.setList(mPlayItems);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            listView.setHeaderDividersEnabled(false);
        }
    }
}
