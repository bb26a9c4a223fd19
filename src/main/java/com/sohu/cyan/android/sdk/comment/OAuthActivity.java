/*
 * Runs an OAuth authorization-code login inside a full-screen WebView. onCreate builds the
 * authorize URL from the intent's "url", the app id, the redirect URL and the optional token and
 * platform, clears cookies, then loads it. RedirectWebViewClient checks each page start. When the
 * part of the URL before "?" begins with the configured redirect URL, it reads the query and
 * either exchanges the code through requestAccessToken or ends through finishWithError. A token is
 * stored in the SDK instance and in the "accesstoken" preferences before the activity finishes
 * with RESULT_OK.
 */
package com.sohu.cyan.android.sdk.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequest;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.HttpExcuter;
import com.sohu.cyan.android.sdk.util.StringUtil2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class OAuthActivity extends Activity {
	WebView webView;
	RedirectWebViewClient webViewClient;
	Intent resultIntent;
	RelativeLayout rootLayout;

	/**
	 * Read from the "platform_id" extra, which defaults to 0 when absent; 0 adds no platform_id
	 * parameter, and 11 swaps in a fixed login page and adds a callback "url" parameter.
	 */
	private int platformId;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
		));
		setContentView(rootLayout);

		Intent intent = getIntent();
		resultIntent = new Intent();

		platformId = intent.getIntExtra("platform_id",0);
		url = intent.getStringExtra("url");
		// For platform 11, the intent's "url" extra is ignored.
		if(platformId == 11) {
			url = "https://changyan.sohu.com/upload/mobile/wap-page/slogin-wap.html";
		}
		final String accessToken = intent.getStringExtra("access_token");

		setupWebView();

		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Removes every WebView cookie, so the login page opens with no session left from an
		// earlier login.
		cookieManager.removeAllCookie();

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("client_id", CyanSdk.getAppId(this)));
		params.add(new BasicNameValuePair("redirect_uri", CyanSdk.getRedirectUrl(this)));
		params.add(new BasicNameValuePair("response_type", "code"));
		if(accessToken != null)
			params.add(new BasicNameValuePair("access_token", accessToken));
		if(platformId != 0)
			params.add(new BasicNameValuePair("platform_id", String.valueOf(platformId)));
		if(platformId == 11)
			params.add(new BasicNameValuePair("url", "https://changyan.sohu.com/api/oauth2/callback?client_id=" + CyanSdk.getAppId(this)));
		params.add(new BasicNameValuePair("display", "mobile"));
		// Appends the query after a "?"; URLEncodedUtils encodes each name and value as UTF-8 and
		// joins the pairs with "&", so client_id 42 and response_type code give
		// "client_id=42&response_type=code".
		url += "?" + URLEncodedUtils.format(params, "UTF-8");

		loadUrl(url);
	}

	/**
	 * Takes the last "error" entry, matched ignoring case, as the error code. Integer.decode also
	 * accepts hex or octal forms, such as "0x10" giving 16, and throws on non-numeric text. The
	 * activity then ends with RESULT_CANCELED and the exception under the "CyanException" extra.
	 */
	private void finishWithError(List<BasicNameValuePair> params) {
		Intent intent = new Intent();
		CyanException e = new CyanException();
		for (NameValuePair param : params) {
			if (param.getName().compareToIgnoreCase("error") == 0) {
				e.error_code = Integer.decode(param.getValue());
			}
		}
		intent.putExtra("CyanException", (Parcelable) e);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@SuppressWarnings("deprecation")
    private void setupWebView() {

		webView = new WebView(this);
		webViewClient = new RedirectWebViewClient();
		webView.setWebViewClient(webViewClient);
		webView.setId(1);

		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(false);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rootLayout.addView(webView, layoutParam);
	}

	private void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * Posts the code to the token endpoint with the app id and key; onPageStarted calls it with
	 * grant type "authorization_code". A failure shows the server's message and finishes with no
	 * result set.
	 */
	private void requestAccessToken(String code, String grantType) {
		Log.d("cyan", "code received");
		Map<String,String> params = new HashMap<String,String>();
		params.put("client_id", CyanSdk.getAppId(this));
		params.put("client_secret",CyanSdk.getAppKey(this));
		params.put("redirect_uri", CyanSdk.getRedirectUrl(this));
		params.put("code", code);
		params.put("grant_type",grantType);
		CyanRequest<AccessToken> request = new CyanRequest<AccessToken>("https://changyan.sohu.com/api/oauth2/token",params, CyanRequest.RequestType.POST){};
		HttpExcuter<AccessToken> executer = new HttpExcuter<AccessToken>(request, new CyanRequestListener() {
			@Override
			public void onRequestSucceeded(Object arg0) {
				AccessToken token = (AccessToken)arg0;
				handleAccessToken(token);
			}

			@Override
			public void onRequestFailed(CyanException arg0) {
				Log.d("cyan", "failed:" + arg0.error_code + arg0.error_msg);
				Toast.makeText(OAuthActivity.this,arg0.error_msg, Toast.LENGTH_SHORT).show();
				OAuthActivity.this.finish();
			}

			// A null token or a null access_token does nothing, so the activity stays open.
			public void handleAccessToken(AccessToken token) {
				if(token != null && token.access_token != null) {
					Log.d("cyan", "access token received");
					CyanSdk.getInstance(OAuthActivity.this).setAccessToken(token);
					// Saves the token in private preferences so it persists beyond the SDK
					// instance; commit writes it before the activity finishes.
					SharedPreferences.Editor editor = OAuthActivity.this.getSharedPreferences("accesstoken", Context.MODE_PRIVATE).edit();
					editor.putString("access_token",token.access_token);
					editor.putLong("expired_in",token.expired_in);
					editor.commit();
					Log.d("cyan", "access token stored");
					OAuthActivity.this.setResult(RESULT_OK);
					OAuthActivity.this.finish();
				}
			}
		});
		executer.execute();
	}

	/**
	 * Intercepts navigation to the redirect URL instead of letting that page load.
	 */
	private class RedirectWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("cyan", "WebViewClient onError:" + errorCode + description);
			Toast.makeText(OAuthActivity.this, "网络错误，请检查您的网络设置", Toast.LENGTH_SHORT).show();
			// Any load error ends the login, whichever page failed.
			OAuthActivity.this.finish();
		}

		@Override
		public void onPageFinished(WebView view, String param) {
			super.onPageFinished(view, param);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			StringTokenizer st = new StringTokenizer(url, "?");
			// Holds the text before the first "?". For "R?code=xyz", where R is the redirect URL,
			// this is R and the next token is "code=xyz".
			String urlProtocol = st.nextToken();
			Log.d("cyan", "url:" + url);
			// When no redirect URL is set, this shows a toast and returns without calling super,
			// so the page keeps loading.
			if(!StringUtil2.isNotEmpty(CyanSdk.getRedirectUrl(OAuthActivity.this))) {
				Toast.makeText(OAuthActivity.this, "请设置回调地址",Toast.LENGTH_SHORT).show();
				return;
			}

			// Case-insensitive prefix match. Pages outside the redirect URL load normally.
			if (!urlProtocol.toLowerCase().startsWith(
					CyanSdk.getRedirectUrl(OAuthActivity.this).toLowerCase())) {
				super.onPageStarted(view, url, favicon);
				return;
			}
			// Redirect URL reached: parse its query for an authorization code or an error
			if (st.hasMoreTokens()) {
				// This token runs only to the next "?", so any later "?" cuts the query short.
				String paramsString = st.nextToken();
				StringTokenizer paramsTokenizer = new StringTokenizer(
						paramsString, "&");
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

				// Splits each pair on "=" and keeps the first two parts, so "a=b=c" gives a and b.
				// Entries with no value are dropped, and values are not URL-decoded.
				while (paramsTokenizer.hasMoreTokens()) {
					String[] nameValuePair = paramsTokenizer.nextToken().split(
							"=");
					if (nameValuePair.length >= 2) {
						String name = nameValuePair[0];
						String value = nameValuePair[1];
						params.add(new BasicNameValuePair(name, value));
					}
				}

				// Whichever of "code" or "error" comes first in the query decides the outcome.
				for (BasicNameValuePair param : params) {
					if ("code".compareToIgnoreCase(param.getName()) == 0) {
						Log.d("cyan", "code received");
						requestAccessToken(param.getValue(), "authorization_code");
						break;
					} else if ("error"
							.compareToIgnoreCase(param.getName()) == 0) {
						finishWithError(params);
						break;
					}
				}
				// Stops the redirect page from loading, even when neither code nor error was
				// found.
				view.stopLoading();
			} else {
				// A redirect URL with no query loads as a normal page.
				super.onPageStarted(view, url, favicon);
			}
		}
	}
}
