/*
 * A click listener whose onClick does nothing, so a view given it responds to taps with no effect.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

class INCashierFragment$29 implements View.OnClickListener
{
  final INCashierFragment fragment;
  
  INCashierFragment$29(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view) {}
}
