/*
 * Runs PAds against a local HTTP server that serves a JSON body and an icon from a temp directory.
 * One entry drives four outcomes: a promotion dialog shown on the next resume, an update notice
 * for a same-major version, a forced update for a different major, or nothing when the installed
 * version is newer or the reply is bad. PAds keeps its state in statics (isDialogReady, VERSION,
 * isValidJSON) that the tests poll with Host.until and sometimes reset by hand. Waits use real
 * time because the request runs off the main thread.
 */
package com.obdalio.water;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adsserver.AdsServer;
import obdalio.preference.PSharedPreference;

import static com.obdalio.water.Host.app;
import static com.obdalio.water.Host.round;
import static com.obdalio.water.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PAdsTest {
	private HttpServer server;
	private Path dir;
	private String host;

	@Before
	public void start() throws Exception {
		dir = Files.createTempDirectory("ads");
		// The app's yes.png is served as icon.png for the entry's IMAGE field.
		Files.copy(Paths.get("src/main/res/drawable/yes.png"), dir.resolve("icon.png"));
		// Port 0 lets the system pick any free port, and the next line reads the one chosen.
		server = AdsServer.start(dir.resolve("ads.json"), 0);
		host = "http://127.0.0.1:" + server.getAddress().getPort();
		// Set before any MainActivity is built, so that activity's request reaches this server.
		System.setProperty("obdalio.ads.url", host + "/webservice_files/appview_for_ads.php");
	}

	@After
	public void stop() {
		// The property and the server are cleared after each test, so no later test talks to a
		// stopped port.
		System.clearProperty("obdalio.ads.url");
		server.stop(0);
	}

	/** MainActivity, with the stand-in server answering this body, or 404 for null. */
	private ActivityController<MainActivity> answering(String body) throws Exception {
		// The old body is removed first, so a null body leaves no file behind.
		Files.deleteIfExists(dir.resolve("ads.json"));
		if (body != null)
			Files.write(dir.resolve("ads.json"), body.getBytes());
		// setup() creates and resumes the activity, which starts the request.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private ActivityController<MainActivity> answering(String isShow, String version) throws Exception {
		// Builds one entry aimed at this package. isShow and version choose between promotion and
		// update, and IMAGE points at the served icon.
		return answering("{\"json\":[{\"TARGET_PACKAGE\":\"com.obdalio.water\",\"NAME\":\"Other app\","
				+ "\"DES\":\"About it\",\"PACKAGE\":\"com.other.app\",\"IMAGE\":\"" + host + "/icon.png\","
				+ "\"ISSHOW\":\"" + isShow + "\",\"VERSION\":\"" + version + "\"}]}");
	}

	private static View withText(AlertDialog dialog, String text) {
		ArrayList<View> found = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws if nothing shows the text, so calling it alone asserts presence.
		return found.get(0);
	}

	@Test
	public void promotionShowsOnResumeAndOpensItsStorePage() throws Exception {
		ActivityController<MainActivity> controller = answering("1", "1.0");
		until(() -> PAds.isDialogReady);
		// The promotion is ready but not yet shown; it appears only on the next resume.
		assertNull(ShadowDialog.getLatestDialog());
		controller.pause().resume();

		AlertDialog promotion = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(promotion.isShowing());
		LinearLayout content = (LinearLayout) withText(promotion, "Other app").getParent();
		// The third child of the layout holding the name is the icon, loaded from the server.
		assertNotNull(((ImageView) content.getChildAt(2)).getDrawable());
		withText(promotion, "About it");
		// The view button opens the promoted package's store page.
		withText(promotion, "2 View").performClick();
		assertEquals("market://details?id=com.other.app",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());
		// The "*" view closes the promotion.
		withText(promotion, "*").performClick();
		assertFalse(promotion.isShowing());
	}

	@Test
	public void readyPromotionKeepsTheFirstBack() throws Exception {
		MainActivity main = answering("1", "1.0").get();
		until(() -> PAds.isDialogReady);
		// With a promotion ready, the first back shows it instead of finishing. The second back
		// finishes.
		main.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void sameMajorOtherVersionPostsAnUpdateNotice() throws Exception {
		// Installed "1.0" and served "1.2" share major 1, so only a notice is posted. There is no
		// dialog, because ISSHOW is "0", and no finish.
		MainActivity main = answering("0", "1.2").get();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		until(() -> shadowOf(nm).size() == 1);
		Notification notice = shadowOf(nm).getNotification(0);
		assertEquals("Update app to Version 1.2", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("market://details?id=com.obdalio.water",
				shadowOf(notice.contentIntent).getSavedIntent().getDataString());
		assertFalse(main.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void otherMajorRequiresTheUpdate() throws Exception {
		// Major 2 against installed major 1 shows a toast, stores ISREQUPDATE, opens the store
		// page and finishes the activity.
		MainActivity main = answering("0", "2.0").get();
		until(main::isFinishing);
		assertEquals("Please Update App", ShadowToast.getTextOfLatestToast());
		assertTrue(PSharedPreference.getBoolean(app(), "ISREQUPDATE", false));
		assertEquals("market://details?id=com.obdalio.water",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void anInstalledVersionNewerThanTheServersAsksForNoUpdate() throws Exception {
		// Installed "1.5" is newer than either served version.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.5";
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// VERSION is cleared so that until() waits for this run's value rather than an earlier
		// one.
		PAds.VERSION = null;
		MainActivity main = answering("0", "1.2").get();
		until(() -> "1.2".equals(PAds.VERSION));
		// "1.2" is older than "1.5" with the same major, so no notice is posted.
		assertEquals(0, shadowOf(nm).size());

		PAds.VERSION = null;
		main = answering("0", "0.9").get();
		until(() -> "0.9".equals(PAds.VERSION));
		assertFalse(main.isFinishing());
		assertNull(ShadowToast.getLatestToast());
		// A default of true means false was actually stored: the older "0.9", though of another
		// major, requires no update.
		assertFalse(PSharedPreference.getBoolean(app(), "ISREQUPDATE", true));
	}

	@Test
	public void invalidJsonOrAFailedRequestChangesNothing() throws Exception {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The flag is set to true first so its flip to false marks that the non-JSON body was
		// parsed.
		PAds.isValidJSON = true;
		MainActivity main = answering("<html>not json</html>").get();
		until(() -> !PAds.isValidJSON);
		assertFalse(main.isFinishing());

		// an update required on an earlier run is not acted on when the request fails
		PSharedPreference.setBoolean(app(), "ISREQUPDATE", true);
		PAds.isValidJSON = true;
		main = answering(null).get();
		// With no flag to wait on, a fixed 50 rounds give the failed request time to finish.
		for (int i = 0; i < 50; i++)
			round();
		assertFalse(main.isFinishing());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(0, shadowOf(nm).size());
		// A failed request leaves no promotion ready.
		assertFalse(PAds.isDialogReady);
	}
}
