package com.ralreren.component.sportsservice.model;

import java.io.Serializable;

/**
 * Base of the stored models (AppMenuItem, NewsDescriptor, Subscription, MatchDetails).
 */
public abstract class Entity implements Serializable {
}
