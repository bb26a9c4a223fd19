package com.zy.sdk.adapter;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventDetailInfo;
import com.zy.sdk.protocal.bean.itemBean.EventInfo;

import java.util.ArrayList;

/**
 * The football events time line of the match header: the older adapter, fed with this SDK's
 * events.
 */
public class ZYEventFbAdapter extends com.valvavio.adapter.ZYEventFbAdapter {
    public ZYEventFbAdapter(ArrayList<EventInfo> eventInfo) {
        super(null, new ArrayList<EventDetailInfo>(eventInfo));
    }
}
