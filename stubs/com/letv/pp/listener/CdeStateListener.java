// Stand-in for the CDE SDK's state callback (served by no registry).
package com.letv.pp.listener;

public interface CdeStateListener {
    void onDownloadDurationChange(int duration);
}
