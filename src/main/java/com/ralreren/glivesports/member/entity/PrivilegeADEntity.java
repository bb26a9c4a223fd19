package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * A promotion block of the privileges page (data.subBlocks); no screen reads its fields yet.
 */
public class PrivilegeADEntity extends BaseEntity implements Serializable {
}
