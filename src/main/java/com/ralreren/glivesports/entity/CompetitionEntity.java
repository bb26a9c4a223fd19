/*
 * Represents a competition or country entry, with its list of sub-items, as parsed by Gson from
 * resourceId, name and subItems. Both levels also hold local state that no annotation maps: an
 * isFavourite flag and a serverIndex that starts at 99999999 until it is set. The outer entry also
 * carries a public isChecked flag. Each ChildrenEntity adds an image, camp id, order, group type
 * and a viewType that marks header rows apart from content rows. equals treats two entries as
 * equal when both the id and the name match.
 */
package com.ralreren.glivesports.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.List;

/**
 * 赛事/国家
 */
public class CompetitionEntity extends BaseEntity {
    /**
     * Filled from the resourceId key; also the first value compared in equals.
     */
    @SerializedName("resourceId")
    private String competitionId;
    @SerializedName("name")
    private String name;
    /**
     * Null when subItems is absent from the JSON.
     */
    @SerializedName("subItems")
    private List<ChildrenEntity> children;
    /**
     * Local flag changed only through setIsFavourite; it starts false.
     */
    private boolean isFavourite;
    /**
     * Starts at 99999999 and keeps that value until setServerIndex is called.
     */
    private int serverIndex = 99999999;
    /**
     * Public and mutable, so callers read and write it directly rather than through accessors; it
     * starts false.
     */
    public boolean isChecked = false;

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

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<ChildrenEntity> children) {
        this.children = children;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing CompetitionEntity.
     */
    public class ChildrenEntity {
        @SerializedName("resourceId")
        private String childCompetitionId;
        @SerializedName("name")
        private String name;
        private String groupType;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("campId")
        private String campId;
        @SerializedName("order")
        private int order;
        /**
         * Public field starting at 0 and written directly by callers; nothing in this class reads
         * it.
         */
        public int typePosition=0;
        public int getOrder() {
            return order;
        }

        //判断类型 1：头布局，2内容布局

        private int viewType = 2;

        /**
         * Returns 2, the content layout, until setViewType changes it.
         */
        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Same local flag and 99999999 default as the outer class, kept separately for each
         * sub-item.
         */
        private boolean isFavourite;
        private int serverIndex = 99999999;

        public String getGroupType() {
            return groupType;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public String getCampId() {
            return campId;
        }

        public void setCampId(String campId) {
            this.campId = campId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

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


        public void setChildCompetitionId(String childCompetitionId) {
            this.childCompetitionId = childCompetitionId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChildCompetitionId() {
            return childCompetitionId;
        }

        public String getName() {
            return name;
        }
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is already false for null, so the null test only short-circuits.
        if (o == null || !(o instanceof CompetitionEntity)) {
            return false;
        } else {
            // Both id and name must be non-null on this object and equal to the other's; for
            // example, id "A" with name "X" against id "A" with name "Y" fails this test.
            if (this.competitionId != null && this.competitionId.equals(((CompetitionEntity) o).competitionId) &&
                    this.name != null && this.name.equals(((CompetitionEntity) o).name)) {
                return true;
            }
        }
        // Reached on any mismatch or when this id or name is null; the result then rests entirely
        // on the inherited equals.
        return super.equals(o);
    }
}
