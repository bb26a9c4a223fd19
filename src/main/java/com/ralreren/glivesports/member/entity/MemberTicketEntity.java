package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The single-match tickets on sale for a match; code "0" means the list is valid.
 */
public class MemberTicketEntity extends BaseEntity implements Serializable {

    private String code;
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One ticket: its package id, the match it opens (liveUniqueId), name and price.
     */
    public static class DataEntity implements Serializable {
        private String id;
        private String liveUniqueId;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public String getLiveUniqueId() {
            return liveUniqueId;
        }

        public void setLiveUniqueId(String liveUniqueId) {
            this.liveUniqueId = liveUniqueId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
