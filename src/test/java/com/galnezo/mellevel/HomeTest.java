/*
 * Builds MainActivity under Robolectric and checks that each home button and each action bar menu
 * entry starts the expected screen or intent. Entries that need a connection are tested again
 * after goOffline, and logout is checked against the Parse current user and the flags of the login
 * intent.
 */
package com.galnezo.mellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnezo.mellevel.updates.updates;
import com.parse.AppTestCase;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home screen's buttons and its action bar menu. */
public class HomeTest extends AppTestCase {

	private static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void press(MainActivity a, String word) {
		// Assumes the first child of the content view is the button container and that every child
		// in it is a Button; any other child makes the cast throw.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button b = (Button) buttons.getChildAt(i);
			if (word.contentEquals(b.getText())) {
				b.performClick();
				return;
			}
		}
		// Reached only when no button's text equals word exactly, so a renamed label fails here.
		throw new AssertionError("no button " + word);
	}

	private static String next(MainActivity a) {
		// getNextStartedActivity removes the intent it returns, so each check sees only what the
		// last press started.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MainActivity a = home();
		press(a, "Updates");
		assertEquals(updates.class.getName(), next(a));
		press(a, "Resonance");
		assertEquals(resonance.class.getName(), next(a));
		press(a, "Avalon");
		assertEquals(avalon.class.getName(), next(a));
		press(a, "Sportec");
		assertEquals(sportec.class.getName(), next(a));
		press(a, "TecRobo");
		assertEquals(tecrobo.class.getName(), next(a));
		press(a, "Share On");
		assertEquals(share_on.class.getName(), next(a));
	}

	@Test
	public void shareOnOfflineOnlyToastsAndBackGoesHome() {
		goOffline();
		MainActivity a = home();
		press(a, "Share On");
		assertEquals("No internet connection found", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		a.onBackPressed();
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void menuOpensItsScreens() {
		MainActivity a = home();
		tapMenu(a, "Flo");
		assertEquals(flo.class.getName(), next(a));
		tapMenu(a, "Quick Seek");
		assertEquals(timeline.class.getName(), next(a));
		tapMenu(a, "Contacts");
		assertEquals(Main_contacts.class.getName(), next(a));
		// This entry starts an implicit ACTION_VIEW intent, so the test checks its data string
		// instead of a class name.
		tapMenu(a, "Navigate to us");
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals(a.getString(R.string.map), map.getDataString());

		// Going offline after the activity exists still blocks Quick Seek, so connectivity is read
		// when the entry is tapped, not when the activity is created.
		goOffline();
		tapMenu(a, "Quick Seek");
		assertEquals("No internet connection found", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void logoutClearsUserAndTask() throws Exception {
		signIn();
		MainActivity a = home();
		tapMenu(a, "Logout");
		assertNull(ParseUser.getCurrentUser());
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(activity_signup.class.getName(), login.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// The mask keeps only the two bits of interest. With both set the result equals flags,
		// with one missing it is smaller, and any extra flags are ignored.
		assertEquals(flags, login.getFlags() & flags);
	}
}
