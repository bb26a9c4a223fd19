/*
 * Orders PlayTypeBase items by index, ascending.
 */
package com.valvavio.adapter;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;

import java.util.Comparator;

class BY_LB_FB_RollForReuseAdapter$1 implements Comparator<PlayTypeBase> {
	final BY_LB_FB_RollForReuseAdapter adapter;
	
	BY_LB_FB_RollForReuseAdapter$1(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter)
  {
    this.adapter = byLBFbRollForReuseAdapter;
  }

  public final int compare(PlayTypeBase paramPlayTypeBase1, PlayTypeBase paramPlayTypeBase2)
  {
    // Both indices go through Integer.valueOf and compareTo, so equal indices return 0 and larger
    // ones sort later.
    return Integer.valueOf(paramPlayTypeBase1.index).compareTo(Integer.valueOf(paramPlayTypeBase2.index));
  }
}
