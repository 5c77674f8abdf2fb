/*
 * Runs the login screen against the Parse server. The launcher intent must name `activity_signup`.
 * Sign up must create the user, subscribe the installation to five channels and open MainActivity.
 * Incomplete, malformed or taken input must only toast and leave the form showing. Login must open
 * home only with the right password. User names start from a random UUID prefix so that repeated
 * runs against the same server do not clash. `rest` seeds and reads users with the master key,
 * outside the app's own Parse client.
 */
package com.galnezo.mellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.parse.AppTestCase;
import com.parse.ParseQuery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.Set;
import java.util.UUID;

/** The app starts on its login screen, which signs users up and logs them in. */
public class SignupTest extends AppTestCase {

	/**
	 * Builds the screen from the package's launch intent, so the test also proves that the
	 * manifest makes it the launcher activity.
	 */
	private activity_signup launch() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(activity_signup.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(activity_signup.class, launcher).setup().get();
	}

	private static void fill(activity_signup a, String name, String email, String password) {
		((EditText) a.findViewById(R.id.name)).setText(name);
		((EditText) a.findViewById(R.id.email)).setText(email);
		((EditText) a.findViewById(R.id.password)).setText(password);
	}

	private static String newName() {
		// "fest" followed by the first 8 hex characters of a random UUID, for example
		// fest3f2a9c1b.
		return "fest" + UUID.randomUUID().toString().substring(0, 8);
	}

	@Test
	public void startShowsLoginWithParseReady() throws Exception {
		// The manifest's application class is the one that initialises Parse before each test.
		assertTrue(app() instanceof ParseApplication);
		activity_signup a = launch();
		assertEquals(View.VISIBLE, a.findViewById(R.id.signup).getVisibility());
		// No request is running yet, so the progress bar is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.pb1).getVisibility());
		// Parse answers with the server, app id and client key of the app's settings
		await(ParseQuery.getQuery("Updates").countInBackground());
	}

	@Test
	public void signUpCreatesUserSubscribesAndOpensHome() throws Exception {
		activity_signup a = launch();
		String name = newName();
		fill(a, name, name + "@fest.example", "secret");
		a.findViewById(R.id.signup).performClick();
		// Sign up runs in the background, so the started activity is polled for while the main
		// looper is idled.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The where clause is URL-encoded JSON such as {"username":"fest3f2a9c1b"}, and "results"
		// holds the matching users.
		JSONArray users = rest("GET", "users?where=" + URLEncoder.encode("{\"username\":\"" + name + "\"}", "UTF-8"), null)
				.getJSONArray("results");
		// The address is expected in the custom Email_Id column.
		assertEquals(name + "@fest.example", users.getJSONObject(0).getString("Email_Id"));

		// The subscriptions may be saved after home opens, so the channel set is polled until it
		// matches exactly these five.
		waitUntil(() -> serverChannels().equals(Set.of("Avalon", "Resonance", "Sportec", "TecRobo", "ShareOn")));
	}

	@Test
	public void signUpRejectsIncompleteBadEmailAndTakenName() throws Exception {
		activity_signup a = launch();
		fill(a, "someone", "", "secret");
		a.findViewById(R.id.signup).performClick();
		waitForToast("Please complete the sign up form");

		fill(a, "someone", "not-an-email", "secret");
		a.findViewById(R.id.signup).performClick();
		waitForToast("Invalid email Id format");
		// A rejected form leaves the login button showing.
		assertEquals(View.VISIBLE, a.findViewById(R.id.login).getVisibility());

		String taken = newName();
		// The name is registered through REST first, so the app's sign up must collide with it.
		rest("POST", "users", new JSONObject().put("username", taken).put("password", "pw").toString());
		fill(a, taken, "new@fest.example", "secret");
		a.findViewById(R.id.signup).performClick();
		// The double space before "Username" matches the app's message character for character.
		waitForToast("Sign up Error, try changing  Username ");
		assertEquals(View.VISIBLE, a.findViewById(R.id.signup).getVisibility());
		// Null means none of the three attempts started another screen.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void logInOpensHomeOnlyWithTheRightPassword() throws Exception {
		String name = newName();
		rest("POST", "users", new JSONObject().put("username", name).put("password", "right").toString());
		activity_signup a = launch();

		fill(a, name, "me@fest.example", "wrong");
		a.findViewById(R.id.login).performClick();
		waitForToast("Username or password not correct");
		assertEquals(View.VISIBLE, a.findViewById(R.id.login).getVisibility());

		fill(a, name, "me@fest.example", "right");
		a.findViewById(R.id.login).performClick();
		// A successful login finishes this screen; waiting on `isFinishing` covers the login that
		// runs in the background.
		waitUntil(a::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
