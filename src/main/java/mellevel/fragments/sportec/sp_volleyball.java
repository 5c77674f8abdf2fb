/*
 * Shows a web page inside a fragment, with a progress bar covering the load. The WebView stays
 * hidden while progress reports arrive and is revealed, with the bar removed, once progress
 * reaches 100. The page address comes from a string resource chosen by the shared
 * sportec.internetcheck flag, with a second resource used when that flag is false.
 */
package mellevel.fragments.sportec;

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
import com.galnezo.mellevel.sportec;

public class sp_volleyball extends SherlockFragment {
	ProgressBar seekprogressBar;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sp_volleyball, container, false);
		seekprogressBar = (ProgressBar) view.findViewById(R.id.pb_voll);
		webView = (WebView) view.findViewById(R.id.wv_volley);

		WebSettings web = webView.getSettings();
		// Caching is off in both the HTTP cache and the app cache, so each load fetches the page
		// afresh.
		web.setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.setAppCacheEnabled(false);
		web.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Each progress report hides the view and only a value of exactly 100 shows it
				// again, so a report below 100 arriving after completion hides the page again.
				webView.setVisibility(View.GONE);
				if (newProgress == 100) {
					webView.setVisibility(View.VISIBLE);
					seekprogressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		webView.setVerticalScrollBarEnabled(false);
		// The flag is read once, when the view is built; later changes to it do not reload the
		// page.
		if (sportec.internetcheck)
		{
			webView.loadUrl(getResources().getString(R.string.sp_volley));
		}
		else
		{
			webView.loadUrl(getResources().getString(R.string.noInternet));
		}
		return view;
	}

	/**
	 * Assigned in onCreateView before any load starts, which the progress callback relies on.
	 */
	WebView webView;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);

	}
	
}
