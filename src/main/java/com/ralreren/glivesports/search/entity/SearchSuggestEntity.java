package com.ralreren.glivesports.search.entity;

import java.io.Serializable;

/**
 * A search suggestion (data.suggests); the list shows it through an adapter that reads no field
 * of it yet.
 */
public class SearchSuggestEntity implements Serializable {
}
