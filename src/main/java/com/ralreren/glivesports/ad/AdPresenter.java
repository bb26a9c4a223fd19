/*
 * Fetches the ad configuration with an HTTP GET and hands the result to an IAdView. getAd starts
 * the request, and the base class then calls success or mistake with the request code. Both
 * callbacks go through onGetAdEntity, so the view hears back whether or not the request worked.
 */
package com.ralreren.glivesports.ad;

import android.app.Activity;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;

public class AdPresenter extends BasePresenter implements BasePresenter.NetRequestCallback {

    /**
     * Identifies this request in the shared callbacks; responses that carry any other code fall to
     * the default branch and are ignored.
     */
    private static final int REQUESTCODE_GET_AD = 1;
    private IAdView iAdView;

    public AdPresenter(IAdView iAdView){
        this.iAdView = iAdView;
    }


    /**
     * Sends nothing when the view has no Activity, so onGetAd is never called for that attempt.
     */
    public void getAd() {
        Activity activity = iAdView.getActivity();
        if (activity != null) {
            requestByGet(activity, this, Constants.LeUrls.URL_GET_AD_INFORMATION, REQUESTCODE_GET_AD, "REQUESTCODE_GET_AD");
        }
    }

    @Override
    public void success(int requestCodeId, String jsonString) {
        switch (requestCodeId) {
            case REQUESTCODE_GET_AD:
                onGetAdEntity(jsonString);
                break;
            default:
                break;
        }
    }

    @Override
    public void mistake(int requestCodeId, FProtocol.NetDataProtocol.ResponseStatus status, String jsonString) {
        // On failure null is passed as the JSON, so the view still receives whatever Dao builds
        // from no data instead of waiting forever.
        switch (requestCodeId) {
            case REQUESTCODE_GET_AD:
                onGetAdEntity(null);
                break;
            default:
                break;
        }
    }

    private void onGetAdEntity(String json){
        AdEntity adEntity = Dao.getAdEntity(json);
        if (iAdView != null)
            iAdView.onGetAd(adEntity);
    }
}
