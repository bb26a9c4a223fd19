package com.letv.spo.mediaplayerex;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** A stream played through the proxy, which hands it to the spo player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerProxyTest {

    @Test
    public void aStreamIsPlayedThroughTheSpoPlayer() throws Exception {
        PlayerProxy player = new PlayerProxy();
        player.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://video.example/match.mp4"));
        player.prepareAsync();
        player.start();
        assertTrue(player.mInternalPlayer instanceof SpoPlayer);
        assertTrue(player.isPlaying());
    }
}
