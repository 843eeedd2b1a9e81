/*
 * Shows an incident dashboard in a WebView, loading a page resolved through ApiClient with the
 * stored user id in its query. After each page finishes, the toolbar title is set from the loaded
 * URL, so list and detail pages get their own titles. Back and home step back through history,
 * showing the progress bar until the next page finishes, or close the screen when there is no
 * history. A main-frame load error shows a local error page and, after more than one step back,
 * closes the screen.
 */
package com.lorvotix.crisil;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import network.ApiClient;
import utils.AppUtils;

public class IncidentWebview extends AppCompatActivity {
	WebView webView;
	Toolbar toolbar;
	SharedPreferences prefs;
	String userId,password;
	String currentUrl;
	ProgressBar progressBar;
	boolean firstLoad=true;
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_webview);
		webView = (WebView)findViewById(R.id.webview);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		int color = 0xffffffff;
		toolbar.setTitleTextColor(color);
		toolbar.setTitle("INCIDENTS");
		progressBar =(ProgressBar)findViewById(R.id.pb_dashboardwebview) ;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebViewClient(new IncidentWebViewClient());
		prefs=AppUtils.getPrefs(this);
		userId=prefs.getString("USERID", "NA");
		password=prefs.getString("PASSWORD", "NA");
		// The user id is escaped with Uri.encode so it stays a single query value; it is "NA" when
		// none is stored.
		webView.loadUrl(ApiClient.resolveUrl(this, "https://field.example/fieldor/AppIncidents/incidentDashboard.aspx?usersaid="+Uri.encode(userId)));
		currentUrl = webView.getUrl();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_BACK:
				if (webView.canGoBack())
				{
					// Shown before going back so it stays up until onPageFinished hides it.
					progressBar.setVisibility(View.VISIBLE);
					webView.goBack();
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
	/**
	 * Counts steps back through history; onReceivedError reads it to decide whether to close.
	 */
	int backCount=0;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
		{
			if (webView.canGoBack())
			{ webView.goBack();
				backCount++;
				progressBar.setVisibility(View.VISIBLE);
			}
			else
			{
				finish();
			}
		}
		// For home this runs after the back-or-close step, and its result is returned for every
		// item.
		return super.onOptionsItemSelected(item);
	}

	private class IncidentWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}
		@Override
		public void onPageFinished(WebView view, final String url) {
			super.onPageFinished(view, url);
			Log.d("INCIDENTWEBVIEW", url);
			// Checked in order with contains, so the first match wins; the details prefix ends in
			// "?", so it matches any query, and any other URL gets the default title.
			if(url.contains(ApiClient.resolveUrl(IncidentWebview.this, "https://field.example/fieldor/AppIncidents/incidentcntdetails.aspx?status=OPENED")))
				toolbar.setTitle("OPEN TICKET(S)");
			else if(url.contains(ApiClient.resolveUrl(IncidentWebview.this, "https://field.example/fieldor/AppIncidents/incidentcntdetails.aspx?status=CLOSED")))
				toolbar.setTitle("CLOSE TICKET(S)");
			else if(url.contains(ApiClient.resolveUrl(IncidentWebview.this, "https://field.example/fieldor/AppIncidents/updateincident.aspx?")))
				toolbar.setTitle("INCIDENT DETAILS");
			else
				toolbar.setTitle("INCIDENTS");

			progressBar.setVisibility(View.GONE);
		}
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
									WebResourceError error) {
			super.onReceivedError(view, request, error);
			// Sub-resource failures are skipped so only a failed page load shows the error page.
			if(!request.isForMainFrame())
				return;
			// After more than one step back the error page loads and the screen closes; otherwise
			// it stays on the error page.
			if(backCount>1)
			{
				webView.loadUrl("file:///android_asset/myerrorpage.html");
				finish();
			}
			else{
				webView.loadUrl("file:///android_asset/myerrorpage.html");
			}
		}
	}
}
