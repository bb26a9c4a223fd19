/*
 * Shows the signed-in user's subscribed matches as a list split into an unfinished section and a
 * finished section. onCreate and tryRefresh send one GET request. success parses the reply into
 * MatchDetailEntity objects, passes them to RssService, fills and sorts order_list, and writes
 * each match to the RSS content provider on a background thread. As an Observer of RssService,
 * update appends a newly delivered entity or removes the entry whose episode id arrives as a
 * String, keeping unfinishCount in step. RssAdapter relies on that count to place the two section
 * header rows. A shared-preference listener rebinds rows when the score notification setting
 * changes, and a row's context menu unsubscribes through RssService.
 */
package com.ralreren.glivesports.rss.ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.db.RSSProvider;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered with RssService in onCreate and removed in onDestroy, so update only reaches this
 * activity between those two calls.
 */
public class RssActivity extends BaseActivity implements Observer {

    public static final String TAG = "RssLog";
    /**
     * Sent with the task in loadSubscribeData and matched again in the switch of success and of
     * mistake.
     */
    public static final int REQUESTCODE_GET_SUBSCRIBE_DETAIL = 2;
    private HashSet<String> allSubId;
    @ViewInject(R.id.community_mine_title)
    private TextView title;
    @ViewInject(R.id.community_mine_back)
    private ImageView back;
    @ViewInject(R.id.rss_emptyView)
    private View emptyView;
    @ViewInject(R.id.rss_list)
    private ListView rss_list;
    /**
     * Filled by updateDB on its background thread and keyed by episode id, so a later entity with
     * the same id replaces the earlier one.
     */
    private HashMap<String, MatchDetailEntity> mMatchDetailEntityHashMap = new HashMap<>();
    /**
     * Set when a row's context menu is built and read by onContextItemSelected, so it always holds
     * the row whose menu opened last.
     */
    private MatchDetailEntity tempDeleteEntity = null;

    private RssAdapter rssAdapter;
    SharedPreferences sp;
    /**
     * Kept in a field so that onDestroy can unregister the same instance that scoreListener
     * registered.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only this key matters; notifyDataSetChanged rebinds the visible rows, so setViewData
            // reads Setting.isScoreOpen again and shows or hides the scores.
            if ("setting_key_scoreNotification".equals(key)) {
                Setting.setScorenotificationStatus(RssActivity.this);
                if (rssAdapter != null) {
                    rssAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void scoreListener() {
        // Only changes to the preference file named here reach the listener; sp must be set before
        // onDestroy unregisters through it.
        sp = getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 未完成数量
     */
    public int unfinishCount = 0;

    /**
     * 所有数据
     */
    private List<MatchDetailEntity> order_list = new ArrayList<MatchDetailEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNetDisconnectAvailble(true);
        setContentView(R.layout.activity_rss);
        // Views must be injected before initBar, which uses back and title.
        ViewInjectUtils.inject(this);
        // Registering before the request is sent means entities that RssService delivers during
        // loading already reach update.
        RssService.getInstance().addObserver(this);
        initBar();
        scoreListener();
        //请求网络的入口
        loadSubscribeData();

    }

    /**
     * Shows a progress dialog, which success or mistake closes. The path is formatted from the
     * user's SSO token and id, and the "track" entry is attached through setPostParameters even
     * though the method is GET.
     */
    private void loadSubscribeData() {
        showProgressDialog();
        // Capacity 1 fits the single entry put on the next line.
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("track", "REQUESTCODE_GET_SUBSCRIBE_DETAIL");
        getNewTaskBuilder()
                .setPath(String.format(Constants.LeUrls.URL_GET_SUBSCRIBE_DETAILS, new UserCenter(RssActivity.this).getSSO_TOKEN(), new UserCenter(RssActivity.this).getId()))
                .setRequestCode(REQUESTCODE_GET_SUBSCRIBE_DETAIL)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(params).build()
                .execute();
    }

    @Override
    public void tryRefresh() {
        super.tryRefresh();

        // Sends the same request again, so the results reach success a second time.
        loadSubscribeData();
    }

    private void initBar() {
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RssActivity.this.finish();
            }
        });
        title.setText(getResources().getString(R.string.personal_rss_group_title));
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Stops once the activity is finishing, so no views are touched after it has closed.
        if (this.isFinished()) return;
        closeProgressDialog();
        setNetDisconnectViewSuccessed();
        switch (requestCode) {

            case REQUESTCODE_GET_SUBSCRIBE_DETAIL:
                LogUtil.i("LoginLog", "Login_loaddata = " + result);
                // The parser may return null. The list is passed to RssService before the null and
                // empty checks below.
                final List<MatchDetailEntity> matchDetailNewList = Dao.getMatchDetailNewList(result);
                RssService.getInstance().postGetRssMatches(this, matchDetailNewList);
                // A null or empty result shows the empty view; any other result hides it.
                if (matchDetailNewList == null || matchDetailNewList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // The list is shown on the UI thread first. The database write then runs on a new
                // thread so the batch does not block the UI.
                if (matchDetailNewList != null && matchDetailNewList.size() > 0) {
                    showRssList(matchDetailNewList);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            updateDB(matchDetailNewList);
                        }
                    }).start();

                }
                break;

        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String message) {
        // Closes the dialog, shows a toast for the status, and for the subscription request
        // switches to the failed disconnect view.
        super.mistake(requestCode, status, message);
        if (this.isFinished()) return;
        closeProgressDialog();
        NetRequestExpToast.shortShowNetRequestExp(this, status);
        switch (requestCode) {

            case REQUESTCODE_GET_SUBSCRIBE_DETAIL:
                showNetDisconnectView();
                setNetDisconnectViewFailed();
                break;
        }
    }

    /**
     * Builds one update operation per entity, selected by episode_id, and sends them as a single
     * batch. Because these are updates, a match with no existing row adds nothing. For example,
     * two entities give two operations in one applyBatch call. Any exception is only logged, so
     * the caller's thread never sees it.
     */
    private void updateDB(List<MatchDetailEntity> msl) {
        LogUtil.i(TAG, "updateDB() ");
        int len = msl.size();
        ContentValues[] cv = new ContentValues[len];
        MatchDetailEntity msi;

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        for (int i = 0; i < len; i++) {
            msi = msl.get(i);
            mMatchDetailEntityHashMap.put(msi.getEpisodeId(), msi);

            // match_time holds the start time in epoch milliseconds from Date.getTime, and
            // match_json holds the whole entity serialised by Dao.gson.
            ContentProviderOperation operation = ContentProviderOperation.newUpdate(RSSProvider.CONTENT_URI)
                    .withValue("match_time", msi.getStartTime().getTime())
                    .withValue("match_status", msi.getStatus().getAsInt())
                    .withValue("match_json", Dao.gson.toJson(msi))
                    .withSelection("episode_id=?", new String[]{msi.getEpisodeId()})
                    .withYieldAllowed(true)
                    .build();
            operations.add(operation);


        }

        try {
            // The authority string chooses the provider that receives every operation in the list.
            getContentResolver().applyBatch("com.ralreren.glivesports.rss.rssprovider", operations);

        } catch (Exception exception) {
            LogUtil.e(TAG, "updateDB()" + "xxx error" + exception.toString());
        }
        LogUtil.i(TAG, "updateDB()" + "xxx ");

    }

    /**
     * Replaces the contents of order_list with the new entities. unfinishCount gains one for each
     * UNSTARTED or PLAYING entity; for example, PLAYING, FINISHED and UNSTARTED add 2. The adapter
     * is built only when at least one entity exists.
     */
    private void showRssList(List<MatchDetailEntity> matchDetailNewList) {
        if (order_list != null && order_list.size() > 0) {
            order_list.clear();
        }
        for (MatchDetailEntity matchDetailEntity : matchDetailNewList) {
            if (matchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED || matchDetailEntity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                unfinishCount++;
            }
            order_list.add(matchDetailEntity);
        }
        if (order_list != null && order_list.size() > 0) {
            //设置显示效果
            initView();
        }
    }

    /**
     * Logs each name, then sorts so that unfinished matches come first, as RssAdapter's row
     * mapping needs. Each call replaces the adapter with a new one.
     */
    private void initView() {
        for (MatchDetailEntity match : order_list) {
            LogUtil.e("test", match.getName());
        }
        Collections.sort(order_list, new MatchComparator());
        rssAdapter = new RssAdapter(this, order_list);
        rss_list.setAdapter(rssAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations from onCreate are removed here. sp was set by scoreListener.
        RssService.getInstance().deleteObserver(this);
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * An entity argument is counted, appended and re-sorted, and the list is made visible. If no
     * adapter exists yet, for example because loading returned nothing, initView creates one. A
     * String argument is an episode id. The first matching entry is removed, and unfinishCount
     * drops if that entry was UNSTARTED or PLAYING.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof MatchDetailEntity) {
            MatchDetailEntity entity = (MatchDetailEntity) data;
            //如果是未开赛或进行中的，unfinished + 1
            switch (entity.getStatus()) {
                case UNSTARTED:
                case PLAYING:
                    unfinishCount++;
                    break;
                case FINISHED:
                    break;
            }
            order_list.add(entity);
            Collections.sort(order_list, new MatchComparator());
            rss_list.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (rssAdapter != null) {
                rssAdapter.notifyDataSetChanged();
            } else {
                initView();
            }
        } else if (data instanceof String) {
            for (int i = 0; i < order_list.size(); i++) {
                // Adding "" gives a String even for a null id ("null"), so equals never throws
                // here.
                String episodeId = order_list.get(i).getEpisodeId() + "";
                if (episodeId.equals(data)) {
                    if (order_list.get(i).getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING || order_list.get(i).getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                        unfinishCount--;
                    }
                    // Removing an entry shifts later indexes, which is harmless because the loop
                    // breaks straight after. For example, with [A PLAYING, B FINISHED] and data
                    // "B", the match is at i=1, unfinishCount is unchanged and one entry remains.
                    order_list.remove(order_list.get(i));
                    if (rssAdapter != null) {
                        rssAdapter.notifyDataSetChanged();
                    }
                    // When the last entry is gone, the list is hidden in favour of the empty view,
                    // because getCount then returns 0 and no headers are shown.
                    if (order_list.size() == 0) {
                        rss_list.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }

        }
    }

    /**
     * Orders PLAYING before UNSTARTED before FINISHED, which keeps unfinished matches at the front
     * as the row mapping needs. Unfinished matches with the same status sort by earlier start time
     * first, and finished ones by later start time first. Matches with the same status and
     * equal start times compare as equal.
     */
    class MatchComparator implements Comparator<MatchDetailEntity> {
        @Override
        public int compare(MatchDetailEntity lhs, MatchDetailEntity rhs) {
            // Every branch below overwrites this starting value.
            int ret = 1;
            // For example, PLAYING against FINISHED gives -1. UNSTARTED against PLAYING fails both
            // tests and reaches the status-differs branch, giving 1.
            if ((lhs.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) && (rhs.getStatus() != MatchDetailEntity.MatchDetailStatus.PLAYING)
                    || (lhs.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) && (rhs.getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED)) {
                ret = -1;
            } else if ((lhs.getStatus() != rhs.getStatus())) {
                ret = 1;
            } else if (lhs.getStartTime().before(rhs.getStartTime())) {
                if (lhs.getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED) {
                    ret = 1;
                } else {
                    ret = -1;
                }
            } else if (lhs.getStartTime().after(rhs.getStartTime())) {
                if (lhs.getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED) {
                    ret = -1;
                } else {
                    ret = 1;
                }
            } else {
                ret = 0;
            }
            return ret;
        }
    }


    /**
     * The delete item copies only the episode id (set as the id), the name and the start time into
     * a new entity, then asks RssService to unsubscribe. A success only submits an analytics
     * event, and a failure is ignored. order_list shrinks only when RssService later calls update
     * with the episode id.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                if (tempDeleteEntity != null && !TextUtils.isEmpty(tempDeleteEntity.getEpisodeId() + "")) {
                    MatchDetailEntity entity = new MatchDetailEntity();
                    entity.setId(tempDeleteEntity.getEpisodeId());
                    entity.setName(tempDeleteEntity.getName());
                    entity.setStartTime(tempDeleteEntity.getStartTime());
                    RssService.getInstance().unSubscribe(RssActivity.this, entity, new RSSServiceCallBack() {
                        @Override
                        public void success() {
                            ORAnalyticUtil.SubmitEvent("app.unsubscription_metab");
                        }

                        @Override
                        public void fail(int type) {

                        }
                    });
                }
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including after a delete.
        return super.onContextItemSelected(item);
    }

    /**
     * Rows map onto order_list as follows: row 0 is a header, rows 1 to unfinishCount are
     * unfinished entries, row unfinishCount+1 is a second header, and the remaining rows are
     * finished entries. For example, 5 entries with unfinishCount 2 give 7 rows. Row 0 is a
     * header, rows 1–2 are entries 0–1, row 3 is a header, and rows 4–6 are entries 2–4.
     */
    class RssAdapter extends BaseAdapterNew<MatchDetailEntity> {
        /**
         * The logo size in pixels, truncated to an int and used for both the width and the height
         * of each team logo.
         */
        final int matchIconSize = (int) getContext().getResources().getDimension(R.dimen.img_match_logo_size);

        /**
         * 根据ListView中的子布局呈现的功能来生成不同type的item布局的id
         *
         * @param index ListView的子布局位置
         * @return
         */
        @Override
        protected int getResourceId(int index) {
            // Must pick the same layout as getItemViewType picks type for each index. A null isVs
            // counts as not a vs match.
            if (index == 0 || index == unfinishCount + 1) {
                return R.layout.rss_tag;
            } else if (getItem(index).isVs() != null && getItem(index).isVs()) {
                return R.layout.race_vs_list_horizontal_item;
            } else {
                return R.layout.race_list_horizontal_item;
            }
        }

        public RssAdapter(Context context, List<MatchDetailEntity> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // Adds the two header rows. With no data there are no rows at all, so no headers
            // appear.
            return (order_list == null || order_list.size() == 0) ? 0 : order_list.size() + 2;
        }

        @Override
        public MatchDetailEntity getItem(int position) {
            // Header positions return null. For example, with unfinishCount 2, position 2 maps to
            // index 1 and position 5 maps to index 3.
            MatchDetailEntity entity = null;
            if (position == 0) {
                //遮罩不处理
            } else if (position <= unfinishCount) {
                //未完成
                if (position - 1 <= order_list.size()) {
                    // Subtracts the first header only.
                    entity = order_list.get(position - 1);
                }
            } else if (position == unfinishCount + 1) {
                //遮罩不处理
            } else {
                //已完成
                if (position - 2 <= order_list.size()) {
                    // Subtracts both headers, since finished entries follow the second one.
                    entity = order_list.get(position - 2);
                }
            }
            return entity;
        }

        /**
         * 这个方法的意思是ListView的子布局有几行不同的布局结构（子布局行高不同）
         *
         * @return
         */
        @Override
        public int getViewTypeCount() {
            // The three types are header, vs match and single-event match, matching the returns of
            // getItemViewType.
            return 3;
        }

        /**
         * 通过获取不同item的布局来生成id赋值到ListView的子布局
         *
         * @param index ListView的子布局位置
         * @return
         */
        @Override
        public int getItemViewType(int index) {
            // 0 is a header, 1 a vs row and 2 any other row. These match getResourceId so that
            // recycled views keep the right layout.
            if (index == 0 || index == unfinishCount + 1) {
                return 0;
            } else if (getItem(index).isVs() != null && getItem(index).isVs()) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Every visibility and text is set on each bind because convertView may be a recycled row
         * of the same type.
         */
        @Override
        protected void setViewData(View convertView, final int position) {
            if (position == 0) {
                View view = ViewHolder.get(convertView, R.id.rss_tag_divider);
                View progress_view = ViewHolder.get(convertView, R.id.status_tag_container);
                RelativeLayout status_layout = ViewHolder.get(convertView, R.id.rl_tag_match_status);
                TextView status = ViewHolder.get(convertView, R.id.tag_match_status);
                TextView count = ViewHolder.get(convertView, R.id.tag_match_count);
                progress_view.setVisibility(View.VISIBLE);
                status_layout.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                // With no unfinished matches, the top header labels the finished section instead.
                // For example, 4 finished entries show the finished label with " (4)". With 2 of 5
                // unfinished, it shows the unfinished label with " (2)".
                if (unfinishCount == 0) {
                    view.setVisibility(View.VISIBLE);
                    status.setText(getString(R.string.finished));
                    count.setText(" (" + (order_list.size() - unfinishCount) + ")");
                } else {
                    view.setVisibility(View.GONE);
                    status.setText(getString(R.string.unfinished));
                    count.setText(" (" + unfinishCount + ")");
                }
            } else if (position == unfinishCount + 1) {
                View progress_view = ViewHolder.get(convertView, R.id.status_tag_container);
                RelativeLayout status_layout = ViewHolder.get(convertView, R.id.rl_tag_match_status);
                TextView status = ViewHolder.get(convertView, R.id.tag_match_status);
                TextView count = ViewHolder.get(convertView, R.id.tag_match_count);
                View view = ViewHolder.get(convertView, R.id.rss_tag_divider);
                // When unfinishCount is 0, this header sits at row 1. Its content is hidden
                // because row 0 already labels the finished entries. When every entry is
                // unfinished, only the container stays visible. For example, 2 unfinished of 5
                // shows the finished label with " (3)".
                if (unfinishCount == 0 || unfinishCount == order_list.size()) {
                    if (unfinishCount == order_list.size()) {
                        view.setVisibility(View.GONE);
                        status_layout.setVisibility(View.GONE);
                        progress_view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                        status_layout.setVisibility(View.GONE);
                        progress_view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.VISIBLE);
                    progress_view.setVisibility(View.VISIBLE);
                    status_layout.setVisibility(View.VISIBLE);
                    status.setText(getString(R.string.finished));
                    count.setText(" (" + (order_list.size() - unfinishCount) + ")");
                }

            } else {
                // Only entry positions reach this branch, but getItem can still return null, so
                // the vs check tests for null.
                final MatchDetailEntity entity = getItem(position);
                if (entity != null && entity.isVs() != null && entity.isVs()) {
                    TextView home_score;
                    TextView away_score;
                    TextView img_match_vs;
                    View match_score_container;
                    List<MatchDetailEntity.CompetitorsEntity> competitors = entity.getCompetitors();
                    TextView home_tv = ViewHolder.get(convertView, R.id.home_name);
                    TextView away_tv = ViewHolder.get(convertView, R.id.away_name);
                    SimpleDraweeView img_home = ViewHolder.get(convertView, R.id.img_home);
                    SimpleDraweeView img_away = ViewHolder.get(convertView, R.id.img_away);
                    String homeScore = "";
                    String awayScore = "";
                    // Competitor 0 fills the home side and every later competitor the away side,
                    // so with more than two the last one wins.
                    for (int i = 0; i < competitors.size(); i++) {
                        MatchDetailEntity.CompetitorsEntity competitorsEntity = competitors.get(i);
                        String name = competitorsEntity.getName();
                        String logo = competitorsEntity.getLogo();
                        if (i == 0) {
                            /**
                             *主队
                             */
                            homeScore = competitorsEntity.getScore();
                            home_tv.setText(name);
                            if (!StringUtil.isEmpty(competitorsEntity.getLogo())) {
                                // The logo is cropped to aspect "11" at matchIconSize square. An
                                // empty logo clears the image with "" so that a recycled row does
                                // not keep an old logo.
                                img_home.setImageURI(Uri.parse(ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).create().getImageUrl()));
                            } else {
                                img_home.setImageURI("");
                            }

                        } else {
                            /**
                             * 客队
                             */
                            awayScore = competitorsEntity.getScore();
                            away_tv.setText(name);
                            if (!StringUtil.isEmpty(competitorsEntity.getLogo())) {
                                img_away.setImageURI(Uri.parse(ImageSpec.crop(competitorsEntity.getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).create().getImageUrl()));
                            } else {
                                img_away.setImageURI("");
                            }
                        }

                    }
                    TextView match_time = ViewHolder.get(convertView, R.id.match_time);

                    match_time.setText(DateUtil.formatTime(RssActivity.this, entity.getStartTime()));
                    match_score_container = ViewHolder.get(convertView, R.id.match_score_container);
                    home_score = ViewHolder.get(convertView, R.id.home_score);
                    away_score = ViewHolder.get(convertView, R.id.away_score);
                    img_match_vs = ViewHolder.get(convertView, R.id.img_match_score_vs);
                    // UNSTARTED always shows the vs icon. PLAYING and FINISHED show scores only
                    // when both scores are non-empty and Setting.isScoreOpen is set; otherwise
                    // they fall back to the vs icon with cleared scores.
                    switch (entity.getStatus()) {
                        case UNSTARTED:
                            //未开赛
                            img_match_vs.setVisibility(View.VISIBLE);
                            match_score_container.setVisibility(View.GONE);
                            home_score.setText("");
                            away_score.setText("");
                            break;
                        case PLAYING:
                            //进行中
                            //首先判断有没有比分
                            if (!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore)) {
                                //先判断是否显示比分
                                if (Setting.isScoreOpen) {
                                    img_match_vs.setVisibility(View.GONE);
                                    home_score.setText(homeScore);
                                    away_score.setText(awayScore);
                                    match_score_container.setVisibility(View.VISIBLE);
                                } else {
                                    img_match_vs.setVisibility(View.VISIBLE);
                                    match_score_container.setVisibility(View.GONE);
                                    home_score.setText("");
                                    away_score.setText("");
                                }
                            } else {
                                //比分为空
                                img_match_vs.setVisibility(View.VISIBLE);
                                match_score_container.setVisibility(View.GONE);
                                home_score.setText("");
                                away_score.setText("");
                            }
                            break;
                        case FINISHED:
                            //已完赛
                            if (!TextUtils.isEmpty(homeScore) && !TextUtils.isEmpty(awayScore)) {
                                //先判断是否显示比分
                                if (Setting.isScoreOpen) {
                                    img_match_vs.setVisibility(View.GONE);
                                    home_score.setText(homeScore);
                                    away_score.setText(awayScore);
                                    match_score_container.setVisibility(View.VISIBLE);
                                } else {
                                    img_match_vs.setVisibility(View.VISIBLE);
                                    match_score_container.setVisibility(View.GONE);
                                    home_score.setText("");
                                    away_score.setText("");
                                }
                            } else {
                                //比分为空
                                img_match_vs.setVisibility(View.VISIBLE);
                                match_score_container.setVisibility(View.GONE);
                                home_score.setText("");
                                away_score.setText("");
                            }
                            break;
                    }
                } else {
                    SimpleDraweeView img_focus = ViewHolder.get(convertView, R.id.img_focus);
                    // 1.78 sets the image view's width-to-height ratio.
                    img_focus.setAspectRatio(1.78F);
                    // Uri.parse throws on a null share picture. The exception is caught so the
                    // name and time below are still bound.
                    try {
                        img_focus.setImageURI(Uri.parse(entity.getSharePic()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TextView txt_rase_name = ViewHolder.get(convertView, R.id.txt_rase_name);
                    txt_rase_name.setText(entity.getName());
                    TextView match_time = ViewHolder.get(convertView, R.id.match_time);
                    match_time.setText(DateUtil.formatTime(RssActivity.this, entity.getStartTime()));
                    ImageView img_member_label = ViewHolder.get(convertView, R.id.member_label);
                }


                // Listeners are set again on each bind so that a recycled view opens the entity it
                // now shows. The episode id and the page id are passed to RaceDetailActivity.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RssActivity.this, RaceDetailActivity.class);
                        intent.putExtra("key_EpisodeId", entity.getEpisodeId() + "");

                        intent.putExtra("pageid", "pageMySub");
                        startActivity(intent);
                    }
                });
                convertView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        // Stored before the menu is inflated because onContextItemSelected
                        // receives only the MenuItem and uses this field to know the row.
                        tempDeleteEntity = entity;
                        MenuInflater inflater = getMenuInflater();
                        inflater.inflate(R.menu.rss_list_menu, menu);
                    }
                });
            }
        }


        /**
         * 数据分析统计
         *
         * @param rankId 排名id
         * @param bean   赛事数据
         */
        private void analyticsData(String rankId, final MatchDetailEntity bean) {
            // The event type comes from the status. UNSTARTED gives "appointed" or "appoint",
            // depending on whether RssService lists the episode id as subscribed. PLAYING gives
            // "live" with the first live id, or "racing" when there are no lives. FINISHED prefers
            // highlights, then a recording, and otherwise gives "end". A null bean submits
            // nothing.
            String vedioId = "";
            String type = "";
            String liveId = "";
            if (bean != null) {
                String episodeId = bean.getEpisodeId();
                if (bean.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                    if (RssService.getInstance().mSubscribedMatchIds.contains(bean.getEpisodeId())) {
                        //已订阅
                        type = "appointed";
                    } else {
                        type = "appoint";//未订阅
                    }
                } else {
                    if (bean.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                        List<MatchDetailEntity.LivesEntity> lives = bean.getLives();
                        if (lives != null && lives.size() > 0) {
                            liveId = lives.get(0).getLiveId();
                            type = "live";
                        } else {
                            type = "racing";
                        }
                    } else if (bean.getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED) {
                        if (1 == bean.getIsHighlights()) {
                            type = "jijin";
                            if (!TextUtils.isEmpty(bean.getHighlightsId())) {
                                vedioId = bean.getHighlightsId();
                            }
                        } else if (1 == bean.getIsRecorded()) {
                            type = "replay";
                            if (!TextUtils.isEmpty(bean.getRecordedId())) {
                                vedioId = bean.getRecordedId();
                            }
                        } else {
                            // 没有集锦和录像回放时,videoId提交"unknow "
                            type = "end";
                            vedioId = "unknow ";
                        }
                    }
                }
                // Fields that no branch set are sent as empty strings, so every key is always
                // present in the event.
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("prod", "bbs"); //所属频道，固定
                maps.put("matchid", episodeId);//赛事Id
                maps.put(Key.VedioId.name(), vedioId);//视频Id
                maps.put("liveid", liveId);//直播Id
                maps.put("rankid", rankId);//排名id
                maps.put(Key.Type.name(), type);//赛事状态类型
                maps.put("pageid", "pageMySub");//当前页id
                ORAnalyticUtil.SubmitEvent("app.see_match", maps);
            }
        }
    }
}
