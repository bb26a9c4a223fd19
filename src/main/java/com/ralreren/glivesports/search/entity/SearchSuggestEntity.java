package com.ralreren.glivesports.search.entity;

import java.io.Serializable;

/**
 * A search suggestion (data.suggests): the word the suggestion list shows.
 */
public class SearchSuggestEntity implements Serializable {

    public String name;
}
