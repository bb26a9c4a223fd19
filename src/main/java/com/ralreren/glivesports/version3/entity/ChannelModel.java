/*
 * Holds one channel or menu entry that Gson maps from JSON, with a nested list of the same type
 * under subItems forming a tree. Fields marked with @SerializedName take their values from the
 * payload keys. The remaining fields (favourite flag, indices, parent id and name, tab tags,
 * parent resource id, description) carry no annotation and are set through setters. getTabTags and
 * getPrimaryKey build string keys by concatenating fields. equals and hashCode treat entries with
 * matching non-null resourceId and name as the same entry, and defer to BaseEntity otherwise.
 */
package com.ralreren.glivesports.version3.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ChannelModel extends BaseEntity implements Serializable {

    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("menuRecommendType")
    private String menuRecommendType;
    @SerializedName("h5Url")
    private String h5Url = "";
    @SerializedName("isMatch")
    private String isMatch;
    @SerializedName("forceRecommendOrder")
    private String forceRecommendOrder;
    @SerializedName("order")
    private String order;
    @SerializedName("level")
    private String level;
    @SerializedName("isSuggest")
    private String isSuggest;
    @SerializedName("isHot")
    private String isHot;
    @SerializedName("recommendOrder")
    private String recommendOrder;
    @SerializedName("resourceId")
    private String resourceId;
    @SerializedName("isTopList")
    private String isTopList;
    @SerializedName("isRecommend")
    private String isRecommend;
    @SerializedName("name")
    private String name;
    @SerializedName("resourceType")
    private String resourceType;
    @SerializedName("cid")
    private String cid;
    @SerializedName("isNew")
    private String isNew;
    @SerializedName("index")
    private String index;
    /**
     * Filled from the JSON key subItems, each element again a ChannelModel, so the tree can nest
     * to any depth. It is null until it is set or deserialized, so callers must check it before
     * iterating.
     */
    @SerializedName("subItems")
    private List<ChannelModel> children;
    private boolean isFavourite;
    private int childIndex;//作为小程子tab的下标
    /**
     * serverIndex is an int kept apart from the String index field. It keeps its initializer value
     * until setServerIndex is called.
     */
    private int serverIndex = 99999999;//服务器传过来的index
    private String parentId;
    private String parentName;
    private String tabTags;
    private String parentResourceId;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Rebuilds tabTags from index and name on every call, which overwrites whatever setTabTags
     * stored, so this getter never returns the setter's value. Example: index "2" and name "NBA"
     * give "2NBA", and a null index gives "nullNBA" through Java string concatenation.
     */
    public String getTabTags(){
        tabTags = getIndex()+getName();
        return tabTags;
    }

    public void setTabTags(String tabTags) {
        this.tabTags = tabTags;
    }

    public String getMenuRecommendType() {
        return menuRecommendType;
    }

    public void setMenuRecommendType(String menuRecommendType) {
        this.menuRecommendType = menuRecommendType;
    }

    public String getForceRecommendOrder() {
        return forceRecommendOrder;
    }

    public void setForceRecommendOrder(String forceRecommendOrder) {
        this.forceRecommendOrder = forceRecommendOrder;
    }

    public String getRecommendOrder() {
        return recommendOrder;
    }

    public void setRecommendOrder(String recommendOrder) {
        this.recommendOrder = recommendOrder;
    }

    /**
     * Reads and writes the parentResourceId field.
     */
    public String getParentResourceiId() {
        return parentResourceId;
    }

    public void setParentResourceiId(String parentResourceId) {
        this.parentResourceId = parentResourceId;
    }

    public int getChildIndex() {
        return  childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getServerIndex() {
        return  serverIndex;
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

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setChildren(List<ChannelModel> children) {
        this.children = children;
    }

    public List<ChannelModel> getChildren() {
        return children;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setIsSuggest(String isSuggest) {
        this.isSuggest = isSuggest;
    }

    public String getIsSuggest() {
        return isSuggest;
    }

    public void setIsMatch(String isMatch) {
        this.isMatch = isMatch;
    }

    public String getIsMatch() {
        return isMatch;
    }

    public void setIsTopList(String isTopList) {
        this.isTopList = isTopList;
    }

    public String getIsTopList() {
        return isTopList;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    /**
     * Joins three fields with no separator. For example, resourceId "10", resourceType "1" and
     * h5Url "" give "101", and a null resourceId or resourceType shows up as "null".
     */
    public String getPrimaryKey() {
        return resourceId + resourceType + h5Url;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ChannelModel)) {
            return false;
        }
        // Only this object's resourceId and name are checked for null. When both are non-null and
        // equal the other's values, the entries match whatever their other fields hold, such as
        // isFavourite, serverIndex or children.
        if (resourceId != null && resourceId.equals(((ChannelModel) o).resourceId)
                && name != null && name.equals(((ChannelModel) o).name)) {
            return true;
        }
        // When either field is null or the values differ, the answer comes from BaseEntity's
        // equals.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Mirrors the matching rule in equals, so entries equal by resourceId and name get the
        // same hash: 31 * resourceId.hashCode() + name.hashCode(). The int arithmetic wraps on
        // overflow.
        if (resourceId != null && name != null) {
            return 31 * resourceId.hashCode() + name.hashCode();
        }
        // Entries lacking resourceId or name take BaseEntity's hash, as they take BaseEntity's
        // equals.
        return super.hashCode();
    }
}
