// Stand-in for the vendor's tracker SDK (com.letv.tracker): its settings; every message has priority -2 (not sent).
package com.letv.tracker.agnes;

import com.letv.tracker.enums.MsgType;
import com.letv.tracker.listener.TrackerListener;
import com.letv.tracker.msg.recorder.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

    private final List<TrackerListener> semsListeners = new ArrayList<TrackerListener>();

    void setLocalPath(String path) {
        MessageUtil.setBasePath(path);
    }

    void startConfigThread() {
    }

    public String getAgnesVersion() {
        return "1.0.0";
    }

    public int getExt() {
        return 0;
    }

    public int getPriority(MsgType type, int ext, String appId, String version, String widgetId) {
        return -2;
    }

    public int getPriority(MsgType type, int ext, String appId, List<String> actions) {
        return -2;
    }

    public int getPriority(MsgType type, int ext, String appId, String widgetId, String version, String eventId) {
        return -2;
    }

    public List<TrackerListener> getSEMSListeners() {
        return semsListeners;
    }
}
