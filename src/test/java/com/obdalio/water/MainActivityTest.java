/*
 * Exercises MainActivity's buttons through Robolectric shadows. The reminder button stores
 * alarmstatus in the "psd" preferences, schedules or cancels a repeating alarm to Alarm and swaps
 * its icon. The tone button opens the system ringtone picker and stores the result. The other
 * buttons open the about screen, the store page with a web fallback, and a share chooser.
 */
package com.obdalio.water;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import static com.obdalio.water.Host.app;
import static com.obdalio.water.Host.follow;
import static com.obdalio.water.Host.psd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Returns the resource id the button's drawable came from, so icons are compared by R.drawable
	 * id.
	 */
	private static int icon(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Returns the next started intent, or null if none. Reading it takes it off the queue, so each
	 * click is checked on its own.
	 */
	private static Intent click(Activity main, int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void reminderButtonTogglesTheRepeatingAlarm() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ImageButton button = main.findViewById(R.id.imageButton1);
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		// With alarmstatus unset, the button starts in the off state.
		assertEquals(R.drawable.reminderoff, icon(button));

		button.performClick();
		// A default of 0 means the 1 must really have been written.
		assertEquals(1, psd().getInt("alarmstatus", 0));
		assertEquals(app().getString(R.string.remenabled), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.reminderon, icon(button));
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm repeats every 60,000 ms (one minute) and wakes the device on wall-clock time.
		// Its PendingIntent broadcasts to Alarm.
		assertEquals(60_000, alarm.interval);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(Alarm.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		button.performClick();
		// A default of 1 here means the 0 must really have been written.
		assertEquals(0, psd().getInt("alarmstatus", 1));
		assertEquals(app().getString(R.string.remdsabled), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.reminderoff, icon(button));
		// The second click cancels the alarm, leaving nothing scheduled.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());

		// the icon follows the stored state when the screen comes back
		psd().edit().putInt("alarmstatus", 1).commit();
		// pause then resume runs onResume, which reads alarmstatus again.
		controller.pause().resume();
		assertEquals(R.drawable.reminderon, icon(button));
	}

	@Test
	public void toneButtonPicksAndStoresARingtone() {
		// The stored tone is passed to the picker as the existing selection.
		psd().edit().putString("ringtone", "content://media/internal/audio/media/7").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent picker = click(main, R.id.ringbtn);
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		assertEquals(Uri.parse("content://media/internal/audio/media/7"),
				picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));

		Intent picked = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
				Uri.parse("content://media/internal/audio/media/9"));
		// Delivers the picker's OK result with a new URI, which must replace the stored ringtone
		// string.
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);
		assertEquals("content://media/internal/audio/media/9", psd().getString("ringtone", null));
	}

	@Test
	public void aboutButtonOpensDeveloperAbout() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.about).performClick();
		Developer_About about = follow(main, Developer_About.class);
		ArrayList<View> shown = new ArrayList<>();
		about.getWindow().getDecorView().findViewsWithText(shown,
				about.getString(R.string.aboutdeveloper), View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view in the about screen shows the developer text.
		assertEquals(1, shown.size());
	}

	@Test
	public void rateOpensTheStoreOrItsWebPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric records unresolved intents by default, so the market intent is taken as
		// started.
		assertEquals("market://details?id=com.obdalio.water", click(main, R.id.rate).getDataString());

		// no store app: the web page
		String web = "http://play.google.com/store/apps/details?id=com.obdalio.water";
		// Only the web URL gets a handler. With activity checks on, the market intent now throws
		// ActivityNotFoundException and rate falls back to the web intent.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(app()).checkActivities(true);
		assertEquals(web, click(main, R.id.rate).getDataString());
	}

	@Test
	public void shareOffersTheLinkThroughAChooser() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent chooser = click(main, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a SEND intent that carries the store link as text and a fixed subject.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.obdalio.water",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Download this Smart App"));
	}
}
