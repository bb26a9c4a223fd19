// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the device's state.
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.proto.EnvironmentRequestProto;

public class Environment extends RptMsg {

    private boolean reported;

    boolean isReported() {
        return reported;
    }

    int getSendCond() {
        return 0;
    }

    void refreshIMEIInfo() {
    }

    EnvironmentRequestProto.EnvironmentRequest bldMsg() {
        return null;
    }
}
