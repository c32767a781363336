/*
 * Launches Splash as the package's launcher activity and checks what it shows. It shows the title
 * in the asset font with scale and rotate animations and the version text. Then it opens
 * MainActivity and finishes after about four seconds. The timer is waited out with real sleeps,
 * not looper time, so these tests take several seconds.
 */
package com.obdalio.water;

import android.content.Intent;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static com.obdalio.water.Host.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private static ActivityController<Splash> launch() {
		// Resolving the launch intent checks that Splash is the launcher. Only create() runs, so
		// views can be inspected before start and resume.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(Splash.class, launcher).create();
	}

	@Test
	public void splashShowsTitleAndVersionThenOpensMainAfterFourSeconds() throws InterruptedException {
		ActivityController<Splash> controller = launch();
		Splash splash = controller.get();
		TextView title = (TextView) splash.findViewById(R.id.textView1);
		assertEquals(app().getString(R.string.app_name), title.getText().toString());
		// The title uses the obdalio.ttf asset set on it.
		assertEquals("obdalio.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
		assertTrue(title.getAnimation() instanceof ScaleAnimation);
		assertTrue(splash.findViewById(R.id.process).getAnimation() instanceof RotateAnimation);
		// The version text is read from the installed package and shown as "Version : 1.0".
		assertEquals("Version : 1.0", ((TextView) splash.findViewById(R.id.version_txt)).getText().toString());
		controller.start().resume().visible();

		// After 3 s nothing has opened; by 4.5 s MainActivity has been started and the splash is
		// finishing.
		Thread.sleep(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Thread.sleep(1500);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void failedInterstitialAddsOneDotToTheVersion() {
		Splash splash = launch().start().resume().visible().get();
		// Running the main looper's queued work ends the interstitial attempt. One dot is appended
		// to the version, and nothing opens yet.
		shadowOf(getMainLooper()).idle();
		assertEquals("Version : 1.0.", ((TextView) splash.findViewById(R.id.version_txt)).getText().toString());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void backBeforeTheTimerEndsOpensNothing() throws InterruptedException {
		Splash splash = launch().start().resume().visible().get();
		// Back finishes the splash at once. Even after the timer's four seconds have passed, no
		// screen is opened.
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		Thread.sleep(4500);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
