// Stand-in for the vendor's tracker SDK (com.letv.tracker2): a batch of messages.
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.proto.BatchRequestProto;

public class Batch extends RptMsg {

    BatchRequestProto.BatchRequest bldMsg() {
        return null;
    }
}
