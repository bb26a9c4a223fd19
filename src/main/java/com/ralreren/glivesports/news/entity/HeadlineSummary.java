package com.ralreren.glivesports.news.entity;

import java.io.Serializable;

/**
 * The headline banner of a news list (the whole body); the screens show no banner yet.
 */
public class HeadlineSummary implements Serializable {
}
