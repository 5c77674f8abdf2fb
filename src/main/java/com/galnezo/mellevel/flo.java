/*
 * Shows a web page whose address comes from a string resource, with caching off and JavaScript on,
 * under an action bar with a fixed background color and an up button. Its options menu, inflated
 * from a menu resource, launches an email composer, a browser page or a store page, and the up
 * button closes the screen.
 */
package com.galnezo.mellevel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class flo extends SherlockActivity {

    ActionBar maBar;
    WebView floView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flo);
        maBar = getSupportActionBar();
        maBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#34495e")));
        maBar.setDisplayHomeAsUpEnabled(true);

        floView = (WebView) findViewById(R.id.flo);
        WebSettings web = floView.getSettings();
        // Disabling both the cache and the app cache makes each visit fetch the page fresh from
        // the network.
        web.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setAppCacheEnabled(false);
        web.setJavaScriptEnabled(true);
        floView.setWebChromeClient(new WebChromeClient());
        floView.setVerticalScrollBarEnabled(false);
        floView.loadUrl(getResources().getString(R.string.aboutus));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item falls through to return true, which consumes the click; only unmatched
        // items go to super.
        if (id == R.id.mailus) {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email, and
            // the chooser lets the user pick one each time.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@developer.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MelleVel + :-");
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } else if (id == R.id.likeus) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.facebook.com/examplepage"));
            startActivity(i);

        } else if (id == R.id.rateus) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galnezo.mellevel")));

        } else if (item.getItemId() == android.R.id.home) {
           finish();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
