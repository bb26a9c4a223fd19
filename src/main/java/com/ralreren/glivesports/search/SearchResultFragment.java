package com.ralreren.glivesports.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.adapter.TopicCardListAdapter;
import com.ralreren.glivesports.discover.entity.TopicCardItem;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.news.ui.NewsContentActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.ui.RaceDetailActivity;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.search.adapter.SearchTopicCardListAdapter;
import com.ralreren.glivesports.search.entity.SearchResultEntity;
import com.ralreren.glivesports.services.RssService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SearchResultFragment extends BaseFragment {
    private String mSearchKey;
    public static final String SEARCH_RESULT_KEY = "search_result_key";

    private LayoutInflater inflater;
    private ViewGroup inflateLayout;
    private ListView mSearchTopicList;
    private ListView mSearchRaseList;
    @ViewInject(R.id.search_news_list)
    private FootLoadingListView mSearchNewsList;
    @ViewInject(R.id.search_result_no_content)
    private View noLayout;
    private View raseLayout;
    private View topicLayout;
    private View newsLayout;

    private Activity mActivity;
    private View rootView;

    public static final int SEARCH_SUGGEST_RESULT = 1;
    public static final int SEARCH_SUGGEST_RESULT_ADD_MORE = 2;
    RecommendNewsAdapter recommendNewsAdapter;
    private RaceAdapter searchResultRaseAdapter;

    private Observer mRssObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (searchResultRaseAdapter != null) {
                searchResultRaseAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.search_suggest_result_list, null);
            RssService.getInstance().addObserver(mRssObserver);
        }
        ViewInjectUtils.inject(this, rootView);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        if (getArguments() != null) {
            try {
                mSearchKey = URLEncoder.encode(getArguments().getString(
                        SEARCH_RESULT_KEY), "utf-8");
            } catch (Exception e) {
            }
        }
        showProgressDialog();
        loadSearchResultData(false);

        mSearchNewsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadSearchResultData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadSearchResultData(true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(rootView != null) {
            RssService.getInstance().deleteObserver(mRssObserver);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    public View getHeaderView(SearchResultEntity searchResultEntity) {
        inflater = LayoutInflater.from(getActivity());
        inflateLayout = (ViewGroup) inflater.inflate(R.layout.search_suggest_result, null);
        mSearchTopicList = (ListView) inflateLayout.findViewById(R.id.search_topic_list);
        mSearchRaseList = (ListView) inflateLayout.findViewById(R.id.search_rase_list);
        raseLayout = inflateLayout.findViewById(R.id.search_result_rase_content);
        topicLayout = inflateLayout.findViewById(R.id.search_result_topic_content);
        newsLayout = inflateLayout.findViewById(R.id.search_result_news_content);

        List<MatchDetailEntity> getRaseList = searchResultEntity.getLives();
        if(getRaseList!=null&&getRaseList.size()>0){
            raseLayout.setVisibility(View.VISIBLE);
            searchResultRaseAdapter = new RaceAdapter(getActivity(), getRaseList);
            mSearchRaseList.setAdapter(searchResultRaseAdapter);
            Utils.setListViewHeightBasedOnChildren(mSearchRaseList);
        }

        List<TopicCardItem> getTopicList = searchResultEntity.getTopics();
        if(getTopicList!=null&&getTopicList.size()>0){
            topicLayout.setVisibility(View.VISIBLE);
            SearchTopicCardListAdapter topicCardListAdapter = new SearchTopicCardListAdapter(getActivity(), getTopicList, TopicCardListAdapter.DETAIL);
            mSearchTopicList.setAdapter(topicCardListAdapter);
            topicCardListAdapter.setFrom(SearchTopicCardListAdapter.From.Search);
            topicCardListAdapter.setSearchIndicator(getArguments().getString(SEARCH_RESULT_KEY));
            Utils.setListViewHeightBasedOnChildren(mSearchTopicList);
        }

        List<NewsItem> getNewsList = searchResultEntity.getNews();
        if(getNewsList!=null&&getNewsList.size()>0){
            newsLayout.setVisibility(View.VISIBLE);
        }

        if((getRaseList == null || getRaseList.size() < 1)
                && (getTopicList == null || getTopicList.size() < 1)
                && (getNewsList == null || getNewsList.size() < 1)){
            inflateLayout.findViewById(R.id.search_result_no_content).setVisibility(View.VISIBLE);
        }

        return inflateLayout;
    }

    public void initView(){}

    private void loadSearchResultData(boolean isLoadMore) {
        if (isLoadMore) {
            if (recommendNewsAdapter == null) {
                return;
            }
            HashMap<String, String> conditions = new HashMap<String, String>(1);
            conditions.put("track", "SEARCH_SUGGEST_RESULT_ADD_MORE");
            getNewTaskBuilder().setPath(
                    String.format(Constants.LeUrls.URL_GET_SEARCH_RESULT,
                            mSearchKey, recommendNewsAdapter.getPage() + 1))
                    .setRequestCode(SEARCH_SUGGEST_RESULT_ADD_MORE).setMethod(
                    FProtocol.HttpMethod.GET).setPostParameters(
                    conditions).build().execute();
        } else {
            HashMap<String, String> conditions = new HashMap<String, String>(1);
            conditions.put("track", "SEARCH_SUGGEST_RESULT");
            getNewTaskBuilder()
                    .setPath(
                            String.format(
                                    Constants.LeUrls.URL_GET_SEARCH_RESULT,
                                    mSearchKey, 1))
                    .setRequestCode(SEARCH_SUGGEST_RESULT)
                    .setMethod(FProtocol.HttpMethod.GET)
                    .setPostParameters(conditions).build().execute();
        }
    }

    @Override
    public void success(int requestCode, String resultObj) {
        super.success(requestCode, resultObj);
        if (isFinished())
            return;
        closeProgressDialog();
        switch (requestCode) {
            case SEARCH_SUGGEST_RESULT:
                mSearchNewsList.onRefreshComplete();
                // strip the control marker sequences before parsing
                SearchResultEntity searchResultEntity = Dao.getSearchResult(resultObj.replace("\\u0001", "").replace("\\u0002", ""));
                if (searchResultEntity != null) {
                    if(searchResultEntity.getCount() == 0){
                        noLayout.setVisibility(View.VISIBLE);
                    } else {
                        List<NewsItem> getNewList = searchResultEntity.getNews();
                        if (getNewList != null && getNewList.size() > 0) {
                            recommendNewsAdapter = new RecommendNewsAdapter(getActivity(), getNewList);
                            recommendNewsAdapter.setSearchIndicator(getArguments().getString(SEARCH_RESULT_KEY));
                            if (inflateLayout != null) {
                                mSearchNewsList.getRefreshableView().removeHeaderView(inflateLayout);
                            }
                            mSearchNewsList.getRefreshableView().addHeaderView(getHeaderView(searchResultEntity));
                            mSearchNewsList.setAdapter(recommendNewsAdapter);
                            mSearchNewsList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            Utils.setListViewHeightBasedOnChildren(mSearchNewsList.getRefreshableView());
                        } else {
                            ViewGroup rootLayout = (ViewGroup) rootView.findViewById(R.id.search_result_list_content);
                            if (inflateLayout != null) {
                                rootLayout.removeView(inflateLayout);
                            }
                            rootLayout.addView(getHeaderView(searchResultEntity));
                        }
                    }
                }
                break;
            case SEARCH_SUGGEST_RESULT_ADD_MORE:
                mSearchNewsList.onRefreshComplete();
                SearchResultEntity previous = Dao.getSearchResult(resultObj);
                if (previous != null) {
                    if (recommendNewsAdapter != null) {
                        recommendNewsAdapter.addDatas(previous.getNews());
                    }
                    if (previous.getNews() == null || previous.getNews().size() == 0) {
                        mSearchNewsList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    Utils.setListViewHeightBasedOnChildren(mSearchNewsList.getRefreshableView());
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode,
                        FProtocol.NetDataProtocol.ResponseStatus status,
                        String message) {
        super.mistake(requestCode, status, message);
        if (isFinished())
            return;
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
        closeProgressDialog();
        mSearchNewsList.onRefreshComplete();
    }

    /**
     * 赛中赛后场建议结果adapter
     */
    class RaceAdapter extends BaseAdapterNew<MatchDetailEntity> {
        final int matchIconSize = (int) getContext().getResources().getDimension(R.dimen.letv_dimens_24);
        public RaceAdapter(Context context, List<MatchDetailEntity> datas) {
            super(context, datas);
        }

        @Override
        protected int getResourceId(int position) {
            return getItem(position).isVs() ? R.layout.race_vs_list_horizontal_item : R.layout.race_list_horizontal_item;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).isVs() ? 0 : 1;
        }

        @Override
        protected void setViewData(View view, int position) {
            final MatchDetailEntity entity = getItem(position);
            if (entity != null && entity.isVs()) {
                TextView home_name = ViewHolder.get(view, R.id.home_name);
                TextView away_name = ViewHolder.get(view, R.id.away_name);
                SimpleDraweeView img_home = ViewHolder.get(view, R.id.img_home);
                SimpleDraweeView img_away = ViewHolder.get(view, R.id.img_away);
                List<MatchDetailEntity.CompetitorsEntity> competitorsEntityList = entity.getCompetitors();
                String home_score = "";
                String away_score = "";
                for(int i=0;i<competitorsEntityList.size();i++){
                    MatchDetailEntity.CompetitorsEntity competitor = competitorsEntityList.get(i);
                    if(i == 0){
                        home_name.setText(competitor.getName());
                        img_home.setImageURI(Uri.parse(ImageSpec.crop(competitor.getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).
                                create().getImageUrl()));
                        home_score = competitor.getScore();
                    } else {
                        away_name.setText(competitor.getName());
                        img_away.setImageURI(Uri.parse(ImageSpec.crop(competitor.getLogo()).aspectRatio("11").size(new ImageSpec.Size(matchIconSize, matchIconSize)).
                                create().getImageUrl()));
                        away_score = competitor.getScore();
                    }
                }

                TextView match_time = ViewHolder.get(view, R.id.match_time);
                match_time.setText(DateUtil.formatTime(getActivity(), entity.getStartTime()));

                View score_container = ViewHolder.get(view, R.id.match_score_container);
                TextView home_score_view = ViewHolder.get(view, R.id.home_score);
                TextView away_score_view = ViewHolder.get(view, R.id.away_score);
                TextView img_match_score_vs = ViewHolder.get(view, R.id.img_match_score_vs);
                switch (entity.getMatchStatus()) {
                    case 0:

                        img_match_score_vs.setVisibility(View.VISIBLE);
                        score_container.setVisibility(View.GONE);
                        home_score_view.setText("");
                        away_score_view.setText("");
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(home_score) && !TextUtils.isEmpty(away_score)) {
                            if (Setting.isScoreOpen) {
                                img_match_score_vs.setVisibility(View.GONE);
                                home_score_view.setText(home_score);
                                away_score_view.setText(away_score);
                                score_container.setVisibility(View.VISIBLE);
                            } else {
                                img_match_score_vs.setVisibility(View.VISIBLE);
                                score_container.setVisibility(View.GONE);
                                home_score_view.setText("");
                                away_score_view.setText("");
                            }
                        } else {
                            img_match_score_vs.setVisibility(View.VISIBLE);
                            score_container.setVisibility(View.GONE);
                            home_score_view.setText("");
                            away_score_view.setText("");
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(home_score) && !TextUtils.isEmpty(away_score)) {
                            if (Setting.isScoreOpen) {
                                img_match_score_vs.setVisibility(View.GONE);
                                home_score_view.setText(home_score);
                                away_score_view.setText(away_score);
                                score_container.setVisibility(View.VISIBLE);
                            } else {
                                img_match_score_vs.setVisibility(View.VISIBLE);
                                score_container.setVisibility(View.GONE);
                                home_score_view.setText("");
                                away_score_view.setText("");
                            }
                        } else {
                            img_match_score_vs.setVisibility(View.VISIBLE);
                            score_container.setVisibility(View.GONE);
                            home_score_view.setText("");
                            away_score_view.setText("");
                        }
                        break;
                }
            } else {
                SimpleDraweeView image = ViewHolder.get(view, R.id.img_focus);
                image.setAspectRatio(1.78f);
                try {
                    image.setImageURI(Uri.parse(entity.getImageUrl().getImage960540()));
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                TextView txt_rase_name = ViewHolder.get(view, R.id.txt_rase_name);
                txt_rase_name.setText(entity.getName());

                TextView time_view = ViewHolder.get(view, R.id.match_time);
                time_view.setText(DateUtil.formatTime(getActivity(),entity.getStartTime()));

                ImageView member_label = ViewHolder.get(view, R.id.member_label);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RaceDetailActivity.class);
                    intent.putExtra("key_EpisodeId", entity.getEpisodeId());
                    intent.putExtra("pageid", "search");
                    startActivity(intent);

                }
            });
        }

        private void analyticsData(String rankId, MatchDetailEntity entity) {
            String type = "";
            String liveid = "";
            String vedioid = "";
            String matchid = "";
            if (entity != null) {
                matchid = entity.getEpisodeId();
                if (entity.getStatus() == MatchDetailEntity.MatchDetailStatus.UNSTARTED) {
                    type = RssService.getInstance().mSubscribedMatchIds.contains(
                            entity.getEpisodeId()) ? "appointed" : "appoint";
                } else if (entity.getStatus() == MatchDetailEntity.MatchDetailStatus.PLAYING) {
                    List<MatchDetailEntity.LivesEntity> list = entity.getLives();
                    if (list != null && list.size() > 0) {
                        liveid = list.get(0).getLiveId();
                        type = "live";
                    } else {
                        type = "racing";
                    }
                } else if (entity.getStatus() == MatchDetailEntity.MatchDetailStatus.FINISHED) {
                    if (entity.getIsHighlights() == 1) {
                        type = "jijin";
                        if (!TextUtils.isEmpty(entity.getHighlightsId())) {
                            vedioid = entity.getHighlightsId();
                        }
                    } else if (entity.getIsRecorded() == 1) {
                        type = "replay";
                        if (!TextUtils.isEmpty(entity.getRecordedId())) {
                            vedioid = entity.getRecordedId();
                        }
                    } else {
                        type = "end";
                        vedioid = "unknow ";
                    }

                }
                HashMap<String, String> params = new HashMap<>();
                params.put("prod", "bbs");
                params.put("matchid", matchid);
                params.put(Key.VedioId.name(), vedioid);
                params.put("liveid", liveid);
                params.put("rankid", rankId);
                params.put(Key.Type.name(), type);
                params.put("pageid", "pageMySub");
                ORAnalyticUtil.SubmitEvent("app.see_match", params);
            }
        }


    }


    class RecommendNewsAdapter extends BaseAdapterNew<NewsItem> {
        private String searchIndicator;

        public void setSearchIndicator(String searchIndicator) {
            this.searchIndicator = searchIndicator;
        }

        public RecommendNewsAdapter(Context context, List<NewsItem> datas) {
            super(context, datas);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.search_recommend_news_list_item;
        }

        @Override
        protected void setViewData(View convertView, final int position) {
            final NewsItem relatedItem = getItem(position);
            TextView txt_title = ViewHolder.get(convertView, R.id.txt_title);
            View layout_news_item = ViewHolder.get(convertView, R.id.search_layout_news_item);
            SimpleDraweeView img_news = ViewHolder.get(convertView, R.id.img_news);
            TextView txt_time = ViewHolder.get(convertView, R.id.txt_time);
            ImageView news_img_video = ViewHolder.get(convertView, R.id.news_img_video);
            TextView news_tag = ViewHolder.get(convertView, R.id.news_tag);
            if(TextUtils.isEmpty(relatedItem.tagKey)){
                news_tag.setVisibility(View.GONE);
            } else {
                news_tag.setVisibility(View.VISIBLE);
                news_tag.setText(relatedItem.tagKey);
            }
            String button = "<font  color=\"red\">" + searchIndicator + "</font>";
            //搜索结果title字体变红.
            txt_title.setText(Html.fromHtml(relatedItem.getName().contains(searchIndicator) ?
                    relatedItem.getName().replace(searchIndicator, button) : relatedItem.getName()));
            img_news.setImageURI(Uri.parse(relatedItem.getImageUrl().get("960*540")));
            String dateStr = relatedItem.getCreateTime();
            if (txt_time != null) {
                txt_time.setText(Utils.showNewsTime(getContext(), dateStr, "MM-dd HH:mm"));
            }
            switch (relatedItem.getNewsType()) {
                case 0:
                case 2:
                    if (news_img_video != null) {
                        news_img_video.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (news_img_video != null) {
                        news_img_video.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            layout_news_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsContentActivity.class);
                    intent.putExtra("type", relatedItem.getNewsType());
                    intent.putExtra("news_item", relatedItem.fromRelatedToCard());
                    intent.putExtra("pageid", "search");
                    intent.putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE);
                    startActivity(intent);
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("pageid", "search");
                    params.put("newstype", "video");
                    params.put("newid", relatedItem.getId() + "");
                    ORAnalyticUtil.SubmitEvent(EventType.Click.name(), params);
                }
            });
        }
    }

}
