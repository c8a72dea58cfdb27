/*
 * Wraps reads and writes on the private PrefSettingsffy preferences file, the same file other
 * classes open directly for ThemeShpref and scroll positions.
 */
package app.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * Static and shared: each construction replaces it, and code elsewhere reads
     * AppPreferences.context directly, getting the context of the latest instance.
     */
    public static Context context;

    public AppPreferences(Context context) {
        AppPreferences.context = context;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }


}
