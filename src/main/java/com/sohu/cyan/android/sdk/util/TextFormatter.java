package com.sohu.cyan.android.sdk.util;

import android.content.Context;
import android.text.Html;

/**
 * The text of a comment as shown: the service sends it HTML-escaped, with line breaks as <br/>.
 */
public class TextFormatter {

    public static CharSequence format(String content, Context context) {
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content);
    }
}
