package com.ralreren.glivesports.discover.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The activities of one response.
 */
public class ActivitiesSummary implements Serializable {

    public List<ActivityItem> activities;
}
