/*
 * Declares the same callback set as the transaction list contract, but for OrderEntry items. It
 * has loading toggles, three separate list callbacks, a load error callback and a Context
 * accessor.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

import java.util.List;

import me.fenrinor.architecture.domain.OrderEntry;

public interface IMyOrdersView {

    void showLoading();

    void hideLoading();

    void refreshOnePages(List<OrderEntry> list);

    void appendPageOrders(List<OrderEntry> list);

    void showLastestPages(List<OrderEntry> list);

    void onLoadDataError();

    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();

}
