/*
 * Declares the callbacks for a phone fee exchange screen: loading toggles, a Context, and pulling
 * and showing a game currency amount.
 */
package me.fenrinor.architecture.cleanarchitecture.view;

import android.content.Context;

import me.fenrinor.architecture.domain.ExchangeResultEntity;

public interface IPhoneFeeExchangeView {
    void showLoading();

    void hideLoading();

    /**
     * Get a {@link android.content.Context}.
     */
    Context getContext();

    void pullGameCurrency();

    void showMyGameCurrency(String currencyAmount);

    /**
     * Takes an int face value and a phone string; the result is later delivered through
     * showExchangeResult with a channel string.
     */
    void applyExchange(int faceValue, String phone);

    void showExchangeResult(ExchangeResultEntity entity, String channel);
}
