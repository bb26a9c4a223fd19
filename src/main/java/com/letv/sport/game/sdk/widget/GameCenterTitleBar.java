/*
 * A title bar that inflates its layout into itself, shows a title and a search-box hint, and sends
 * taps on the box to the search screen instead of opening typing. The titleText and editTextHint
 * XML attributes are read once in the constructor and passed to the shared setup.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameSearchMainActivity;

/**
 * 自定义的标题栏类
 */
public class GameCenterTitleBar extends LinearLayout {
	private TextView mTextViewTitle;
	private EditText mEditText;
	private View mBackLayout;
	private RelativeLayout rl_common_titlebar_left_expand;

	public GameCenterTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Both values are copied out before recycle, since the TypedArray must not be read after
		// it is recycled.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.GameCenterTitleBar);
		String titleText = typedArray
				.getString(R.styleable.GameCenterTitleBar_titleText);
		String editTextHint = typedArray
				.getString(R.styleable.GameCenterTitleBar_editTextHint);
		typedArray.recycle();

		init(context, titleText, editTextHint);
	}

	public GameCenterTitleBar(Context context) {
		super(context);

		// Null texts leave the layout's own title and hint in place.
		init(context, null, null);
	}

	private void init(Context context, String titleText, String editTextHint) {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.game_center_common_titlebar, this);
		mTextViewTitle = (TextView) rootView
				.findViewById(R.id.game_center_common_titlebar_titletext);
		mEditText = (EditText) rootView
				.findViewById(R.id.game_center_common_titlebar_edt);
		mBackLayout = rootView
				.findViewById(R.id.game_center_common_titlebar_back_layout);
		rl_common_titlebar_left_expand = (RelativeLayout) rootView
				.findViewById(R.id.rl_common_titlebar_left_expand);

		// Any non-empty titleText shows the same fixed literal, not the attribute's value.
		if (mTextViewTitle != null && !TextUtils.isEmpty(titleText)) {
			mTextViewTitle.setText("游戏");
		}

		// Not focusable, so no keyboard opens; the click listener below opens the search screen
		// instead.
		mEditText.setFocusable(false);
		// The hint is applied only when the title view was found and the hint attribute is
		// non-empty.
		if (mTextViewTitle != null && !TextUtils.isEmpty(editTextHint)) {
			mEditText.setHint(editTextHint);
		}

		mEditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SportGameSearchMainActivity.launchSearchMainActivity(getContext());
			}
		});
	}

	public void setEditText(String text) {
		mEditText.setHint(text);
	}

	/**
	 * Both setTitleText overloads ignore their argument and clear the title to an empty string.
	 */
	public void setTitleText(int resId) {
		mTextViewTitle.setText("");
	}

	public void setTitleText(String text) {
		mTextViewTitle.setText("");
	}

	/**
	 * The listener goes on the left expand area, not on the back layout found in init.
	 */
	public void setBtnBackOnClickListener(View.OnClickListener l) {
		rl_common_titlebar_left_expand.setOnClickListener(l);
	}

	public EditText getEditText() {
		return mEditText;
	}
}
