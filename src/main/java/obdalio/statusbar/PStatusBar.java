package obdalio.statusbar;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class PStatusBar {

	/** Colours the status bar; before Lollipop the system bar can't be coloured and stays as it is. */
	public static void changeColor(Window window, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}
}
