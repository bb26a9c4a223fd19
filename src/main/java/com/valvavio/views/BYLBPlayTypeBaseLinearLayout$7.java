/*
 * Acts as a dialog button: when the layout's fragment and its observer both exist, it reports
 * event 4098 to the observer, and it dismisses the dialog either way.
 */
package com.valvavio.views;

import android.content.DialogInterface;

class BYLBPlayTypeBaseLinearLayout$7 implements DialogInterface.OnClickListener {
	final BYLBPlayTypeBaseLinearLayout layout;
	
	BYLBPlayTypeBaseLinearLayout$7(BYLBPlayTypeBaseLinearLayout layout) {
		this.layout = layout;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if(layout.fragment!=null&&layout.fragment.getObserver()!=null)
			layout.fragment.getObserver().onGameViewClick(4098);
		dialog.dismiss();
	}
}
