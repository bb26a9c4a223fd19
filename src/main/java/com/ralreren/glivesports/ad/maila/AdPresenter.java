/*
 * Fetches ad information over the network for a view and hands it back. getAd issues a GET tagged
 * with request code 0x01. The success and failure callbacks both pass through one parse step that
 * gives an AdEntity to the view.
 */
package com.ralreren.glivesports.ad.maila;

import android.app.Activity;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.ad.AdEntity;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;

public class AdPresenter extends BasePresenter implements BasePresenter.NetRequestCallback {

    /**
     * Request code sent with the GET and matched in both callbacks to route the reply.
     */
    private static final int REQUESTCODE_GET_AD = 0x01;

    private IAdView iAdView;

    public AdPresenter(IAdView iAdView) {
        this.iAdView = iAdView;
    }

    public void getAd() {
        Activity activity = iAdView.getActivity();
        // Without a live activity no request is made, so the view gets no callback.
        if (activity != null) {
            requestByGet(activity, this, Constants.LeUrls.URL_GET_AD_INFORMATION, REQUESTCODE_GET_AD,
                    "REQUESTCODE_GET_AD");
        }
    }

    @Override
    public void success(int requestCode, String content) {
        switch (requestCode) {
            case REQUESTCODE_GET_AD:
                onGetAdEntity(content);
                break;
            default:
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String content) {
        switch (requestCode) {
            case REQUESTCODE_GET_AD:
                // On failure, null content goes through the same parse step instead of skipping
                // the view callback.
                onGetAdEntity(null);
                break;
            default:
                break;
        }
    }

    private void onGetAdEntity(String content) {
        AdEntity adEntity = Dao.getAdEntity(content);
        if (iAdView != null) {
            iAdView.onGetAd(adEntity);
        }
    }
}
