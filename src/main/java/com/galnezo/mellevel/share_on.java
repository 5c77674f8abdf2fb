/*
 * Shows a grid of pictures stored as Parse objects of class "Image", newest first, and lets the
 * user switch to their own uploads or open an upload screen. Three AsyncTasks run a query on a
 * background thread and build a photolist item from each object's ImageFile. On the UI thread,
 * each task hands its list to a fresh photoGridViewAdapter on the one GridView. The public feed
 * starts at 60 rows; scrolling to the last cell raises the shared limit by 20 and reruns the whole
 * query. An interstitial ad is requested at creation and shown as soon as it loads.
 */
package com.galnezo.mellevel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import share.on.files.photoGridViewAdapter;
import share.on.files.photolist;
import share.on.files.picUpload;

public class share_on extends SherlockActivity {

	photoGridViewAdapter adapter;
	GridView gridview;
	ProgressBar pic_progress;
	ActionBar mActionBar;
	ProgressDialog mProgressDialog;
	/**
	 * Last raw query result; every task overwrites it from its background thread.
	 */
	List<ParseObject> ob;
	private InterstitialAd interstitial;
	/**
	 * Set once the interstitial has loaded; the "my pictures" menu action then tries to show it
	 * again.
	 */
	boolean flag=false;
	/**
	 * Row cap for the public feed; it only grows, by 20 each time the grid is scrolled to its end,
	 * e.g. 60, 80, 100.
	 */
	int limit=60;
	/**
	 * Item count the grid held at its last scroll callback; getextrapics scrolls back there after
	 * reloading.
	 */
	int scrollPos;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_on);

		mActionBar = getSupportActionBar();
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);

		pic_progress= (ProgressBar) findViewById(R.id.pic_progress);


		
		
		gridview = (GridView) findViewById(R.id.pic_grid);
		// Hidden until a task's onPostExecute fills it; with no network it stays hidden and only
		// the toast appears.
		gridview.setVisibility(View.GONE);
		if(isNetworkAvailable()) {
			
			new getphotosgrid().execute();
		}
		else{
			Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
		}
					
		
	 
	    // Create the interstitial
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    // Create ad request
	    AdRequest.Builder adRequest = new AdRequest.Builder();

	    // Begin loading your interstitial
	    interstitial.loadAd(adRequest.build()); 
	    
	    
	 // Set an AdListener so you can be notified as the ad lifecycle progresses
	    interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {
	    	  // Recorded before showing, so later menu actions know an ad has loaded.
	    	  flag=true;
	        // Call displayInterstitial() function
	        displayInterstitial();
	        
	        
	      }
	    });
	    
	}
		/**
		 * Shows the ad only if it has finished loading; otherwise does nothing.
		 */
		private void displayInterstitial() {
			if (interstitial.isLoaded()) {
				interstitial.show();
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
				getSupportMenuInflater().inflate(R.menu.share_on, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Upload and "my pictures" both need a connection and show the same toast without one; home
	 * closes the activity; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = true;
		int id = item.getItemId();
		if (id == R.id.upload) {
			if (isNetworkAvailable()){
				Intent picUpload = new Intent(this, picUpload.class);
			    startActivity(picUpload);}
			else{
				Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
			  }
		} else if (id == R.id.mypics) {
			if (isNetworkAvailable()){
				new getmyphotos().execute();}
			else{
				Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
			}
			if (flag){
				displayInterstitial(); 
				}
		 }
		 
		else if (item.getItemId() == android.R.id.home) {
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
		
		
		// getActiveNetworkInfo returns null when no network is active, so both checks are needed;
		// a network that exists but is not connected also counts as unavailable.
		return activeNetworkinfo!=null && activeNetworkinfo.isConnected();
	}


/**
 * Loads the public feed of the newest limit rows, showing the progress bar while it runs, then
 * installs the grid and its scroll listener.
 */
private class getphotosgrid extends AsyncTask<Void, Void, Void> {
	// a list of its own, which a later task can't change while this one hands it on
	private List<photolist> photoarraylist;
			
	protected void onPreExecute() {
			
			super.onPreExecute();
			pic_progress.setVisibility(View.VISIBLE);
		
			}

	protected Void doInBackground(Void... params) {
			photoarraylist = new ArrayList<photolist>();

			try {
				// Locate the class table named "Image" in Parse.com
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
				"Image");
				// limit is read when the task runs, so it holds whatever the last scroll raised it
				// to.
				query.setLimit(limit);
				query.orderByDescending("createdAt");

				ob = query.find();

				for (ParseObject photo : ob) {

					ParseFile image = (ParseFile) photo.get("ImageFile");
					String imgId = photo.getObjectId();
					photolist item = new photolist();
					item.setPic(image);
					item.setPhoto(image.getUrl());
					item.setPhotoName(imgId);

					photoarraylist.add(item);
				}
			} catch (ParseException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				// toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(share_on.this,
								"error getting urls", Toast.LENGTH_LONG).show();
					}
				});
			}
			return null;
	}
			
	@Override
	protected void onPostExecute(Void result) {
		
		
			// Runs on the UI thread, so it may touch views; the new adapter replaces any earlier
			// one.
			adapter = new photoGridViewAdapter(share_on.this,
			photoarraylist);
			pic_progress.setVisibility(View.GONE);
			gridview.setVisibility(View.VISIBLE);
			
			gridview.setAdapter(adapter);
			gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// With a threshold of 1 the load fires only when the last cell is visible: for
					// 60 items, last visible position 59 >= 60 - 1.
					int threshold = 1;
					  int count = gridview.getCount();
				        // Checked only when scrolling stops, so one fling to the end starts one
				        // reload.
				        if (scrollState == SCROLL_STATE_IDLE) {
				            if (gridview.getLastVisiblePosition() >= count
				                    - threshold) {
				            	// The new task fetches the whole feed again with the bigger limit,
				            	// not just the 20 extra rows.
				            	limit=limit+20;
				                // Reload with the raised limit
				                new getextrapics().execute();
				                Toast.makeText(share_on.this, "Loading more...please wait ", Toast.LENGTH_LONG).show();
				            }
				        }
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// totalItemCount is the adapter size, so this is the index just past the last
					// item.
					scrollPos=totalItemCount;

					
					
				}
			});

			}
	}


/**
 * Loads only rows whose uploadedBy equals the logged-in user's username, with no row limit set,
 * and hides the grid while the query runs.
 */
private class getmyphotos extends AsyncTask<Void, Void, Void> {
	// a list of its own, which a later task can't change while this one hands it on
	private List<photolist> photoarraylist;

@Override
protected void onPreExecute() {
		
	super.onPreExecute();
	pic_progress.setVisibility(View.VISIBLE);
	gridview.setVisibility(View.GONE);
	}

@Override
protected Void doInBackground(Void... params) {
	photoarraylist = new ArrayList<photolist>();

	try {
				// Locate the class table named "Image" in Parse.com
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
						"Image");
				// Needs a logged-in ParseUser; the username is read on the background thread when
				// the task runs.
				String User=ParseUser.getCurrentUser().getUsername();
				query.whereEqualTo("uploadedBy", User);
				query.orderByDescending("createdAt");

				ob = query.find();

				for (ParseObject photo : ob) {

					ParseFile image = (ParseFile) photo.get("ImageFile");
					String imgId = photo.getObjectId();
					photolist item = new photolist();
					item.setPic(image);
					item.setPhoto(image.getUrl());
					item.setPhotoName(imgId);

					photoarraylist.add(item);
				}
			} catch (ParseException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				// toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(share_on.this,
								"error getting urls", Toast.LENGTH_LONG).show();
					}
				});
			}
	return null;
}
		
@Override
protected void onPostExecute(Void result) {
	
	
	adapter = new photoGridViewAdapter(share_on.this,
						photoarraylist);
	pic_progress.setVisibility(View.GONE);
	gridview.setVisibility(View.VISIBLE);
	gridview.setAdapter(adapter);
	// All of the user's pictures are here: scrolling to the end must not reload the newest ones.
	gridview.setOnScrollListener(null);
		}
	}

/**
 * Reloads the public feed after a scroll to the end; it leaves the progress bar and grid
 * visibility alone, so the current pictures stay on screen meanwhile.
 */
private class getextrapics extends AsyncTask<Void, Void, Void> {
	// a list of its own, which a later task can't change while this one hands it on
	private List<photolist> photoarraylist;

	@Override
	protected void onPreExecute() {
			
		super.onPreExecute();
		
		}

	@Override
	protected Void doInBackground(Void... params) {
		photoarraylist = new ArrayList<photolist>();

		try {
			// Locate the class table named "Image" in Parse.com
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
					"Image");
			query.setLimit(limit);
			query.orderByDescending("createdAt");
			ob = query.find();

					for (ParseObject photo : ob) {

						ParseFile image = (ParseFile) photo.get("ImageFile");
						String imgId = photo.getObjectId();
						photolist item = new photolist();
						item.setPic(image);
						item.setPhoto(image.getUrl());
						item.setPhotoName(imgId);

						photoarraylist.add(item);
					}
		} catch (ParseException e) {
					Log.e("Error", e.getMessage());
					e.printStackTrace();
					// toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(share_on.this,
									"error getting urls", Toast.LENGTH_LONG).show();
						}
					});
		}
		return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
		
			adapter = new photoGridViewAdapter(share_on.this,
						photoarraylist);
		
			// setAdapter starts the grid from the top, so setSelection moves it back to where the
			// old list ended, e.g. item 60 after a reload from 60 to 80 rows.
			gridview.setAdapter(adapter);
			gridview.setSelection(scrollPos);
			}
	}
}
