// Stand-in for the feedback service's SDK: FeedbackManager under the names SettingLayerActivity calls.
package com.ralreren.component.feedback;

import android.app.Activity;

public class a_2 {

    private final FeedbackManager manager;

    private a_2(FeedbackManager manager) {
        this.manager = manager;
    }

    /** with(token) */
    public static a_2 a(String token) {
        return new a_2(FeedbackManager.with(token));
    }

    /** getInstance(), null before a session was started */
    public static a_2 a() {
        FeedbackManager current = FeedbackManager.getInstance();
        return current == null ? null : new a_2(current);
    }

    /** setOnContactListener */
    public a_2 a(com.ralreren.component.feedback.c.a listener) {
        manager.setOnContactListener(listener);
        return this;
    }

    /** open */
    public void a(Activity activity) {
        manager.open(activity);
    }

    /** unsubscribe */
    public void b() {
        manager.unsubscribe();
    }
}
