// Stand-in for the Paytm SDK's transaction callback, PaytmPaymentTransactionCallback.
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * PaytmPGService here calls only someUIErrorOccurred and onTransactionFailure.
 */
public interface PaytmPaymentTransactionCallback {
    void onTransactionSuccess(Bundle response);

    void onTransactionFailure(String errorMessage, Bundle response);

    void networkNotAvailable();

    void clientAuthenticationFailed(String errorMessage);

    void someUIErrorOccurred(String errorMessage);

    void onErrorLoadingWebPage(int errorCode, String errorMessage, String failingUrl);

    void onBackPressedCancelTransaction();
}
