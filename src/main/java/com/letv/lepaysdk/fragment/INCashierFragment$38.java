/*
 * Runs when a status dialog is closed. It always forwards the status through sendEStatus first.
 * Then, for OK or PAYED only, it reports the outcome to the activity through hasShowPaySuccess.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.view.LePayCustomDialog;

class INCashierFragment$38
  implements LePayCustomDialog.Builder.OnCloseListener
{
  final INCashierFragment fragment;
  private final ELePayState ePayStatus;
  
  INCashierFragment$38(INCashierFragment fragment, ELePayState ePayStatus)
  {
    this.fragment = fragment;
    this.ePayStatus = ePayStatus;
  }
  
  public void onClick()
  {
    this.fragment.sendEStatus(this.ePayStatus);
    if ((this.ePayStatus == ELePayState.OK) || (this.ePayStatus == ELePayState.PAYED)) {
      this.fragment.acitivity.hasShowPaySuccess(this.fragment.contextKey, this.ePayStatus, null, false);
    }
  }
}
