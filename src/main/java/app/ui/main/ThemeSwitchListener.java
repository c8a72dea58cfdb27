package app.ui.main;

import android.widget.CompoundButton;

import app.prefs.ui.ThemeSettings;

import com.fenvotia.ssmphrasebookrukz.ActivityTMP;

public class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityTMP activity;

    public ThemeSwitchListener(ActivityTMP activity) {
        this.activity = activity;

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Stored immediately so the delayed task reads the latest state if the switch is toggled
        // again before it runs.
        ThemeSettings.themeChanged = isChecked;

        int delay = 200; // Без сдвички

        // State 3 means expanded; the sheet is collapsed first and the delay doubled so the
        // collapse finishes before the theme changes.
        if(activity.bottomSheetBehavior.getState() == 3){ // панель развёрнута
            delay = 400;
            activity.bottomSheetBehavior.setState(4); // сворачиваем панель
        }

        compoundButton.postDelayed(new Runnable() {
            public void run() {
                if (ThemeSettings.themeChanged) {
                    ThemeSettings.prefs.putBoolean("IsDarkTheme", true);
                    activity.getDelegate().setLocalNightMode(2); // ночной режим

                    return;
                }

                ThemeSettings.prefs.putBoolean("IsDarkTheme", false);
                activity.getDelegate().setLocalNightMode(1); // дневной режим

            }
        }, delay);
    }
}
