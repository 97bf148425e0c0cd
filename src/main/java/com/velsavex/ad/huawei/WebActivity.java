/*
 * Opens a legal document in a WebView. A "jumpType" extra equal to "userText" selects the user
 * agreement; any other value, or no value, selects the privacy policy. The app's package-name
 * prefix then chooses one of four hosted pages for that document.
 */
package com.velsavex.ad.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState); setContentView(R.layout.web_layout);
		WebView mWebView = findViewById(R.id.wv_webview);
		String jumpType = getIntent().getStringExtra("jumpType");
		// The null check comes first, so a missing extra falls through to the privacy branch.
		if(jumpType != null && jumpType.equals("userText")){
			String url = "";
			// The first matching prefix wins, and an unrecognised package gets the final default
			// page.
			if(getPackageName().startsWith("com.ywhy")){
				url = "https://docs.example/html/agreement_a.html";
			}else if(getPackageName().startsWith("com.qhwl")){
				url = "https://docs.example/html/agreement_b.html";
			}else if(getPackageName().startsWith("com.jfwx")){
				url = "https://docs.example/html/agreement_c.html";
			}else{
				url = "https://docs.example/html/agreement_d.html";
			}
			mWebView.loadUrl(url);
		}else{
			String url = "";
			if(getPackageName().startsWith("com.ywhy")){
				url = "https://docs.example/html/privacy_a.html";
			}else if(getPackageName().startsWith("com.qhwl")){
				url = "https://docs.example/html/privacy_b.html";
			}else if(getPackageName().startsWith("com.jfwx")){
				url = "https://docs.example/html/privacy_c.html";
			}else{
				url = "https://docs.example/html/privacy_d.html";
			}
			mWebView.loadUrl(url);
		}

		// Loading the URL in the same view and returning true keeps every followed link inside
		// this WebView.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
}
