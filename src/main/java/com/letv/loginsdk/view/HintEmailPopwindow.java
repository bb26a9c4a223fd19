/*
 * Builds a drop-down list of full email addresses from what the user has typed and hands the
 * picked one back through PopWindowCallback. The constructor sets up the window and fills the list
 * at once, so the account name must be set before the list is built. showPopupWindow opens or
 * closes the list. A click on an item sends the chosen address to the callback, closes the window
 * and reports that it is hidden.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.PopWindowCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description : 根据用户名输入定制弹出下拉邮箱列表
 * 
 */
public class HintEmailPopwindow extends PopupWindow {
	private View conentView;
	private Context mContext;
	private ListView mListView;
	private String mAccountName;
	private List<Map<String, Object>> mTotalList = new ArrayList<Map<String, Object>>();
	PopWindowCallback mPopWindowCallback;
	String[] mArrEmailType = null;

	
	public HintEmailPopwindow(View mView, String accountname, final Activity mActivity,PopWindowCallback popWindowCallback) {
		super();
		mContext = mActivity;
		mAccountName = accountname;
		mPopWindowCallback=popWindowCallback;
		// 将布局文件转化成View
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.login_emailhint_listview, null);
		setContentView(conentView);
		// 设置PopWindow的宽高
		this.setWidth(mView.getWidth());
		this.setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.letv_color_F1F1F1));
		this.setBackgroundDrawable(dw);
		// 设置PopWindow弹出窗体的动画效果
		this.setAnimationStyle(R.style.popwindow_animationPreview);
		// 查找listview控件
		mListView = (ListView) conentView.findViewById(R.id.listView_email_hint);
		initHintEmailData();
	}

	private void initHintEmailData() {
		mArrEmailType = mContext.getResources().getStringArray(R.array.arrEmailNames);
		// Keeps the text up to and including the first "@": "tom@gm" gives "tom@". The account
		// name must not be null.
		String tempStr = mAccountName.substring(0, mAccountName.indexOf("@") + 1);
		for (int i = 0; i < mArrEmailType.length; i++) {
			// The array is overwritten in place so that each index matches the row at the same
			// position, which the click handler relies on.
			mArrEmailType[i] = tempStr + mArrEmailType[i];
			Map<String, Object> mMap = new HashMap<String, Object>();
			mMap.put("emailname", mArrEmailType[i]);			
			mTotalList.add(mMap);
		}
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(mContext, mTotalList, R.layout.item_loginemailhint_listview,
				new String[] { "emailname" }, new int[] {R.id.textView_item_emailhint });
		mListView.setAdapter(mSimpleAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback gets the address first, and is told of the dismiss only after the
				// window has closed.
				mPopWindowCallback.getClickString(mArrEmailType[position]);
				HintEmailPopwindow.this.dismiss();	
				mPopWindowCallback.getPopWindowShowOrDismiss(false);
			}
		});
	}

	/**
	 * 显示popupWindow
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// Works as a toggle: a second call closes an open window. The list opens 9 pixels below
		// the anchor.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 9);
			mPopWindowCallback.getPopWindowShowOrDismiss(true);
		} else {
			this.dismiss();
		}
	}

}
