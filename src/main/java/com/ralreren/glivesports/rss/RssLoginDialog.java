/*
 * Shows a styled dialog with an optional icon, a title, a message and one or two buttons, and
 * passes each wired button press to a caller's listener before closing. The constructors only
 * store values. onCreate inflates rss_dialog and applies the stored texts, icon and button mode.
 */
package com.ralreren.glivesports.rss;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.glivesports.R;

public class RssLoginDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String content;
    private View.OnClickListener listener;
    /**
     * Button labels default to the login and cancel strings. Only the constructor that takes
     * btOkTxt and btCancelTxt replaces them.
     */
    private int btOkTxt = R.string.login_rss;
    private int btCancelTxt = R.string.rss_cancel;
    /**
     * When true, the OK button is hidden and only cancel is wired to this dialog. Only the
     * constructor with the hasOneBtn parameter sets it.
     */
    private boolean hasOneBtn;

    /**
     * Drawable resource for the title icon. A value of 0, the default when a constructor leaves it
     * unset, hides the icon.
     */
    private int titleId;

    public RssLoginDialog(Context context, int titleId, String content, View.OnClickListener listener) {
        super(context, R.style.RssDialog);
        this.listener = listener;
        this.titleId = titleId;
        this.content = content;
    }

    public RssLoginDialog(Context context,int titleId,boolean hasOneBtn, String title, String content, View.OnClickListener listener) {
        super(context, R.style.RssDialog);
        this.listener = listener;
        this.title = title;
        this.titleId = titleId;
        this.content = content;
        this.hasOneBtn = hasOneBtn;
    }

    public RssLoginDialog(Context context, String title, String content, int btOkTxt, int btCancelTxt, View.OnClickListener listener) {
        super(context, R.style.RssDialog);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.btCancelTxt = btCancelTxt;
        this.btOkTxt = btOkTxt;
    }

    public RssLoginDialog(Context context, String title, String content, View.OnClickListener listener) {
        super(context, R.style.RssDialog);
        this.listener = listener;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_dialog);

        ((TextView) findViewById(R.id.dialog_title_txt)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);


        Button btnOk = (Button) findViewById(R.id.btn_ok);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);

        // setText with an int looks up a string resource, so both label fields must hold valid
        // string resource ids.
        btnOk.setText(btOkTxt);
        btnCancel.setText(btCancelTxt);

        ImageView iconView = (ImageView) findViewById(R.id.dialog_title_icon);
        if(titleId==0){
            iconView.setVisibility(View.GONE);

        }else{
            iconView.setImageResource(titleId);

        }
        if(hasOneBtn){
            btnOk.setVisibility(View.GONE);
            btnCancel.setOnClickListener(this);

        }else{

            btnOk.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs first and receives the clicked view, so it can tell the buttons apart
        // by id. The dialog then closes whichever button was pressed. The listener must be
        // non-null.
        listener.onClick(v);
        this.dismiss();
    }

}
