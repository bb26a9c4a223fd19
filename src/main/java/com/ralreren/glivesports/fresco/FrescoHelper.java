package com.ralreren.glivesports.fresco;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoHelper {

    /**
     * Shows the image at the url; an empty url clears the view to its placeholder.
     */
    public static void setImageUri(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void setImageUri(SimpleDraweeView view, Uri uri) {
        if (view == null) {
            return;
        }
        view.setImageURI(uri);
    }
}
