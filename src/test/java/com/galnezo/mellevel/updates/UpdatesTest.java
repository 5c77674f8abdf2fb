/*
 * Tests the updates list, its menu and the channel settings against rows seeded on the server. The
 * list must show the newest Updates row first and load more rows when dragged to its end. Refresh
 * must reload it from the top. Broadcast must open the action URL of a broadcast row, and Settings
 * must open the prefs screen. Leaving the prefs screen must save only the ticked channels to this
 * installation.
 */
package com.galnezo.mellevel.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.ListView;
import android.widget.TextView;

import com.galnezo.mellevel.R;
import com.parse.AppTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;

/** The updates list and the push-channel settings. */
public class UpdatesTest extends AppTestCase {

	/**
	 * Each row has a heading, a body derived from it and a fixed td time, which the test expects
	 * to see unchanged in the row's views.
	 */
	private static void seed(String heading) throws Exception {
		rest("POST", "classes/Updates", new JSONObject().put("heading", heading).put("body", "body of " + heading)
				.put("td", "10:00").toString());
	}

	private static String text(ListView list, int position, int id) {
		// Builds a fresh row view from the adapter instead of reading on-screen children, so rows
		// that are not laid out can still be checked.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsNewestUpdatesAndLoadsMoreAtTheEnd() throws Exception {
		// 31 rows in all: the first load must stop at 20, and one drag to the end must bring the
		// count to 30.
		for (int i = 0; i < 30; i++) {
			seed("old " + i);
		}
		// The pause gives "Gates open" a later creation time than every old row, so it sorts
		// first.
		Thread.sleep(20);
		seed("Gates open");

		updates a = Robolectric.buildActivity(updates.class).setup().get();
		// The list view may not exist until the data arrives, so it is checked for null before its
		// count.
		waitUntil(() -> a.findViewById(R.id.update_list) != null
				&& ((ListView) a.findViewById(R.id.update_list)).getCount() == 20);
		ListView list = (ListView) a.findViewById(R.id.update_list);
		assertEquals("Gates open", text(list, 0, R.id.heading));
		assertEquals("body of Gates open", text(list, 0, R.id.body));
		assertEquals("10:00", text(list, 0, R.id.tv_td));

		dragToEnd(list);
		waitUntil(() -> ((ListView) a.findViewById(R.id.update_list)).getCount() == 30);

		// Seeded after the list loaded, so only a reload from the newest row can put it at
		// position 0.
		seed("Finals at six");
		tapMenu(a, "Refresh");
		waitUntil(() -> "Finals at six".equals(text((ListView) a.findViewById(R.id.update_list), 0, R.id.heading)));
	}

	@Test
	public void broadcastOpensTheLinkAndSettingsOpenPrefs() throws Exception {
		// Seeds a broadcast row; the test expects Broadcast to open this row's action URL in a
		// browsable VIEW intent.
		rest("POST", "classes/broadcast", "{\"link\":\"link1\",\"action\":\"https://mellevel.example/live\"}");
		updates a = Robolectric.buildActivity(updates.class).setup().get();
		tapMenu(a, "Broadcast");
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://mellevel.example/live", browser.getDataString());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));

		tapMenu(a, "Settings");
		assertEquals(updte_prefs.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void backFromSettingsSubscribesTheTickedChannelsOnly() throws Exception {
		updte_prefs a = Robolectric.buildActivity(updte_prefs.class).setup().get();
		((CheckBoxPreference) a.findPreference("Avalon")).setChecked(true);
		((CheckBoxPreference) a.findPreference("Share")).setChecked(true);
		// Going back, not a save button, is what triggers the subscribe step.
		a.onBackPressed();

		// The "Share" preference is expected to map to the ShareOn channel; unticked preferences
		// add no channel.
		waitUntil(() -> serverChannels().equals(Set.of("Avalon", "ShareOn")));
	}
}
