/*
 * Text view for download buttons that picks its background from its label: the continue and pause
 * strings both get the continue background, and any other text gets the normal one.
 */
package com.letv.sport.game.sdk.ui.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;

/**
 * 下载TextView，统一下载背景
 * 
 */

public class DownloadTextView extends TextView {

	private Context context;

	public DownloadTextView(Context context, AttributeSet attrs) {
		this(context.getApplicationContext(), attrs, 0);
	}

	public DownloadTextView(Context context) {
		this(context, null);
	}

	public DownloadTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);

		this.context = context.getApplicationContext();

		// context is still null while the superclass constructor runs, so setText skips the
		// background choice then; setting the current text again here applies it.
		setText(getText());

	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (context != null) {
			if (context.getString(R.string.game_center_download_continue)
					.equals(text)) {
				// 普通继续下载
				setBackgroundResource(R.drawable.shape_download_button_background_continue);
			} else if (context.getString(R.string.game_center_download_pause)
					.equals(text)) {
				// 暂停
				setBackgroundResource(R.drawable.shape_download_button_background_continue);
			} else {
				setBackgroundResource(R.drawable.shape_download_button_background_normal);
			}
		}
		super.setText(text, type);
		
	}
	
	/**
	 * Sets the text without changing the background.
	 */
	public void setText1(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

}
