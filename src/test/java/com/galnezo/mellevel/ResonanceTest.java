/*
 * Checks the Resonance screen in both directions between its action bar tabs and its ViewPager,
 * which must stay in step. It also checks the URLs its tab pages load, the number Call Us dials
 * for each tab, and the event page a Mega Events row opens. `page` finds a page by the tag
 * FragmentPagerAdapter gives it. A page can only be found after the pager has created it, so tests
 * select a tab before reading that tab's page.
 */
package com.galnezo.mellevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.parse.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Resonance's tabs, its pages and the event page that Mega Events opens. */
public class ResonanceTest extends AppTestCase {

	@Test
	public void tabsFollowThePagerAndCallUsDialsPerTab() {
		resonance a = Robolectric.buildActivity(resonance.class).setup().get();
		String[] titles = { "Mega Events", "Technical Events", "Literature & Arts", "Gaming", "Fun Events", "E-cell",
				"Workshops" };
		assertEquals(7, a.getSupportActionBar().getTabCount());
		tapMenu(a, "Call Us");
		// On a fresh screen Call Us starts nothing and only shows this toast.
		assertEquals("First select the event", ShadowToast.getTextOfLatestToast());

		ViewPager pager = (ViewPager) a.findViewById(R.id.reso_pager);
		// Going from the last tab down to the first makes every call, including the last one to
		// tab 0, a real change of selection.
		for (int i = titles.length - 1; i >= 0; i--) {
			assertEquals(titles[i], selectTab(a, i));
			assertEquals(i, pager.getCurrentItem());
		}
		// The other direction: moving the pager must update the action bar's selected tab once the
		// looper runs the page-change callback.
		pager.setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		assertEquals(3, a.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals(a.getString(R.string.re_game), loaded(page(a, R.id.reso_pager, 3), R.id.wv_game));
		tapMenu(a, "Call Us");
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// With Gaming (index 3) selected, Call Us dials `re_ph_game`.
		assertEquals(a.getString(R.string.re_ph_game), dial.getDataString());
	}

	@Test
	public void pagesShowNoInternetOffline() {
		goOffline();
		resonance a = Robolectric.buildActivity(resonance.class).setup().get();
		// Selecting tab 6 creates its page fragment, so `page` can find it by tag.
		selectTab(a, 6);
		assertEquals(a.getString(R.string.noInternet), loaded(page(a, R.id.reso_pager, 6), R.id.wv_workshop));
	}

	@Test
	public void megaEventRowOpensItsEventPage() throws Exception {
		resonance a = Robolectric.buildActivity(resonance.class).setup().get();
		ListView events = (ListView) page(a, R.id.reso_pager, 0).findViewById(R.id.lv_mega_ev);
		assertEquals(5, events.getCount());
		// The test expects the third of the five rows to open the Fashion Show event.
		shadowOf(events).performItemClick(2);

		// `startNext` builds the activity that the row click asked for, with the same intent,
		// because Robolectric only records the start.
		fragment_main event = startNext(a);
		assertEquals("Fashion Show", event.getSupportActionBar().getTitle());
		View screen = event.findViewById(android.R.id.content);
		assertEquals(event.getString(R.string.fashionshow), loaded(screen, R.id.wv_fragment_main));
		tapMenu(event, "Call Us");
		assertEquals(event.getString(R.string.ph_fashionshow), shadowOf(event).getNextStartedActivity().getDataString());
		shadowOf(event).clickMenuItem(android.R.id.home);
		assertEquals(true, event.isFinishing());
	}
}
