/*
 * Opens a dashboard in a WebView by posting the stored login id and password as form fields to a
 * login page resolved through ApiClient. A progress bar shows until the first page finishes. The
 * back key and the toolbar home button both step back through the WebView history and close the
 * screen when there is none, counting each step back. On a main-frame load error a local error
 * page replaces the content, and after more than one step back the screen also closes.
 */
package com.lorvotix.crisil;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.nio.charset.StandardCharsets;

import network.ApiClient;
import utils.AppUtils;

public class ImageWebview extends AppCompatActivity {
	WebView webView;
	Toolbar toolbar;
		SharedPreferences prefs;
		String loginId,password;
		String currentUrl;
		ProgressBar progressBar;

		@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.image_webview);
			webView = (WebView)findViewById(R.id.webview);
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			progressBar =(ProgressBar)findViewById(R.id.pb_dashboardwebview) ;
			progressBar.setVisibility(View.VISIBLE);
			setSupportActionBar(toolbar);
			int color = 0xffffffff;
			toolbar.setTitleTextColor(color);
			toolbar.setTitle("Dashboard"); 
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.setWebViewClient(new DashboardWebViewClient());
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			prefs=AppUtils.getPrefs(this);
			loginId=prefs.getString("LOGINID", "NA");
			password=prefs.getString("PASSWORD", "NA");
			// Each value goes through Uri.encode so characters such as & or = cannot break the
			// form fields; postUrl sends the UTF-8 body as a POST.
			webView.postUrl(ApiClient.resolveUrl(this, "https://field.example/fieldor/Dashboards/Login.aspx"), ("emailid="+Uri.encode(loginId)+"&password="+Uri.encode(password)).getBytes(StandardCharsets.UTF_8));
			currentUrl = webView.getUrl();
		}
	boolean firstLoad=true;
	/**
	 * Raised on each step back through history and read by onReceivedError.
	 */
	int backCount=0;
	private  String logTag="IMAGEWEBVIEWTAG";
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only key-down events are handled; back is always consumed here, and other keys go to
			// the default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				switch (keyCode)
				{
				case KeyEvent.KEYCODE_BACK:
					if (webView.canGoBack())
					{ webView.goBack();
					backCount++;
					}
					else
					{
						finish();
					}

					return true;
				}

			return super.onKeyDown(keyCode, event);
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == android.R.id.home)
			{
				if (webView.canGoBack())
				{ webView.goBack();
				backCount++;
				}
				else
				{
					finish();
				}
			}
			// The home case still falls through to the default handling, and its result is
			// returned.
			return super.onOptionsItemSelected(item);
		}

		private class DashboardWebViewClient extends WebViewClient{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
													WebResourceRequest request) {
				return super.shouldOverrideUrlLoading(view, request);
			}
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every link inside this WebView instead of handing it to
				// another app.
				return false;

			}
			@Override
			public void onPageFinished(WebView view, final String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}
			@Override
			public void onReceivedError(WebView view,
										WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Errors for images, scripts and other sub-resources are ignored so they do not
				// replace a page that loaded.
				if (!request.isForMainFrame())
				{
					return;
				}
				// After more than one step back the error page is loaded and the screen closes;
				// otherwise the error page stays on screen.
				if(backCount>1)
				{
					webView.loadUrl("file:///android_asset/myerrorpage.html");
					finish();
				}
				else{
					webView.loadUrl("file:///android_asset/myerrorpage.html");
				}

				progressBar.setVisibility(View.GONE);
			}
		}
	}
