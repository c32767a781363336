/*
 * Drives the timer screen under Robolectric: opens it from the main screen, clicks every half-hour
 * box once, and checks that each click stores 1 under that slot's key. It then clears one slot and
 * checks that a freshly opened screen restores each box from the stored values.
 */
package com.obdalio.water;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obdalio.water.Host.follow;
import static com.obdalio.water.Host.open;
import static com.obdalio.water.Host.psd;
import static com.obdalio.water.Host.slotKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	/** The box of each half hour from 6:00 AM to 9:30 PM: its id is its key, "mc6" for "m6", "c10" for "10". */
	private static CheckBox box(Timer timer, int hour, int minute) {
		String key = slotKey(hour, minute);
		String name = hour < 10 ? "mc" + key.substring(1) : "c" + key;
		return timer.findViewById(timer.getResources().getIdentifier(name, "id", timer.getPackageName()));
	}

	@Test
	public void eachSlotIsSavedWhenToggledAndRestoredOnOpen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.timebtn).performClick();
		Timer timer = follow(main, Timer.class);
		for (int hour = 6; hour <= 21; hour++)
			for (int minute = 0; minute <= 30; minute += 30) {
				// Every box must start unchecked, so the click below turns it on.
				assertFalse(box(timer, hour, minute).isChecked());
				box(timer, hour, minute).performClick();
				assertEquals(slotKey(hour, minute), 1, psd().getInt(slotKey(hour, minute), 0));
			}
		// 16 hours times 2 half hours gives 32 keys, and nothing else may be stored.
		assertEquals(32, psd().getAll().size());

		box(timer, 14, 30).performClick();
		// The default of 1 makes this pass only if 0 was actually written for 14:30.
		assertEquals(0, psd().getInt("230", 1));
		Timer again = open(Timer.class, new Intent());
		for (int hour = 6; hour <= 21; hour++)
			for (int minute = 0; minute <= 30; minute += 30)
				assertEquals(slotKey(hour, minute), !(hour == 14 && minute == 30), box(again, hour, minute).isChecked());
	}
}
