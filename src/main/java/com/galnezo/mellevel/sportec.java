/*
 * Sets up a screen where action-bar tabs and a ViewPager of sports pages stay in step, with a
 * banner ad and a "Call Us" button. Each tab selection moves the pager and records the position in
 * callpos. Each swipe selects the matching tab, which in turn fires the tab listener. The call
 * button reads callpos to choose a dial number from string resources, so its cases follow the page
 * order of sp_viewPagerAdapter.
 */
package com.galnezo.mellevel;

import android.content.Context;
import android.content.Intent;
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

public class sportec extends SherlockFragmentActivity {
	
	ViewPager mPager;
	ActionBar mActionBar;
	sp_viewPagerAdapter sp_Adapter;
	ActionBar.Tab tab_sp;
	/**
	 * Connectivity found when the activity was created; this class sets it once and never
	 * refreshes it.
	 */
	public static boolean internetcheck=false;
	/**
	 * Index of the selected tab; 0 by default, which is the Scoreboard page that has no number.
	 */
	int callpos;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sportec);
		
	 	AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest.Builder adRequest = new AdRequest.Builder();
	 
	   
	    // Start loading the ad in the background.
	    adView.loadAd(adRequest.build());

		mActionBar = getSupportActionBar();
		// Tabs added below are shown only in this navigation mode.
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mActionBar.setTitle("SPORTEC"); 
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		
		
		internetcheck=isNetworkAvailable();

		

		mPager = (ViewPager) findViewById(R.id.sp_pager);
		
		FragmentManager fm = getSupportFragmentManager();

		// keep the selected tab in step with the swiped page

		ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Selecting the tab fires onTabSelected, which sets the pager to the page it is
				// already on and updates callpos.
				mActionBar.setSelectedNavigationItem(position);

			}
		};
		mPager.setOnPageChangeListener(ViewPagerListener);

		
		

		// This instance backs the pager; the second one built below is used only for the tab count
		// and titles.
		sp_viewPagerAdapter viewpageradapter = new sp_viewPagerAdapter(fm);
		mPager.setAdapter(viewpageradapter);

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				mPager.setCurrentItem(tab.getPosition());
				// Stored for the call button, e.g. tapping the Football tab sets callpos to 2.
				callpos=tab.getPosition();
				

			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}
		};

		sp_Adapter = new sp_viewPagerAdapter(fm);

		for (int i = 0; i < sp_Adapter.getCount(); i++) {

			tab_sp = mActionBar.newTab().setTabListener(tabListener);
			RelativeLayout tabView = (RelativeLayout) RelativeLayout.inflate(
					this, R.layout.tab_title, null);
			TextView tvTabTitle = (TextView) tabView
					.findViewById(R.id.tv_tab_title);

			// Titles come from the same positions as the pages, so tab i labels page i.
			tvTabTitle.setText(sp_Adapter.getPageTitle(i)); 

			tab_sp.setCustomView(tabView);
			mActionBar.addTab(tab_sp);

		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//call us

		 menu.add("Call Us")
         .setOnMenuItemClickListener(call)
         .setIcon(R.drawable.ic_action_call)
         .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
	 */
	MenuItem.OnMenuItemClickListener call = new MenuItem.OnMenuItemClickListener() {
	    @Override
	    public boolean onMenuItemClick(MenuItem menuItem) {
	        Intent callus = new Intent(Intent.ACTION_DIAL);
	        switch(callpos)
			{
				case 0:
					// Position 0 is the scoreboard page and has no contact number.
					Toast.makeText(sportec.this, "Option not available", Toast.LENGTH_LONG).show();
					break;
				
				case 1:
					 
					 // The resource string is parsed as the dial URI; e.g. with Cricket selected,
					 // callpos is 1 and sp_ph_cri is used.
					 callus.setData(Uri.parse(sportec.this.getResources().getString(R.string.sp_ph_cri))); 
					 startActivity(callus);
					 break;
				
	        
				case 2:
					
					callus.setData(Uri.parse(sportec.this.getResources().getString(R.string.sp_ph_foot))); 	
					startActivity(callus);
					break;
				
				case 3:
					callus.setData(Uri.parse(sportec.this.getResources().getString(R.string.sp_ph_volley))); 	
					startActivity(callus);
					break;
				
				case 4:
					
					callus.setData(Uri.parse(sportec.this.getResources().getString(R.string.sp_ph_throw))); 	
					startActivity(callus);
					break;
					
				case 5:
					
					callus.setData(Uri.parse(sportec.this.getResources().getString(R.string.sp_ph_badmt))); 	
					startActivity(callus);
					break;
					
				case 6:
					
					callus.setData(Uri.parse(sportec.this.getResources().getString(R.string.sp_ph_tt))); 	
					startActivity(callus);
					break;
					
				case 7:
					
					callus.setData(Uri.parse(sportec.this.getResources().getString(R.string.sp_ph_chess))); 	
					startActivity(callus);
					break;
					
				case 8:
					
					callus.setData(Uri.parse(sportec.this.getResources().getString(R.string.sp_ph_carrom))); 	
					startActivity(callus);
					break;

				default:
					break;
			
				
			}
	        // Returning false leaves the click unconsumed, so it goes on to onOptionsItemSelected,
	        // whose non-home branch passes it to the superclass.
	        return false;
	    }
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result;
		// Home finishes this activity rather than starting a parent screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			 result=true;
	     }
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	


	public boolean isNetworkAvailable(){
		android.net.ConnectivityManager connectivityManager=(android.net.ConnectivityManager)getSystemService((Context.CONNECTIVITY_SERVICE));
		android.net.NetworkInfo activeNetworkinfo=connectivityManager.getActiveNetworkInfo();
		
		
		// getActiveNetworkInfo returns null when no network is active, so both checks are needed.
		return activeNetworkinfo!=null && activeNetworkinfo.isConnected();
	}

}
