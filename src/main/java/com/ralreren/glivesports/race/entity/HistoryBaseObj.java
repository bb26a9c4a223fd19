package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

/**
 * A chat room's history response (the whole body).
 */
public class HistoryBaseObj extends BaseEntity {

    private HistoryData data;

    public HistoryData getData() {
        return data;
    }
}
