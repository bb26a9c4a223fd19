package com.ralreren.glivesports.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPresenterTest {

    /**
     * The presenter's request URL, used both to register the answer and to check the URL that was
     * requested.
     */
    static final String AD_URL = Constants.LeUrls.URL_GET_AD_INFORMATION;

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final List<AdEntity> answers = new ArrayList<>();
    private boolean answered;

    /**
     * getAd answers on the main thread, so the loop idles the main looper between sleeps: at most
     * 200 rounds of 20 ms, about four seconds, before the assertion fails.
     */
    private void load() throws InterruptedException {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdPresenter(new IAdView() {
            @Override
            public void onGetAd(AdEntity adEntity) {
                answers.add(adEntity);
                answered = true;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        }).getAd();
        for (int i = 0; i < 200 && !answered; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered);
    }

    /** The match tab's ad settings come from the server; the episode's MaiLa item carries its page. */
    @Test
    public void theMatchTabGetsTheEpisodeAdOfTheServer() throws Exception {
        server.put(AD_URL, "{\"code\":200,\"data\":{\"EPISODE\":{\"adUse\":1,\"partnerType\":\"MAILA\","
                + "\"h5\":\"http://maila.example/guide?id=3\",\"title\":\"Match day offer\"}}}");
        load();
        AdEntity ad = answers.get(0);
        assertEquals(AdEntity.PARTNER_MAILA, ad.EPISODE.partnerType);
        assertEquals("http://maila.example/guide?id=3", ad.EPISODE.h5);
        assertEquals(1, ad.EPISODE.adUse);
        assertNull(ad.NEWS);
        // The URL requested equals the constant exactly, so no query string is appended.
        assertEquals(AD_URL, server.requests().get(0).url);
    }

    /** A failed request still ends with an answer, without settings. */
    @Test
    public void aFailedRequestAnswersWithoutSettings() throws Exception {
        load();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
