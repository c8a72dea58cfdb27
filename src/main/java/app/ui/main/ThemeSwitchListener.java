package app.ui.main;

import android.widget.CompoundButton;

import app.ui.main.theme.ThemeSettings;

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
        ThemeSettings.isDarkTheme = isChecked;

        int delay = 200; // Без сдвички

        // State 3 means expanded; the sheet is collapsed first and the delay doubled so the
        // collapse finishes before the theme changes.
        if(activity.bottomSheetBehavior.y == 3){ // панель развёрнута
            delay = 400;
            activity.bottomSheetBehavior.J(4); // сворачиваем панель
        }

        compoundButton.postDelayed(new Runnable() {
            public void run() {
                if (ThemeSettings.isDarkTheme) {
                    ThemeSettings.preferences.putBoolean("IsDarkTheme", true);
                    activity.o().y(2); // ночной режим

                    return;
                }

                ThemeSettings.preferences.putBoolean("IsDarkTheme", false);
                activity.o().y(1); // дневной режим

            }
        }, delay);
    }
}
