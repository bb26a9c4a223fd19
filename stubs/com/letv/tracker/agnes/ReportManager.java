// Stand-in for the vendor's tracker SDK (com.letv.tracker): hands toggle and error-log reports on; there is no tracker server to take them.
package com.letv.tracker.agnes;

public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void onReport(Object report) {
    }

    public void onRemoveLog(String log) {
    }
}
