/*
 * Opens the report site in a full-screen WebView that is already logged in, by posting the user
 * name and password from the starting intent as a form to the login page under the app's report
 * base URL. JavaScript, pop-up windows, zoom controls and wide viewport are switched on before the
 * post. postData makes a similar form post through Apache HttpClient and loads the returned HTML
 * into the WebView it is given.
 */
package com.fennevex.mfclmachanic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennevex.mfclmachanic.application.SoloApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;

public class ReportRequestActivity extends Activity {
	SoloApplication app;
	private String URL_STRING = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent iin = getIntent();

		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		URL_STRING = app.appUrlForReport + "login.php";
		// Create a new WebView and set it to be the top-level content on the
		// screen
		final WebView webview = new WebView(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// an external browser.
		webview.setWebViewClient(new WebViewClient());
		setContentView(webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		boolean jenabled = webview.getSettings().getJavaScriptEnabled();
		boolean bopenwindow_jsenabled = webview.getSettings()
				.getJavaScriptCanOpenWindowsAutomatically();
		webview.setWebChromeClient(new WebChromeClient());
		Object wvb = webview.getApplicationWindowToken();
		int pp = webview.getBaseline();
		// Each value is form-encoded, so a password such as a&b=c is sent as a%26b%3Dc and cannot
		// split the body into extra fields; a missing extra is sent as the text null.
		String postData = "login=yes&txtName="+formEncode(iin.getStringExtra("user_name"))+"&txtPass="+formEncode(iin.getStringExtra("password"))+"";
		webview.postUrl(URL_STRING, EncodingUtils.getBytes(postData, "UTF-8"));
	}

	// URL-encodes a form value so characters like '&', '=' or '+' stay part of it
	private static String formEncode(String value) {
		// String.valueOf turns a null value into the four letters null. UTF-8 is a charset every
		// Java platform must support, so the fallback that returns the raw text is not reached.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Makes a blocking network call, so it must run off the main thread. BasicResponseHandler
	 * throws for status codes of 300 and above, and in that case the WebView is left unchanged.
	 */
	public void postData(WebView webView) throws IOException,
			ClientProtocolException {
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("login", "yes"));
		nameValuePairs.add(new BasicNameValuePair("txtName", "test"));
		nameValuePairs.add(new BasicNameValuePair("txtPass", "PASSWORD_PLACEHOLDER"));

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(URL_STRING);
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		BasicResponseHandler brh = new BasicResponseHandler();
		String res = brh.handleResponse(response);
		webView.loadData(res, "text/html", "utf-8");
	}
	
}
