/*
 * Stores and reads single strings in a private SharedPreferences file chosen by name. The value,
 * or the default, comes before the key in both signatures.
 */
package landelor.oli_colory.ourpics.utils;

import android.content.Context;

/**
 * String entries kept in a named SharedPreferences file.
 */
public class Utils {

    public static void putStringInPreferences(Context context, String value, String key, String file) {
        // apply returns before the disk write, but later reads already see the value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringFromPreferences(Context context, String defaultValue, String key, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
