/*
 * Declares loading toggles, a Context accessor and a title setter for a web page screen.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

public interface IWebView {

    void showLoading();

    void hideLoading();
    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();

    void setTitle(String title);
}
