/*
 * Holds a topic's title and image together with its question list, which Gson fills from the
 * "issueEntries" key as IssueEntry objects.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A topic with its questions.
 */
public class TopicDetailEntry {
    @SerializedName("title")
    private String title;

    @SerializedName("img")
    private String img;

    /**
     * The key is camelCase "issueEntries"; a reply without it leaves this list null.
     */
    @SerializedName("issueEntries")
    private List<IssueEntry> issueEntries;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<IssueEntry> getIssueEntries() {
        return issueEntries;
    }

    public void setIssueEntries(List<IssueEntry> issueEntries) {
        this.issueEntries = issueEntries;
    }
}
