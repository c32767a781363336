/*
 * Sends the broadcast that MainActivity's repeating alarm delivers to the Alarm receiver and
 * checks what each minute does. A switched-on half-hour slot opens the Dialog with its time label,
 * 4:00 clears the answer log, and 21:05 posts the daily report notification. The wall clock is
 * moved by replacing the default time zone. That zone is process-wide state, so it is put back
 * after every test.
 */
package com.obdalio.water;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import obdalio.preference.PSharedPreference;

import static android.os.Looper.getMainLooper;
import static com.obdalio.water.Host.app;
import static com.obdalio.water.Host.clock;
import static com.obdalio.water.Host.psd;
import static com.obdalio.water.Host.slotKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	/**
	 * Captured when the test instance is built, before any clock() call has shifted the zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		// Without this, a shifted zone would move the clock for later tests in the same JVM.
		TimeZone.setDefault(zone);
	}

	/** The broadcast of the repeating alarm that MainActivity sets, delivered at hh:mm. */
	static Intent deliverAt(int hour, int minute) {
		// The clock lands at hh:mm:30, half a minute past, so hour and minute are read well away
		// from a minute boundary.
		clock(hour, minute);
		app().sendBroadcast(new Intent(app(), Alarm.class));
		// Runs the queued broadcast on the main looper, so any activity it starts is recorded
		// before the next line.
		shadowOf(getMainLooper()).idle();
		// The result is null when the receiver opened nothing, and several tests assert exactly
		// that.
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Counts every logged row. It closes the cursor and database so the next open starts clean.
	 */
	private static int rows() {
		Database db = new Database(app()).open();
		Cursor c = db.getall();
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	@Test
	public void slotThatIsOnOpensTheDrinkPrompt() {
		// The 14:30 slot key is "230": h12 is 2, the hour is past 9 so there is no "m", and a half
		// hour adds "30". A value of 1 marks the slot as on.
		psd().edit().putInt("230", 1).commit();
		Intent prompt = deliverAt(14, 30);
		assertEquals(Dialog.class.getName(), prompt.getComponent().getClassName());
		assertEquals("2 : 30 PM", prompt.getStringExtra("TIME"));
		// The receiver also stores "inner" as true in the default preferences when it opens the
		// prompt.
		assertTrue(PSharedPreference.getBoolean(app(), "inner", false));
	}

	@Test
	public void eachSlotReadsItsOwnKeyAndCarriesItsLabel() {
		for (int hour = 6; hour <= 21; hour++)
			for (int minute = 0; minute <= 30; minute += 30) {
				// For example, 12:00 keeps 12 and reads "12 : 00 PM", 9:30 gives key "m930" and
				// label "9 : 30 AM", and 18:00 gives key "6".
				int h12 = hour > 12 ? hour - 12 : hour;
				String key = slotKey(hour, minute);
				// clear() leaves only this slot's key, so a prompt proves the receiver read this
				// exact key.
				psd().edit().clear().putInt(key, 1).commit();
				Intent prompt = deliverAt(hour, minute);
				assertEquals(key, h12 + " : " + (minute == 0 ? "00" : "30") + (hour < 12 ? " AM" : " PM"),
						prompt.getStringExtra("TIME"));
			}
		// 6:00 reads "m6": the key "6" is 18:00's
		psd().edit().clear().putInt("6", 1).commit();
		assertNull(deliverAt(6, 0));
	}

	@Test
	public void slotFiresOnlyOnItsMinuteWithItsKeyAtExactlyOne() {
		// "2" is the 14:00 key and "230" the 14:30 key. Both are on, yet 14:01 and 14:29 open
		// nothing.
		psd().edit().putInt("2", 1).putInt("230", 1).commit();
		assertNull(deliverAt(14, 1));
		assertNull(deliverAt(14, 29));
		// A stored value of 2 does not count as on; only 1 does.
		psd().edit().putInt("2", 2).commit();
		assertNull(deliverAt(14, 0));
		assertNull(deliverAt(23, 0));
		assertNull(deliverAt(5, 30));
	}

	@Test
	public void fourOClockClearsTheLog() {
		Database db = new Database(app()).open();
		// One row is logged. 4:01 must leave it, and only 4:00 may empty the log.
		db.insert("9 : 00 PM", "Y");
		db.close();
		deliverAt(4, 1);
		assertEquals(1, rows());
		deliverAt(4, 0);
		assertEquals(0, rows());
		assertEquals("Water Reminder Data Reset!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fiveMinutesPastNinePmPostsTheReport() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// One minute late posts nothing, which shows the report is bound to 21:05 alone.
		deliverAt(21, 6);
		assertEquals(0, shadowOf(nm).size());
		deliverAt(21, 5);
		Notification report = shadowOf(nm).getNotification(0);
		assertEquals(app().getString(R.string.dailyreport),
				report.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the report notification opens the DailyReport screen.
		assertEquals(DailyReport.class.getName(),
				shadowOf(report.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
