package com.ralreren.airjordanplayer.statistic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The player's session statistics: each event has a name and the session it belongs to
 * ("RalreRenAndroidV1_TYPE_id_quality"), and for timings a value. They go to the player's log.
 */
public class novaStatService {
    private static final Logger logger = LoggerFactory.getLogger(novaStatService.class);

    public static void onAppReport(String event, String session) {
        logger.info("stat " + event + " " + session);
    }

    public static void onAppReport(String event, String session, String value) {
        logger.info("stat " + event + " " + session + " " + value);
    }
}
