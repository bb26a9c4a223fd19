/*
 * Side panel shown inside VideoContentActivity that lists videos in one of three modes chosen by
 * the LIST_TYPE argument: an album's videos, a topic's videos, or an album's other episodes. The
 * first rows come from data the host activity already holds. Pulling up from the end requests the
 * next page, and success merges the result into the host's lists, the adapter and the host's
 * playlist. A topic with a comment id also gets a CommentsListFragment below the list, and the
 * cover view's bottom margin makes room for it. Tapping a row in the other-episodes mode restarts
 * the host on that episode.
 */
package com.ralreren.glivesports.discover.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.utils.NetRequestExpToast;
import com.ralreren.glivesports.comments.ui.CommentsListFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.adapter.VideoListAdapter;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.TopicItem;
import com.ralreren.glivesports.widget.footloadinglistview.FootLoadingListView;
import com.ralreren.glivesports.widget.footloadinglistview.PullToRefreshBase;

import java.util.HashMap;

public class VideoListFragment extends BaseFragment {

    /**
     * Argument key holding ALBUM_DETAIL, TOPIC_DETAIL or ALBUM_OTHER_EPISODES; any other value
     * leaves the list without an adapter.
     */
    public static final String LIST_TYPE = "key";
    public static final int ALBUM_DETAIL = 1;
    public static final int TOPIC_DETAIL = 2;
    public static final int ALBUM_OTHER_EPISODES = 3;
    /**
     * Codes for the three append requests; they reuse the numbers of the public mode constants but
     * are only compared with each other in success.
     */
    private static final int REQUEST_GET_HOMEMADE_EPISODES_MORE = 1;
    private static final int REQUEST_GET_HOMEMADE_VIDEOS_MORE = 2;
    private static final int REQUEST_GET_TOPIC_VIDEOS_MORE = 3;
    private FootLoadingListView mListView;
    private VideoListAdapter mAdapter;
    private VideoContentActivity mActivity;
    private View cover;
    /**
     * Page of the last appended response; it starts at 1 whatever the host has already loaded, so
     * the first pull-up always asks for page 2.
     */
    private int mPage = 1;
    private static final String FRAGMENT_KEY_COMMENTS_FOR_LIST = "comments";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.video_list_fragment, null);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            // Removes only this fragment and leaves the host activity running; the same view also
            // shows the panel title, as set in setFragmentTitle.
            getView().findViewById(R.id.video_list_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().beginTransaction().remove(VideoListFragment.this).commitAllowingStateLoss();
                }
            });
        }

        // The host must be a VideoContentActivity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (VideoContentActivity) getActivity();
        // A missing LIST_TYPE entry reads as 0, which matches none of the three modes.
        final int type = getArguments().getInt(LIST_TYPE);
        final TopicItem topicItem;
        if (mActivity != null) {
            mListView = (FootLoadingListView) getView().findViewById(R.id.video_list);
            cover = getView().findViewById(R.id.cover);
            // A blank header is added before any adapter is set; older ListView versions accept
            // header views only before setAdapter.
            mListView.getRefreshableView().addHeaderView(new View(getActivity()));

            if (type == ALBUM_DETAIL) {
                setFragmentTitle(getActivity().getString(R.string.episodes));
                AlbumEpisodes.AlbumVideosSummary summary = mActivity.getAlbumDetailVideos();
                // This mode needs at least one video; otherwise no adapter, comment bar or pull-up
                // handler is set up.
                if (summary != null && summary.entries != null && summary.entries.size() > 0) {
                    mAdapter = new VideoListAdapter(getActivity(), summary.entries, mActivity.getPlayPosition());
                    mListView.setAdapter(mAdapter);
                    // Album videos carry no comment id, so this call only clears the cover's
                    // bottom margin.
                    loadCommentBar("");
                    mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            HashMap<String, String> params = new HashMap<>(1);
                            params.put("track", "REQUEST_GET_HOMEMADE_VIDEOS_MORE");
                            // The current episode's aid is turned into text for the URL, followed
                            // by page mPage + 1 and a size of 20.
                            getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_VIDEOS_BY_ID, "" + mActivity.getCurrentEpisode().aid, mPage + 1, 20))
                                    .setRequestCode(REQUEST_GET_HOMEMADE_VIDEOS_MORE)
                                    .setMethod(FProtocol.HttpMethod.GET)
                                    .setPostParameters(params)
                                    .build()
                                    .execute();
                        }
                    });
                }
            } else if (type == TOPIC_DETAIL) {
                setFragmentTitle(getActivity().getString(R.string.episodes));
                topicItem = mActivity.getTopicItem();
                // The comment bar follows the topic's comment id even when the topic has no
                // videos, as long as a topic exists.
                loadCommentBar(topicItem != null ? topicItem.commentId : "");
                if (topicItem != null && topicItem.videos != null && topicItem.videos.size() > 0) {
                    mAdapter = new VideoListAdapter(getActivity(), topicItem.videos, mActivity.getPlayPosition());
                    mListView.setAdapter(mAdapter);
                    mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            HashMap<String, String> params = new HashMap<>(1);
                            params.put("track", "REQUEST_GET_TOPIC_VIDEOS_MORE");
                            // topicItem is captured as final, and this listener is attached only
                            // after the null check above, so it always refers to an existing
                            // topic.
                            getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_TOPIC_VIDEOS, topicItem.id, mPage + 1, 20))
                                    .setRequestCode(REQUEST_GET_TOPIC_VIDEOS_MORE)
                                    .setMethod(FProtocol.HttpMethod.GET)
                                    .setPostParameters(params)
                                    .build()
                                    .execute();
                        }
                    });
                }
            } else if (type == ALBUM_OTHER_EPISODES) {
                setFragmentTitle(getActivity().getString(R.string.past_albums));
                final AlbumEpisodes albumEpisodes = mActivity.getAlbumEpisodes();
                if (albumEpisodes != null && albumEpisodes.episodes != null && albumEpisodes.episodes.size() > 0) {
                    // No play position is passed here; the highlighted row is chosen below by
                    // matching episode ids.
                    mAdapter = new VideoListAdapter(getActivity(), albumEpisodes.episodes);
                    mListView.setAdapter(mAdapter);
                    loadCommentBar("");
                    bindEpisodeClick();
                    mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            HashMap<String, String> params = new HashMap<>(1);
                            params.put("track", "REQUEST_GET_HOMEMADE_EPISODES_MORE");
                            getNewTaskBuilder().setPath(String.format(Constants.LeUrls.URL_GET_PREVIOUS_ALBUM_EPISODES, "" + mActivity.getCurrentEpisode().aid, mPage + 1, 20))
                                    .setRequestCode(REQUEST_GET_HOMEMADE_EPISODES_MORE)
                                    .setMethod(FProtocol.HttpMethod.GET)
                                    .setPostParameters(params)
                                    .build()
                                    .execute();
                        }
                    });

                    // Highlights the episode now playing. If nothing matches, or there is no
                    // current episode, row 0 is used; for ids [7, 9, 12] with current id 9 the
                    // position is 1. Any exception is only logged.
                    try {
                        AlbumEpisodes.Episode currentEpisode = mActivity.getCurrentEpisode();
                        int position = 0;
                        if (currentEpisode != null) {
                            for (int i = 0; i < albumEpisodes.episodes.size(); i++) {
                                if (albumEpisodes.episodes.get(i).id == currentEpisode.id) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                        mAdapter.select(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Every mode allows pulling only from the end, which matches the empty pull-down
            // handlers above.
            mListView.setPullToRefreshOverScrollEnabled(false);
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

    }

    /**
     * A tap opens a new VideoContentActivity in album-card mode and finishes the current one. If
     * the host has an album card item, the card and the chosen episode object are passed;
     * otherwise only the album id and episode id. The episode list is read at tap time, so
     * appended episodes can be chosen.
     */
    private void bindEpisodeClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the empty header view
                AlbumEpisodes.Episode episode = mActivity.getAlbumEpisodes().episodes.get(position - 1);
                if (mActivity.getAlbumCardItem() != null) {
                    startActivity(new Intent().setClass(mActivity, VideoContentActivity.class).putExtra("type", VideoContentActivity.TYPE_ALBUM_CARD).putExtra("album_item", mActivity.getAlbumCardItem()).putExtra("album_episode", episode));
                } else {
                    startActivity(new Intent().setClass(mActivity, VideoContentActivity.class).putExtra("type", VideoContentActivity.TYPE_ALBUM_CARD).putExtra("album_id", episode.aid).putExtra("episode_id", episode.id));
                }
                mActivity.finish();
            }
        });
    }

    @Override
    public void success(int requestCode, String response) {
        // The indicator is stopped first; an empty body then returns without calling the base
        // success.
        mListView.onRefreshComplete();
        if (StringUtil.isEmpty(response)) return;
        super.success(requestCode, response);
        AlbumEpisodes.AlbumVideosSummary summary;
        AlbumEpisodes albumEpisodes;
        TopicItem.TopicVideosSummary topicSummary;

        switch (requestCode) {
            case REQUEST_GET_HOMEMADE_EPISODES_MORE:
                albumEpisodes = Dao.getAlbumEpisodes(response);
                // A null result leaves everything unchanged; an empty episode list switches
                // pulling off so no further pages are requested.
                boolean isEpisodesValid = albumEpisodes != null && albumEpisodes.episodes != null;
                if (isEpisodesValid) {
                    if (albumEpisodes.episodes.size() == 0) {
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        return;
                    }

                    mPage = albumEpisodes.page;
                    // New episodes go into the host's AlbumEpisodes list, the same list the click
                    // handler reads. The adapter is then notified and the host's page value
                    // synced.
                    mActivity.getAlbumEpisodes().episodes.addAll(albumEpisodes.episodes);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    mActivity.getAlbumEpisodes().page = albumEpisodes.page;
                    bindEpisodeClick();
                }
                break;

            case REQUEST_GET_HOMEMADE_VIDEOS_MORE:
                summary = Dao.getAlbumVideos(response);
                if (summary == null || summary.entries == null) return;
                if (summary.entries.size() == 0) {
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    return;
                }
                mPage = summary.page;
                // Videos are appended to the host's album summary, then converted with
                // toPlayerAlbums and added to the host's playlist.
                mActivity.getAlbumDetailVideos().entries.addAll(summary.entries);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mActivity.getAlbumDetailVideos().page = summary.page;
                mActivity.addPlayList(summary.toPlayerAlbums());
                break;

            case REQUEST_GET_TOPIC_VIDEOS_MORE:
                topicSummary = Dao.getTopicVideos(response);
                if (topicSummary == null || topicSummary.entries == null) return;
                if (topicSummary.entries.size() == 0) {
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    return;
                }
                mPage = topicSummary.page;
                // Topic videos are added through the adapter's addAll rather than into the host's
                // topic item, then extend the host's playlist the same way.
                mAdapter.addAll(topicSummary.entries);
                mActivity.addPlayList(topicSummary.toPlayerAlbums());
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorInfo) {
        super.mistake(requestCode, status, errorInfo);
        NetRequestExpToast.shortShowNetRequestExp(getActivity(), status);
        mListView.setOnRefreshComplete();
    }

    /**
     * Writes the title into the back view, which must be a TextView; a failed lookup or cast is
     * caught and only logged.
     */
    private void setFragmentTitle(String title) {
        try {
            View vFragmentTitle = getView();
            if (vFragmentTitle != null) {
                TextView title1 = (TextView) vFragmentTitle.findViewById(R.id.video_list_back);
                title1.setText(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the host highlight a row; ignored before an adapter exists or for a negative index.
     */
    public void select(int index) {
        if (mAdapter != null && index >= 0) {
            mAdapter.select(index);
        }
    }

    /**
     * With a null or empty id, the cover's bottom margin is set to zero and no comment fragment is
     * added. Otherwise the margin becomes the comment bar height, and a CommentsListFragment is
     * placed in video_list_constainer with the comment id, both flags true, and the topic id when
     * the host has a topic.
     */
    private void loadCommentBar(String commdentId) {
        // The cover's parent must be a FrameLayout; with other parents this cast throws.
        FrameLayout.LayoutParams coverLayoutParams = (FrameLayout.LayoutParams) cover.getLayoutParams();

        if (TextUtils.isEmpty(commdentId)) {
            coverLayoutParams.bottomMargin = 0;
        } else {
            coverLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.commet_bar_height);
            CommentsListFragment commentsListFragment = new CommentsListFragment();
            Bundle args = new Bundle();
            args.putString("extra_comment_id", "" + commdentId);
            args.putBoolean("extra_has_commment_count", true);
            args.putBoolean("extra_hide_commment", true);
            if (mActivity != null && mActivity.getTopicItem() != null) {
                args.putString("extra_resource_id", "" + mActivity.getTopicItem().id);
            }
            commentsListFragment.setArguments(args);
            // replace swaps out any comment fragment already in the container.
            // commitAllowingStateLoss lets the change run after state saving, at the risk that it
            // is not restored.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.video_list_constainer, commentsListFragment, FRAGMENT_KEY_COMMENTS_FOR_LIST).commitAllowingStateLoss();
        }
    }
}
