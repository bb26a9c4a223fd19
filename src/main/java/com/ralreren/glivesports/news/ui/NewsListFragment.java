/*
 * Shows a news feed tab: a pull-to-refresh list filled by a presenter that calls back into the
 * view methods here, with an auto-cycling headline slider added as a list header. The view is
 * built once per fragment instance and reused. The first load runs only after getTitle has filled
 * mKey, because loadData reads mKey to choose between a full refresh and a plain news refresh.
 * updateNewsList replaces or extends the adapter depending on its tag, and updateNewsItems
 * rebuilds the slider, creating an empty adapter first if none exists. A preference listener,
 * registered in onCreate and removed in onDestroy, adjusts list dividers when the easy
 * notification setting changes.
 */
package com.ralreren.glivesports.news.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.ui.WebViewActivity;
import com.ralreren.glivesports.bigdata.utils.BigDataUtils;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.config.Key;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.discover.entity.TopicMeta;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.news.adapter.NewsListAdapter;
import com.ralreren.glivesports.news.entity.HeadlineSummary;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.news.presenter.INewsListView;
import com.ralreren.glivesports.news.presenter.NewsListPresenter;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.search.SearchActivity;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListFragment extends BaseFragment implements INewsListView {

    @ViewInject(R.id.lv_football_statistics)
    private FootLoadingListView newsListView;
    @ViewInject(R.id.txt_no_recommended_news)
    private View txt_no_recommended_news;
    /**
     * Null until the first list or headline result arrives; replaced by a new instance whenever
     * updateNewsList receives tag 2, 3 or 4.
     */
    private NewsListAdapter mAdapter;
    private NewsListPresenter newsListPresenter;
    /**
     * Filled lazily by getTitle: the raw argument for the hot tab, otherwise the argument with the
     * "extra_competition_id" prefix, so a non-hot key never matches the hot string in loadData.
     */
    private String mKey;
    /**
     * Cached so that recreating the view returns the same hierarchy instead of inflating and
     * loading again.
     */
    private View rootView;
    private View mSearchButtonView;
    /**
     * Null until the first headline result and again after onDestroy; every method that touches it
     * checks for null first.
     */
    private SliderLayout mHeadlineSlider;

    SharedPreferences sp;

    /**
     * Kept in a field because SharedPreferences does not hold a strong reference to registered
     * listeners, so an unreferenced listener could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            //监听是否是易通知的设置
            if ("setting_key_easyNotification".equals(key)) {
                // Reloads the easy notification flag into Setting.isEasyOpen before it is read
                // below.
                Setting.setEasynotificationStatus(getActivity());
                if (Setting.isEasyOpen) {
                    newsListView.getRefreshableView().setDividerHeight(0);
                } else {
                    newsListView.getRefreshableView().setDividerHeight(Utils.dip2px(getActivity(), 0));
                }

                // The setting can change before any data has arrived, so the adapter may still be
                // null here.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void scoreListener() {
        // Registration here pairs with the unregister call in onDestroy, covering the whole
        // fragment lifetime rather than the view's.
        sp = getActivity().getSharedPreferences("settting_sp", Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scoreListener();
        ORAnalyticUtil.SubmitEvent("app.newstab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second call the cached view is reused, so injection, presenter creation, listeners
        // and the first load happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_news_list, null);
            ViewInjectUtils.inject(this, rootView);
            setTitle(Setting.getNewsTitle(getActivity()));
            newsListPresenter = new NewsListPresenter(this);
            // Must run before loadData, which compares mKey directly and would see an empty key
            // otherwise.
            getTitle();
            loadData(false);
            // Pulling down reloads the first page; pulling up asks the presenter for the next
            // page.
            newsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(false);
                    ORAnalyticUtil.SubmitEvent("app.news_pullrefresh");
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadData(true);
                    ORAnalyticUtil.SubmitEvent("app.news_upmore");
                }
            });

            newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Snapping is done only once scrolling has stopped, so it does not fight a
                    // fling in progress.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        View firstView = newsListView.getRefreshableView().getChildAt(0);//获取子view
                        if (firstView != null && newsListView.getRefreshableView().getFirstVisiblePosition() == 1) {
                            // snap to the first list item if less than half of the header is still visible, otherwise back to the header
                            if (firstView.getTop() + firstView.getHeight() < firstView.getHeight() / 2) {
                                // Posted so the selection change runs on a later turn of the
                                // message loop rather than inside the scroll-state callback.
                                newsListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        newsListView.getRefreshableView().requestFocus();
                                        newsListView.getRefreshableView().setSelection(1);
                                    }
                                });
                            } else {
                                newsListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        newsListView.getRefreshableView().requestFocus();
                                        newsListView.getRefreshableView().smoothScrollToPosition(0);
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                }
            });
            mSearchButtonView = inflater.inflate(R.layout.search_button_view_homepage, null);
            mSearchButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
            });
            // Covers the setting already being on when the view is built; later changes go through
            // the preference listener.
            if (Setting.isEasyOpen) {
                newsListView.getRefreshableView().setDividerHeight(0);
            }
        }
        // A reused view may still be attached to its previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * For the hot tab a first-page load calls refreshAll; every other case, including load-more on
     * the hot tab, calls refreshNews with the load-more flag.
     */
    private void loadData(boolean isLoadMore) {
        if (!getActivity().getString(R.string.hot).equalsIgnoreCase(mKey)) {
            newsListPresenter.refreshNews(getTitle(), isLoadMore);
        } else {
            if (isLoadMore) {
                newsListPresenter.refreshNews(getTitle(), true);
            } else {
                newsListPresenter.refreshAll(getTitle());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes slide cycling when the fragment becomes visible again; before the first headline
        // result there is no slider and nothing happens.
        if (mHeadlineSlider != null) {
            mHeadlineSlider.startAutoCycle();
            LogUtil.d("cchen", "onStart " + mHeadlineSlider);
        }
    }

    @Override
    public void onStop() {
        // Stops cycling before the superclass call so the slider does not keep animating while
        // hidden.
        if (mHeadlineSlider != null) {
            mHeadlineSlider.stopAutoCycle();
            LogUtil.d("cchen", "onStop " + mHeadlineSlider);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sp is set in onCreate, so this is null only if onCreate did not complete.
        if (sp != null) {
            sp.unregisterOnSharedPreferenceChangeListener(listener);
        }
        if (mHeadlineSlider != null) {
            // Nulling the slider after clearing it makes later onStart, onStop and toggleCircle
            // calls do nothing.
            mHeadlineSlider.removeAllSliders();
            mHeadlineSlider = null;
            LogUtil.d("cchen", "removeAllSliders " + mHeadlineSlider);
        }
        // Dropped here; any presenter callbacks arriving later still reach this view.
        newsListPresenter = null;
    }

    @Override
    public void updateBanner(HeadlineSummary headlineSummary) {
        //do nothing ...
    }

    @Override
    public void updateNewsList(NewsCardListSummary newsListSummary, int tag) { //tag 是为了区分不同接口调用结果
        // Ends the refresh indicator before the empty check so it also stops when nothing comes
        // back.
        newsListView.onRefreshComplete();
        if (newsListSummary == null || newsListSummary.getNewsCardItems() == null || newsListSummary.getNewsCardItems().size() == 0) {
            newsListView.setCanAddMore(false);
            // An empty load-more result leaves the shown items in place; the empty message appears
            // only when the list has nothing to show.
            if (mAdapter == null || mAdapter.getCount() == 0) {
                txt_no_recommended_news.setVisibility(View.VISIBLE);
            }
            return;
        } else {
            txt_no_recommended_news.setVisibility(View.GONE);
        }
        // Tags 2 to 4 replace the whole list with a new adapter, tags 5 to 7 append to the current
        // one, and any other tag is ignored.
        switch (tag) {
            case 2:
            case 3:
            case 4:
                // No notify is needed because the old adapter is replaced by a new one on the next
                // lines.
                clearListViewData(false);
                mAdapter = new NewsListAdapter(this.getActivity(), newsListSummary);
                mAdapter.setFrom(NewsListAdapter.From.pageNewsTopic);
                newsListView.setAdapter(mAdapter);

                // Positions the list on item 1 so the header at position 0 starts out scrolled
                // off, matching the scroll-snap behaviour.
                newsListView.post(new Runnable() {
                    @Override
                    public void run() {
                        newsListView.getRefreshableView().requestFocusFromTouch();
                        newsListView.getRefreshableView().setSelection(1);
                    }
                });
                break;
            case 5:
            case 6:
            case 7:
                // An append that arrives before any adapter exists is dropped.
                if (mAdapter != null) {
                    mAdapter.addAll(newsListSummary.getNewsCardItems());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitle() {
        // Resolved once; because non-hot keys get a prefix, mKey stays non-empty afterwards and
        // later calls return the cached value. Example: argument "12" on a non-hot tab gives
        // "extra_competition_id12", while the hot string stays as it is.
        if (TextUtils.isEmpty(mKey)) {
            Bundle bundle = getArguments();
            if (null != bundle) {
                mKey = bundle.getString("extra_competition_id", "");
            }

            if (!getActivity().getString(R.string.hot).equalsIgnoreCase(mKey)) {
                mKey = "extra_competition_id" + mKey;
            }
        }
        return mKey;
    }

    @Override
    public void refreshListViewUI() {
        newsListView.onRefreshComplete();
    }

    @Override
    public void updateNewsItems(final List<NewsCardItem> newsItems) {

        // Returns early if view injection has not set the list yet.
        if (newsListView == null) {
            return;
        }
        if (newsItems == null || newsItems.size() == 0) {
            return;
        }
        // Headlines can arrive before the list data, so an empty adapter is installed first so the
        // list has something to show beneath the header.
        if (mAdapter == null) {

            NewsCardListSummary summary = new NewsCardListSummary();
            summary.setNewsItems(new ArrayList<>(0)); //模拟summary
            mAdapter = new NewsListAdapter(this.getActivity(), summary);
            mAdapter.setFrom(NewsListAdapter.From.pageNewsTopic);
            newsListView.setAdapter(mAdapter);

            newsListView.post(new Runnable() {
                @Override
                public void run() {
                    newsListView.getRefreshableView().requestFocusFromTouch();
                    newsListView.getRefreshableView().setSelection(1);
                }
            });
        }

        // The slider is added as a list header only once; later calls reuse it and just swap its
        // slides.
        if (mHeadlineSlider == null) {
            mHeadlineSlider = new SliderLayout(getActivity());
            newsListView.getRefreshableView().addHeaderView(mHeadlineSlider);
        }

        // Old slides are removed first, so each call replaces the set of headlines rather than
        // adding to it.
        mHeadlineSlider.removeAllSliders();
        for (final NewsCardItem item : newsItems) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .description(item.getName())
                    .image(item.get750ThumbnailUrl())
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Content type picks the target screen: 0 news detail, 1 video topic,
                            // 2 one of four news layouts chosen by news type, 3 web page, 4 feed
                            // detail, 5 group; any other type opens nothing.
                            if (item.getContentType() == 0) {
                                startActivity(new Intent(getActivity(), NewsContentActivity.class).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE).putExtra("news_id", item.getId()));
                            } else if (item.getContentType() == 1) {
                                startActivity(new Intent(getActivity(), VideoContentActivity.class).putExtra("pageid", "pageHome").putExtra("type", VideoContentActivity.TYPE_TOPIC).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE).putExtra("topic_meta", new TopicMeta(item.getId(), 0, item.getName())));
                            } else if (item.getContentType() == 2) {
                                // News types 0, 2 and 3 also report a read action with the item
                                // id; type 1 opens the detail screen without reporting, and
                                // unknown types do nothing.
                                switch (item.getNewsType()) {
                                    case 2:
                                        getActivity().startActivity(new Intent().setClass(getActivity(), NewsContentActivity.class).putExtra("type", item.getNewsType()).putExtra("news_item", item).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("newstype", "text");
                                        map.put("newsid", String.valueOf(item.getId()));
                                        BigDataUtils.submitActionData(map);
                                        break;
                                    case 0:
                                        getActivity().startActivity(new Intent().setClass(getActivity(), NewsRichtextActivity.class).putExtra("news_id", item.getId()).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                        HashMap<String, String> pureTextMap = new HashMap<String, String>();
                                        pureTextMap.put("newstype", "richtext");
                                        pureTextMap.put("newsid", String.valueOf(item.getId()));
                                        BigDataUtils.submitActionData(pureTextMap);
                                        break;
                                    case 1:
                                        getActivity().startActivity(new Intent().setClass(getActivity(), NewsContentActivity.class).putExtra("type", item.getNewsType()).putExtra("news_item", item).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                        break;
                                    case 3:
                                        getActivity().startActivity(new Intent().setClass(getActivity(), GalaryActivity.class).putExtra("news_id", item.getId()).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE));
                                        HashMap<String, String> galleryMap = new HashMap<String, String>();
                                        galleryMap.put("newstype", "photos");
                                        galleryMap.put("newsid", String.valueOf(item.getId()));
                                        BigDataUtils.submitActionData(galleryMap);
                                        break;
                                }
                            } else if (item.getContentType() == 3) {
                                getActivity().startActivity(new Intent().setClass(getActivity(), WebViewActivity.class).putExtra("title", item.getName()).putExtra("URL", item.getH5Url()).putExtra("extra_share_url", item.getH5Url()));
                            } else if (item.getContentType() == 4) {
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), FeedDetailActivity.class);
                                intent.putExtra("feedId", item.getFeedId()).putExtras(bundle).putExtra(Key.From.name(), "pageCampsHome");
                                getActivity().startActivity(intent);
                            } else if (item.getContentType() == 5) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), GroupContentActivity.class);
                                intent.putExtra("group_tag", item.getGroupId());
                                getActivity().startActivity(intent);
                            }
                            // Sent after every click, including content or news types that opened
                            // no screen.
                            ORAnalyticUtil.SubmitEvent("app.read_headline_news", "newsid", item.getId() + "");
                        }
                    });
            mHeadlineSlider.addSlider(textSliderView);
        }
        mHeadlineSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mHeadlineSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        int width = DeviceUtil.getWidth(getActivity());
        // Height is 7/15 of the screen width in integer math, e.g. 1080 * 7 / 15 = 504; if the
        // width reads as 0, a fixed 400 pixels is used instead.
        int sliderHeight = width * 7 / 15;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, sliderHeight == 0 ? 400 : sliderHeight);
        mHeadlineSlider.setLayoutParams(params);
    }

    /**
     * The isRefresh flag decides whether the list is told to redraw right away; the only caller
     * here passes false because it installs a new adapter immediately.
     */
    private void clearListViewData(boolean isRefresh) {
        if (mAdapter != null) {
            mAdapter.clear();
            if (isRefresh) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateNewsList(NewsItem.NewsDetailsListSummary cardsItemsSummary) {
        //do nothing ...
    }

    /**
     * Starts or stops slide cycling on request; before the slider exists or after onDestroy, this
     * does nothing.
     */
    public void toggleCircle(boolean start) {
        if (mHeadlineSlider != null) {
            if (start) {
                mHeadlineSlider.startAutoCycle();
            } else {
                mHeadlineSlider.stopAutoCycle();
            }
            LogUtil.d("cchen", "toggleCircle " + start);
        }
    }
}
