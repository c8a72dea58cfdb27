/*
 * Robolectric tests of the settings screen, each opened from the main screen's drawer: they drive
 * the theme bottom sheet, the dark-mode switch, the two font-size seek bars and the position and
 * animation switches. They then check the stored preferences and how newly started screens pick
 * them up.
 */
package com.fenvotia.ssmphrasebookrukz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.prefs.ui.ThemeAdapter;

@RunWith(RobolectricTestRunner.class)
public class ActivityTMPTest {

    /**
     * The holder is found only while its row is laid out in the recycler, which is why the sheet
     * is expanded first.
     */
    private static ThemeAdapter.ThemeViewHolder swatch(ActivityTMP settings, int position) {
        return (ThemeAdapter.ThemeViewHolder) settings.themeRecycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickerOpensAndClosesAndAChosenSchemeThemesEveryScreen() {
        // Index 2 is stored before the screen starts, so its swatch must open as the activated
        // one.
        AppHost.prefs().edit().putInt("ThemeShpref", 2).commit();
        ActivityTMP settings = AppHost.fromDrawer(R.id.nav_settings, ActivityTMP.class);
        // Each tap on the selected-theme view toggles the sheet; idling lets its settle animation
        // finish before the state is read.
        settings.findViewById(R.id.theme_selected).performClick();
        AppHost.idleFor(1000);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, settings.bottomSheetBehavior.getState());
        settings.findViewById(R.id.theme_selected).performClick();
        AppHost.idleFor(1000);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, settings.bottomSheetBehavior.getState());
        // A third tap leaves the sheet expanded for choosing a swatch.
        settings.findViewById(R.id.theme_selected).performClick();
        AppHost.idleFor(1000);

        assertEquals(20, settings.themeAdapter.getItemCount());
        assertTrue(swatch(settings, 2).themeView.isActivated());
        assertFalse(swatch(settings, 5).themeView.isActivated());
        // Picking swatch 5 collapses the sheet, stores 5 and recreates the screen; index 5 maps to
        // the INDIGO theme.
        swatch(settings, 5).itemView.performClick();
        AppHost.idleFor(300);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, settings.bottomSheetBehavior.getState());
        assertEquals(5, AppHost.prefs().getInt("ThemeShpref", 0));
        AppHost.idleFor(100);
        assertTrue("recreated", settings.isFinishing() || settings.isDestroyed());

        // Other screens take the plain INDIGO style, while the main screen takes its INDIGO_NO
        // variant.
        assertEquals(R.style.AppTheme_INDIGO, Robolectric.buildActivity(ActivityFavorites.class).setup().get()
                .getThemeResId());
        assertEquals(R.style.AppTheme_INDIGO, Robolectric.buildActivity(ActivityTMP.class).setup().get()
                .getThemeResId());
        assertEquals(R.style.AppTheme_INDIGO_NO, AppHost.startMain().getThemeResId());
    }

    @Test
    public void darkModeSwitchSetsNightModeAndTheMainScreenStartsInIt() {
        ActivityTMP settings = AppHost.fromDrawer(R.id.nav_settings, ActivityTMP.class);
        SwitchCompat dark = settings.findViewById(R.id.switch_dark_mode);
        // Turning the switch on stores IsDarkTheme and sets this screen's local night mode; a
        // newly started main screen also starts in night mode.
        dark.setChecked(true);
        AppHost.idleFor(200);
        assertTrue(AppHost.prefs().getBoolean("IsDarkTheme", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, settings.getDelegate().getLocalNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppHost.startMain().getDelegate().getLocalNightMode());

        ActivityTMP again = AppHost.fromDrawer(R.id.nav_settings, ActivityTMP.class); // the switch recreated the screen
        SwitchCompat light = again.findViewById(R.id.switch_dark_mode);
        // The fresh screen shows the stored state, and turning the switch off reverses both.
        assertTrue(light.isChecked());
        light.setChecked(false);
        AppHost.idleFor(200);
        assertFalse(AppHost.prefs().getBoolean("IsDarkTheme", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, again.getDelegate().getLocalNightMode());
    }

    /** Drags the bar to each progress in turn and lets go. */
    private static void drag(SeekBar bar, int... progress) {
        // Each setProgress reports a progress change, and the final stop-tracking call is how a
        // finished drag ends.
        for (int p : progress) {
            bar.setProgress(p);
        }
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void fontBarsResizeThePreviewAndTheListsBelowSixteenIsIgnored() {
        ActivityTMP settings = AppHost.fromDrawer(R.id.nav_settings, ActivityTMP.class);
        // The drag passes 40 and then 10; the preview keeps 40 and 40 is stored, so the 10 was
        // dropped.
        drag(settings.catSizeSeek, 40, 10);
        assertEquals(40f, settings.txtCatSize.getTextSize(), 0);
        drag(settings.itemSizeSeek, 22);
        assertEquals(22f, settings.txtItemSize.getTextSize(), 0);
        assertEquals(40, AppHost.prefs().getInt("fsizeCat", 0));
        assertEquals(22, AppHost.prefs().getInt("fsizeItem", 0));

        MainActivity main = AppHost.startMain();
        // Rows built after the drag use the stored sizes: 40 for categories on the main screen and
        // 22 for phrases in category 1.
        TextView category = main.categoryList.getAdapter().getView(0, null, main.categoryList)
                .findViewById(R.id.txtCategory);
        assertEquals(40f, category.getTextSize(), 0);
        ActivityItem item = Robolectric.buildActivity(ActivityItem.class, new Intent().putExtra("cat_id", "1"))
                .setup().get();
        TextView phrase = item.listView.getAdapter().getView(0, null, item.listView).findViewById(R.id.txtContent);
        assertEquals(22f, phrase.getTextSize(), 0);
    }

    @Test
    public void positionAndAnimationSwitchesStoreRelabelAndSurviveARestart() {
        ActivityTMP settings = AppHost.fromDrawer(R.id.nav_settings, ActivityTMP.class);
        // Each switch's label follows its state: the position switch shows its off label before
        // the click and its on label after.
        assertEquals("Не запомнить", settings.posSwitch.getText().toString());
        settings.posSwitch.performClick();
        settings.animSwitch.performClick();
        assertEquals("Запомнить", settings.posSwitch.getText().toString());
        assertEquals("Показать", settings.animSwitch.getText().toString());
        assertTrue(AppHost.prefs().getBoolean("IsRememberPos", false));
        assertTrue(AppHost.prefs().getBoolean("IsShowAnim", false));

        // A new screen restores both switches from the stored preferences.
        ActivityTMP again = AppHost.fromDrawer(R.id.nav_settings, ActivityTMP.class);
        assertTrue(again.posSwitch.isChecked());
        assertTrue(again.animSwitch.isChecked());
        // A second click turns the animation flag back off in storage.
        again.animSwitch.performClick();
        assertFalse(AppHost.prefs().getBoolean("IsShowAnim", true));
    }

    @Test
    public void backAndUpClearTheSettingsStateAndReturnToTheMainScreen() {
        ActivityTMP settings = AppHost.fromDrawer(R.id.nav_settings, ActivityTMP.class);
        settings.onBackPressed();
        // Back empties the static theme list as well as returning to the main screen.
        assertTrue(ActivityTMP.themeList.isEmpty());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Up also returns to the main screen.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
