// Stand-in for the vendor's tracker SDK (com.letv.tracker): keeps unsent messages; it keeps none.
package com.letv.tracker.msg.recorder;

import com.letv.tracker.error.TrackerException;
import com.letv.tracker.msg.proto.WidgetRequestProto;

public class WidgetUtil {

    public static void writeUnsentReq(int priority, int ext, WidgetRequestProto.WidgetRequest request) throws TrackerException {
    }
}
