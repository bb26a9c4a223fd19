// Stand-in for the vendor's tracker SDK (com.letv.tracker): a App message.
package com.letv.tracker.msg.sbean;

import com.letv.agnes.service.beans.IApp;
import com.letv.tracker.msg.proto.AppRequestProto;

public class App extends Message {

    public App(int sendCond, AppRequestProto.AppRequest request) {
        super(sendCond);
    }

    public App(int sendCond, IApp data) {
        super(sendCond);
    }
}
