/*
 * Shows game comments as rows with the user name, the comment text and a date. The date comes from
 * ndate, which turns the comment's date string into yyyy-MM-dd. The adapter keeps its own
 * reference to the list passed in and reads each row from it by position.
 */
package com.letv.sport.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.bean.GameCommentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DetailCommentAdapter extends ArrayListAdapter<GameCommentInfo> {
	private List<GameCommentInfo> list;
	public DetailCommentAdapter(Context context,List<GameCommentInfo> list) {
		super(context,list);
		this.list = list;
	}
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// A new row is inflated on every call, and the recycled view passed in is replaced rather
		// than reused.
		arg1 = LayoutInflater.from(mContext).inflate(R.layout.game_center_detail_comment_item, null);
		TextView view_name = (TextView) arg1.findViewById(R.id.game_center_detail_item_name);
		TextView view_comment = (TextView) arg1.findViewById(R.id.game_center_detail_item_comment);
		TextView view_date = (TextView) arg1.findViewById(R.id.game_center_detail_item_date);
		view_name.setText(list.get(arg0).getUser_Name());
		view_comment.setText(list.get(arg0).getComment_content());
		view_date.setText(ndate(list.get(arg0).getComment_Date()));
		return arg1;
	}
	
	/**
	 * Every non-digit character is stripped, and the digits left are parsed as milliseconds since
	 * the epoch and formatted in the default time zone. For example, "/Date(1400000000000)/"
	 * becomes 1400000000000 before formatting. A string with no digits makes Long.parseLong throw
	 * NumberFormatException.
	 */
	public String ndate(String timeStr){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < timeStr.length(); i++) {
			char c = timeStr.substring(i,i+1).charAt(0);
			if(c >= '0' && c <= '9'){
				sb.append(c);
			}
		}
		Date d1 = new Date(Long.parseLong(sb.toString()));
		GregorianCalendar gc=new GregorianCalendar(); 
		gc.setTime(d1);
		SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
		return sdf1.format(gc.getTime());
	}
}
