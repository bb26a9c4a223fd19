/*
 * Lists bank names as tappable rows in a vertical layout. showInfo rebuilds every row from a bank
 * list. A tap highlights that bank through selectInfo and then passes its index and entry to the
 * callback. rows and infos stay aligned by index, and selectInfo relies on that.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.lepaysdk.callback.ILepayChooseBankCallBack;
import com.letv.lepaysdk.model.LepayIndiaBankInfo;

import java.util.ArrayList;

/**
 * 印度网银的其它银行列表：点一项交给回调，选中项高亮
 */
public class LepayChooseBankView extends LinearLayout {
    private final ArrayList<TextView> rows = new ArrayList<TextView>();
    private ArrayList<LepayIndiaBankInfo> infos = new ArrayList<LepayIndiaBankInfo>();

    public LepayChooseBankView(Context context) {
        this(context, null);
    }

    public LepayChooseBankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showInfo(ArrayList<LepayIndiaBankInfo> banks, final ILepayChooseBankCallBack callBack) {
        removeAllViews();
        rows.clear();
        // A null list is treated as empty, so no rows are added.
        infos = banks == null ? new ArrayList<LepayIndiaBankInfo>() : banks;
        // This is 12 dp in pixels: at density 2.0 it gives 24 px, and the cast drops any fraction.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < infos.size(); i++) {
            final int pos = i;
            TextView row = new TextView(getContext());
            row.setText(infos.get(i).getBankName());
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(Color.parseColor("#333333"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectInfo(infos.get(pos));
                    // The callback may be null, and the highlight still changes.
                    if (callBack != null) callBack.onItemClick(pos, infos.get(pos));
                }
            });
            rows.add(row);
            addView(row);
        }
    }

    public void selectInfo(LepayIndiaBankInfo info) {
        for (int i = 0; i < rows.size(); i++) {
            // Rows match on bank code, not on object identity. A null info clears every highlight,
            // and a row whose code is null is never highlighted.
            boolean selected = info != null && infos.get(i).getBankCode() != null
                    && infos.get(i).getBankCode().equals(info.getBankCode());
            rows.get(i).setBackgroundColor(selected ? Color.parseColor("#dcecfd") : Color.TRANSPARENT);
        }
    }
}
