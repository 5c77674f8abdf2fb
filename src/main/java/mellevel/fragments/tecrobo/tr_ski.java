/*
 * Inflates a layout with a progress bar over a WebView and loads the tr_ski address with
 * JavaScript on and caching off. Each progress callback hides the page until it reaches 100, and
 * then the page takes the bar's place.
 */
package mellevel.fragments.tecrobo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.galnezo.mellevel.R;

/**
 * Shows the R.string.tr_ski page in a WebView behind a progress bar.
 */
public class tr_ski extends SherlockFragment {
	ProgressBar seekprogressBar;
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tr_ski, container, false);
		seekprogressBar = (ProgressBar) v.findViewById(R.id.pb_ski);
		// The ids must match the tr_ski layout, or getSettings below fails on a null field.
		webView = (WebView) v.findViewById(R.id.wv_ski);
		// Disabling cache
		WebSettings web = webView.getSettings();
		web.setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.setAppCacheEnabled(false);
		web.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Hidden on every progress step and shown only at 100, so a partly drawn page
				// never appears.
				webView.setVisibility(View.GONE);
				if (progress == 100) {
					webView.setVisibility(View.VISIBLE);
					seekprogressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, progress);
			}
		});
		webView.setVerticalScrollBarEnabled(false);

		// The address loads even when offline, since nothing checks connectivity before this call.
		webView.loadUrl(getResources().getString(R.string.tr_ski));
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Applied on every state save, once super has stored its own state.
		this.setUserVisibleHint(true);
	}

}
