/*
 * Serializable wrapper around a list of event detail records that starts empty and grows as
 * entries are added.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import com.OblaVia.protocal.protocalProcess.common.ModelBase;

import java.util.ArrayList;

public class EventInfo extends  ModelBase {

    public EventInfo() {
    }

    public ArrayList<EventDetailInfo> eventInfo = new ArrayList<EventDetailInfo>();
}
