package com.ralreren.component.sportsservice.model;

/**
 * Kind of a news descriptor, stored by NewsDescriptor as its ordinal (ENUM_INTEGER).
 */
public enum NewsType {
    TEXT, IMAGES, VIDEO, UNDEFINED
}
