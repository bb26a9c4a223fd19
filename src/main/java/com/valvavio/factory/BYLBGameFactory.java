/*
 * Builds the game screen fragment from a map of string settings. The sports value picks one of two
 * families of screens, and betType picks the screen within that family. matchId and cooperId reach
 * the fragment through its arguments bundle. The click observer is attached before the fragment is
 * returned.
 */
package com.valvavio.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvavio.fragment.BYLBGameBaseFragment;
import com.valvavio.fragment.ZYBKBeforeFragment;
import com.valvavio.fragment.ZYBKRollFragment;
import com.valvavio.fragment.ZYBKSearchFragment;
import com.valvavio.fragment.ZYFBBeforeFragment;
import com.valvavio.fragment.ZYFBRollFragment;
import com.valvavio.fragment.ZYFBSearchFragment;

import java.util.Map;

public class BYLBGameFactory {
    public static Fragment createGameViewInstance(Map<String, String> data, BYLBClickObserver observer) {

        // A missing key becomes an empty string, which falls through to the default branches
        // below.
        String cooperId = data.containsKey("cooperId") ? data.get("cooperId") : "";
        String matchId = data.containsKey("matchId") ? data.get("matchId") : "";
        String betType = data.containsKey("betType") ? data.get("betType") : "";
        String sports = data.containsKey("sports") ? data.get("sports") : "";

        BYLBGameBaseFragment fragment;
        Bundle bundle = new Bundle();
        // Only these two values travel in the bundle; betType and sports serve only to choose the
        // class.
        bundle.putString("matchId", matchId);
        bundle.putString("cooperId", cooperId);

        if (sports.equals("fb")) {
            if (betType.equals("0")) {

                fragment = new ZYFBBeforeFragment();

            } else if (betType.equals("1")) {

                fragment = new ZYFBRollFragment();

            } else {

                fragment = new ZYFBSearchFragment();

            }
        } else {
            // Any sports value other than fb, including an empty one, lands here; in both families
            // a betType other than 0 or 1, such as empty, picks the search screen.
            if (betType.equals("0")) {

                fragment = new ZYBKBeforeFragment();

            } else if (betType.equals("1")) {

                fragment = new ZYBKRollFragment();

            } else {

                fragment = new ZYBKSearchFragment();

            }
        }

        if (observer != null) {

            fragment.setObserver(observer);

        }

        fragment.setArguments(bundle);
        return fragment;
    }

}
