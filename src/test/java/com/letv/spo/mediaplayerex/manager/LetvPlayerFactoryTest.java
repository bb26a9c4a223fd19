package com.letv.spo.mediaplayerex.manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(players.isEmpty());

        ShadowSystemProperties.override("boot.video.finish", "1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, players.size());
        assertNotNull(players.get(0));
    }
}
