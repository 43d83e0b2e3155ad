package nmt.coursesathome.online.cheaphosting.HostingServices;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store: Strings, ints and booleans kept in SharedPreferences. The
 * application class creates the one instance that getPrefsHelper() hands out.
 */
public class CheapPrefrencUtility {
    private static final String PREF_FILE = "cheaphosting_prefs";
    private static CheapPrefrencUtility prefsHelper;
    private final SharedPreferences sharedPreferences;

    public CheapPrefrencUtility(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        prefsHelper = this;
    }

    public static CheapPrefrencUtility getPrefsHelper() {
        return prefsHelper;
    }

    /** The stored String, Integer or Boolean, or null when the key was never set. */
    public Object getPref(String key) {
        return sharedPreferences.getAll().get(key);
    }

    public void setData(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
