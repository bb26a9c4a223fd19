/*
 * Callbacks that AlbumPresenter drives: getActivity supplies the request context, onSuccess or
 * onMistake runs for every answer, and the update methods receive each request's parsed data.
 */
package com.ralreren.glivesports.discover.presenter;

import android.app.Activity;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.discover.entity.AlbumEpisodes;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;

public interface IAlbumView  {
    void updateVideos(AlbumEpisodes.AlbumVideosSummary albumDetailVideos);

    void updateEpisodes(AlbumEpisodes albumEpisodes);

    void onSuccess();

    void onMistake(FProtocol.NetDataProtocol.ResponseStatus status);

    void updateAlbumDetail(AlbumListSummary.AlbumCardItem albumDetail);

    void updateEpisodesAndInitVideo(AlbumEpisodes albumEpisodes);

    Activity getActivity();
}
