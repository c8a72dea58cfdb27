package app.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every read and write goes to the one private preferences file "PrefSettingsffy", which other
 * classes also open directly by that name.
 */
public class AppPreferences {

    /**
     * Static: each new instance replaces the context used by all the others.
     */
    public static Context context;

    public AppPreferences(Context context) {
        AppPreferences.context = context;
    }

    public void putBoolean(String ValueKey, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE).edit();
        edit.putBoolean(ValueKey, value);
        edit.apply();
    }

    /**
     * Returns the given default when the key has never been stored.
     */
    public boolean getBoolean2(String ValueKey, boolean value) {
        SharedPreferences edit = context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE);
        value = edit.getBoolean(ValueKey, value);
        return value;
    }

    public int getInt2(String ValueKey, int value) {
        SharedPreferences edit = context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE);
        value = edit.getInt(ValueKey, value);
        return value;
    }


}
