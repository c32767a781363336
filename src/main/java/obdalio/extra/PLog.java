/*
 * Writes the given text to the Android debug log under the tag PLog.
 */
package obdalio.extra;

import android.util.Log;

public class PLog {

	public static void print(String text) {
		Log.d("PLog", text);
	}
}
