package com.ralreren.glivesports.news.entity;

import java.io.Serializable;

/**
 * Base of the items of the recommended news lists (NewsCardItem); the screens hand them on in
 * intents, so they are Serializable.
 */
public class RecommendedItem implements Serializable {
}
