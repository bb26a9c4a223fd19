// Stand-in for the vendor's tracker SDK (com.letv.tracker2): an event sent at intervals.
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.proto.EventRequestProto;

public class ItvEvent extends RptMsg {

    EventRequestProto.EventRequest bldMsg() {
        return null;
    }
}
