/*
 * Attaches a TextWatcher that regroups an EditText's text with a separator character, in groups of
 * four when numSpace is 4 and two when it is 2. beforeTextChanged clears the shared buffer and
 * counts the old separators. onTextChanged copies the new text into the buffer and decides whether
 * to reformat. afterTextChanged strips the separators, reinserts them, writes the text back and
 * shifts the cursor past any newly added separators.
 */
package com.letv.lepaysdk.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class SetBankNumStyleUtil {
	public static void bankCardNumAddSpace(final EditText editText, final char specialChar,
			final int numSpace) {
		editText.addTextChangedListener(new TextWatcher() {
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;// 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;// 修改前文本中的分隔符数量，供 afterTextChanged 使用

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				onTextLength = s.length();
				buffer.append(s.toString());

				// With 4, texts of three characters or fewer are skipped; with 2, texts of one
				// character or fewer; an unchanged length is skipped in both cases.
				if (numSpace == 4) {
					if (onTextLength == beforeTextLength || onTextLength <= 3
							|| isChanged) {
						isChanged = false;
						return;
					}
				} else if (numSpace == 2) {
					if (onTextLength == beforeTextLength || onTextLength <= 1
							|| isChanged) {
						isChanged = false;
						return;

					}
				}
				isChanged = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeTextLength = s.length();

				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}

				konggeNumberB = 0;// 每次先归0，再重新统计分隔符数量
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == specialChar) {
						konggeNumberB++;
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {

					location = editText.getSelectionEnd();

					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == specialChar) {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}

					}

					int konggeNumberC = 0;
					if (numSpace == 4) {
						for (int i = 0; i < buffer.length(); i++) {
							// The positions include the separators already inserted, so 16 digits
							// become 1234 5678 9012 3456, and no more than four separators are
							// ever added.
							if (i == 4 || i == 9 || i == 14 || i == 19) {
								buffer.insert(i, specialChar);
								konggeNumberC++;
							}

						}

					} else if (numSpace == 2) {
						for (int i = 0; i < buffer.length(); i++) {
							if (i == 2 || i == 5 || i == 8 || i == 11) {
								buffer.insert(i, specialChar);
								konggeNumberC++;
							}

						}
					}

					// Example: typing a fifth digit after 1234 leaves the cursor at 5; one
					// separator is new, so the cursor moves to 6, after the digit.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);

					String str = buffer.toString();
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					// setText calls the watcher again while isChanged is still true, so the nested
					// onTextChanged resets it and returns without reformatting.
					editText.setText(str);
					Editable etable = editText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}

			}
		});

	}

}
