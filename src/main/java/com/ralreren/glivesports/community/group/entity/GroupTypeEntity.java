/*
 * Holds one row shown by GroupTypeListAdapter: the type label, the team count and the selection
 * state.
 */
package com.ralreren.glivesports.community.group.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

public class GroupTypeEntity extends BaseEntity {
    public int headerPosition;
    public boolean isSelection = false;
    public String groupType = "";
    public int teamCount;

}
