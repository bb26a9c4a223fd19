/*
 * A lighter menu entry that Gson maps from the same JSON keys ChannelModel uses for resourceId,
 * name, subItems, h5Url and resourceType. It adds favourite, server index and parent fields that
 * are set through setters. getPrimaryKey, equals and hashCode follow the same rules as in
 * ChannelModel. A MenuEntity and a ChannelModel never compare equal to each other here, because
 * each equals checks instanceof its own class.
 */
package com.ralreren.glivesports.version3.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.List;

public class MenuEntity extends BaseEntity {

    @SerializedName("resourceId")
    private String resourceId;
    @SerializedName("name")
    private String name;
    @SerializedName("subItems")
    private List<MenuEntity> children;
    @SerializedName("h5Url")
    private String h5Url = "";
    @SerializedName("resourceType")
    private String resourceType;
    private boolean isFavourite;
    /**
     * Separate from any JSON index. It keeps its initializer value until setServerIndex is called.
     */
    private int serverIndex = 99999999;//服务器传过来的index
    private String parentId;
    private String parentName;

    public int getServerIndex() {
        return serverIndex;
    }

    public void setServerIndex(int serverIndex) {
        this.serverIndex = serverIndex;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<MenuEntity> children) {
        this.children = children;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public List<MenuEntity> getChildren() {
        return children;
    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Concatenates the fields with no separator, so resourceId "5", resourceType "2" and h5Url ""
     * give "52", and null fields appear as "null".
     */
    public String getPrimaryKey() {
        return resourceId + resourceType + h5Url;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MenuEntity)) {
            return false;
        }
        // A match needs this entry's resourceId and name to be non-null and equal to the other's.
        // Otherwise the result comes from BaseEntity's equals.
        if (resourceId != null && resourceId.equals(((MenuEntity) o).resourceId)
                && name != null && name.equals(((MenuEntity) o).name)) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: entries matched by resourceId and name hash to 31 *
        // resourceId.hashCode() + name.hashCode(), and any null falls back to BaseEntity's hash.
        if (resourceId != null && name != null) {
            return 31 * resourceId.hashCode() + name.hashCode();
        }
        return super.hashCode();
    }
}
