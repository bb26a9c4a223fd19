/*
 * Supplies the presenter's request activity and receives its parsed ad.
 */
package com.ralreren.glivesports.ad.maila;

import android.app.Activity;

import com.ralreren.glivesports.ad.AdEntity;

public interface IAdView {
    Activity getActivity();

    void onGetAd(AdEntity mAdEntity);
}
