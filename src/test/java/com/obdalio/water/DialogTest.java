/*
 * Tests the drink prompt that Alarm opens. It rings the stored tone unless the ringer is silent,
 * vibrates, and shows a dialog asking whether water was drunk. An answer logs the slot time with Y
 * or N, stops the tone and finishes the screen. The tests also cover a recreated screen, a missing
 * tone, the 70-second cutoff and the long-press path that opens no dialog. prompt() goes through
 * AlarmTest.deliverAt, which shifts the default time zone, so the zone is restored after each
 * test.
 */
package com.obdalio.water;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.TextView;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static android.os.Looper.getMainLooper;
import static com.obdalio.water.Host.app;
import static com.obdalio.water.Host.open;
import static com.obdalio.water.Host.psd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Stores a tone the device can open, of that length, with the ring volume up. */
	private static void storeTone(int millis) {
		// The same URI serves as both the media-info key and the stored preference, so the player
		// and the screen refer to one tone.
		Uri tone = Uri.parse("content://media/internal/audio/media/3");
		// The duration is given in milliseconds with no preparation delay. This lets the shadow
		// media player open this source and report it as playing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), tone), new ShadowMediaPlayer.MediaInfo(millis, 0));
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		psd().edit().putString("ringtone", tone.toString()).commit();
	}

	/** Dialog as Alarm opens it at 2:30 PM. */
	private static Dialog prompt() {
		// With key "230" on, delivering 14:30 yields the real intent, carrying the TIME label,
		// that Alarm would start.
		psd().edit().putInt("230", 1).commit();
		return open(Dialog.class, AlarmTest.deliverAt(14, 30));
	}

	/**
	 * Checks that the shown dialog asks the question, clicks the button, and expects the dialog
	 * closed and the activity finishing. It then returns the only logged row as "time=answer", for
	 * example "2 : 30 PM=Y". A count other than 1 fails.
	 */
	private static String answer(Dialog dialog, int button) {
		android.app.Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertEquals(app().getString(R.string.didyoudrinkwater),
				((TextView) shown.findViewById(R.id.areyou)).getText().toString());
		shown.findViewById(button).performClick();
		assertFalse(shown.isShowing());
		assertTrue(dialog.isFinishing());
		Database db = new Database(app()).open();
		Cursor c = db.getall();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String row = c.getString(0) + "=" + c.getString(1);
		c.close();
		db.close();
		return row;
	}

	@Test
	public void promptRingsVibratesAndLogsYes() {
		storeTone(1000);
		Dialog dialog = prompt();
		assertTrue(dialog.rt.isPlaying());
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
		// Two seconds of looper time let posted work run, which includes starting the 300 ms
		// vibration checked below.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(300, shadowOf(vibrator).getMilliseconds());

		assertEquals("2 : 30 PM=Y", answer(dialog, R.id.buttonYes));
		// Answering also stops the tone.
		assertFalse(dialog.rt.isPlaying());
	}

	@Test
	public void silentRingerModeKeepsTheToneQuiet() {
		storeTone(1000);
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertFalse(prompt().rt.isPlaying());
	}

	@Test
	public void aRecreatedPromptStopsTheOldToneAndAsksAgain() {
		// A 100-second tone is still playing when the screen is recreated, so stopping it is
		// really tested.
		storeTone(100_000);
		psd().edit().putInt("230", 1).commit();
		ActivityController<Dialog> controller = Robolectric.buildActivity(Dialog.class, AlarmTest.deliverAt(14, 30)).setup();
		Dialog first = controller.get();
		android.app.Dialog asked = ShadowDialog.getLatestDialog();
		// Recreation destroys the first instance: its tone must stop and its dialog close. The new
		// instance asks again, and answer() finds one row, so only the second answer is logged.
		controller.recreate();
		assertFalse(first.rt.isPlaying());
		assertFalse(asked.isShowing());
		assertEquals("2 : 30 PM=Y", answer(controller.get(), R.id.buttonYes));
	}

	@Test
	public void withoutAToneThePromptStillLogsTheAnswer() {
		Dialog dialog = prompt();
		// With no ringtone stored, rt is never created, yet answering still works.
		assertNull(dialog.rt);
		assertEquals("2 : 30 PM=N", answer(dialog, R.id.buttonNo));
	}

	@Test
	public void ringingAndVibrationStopAfterSeventySeconds() {
		// The 100-second tone outlasts the 70-second limit, so only the cutoff can stop it.
		storeTone(100_000);
		Dialog dialog = prompt();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(dialog.isThreadRun && dialog.rt.isPlaying());
		// the runnable measures the wall clock from min: put the start 71 s back
		dialog.startTime -= 71_000;
		// One more second lets the runnable run again. It now sees more than 70 s (about 74 s)
		// since the start, so it clears isThreadRun and stops the tone.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(dialog.isThreadRun);
		assertFalse(dialog.rt.isPlaying());
	}

	@Test
	public void longPressOpensItWithoutAPrompt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A long press on the reminder button opens Dialog directly. That intent carries no slot,
		// and the screen built from it shows no dialog.
		main.findViewById(R.id.imageButton1).performLongClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Dialog.class.getName(), opened.getComponent().getClassName());
		open(Dialog.class, opened);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
