/*
 * Hosts a tabbed screen whose action-bar tabs and ViewPager pages track each other, with a banner
 * ad at the top. Swiping to a page selects the matching tab, and selecting a tab moves the pager
 * and records its position in callpos. The Call Us and Register menu items both switch on callpos.
 * Call Us opens the dialer with a number from string resources. Register, for positions 0 and 1,
 * runs a Parse query for a link and opens it in a browser, but only when internetcheck was true
 * when it was sampled in onCreate.
 */
package com.galnezo.mellevel;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class avalon extends SherlockFragmentActivity {
    /**
     * Static, so every instance shares one value. onCreate overwrites it and nothing refreshes it
     * later, so Register acts on the connectivity seen when the screen was created.
     */
    public static boolean internetcheck;
    ViewPager mPager;
    ActionBar mActionBar;
    ActionBar.Tab tab_av;
    av_viewPagerAdapter av_Adapter;
    /**
     * Position of the last selected tab. It stays 0 until onTabSelected runs, and it is the only
     * input both menu listeners switch on.
     */
    int callpos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avalon);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());

        mActionBar = getSupportActionBar();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        mActionBar.setTitle("AVALON");
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);

        // Sampled here, before any menu click can happen, because the Register listener reads this
        // flag rather than calling isNetworkAvailable itself.
        internetcheck = isNetworkAvailable();

        mPager = (ViewPager) findViewById(R.id.avalon_pager);

        FragmentManager fm = getSupportFragmentManager();
        ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tabs in step with swipes. Selecting the tab also fires onTabSelected,
                // which is how callpos gets updated when the user swipes instead of tapping.
                mActionBar.setSelectedNavigationItem(position);
            }
        };

        mPager.setOnPageChangeListener(ViewPagerListener);
        av_viewPagerAdapter viewpageradapter = new av_viewPagerAdapter(fm);
        mPager.setAdapter(viewpageradapter);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                mPager.setCurrentItem(tab.getPosition());
                callpos = tab.getPosition();
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }
        };

        // A second adapter, separate from the one given to the pager, used only for its page count
        // and titles when building the tabs.
        av_Adapter = new av_viewPagerAdapter(fm);

        // Adds one tab per page in page order, so tab i and pager page i refer to the same
        // content. For example, with three pages, tabs 0, 1 and 2 are added.
        for (int i = 0; i < av_Adapter.getCount(); i++) {
            tab_av = mActionBar.newTab().setTabListener(tabListener);
            // Each tab gets its own inflated tab_title view, so each title can be set
            // independently.
            RelativeLayout tabView = (RelativeLayout) RelativeLayout.inflate(this, R.layout.tab_title, null);
            TextView tvTabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
            tvTabTitle.setText(av_Adapter.getPageTitle(i));

            tab_av.setCustomView(tabView);
            mActionBar.addTab(tab_av);
        }


    }

    //Actionbar Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Call Us")
                .setOnMenuItemClickListener(call)
                .setIcon(R.drawable.ic_action_call)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add("Register")
                .setOnMenuItemClickListener(register)
                .setIcon(R.drawable.ic_action_add_person)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * For tab 0 or 1, looks up one broadcast row whose link column matches a fixed key and opens
     * that row's action value as a URL. Tab 2 shows a toast, and any other position does nothing.
     */
    MenuItem.OnMenuItemClickListener register = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            switch (callpos) {
                case 0:
                    if (internetcheck) {

                        ParseQuery<ParseObject> broadcast_query = ParseQuery.getQuery("broadcast");
                        // With a limit of 1, the loop in done handles at most one row, so at most
                        // one browser is started per click. An empty result starts none and shows
                        // nothing.
                        broadcast_query.setLimit(1);
                        broadcast_query.whereEqualTo("link", "tpplink");
                        broadcast_query.findInBackground(new FindCallback<ParseObject>() {

                            @Override
                            public void done(List<ParseObject> broadcastList, ParseException e) {
                                // a failed query delivers no list
                                if (broadcastList == null) {
                                    Toast.makeText(avalon.this, "Try again", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                for (ParseObject object : broadcastList) {
                                    String link_add = object.getString("action");
                                    Toast.makeText(avalon.this, link_add, Toast.LENGTH_LONG).show();
                                    Intent browserIntent =
                                            new Intent(Intent.ACTION_VIEW);
                                    // The action string is parsed as the whole URI, so it must
                                    // include its own scheme for the browsable VIEW intent to
                                    // resolve.
                                    browserIntent.setData(Uri.parse(link_add));
                                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    startActivity(browserIntent);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(avalon.this, "No internet connection", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    if (internetcheck) {

                        ParseQuery<ParseObject> broadcast_query = ParseQuery.getQuery("broadcast");
                        broadcast_query.setLimit(1);
                        broadcast_query.whereEqualTo("link", "prolink");
                        broadcast_query.findInBackground(new FindCallback<ParseObject>() {

                            @Override
                            public void done(List<ParseObject> broadcastList, ParseException e) {
                                // a failed query delivers no list
                                if (broadcastList == null) {
                                    Toast.makeText(avalon.this, "Try again", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                for (ParseObject object : broadcastList) {
                                    String link_add = object.getString("action");
                                    Toast.makeText(avalon.this, link_add, Toast.LENGTH_LONG).show();
                                    Intent browserIntent =
                                            new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setData(Uri.parse(link_add));
                                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    startActivity(browserIntent);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(avalon.this, "No internet connection", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    Toast.makeText(avalon.this, "Option not available", Toast.LENGTH_LONG).show();
                    break;
            }

            // Returning false leaves the click unconsumed, so it also reaches
            // onOptionsItemSelected, where it matches no case and passes to super.
            return false;
        }
    };


    /**
     * Opens the dialer with a number prefilled rather than placing a call. Positions 0 and 2 use
     * the same resource and position 1 uses another; any other position starts nothing.
     */
    MenuItem.OnMenuItemClickListener call = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent callus = new Intent(Intent.ACTION_DIAL);
            switch (callpos) {
                case 0: {
                    // The string resource is parsed as the full URI, so it has to carry its own
                    // scheme, such as tel:, for ACTION_DIAL.
                    callus.setData(Uri.parse(getResources().getString(R.string.av_ph_tpp)));
                    startActivity(callus);
                    break;
                }
                case 1: {
                    callus.setData(Uri.parse(getResources().getString(R.string.av_ph_pro)));
                    startActivity(callus);
                    break;
                }
                case 2: {
                    callus.setData(Uri.parse(getResources().getString(R.string.av_ph_tpp)));
                    startActivity(callus);
                    break;
                }
            }
            return false;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline. A network that is present but not connected also yields false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
