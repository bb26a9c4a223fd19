/*
 * Inflates one host item layout into this LinearLayout and exposes its time, image, text, both
 * side lines and both centre markers as public fields. The caller sets their content and
 * visibility directly.
 */
package com.valvavio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavio.utils.ResourceUtil;

public class FbLiveHostLinearLayout extends LinearLayout {

	public TextView time;//时间
	public ImageView image;//图片
	public View rightLine;//右边的线
	public View leftLine;//左边的线
	public View middlePoint;//中间的点
	/**
	 * A separate view from middlePoint, looked up under its own id.
	 */
	public View middlePot;//中间的点
	public TextView text;
	
	public FbLiveHostLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FbLiveHostLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FbLiveHostLinearLayout(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Called from every constructor with that constructor's context. The layout is inflated with
	 * this view as parent, then each child is found by its resource name.
	 */
	private void init(Context context){
		View view = View.inflate(context, ResourceUtil.getLayoutId(context,"by_lb_fb_online_host_item"), this); 
		time = (TextView) view.findViewById(ResourceUtil.getId(context,"time"));
		image = (ImageView) view.findViewById(ResourceUtil.getId(context,"image"));
		rightLine = view.findViewById(ResourceUtil.getId(context, "rightLine"));
		leftLine = view.findViewById(ResourceUtil.getId(context, "leftLine"));
		middlePoint = view.findViewById(ResourceUtil.getId(context, "middlePoint"));
		middlePot = view.findViewById(ResourceUtil.getId(context, "middlePot"));
		text = (TextView) view.findViewById(ResourceUtil.getId(context, "text"));
	}

}
