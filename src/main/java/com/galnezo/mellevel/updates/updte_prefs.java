/*
 * A settings screen built from the updates_settings XML. When the user presses Back, it turns five
 * boolean preferences into Parse push channel subscriptions.
 */
package com.galnezo.mellevel.updates;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.galnezo.mellevel.R;
import com.parse.ParsePush;

public class updte_prefs extends PreferenceActivity 
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.updates_settings);
	}
	/**
	 * Subscriptions are synced only here on Back. A preference that was never set reads as false,
	 * so its channel is unsubscribed. Each channel is subscribed when its box is checked and
	 * unsubscribed otherwise, so repeated presses give the same result.
	 */
	@Override
	public void onBackPressed() {

		//gt prefs default
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		//for each category
		boolean avalonChecked = prefs.getBoolean("Avalon", false);
		boolean resonanceChecked = prefs.getBoolean("Resonance", false);
		boolean sportecChecked = prefs.getBoolean("Sportec", false);
		boolean tecroboChecked = prefs.getBoolean("TecRobo", false);
		boolean shareChecked = prefs.getBoolean("Share", false);

		//set parses 

		//for avalon
		if(avalonChecked){
			ParsePush.subscribeInBackground("Avalon");
		}
		else
		{
			ParsePush.unsubscribeInBackground("Avalon");
		}
		//for resonance
		if(resonanceChecked)
		{
			ParsePush.subscribeInBackground("Resonance");
		}
		else
		{
			ParsePush.unsubscribeInBackground("Resonance");
		}
		//for sportec
		if(sportecChecked)
		{
			ParsePush.subscribeInBackground("Sportec");
		}
		else
		{
			ParsePush.unsubscribeInBackground("Sportec");
		}
		//for tecrobo
		if(tecroboChecked)
		{
			ParsePush.subscribeInBackground("TecRobo");
		}
		else
		{
			ParsePush.unsubscribeInBackground("TecRobo");
		}
		//for share
		if(shareChecked)
		{
			// The "Share" preference maps to the channel "ShareOn", while the other four channels
			// use their preference key as the channel name.
			ParsePush.subscribeInBackground("ShareOn");
		}
		else
		{
			ParsePush.unsubscribeInBackground("ShareOn");
		}
		// The superclass call comes last, so the screen closes only after all five background
		// subscribe or unsubscribe calls have been started.
		super.onBackPressed();
	}

}
