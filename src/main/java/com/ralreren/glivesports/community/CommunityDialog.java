/*
 * Confirmation dialog that shows a title and content text with OK and cancel buttons. Both buttons
 * share one click handler. It passes the clicked view to the caller's listener, which can tell the
 * buttons apart by view id, and then dismisses the dialog.
 */
package com.ralreren.glivesports.community;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralreren.glivesports.R;

public class CommunityDialog extends Dialog implements View.OnClickListener{
    private View.OnClickListener listener;
    private String title, content;
    public CommunityDialog(Context context, String title, String content, View.OnClickListener listener) {
        super(context, R.style.CommunityDialog);
        this.listener = listener;
        this.title = title;
        this.content = content;
    }



    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The views are looked up after setContentView, which must come first for findViewById to
        // find them.
        setContentView( R.layout.rss_dialog );

        TextView titleTxt = (TextView)findViewById( R.id.dialog_title_txt );
        TextView contentT = (TextView)findViewById( R.id.dialog_content );
        titleTxt.setText( title );
        contentT.setText( content );
        Button okButton =(Button) findViewById( R.id.btn_ok );
        Button cancelButton =(Button) findViewById( R.id.btn_cancel );
        okButton.setOnClickListener( this );
        cancelButton.setOnClickListener( this );
    }

    @Override
    public void onClick( View view ) {
        // The caller's listener runs first, then the dialog closes whichever button was pressed.
        listener.onClick( view );
        dismiss();
    }


}
