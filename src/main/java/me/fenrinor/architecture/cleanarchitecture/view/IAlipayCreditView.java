/*
 * Declares the callbacks for a credit top-up screen. These cover loading toggles and refreshing a
 * radio layout from a ChargeEntity. They also cover pulling a game currency amount and showing it
 * as a string, and saving a transaction with an int pay state.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

import me.fenrinor.architecture.domain.ChargeEntity;

public interface IAlipayCreditView {
    void showLoading();

    void refreshCustomRadioLayout2View(ChargeEntity chargeEntity);

    void pullGameCurrency();

    void showMyGameCurrency(String currencyAmount);

    void saveTrasaction(int payState);

    void hideLoading();

    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();
}
