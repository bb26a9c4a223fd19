/*
 * Declares the callbacks for a paged transaction list: loading toggles, a load error callback and
 * a Context accessor.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

import java.util.List;

import me.fenrinor.architecture.domain.TransactionEntry;

public interface IFragmentTransactionsView {

    void showLoading();

    void hideLoading();

    /**
     * This method and the next two each receive a list of TransactionEntry items, and they are
     * kept as separate callbacks.
     */
    void refreshOnePages(List<TransactionEntry> entryList);

    void appendPageOrders(List<TransactionEntry> entryList);

    void showLastestPages(List<TransactionEntry> entryList);

    void onLoadDataError();

    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();
}
