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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	/** The box of each half hour from 6:00 AM to 9:30 PM, by id name, and the key Alarm reads. */
	private static CheckBox box(Timer timer, int hour, int minute) {
		int h12 = hour > 12 ? hour - 12 : hour;
		String name = (hour < 10 ? "mc" : "c") + h12 + (minute == 30 ? "30" : "");
		return timer.findViewById(timer.getResources().getIdentifier(name, "id", timer.getPackageName()));
	}

	private static String key(int hour, int minute) {
		int h12 = hour > 12 ? hour - 12 : hour;
		return (hour < 10 ? "m" : "") + h12 + (minute == 30 ? "30" : "");
	}

	@Test
	public void eachSlotIsSavedWhenToggledAndRestoredOnOpen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.timebtn).performClick();
		Timer timer = follow(main, Timer.class);
		for (int hour = 6; hour <= 21; hour++)
			for (int minute = 0; minute <= 30; minute += 30) {
				assertFalse(box(timer, hour, minute).isChecked());
				box(timer, hour, minute).performClick();
				assertEquals(key(hour, minute), 1, psd().getInt(key(hour, minute), 0));
			}
		assertEquals(32, psd().getAll().size());

		box(timer, 14, 30).performClick();
		assertEquals(0, psd().getInt("230", 1));
		Timer again = open(Timer.class, new Intent());
		for (int hour = 6; hour <= 21; hour++)
			for (int minute = 0; minute <= 30; minute += 30)
				assertEquals(key(hour, minute), !(hour == 14 && minute == 30), box(again, hour, minute).isChecked());
	}
}
