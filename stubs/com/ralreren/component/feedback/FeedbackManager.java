// Stand-in for the feedback service's SDK (no registry serves it): holds the session, opens no service.
package com.ralreren.component.feedback;

import android.app.Activity;

import com.ralreren.component.feedback.callback.OnContactListener;

public class FeedbackManager {

    private static FeedbackManager instance;

    private final String token;
    private OnContactListener onContactListener;
    private boolean subscribed;

    private FeedbackManager(String token) {
        this.token = token;
    }

    /** Starts a feedback session for the user's token (null when not logged in). */
    public static synchronized FeedbackManager with(String token) {
        instance = new FeedbackManager(token);
        return instance;
    }

    /** The current session, or null before with() was called. */
    public static synchronized FeedbackManager getInstance() {
        return instance;
    }

    public FeedbackManager setOnContactListener(OnContactListener listener) {
        this.onContactListener = listener;
        return this;
    }

    /** The feedback screen belongs to the service, which this stand-in does not have. */
    public void open(Activity activity) {
        subscribed = true;
    }

    public void unsubscribe() {
        subscribed = false;
        onContactListener = null;
    }

    public String getToken() {
        return token;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
