package com.ralreren.component.analytics;

/**
 * Handed to ORAnalytics.setupWithConfigurerAdapter: configure() chooses the providers on the
 * configurer it is given.
 */
public abstract class AnalyticsConfigurerAdapter {

    public abstract void configure(AnalyticsConfigurer configurer);
}
