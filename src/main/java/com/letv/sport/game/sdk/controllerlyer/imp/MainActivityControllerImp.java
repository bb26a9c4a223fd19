/*
 * Positions the main screen's tab cursor across five equal tabs. On each tab switch, it builds a
 * sliding translation between tab positions and pauses the page being left through the given
 * main-view lifecycle. creat must run first: it looks up the five tab text views and computes
 * bmpWidth and offset, which CursorTranslation then reads. currIndex remembers the last selected
 * tab between calls and starts at 0.
 */
package com.letv.sport.game.sdk.controllerlyer.imp;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.controllerlyer.md.MainActivityController;
import com.letv.sport.game.sdk.controllerlyer.md.MainViewLiefCycle;
import com.letv.sport.game.sdk.utils.UIUtils;

public class MainActivityControllerImp implements MainActivityController {
	/**
	 * 主界面游标
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Holds the index passed to the last CursorTranslation call, whatever its value, and serves as
	 * the "from" tab of the next move.
	 */
	private int currIndex = 0;// 当前游标位置

	/**
	 * 游标
	 */
	private TextView id_tab_TextView_01;
	private TextView id_tab_TextView_02;
	private TextView id_tab_TextView_03;
	private TextView id_tab_TextView_04;
	private TextView id_tab_TextView_05;
	/**
	 * 动画图片宽度
	 */
	private int bmpWidth;// 动画图片宽度

	@Override
	public boolean creat(Activity activity) {
		initCursorPos(activity);// 初始化游标
		// Returns false whatever the setup does.
		return false;
	}

	/**
	 * 初始化动画
	 */
	private void initCursorPos(Activity activity) {
		id_tab_TextView_01 = (TextView) activity
				.findViewById(R.id.id_tab_TextView_01);
		id_tab_TextView_02 = (TextView) activity
				.findViewById(R.id.id_tab_TextView_02);
		id_tab_TextView_03 = (TextView) activity
				.findViewById(R.id.id_tab_TextView_03);
		id_tab_TextView_04 = (TextView) activity
				.findViewById(R.id.id_tab_TextView_04);
		id_tab_TextView_05 = (TextView) activity
				.findViewById(R.id.id_tab_TextView_05);

		// 获取TextView文本宽度
		getTextViewWidth(id_tab_TextView_01);

		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The cursor width is the pixel width of the first tab's trimmed text plus 14; for
		// example, text 100 px wide gives 114. That one width is then used at every tab position.
		bmpWidth = getTextViewWidth(id_tab_TextView_01) + 14;
		mLayoutParams.width = bmpWidth;
		// The left margin centres the cursor inside the first fifth of the screen width, using
		// half of the space left after subtracting bmpWidth.
		mLayoutParams.setMargins(
				(int) (((UIUtils.getScreenWidth() / 5.0) - bmpWidth) / 2.0), 0,
				0, 0);
		// offset repeats that centring with the window's display metrics and is kept for
		// CursorTranslation.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// E.g. 1080 px wide and width 114 gives (216 - 114) / 2 = 51.
		offset = (int) (((dm.widthPixels) / 5.0 - bmpWidth) / 2.0);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
	}

	/**
	 * 获取TextView文本宽度
	 * 
	 * @param textView
	 * @return
	 */
	private int getTextViewWidth(TextView textView) {
		// Returns 0 for a null view; otherwise it returns the width of the tight glyph bounds of
		// the trimmed text, so an empty text also gives 0 and surrounding spaces do not count.
		int w = 0;
		if (textView != null) {
			Rect bounds = new Rect();
			TextPaint paint = textView.getPaint();
			String str = textView.getText().toString().trim();
			paint.getTextBounds(str, 0, str.length(), bounds);// 确定文本的高度,和宽度
			w = bounds.width();
		}
		return w;
	}

	@Override
	public boolean CursorTranslation(int index, MainViewLiefCycle mMainViewLiefCycle) {
		/**
		 * 游标动画
		 */
		int one = offset * 2 + bmpWidth;// 页卡1 -> 页卡2 偏移量
		// Tab n sits at n times one; with offset 51 and width 114, one is 216, two 432, three 648
		// and four 864.
		int two = one * 2;// 页卡1 -> 页卡3 偏移量
		int three = one * 3;// 页卡1 -> 页卡4 偏移量
		int four = one * 4;// 页卡1 -> 页卡5 偏移量

		// animation stays null when index equals currIndex or lies outside 0 to 4, and in those
		// cases no page is paused.
		Animation animation = null;
		switch (index) {
		case 0:
			if (currIndex == 1) {
				// 1 -> 0 向左移动
				animation = new TranslateAnimation(one, 0, 0, 0);
				// 1 -- pause
				mMainViewLiefCycle.liefCycle_Pause(1);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
				// 2 -- pause
				mMainViewLiefCycle.liefCycle_Pause(2);

			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, 0, 0, 0);
				// 3 -- pause
				mMainViewLiefCycle.liefCycle_Pause(3);

			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, 0, 0, 0);
				// 4 -- pause
				mMainViewLiefCycle.liefCycle_Pause(4);

			}
			break;
		case 1:
			if (currIndex == 0) {
				// 0 -> 1 向右移动
				animation = new TranslateAnimation(offset, one, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(0);
			} else if (currIndex == 2) {
				// 2 -> 1 向左移动
				animation = new TranslateAnimation(two, one, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(2);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, one, 0, 0);
				// 3 -- pause
				mMainViewLiefCycle.liefCycle_Pause(3);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, one, 0, 0);
				// 4 -- pause
				mMainViewLiefCycle.liefCycle_Pause(4);
			}
			break;
		case 2:
			if (currIndex == 0) {
				// 0 -> 2 向右移动
				animation = new TranslateAnimation(offset, two, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(0);
			} else if (currIndex == 1) {
				// 1 -> 2 向右移动
				animation = new TranslateAnimation(one, two, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(1);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, two, 0, 0);
				// 3 -- pause
				mMainViewLiefCycle.liefCycle_Pause(3);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, two, 0, 0);
				// 4 -- pause
				mMainViewLiefCycle.liefCycle_Pause(4);
			}
			break;
		case 3:
			if (currIndex == 0) {
				// 0 -> 3 向右移动
				animation = new TranslateAnimation(offset, three, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(0);
			} else if (currIndex == 1) {
				// 1 -> 3 向右移动
				animation = new TranslateAnimation(one, three, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(1);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, three, 0, 0);
				// 2 -- pause
				mMainViewLiefCycle.liefCycle_Pause(2);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, three, 0, 0);
				// 4 -- pause
				mMainViewLiefCycle.liefCycle_Pause(4);
			}
			break;
		case 4:
			if (currIndex == 0) {
				// 0 -> 4 向右移动
				animation = new TranslateAnimation(offset, four, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(0);
			} else if (currIndex == 1) {
				// 1 -> 4 向右移动
				animation = new TranslateAnimation(one, four, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(1);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, four, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(2);
			} else if (currIndex == 3) {
				// 3 -> 4 向右移动
				animation = new TranslateAnimation(three, four, 0, 0);
				mMainViewLiefCycle.liefCycle_Pause(3);
			}
			break;
		}
		// currIndex is updated even when no animation was built. An out-of-range index therefore
		// becomes the starting tab of the next call and then matches no case there.
		currIndex = index;
		if (animation != null) {
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// The slide takes 300 ms. Only the page being left is paused here; the new page is not
			// resumed by this method.
			animation.setDuration(300);
		}
		// Returns false on every path.
		return false;
	}

}
