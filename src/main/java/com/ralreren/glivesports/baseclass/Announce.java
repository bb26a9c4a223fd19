/*
 * Keeps a process-wide registry that maps a string id to a list of IStatusAnnounce listeners, and
 * calls every listener for an id when announce is invoked. All three public methods lock the same
 * map, so registration, removal and dispatch never interleave. Listeners run synchronously on the
 * caller's thread while that lock is held.
 */
package com.ralreren.glivesports.baseclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Announce {

    /**
     * Volatile so that the double-checked creation in getDefault hands a fully built instance to
     * other threads.
     */
    public static volatile Announce announce = null;

    private final static byte[] lock = new byte[0];

    protected HashMap<String, List<IStatusAnnounce>> mIStatusList = new HashMap<String, List<IStatusAnnounce>>();

    /**
     * Only the first caller that still finds announce null inside the lock creates it; once it is
     * set, callers skip the lock entirely.
     */
    public static Announce getDefault() {
        if (announce == null) {
            synchronized (lock) {
                if (announce == null) {
                    announce = new Announce();
                }
            }
        }
        return announce;
    }

    /**
     * 注册
     *
     * @param announceAdaptor
     * @param announceId
     */
    public boolean addAnnounceAdaptor(IStatusAnnounce announceAdaptor,
                                      String announceId) {
        boolean result = false;
        synchronized (mIStatusList) {
            List<IStatusAnnounce> announceAdaptorList = mIStatusList.get(announceId);
            if (announceAdaptorList == null) {
                announceAdaptorList = new ArrayList<IStatusAnnounce>();
                mIStatusList.put(announceId, announceAdaptorList);
            }

            // A listener already in the list (compared by equals) is not added twice, yet the
            // method still returns true.
            if (!announceAdaptorList.contains(announceAdaptor)) {
                announceAdaptorList.add(announceAdaptor);

            }
            result = true;
        }
        return result;
    }

    /**
     * 移除
     *
     * @param announceAdaptor
     * @param announceId
     */
    public boolean removeAnnounceAdaptor(IStatusAnnounce announceAdaptor,
                                         String announceId) {
        boolean result = false;
        synchronized (mIStatusList) {
            // Returns false only when the id was never registered; removing an absent listener
            // from an existing list still returns true, and an emptied list stays in the map.
            List<IStatusAnnounce> announceAdaptorList = mIStatusList.get(announceId);
            if (announceAdaptorList == null) {
                result = false;
            } else {
                announceAdaptorList.remove(announceAdaptor);
                result = true;
            }

        }
        return result;
    }

    /**
     * 通知
     *
     * @param notifyid
     * @param value
     * @param obj
     */
    public void announce(String notifyid, int value, Object obj) {
        synchronized (mIStatusList) {
            List<IStatusAnnounce> announceAdaptorList = mIStatusList.get(notifyid);
            if (announceAdaptorList == null || announceAdaptorList.size() == 0) return;

            // Null entries are skipped; an id with no list or an empty list returns before
            // reaching this loop.
            for (IStatusAnnounce adaptor : announceAdaptorList) {
                if (adaptor != null) {
                    adaptor.onNotify(notifyid, value, obj);
                }
            }
        }
    }


}
