/*
 * A test screen with a red header (a "<" label and the title 我的流量) above a WebView that loads a
 * fixed page with JavaScript enabled. The page can call injs.runOnAndroidJavaScript(str). That
 * call posts message 1 to the activity's handler, and handleMessage then puts str into the header
 * title. The handler hop is needed because WebView runs JavaScript interface calls off the UI
 * thread, while views may only be changed on it.
 */
package com.letv.yys.flow.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TestActivity extends Activity implements Handler.Callback {
	
	TextView topTextView = null;
	Handler handler = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(this);
		LinearLayout mLinearLayout = new LinearLayout(this);
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.addView(createTop());
		mLinearLayout.addView(createWebView());
		setContentView(mLinearLayout);
		
	}
	
	/**
	 * 创建顶部导航
	 */
	private View createTop(){
		// This must run before addView(topTextView): it fills the topTextView field that the title
		// is added from, and its return value is not used.
		createTopTextView();
		LinearLayout topLayout = new LinearLayout(this);
		LinearLayout.LayoutParams top_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Padding values are raw pixels, not dp.
		topLayout.setPadding(0,20,0,30);
		topLayout.setLayoutParams(top_params);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setBackgroundColor(Color.parseColor("#f03b32"));
		topLayout.addView(createTopLeftButton());
		// The title is added second and its width is FILL_PARENT, so it takes the space left after
		// the "<" label and centres its text there.
		topLayout.addView(topTextView);
		return topLayout;
	}
	
	
	private TextView createTopLeftButton(){
		 TextView  topLeftTextView = new TextView(this);
		 //设置样式
		 topLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
		 topLeftTextView.setText(" <   ");
		 topLeftTextView.setTextColor(Color.parseColor("#ffffff"));
		 LinearLayout.LayoutParams  top_left_params = new LinearLayout.LayoutParams(		LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		 topLeftTextView.setLayoutParams(top_left_params);
		 topLeftTextView.setFocusable(true);
		 topLeftTextView.setFocusableInTouchMode(true);
		 topLeftTextView.setClickable(true);
		 topLeftTextView.setGravity(Gravity.CENTER);
		 topLeftTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label only toasts the current time in milliseconds; it does not navigate
				// back.
				Toast.makeText(getApplicationContext(), System.currentTimeMillis()+"", Toast.LENGTH_LONG).show();
				
			}
		});
		return topLeftTextView;
	}
	
	
	private TextView createTopTextView(){
		 // Assigns the field as well as returning it, because writeTextView and handleMessage
		 // later reach the title through topTextView.
		 topTextView = new TextView(this);
		 topTextView.setText("我的流量");
		 //设置样式
		 topTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
		 topTextView.setTextColor(Color.parseColor("#ffffff"));
		 LinearLayout.LayoutParams  top_params = new LinearLayout.LayoutParams(		LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		 topTextView.setLayoutParams(top_params);
		 topTextView.setGravity(Gravity.CENTER);
		 return topTextView;
	}
	
	
	private WebView createWebView(){
		WebView webView = new WebView(this);
		// With a plain WebViewClient, links open inside this WebView rather than in an external
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript sees this object as window.injs.
		webView.addJavascriptInterface(new InJavaScript(), "injs");
		webView.loadUrl("http://203.0.113.10:8780/pages/t1.html");
		return webView;
	}
	
	
	final class InJavaScript{
		public void runOnAndroidJavaScript(String str){
			// str is printed to stdout before it is handed on.
			System.out.println("................str2222: " + str);
			writeTextView(str);
		}
	}
	
	
	private void writeTextView(String str){
		// Posting through the handler moves the text update onto the thread that created the
		// handler in onCreate.
		Message msg = new Message();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putString("result", str);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Replaces the header title with whatever string the page passed in.
				topTextView.setText(msg.getData().getString("result"));
				break;
			
			default:
				break;
		}
		return false;
	}

}
