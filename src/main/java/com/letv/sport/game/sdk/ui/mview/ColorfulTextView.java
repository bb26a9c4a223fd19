/*
 * Text view whose background color follows its text: each time text is set, ColorfulTextEnums is
 * asked for an entry matching the string, and that entry's color is applied.
 */
package com.letv.sport.game.sdk.ui.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.letv.sport.game.sdk.enums.ColorfulTextEnums;

public class ColorfulTextView extends TextView {

	public ColorfulTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		changeBackgroundColor();
	}

	private void changeBackgroundColor() {
		ColorfulTextEnums enums = ColorfulTextEnums.getEnums(getText().toString());
		// With no matching entry the background stays as it was.
		if (enums != null) {
			setBackgroundColor(enums.getColor());
		}
	}

	public ColorfulTextView(Context context) {

		this(context, null);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		changeBackgroundColor();
	}

}
