/*
 * Holds one topic as Gson reads it, and implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the same four fields in the
 * same order (long, String, String, int), because a Parcel is read back by position. Adding a
 * field means adding it at the same position in both.
 */
package me.fenrinor.architecture.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A guessing topic of the games hall; handed to its detail screen in the intent.
 */
public class TopicEntry implements Parcelable {
    @SerializedName("topicId")
    private long topicId;

    @SerializedName("title")
    private String title;

    @SerializedName("img")
    private String img;

    @SerializedName("status")
    private int status;

    /**
     * The no-argument constructor builds a topic by hand or through Gson; the Parcel constructor
     * is protected.
     */
    public TopicEntry() {
    }

    protected TopicEntry(Parcel in) {
        topicId = in.readLong();
        title = in.readString();
        img = in.readString();
        status = in.readInt();
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(topicId);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeInt(status);
    }

    /**
     * Android looks for the static field named CREATOR, so it must stay public static final under
     * that exact name.
     */
    public static final Parcelable.Creator<TopicEntry> CREATOR = new Parcelable.Creator<TopicEntry>() {
        @Override
        public TopicEntry createFromParcel(Parcel source) {
            return new TopicEntry(source);
        }

        @Override
        public TopicEntry[] newArray(int size) {
            return new TopicEntry[size];
        }
    };
}
