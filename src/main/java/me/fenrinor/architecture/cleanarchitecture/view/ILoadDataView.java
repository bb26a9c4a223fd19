/*
 * Declares a generic data-loading screen contract: loading and retry toggles, an error message
 * display and a Context accessor.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

public interface ILoadDataView {
    void showLoading();

    void hideLoading();

    void showRetry();

    void hideRetry();

    void showError(String message);

    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();
}
