/*
 * Handles a tap on one digit key of a bet-amount keypad, where index is the digit pressed. Digits
 * build up in the static buffer BYLBPlayTypeBaseLinearLayout.sb, which the layout's other
 * listeners also reset. Each accepted tap rewrites editText from that buffer, moves the cursor,
 * and shows in forReback the amount times oddsStr. If edit_text holds non-numeric text, the tap
 * resets the buffer instead of adding a digit.
 */
package com.valvavio.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class BYLBPlayTypeBaseLinearLayout$6  implements android.view.View.OnClickListener {
	final BYLBPlayTypeBaseLinearLayout layout;
	private final int  index;
	private final Context context;
	private final String betLimitStr;
	private final EditText editText;
	private final String oddsStr;
	
	BYLBPlayTypeBaseLinearLayout$6( BYLBPlayTypeBaseLinearLayout layout,int index ,  Context context, String betLimitStr, EditText editText, String oddsStr ) {
		this.layout = layout;
		this.index = index;
		this.context = context;
		this.betLimitStr = betLimitStr;
		this.editText = editText;
		this.oddsStr = oddsStr;
	}

	@Override
	public void onClick(View v) {
		
		 
		// A 0 pressed while the buffer is empty is refused with a toast, so an amount never starts
		// with 0.
		if( BYLBPlayTypeBaseLinearLayout.sb.length() == 0 && index == 0 ){
			Toast.makeText( context, "输入金额不得小于1",0).show();
		}else if(  !layout.isNumeric(layout.edit_text.getText().toString())){
			
			// This is the recovery path: it clears the shared buffer and the field, shows a return
			// of 0, and restores the limit hint when betLimitStr is set.
			BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
			if( BYLBPlayTypeBaseLinearLayout.sb.length() == 0) {
				layout.edit_text.setText(""); 
				layout.edit_delete.setVisibility(View.INVISIBLE);
			}else{
				layout.edit_delete.setVisibility(View.VISIBLE); 
			}
			layout.edit_text.setSelection(BYLBPlayTypeBaseLinearLayout.sb.length());
			layout.forReback.setText( "0");
			layout.betLimit.setVisibility(View.GONE);
			layout.maxBetStr.setVisibility(View.GONE);
			if( !TextUtils.isEmpty(betLimitStr )) {
				layout.betLimit.setVisibility(View.VISIBLE);
				layout.maxBetStr.setVisibility(View.VISIBLE);
				layout.betLimit.setText(betLimitStr);
			}
			
			
		}else {
			
			int editStartS = editText.getSelectionStart();
			// The tap is ignored when a 0 would go at the start of the field, or when the buffer
			// already holds 10 digits, which is the maximum length.
			if(  (editStartS == 0 && index == 0 ) || ( BYLBPlayTypeBaseLinearLayout.sb.length() == 10)  ){
				return;
			}
			
			layout.edit_delete.setVisibility(View.VISIBLE);   
			BYLBPlayTypeBaseLinearLayout.sb.append(index);
			editStartS = editStartS + 1;
			double betNum =  Double.parseDouble( BYLBPlayTypeBaseLinearLayout.sb.toString());
			if( !TextUtils.isEmpty(betLimitStr )) {
				try {
                    // The amount is clamped to the limit: with sb "12", index 5 and betLimitStr
                    // "100", 125 >= 100, so the buffer becomes "100", the cursor moves to 3 and
                    // betNum becomes 100. A non-numeric limit falls into the catch and keeps the
                    // appended digit.
                    if (betNum >= Double.parseDouble(betLimitStr)) {
                        layout.maxBetStr.setVisibility(View.GONE);
                        layout.betLimit.setText("您的投注金额已达上限");
                        BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
                        BYLBPlayTypeBaseLinearLayout.sb.append((int) Double.parseDouble(betLimitStr));
                        editStartS = BYLBPlayTypeBaseLinearLayout.sb.length();
                        betNum = Double.parseDouble(BYLBPlayTypeBaseLinearLayout.sb.toString());
                    } else {
                        layout.maxBetStr.setVisibility(View.VISIBLE);
                        layout.betLimit.setText(betLimitStr);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
			}
			editText.setText(BYLBPlayTypeBaseLinearLayout.sb.toString());
			editStartS = BYLBPlayTypeBaseLinearLayout.sb.length() > 10 ? 10 : editStartS;
			if( BYLBPlayTypeBaseLinearLayout.sb.length() >= editStartS) {
				editText.setSelection(editStartS);
			}else {
				editText.setSelection(BYLBPlayTypeBaseLinearLayout.sb.length());
			}
				
			// Empty odds give a return of 0; for example, betNum 100 with oddsStr "1.5" passes
			// "150.0" to getFormatNum.
			double odd1  = !TextUtils.isEmpty( oddsStr )? Double.parseDouble(oddsStr):0;
			
			layout.forReback.setText(layout.getFormatNum(  String.valueOf( betNum * odd1 )  ));  
		}
	}
}
