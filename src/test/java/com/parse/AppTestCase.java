package com.parse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.android.internal.view.menu.MenuBuilder;
import com.galnezo.mellevel.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import bolts.Task;

/**
 * Shared plumbing of the app's tests, which run against the parse-server of server/: the app is
 * created by Robolectric from its manifest, so its Application initialises Parse before each test.
 * In package com.parse to reach Parse.destroy(), which lets the next test initialise it again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	static final String MASTER_KEY = "mellevel-master-key";

	@After
	public void resetParse() {
		// Robolectric grants no ACCESS_NETWORK_STATE, so this queue never started to listen and
		// can't stop listening either
		Parse.eventuallyQueue = null;
		Parse.destroy();
		// Parse keeps the push type it found; the next app decides it anew
		ManifestInfo.setPushType(null);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper, where Parse delivers its callbacks, until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) return;
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected static <T> T await(final Task<T> task) throws Exception {
		waitUntil(task::isCompleted);
		if (task.isFaulted()) throw task.getError();
		return task.getResult();
	}

	protected static void waitForToast(final String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Starts the screen that the given one asked for, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startNext(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the action bar item with this title as a user does: its listener, then onOptionsItemSelected. */
	protected static void tapMenu(Activity activity, String title) {
		ShadowLooper.idleMainLooper();
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
				ClassParameter.from(boolean.class, false));
		MenuBuilder menu = ReflectionHelpers.getField(panel, "menu");
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.contentEquals(item.getTitle())) {
				menu.performItemAction(item, 0);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** Taps tab i of a tabbed Sherlock screen and returns the title it shows. */
	protected static String selectTab(SherlockFragmentActivity a, int i) {
		ActionBar.Tab tab = a.getSupportActionBar().getTabAt(i);
		tab.select();
		ShadowLooper.idleMainLooper();
		return ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_title)).getText().toString();
	}

	/** The view of the pager's page i, as FragmentPagerAdapter tags it. */
	protected static View page(SherlockFragmentActivity a, int pagerId, int i) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i).getView();
	}

	protected static String loaded(View page, int webViewId) {
		return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
	}

	/** Drags the list up a swipe at a time, as a user does, until its last row shows or 30 swipes pass. */
	protected static void dragToEnd(AbsListView list) {
		// a finger on the screen puts the window in touch mode, as on a device
		ReflectionHelpers.callInstanceMethod(list.getViewRootImpl(), "ensureTouchMode",
				ClassParameter.from(boolean.class, true));
		float x = list.getWidth() / 2f, from = list.getHeight() * 0.8f, to = list.getHeight() * 0.2f;
		int last = list.getCount() - 1;
		for (int i = 0; i < 30 && list.getLastVisiblePosition() < last; i++) {
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
			// ten steps up, then the finger rests, so the list stops where it is when it lifts
			for (int step = 1; step <= 15; step++) {
				float y = from + (to - from) * Math.min(step, 10) / 10;
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * step, MotionEvent.ACTION_MOVE, x, y, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, to, 0));
			ShadowLooper.idleMainLooper();
		}
	}

	/** Puts Google's services on the device, as a phone has them, so that Parse takes pushes from GCM. */
	protected static void installGoogleServices() {
		PackageInfo services = new PackageInfo();
		services.packageName = "com.google.android.gsf";
		shadowOf(app().getPackageManager()).installPackage(services);
		// Parse found no such services when the app started
		ManifestInfo.setPushType(null);
	}

	/** Cuts the app off its server, as a lost connection does, or joins it again; Parse retries at once. */
	protected static void reachServer(boolean reachable) throws Exception {
		ParseRequest.setDefaultInitialRetryDelay(reachable ? ParseRequest.DEFAULT_INITIAL_RETRY_DELAY : 1);
		// nothing listens on the discard port
		ParseRESTCommand.server = new URL(reachable ? app().getString(R.string.parse_server_url) : "http://localhost:9/parse/");
	}

	protected static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Signs a new user up on the server and makes it the app's current user. */
	protected static ParseUser signIn() throws Exception {
		String name = "user" + UUID.randomUUID().toString().substring(0, 8);
		rest("POST", "users", "{\"username\":\"" + name + "\",\"password\":\"pw\"}");
		JSONObject user = rest("GET", "login?username=" + name + "&password=pw", null);
		return await(ParseUser.becomeInBackground(user.getString("sessionToken")));
	}

	/** The push channels that this app's installation holds on the server. */
	protected static Set<String> serverChannels() throws Exception {
		String where = "{\"installationId\":\"" + ParseInstallation.getCurrentInstallation().getInstallationId() + "\"}";
		JSONArray rows = rest("GET", "installations?where=" + URLEncoder.encode(where, "UTF-8"), null).getJSONArray("results");
		Set<String> channels = new HashSet<>();
		JSONArray held = rows.length() == 1 ? rows.getJSONObject(0).optJSONArray("channels") : null;
		for (int i = 0; held != null && i < held.length(); i++) {
			channels.add(held.getString(i));
		}
		return channels;
	}

	/** Calls the server's REST API with the master key, as an admin seeding or reading rows does. */
	protected static JSONObject rest(String method, String path, String body) throws Exception {
		return rest(method, path, body == null ? null : body.getBytes("UTF-8"), "application/json");
	}

	protected static JSONObject rest(String method, String path, byte[] body, String type) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(app().getString(R.string.parse_server_url) + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("X-Parse-Application-Id", app().getString(R.string.parse_app_id));
		c.setRequestProperty("X-Parse-Master-Key", MASTER_KEY);
		c.setRequestProperty("Content-Type", type);
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
				Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return new JSONObject(s.hasNext() ? s.next() : "{}");
		}
	}
}
