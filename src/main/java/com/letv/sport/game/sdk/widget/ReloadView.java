/*
 * A LinearLayout that inflates a shared reload layout into itself and switches between two states.
 * In the loading state the progress bar shows, the fail image is hidden and a loading message is
 * set. In the reload state the fail image shows, the progress bar is hidden and a reload message
 * is set. setFailTxt replaces the message shown by either state.
 */
package com.letv.sport.game.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;

/**
 * 重新加载：加载中图表、加载失败图表
 */
public class ReloadView extends LinearLayout implements View.OnClickListener {

    public ImageView mFailImg;
    public Context mContext;
    public TextView mText;
    private ProgressBar mProgressBar;

    public ReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ReloadView(Context context) {
        super(context);
        mContext = context;
        initView();
    }
    
    /**
     * Inflating with this as root attaches the layout's children to this view; both constructors
     * run it first because every setter uses the views found here.
     */
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_center_common_reload, this);
        mFailImg = (ImageView) view.findViewById(R.id.game_center_common_loadview_reload);
        mProgressBar = (ProgressBar) view.findViewById(R.id.game_center_common_loadview_progressbar);
        mText = (TextView) view.findViewById(R.id.game_center_common_loadview_msg);
    }

    /**
     * The text stays until the next setStatusLoad or setStatusReload call replaces it.
     */
    public void setFailTxt(String txt) {
        mText.setText(txt);
    }
    
    @Override
    public void onClick(View v) {
        
    }

    public void setStatusLoad() {
        mProgressBar.setVisibility(View.VISIBLE);
        mFailImg.setVisibility(View.GONE);
        mText.setText(R.string.game_center_common_loading);
    }

    public void setStatusReload() {
    	mProgressBar.setVisibility(View.GONE);
        mFailImg.setVisibility(View.VISIBLE);
        mText.setText(R.string.game_center_data_reload);
    }
}
