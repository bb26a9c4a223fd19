/*
 * Shows one carousel channel's program schedule for a single day and starts playback when an entry
 * is tapped. onCreateView calls loadData, which requests the day's schedule by channel id and
 * timestamp. success parses the schedule; for today, getProgramNowPlay finds the airing entry,
 * highlights it and scrolls to it, and for other days the scroll goes back to the last tapped
 * entry. The click listener set in initView saves the tapped channel, day, position and program id
 * in a shared preferences file, marks the entry in the adapter and passes either a live station
 * request or a VOD request to the player controller. The channel values, day flag and player
 * controller come in through the setters before the view is built.
 */
package com.ralreren.glivesports.carousel.program;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.ui.PlayRequest;
import com.ralreren.airjordanplayer.ui.PlayerViewController;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.BaseTabsActivity;
import com.ralreren.glivesports.carousel.entity.CarouselAllDayProgramEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;

public class CarouselProgramFragment extends BaseFragment {

    private Activity mActivity;
    private String mChannelName;
    private String mChannelId;
    private String mChannelEName;
    private String mTimestamp;
    private boolean mIsToday;
    private boolean mIsNowProgramPlaying;
    private View rootView;
    private CarouselProgramListAdapter mAdapter;
    /**
     * Index of the program airing now, set by getProgramNowPlay; it stays -1 until a match is
     * found. Tapping the entry at this index plays the channel live instead of on demand.
     */
    private int mNowPlay = -1;
    private PlayerViewController mPlayerViewController;
    /**
     * Preferences file opened in initView. It holds the tapped program's id as a string, and the
     * channel id, day code and list position as ints. It is null until initView runs.
     */
    SharedPreferences mSharePre;
    public static final String CAROUSEL_PROGRAM_WITCH_DAY = "carousel_program_witch_day";
    public static final String CAROUSEL_PROGRAM_WITCH_DAY_ITEM = "carousel_program_witch_day_item";
    public static final String CAROUSEL_PROGRAM_WITCH_ITEM_CLICK = "carousel_program_witch_item_clicked";
    public static final String CAROUSEL_PROGRAM_WITCH_CHANNELID = "carousel_program_witch_channelId";
    public static final String CAROUSEL_PROGRAM_WITCH_POSITION = "carousel_program_witch_item_clicked_position";
    private String witchItemClicked;
    /**
     * Day code of the last tap (0, 1 or 2). It is loaded from preferences, overwritten on each
     * click, and checked by success before restoring the scroll position.
     */
    private int witchDayClicked;
    /**
     * Supplied through setWitchItemNow and written to a separate preferences file when the airing
     * entry is tapped.
     */
    private int witchItemNow;
    private View mEmptyView;
    /**
     * Replaced by each successful response; the click listener and reload index into it by list
     * position.
     */
    List<CarouselAllDayProgramEntity> carouselAllDayProgramList;

    @ViewInject(R.id.carousel_program_footloading_list)
    private FootLoadingListView mCarousel_program_list;
    /**
     * Returned to success and mistake so the schedule response can be told apart.
     */
    public static final int REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST = 1;
    /**
     * Static, so it is shared by all instances; it is set true whenever any instance starts VOD
     * playback.
     */
    public static boolean notifycaion = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so inflation, injection and the first request run once, and a
        // recreated view reuses it. Because loading starts here, the channel id and timestamp must
        // already be set.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.carousel_program_fragment, null);
            ViewInjectUtils.inject(this, rootView);
            showProgressDialog();
            loadData();
            // The empty view is inflated once and attached to the list in success.
            mEmptyView = inflater.inflate(R.layout.carousel_program_empty, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the values given through the setters. initView needs mActivity to open the
        // preferences file, so it runs last.
        mActivity = getActivity();
        mChannelName = getmChannelName();
        mChannelId = getmChannelId();
        mTimestamp = getmTimestamp();
        mIsToday = getmIsToday();
        mPlayerViewController = getmPlayerViewController();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the cached root view from its old parent so a later onCreateView can add the
        // same view to a new container; onDestroyView does the same.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tab bar is shown only in portrait and hidden in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getActivity() instanceof BaseTabsActivity) {
                ((BaseTabsActivity) getActivity()).showTabHost(true);
            }
        } else {
            if (getActivity() instanceof BaseTabsActivity) {
                ((BaseTabsActivity) getActivity()).showTabHost(false);
            }
        }
    }

    /**
     * When today's airing program is the one playing, this marks that entry's id with
     * mIsOtherClicked false; otherwise it clears the mark and sets mIsOtherClicked true.
     * mIsNowProgramPlaying only turns true after a tap on the entry at mNowPlay, so the index is
     * valid in the first branch.
     */
    public void reload() {
        if (mAdapter != null) {
            if(mIsToday && mIsNowProgramPlaying){
                mAdapter.setWitchItemClicked(carouselAllDayProgramList.get(mNowPlay).getId()+"");
                mAdapter.setmIsOtherClicked(false);
            }else{
                mAdapter.setWitchItemClicked("");
                mAdapter.setmIsOtherClicked(true);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Marks the entry whose id is stored in preferences as a non-live pick. It needs mSharePre, so
     * initView must have run first.
     */
    public void notifycation(){
        if(mAdapter != null){
            mAdapter.setWitchItemClicked(mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, ""));
            mAdapter.setmIsOtherClicked(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void initView() {
        // Reads the stored program id and day code once; each later click updates both.
        mSharePre = mActivity.getSharedPreferences(CAROUSEL_PROGRAM_WITCH_ITEM_CLICK, Context.MODE_PRIVATE);
        witchItemClicked = mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, "");
        witchDayClicked = mSharePre.getInt(CAROUSEL_PROGRAM_WITCH_DAY, 0);
        mCarousel_program_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 0 = yesterday, 1 = today, 2 = tomorrow
                if (getString(R.string.yesterday).equals(getTitle())) {
                    witchDayClicked = 0;
                } else if (getString(R.string.tomorrow).equals(getTitle())) {
                    witchDayClicked = 2;
                } else {
                    witchDayClicked = 1;
                }
                // Each put is committed synchronously. The channel id must be a decimal integer
                // string, because Integer.parseInt throws on anything else.
                mSharePre.edit().putInt(CAROUSEL_PROGRAM_WITCH_CHANNELID, Integer.parseInt(getmChannelId())).commit();
                mSharePre.edit().putInt(CAROUSEL_PROGRAM_WITCH_DAY, witchDayClicked).commit();
                mSharePre.edit().putInt(CAROUSEL_PROGRAM_WITCH_DAY_ITEM, position).commit();
                // Only the airing entry plays the channel live; every other entry goes to the
                // on-demand branch.
                if (mNowPlay == position) {
                    getActivity().getSharedPreferences("carousel_channel_share", Context.MODE_PRIVATE)
                            .edit().putInt("carousel_channel_witch_position", getWitchItemNow()).commit();
                    if (mSharePre != null) {
                        // Tapping the program whose id is already stored returns before the
                        // adapter or player is touched, so the stream is not restarted.
                        if (mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, "").equals(carouselAllDayProgramList.get(position).getId() + "")) {
                            return;
                        }
                        mSharePre.edit().putString(CAROUSEL_PROGRAM_WITCH_POSITION, carouselAllDayProgramList.get(position).getId() + "").commit();
                    }
                    if (mAdapter != null) {
                        mAdapter.setWitchItemClicked(carouselAllDayProgramList.get(position).getId() + "");
                        // false marks this pick as the live program rather than an on-demand one.
                        mAdapter.setmIsOtherClicked(false);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Lets reload keep the airing entry highlighted after a refresh.
                    mIsNowProgramPlaying = true;
                    VideoStreamItem.VideoStreamItemType liveStreamType = VideoStreamItem.VideoStreamItemType.STATION;
                    // A live request is built from the channel id, channel name and user id as a
                    // STATION stream, plus the English channel name.
                    PlayRequest pr = new PlayRequest(getmChannelId(), getmChannelName(), new UserCenter(getActivity()).getId(), liveStreamType);
                    pr.setStationChannelEname(getmChannelEName());
                    mPlayerViewController.startToPlay(pr);
                } else {

                    // Entries with programType 1 are not played on demand: the list is made
                    // non-clickable and a toast is shown instead.
                    if (carouselAllDayProgramList.get(position).getProgramType() == 1) {
                        mCarousel_program_list.setClickable(false);
                        Toast.makeText(getActivity(), R.string.no_click_to_play_in_live, Toast.LENGTH_LONG).show();
                    } else {
                        if (mSharePre != null) {
                        // Same early return as in the live branch when the tapped program id is
                        // already stored.
                        if (mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, "").equals(carouselAllDayProgramList.get(position).getId() + "")) {
                            return;
                        }
                        mSharePre.edit().putString(CAROUSEL_PROGRAM_WITCH_POSITION, carouselAllDayProgramList.get(position).getId() + "").commit();
                        }
                        if (mAdapter != null) {
                        mAdapter.setWitchItemClicked(carouselAllDayProgramList.get(position).getId() + "");
                        mAdapter.setmIsOtherClicked(true);
                        mAdapter.notifyDataSetChanged();
                        }
                        notifycaion = true;
                        VideoStreamItem.VideoStreamItemType liveStreamType = VideoStreamItem.VideoStreamItemType.VOD;
                        // A VOD request is built from the program's vid and title rather than from
                        // the channel.
                        PlayRequest pr = new PlayRequest(carouselAllDayProgramList.get(position).getVid(), carouselAllDayProgramList.get(position).getTitle(), new UserCenter(getActivity()).getId(), liveStreamType);
                        mPlayerViewController.startToPlay(pr);
                    }
                }
            }
        });
    }

    public void loadData() {
        // Both values must be set; otherwise only an error is logged and no request is sent.
        if (mChannelId != null && mTimestamp != null) {
            // The URL template is filled with the channel id first and the timestamp second.
            String URL = String.format(Constants.LeUrls.URL_GET_CAROUSEL_ALLDAY_PROGRAM_LIST, mChannelId, mTimestamp);
            HashMap<String, String> map = new HashMap<String, String>(1);
            map.put("track", "REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST");
            getNewTaskBuilder().setPath(URL)
                    .setRequestCode(REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(map).build().execute();
        } else {
            LogUtil.e("vivien", "can  shu  mei  you chuan  guo  lai!!!!!!");
        }
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        closeProgressDialog();
        switch (requestCode) {
            case REQUESTCODE_GET_CAROUSEL_PROGRAM_LIST:
                // Stops the pull-to-refresh indicator before the list is rebuilt.
                mCarousel_program_list.onRefreshComplete();
                carouselAllDayProgramList = Dao.getCarouselAllDayProgramList(result);
                String timestamp = Dao.getTimestamp(result);
                // Drops the first eight characters of the server timestamp and keeps the rest as
                // an int, so it can be compared with getTimeToInt values. Integer.parseInt throws
                // if that remainder is not numeric.
                int timeToSecond = Integer.parseInt(timestamp.substring(8));
                // With an empty list, no adapter is set and only the empty view shows.
                if (carouselAllDayProgramList != null && carouselAllDayProgramList.size() > 0) {
                    // Only today's schedule can have an airing entry; other days are built with
                    // index -1.
                    if (mIsToday) {
                        getProgramNowPlay(carouselAllDayProgramList,timeToSecond);
                    } else {
                        // The -1 airing index tells the adapter that no entry is on air.
                        mAdapter = new CarouselProgramListAdapter(mActivity, carouselAllDayProgramList, this,-1,ismIsNowProgramPlaying());
                        // Restores the mark on the program id stored by an earlier tap, flagged as
                        // a non-live pick.
                        if (!"".equals(mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, ""))) {
                            mAdapter.setWitchItemClicked(mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, ""));
                            mAdapter.setmIsOtherClicked(true);
                        }
                        mCarousel_program_list.setAdapter(mAdapter);
                        mCarousel_program_list.setMode(PullToRefreshBase.Mode.DISABLED);
                        int ch = Integer.parseInt(getmChannelId());
                        // The scroll is restored only when the last tap was on this channel and
                        // not on today's list. The stored position is offset by one, matching the
                        // scroll in getProgramNowPlay.
                        if (mSharePre.getInt(CAROUSEL_PROGRAM_WITCH_CHANNELID, 0) == ch) {
                            if (witchDayClicked != 1) {
                                if (mSharePre.getInt(CAROUSEL_PROGRAM_WITCH_DAY_ITEM, -1) >= 0) {
                                    mCarousel_program_list.getRefreshableView().setSelection(mSharePre.getInt(CAROUSEL_PROGRAM_WITCH_DAY_ITEM, -1) + 1);
                                }
                            }
                        }
                    }
                }
                // The empty view is set on every success, so it shows whenever no adapter was
                // attached.
                mCarousel_program_list.setEmptyView(mEmptyView);
                break;
        }
    }

    /**
     * The first entry whose half-open interval [start, end) contains the time wins. A program
     * ending at the second the next one starts hands over to the next. If nothing matches, the
     * list is shown with no airing program highlighted.
     */
    private void getProgramNowPlay(List<CarouselAllDayProgramEntity> list,int time) {
        if(list != null){
            for (int i = 0; i < list.size(); i++) {
                int playTime = getTimeToInt(list.get(i).getPlayTime());
                int endTime = getTimeToInt(list.get(i).getEndTime());
                // A program running past midnight has endTime < playTime: as the first item it
                // began yesterday, otherwise it ends tomorrow.
                boolean crossesMidnight = endTime < playTime;
                // Times are HHmmss ints. For a first entry from 23:00:00 to 01:00:00, playTime is
                // 230000 and endTime is 10000; at 00:30:00 the time is 3000, and 3000 < 10000
                // matches. The same span as a later entry matches at 23:30:00, since 233000 >=
                // 230000.
                if (crossesMidnight ? (i == 0 ? time < endTime : time >= playTime)
                        : (playTime <= time && time < endTime)) {
                    mNowPlay = i;
                    // The matched index goes to the adapter so it can draw that entry as airing.
                    mAdapter = new CarouselProgramListAdapter(mActivity, list, this,i,ismIsNowProgramPlaying());
                    if (!"".equals(mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, ""))) {
                        mAdapter.setWitchItemClicked(mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, ""));
                        mAdapter.setmIsOtherClicked(true);
                    }
                    mCarousel_program_list.setAdapter(mAdapter);
                    mCarousel_program_list.setMode(PullToRefreshBase.Mode.DISABLED);
                    // Scrolls to the airing entry with the same one-row offset used in success.
                    mCarousel_program_list.getRefreshableView().setSelection(i + 1);
                    return;
                }
            }
            // Reached only when no entry contains the current time.
            mAdapter = new CarouselProgramListAdapter(mActivity, list, this,-1,ismIsNowProgramPlaying());
            if (!"".equals(mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, ""))) {
                mAdapter.setWitchItemClicked(mSharePre.getString(CAROUSEL_PROGRAM_WITCH_POSITION, ""));
                mAdapter.setmIsOtherClicked(true);
            }
            mCarousel_program_list.setAdapter(mAdapter);
            mCarousel_program_list.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
    // Strips the separators and the leading date digits, leaving only the time of day as a number
    private int getTimeToInt(String time){
        // For a date written as four-digit year, month and day followed by 14:30:00, stripping
        // leaves fourteen digits. Dropping the first eight yields 143000. A string with fewer than
        // eight digits throws.
        return Integer.parseInt(time.replaceAll("-","").replaceAll(" ","").replaceAll(":","").substring(8));
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus error_code, String reason) {
        super.mistake(requestCode, error_code, reason);
        closeProgressDialog();
        // On failure only the refresh state is reset; the list keeps whatever it showed before.
        mCarousel_program_list.setOnRefreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    public String getmChannelName() {
        return mChannelName;
    }

    public void setmChannelName(String mChannelName) {
        this.mChannelName = mChannelName;
    }

    public String getmChannelId() {
        return mChannelId;
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getmChannelEName() {
        return mChannelEName;
    }

    public void setmChannelEName(String mChannelEName) {
        this.mChannelEName = mChannelEName;
    }

    public String getmTimestamp() {
        return mTimestamp;
    }

    public void setmTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public boolean getmIsToday() {
        return mIsToday;
    }

    public void setmIsToday(boolean mIsToday) {
        this.mIsToday = mIsToday;
    }

    public boolean ismIsNowProgramPlaying() {
        return mIsNowProgramPlaying;
    }

    /**
     * The new value reaches the adapter at the next successful load and is read by reload.
     */
    public void setmIsNowProgramPlaying(boolean mIsNowProgramPlaying) {
        this.mIsNowProgramPlaying = mIsNowProgramPlaying;
    }

    public PlayerViewController getmPlayerViewController() {
        return mPlayerViewController;
    }

    public void setmPlayerViewController(PlayerViewController mPlayerViewController) {
        this.mPlayerViewController = mPlayerViewController;
    }

    public int getWitchItemNow() {
        return witchItemNow;
    }

    /**
     * Set from outside; the click on the airing entry saves this value under
     * carousel_channel_witch_position.
     */
    public void setWitchItemNow(int witchItemNow) {
        this.witchItemNow = witchItemNow;
    }
}
