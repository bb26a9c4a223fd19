package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The tabs of the members' exclusive programmes: each names a resource whose list it shows.
 */
public class MemberExclusiveEntity extends BaseEntity implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        private String name;
        private int resourceId;

        public String getName() {
            return name;
        }

        public int getResourceId() {
            return resourceId;
        }
    }
}
