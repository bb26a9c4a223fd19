package com.ralreren.glivesports.discover.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of albums.
 */
public class AlbumListSummary implements Serializable {

    public List<AlbumCardItem> entries;
    public int page;

    /**
     * An album with its latest episode.
     */
    public static class AlbumCardItem implements Serializable {
        public long id;
        public String name;
        public AlbumEpisodes.Episode latestEpisodeVo;
    }
}
