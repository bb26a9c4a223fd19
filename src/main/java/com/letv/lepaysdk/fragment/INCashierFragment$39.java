/*
 * Button handler of a status dialog; the status captured at construction decides what happens
 * beyond closing the dialog. OK, WAITTING and PAYED close the dialog and report the status to the
 * activity through hasShowPaySuccess. CANCEL and FAILT only close it. Because of the fall-through,
 * CANCEL and WAITTING call dismiss twice. Any other value does nothing.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.view.LePayCustomDialog;

class INCashierFragment$39
  implements View.OnClickListener
{
  final INCashierFragment fragment;
  private final ELePayState ePayStatus;
  private final LePayCustomDialog lePayCustomDialog;
  
  INCashierFragment$39(INCashierFragment fragment, ELePayState ePayStatus, LePayCustomDialog lePayCustomDialog)
  {
    this.fragment = fragment;
    this.ePayStatus = ePayStatus;
    this.lePayCustomDialog = lePayCustomDialog;
  }
  
  public void onClick(View view)
  {
    switch (this.ePayStatus)
    {
    case OK: 
      this.lePayCustomDialog.dismiss();
      this.fragment.acitivity.hasShowPaySuccess(this.fragment.contextKey, this.ePayStatus, null, false);
      break;
    case CANCEL: 
      this.lePayCustomDialog.dismiss();
      // falls through
    case FAILT: 
      this.lePayCustomDialog.dismiss();
      break;
    case WAITTING: 
      this.lePayCustomDialog.dismiss();
      // falls through
    case PAYED: 
      this.lePayCustomDialog.dismiss();
      this.fragment.acitivity.hasShowPaySuccess(this.fragment.contextKey, this.ePayStatus, null, false);
      break;
    default: 
      break;
    }
  }
}
