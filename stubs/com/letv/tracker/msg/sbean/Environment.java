// Stand-in for the vendor's tracker SDK (com.letv.tracker): a Environment message.
package com.letv.tracker.msg.sbean;

import com.letv.tracker.msg.proto.EnvironmentRequestProto;

public class Environment extends Message {

    public Environment(int sendCond, EnvironmentRequestProto.EnvironmentRequest request) {
        super(sendCond);
    }
}
