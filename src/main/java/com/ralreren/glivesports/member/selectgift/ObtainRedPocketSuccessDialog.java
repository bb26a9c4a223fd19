/*
 * Shows a dialog confirming a claimed red pocket, using the code and telephone from the given gift
 * entity. onCreate inflates the layout, finds the views and wires the OK button and the rule link
 * to onClick. It then fills the text through refreshUI, so the entity has to be passed through the
 * constructor before the dialog is shown.
 */
package com.ralreren.glivesports.member.selectgift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.utils.TagJumpUtils;

public class ObtainRedPocketSuccessDialog extends Dialog implements View.OnClickListener {

    private TextView ok;
    private TextView cancel;
    private TextView name;
    private TextView code;
    private ObtainGiftEntity obtainGiftEntity;

    /**
     * Chains to the theme constructor with the RssDialog style, then stores the entity that
     * refreshUI reads once in onCreate.
     */
    public ObtainRedPocketSuccessDialog(Context context, ObtainGiftEntity obtainGiftEntity) {
        this(context, R.style.RssDialog);
        this.obtainGiftEntity = obtainGiftEntity;
    }

    /**
     * Leaves the gift entity null, so refreshUI writes nothing and the layout's own text stays.
     */
    public ObtainRedPocketSuccessDialog(Context context) {
        this(context, R.style.RssDialog);
    }

    public ObtainRedPocketSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_finish_red_pocket_succ_layout);
        ok = (TextView) findViewById(R.id.btn_ok);
        name = (TextView) findViewById(R.id.name);
        code = (TextView) findViewById(R.id.code);
        findViewById(R.id.desc_rule).setOnClickListener(this);
        ok.setOnClickListener(this);
        refreshUI();

    }

    /**
     * 更新UI
     */
    private void refreshUI() {
        // Writes the text only when there is an entity with a non-empty code; the telephone has no
        // check of its own.
        if (obtainGiftEntity != null && !TextUtils.isEmpty(obtainGiftEntity.code)) {
            name.setText(obtainGiftEntity.code);
            code.setText(obtainGiftEntity.telephone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
            case R.id.desc_rule://查看规则
                // Opens the rule page in a browser; the dialog is not dismissed here.
                TagJumpUtils.openUrlByBrowser(getContext(), "http://www.sports-site.example/column/zt2016/hbgz/index.shtml");
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
