/*
 * Maps a news item to the news_descriptors table with ORMLite, holding its id, title, type,
 * creation time and a map of thumbnail addresses keyed by image size. The map is stored in one
 * column as a serialized object. The two thumbnail getters pick the entry for a fixed small or
 * large size key, returning null when the map or key is missing. Position is not annotated, so it
 * is not stored and holds only what the caller sets.
 */
package com.ralreren.component.sportsservice.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.LinkedHashMap;

@DatabaseTable(tableName = "news_descriptors")
public class NewsDescriptor extends Entity {

    private static final long serialVersionUID = -7423920645416067227L;

    private final static String smallImageSizeKey = "400*300";
    private final static String largeImageSizeKey = "960*540";

    /**
     * id = true without generatedId means the database does not assign it, so the caller must set
     * the id before the row is created.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField(columnName = "title", canBeNull = false)
    private String title;

    @DatabaseField(columnName = "type", dataType = DataType.ENUM_INTEGER, canBeNull = false)
    private NewsType type;

    /**
     * DATE_LONG stores the time as epoch milliseconds in a numeric column.
     */
    @DatabaseField(columnName = "create_time", dataType = DataType.DATE_LONG, canBeNull = false)
    private Date createTime;

    @DatabaseField(columnName = "image_url", dataType = DataType.SERIALIZABLE)
    private LinkedHashMap<String, String> thumbnailUrls; // Linked map in order to keep the insert order.

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NewsType getType() {
        return type;
    }

    public void setType(NewsType type) {
        this.type = type;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSmallThumbnailUrl() {
        if (thumbnailUrls != null && thumbnailUrls.containsKey(smallImageSizeKey))
            return thumbnailUrls.get(smallImageSizeKey);
        else
            return null;
    }

    public String getLargeThumbnailUrl() {
        if (thumbnailUrls != null && thumbnailUrls.containsKey(largeImageSizeKey))
            return thumbnailUrls.get(largeImageSizeKey);
        else
            return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id").append(": ").append(id).append(" title: ").append(title);
        return builder.toString();
    }

}
