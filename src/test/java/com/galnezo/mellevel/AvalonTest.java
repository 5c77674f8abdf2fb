/*
 * Runs the avalon activity under Robolectric against seeded Parse rows and checks the page each
 * tab loads, the number Call Us dials and what Register does on each tab. Asynchronous results are
 * awaited with waitUntil before any assertion, and the offline tests go offline before the
 * activity is built.
 */
package com.galnezo.mellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Avalon's event pages, Call Us, Register and the status checker. */
public class AvalonTest extends AppTestCase {

	/**
	 * Taps Call Us and returns the data of the intent it started. getNextStartedActivity also
	 * removes that intent, so successive calls do not see each other's results.
	 */
	private static String dialled(avalon a) {
		tapMenu(a, "Call Us");
		return shadowOf(a).getNextStartedActivity().getDataString();
	}

	@Test
	public void pagesCallUsAndRegisterFollowTheTab() throws Exception {
		// The broadcast row whose link is tpplink holds the address that Register must open on the
		// first tab.
		rest("POST", "classes/broadcast", "{\"link\":\"tpplink\",\"action\":\"https://mellevel.example/register-tpp\"}");
		avalon a = Robolectric.buildActivity(avalon.class).setup().get();
		assertEquals(a.getString(R.string.av_tpp), loaded(page(a, R.id.avalon_pager, 0), R.id.wv_tpp));
		assertEquals(a.getString(R.string.av_pro), loaded(page(a, R.id.avalon_pager, 1), R.id.wv_pro));
		assertEquals(a.getString(R.string.av_ph_tpp), dialled(a));

		tapMenu(a, "Register");
		// Register starts its browser asynchronously, so the test waits for the intent to appear
		// before it reads it.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals("https://mellevel.example/register-tpp", browser.getDataString());

		assertEquals("Project Competition", selectTab(a, 1));
		assertEquals(a.getString(R.string.av_ph_pro), dialled(a));
		// On the third tab, Call Us falls back to the av_ph_tpp number and Register only shows a
		// toast.
		assertEquals("Status Checker", selectTab(a, 2));
		assertEquals(a.getString(R.string.av_ph_tpp), dialled(a));
		tapMenu(a, "Register");
		assertEquals("Option not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerOfflineOnlyToasts() {
		goOffline();
		avalon a = Robolectric.buildActivity(avalon.class).setup().get();
		tapMenu(a, "Register");
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void statusCheckerShowsTheStatusOfAnId() throws Exception {
		// The row with ID check supplies the status shown as soon as the checker tab opens, before
		// any ID is typed.
		rest("POST", "classes/AvalonStat", "{\"ID\":\"check\",\"status\":\"Results on Friday\"}");
		rest("POST", "classes/AvalonStat", "{\"ID\":\"AV-7\",\"status\":\"Selected for round 2\"}");
		avalon a = Robolectric.buildActivity(avalon.class).setup().get();
		selectTab(a, 2);
		View checker = page(a, R.id.avalon_pager, 2);
		TextView status = (TextView) checker.findViewById(R.id.status);
		waitUntil(() -> "Results on Friday".contentEquals(status.getText()));

		((EditText) checker.findViewById(R.id.ed_pID)).setText("AV-7");
		checker.findViewById(R.id.check).performClick();
		waitUntil(() -> "Selected for round 2".contentEquals(status.getText()));
		assertEquals(View.VISIBLE, status.getVisibility());

		((EditText) checker.findViewById(R.id.ed_pID)).setText("AV-404");
		checker.findViewById(R.id.check).performClick();
		// An ID with no matching row produces a not-found message that names it, and the checking
		// indicator is hidden again.
		waitUntil(() -> "No status found for AV-404".contentEquals(status.getText()));
		assertEquals(View.GONE, checker.findViewById(R.id.checking).getVisibility());
	}

	@Test
	public void statusCheckerOfflineSaysSo() {
		goOffline();
		avalon a = Robolectric.buildActivity(avalon.class).setup().get();
		selectTab(a, 2);
		View checker = page(a, R.id.avalon_pager, 2);
		// The capital C sets this text apart from the offline Register toast, and each assertion
		// must match exactly.
		assertEquals("No internet Connection", ((TextView) checker.findViewById(R.id.status)).getText().toString());
	}
}
