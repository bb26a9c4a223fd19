/*
 * Gives subclasses a fixed page frame: onCreate inflates the shared layout, sets the title from
 * getTitleRes, wires the back arrow to finish the activity, and then hands the content FrameLayout
 * to addContent for the subclass to fill.
 */
package com.ralreren.glivesports.baseclass;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralreren.glivesports.R;

public abstract class BaseActivityWrapper extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.base_activity_wrapper_layout);

        findViewById(R.id.back_arrow).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(getTitleRes());
        addContent((FrameLayout) findViewById(R.id.content_layout));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        }
    }

    /**
     * Called once from onCreate, after the title has been set.
     */
    protected abstract void addContent(FrameLayout contentContainer);

    protected abstract int getTitleRes();

    protected abstract String getPageId(String pageId);

}
