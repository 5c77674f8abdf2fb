/*
 * Home screen after login, with action bar menu items and click handlers that each open another
 * screen. onCreate sets the layout, tints the action bar and records an app-open event with Parse
 * analytics. onCreateOptionsMenu then attaches the listener fields to five menu entries. The seek
 * listener and shareOn both call isNetworkAvailable first, and show a toast instead of navigating
 * when no network is connected. Back sends the user to the device home screen instead of closing
 * this one, and logout clears the whole task before reopening the sign-up screen.
 */
package com.galnezo.mellevel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galnezo.mellevel.updates.updates;
import com.parse.ParseAnalytics;
import com.parse.ParseUser;

public class MainActivity extends SherlockActivity {
	ActionBar maBar;
	/**
	 * Opens the timeline only when a network is connected. Returning false leaves the item
	 * unconsumed, so the normal menu dispatch may still run.
	 */
	MenuItem.OnMenuItemClickListener seek = new MenuItem.OnMenuItemClickListener() {
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if(isNetworkAvailable()){
				Intent seek = new Intent(MainActivity.this, timeline.class);
				startActivity(seek);
				}
				else{
				Toast.makeText(MainActivity.this, "No internet connection found", Toast.LENGTH_LONG).show();
				}
			return false;
		}} ;
		
		
		MenuItem.OnMenuItemClickListener aboutus = new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent aboutus = new Intent(MainActivity.this, flo.class);
				startActivity(aboutus);
				return false;
			}
		};
			MenuItem.OnMenuItemClickListener map = new MenuItem.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// The map URI text comes from a string resource, and ACTION_VIEW lets the
					// system choose any app that handles that URI.
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.map)));
					startActivity(intent);
					return false;
				}
			};
				
			MenuItem.OnMenuItemClickListener contacts = new MenuItem.OnMenuItemClickListener() {
						
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							Intent contacts = new Intent(MainActivity.this, Main_contacts.class);
							startActivity(contacts);
							return false;
						}
					};
						
					MenuItem.OnMenuItemClickListener logout = new MenuItem.OnMenuItemClickListener() {
								
								@Override
								public boolean onMenuItemClick(MenuItem item) {
									// Logs the current Parse user out before navigating, so the
									// sign-up screen starts with no cached session.
									ParseUser.logOut();
									Intent login = new Intent(MainActivity.this, activity_signup.class);
									login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									// NEW_TASK together with CLEAR_TASK empties the existing task,
									// so Back from the sign-up screen cannot return to screens of
									// the logged-out user.
									login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(login);
									return false;
								}
							};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		maBar = getSupportActionBar();
		maBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22313F")));
		ParseAnalytics.trackAppOpened(getIntent());
		
		
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// SHOW_AS_ACTION_ALWAYS pins Flo and Quick Seek to the bar. The other three entries use
		// only COLLAPSE_ACTION_VIEW, with neither ALWAYS nor IF_ROOM, so they appear in the
		// overflow menu.
		menu.add("Flo").setOnMenuItemClickListener(aboutus).setIcon(R.drawable.ic_action_flo).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("Quick Seek").setOnMenuItemClickListener(seek).setIcon(R.drawable.ic_action_quick_seek).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add("Logout").setOnMenuItemClickListener(logout).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add("Contacts").setOnMenuItemClickListener(contacts).setIcon(R.drawable.ic_action_call).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add("Navigate to us").setOnMenuItemClickListener(map).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	 /**
	  * Like the four screen openers below, this takes a View, the form Android requires for click
	  * handlers named in a layout. It alone checks the connection before opening its screen.
	  */
	 public void shareOn (View v){
		 if(isNetworkAvailable()){
			Intent shareOn = new Intent(this, share_on.class);
			startActivity(shareOn);
			}
			else{
				Toast.makeText(this, "No internet connection found", Toast.LENGTH_LONG).show();
			}
			
		}
	
	public void updates (View v){
		Intent updates = new Intent(this, updates.class);
		startActivity(updates);
	}
	
	public void resonance (View v){
		Intent resonance = new Intent(this, resonance.class);
		startActivity(resonance);
	}
	
	public void avalon (View v){
		Intent avalon = new Intent(this, avalon.class);
		startActivity(avalon);
	}
	
	public void sportec (View v){
		Intent sportec = new Intent(this, sportec.class);
		startActivity(sportec);
	}
	
	public void tecrobo (View v){
		Intent tecrobo = new Intent(this, tecrobo.class);
		startActivity(tecrobo);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 * overrides super onBackPressed unsing the condition that
	 * after pressing "back" button, app goes to home screen
	 */
	@Override
	public void onBackPressed(){
	   // Launching the HOME category intent moves the app to the background instead of finishing
	   // this activity, which stays on its task.
	   Intent intent = new Intent(Intent.ACTION_MAIN);
	   intent.addCategory(Intent.CATEGORY_HOME);
	   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   startActivity(intent);
	}

	 /**
	  * Asks the connectivity service for the active network. Null means there is no network at
	  * all, and isConnected rules out one that is still connecting, so the method returns true
	  * only when both checks pass.
	  */
	 public boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		    
		}
}
