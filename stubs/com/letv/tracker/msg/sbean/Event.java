// Stand-in for the vendor's tracker SDK (com.letv.tracker): a Event message.
package com.letv.tracker.msg.sbean;

import com.letv.agnes.service.beans.IEvent;
import com.letv.tracker.msg.proto.EventRequestProto;

public class Event extends Message {

    public Event(int sendCond, EventRequestProto.EventRequest request) {
        super(sendCond);
    }

    public Event(int sendCond, IEvent data) {
        super(sendCond);
    }
}
