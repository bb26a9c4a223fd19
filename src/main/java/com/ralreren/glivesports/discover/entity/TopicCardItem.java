package com.ralreren.glivesports.discover.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A topic as a card in a list, with its first videos.
 */
public class TopicCardItem implements Serializable {

    public long id;
    public String name;
    public List<TopicItem.TopicVideo> videos;

    /**
     * One page of topic cards.
     */
    public static class TopicCardListSummary implements Serializable {
        public List<TopicCardItem> entries;
        public int page;
    }
}
