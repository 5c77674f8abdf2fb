/*
 * Builds the same tab and pager wiring as sportec for pages supplied by tr_viewPagerAdapter, with
 * a banner ad and a call button. Tab selection moves the pager and stores the position in callpos;
 * page swipes select the matching tab. The call button dials the number stored for the selected
 * tab.
 */
package com.galnezo.mellevel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class tecrobo extends SherlockFragmentActivity{
	
	
	
	ViewPager mPager;
	ActionBar mActionBar;
	tr_viewPagerAdapter tr_Adapter;
	ActionBar.Tab tab_tr;
	/**
	 * Selected tab index, 0 by default; unlike in sportec, position 0 has a number.
	 */
	int callpos;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tecrobo);
		
		
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest.Builder adRequest = new AdRequest.Builder();
	   
	    // Start loading the ad in the background.
	    adView.loadAd(adRequest.build());

		mActionBar = getSupportActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mActionBar.setTitle("TECROBO"); 
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);

		mPager = (ViewPager) findViewById(R.id.tr_pager);
		
		FragmentManager fm = getSupportFragmentManager();

		// keep the selected tab in step with the swiped page

		ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				mActionBar.setSelectedNavigationItem(position);

			}
		};
		mPager.setOnPageChangeListener(ViewPagerListener);

		
		

		// This instance backs the pager; the second one built below is used only for the tab count
		// and titles.
		tr_viewPagerAdapter viewpageradapter = new tr_viewPagerAdapter(fm);
		mPager.setAdapter(viewpageradapter);

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				mPager.setCurrentItem(tab.getPosition());
			    // Stored for the call button, e.g. tapping the third tab sets callpos to 2 and
			    // selects tr_ph_hurdles.
			    callpos=tab.getPosition();

			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}
		};

		tr_Adapter = new tr_viewPagerAdapter(fm);

		for (int i = 0; i < tr_Adapter.getCount(); i++) {

			tab_tr = mActionBar.newTab().setTabListener(tabListener);
			RelativeLayout tabView = (RelativeLayout) RelativeLayout.inflate(
					this, R.layout.tab_title, null);
			TextView tvTabTitle = (TextView) tabView
					.findViewById(R.id.tv_tab_title);

			// Titles come from the same positions as the pages, so tab i labels page i.
			tvTabTitle.setText(tr_Adapter.getPageTitle(i)); 

			tab_tr.setCustomView(tabView);
			mActionBar.addTab(tab_tr);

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
	MenuItem.OnMenuItemClickListener call = new MenuItem.OnMenuItemClickListener() {
	    @Override
	    public boolean onMenuItemClick(MenuItem menuItem) {
	        Intent callus = new Intent(Intent.ACTION_DIAL);
	        // Positions 0 to 5 each map to a tr_ph_ string parsed as the dial URI; any other
	        // position falls to default and the click does nothing.
	        switch(callpos)
			{
				case 0:
					callus.setData(Uri.parse(tecrobo.this.getResources().getString(R.string.tr_ph_trc))); 	
					startActivity(callus);
					break;
				
				case 1:
					callus.setData(Uri.parse(tecrobo.this.getResources().getString(R.string.tr_ph_lf))); 	
					startActivity(callus);
					break;
				
				case 2:
					callus.setData(Uri.parse(tecrobo.this.getResources().getString(R.string.tr_ph_hurdles))); 	
					startActivity(callus);
					break;
				
				case 3:
					callus.setData(Uri.parse(tecrobo.this.getResources().getString(R.string.tr_ph_soccer))); 	
					startActivity(callus);
					break;
				
				case 4:
					callus.setData(Uri.parse(tecrobo.this.getResources().getString(R.string.tr_ph_race))); 	
					startActivity(callus);
					break;
					
				case 5:
					callus.setData(Uri.parse(tecrobo.this.getResources().getString(R.string.tr_ph_ski))); 	
					startActivity(callus);
					break;

				default:
					break;
			
				
			}
	        // Returning false leaves the click unconsumed, so it goes on to onOptionsItemSelected
	        // and from there to the superclass.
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
	


}
