/*
 * Shows the given text as a short toast in that context.
 */
package obdalio.popup;

import android.content.Context;
import android.widget.Toast;

public class PToast {

	public static void showT(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
