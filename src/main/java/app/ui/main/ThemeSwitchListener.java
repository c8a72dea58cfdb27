/*
 * Switch handler that applies a dark or light theme to the activity. It records the choice in the
 * static ThemeSettings.isDarkTheme at once and collapses the bottom sheet if it is expanded. After
 * the delay it stores IsDarkTheme and sets the delegate's local night mode.
 */
package app.ui.main;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import app.prefs.ui.ThemeSettings;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvotia.ssmphrasebookrukz.ActivityTMP;

public class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ActivityTMP activity;

    public ThemeSwitchListener(ActivityTMP activity) {
        this.activity = activity;

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ThemeSettings.isDarkTheme = isChecked;

        int delay = 200; // Без сдвички

        // An expanded sheet is collapsed first and the delay doubled so the
        // collapse finishes before the theme changes.
        if(activity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){ // панель развёрнута
            delay = 400;
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); // сворачиваем панель
        }

        compoundButton.postDelayed(new Runnable() {
            public void run() {
                // The static flag is read when the task runs, not isChecked, so after two quick
                // toggles both delayed tasks apply the latest choice.
                if (ThemeSettings.isDarkTheme) {
                    ThemeSettings.prefs.putBoolean("IsDarkTheme", true);
                    activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES); // ночной режим

                    return;
                }

                ThemeSettings.prefs.putBoolean("IsDarkTheme", false);
                activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO); // дневной режим

            }
        }, delay);
    }
}
