/*
 * Default reactions to request errors, called from ErrorMessageFactory. Each handler fetches its
 * localized message via RequestUtils.getErrorMessage and hands it to showError, which shows a
 * short Toast. A subclass can override showError to change how every message appears, or override
 * a single handler.
 */
package me.fenrinor.architecture.data.exception.custom;

import android.widget.Toast;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.data.application.DataApplication;
import me.fenrinor.architecture.data.net.utils.RequestUtils;

public class BaseErrorDispose {


    public void onAuthenticationError() {
        showError(RequestUtils.getErrorMessage(R.string.jc_connection_auth_error));
    }

    public void onNoConnectionError() {
        showError(RequestUtils.getErrorMessage(R.string.jc_connection_unaviliable));
    }

    public void onConnectionTimeOutError() {
        showError(RequestUtils.getErrorMessage(R.string.jc_connection_timeout_error));
    }

    public void onRequestError() {
        showError(RequestUtils.getErrorMessage(R.string.jc_connection_request_error));
    }

    public void onParseDataError() {
        showError(RequestUtils.getErrorMessage(R.string.jc_json_parse_error));
    }

    public void onServerError() {
        showError(RequestUtils.getErrorMessage(R.string.jc_connection_server_unavailable_error));
    }

    /**
     * Uses the static application context, so it works without an Activity but needs that context
     * to be set.
     */
    public void showError(String msg) {
        Toast.makeText(DataApplication.context, msg, Toast.LENGTH_SHORT).show();
    }
}
