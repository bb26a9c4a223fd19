/*
 * Turns a tap into a back-key press on the host activity: keycode 4 is KEYCODE_BACK and action 0
 * is ACTION_DOWN.
 */
package com.letv.lepaysdk.fragment;

import android.view.KeyEvent;
import android.view.View;

class INCashierFragment$28 implements View.OnClickListener
{
  final INCashierFragment fragment;
  
  INCashierFragment$28(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.getActivity().onKeyDown(4, new KeyEvent(0, 4));
  }
}
