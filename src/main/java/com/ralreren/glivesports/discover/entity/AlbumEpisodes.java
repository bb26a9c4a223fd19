package com.ralreren.glivesports.discover.entity;

import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.glivesports.entity.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of an album's episodes.
 */
public class AlbumEpisodes implements Serializable {

    public List<Episode> episodes;
    public int page;

    /**
     * An episode of an album; images are keyed by size ("400*300", "960*540").
     */
    public static class Episode implements Serializable {
        public long id;
        public long aid;
        public String commentId;
        public String name;
        public String startTime;
        public long duration;
        public Map<String, String> images;
        public List<Tag> tags;
    }

    /**
     * One video of an episode; imageUrl is keyed by size.
     */
    public static class AlbumVideo implements Serializable {
        public long id;
        public long vid;
        public String name;
        public String desc;
        public String createTime;
        public long duration;
        public Map<String, String> imageUrl;
    }

    /**
     * One page of an episode's videos.
     */
    public static class AlbumVideosSummary implements Serializable {
        public List<AlbumVideo> entries;
        public int page;

        /**
         * The videos as the player's play list, in order.
         */
        public List<AlbumsItem> toPlayerAlbums() {
            List<AlbumsItem> albums = new ArrayList<>();
            if (entries == null) {
                return albums;
            }
            for (int i = 0; i < entries.size(); i++) {
                AlbumVideo video = entries.get(i);
                albums.add(new AlbumsItem(video.vid + "", video.name, video.duration, i));
            }
            return albums;
        }
    }
}
