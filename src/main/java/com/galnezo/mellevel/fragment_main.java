/*
 * Shows one event's web page, chosen by a numeric location extra from the launching Intent, with a
 * banner ad and an up button. onCreate uses that index to pick the title, the page URL and a phone
 * number from string resources. The Call Us menu item later opens the dialer with the stored
 * number.
 */
package com.galnezo.mellevel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class fragment_main extends SherlockActivity {
    ActionBar eventBar;
    /**
     * Set in onCreate by the location switch and read only by the call listener. It stays null for
     * indexes outside 0 to 4.
     */
    String phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_main);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder  adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());

        eventBar = getSupportActionBar();
        eventBar.setDisplayHomeAsUpEnabled(true);
        eventBar.setHomeButtonEnabled(true);
        // The launcher must supply the location extra as decimal text. A missing extra throws on
        // toString, and non-numeric text throws in parseInt, both before the page loads. For
        // example, "3" gives i = 3 and the Masterchef Terna page.
        String location = getIntent().getCharSequenceExtra("location").toString();
        int i = Integer.parseInt(location);
        WebView webView = (WebView) findViewById(R.id.wv_fragment_main);
        WebSettings web = webView.getSettings();
        web.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setAppCacheEnabled(false);
        web.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(false);
        // Indexes 0 to 4 each set a title, a page and a number. Any other value leaves the default
        // title, an empty WebView and phoneNo null.
        switch (i) {
            case 0:
                eventBar.setTitle("Antarang");
                webView.loadUrl(getResources().getString(R.string.antarang));
                phoneNo = getResources().getString(R.string.ph_antarang);
                break;
            case 1:
                eventBar.setTitle("Group Dance");
                webView.loadUrl(getResources().getString(R.string.dance));
                phoneNo = getResources().getString(R.string.ph_dance);
                break;
            case 2:
                eventBar.setTitle("Fashion Show");
                webView.loadUrl(getResources().getString(R.string.fashionshow));
                phoneNo = getResources().getString(R.string.ph_fashionshow);
                break;
            case 3:
                eventBar.setTitle("Masterchef Terna");
                webView.loadUrl(getResources().getString(R.string.masterchef));
                phoneNo = getResources().getString(R.string.ph_masterchef);
                break;
            case 4:
                eventBar.setTitle("Treasure Hunt");
                webView.loadUrl(getResources().getString(R.string.treasure));
                phoneNo = getResources().getString(R.string.ph_treasure);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Call Us")
                .setOnMenuItemClickListener(call)
                .setIcon(R.drawable.ic_action_call)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    MenuItem.OnMenuItemClickListener call = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent call = new Intent(Intent.ACTION_DIAL);
            // The resource string is used as the whole URI, so it must carry its own scheme for
            // the dialer to accept it.
            call.setData(Uri.parse(phoneNo));
            startActivity(call);

            // Returning false leaves the click unconsumed, so it goes on to onOptionsItemSelected
            // and, not being the home item, reaches super.
            return false;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
