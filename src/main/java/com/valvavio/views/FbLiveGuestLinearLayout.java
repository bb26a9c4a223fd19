/*
 * Inflates one guest item layout into this LinearLayout and exposes its time text, image and right
 * line as public fields for the caller to fill in or hide.
 */
package com.valvavio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavio.utils.ResourceUtil;

public class FbLiveGuestLinearLayout extends LinearLayout {
	public TextView time;//时间
	public ImageView image;//图片
	public View rightLine;
	public FbLiveGuestLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FbLiveGuestLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FbLiveGuestLinearLayout(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Runs once per instance from every constructor. The fields stay set for the life of the view,
	 * so callers can use them right after construction.
	 */
	private void init(Context context){
		View view = View.inflate(context, ResourceUtil.getLayoutId(context,"by_lb_fb_online_guest_item"), this); 
		time = (TextView) view.findViewById(ResourceUtil.getId(context,"time"));
		image = (ImageView) view.findViewById(ResourceUtil.getId(context,"image"));
		rightLine = view.findViewById(ResourceUtil.getId(context, "rightLine"));
	}

}
