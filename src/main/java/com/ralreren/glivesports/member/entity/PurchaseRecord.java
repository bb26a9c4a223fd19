package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * One of the user's purchases; the record list shows no fields of it yet.
 */
public class PurchaseRecord extends BaseEntity implements Serializable {
}
