// Stand-in for the vendor's tracker SDK (com.letv.tracker): a Widget message.
package com.letv.tracker.msg.sbean;

import com.letv.agnes.service.beans.IWidget;
import com.letv.tracker.msg.proto.WidgetRequestProto;

public class Widget extends Message {

    public Widget(int sendCond, WidgetRequestProto.WidgetRequest request) {
        super(sendCond);
    }

    public Widget(int sendCond, IWidget data) {
        super(sendCond);
    }
}
