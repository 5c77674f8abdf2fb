package com.galnezo.mellevel.updates;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galnezo.mellevel.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the newest Updates records from Parse in a list and grows the list by ten each time the
 * user scrolls to its end.
 */
public class updates extends SherlockActivity
{
	ActionBar mActionBar;
	ListView update_ListView;
	updates_ListViewAdapter adapter;
	ProgressDialog mProgressDialog;
	ProgressBar myProgressBar;
	List<ParseObject> ob;
	int scrollPos;

	private InterstitialAd interstitial;
	/**
	 * Number of newest records each query asks for. It starts at 20 and grows by 10 with every
	 * load-more, and it is never reduced.
	 */
	private int limit = 20;
	boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updates);

		// onPostExecute runs on the main thread after onCreate returns, so myProgressBar is
		// assigned below before the task uses it.
		new updates_RemoteDataTask().execute();

		//ad
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest.Builder adRequest = new AdRequest.Builder();
		adView.loadAd(adRequest.build());

		//Actionbar
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);

		//progressbar
		myProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
	}

	//ad
	private void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();


		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.updates, menu);
		return true;
	}
	//options
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean retValue = true;
		int id = item.getItemId();
		if (id == R.id.update_broadcast) {
			if(isNetworkAvailable())
			{
				//progress dialog
				
				mProgressDialog = new ProgressDialog(updates.this);
				mProgressDialog.setMessage("Getting broadcast link...");
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.show();

				//broadcast link
				ParseQuery<ParseObject> broadcast_query = ParseQuery.getQuery("broadcast");
				// Only the first record whose link field equals link1 is used. Its action field is
				// opened in the browser.
				broadcast_query.setLimit(1);
				broadcast_query.whereEqualTo("link", "link1");
				broadcast_query.findInBackground(new FindCallback<ParseObject>() {
					public void done(List<ParseObject> broadcastList, ParseException e) {
						String link_add;
						// query failed or found no link, nothing to open
						if (broadcastList == null || broadcastList.isEmpty()) {
							mProgressDialog.dismiss();
							return;
						}
						for (ParseObject link: broadcastList) {	
							//dimiss dialog
							mProgressDialog.dismiss();
							//get link
							link_add=link.getString("action");
							//toast link
							Toast.makeText(updates.this,link_add,Toast.LENGTH_LONG).show();
							//start activity

							Intent browserIntent = new Intent(Intent.ACTION_VIEW);
							browserIntent.setData(Uri.parse(link_add));
							browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
							startActivity(browserIntent);
						}
					}
				});
				//no check
			}
			else
			{	
				Toast.makeText(updates.this,"No internet connection",Toast.LENGTH_LONG).show();
			}
		}
		//check
		else if (id == R.id.update_resfresh) 
		{
			// Refetches the newest limit records, so a refresh after scrolling keeps the enlarged
			// count.
			new updates_RefreshDataTask().execute();
            //ad
			if(flag)
			{
				displayInterstitial();
			}

		}
		else if (id == R.id.update_settings) {
			Intent update_settings = new Intent(this,updte_prefs.class);
			startActivity(update_settings);
		}
		else if(item.getItemId() == android.R.id.home)
		{
			finish();
			
		}
		else {
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;

	}

	////////refresh/////////////////
	private class updates_RefreshDataTask extends AsyncTask<Void, Void, Void> {
		// a list of its own, which a later task can't change while this one hands it on
		private List<Updates_items> updateList;


		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			//progress dialog
			
			mProgressDialog = new ProgressDialog(updates.this);
			mProgressDialog.setMessage("Refreshing...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			//list
			updateList = new ArrayList<Updates_items>();
			
			
			// Locate the class table named "Updates" in Parse.com
			//Retrieve to server
			try {
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
						"Updates");
				//limit
				query.orderByDescending("createdAt");
				query.setLimit(limit);
				
				ob = query.find();
				for (ParseObject update : ob) {
					Updates_items item = new Updates_items();
					item.setHeading((String) update.get("heading"));
					item.setBody((String) update.get("body"));
					item.setTD((String) update.get("td"));
					updateList.add(item);
				}
			}
			catch (ParseException e)
			{
				// If the query throws, nothing has been added yet, so an empty list is shown.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			// Locate the listview in updates.xml
			update_ListView = (ListView) findViewById(R.id.update_list);
			
			adapter = new updates_ListViewAdapter(updates.this, updateList);
			
			update_ListView.setAdapter(adapter);
			
			mProgressDialog.dismiss();
		}
	}
    //load more
	//////////////////////////////load more /////////////////////////////////////////////////////////////
	private class loadmore extends AsyncTask<Void, Void, Void> {
		// a list of its own, which a later task can't change while this one hands it on
		private List<Updates_items> updateList;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			//list
			updateList = new ArrayList<Updates_items>();

			// Locate the class table named "Updates" in Parse.com
			//Retrieve to server
					try {
						ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
								"Updates");
						
							query.orderByDescending("createdAt");
							query.setLimit(limit);
							
							ob = query.find();
							for (ParseObject update : ob) {
								Updates_items item = new Updates_items();
								item.setHeading((String) update.get("heading"));
								item.setBody((String) update.get("body"));
								item.setTD((String) update.get("td"));
								updateList.add(item);

							}
					}
					catch (ParseException e)
					{
						Log.e("Error", e.getMessage());
						e.printStackTrace();
					}
					return null;
				}
				@Override
						protected void onPostExecute(Void result) 
				{
					// Locate listview last item
					update_ListView = (ListView) findViewById(R.id.update_list);
					// Pass the results into ListViewAdapter.java
					adapter = new updates_ListViewAdapter(updates.this, updateList);
					// Set the adapter to the ListView
					update_ListView.setAdapter(adapter);
					// Keep the list at the previously reached position
					update_ListView.setSelection(scrollPos);
				}
	}

	///////////////main to create
	//remote
	private class updates_RemoteDataTask extends AsyncTask<Void, Void, Void> {
		// a list of its own, which a later task can't change while this one hands it on
		private List<Updates_items> updateList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			//list of objects
			updateList = new ArrayList<Updates_items>();


			// Locate the class table named "Updates" in Parse.com
			//Retrieve to server
			try {
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
						"Updates");
				//limit 
				query.orderByDescending("createdAt");
				query.setLimit(limit);
				
				ob = query.find();
				for (ParseObject update : ob) {
					Updates_items item = new Updates_items();
					item.setHeading((String) update.get("heading"));
					item.setBody((String) update.get("body"));
					item.setTD((String) update.get("td"));
					updateList.add(item);

				}

			} catch(ParseException e)
			{
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}

			return null;
		}



		protected void onPostExecute(Void result) 
		{
			// Locate the listview in updates.xml
			update_ListView = (ListView) findViewById(R.id.update_list);
			// Pass the results into ListViewAdapter.java
			adapter = new updates_ListViewAdapter(updates.this, updateList);
			// Set the adapter to the ListView
			update_ListView.setAdapter(adapter);
			//progressbar set invisible 
			myProgressBar.setVisibility(View.INVISIBLE);


			// The scroll listener is attached only after the first load, so load-more cannot start
			// before the list has an adapter.
			update_ListView.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// A load starts when scrolling stops with the final row (count - 1) visible.
					// Each such stop adds 10 to limit and starts another load, whether or not an
					// earlier one has finished.
					int threshold = 1;
					int count = update_ListView.getCount();
					if (scrollState == SCROLL_STATE_IDLE)
					{
						if (update_ListView.getLastVisiblePosition() >= count- threshold) 
						{
							// Execute loadmore AsyncTask
							limit = limit + 10;
							new loadmore()
							.execute();
							Toast.makeText(updates.this,"Loading more...please wait ",Toast.LENGTH_LONG).show();
						}
					}
				}

				public void onScroll(AbsListView view,
						int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					// Records the current total on every scroll event, so loadmore can restore the
					// position after it replaces the adapter.
					scrollPos=totalItemCount;
				}
			});
			
		}
	}


	//check network
	public boolean isNetworkAvailable() {
		// True only when an active network exists and reports itself connected.
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
