/*
 * Declares what an address list screen must offer: loading toggles, a Context, and a method that
 * receives the list of address entities to show.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

import java.util.List;

import me.fenrinor.architecture.domain.AddressListEntity;

public interface IAddressListView {
    void showLoading();

    void hideLoading();

    /**
     * Get a {@link Context}.
     */
    Context getContext();

    void setListToWidget(List<AddressListEntity> list);
}
