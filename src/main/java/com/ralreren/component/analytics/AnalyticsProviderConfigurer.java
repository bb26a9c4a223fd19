/*
 * Builds one AnalyticsConfiguration through chained setters, each of which returns this. and()
 * then hands control back to the parent AnalyticsConfigurer so that configuration can go on in one
 * expression.
 */
package com.ralreren.component.analytics;

/**
 * 埋点初始化的默认配置
 */
public class AnalyticsProviderConfigurer {

    private AnalyticsConfiguration configuration;
    private AnalyticsConfigurer superConfigurer;
    private AnalyticsProvider currentProvider;

    /**
     * Each configurer starts with a new, empty configuration, so values set on one configurer
     * never reach another.
     */
    protected AnalyticsProviderConfigurer(AnalyticsConfigurer configurer) {
        configuration = new AnalyticsConfiguration();
        superConfigurer = configurer;
    }

    public AnalyticsProviderConfigurer appKey(String appKey) {
        configuration.setAppKey(appKey);
        return this;
    }

    public AnalyticsProviderConfigurer sessionDuration(int sessionDurationInSeconds) {
        configuration.setSessionDurationInSeconds(sessionDurationInSeconds);
        return this;
    }

    public AnalyticsProviderConfigurer sessionLimits(int sessionLimitsPerDay) {
        configuration.setSessionLimitsPerDay(sessionLimitsPerDay);
        return this;
    }

    /**
     * Returns the live object rather than a copy, so later setter calls still change what the
     * caller holds.
     */
    protected AnalyticsConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Ends this configurer's chain and returns the AnalyticsConfigurer it was created with.
     */
    public AnalyticsConfigurer and() {
        return superConfigurer;
    }
}
