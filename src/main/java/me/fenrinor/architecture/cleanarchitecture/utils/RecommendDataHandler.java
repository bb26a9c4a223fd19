/*
 * Turns a match payload into one mixed list for display: matches with status 1 appear as
 * MatchEntry objects, and every other match sits alone in a one-item list, with events from the
 * payload inserted in order between them. It returns null when the payload or its match list is
 * null.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.fenrinor.architecture.domain.EventEntry;
import me.fenrinor.architecture.domain.MatchDataEntry;
import me.fenrinor.architecture.domain.MatchEntry;

public class RecommendDataHandler {
    /**
     * Example with statuses 1,2,2,2,2,1,2 (m0 to m6) and events E0, E1 and E2: the result is m0,
     * E0, [m1], [m2], [m3], E1, [m4], m5, E2, [m6].
     */
    public static LinkedList<Object> handleRecommendDatas(MatchDataEntry data) {
        if (data == null) {
            return null;
        }
        List<MatchEntry> matches = data.getMatches();
        List<EventEntry> eventList = data.getEvents();

        if (matches == null) {
            return null;
        }

        // index counts the matches that are not status 1; matchIndex counts the one-item lists
        // added since the last event; eventIndex picks the next event.
        int index = 0;
        int matchIndex = 0;
        int eventIndex = 0;
        LinkedList<Object> handleMatches = new LinkedList<>();

        // Status 1 matches are added directly; other matches are wrapped in single-item lists,
        // with an event inserted before each run of them and after every three lists.
        for (MatchEntry matchEntry : matches) {
            if (matchEntry.getStatus() == 1) {
                handleMatches.add(matchEntry);
            } else {
                // The first non-status-1 match always tries to add an event before it; a later one
                // does so only right after a status 1 match, which also restarts the count of
                // three.
                if (index == 0) {
                    addEventEntry(handleMatches, eventList, eventIndex);
                    eventIndex++;
                } else if ((handleMatches.get(handleMatches.size() - 1) instanceof MatchEntry)) {
                    addEventEntry(handleMatches, eventList, eventIndex);
                    eventIndex++;
                    matchIndex = 0;
                }
                if (handleMatches.size() > 0 && (handleMatches.get(handleMatches.size() - 1) instanceof List)) {
                    List lastList = (List) handleMatches.get(handleMatches.size() - 1);
                    if (lastList.size() < 1) {
                        //有list盛放数据
                        lastList.add(matchEntry);
                    } else {
                        //list 已添加了一个赛程
                        if (matchIndex == 3) {
                            // After three one-item lists in a row, an event comes before the
                            // fourth list and the count starts again.
                            addEventEntry(handleMatches, eventList, eventIndex);
                            eventIndex++;
                            matchIndex = 0;
                        }
                        addFirstMatchEntry(handleMatches, matchEntry);
                        matchIndex++;
                    }
                } else {
                    addFirstMatchEntry(handleMatches, matchEntry);
                    matchIndex++;
                }
                index++;
            }
        }
        return handleMatches;
    }

    private static void addFirstMatchEntry(List handleMatches, MatchEntry matchEntry) {
        List tempList = new ArrayList();
        tempList.add(matchEntry);
        handleMatches.add(tempList);
    }

    private static void addEventEntry(List handleMatches, List<EventEntry> eventList, int index) {
        // Events are taken in order. When the list is null or used up, nothing is inserted, but
        // callers still advance eventIndex.
        if (eventList != null && eventList.size() > index) {
            handleMatches.add(eventList.get(index));
        }
    }
}
