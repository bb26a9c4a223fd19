/*
 * Runs the match subscription store through one RssServiceImpl and a callback that records each
 * outcome in told, so the order of results can be compared as a single string.
 */
package com.ralreren.glivesports.rss.impl;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.rss.inter.RSSServiceCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My subscribed matches as the phone keeps them: at most 50 not yet finished (a finished one does
 * not count), unsubscribing a match not kept fails with code 3, and clearing removes the finished.
 */
@RunWith(RobolectricTestRunner.class)
public class RssServiceImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> told = new ArrayList<>();

    private final RSSServiceCallBack callBack = new RSSServiceCallBack() {
        @Override
        public void success() {
            told.add("ok");
        }

        @Override
        public void fail(int errorCode) {
            told.add("fail " + errorCode);
        }
    };

    /**
     * Every test match has the same fixed start time; only the id and status vary.
     */
    private static MatchDetailEntity match(String id, MatchDetailEntity.MatchDetailStatus status) {
        MatchDetailEntity match = new MatchDetailEntity();
        match.setId(id);
        match.setStartTime(new Date(1700000000000L));
        match.setStatus(status);
        return match;
    }

    @Test
    public void fiftyUnfinishedAtMostAndFinishedOnesCleared() {
        RssServiceImpl store = new RssServiceImpl();
        store.subscribe(context, match("done", MatchDetailEntity.MatchDetailStatus.FINISHED), callBack);
        for (int i = 0; i < 50; i++) {
            store.subscribe(context, match("m" + i, MatchDetailEntity.MatchDetailStatus.UNSTARTED), null);
        }
        // The 50 matches before this one were all unfinished, and the finished one does not count,
        // so this 51st unfinished match is refused with code 2. The loop passed a null callback,
        // so only two outcomes are recorded.
        store.subscribe(context, match("m50", MatchDetailEntity.MatchDetailStatus.PLAYING), callBack);
        assertEquals("[ok, fail 2]", told.toString());
        // 51 ids: the finished match plus m0 to m49.
        assertEquals(51, store.getSubscribedMatchIds(context).size());

        store.unSubscribe(context, match("m50", MatchDetailEntity.MatchDetailStatus.PLAYING), callBack);
        store.clearFinishedMatch(context, callBack);
        // m50 was never kept, so unsubscribing it fails with code 3. Clearing succeeds and removes
        // the finished match, which leaves 50.
        assertEquals("[ok, fail 2, fail 3, ok]", told.toString());
        assertEquals(50, store.getSubscribedMatchIds(context).size());
    }
}
