/*
 * Declares navigation actions that each start from a calling Activity and open a page from a URL,
 * a bundle or a match id, or start login.
 */
package me.fenrinor.architecture.cleanarchitecture;

import android.app.Activity;
import android.os.Bundle;

public interface IOpenMainPage {

    void openAdsPage(Activity activity, String redirectUrl);

    void startRaceGuessActivity(Activity activity, Bundle bundle);

    void openMatchPlayPage(Activity activity, Long matchId);

    void startLogin(Activity activity);

}
