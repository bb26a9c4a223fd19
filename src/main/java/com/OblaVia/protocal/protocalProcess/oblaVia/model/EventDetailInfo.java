/*
 * Serializable event record of three strings, time, faction and type, each empty by default.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import java.io.Serializable;

public class EventDetailInfo implements Serializable {

    private static final long serialVersionUID = 4550153175140070964L;

    public EventDetailInfo() {
    }

    public String time = "";

    public String faction = "";

    public String type = "";
}
