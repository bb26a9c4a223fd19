/*
 * Shows one ad element from the intent in an AdViewProxy and closes itself when playback ends, the
 * ad is skipped or an error occurs. onCreate sets the layout and reads the intent. initView
 * registers the event listener, then attaches the custom skip view, and only then calls showAD.
 * onStop forwards to the proxy.
 */
package com.ralreren.glivesports.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.client.ADEventListener;
import com.letv.ads.constant.ADEventConstant.BaseEventConstant;
import com.letv.ads.ui.AdViewProxy;

/**
 * Shows a full screen ad passed in the intent and closes when it ends.
 */
public class AdActivity extends BaseActivity {


    private AdViewProxy mAdViewProxy;
    /**
     * Ad element read from the AD_INFO extra; passed to showAD once the view is set up.
     */
    AdElementMime mAdInfo;
    public static final String AD_INFO = "adinfo";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        initByIntent(getIntent());
    }

    /**
     * Finishes without showing anything when the intent or its AD_INFO extra is missing, so
     * initView only runs with a non-null mAdInfo.
     */
    private void initByIntent(Intent intent) {
        if (intent == null) {
            finish();
        } else {
            mAdInfo = intent.getParcelableExtra(AD_INFO);
            if (mAdInfo == null) {
                finish();
            } else {
                initView();
            }
        }

    }

    private void initView() {

        mAdViewProxy = (AdViewProxy) findViewById(R.id.adview);
        // The listener decides when the activity closes; any exception while reading the message
        // also finishes it.
        mAdViewProxy.setADEventListener(new ADEventListener() {

            @Override
            public void onADEvent(Message msg) {
                try {
                    int what = msg.what;
                    Bundle bundle = msg.getData();
                    int playState = bundle.getInt("ad_play_state");
                    switch (what) {
                        // play state changed
                        case BaseEventConstant.MSG_AD_PLAYSTATE:
                            if (bundle != null) {
                                // Play states -1 and 4 close the activity, 3 makes the proxy
                                // visible, and any other state is ignored.
                                switch (playState) {
                                    case -1:
                                        finish();
                                        break;
                                    case 3:
                                        mAdViewProxy.setVisibility(View.VISIBLE);
                                        break;
                                    case 4:
                                        finish();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        // ad skipped
                        case 102:
                            finish();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });

        // The skip view is inflated without a parent and given to the proxy before showAD, so it
        // is in place when the ad starts.
        View skipView = LayoutInflater.from(this).inflate(R.layout.ad_view_skip, null);
        mAdViewProxy.setCustomSkipView(skipView);
        mAdViewProxy.setVisibility(View.VISIBLE);
        mAdViewProxy.showAD(mAdInfo);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The field is still null when initByIntent finished early, so the stop is forwarded only
        // after initView ran.
        if (mAdViewProxy != null) {
            mAdViewProxy.onStop();
        }
    }
}
