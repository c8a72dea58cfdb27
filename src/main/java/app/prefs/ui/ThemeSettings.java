/*
 * Applies the stored theme on creation: it reads ThemeShpref from PrefSettingsffy, defaulting to
 * 0, and sets the matching theme resource before any content is shown.
 */
package app.prefs.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.style.theme.util.ThemeUtils;
import app.ui.main.AppPreferences;

public class ThemeSettings extends AppCompatActivity {

    public static boolean isDarkTheme ;
    public static AppPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppPreferences(this);
        int theme = prefs.getInt("ThemeShpref",0);
        setTheme(ThemeUtils.getThemeResId(theme));
    }
}
