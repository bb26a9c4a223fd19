// Stand-in for the vendor's tracker SDK (com.letv.tracker): a batch of messages, plain or compressed.
package com.letv.tracker.msg.sbean;

import com.letv.tracker.msg.proto.BatchRequestProto;

public class Batch extends Message {

    private final byte[] bzipmsg;

    public Batch(int sendCond, BatchRequestProto.BatchRequest request) {
        super(sendCond);
        this.bzipmsg = null;
    }

    public Batch(int sendCond, byte[] bzipmsg) {
        super(sendCond);
        this.bzipmsg = bzipmsg;
    }

    public byte[] getBzipmsg() {
        return bzipmsg;
    }

    public void saveToLocal(String fileName) {
    }
}
