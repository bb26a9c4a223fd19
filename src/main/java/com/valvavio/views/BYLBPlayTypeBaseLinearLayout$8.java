/*
 * Acts as a dialog button that throws away the current bet amount: it replaces the shared static
 * buffer with an empty one, empties edit_text, hides the delete button, puts the cursor at 0,
 * shows a return of 0 and dismisses the dialog.
 */
package com.valvavio.views;

import android.content.DialogInterface;
import android.view.View;

class BYLBPlayTypeBaseLinearLayout$8 implements DialogInterface.OnClickListener {
	final BYLBPlayTypeBaseLinearLayout layout;
	
	BYLBPlayTypeBaseLinearLayout$8(BYLBPlayTypeBaseLinearLayout layout) {
		this.layout = layout;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
		BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
		if( BYLBPlayTypeBaseLinearLayout.sb.length() == 0) {
			layout.edit_text.setText("");   
			layout.edit_delete.setVisibility(View.INVISIBLE);
		}else{
			layout.edit_delete.setVisibility(View.VISIBLE);
			layout.edit_text.setText(BYLBPlayTypeBaseLinearLayout.sb.toString());
		}
		layout.edit_text.setSelection(BYLBPlayTypeBaseLinearLayout.sb.length());
		layout.forReback.setText( "0");
		dialog.dismiss();
	}
}
