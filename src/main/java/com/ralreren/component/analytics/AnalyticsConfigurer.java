package com.ralreren.component.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the providers chosen during setup, each with its own AnalyticsProviderConfigurer.
 * configureInternal() hands every provider its configuration and makes it a configured provider;
 * ORAnalytics dispatches to the configured providers in the order they were added.
 */
public class AnalyticsConfigurer {

    private final Context context;
    private final Map<AnalyticsProvider, AnalyticsProviderConfigurer> pending = new LinkedHashMap<>();
    private final List<AnalyticsProvider> configuredProviders = new ArrayList<>();

    public AnalyticsConfigurer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Adds a provider; the returned configurer sets its app key and session limits, and its
     * and() comes back here.
     */
    public AnalyticsProviderConfigurer provider(AnalyticsProvider provider) {
        AnalyticsProviderConfigurer configurer = new AnalyticsProviderConfigurer(this);
        pending.put(provider, configurer);
        return configurer;
    }

    void configureInternal() {
        for (Map.Entry<AnalyticsProvider, AnalyticsProviderConfigurer> entry : pending.entrySet()) {
            entry.getKey().configure(entry.getValue().getConfiguration());
            configuredProviders.add(entry.getKey());
        }
        pending.clear();
    }

    public List<AnalyticsProvider> getConfiguredAnalyticsProviders() {
        return configuredProviders;
    }
}
