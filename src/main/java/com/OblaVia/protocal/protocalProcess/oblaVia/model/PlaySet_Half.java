/*
 * Half-level play set: Tag "half", a half string defaulting to "1", and an Object-typed play list
 * presized for three and starting empty.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import com.OblaVia.protocal.protocalProcess.common.ModelBase;

import java.util.ArrayList;

public class PlaySet_Half extends ModelBase  {

    public PlaySet_Half() {
    }

    public String Tag = "half";

    public String half = "1";

    public ArrayList<Object> playTypeList = new ArrayList<Object>(3);
}
