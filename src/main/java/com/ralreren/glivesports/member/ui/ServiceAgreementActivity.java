/*
 * Loads the service agreement as HTML from a fixed URL and shows it in a WebView under a header
 * with a back button. onCreate shows a progress dialog and sends the request. success strips empty
 * line-break paragraphs from the returned HTML and renders it, while mistake only closes the
 * dialog.
 */
package com.ralreren.glivesports.member.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.utils.ViewInjectUtils;

/***
 * 服务协议
 */
public class ServiceAgreementActivity extends BaseActivity {
    @ViewInject(R.id.agreement_webview)
    private WebView mAgreementWebview;
    /**
     * Request code matched in success to pick out the agreement response.
     */
    private static final int REQUEST_CODE_URL_SERVICE_AGREEMENT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_agreement_activity);
        ViewInjectUtils.inject(this);
        showProgressDialog(false);
        initHeader();
        // The text size is fixed at NORMAL, so the agreement is shown at the default WebView size.
        mAgreementWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // DATA_UPDATE_CACHE is the data-access mode set for this request.
        getNewTaskBuilder()
                .setPath(Constants.LeUrls.URL_SERVICE_AGREEMENT)
                .setRequestCode(REQUEST_CODE_URL_SERVICE_AGREEMENT)
                .setMethod(FProtocol.HttpMethod.GET).setDataAccessMode(FProtocol.NetDataProtocol.DataMode.DATA_UPDATE_CACHE).build().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initHeader() {
        TextView headerTitle = (TextView) findViewById(R.id.center_text);
        headerTitle.setText(R.string.service_agreement);
        findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Stops here if the activity has finished, so the WebView is not touched after finish.
        if (isFinished()) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_URL_SERVICE_AGREEMENT:
                String agreementContent = Dao.getAgreement(result);
                if (!TextUtils.isEmpty(agreementContent)) {
                    // Matches a paragraph holding only whitespace and a single <br/>, e.g. "<p>
                    // <br/> </p>", so blank lines in the HTML do not render as extra gaps.
                    String regEx = "<p>(\\s*)<br/>\\s*</p>";
                    agreementContent = agreementContent.replaceAll(regEx, "");
                    // A null base URL means relative links in the HTML are not resolved against
                    // any server.
                    mAgreementWebview.loadDataWithBaseURL(null, agreementContent, "text/html", "utf-8", null);
                    // The dialog is closed only after content is loaded. An empty agreement leaves
                    // it showing.
                    closeProgressDialog();
                }
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus responseStatus, String result) {
        super.mistake(requestCode, responseStatus, result);
        if (isFinished()) {
            return;
        }
        // On failure the dialog is closed and the WebView is left blank.
        closeProgressDialog();

    }
}
