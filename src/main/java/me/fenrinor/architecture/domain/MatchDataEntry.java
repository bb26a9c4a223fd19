/*
 * Groups the four lists in the games hall reply, each filled by Gson from its own JSON key with
 * BoardsEntry, MatchEntry, EventEntry or TopicEntry items. A list whose key is missing stays null,
 * not empty, so each one needs a null check before it is iterated.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The games hall's data: its boards, matches, events and topics.
 */
public class MatchDataEntry {
    @SerializedName("boards")
    private List<BoardsEntry> boards;

    @SerializedName("matches")
    private List<MatchEntry> matches;

    @SerializedName("events")
    private List<EventEntry> events;

    /**
     * These TopicEntry items are Parcelable, so one can be handed on as it is.
     */
    @SerializedName("topics")
    private List<TopicEntry> topics;

    public List<BoardsEntry> getBoards() {
        return boards;
    }

    public void setBoards(List<BoardsEntry> boards) {
        this.boards = boards;
    }

    public List<MatchEntry> getMatches() {
        return matches;
    }

    public void setMatches(List<MatchEntry> matches) {
        this.matches = matches;
    }

    public List<EventEntry> getEvents() {
        return events;
    }

    public void setEvents(List<EventEntry> events) {
        this.events = events;
    }

    public List<TopicEntry> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntry> topics) {
        this.topics = topics;
    }
}
