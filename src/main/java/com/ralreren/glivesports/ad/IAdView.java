/*
 * View contract for AdPresenter: supplies the request Activity and receives the parsed ads.
 */
package com.ralreren.glivesports.ad;

import android.app.Activity;

public interface IAdView {
    void onGetAd(AdEntity adEntity);
    Activity getActivity();
}
