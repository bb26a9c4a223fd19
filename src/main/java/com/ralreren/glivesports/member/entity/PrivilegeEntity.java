package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * A membership privilege (data.expediencies); no screen reads its fields yet.
 */
public class PrivilegeEntity extends BaseEntity implements Serializable {
}
