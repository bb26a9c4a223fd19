/*
 * Declares only loading toggles and a Context accessor for an exchange order screen.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

public interface IExchangeOrderView {
    void showLoading();

    void hideLoading();

    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();
}
