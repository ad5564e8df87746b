/*
 * Shows a bundled agreement page in a WebView and lets that page ask for the user and department
 * names through a JavaScript bridge. onCreate binds the view, then initWebView configures it,
 * registers the bridge and loads the page.
 */
package com.qualenex.directbank.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;

import router.PageRouter;

public class AgreementWebActivity extends BaseFragmentActivity {

	WebView webView;

	private void initWebView() {
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// The bridge is registered before loadUrl, so script on the page can call JSNX.showName
		// once it loads.
		webView.addJavascriptInterface(new JavascriptBridge(activity), "JSNX");
		setupTitleBar("协议", 0);
		webView.loadUrl("file:///android_asset/agree.html");
		webView.requestFocusFromTouch();
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snx_activity_pz_web);
		webView = (WebView) findViewById(R.id.webView);
		initWebView();
	}

	// Escapes a value for use inside a single-quoted JavaScript string.
	private static String escapeJs(Object value) {
		// Backslashes are doubled first so the backslashes added before quotes are not escaped
		// again; for example, a'b becomes a\'b.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

	public class JavascriptBridge {
		public JavascriptBridge(Activity activity) {
		}

		@JavascriptInterface
		public void showName() {
			// Bridge methods run on a WebView background thread, and the WebView must be driven
			// from the UI thread, so the call is posted there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Both values go into one quoted argument joined by a comma. For example,
					// values x and y produce setData('x,y'), and a null value becomes the text
					// null.
					webView.loadUrl("javascript:setData('" + escapeJs(PageRouter.getValue("userName")) + "," + escapeJs(PageRouter.getValue("deptName")) + "')");
				}
			});
		}
	}
}
