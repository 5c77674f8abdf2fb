/*
 * Lists contact entries from a string-array resource and opens the phone dialer for the tapped
 * one. Each list position from 0 to 6 maps to its own string resource holding the dialer URI. The
 * action bar's home button closes the screen.
 */
package com.galnezo.mellevel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class Main_contacts extends SherlockActivity implements OnItemClickListener{
	ListView lv_contacts; 
	ActionBar maActionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_contacts);
		maActionBar = getSupportActionBar();
		maActionBar.setHomeButtonEnabled(true);
		maActionBar.setDisplayHomeAsUpEnabled(true);
		maActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#34495e")));
		
		
		lv_contacts = (ListView)findViewById(R.id.lv_contacts);
		
	
		// The array's order must match the position branches in onItemClick, because the row
		// position, not the row text, picks the number to dial.
		String[] contacts = getResources().getStringArray(R.array.contacts);
		
		// ArrayAdapter expects the row layout to be a single TextView, because no text view id is
		// given here.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.activity_main_contact_row, contacts); 
		
       
       
		lv_contacts.setAdapter(adapter);
        
		lv_contacts.setOnItemClickListener(this);
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the id of the up button enabled in onCreate; finishing returns to
        // the previous screen.
        if (itemId == android.R.id.home) {
        	finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long arg3) {
		// ACTION_DIAL only fills in the dialer, so no call permission is needed. For example,
		// tapping the third row (position 2) loads main_contact3. Positions above 6 match no
		// branch, and nothing starts.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		 if (position == 0) {
			 callIntent.setData(Uri.parse(getResources().getString(R.string.main_contact1)));
			 startActivity(callIntent);
		}
		 
		 else if (position == 1) {
			 callIntent.setData(Uri.parse(getResources().getString(R.string.main_contact2)));
			 startActivity(callIntent);
		 }
		 
		 else if (position == 2) {
			 callIntent.setData(Uri.parse(getResources().getString(R.string.main_contact3)));
			 startActivity(callIntent);
		 }
		 
		 else if (position == 3) {
			 callIntent.setData(Uri.parse(getResources().getString(R.string.main_contact4)));
			 startActivity(callIntent);
		 }
		 
		 else if (position == 4) {
			 callIntent.setData(Uri.parse(getResources().getString(R.string.main_contact5)));
			 startActivity(callIntent);
		 }
		 
		 else if (position == 5) {
			 callIntent.setData(Uri.parse(getResources().getString(R.string.main_contact6)));
			 startActivity(callIntent);
		 }
		 
		 else if (position == 6) {
			 callIntent.setData(Uri.parse(getResources().getString(R.string.main_contact7)));
			 startActivity(callIntent);
		 }
		 
		 
		
        

	}

}
