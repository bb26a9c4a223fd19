/*
 * Text styling helpers. initSpValue sets a TextView's text, then by flag either red text with an
 * up-trend icon ("1") or grey text with no icon ("0"). Any other flag keeps the view's previous
 * color and icon, which matters when views are reused. getSpannableStr colors the first occurrence
 * of a target inside a source text.
 */
package com.valvavio.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import letv.win888.com.letv_bet_lib.R;

public class SpannableUtil {

    public static void initSpValue(Context mContext, TextView tv ,String value, String flag){
        tv.setText(value);
        if(TextUtils.equals("1",flag)){
            tv.setTextColor(mContext.getResources().getColor(R.color.zy_color_red));
            tv.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.by_lb_trend_up),null);
        }
        if(TextUtils.equals("0",flag)){
            tv.setTextColor(mContext.getResources().getColor(R.color.zy_color_99));
            tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    public static SpannableString getSpannableStr(CharSequence src, CharSequence target, int color) {
        SpannableString ss;
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(target)) {

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            ss = new SpannableString(src);
            // Only the first occurrence is colored: src "a-b-a" with target "a" colors just index
            // 0 to 1.
            int startIndex = TextUtils.indexOf(src, target);
            // only color the target when it occurs in the source text
            if (startIndex >= 0) {
                // The inclusive flags also color text later inserted at either edge of the span.
                ss.setSpan(colorSpan, startIndex, startIndex + target.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            // With either argument empty, the source is returned unstyled.
            ss = new SpannableString(src);
        }
        return ss;
    }
}
