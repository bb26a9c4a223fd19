// Stand-in for the vendor's tracker SDK (com.letv.tracker): a MusicPlay message.
package com.letv.tracker.msg.sbean;

import com.letv.agnes.service.beans.IMusicPlay;
import com.letv.tracker.msg.proto.MusicPlayRequestProto;

public class MusicPlay extends Message {

    public MusicPlay(int sendCond, MusicPlayRequestProto.MusicPlayRequest request) {
        super(sendCond);
    }

    public MusicPlay(int sendCond, IMusicPlay data) {
        super(sendCond);
    }
}
