/*
 * Shows a loading dialog while a page loads and closes it when the page finishes or an error is
 * reported. Links with the tel: scheme open the phone dialer, and all other URLs stay in the
 * WebView.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.fenrinor.architecture.cleanarchitecture.view.widgets.DialogUtil;

public class LetvWebViewClient extends WebViewClient {

    private DialogUtil dialogUtil;
    private Context context;

    public LetvWebViewClient(Context mContext) {
        this.context = mContext;
        // One DialogUtil per client, so the dialog shown in onPageStarted is the one closed by the
        // finish, error and dissmissDialog paths.
        dialogUtil = new DialogUtil(context);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        dialogUtil.showLoadingDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // If automatic image loading was turned off, it is turned back on once the page finishes,
        // so the images then load.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }
        dialogUtil.dismissDialog();
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s2, String s3) {
        super.onReceivedError(webView, i, s2, s3);
        dialogUtil.dismissDialog();
    }

    /**
     * 系统提供拨打电话功能
     *
     * @param view
     * @param url
     * @return
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // returning true keeps the WebView from loading the tel: URL itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            context.startActivity(intent);
            return true;
        }
        return false;
    }


    //销毁窗口
    public void dissmissDialog(){
        // Lets the owner close the loading dialog outside the page callbacks.
        if (dialogUtil!=null){
            dialogUtil.dismissDialog();
        }
    }

}
