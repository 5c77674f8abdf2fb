/*
 * Shows one web page in a WebView under a styled action bar, with a banner ad and an interstitial
 * ad. onCreate sets up the ads and the WebView, then loads the page named by the seek string
 * resource, or the noInternet resource when isNetworkAvailable reports no connection. The Refresh
 * menu item repeats that same choice through the refresh listener, and the home button closes the
 * screen. The WebChromeClient hides the page while it loads and swaps it in for the progress bar
 * once loading completes.
 */
package com.galnezo.mellevel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class timeline extends SherlockActivity{

	WebView webView;
	ProgressBar seekprogressBar;
	ActionBar maBar;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_seek);

		//action barr
		maBar = getSupportActionBar();
		maBar.setTitle("Quick Seek");
		maBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22313F")));
		maBar.setDisplayHomeAsUpEnabled(true);

		//ad
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdView adView = (AdView)this.findViewById(R.id.adView2);
		AdRequest.Builder adRequest = new AdRequest.Builder();
		adView.loadAd(adRequest.build());

		//interstitial ad, shown as soon as it is loaded
		interstitial.loadAd(adRequest.build());
		// Each time the interstitial finishes loading, it is shown at once through
		// displayInterstitial.
		interstitial.setAdListener(new AdListener() {
			@Override public void onAdLoaded() {   
				displayInterstitial();
			}  
		});
		//web vew
		webView = (WebView) findViewById(R.id.seek_wv);
		seekprogressBar = (ProgressBar) findViewById(R.id.seekprogressBar);

		//cache
		WebSettings web = webView.getSettings(); 
		web.setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.setAppCacheEnabled(false); 
		web.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The page is hidden on every progress report and shown only at 100, which also
				// hides the progress bar. For example, at 40 the page stays hidden and the bar
				// stays up; at 100 the page appears. During a reload from Refresh, the page is
				// hidden again until that load reaches 100.
				webView.setVisibility(View.GONE);
				if (progress == 100) {
					webView.setVisibility(View.VISIBLE);
					seekprogressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, progress);
			}
		});
		webView.setVerticalScrollBarEnabled(false);
		// With no active connected network, the noInternet resource is loaded in place of the seek
		// page.
		if(isNetworkAvailable())
		{
			webView.loadUrl(getResources().getString(R.string.seek));  
		}
		else
		{
			webView.loadUrl(getResources().getString(R.string.noInternet)); 
		}
		
	}
	/**
	 * This only shows an ad that has already loaded; otherwise it does nothing.
	 */
	private void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();

		
		}
	}
	//refresh
	OnMenuItemClickListener refresh = new OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if(isNetworkAvailable())
			{
				webView.loadUrl(getResources().getString(R.string.seek));
			}
			else
			{
				webView.loadUrl(getResources().getString(R.string.noInternet));	
			}
			
			// Returning false does not consume the click, so normal menu handling still runs and
			// reaches the default branch of onOptionsItemSelected.
			return false;
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// A single untitled-id item that is always shown in the action bar, with its click handled
		// by the refresh listener.
		menu.add("Refresh")
		.setOnMenuItemClickListener(refresh)
		.setIcon(R.drawable.ic_action_refresh)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		return super.onCreateOptionsMenu(menu);
	}
	//home button closes the screen
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{  
		boolean retValue = false;  
		switch(item.getItemId())
		{       
		// The up button is enabled in onCreate; pressing it closes this activity instead of going
		// to a parent screen.
		case android.R.id.home:
			finish();
			retValue = true;
			break;  
		default:
			retValue = super.onOptionsItemSelected(item);
			break;     
		}     
		return retValue;  
	}
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case counts as
		// offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
