package com.ralreren.glivesports.discover.entity;

import java.io.Serializable;

/**
 * What VideoContentActivity needs to open a topic: its id, the video to start at and its name.
 */
public class TopicMeta implements Serializable {

    public long id;
    public int playPosition;
    public String topicName;

    public TopicMeta(long id, int playPosition, String topicName) {
        this.id = id;
        this.playPosition = playPosition;
        this.topicName = topicName;
    }
}
