package com.obdalio.water;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.time.Duration;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as the system or a person would: open screens, set the clock, wait. */
class Host {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences psd() {
		return app().getSharedPreferences("psd", Context.MODE_PRIVATE);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Follows the screen that `from` started into a running activity of the expected class. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	/** The preference key of the half-hour slot at hh:mm that Timer writes and Alarm reads. */
	static String slotKey(int hour, int minute) {
		int h12 = hour > 12 ? hour - 12 : hour;
		return (hour < 10 ? "m" : "") + h12 + (minute == 30 ? "30" : "");
	}

	/** Puts the local wall clock at hh:mm:30 by the default time zone. */
	static void clock(int hour, int minute) {
		long now = new Date().getTime() % 86_400_000L;
		long target = (hour * 60L + minute) * 60_000L + 30_000L;
		java.util.TimeZone.setDefault(new SimpleTimeZone((int) (target - now), "clock"));
	}

	/** One round of the main looper, with real time for the worker threads. */
	static void round() throws InterruptedException {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(20);
	}

	/** Runs rounds until the condition holds. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			round();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
