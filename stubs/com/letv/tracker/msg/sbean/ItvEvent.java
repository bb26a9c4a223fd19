// Stand-in for the vendor's tracker SDK (com.letv.tracker): a ItvEvent message.
package com.letv.tracker.msg.sbean;

import com.letv.tracker.msg.proto.EventRequestProto;

public class ItvEvent extends Message {

    public ItvEvent(int sendCond, EventRequestProto.EventRequest request) {
        super(sendCond);
    }
}
