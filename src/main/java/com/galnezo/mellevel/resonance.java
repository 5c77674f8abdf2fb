/*
 * Hosts a tabbed screen where action-bar tabs and ViewPager pages track each other, with a banner
 * ad on top. Swiping to a page selects the matching tab, and selecting a tab records its position
 * in callpos before moving the pager. The Call Us menu item switches on callpos: tab 0 asks the
 * user to pick an event first, and tabs 1 to 6 open the dialer with a number from string
 * resources. Connectivity is sampled in onCreate and exposed as a public static flag.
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

public class resonance extends SherlockFragmentActivity {
    ViewPager mPager;
    ActionBar mActionBar;
    ActionBar.Tab tab;
    ResonanceViewPagerAdapter resoAdapter;
    /**
     * Static and public, so one value is shared across instances and visible to other classes.
     * Each onCreate overwrites it with the current connectivity.
     */
    public static boolean internetcheck=false;
    /**
     * Position of the last selected tab. It is 0 until a tab is selected, and it is the call
     * listener's only input.
     */
    int callpos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resonance);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());

        mActionBar = getSupportActionBar();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("RESONANCE");
        internetcheck = isNetworkAvailable();

        mPager = (ViewPager) findViewById(R.id.reso_pager);

        FragmentManager fm = getSupportFragmentManager();
        ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the tab fires onTabSelected, so swipes also update callpos. The
                // setCurrentItem call there targets the page already shown.
                mActionBar.setSelectedNavigationItem(position);
            }
        };

        mPager.setOnPageChangeListener(ViewPagerListener);
        ResonanceViewPagerAdapter viewpageradapter = new ResonanceViewPagerAdapter(fm);
        mPager.setAdapter(viewpageradapter);


        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                callpos=tab.getPosition();
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }
        };

        // A second adapter instance, separate from the pager's, used only for the page count and
        // titles when building tabs.
        resoAdapter = new ResonanceViewPagerAdapter(fm);

        // Adds one tab per page in page order, so tab i and page i stay paired and callpos names
        // the page being shown.
        for (int i = 0; i < resoAdapter.getCount(); i++) {
            tab = mActionBar.newTab().setTabListener(tabListener);
            RelativeLayout tabView = (RelativeLayout)RelativeLayout.inflate(this,R.layout.tab_title,null);
            TextView tvTabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
            tvTabTitle.setText(resoAdapter.getPageTitle(i));

            tab.setCustomView(tabView);
            mActionBar.addTab(tab);

        }

    }

    //Actionbar Menu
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
            Intent callus = new Intent(Intent.ACTION_DIAL);
            // Positions outside 0 to 6 fall through the switch and start nothing, and the Intent
            // built above is then discarded.
            switch (callpos) {
                case 0: {
                    // Tab 0 dials nothing; it only prompts the user to pick another tab first.
                    Toast.makeText(resonance.this,"First select the event",Toast.LENGTH_LONG).show();
                    break;
                }
                case 1: {
                    // Each string resource is parsed as the whole URI, so it must include its own
                    // scheme, such as tel:, for ACTION_DIAL.
                    callus.setData(Uri.parse(getResources().getString(R.string.re_ph_tech)));
                    startActivity(callus);
                    break;
                }
                case 2: {
                    callus.setData(Uri.parse(getResources().getString(R.string.re_ph_lit)));
                    startActivity(callus);
                    break;
                }
                case 3: {
                    callus.setData(Uri.parse(getResources().getString(R.string.re_ph_game)));
                    startActivity(callus);
                    break;
                }
                case 4: {
                    callus.setData(Uri.parse(getResources().getString(R.string.re_ph_fun)));
                    startActivity(callus);
                    break;
                }
                case 5: {
                    callus.setData(Uri.parse(getResources().getString(R.string.re_ph_oth)));
                    startActivity(callus);
                    break;
                }
                case 6: {
                    callus.setData(Uri.parse(getResources().getString(R.string.re_ph_ws)));
                    startActivity(callus);
                    break;
                }
            }
            // Returning false leaves the click unconsumed, so it then reaches
            // onOptionsItemSelected and, not being the home item, goes to super.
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
        // No active network gives null, which is treated as offline. The flag is true only for a
        // network that is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
