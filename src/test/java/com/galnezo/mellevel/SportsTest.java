/*
 * Walks every tab of the Sportec and TecRobo screens from last to first. For each tab it checks
 * the title, the URL the page's WebView loads and, where the tab has one, the number Call Us
 * dials. It also checks one Sportec page offline. Per screen, parallel arrays hold each tab's
 * phone string, page string and WebView id at the tab's index. A tab added to a screen therefore
 * needs an entry at the same index in every array.
 */
package com.galnezo.mellevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.parse.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Sportec and TecRobo tabs, their pages and Call Us. */
public class SportsTest extends AppTestCase {

	@Test
	public void sportecTabsLoadTheirPagesAndDialTheirSport() {
		sportec a = Robolectric.buildActivity(sportec.class).setup().get();
		String[] titles = { "Scoreboard", "Cricket", "Football", "Volleyball", "Throwball", "Badminton", "Table Tennis",
				"Chess", "Carrom" };
		// Index 0 is Scoreboard, which has no number; its 0 is never read, because the loop skips
		// Call Us when i is 0.
		int[] numbers = { 0, R.string.sp_ph_cri, R.string.sp_ph_foot, R.string.sp_ph_volley, R.string.sp_ph_throw,
				R.string.sp_ph_badmt, R.string.sp_ph_tt, R.string.sp_ph_chess, R.string.sp_ph_carrom };
		int[] pages = { R.string.sp_score, R.string.sp_cri, R.string.sp_foot, R.string.sp_volley, R.string.sp_throw,
				R.string.sp_badmt, R.string.sp_tt, R.string.sp_chess, R.string.sp_carrom };
		int[] webViews = { R.id.wv_score, R.id.wv_cricket, R.id.wv_football, R.id.wv_volley, R.id.wv_throwball,
				R.id.wv_badmt, R.id.wv_tt, R.id.wv_chess, R.id.wv_carrom };
		assertEquals(9, a.getSupportActionBar().getTabCount());
		tapMenu(a, "Call Us");
		// Before any other tab is chosen, Call Us on Scoreboard starts nothing and only shows a
		// toast.
		assertEquals("Option not available", ShadowToast.getTextOfLatestToast());
		// Going in descending order makes every `selectTab` a real change of tab, so each page is
		// created by its own selection.
		for (int i = titles.length - 1; i >= 0; i--) {
			assertEquals(titles[i], selectTab(a, i));
			assertEquals(a.getString(pages[i]), loaded(page(a, R.id.sp_pager, i), webViews[i]));
			if (i > 0) {
				tapMenu(a, "Call Us");
				// The tab title serves as the assertion message, naming which sport dialled the
				// wrong number.
				assertEquals(titles[i], a.getString(numbers[i]), shadowOf(a).getNextStartedActivity().getDataString());
			}
		}
	}

	@Test
	public void sportecPagesShowNoInternetOffline() {
		goOffline();
		sportec a = Robolectric.buildActivity(sportec.class).setup().get();
		// Volleyball sits at index 3, and its page holds `wv_volley`.
		selectTab(a, 3);
		assertEquals(a.getString(R.string.noInternet), loaded(page(a, R.id.sp_pager, 3), R.id.wv_volley));
	}

	@Test
	public void tecroboTabsLoadTheirPagesAndDialTheirEvent() {
		tecrobo a = Robolectric.buildActivity(tecrobo.class).setup().get();
		String[] titles = { "T.R.C.", "Line Follower", "Robo Hurdles", "Robo Soccer", "Robo Race", "Robo Skittles" };
		int[] pages = { R.string.tr_trc, R.string.tr_lf, R.string.tr_hurdles, R.string.tr_soccer, R.string.tr_race,
				R.string.tr_ski };
		int[] webViews = { R.id.wv_trc, R.id.wv_lf, R.id.wv_hurdles, R.id.wv_soccer, R.id.wv_race, R.id.wv_ski };
		int[] numbers = { R.string.tr_ph_trc, R.string.tr_ph_lf, R.string.tr_ph_hurdles, R.string.tr_ph_soccer,
				R.string.tr_ph_race, R.string.tr_ph_ski };
		assertEquals(6, a.getSupportActionBar().getTabCount());
		// Unlike Sportec, every TecRobo tab, the first included, has a number for Call Us to dial.
		for (int i = titles.length - 1; i >= 0; i--) {
			assertEquals(titles[i], selectTab(a, i));
			assertEquals(a.getString(pages[i]), loaded(page(a, R.id.tr_pager, i), webViews[i]));
			tapMenu(a, "Call Us");
			assertEquals(a.getString(numbers[i]), shadowOf(a).getNextStartedActivity().getDataString());
		}
	}
}
