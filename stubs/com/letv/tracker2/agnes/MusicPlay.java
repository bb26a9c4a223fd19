// Stand-in for the vendor's tracker SDK (com.letv.tracker2): a music play.
package com.letv.tracker2.agnes;

import com.letv.tracker.msg.proto.MusicPlayRequestProto;

public class MusicPlay extends RptMsg {

    MusicPlayRequestProto.MusicPlayRequest bldMsg() {
        return null;
    }
}
