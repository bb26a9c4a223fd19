/*
 * Lays out search keywords as rows of four equal-width clickable tags, showing at most six rows at
 * first. If the keywords fill more than six rows, the later rows are built but hidden, and the
 * sixth row's last tag is swapped for a 'more' tag. Tapping that tag puts the keyword tag back and
 * reveals the hidden rows. A tap on any keyword tag passes its view and keyword to the registered
 * listener. Each setKeywords call rebuilds all rows from scratch.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.utils.CommonUtils;
import com.letv.sport.game.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordView extends LinearLayout {

	/**
	 * 初始只显示6行
	 */
	private static final int ROW_MAX_COUNT = 6;

	/**
	 * 每行显示4个
	 */
	private static final int ROW_WORD_MAX_COUNT = 4;

	/**
	 * Kept as given; a null or empty list makes refreshUI return before clearing the old rows.
	 */
	private List<String> mKeywords;
	
	/**
	 * 显示关键词容器
	 */
	private ViewGroup mKeywordLayout;

	/**
	 * 超出初始显示行数而隐藏的行
	 */
	private List<LinearLayout> mHidedLayout;
	
	/**
	 * 被 ‘更多’遮挡的textView
	 */
	private View mTextViewThatCoverByMore;
	
	/**
	 * 关键词之间的间隔
	 */
	private int mKeywordItemMargin = 0;
	
	/**
	 * The sixth row, which holds the 'more' tag; it is set only when at least six rows are built.
	 */
	private LinearLayout mLastRowLayout;
	
	/**
	 * May be null, in which case keyword taps do nothing.
	 */
	OnKeywordClickListener mListener; 
	
	public SearchKeywordView(Context context) {
		super(context);
		init(context);
	}
	
	public SearchKeywordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.game_center_search_keyword_view, this);
		mKeywordLayout = (ViewGroup) view.findViewById(R.id.game_center_search_keyword_container);
		mKeywordItemMargin = getResources().getDimensionPixelSize(R.dimen.game_center_search_keyword_item_margin);
        LogUtil.d("关键词itemMarin: " + mKeywordItemMargin);
	}

	public void setKeywords(List<String> keywords) {
		this.mKeywords = keywords;
		refreshUI();
	}
	
	public void setKeywords(String[] keywords) {
		// Copies the array into a list of the same size, then rebuilds through the list overload.
		List<String> datas = new ArrayList<String>(keywords.length);
		for (String string : keywords) {
			datas.add(string);
		}
		setKeywords(datas);
	}
	
	public void setOnKeywordClickListener(OnKeywordClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * 刷新界面
	 */
	private void refreshUI() {
		// Returning early leaves the previous rows on screen.
		if(mKeywords == null || mKeywords.size() == 0) {
			return;
		}
		
		mKeywordLayout.removeAllViews();
		TextView mKeyword;

		/**词库总数*/
		int count = mKeywords.size();
		/**需要显示的行数， 每行只显示固定个数(ROW_WORD_MAX_COUNT)*/
		int needShowRowCount = count / ROW_WORD_MAX_COUNT;
		// Rounds up: 10 keywords give 10 / 4 = 2 rows plus 1 for the remainder, so 3 rows.
		if((count % ROW_WORD_MAX_COUNT) != 0) {
			needShowRowCount += 1;
		}

		LogUtil.d("关键词总数： " + count + ", 最大显示行数： " + needShowRowCount);
		LogUtil.d("初始显示最大行数： " + ROW_MAX_COUNT);
		LogUtil.d("每行显示个数： " + ROW_WORD_MAX_COUNT);

		/**多余显示行，需要隐藏*/
		mHidedLayout = null;
		// More than 24 keywords means at least seven rows, so this list exists exactly when some
		// rows must be hidden.
		if(count > (ROW_MAX_COUNT * ROW_WORD_MAX_COUNT)) {
			mHidedLayout = new ArrayList<LinearLayout>();
		}

		for (int rowIndex = 0; rowIndex < needShowRowCount; rowIndex++) {
			/**需要显示的行*/
			LinearLayout linearLayout = createRowLayout(rowIndex != 0);
			// Rows with index 6 and above are built but hidden; the list is non-null here because
			// such rows exist only when the count exceeds 24.
			if(rowIndex >= ROW_MAX_COUNT) {
				linearLayout.setVisibility(View.GONE);
				mHidedLayout.add(linearLayout);

			}

			// The first tag in a row gets no left margin, and later tags get the item margin.
			for (int columnIndex = 0; columnIndex < ROW_WORD_MAX_COUNT; columnIndex++) {
				int index = rowIndex * ROW_WORD_MAX_COUNT + columnIndex;
				if(index >= count) {
					/** 加载完成*/
					break;
				}
				mKeyword = createTextView(mKeywords.get(index), columnIndex != 0);
				
				linearLayout.addView(mKeyword);
			}
			
			// Index 5 is the sixth row, the one that takes the 'more' tag.
			if(rowIndex == (ROW_MAX_COUNT - 1)) {
				 mLastRowLayout = linearLayout;
			}

			mKeywordLayout.addView(linearLayout);
		}
		
		
		if(mHidedLayout != null) {
            /**第六行的最后一个*/
			mTextViewThatCoverByMore = mLastRowLayout.getChildAt(mLastRowLayout.getChildCount() - 1);
			/**remove掉，替换成更多按钮*/
			mLastRowLayout.removeView(mTextViewThatCoverByMore);
			mLastRowLayout.addView(createTextViewMore());
		}
	}
	
	/**
	 * 创建一个展开更多的点击按钮
	 */
	private TextView createTextViewMore() {
		String text = getResources().getString(R.string.game_center_search_keyword_more);
		// Built with a left margin like a non-first tag, since it takes the fourth slot.
		TextView more = createTextView(text, true);
		more.setTextColor(getResources().getColor(R.color.game_center_common_blue));
		more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.game_center_search_keyword_more_icon, 0);
		// This listener replaces the keyword listener that createTextView set, so a tap on 'more'
		// never reaches mListener.
		more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMoreClick();
			}
		});
		return more;
	}
	
	private LinearLayout createRowLayout(boolean hasItemMargin) {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams mParam = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every row after the first gets a top margin equal to the item margin, which spaces the
		// rows apart.
		if(hasItemMargin) {
			/**在每行间加间隔*/
			mParam.setMargins(0, mKeywordItemMargin, 0, 0);
		}
		linearLayout.setLayoutParams(mParam);
		return linearLayout;
	}

	/**
	 * 生成TextView
	 */
	private TextView createTextView(final String text, boolean hasItemMargin) {
		TextView textView = new TextView(getContext());
		// Wrap-content width with weight 1 shares each row's width among its tags, so a short last
		// row still spans the full width; the height is fixed at 34 dp converted to pixels.
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) CommonUtils.getDipPixels(getContext(), 34));
		param.weight = 1;
		if(hasItemMargin) {
			param.setMargins(mKeywordItemMargin, 0, 0, 0);
		}

		textView.setLayoutParams(param);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.game_center_search_keyword_bg_selector);
		textView.setText(text);
		textView.setTextColor(getResources().getColorStateList(R.color.software_textcolor));
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// text is captured per tag, so the listener receives that tag's own keyword.
				if(mListener != null) {
					mListener.onClick(v, text);
				}
			}
		});
		return textView;
	}
	
	final void onMoreClick() {
		// Removes the row's last child, which is the 'more' tag, and appends the keyword tag it
		// replaced. Only the 'more' tag calls this, and this call removes that tag.
		mLastRowLayout.removeViewAt(mLastRowLayout.getChildCount() - 1);
		mLastRowLayout.addView(mTextViewThatCoverByMore);
		
		if(mHidedLayout != null) {
			for (LinearLayout leaner : mHidedLayout) {
				leaner.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Receives the tapped tag view and its keyword.
	 */
	public interface OnKeywordClickListener {
		public void onClick(View v, String key);
	}
}
