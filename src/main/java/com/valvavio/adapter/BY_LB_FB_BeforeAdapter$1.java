/*
 * Orders PlayTypeBase items by ascending int index, boxing both values and using
 * Integer.compareTo, so equal indexes compare as 0 and no subtraction overflow can occur.
 */
package com.valvavio.adapter;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;

import java.util.Comparator;

class BY_LB_FB_BeforeAdapter$1
  implements Comparator<PlayTypeBase>
{
  BY_LB_FB_BeforeAdapter$1(BY_LB_FB_BeforeAdapter paramBY_LB_FB_BeforeAdapter) {}
  
  @Override
  public int compare(PlayTypeBase paramPlayTypeBase1, PlayTypeBase paramPlayTypeBase2)
  {
    Integer localInteger1 = Integer.valueOf(paramPlayTypeBase1.index);
    Integer localInteger2 = Integer.valueOf(paramPlayTypeBase2.index);
    return localInteger1.compareTo(localInteger2);
  }
}
