/*
 * Checks that PlayerProxy hands its sources to a SpoPlayer. A network stream that is prepared and
 * started through the proxy ends with a SpoPlayer inside it that reports playing. A
 * file-descriptor source is expected to be refused instead of being accepted by an idle player.
 */
package com.letv.spo.mediaplayerex;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** A stream played through the proxy, which hands it to the spo player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerProxyTest {

    @Test
    public void aStreamIsPlayedThroughTheSpoPlayer() throws Exception {
        PlayerProxy player = new PlayerProxy();
        player.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://video.example/match.mp4"));
        // start follows prepareAsync with no looper idling, so the player is expected to report
        // playing straight after start.
        player.prepareAsync();
        player.start();
        assertTrue(player.mInternalPlayer instanceof SpoPlayer);
        assertTrue(player.isPlaying());
    }

    @Test
    public void aFileSourceGoesToTheSpoPlayerNotTheIdleOne() throws Exception {
        PlayerProxy player = new PlayerProxy();
        File file = File.createTempFile("match", ".mp4");
        FileDescriptor fd = new FileInputStream(file).getFD();
        // Registering the descriptor with ShadowMediaPlayer lets a plain Robolectric MediaPlayer
        // accept it, so the expected exception can only come from the spo player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fd, 0, 100), new ShadowMediaPlayer.MediaInfo());
        try {
            player.setDataSource(fd, 0, 100);
            fail("the idle player took the source");
        } catch (UnsupportedOperationException refusedByTheSpoPlayer) {
        }
    }
}
