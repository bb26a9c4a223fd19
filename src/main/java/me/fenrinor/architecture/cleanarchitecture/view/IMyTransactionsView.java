/*
 * Declares only loading toggles and a Context accessor for a transactions screen.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

public interface IMyTransactionsView{

    void showLoading();

    void hideLoading();
    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();
}
