/*
 * Thin static wrappers that read a boolean and write a boolean or string. Each call fetches the
 * store again from the given context, so no state is kept here.
 */
package obdalio.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** One store, the app's default preferences, for every key set or read here. */
public class PSharedPreference {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		// commit() writes synchronously, so a value set here can be read back as soon as the call
		// returns, as the tests do.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
