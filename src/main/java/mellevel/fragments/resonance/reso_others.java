/*
 * Loads one page into a WebView when the view is built: the URL in R.string.re_oth if
 * resonance.internetcheck is true, otherwise the one in R.string.noInternet. The WebView stays
 * hidden while loading and appears, with the progress bar gone, once progress reaches 100.
 */
package mellevel.fragments.resonance;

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
import com.galnezo.mellevel.resonance;

/**
 * Shows the R.string.re_oth page in a WebView behind a progress bar.
 */
public class reso_others extends SherlockFragment {
	ProgressBar seekprogressBar;
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.reso_others, container, false);
		seekprogressBar = (ProgressBar) v.findViewById(R.id.pb_oth);
		webView = (WebView) v.findViewById(R.id.wv_oth);
		// Disabling cache
		WebSettings web = webView.getSettings();
		web.setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.setAppCacheEnabled(false);
		web.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			// Every progress report first hides the page, including the final one, so a
			// half-loaded page never shows. Once the bar is gone, nothing here brings it back.
			public void onProgressChanged(WebView view, int progress) {
				webView.setVisibility(View.GONE);
				if (progress == 100) {
					webView.setVisibility(View.VISIBLE);
					seekprogressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, progress);
			}
		});
		webView.setVerticalScrollBarEnabled(false);

		// The flag is read only here, so a later change to it applies only when the view is built
		// again.
		if (resonance.internetcheck == true) {
			webView.loadUrl(getResources().getString(R.string.re_oth));
		} else {
			webView.loadUrl(getResources().getString(R.string.noInternet));
		}
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.setUserVisibleHint(true);
	}
}
