/*
 * Whole-match play set: Tag "whole" plus an Object-typed play list presized for three that starts
 * empty.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import com.OblaVia.protocal.protocalProcess.common.ModelBase;

import java.util.ArrayList;

public class PlaySet_Whole  extends ModelBase {

    public PlaySet_Whole() {
    }

    public String Tag = "whole";

    public ArrayList<Object> playTypeList = new ArrayList<Object>(3);
}
