/*
 * Entry screen where a user signs up or logs in with Parse, using the same three fields: email,
 * password and name. Both buttons read all three fields, reject any empty one, then check the
 * email format before making the background Parse call. While the call runs, a progress bar
 * replaces the buttons and the "or" label. Success opens MainActivity and failure restores the
 * buttons. After each click, whatever the outcome, the device subscribes to five push channels.
 */
package com.galnezo.mellevel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

public class activity_signup extends SherlockActivity {
	EditText ed_email_id, ed_passkey, ed_name;
	Button signUp, logIn;
	TextView tv_or;
	/**
	 * Filled from the fields on each click; name doubles as the Parse username.
	 */
	String email, password, name, flag;
	ProgressBar mProgressBar ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		ed_email_id = (EditText) findViewById(R.id.email);
		ed_passkey = (EditText) findViewById(R.id.password);
		ed_name = (EditText) findViewById(R.id.name);
		signUp = (Button) findViewById(R.id.signup);
		logIn = (Button) findViewById(R.id.login);
		tv_or = (TextView) findViewById(R.id.or);
		mProgressBar = (ProgressBar) findViewById(R.id.pb1);
		// Starts hidden and is shown only while a validation or Parse call is pending.
		mProgressBar.setVisibility(View.GONE);
		signUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 
				
				
				email = ed_email_id.getText().toString();
				password = ed_passkey.getText().toString();
				name = ed_name.getText().toString();
				// Empty fields stop the click before any view changes, so this path needs no
				// restore.
				if (email.equals("") || password.equals("")
						|| name.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please complete the sign up form",Toast.LENGTH_LONG).show();
				} else {
					// The buttons are hidden while a request runs so it cannot be sent twice.
					// Every failure branch shows them again and hides the progress bar.
					mProgressBar.setVisibility(View.VISIBLE);
					signUp.setVisibility(View.GONE);
					logIn.setVisibility(View.GONE);
					tv_or.setVisibility(View.GONE);
					if(isEmailValid(email)){
	
					
					
					// The name becomes the username, and the email is stored in a custom Email_Id
					// field. A taken name is one cause of failure, which the error toast points
					// to.
					ParseUser user = new ParseUser();
					user.setUsername(name);
					user.put("Email_Id", email);
					user.setPassword(password);
					user.signUpInBackground(new SignUpCallback() {

						// Parse runs this callback on the UI thread, so the views can be changed
						// here directly.
						public void done(ParseException e) {
							if (e == null) {
								Intent intent = new Intent(activity_signup.this, MainActivity.class);
								startActivity(intent);
								Toast.makeText(getApplicationContext(), "Successfully Signed up",Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(), "Sign up Error, try changing  Username ",Toast.LENGTH_LONG).show();
								signUp.setVisibility(View.VISIBLE);
								logIn.setVisibility(View.VISIBLE);
								tv_or.setVisibility(View.VISIBLE);
								mProgressBar.setVisibility(View.GONE);
								// show the signup or login screen again
							}
						}
					});}else {  Toast.makeText(getApplicationContext(), "Invalid email Id format",Toast.LENGTH_LONG).show();
					signUp.setVisibility(View.VISIBLE);
					logIn.setVisibility(View.VISIBLE);
					tv_or.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
					
					}
				
				}

				// Runs after the if/else, so these five channel subscriptions are requested on
				// every sign-up click, including clicks rejected for empty fields or a bad email.
				ParsePush.subscribeInBackground("Avalon");
				ParsePush.subscribeInBackground("Resonance");
				ParsePush.subscribeInBackground("Sportec");
				ParsePush.subscribeInBackground("TecRobo");
				ParsePush.subscribeInBackground("ShareOn");

			}
		});

		logIn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				email = ed_email_id.getText().toString();
				password = ed_passkey.getText().toString();
				name = ed_name.getText().toString();
				if (email.equals("") || password.equals("")
						|| name.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please complete the sign up form",Toast.LENGTH_LONG).show();
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
					signUp.setVisibility(View.GONE);
					logIn.setVisibility(View.GONE);
					tv_or.setVisibility(View.GONE);
					if(isEmailValid(email)){
					
					// Logs in with the name as username; the email is validated above but is not
					// sent.
					ParseUser.logInInBackground(name, password,
							new LogInCallback() {

								public void done(ParseUser user, ParseException e) {
									// A null user means the login failed. The exception carries
									// the reason, but only the generic toast is shown.
									if (user != null) {
										Intent intent = new Intent(
												activity_signup.this,
												MainActivity.class);
										startActivity(intent);
										Toast.makeText(getApplicationContext(), "Successfully Logged in",Toast.LENGTH_LONG).show();
										// Removes this screen from the task after a successful
										// login.
										finish();
									} else {
										Toast.makeText(getApplicationContext(), "Username or password not correct",Toast.LENGTH_LONG).show();
										signUp.setVisibility(View.VISIBLE);
										logIn.setVisibility(View.VISIBLE);
										tv_or.setVisibility(View.VISIBLE);
										mProgressBar.setVisibility(View.GONE);
									}
								}
							});
					}
					else{
						Toast.makeText(getApplicationContext(), "Invalid email Id format",Toast.LENGTH_LONG).show();
						signUp.setVisibility(View.VISIBLE);
						logIn.setVisibility(View.VISIBLE);
						tv_or.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
					}
				}
				// The same five subscriptions as the sign-up button, also requested whatever the
				// login outcome.
				ParsePush.subscribeInBackground("Avalon");
				ParsePush.subscribeInBackground("Resonance");
				ParsePush.subscribeInBackground("Sportec");
				ParsePush.subscribeInBackground("TecRobo");
				ParsePush.subscribeInBackground("ShareOn");
			}
		});
	}// oncreate
	
	
	
	
	/**
	 * Uses Android's built-in email pattern. matches() requires the whole text to fit, so
	 * surrounding spaces make a valid address fail.
	 */
	boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 * overrides super onBackPressed unsing the condition that
	 * after pressing "back" button, app goes to home screen
	 */
	@Override
	public void onBackPressed(){
	   // Sends the app to the home screen instead of closing the login form.
	   Intent intent = new Intent(Intent.ACTION_MAIN);
	   intent.addCategory(Intent.CATEGORY_HOME);
	   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   startActivity(intent);
	}


}
