/*
 * Drives LetvPlayerFactory.instantiate and watches what its listener receives. A sub player asked
 * for while the boot.video.finish system property is 0 is held back until the property turns 1 and
 * the main looper runs. A main player's file source is expected to reach the spo player. Asking
 * for a sub player while a main one lives leaves two alive instances.
 */
package com.letv.spo.mediaplayerex.manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Asking the player factory for a player while the boot video still plays. */
@RunWith(RobolectricTestRunner.class)
public class LetvPlayerFactoryTest {

    @Test
    public void aPlayerAskedForDuringTheBootVideoIsHandedOverOnceItHasFinished() {
        final List<LetvPlayer> players = new ArrayList<LetvPlayer>();
        ShadowSystemProperties.override("boot.video.finish", "0");
        PlayerArgs args = new PlayerArgs();
        args.type = PlayerArgs.Type.OnlySub;
        LetvPlayerFactory.instantiate(args, false, new LetvPlayer.OnInstantiateListener() {
            @Override
            public void onInstantiate(LetvPlayer player, int reason) {
                players.add(player);
            }
        });
        // One second of main-looper time with the property still 0 must deliver no player, so the
        // factory is expected to check again on the looper and not only once at call time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(players.isEmpty());

        ShadowSystemProperties.override("boot.video.finish", "1");
        // The single player arrives only after the property flips and the looper runs again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, players.size());
        assertNotNull(players.get(0));
    }

    @Test
    public void aFileSourceGoesToTheMainPlayersSpoPlayerNotTheIdleOne() throws Exception {
        final List<LetvPlayer> players = new ArrayList<LetvPlayer>();
        // No looper idling follows, so the main player is expected to reach the listener
        // synchronously; otherwise players.get(0) below would throw IndexOutOfBoundsException.
        LetvPlayerFactory.instantiate(new PlayerArgs(), true, new LetvPlayer.OnInstantiateListener() {
            @Override
            public void onInstantiate(LetvPlayer player, int reason) {
                players.add(player);
            }
        });
        FileDescriptor fd = new FileInputStream(File.createTempFile("match", ".mp4")).getFD();
        // As in PlayerProxyTest, registering the descriptor lets a plain shadow MediaPlayer accept
        // it, so only the spo player can raise the expected exception.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fd, 0, 100), new ShadowMediaPlayer.MediaInfo());
        try {
            players.get(0).setDataSource(fd, 0, 100);
            fail("the idle player took the source");
        } catch (UnsupportedOperationException refusedByTheSpoPlayer) {
        }
    }

    @Test
    public void aSubPlayerAskedForWithoutRemovingThePreviousKeepsTheMainOne() {
        final List<LetvPlayer> players = new ArrayList<LetvPlayer>();
        LetvPlayer.OnInstantiateListener listener = new LetvPlayer.OnInstantiateListener() {
            @Override
            public void onInstantiate(LetvPlayer player, int reason) {
                players.add(player);
            }
        };
        LetvPlayerFactory.instantiate(new PlayerArgs(), true, listener);
        PlayerArgs sub = new PlayerArgs();
        sub.type = PlayerArgs.Type.OnlySub;
        LetvPlayerFactory.instantiate(sub, false, listener);

        // The main player from the first call, passed true, survives the sub request passed false,
        // and both count toward getAliveInstance.
        assertFalse(players.get(0).released());
        assertEquals(2, LetvPlayerFactory.getAliveInstance());
    }
}
