/*
 * Sends a push down the same path a GCM message takes on a phone and follows it to the login
 * screen. A RECEIVE broadcast with Parse's push extras makes the app start PushService.
 * Robolectric only records that start, so the test runs the service itself. The service must post
 * one notification whose title and text come from the data JSON. Sending that notification's
 * content intent must then launch `activity_signup`.
 */
package com.galnezo.mellevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.parse.AppTestCase;
import com.parse.PushService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/** A push on a ticked channel, as Google's push service hands it to the device. */
public class PushTest extends AppTestCase {

	@Test
	public void pushShowsItsNotificationAndTappingItOpensTheApp() throws Exception {
		// Installed before the broadcast so that Parse picks GCM as its push type when it handles
		// the broadcast.
		installGoogleServices();
		// The time extra uses a UTC timestamp pattern with milliseconds. The data extra is a JSON
		// string holding the notification's title and alert text.
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
				.addCategory(app().getPackageName()).putExtra("push_id", UUID.randomUUID().toString())
				.putExtra("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date()))
				.putExtra("channel", "Updates")
				.putExtra("data", new JSONObject().put("title", "Resonance").put("alert", "Finals at six").toString());
		app().sendBroadcast(gcm);
		// The service start is polled for, since it may not be recorded by the time
		// `sendBroadcast` returns.
		waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(PushService.class.getName(), start.getComponent().getClassName());
		// Starts the recorded intent with no flags and start id 1.
		Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);

		ShadowNotificationManager shown = shadowOf(
				(NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
		// Waits for exactly one notification, since the service may post it after `startCommand`
		// returns.
		waitUntil(() -> shown.size() == 1);
		Notification notification = shown.getAllNotifications().get(0);
		assertEquals("Resonance", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Finals at six", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Parse opens the app as a new task stack, which the host hands to the system's monitors
		Instrumentation.ActivityMonitor login = ((ActivityThread) RuntimeEnvironment.getActivityThread())
				.getInstrumentation().addMonitor(activity_signup.class.getName(), null, true);
		// The blocking monitor intercepts the launch and counts it, so one hit shows that the tap
		// targets `activity_signup`.
		notification.contentIntent.send();
		waitUntil(() -> login.getHits() == 1);
	}
}
