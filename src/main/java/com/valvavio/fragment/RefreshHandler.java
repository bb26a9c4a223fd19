/*
 * Handles the fragment's delayed messages. Message 1 calls adapter.ChangingOdds after new match
 * data, and message 4 re-runs the login chain through setCooperId when AppSession.autoLogin is
 * set. Other codes are ignored.
 */
package com.valvavio.fragment;

import android.os.Handler;
import android.os.Message;

import com.OblaVia.AppSession;

class RefreshHandler extends Handler {

    final BYItemBKBeforeFragment fragment;
    RefreshHandler( BYItemBKBeforeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.adapter.ChangingOdds();
                break;
            case 4:
                if(AppSession.autoLogin){
                    // Re-armed so the next user-info success requests the switch flag.
                    fragment.isFirstRquestUID=true;
                    fragment.setCooperId(fragment.cooperId);
                }
                break;
            default:
                break;
        }

    }
}
