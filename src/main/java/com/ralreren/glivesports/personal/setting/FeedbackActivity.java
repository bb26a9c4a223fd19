/*
 * Shows the feedback screen. It sets the layout, titles the shared settings header with the
 * feedback string, makes the header's back button finish the activity and reports an
 * "app.feedback" analytics event.
 */
package com.ralreren.glivesports.personal.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

public class FeedbackActivity extends Activity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.personal_setting_feedback);
		
		TextView headTitle = (TextView)findViewById(R.id.personal_setting_head_title);
		headTitle.setText(R.string.feedback);
		findViewById(R.id.personal_setting_head_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedbackActivity.this.finish();
			}
		});
		
		
		// Sent from onCreate, so the event fires again whenever the activity is recreated, such as
		// after a rotation.
		ORAnalyticUtil.SubmitEvent("app.feedback");
    }
}
