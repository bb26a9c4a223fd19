/*
 * Wraps one history response: an errorMessage string next to a HistoryResult holding the payload.
 * Each is simply stored and returned, and both are null until set.
 */
package com.ralreren.glivesports.race.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

public class HistoryData extends BaseEntity {
    private String errorMessage;
    private HistoryResult result;

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public HistoryResult getResult() {
        return this.result;
    }

    public void setResult(HistoryResult result) {
        this.result = result;
    }
}
