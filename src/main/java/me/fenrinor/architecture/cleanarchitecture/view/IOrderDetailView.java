/*
 * Declares the callbacks for an order detail screen. These cover loading toggles, a Context,
 * showing an ExchangeOrderEntity, showing an AddressListEntity as the default address, and
 * reporting an exchange result.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

import me.fenrinor.architecture.domain.AddressListEntity;
import me.fenrinor.architecture.domain.ExchangeOrderEntity;

public interface IOrderDetailView {
    void showLoading();

    void hideLoading();

    void setDetailToWidget(ExchangeOrderEntity entity);
    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();

    void setDefaultAddressToView(AddressListEntity entity);

    /**
     * Receives an int code alongside an ExchangeOrderEntity; no meaning for particular code values
     * is defined here.
     */
    void showExchangeResultToView(int code, ExchangeOrderEntity entity);
}
