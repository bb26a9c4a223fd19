// Stand-in for the vendor's tracker SDK (com.letv.tracker): a VideoPlay message.
package com.letv.tracker.msg.sbean;

import com.letv.agnes.service.beans.IVideoPlay;
import com.letv.tracker.msg.proto.PlayRequestProto;

public class VideoPlay extends Message {

    public VideoPlay(int sendCond, PlayRequestProto.PlayRequest request) {
        super(sendCond);
    }

    public VideoPlay(int sendCond, IVideoPlay data) {
        super(sendCond);
    }
}
