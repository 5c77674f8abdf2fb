package com.galnezo.mellevel;

import android.app.Application;

import com.parse.Parse;

/**
 * Initialises Parse once, when the app starts, from the settings in strings.xml.
 */
public class ParseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
	}
}
