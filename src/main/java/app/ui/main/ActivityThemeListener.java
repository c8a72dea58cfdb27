/*
 * Holds the activity passed in at construction so theme-change code can reach it through the
 * public field.
 */
package app.ui.main;

import app.prefs.ui.ThemeListener;

import com.fenvotia.ssmphrasebookrukz.ActivityTMP;

public class ActivityThemeListener implements ThemeListener {
    public final ActivityTMP activity;

    public ActivityThemeListener(ActivityTMP activity) {
        this.activity = activity;

    }

}
