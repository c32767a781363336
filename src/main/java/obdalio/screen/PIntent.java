package obdalio.screen;

import android.app.Activity;
import android.content.Intent;

public class PIntent {

	public static void goNewScreen(Activity activity, Class<?> screen) {
		activity.startActivity(new Intent(activity, screen));
	}

	/** Opens the screen and finishes the one that opened it. */
	public static void goNewScreenwithFinishedThis(Activity activity, Class<?> screen) {
		goNewScreen(activity, screen);
		activity.finish();
	}
}
