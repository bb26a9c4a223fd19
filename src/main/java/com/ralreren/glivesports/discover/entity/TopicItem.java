package com.ralreren.glivesports.discover.entity;

import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.glivesports.entity.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A topic: a titled set of videos.
 */
public class TopicItem implements Serializable {

    public long id;
    public String title;
    public String desc;
    public String commentId;
    public String updateTime;
    public List<TopicVideo> videos;
    public List<Tag> tags;

    /**
     * The topic's videos as the player's play list, in order.
     */
    public List<AlbumsItem> toPlayerAlbums() {
        return toPlayerAlbums(videos);
    }

    static List<AlbumsItem> toPlayerAlbums(List<TopicVideo> videos) {
        List<AlbumsItem> albums = new ArrayList<>();
        if (videos == null) {
            return albums;
        }
        for (int i = 0; i < videos.size(); i++) {
            TopicVideo video = videos.get(i);
            albums.add(new AlbumsItem(video.id + "", video.name, video.duration, i));
        }
        return albums;
    }

    /**
     * A video of a topic; imageUrl is keyed by size ("400*300").
     */
    public static class TopicVideo implements Serializable {
        public long id;
        public String name;
        public long duration;
        public String updateTime;
        public Map<String, String> imageUrl;
    }

    /**
     * One page of a topic's videos.
     */
    public static class TopicVideosSummary implements Serializable {
        public List<TopicVideo> entries;
        public int page;

        public List<AlbumsItem> toPlayerAlbums() {
            return TopicItem.toPlayerAlbums(entries);
        }
    }
}
