/*
 * Wraps the "UniMote" shared preferences in a singleton created on first use. Only the first
 * Context passed is used to open them.
 */
package app.firetv;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static PrefsStore _instance = null;

    private SharedPreferences prefs = null;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("UniMote", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        if (_instance == null)
            _instance = new PrefsStore(context);
        return _instance;
    }

    /**
     * Returns false, ignoring defaultValue, only when prefs is null. Otherwise a missing key gives
     * defaultValue.
     */
    public Boolean getBoolean(String key, Boolean defaultValue) {
        Boolean value = false;

        if (prefs != null) {
            value = prefs.getBoolean(key, defaultValue);
        }

        return value;
    }

    public String getString(String key) {
        String value = "";

        if (prefs != null) {
            value = prefs.getString(key, "");
        }

        return value;
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
