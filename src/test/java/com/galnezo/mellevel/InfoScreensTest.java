/*
 * Drives three info screens under Robolectric and checks what each loads or starts. The about
 * screen must load its page and start mail, like and rate intents from its menu. The contacts list
 * must dial the number of the row that is tapped. The seek screen must load its page on start and
 * after Refresh, and show the no-internet page offline. `loaded` reads the URL last handed to a
 * WebView, not what it rendered.
 */
package com.galnezo.mellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.parse.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The about page, the contacts list and Quick Seek. */
public class InfoScreensTest extends AppTestCase {

	@Test
	public void floLoadsAboutAndItsActionsStartIntents() {
		flo a = Robolectric.buildActivity(flo.class).setup().get();
		assertEquals(a.getString(R.string.aboutus), loaded(a.findViewById(android.R.id.content), R.id.flo));

		tapMenu(a, "Mail us");
		// "Mail us" wraps its SENDTO intent in a chooser, so the mail intent is read from the
		// chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		tapMenu(a, "Like us");
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		tapMenu(a, "Rate us");
		assertEquals("market", shadowOf(a).getNextStartedActivity().getData().getScheme());

		// The home item finishes the screen instead of starting another one.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
	}

	@Test
	public void contactRowDialsItsNumber() {
		Main_contacts a = Robolectric.buildActivity(Main_contacts.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_contacts);
		assertEquals(7, list.getCount());
		// Position 2 is the third of the seven rows, and the test expects it to dial the
		// `main_contact3` string.
		shadowOf(list).performItemClick(2);
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(a.getString(R.string.main_contact3), dial.getDataString());
	}

	@Test
	public void quickSeekLoadsAndRefreshesTheSeekPage() {
		timeline a = Robolectric.buildActivity(timeline.class).setup().get();
		View screen = a.findViewById(android.R.id.content);
		assertEquals(a.getString(R.string.seek), loaded(screen, R.id.seek_wv));
		((WebView) a.findViewById(R.id.seek_wv)).loadUrl("about:blank");
		tapMenu(a, "Refresh");
		assertEquals(a.getString(R.string.seek), loaded(screen, R.id.seek_wv));
	}

	@Test
	public void quickSeekOfflineShowsNoInternet() {
		// The active network is cleared before the activity is built, so its connection check at
		// creation already sees none.
		goOffline();
		timeline a = Robolectric.buildActivity(timeline.class).setup().get();
		assertEquals(a.getString(R.string.noInternet), loaded(a.findViewById(android.R.id.content), R.id.seek_wv));
	}
}
