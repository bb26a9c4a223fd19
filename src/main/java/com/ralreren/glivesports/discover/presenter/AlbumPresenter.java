/*
 * Loads an album's detail, its video list and its episode list with GET requests and hands the
 * parsed results to an IAlbumView. Each request carries an integer tag, and the shared callbacks
 * success and mistake use that tag to choose which Dao parser and which view method handle the
 * answer. The album id is fixed at construction, while the video list is fetched by an id the
 * caller supplies separately.
 */
package com.ralreren.glivesports.discover.presenter;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;

public class AlbumPresenter extends BasePresenter implements BasePresenter.NetRequestCallback {
    private final IAlbumView iAlbumView;

    private final long mAlbumId;
    /**
     * Tags that tell the responses apart in success, so their values must stay distinct. The two
     * episode tags let the same URL lead to different view updates.
     */
    private static final int REQUEST_GET_ALBUM_VIDEOS = 1;
    private static final int REQUEST_GET_ALBUM_EPISODES = 2;
    private static final int REQUEST_GET_ALBUM_EPISODES_ONLY_ID = 3;
    private static final int REQUEST_GET_ALBUM_DETAIL = 4;


    public AlbumPresenter(IAlbumView iAlbumView, long albumId) {
        this.iAlbumView = iAlbumView;
        this.mAlbumId = albumId;
    }

    public void refreshAlbumTitle() {
        requestByGet(iAlbumView.getActivity(), this, String.format(
                        Constants.LeUrls.URL_GET_RASE_DETAIL,
                        mAlbumId),
                REQUEST_GET_ALBUM_DETAIL);
    }

    @Override
    public void success(int tag, String result) {
        // The view is told of success before the result is checked, so an empty body still reaches
        // onSuccess but triggers no update.
        iAlbumView.onSuccess();
        if (!StringUtil.isEmpty(result)) {
            switch (tag) {
                case REQUEST_GET_ALBUM_DETAIL:
                    updateAlbumDetail(result);
                    break;
                case REQUEST_GET_ALBUM_VIDEOS:
                    AlbumEpisodes.AlbumVideosSummary albumDetailVideos = Dao.
                            getAlbumVideos(result);
                    iAlbumView.updateVideos(albumDetailVideos);
                    break;
                // These braces scope this albumEpisodes so that the next case can declare a
                // variable with the same name.
                case REQUEST_GET_ALBUM_EPISODES: {
                    AlbumEpisodes albumEpisodes = Dao.getAlbumEpisodes(result);
                    iAlbumView.updateEpisodes(albumEpisodes);
                    break;
                }
                case REQUEST_GET_ALBUM_EPISODES_ONLY_ID:
                    AlbumEpisodes albumEpisodes = Dao.getAlbumEpisodes(result);
                    iAlbumView.updateEpisodesAndInitVideo(albumEpisodes);
                    break;
            }
        }
    }

    @Override
    public void mistake(int tag, FProtocol.NetDataProtocol.ResponseStatus status, String errorMsg) {
        // Only the status reaches the view; the tag and errorMsg are dropped, so the view cannot
        // tell which request failed.
        iAlbumView.onMistake(status);
    }

    private void updateAlbumDetail(String result) {
        AlbumListSummary.AlbumCardItem albumDetail = Dao.getAlbumDetail(result);
        iAlbumView.updateAlbumDetail(albumDetail);
    }

    /**
     * Sends two separate requests, and success handles each answer by its own tag; vid feeds only
     * the video request, while the episodes always use mAlbumId.
     */
    public void requestAlbum(boolean onlyId, long vid) {
        requestAlbumVideos(vid);
        requestEpisodes(mAlbumId, onlyId);
    }

    public void requestAlbumVideos(long tvideoPid) {
        requestByGet(iAlbumView.getActivity(), this, String.format(
                        Constants.LeUrls.URL_GET_VIDEOS_BY_ID,
                        tvideoPid + "", "1", "20"),
                REQUEST_GET_ALBUM_VIDEOS,
                "REQUEST_GET_ALBUM_VIDEOS");
    }

    public void requestEpisodes(long albumId, boolean onlyId) {
        // onlyId picks only the tag and never the URL: true routes the answer to
        // updateEpisodesAndInitVideo, false to updateEpisodes.
        requestByGet(iAlbumView.getActivity(), this, String.format(
                        Constants.LeUrls.URL_GET_PREVIOUS_ALBUM_EPISODES,
                        albumId + "", "1", "20"),
                onlyId ? REQUEST_GET_ALBUM_EPISODES_ONLY_ID : REQUEST_GET_ALBUM_EPISODES,
                onlyId ? "REQUEST_GET_ALBUM_EPISODES_ONLY_ID" : "REQUEST_GET_ALBUM_EPISODES");
    }

}
