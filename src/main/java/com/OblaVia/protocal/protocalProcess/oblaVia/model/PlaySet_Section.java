/*
 * Section-level play set: Tag "section", a section string defaulting to "1", and an Object-typed
 * play list presized for three and starting empty.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import com.OblaVia.protocal.protocalProcess.common.ModelBase;

import java.util.ArrayList;

public class PlaySet_Section extends ModelBase {

    public PlaySet_Section() {
    }

    public String Tag = "section";

    public String section = "1";

    public ArrayList<Object> playTypeList = new ArrayList<Object>(3);
}
