/*
 * Robolectric tests of the main screen: the category list drawn from the database copied out of
 * the assets, the row flip animation, the drawer and back behaviour, and the rate prompt driven by
 * launch counters in its own preferences file.
 */
package com.fenvotia.ssmphrasebookrukz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One day in milliseconds, 86,400,000, used to back-date the first-launch time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void freshInstallListsTheAssetCategoriesDecoded() {
        MainActivity main = AppHost.startMain();

        assertEquals(Arrays.asList("Приветствие", "Знакомство", "В магазине"),
                AppHost.rowTexts(main.categoryList, R.id.txtCategory));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("phrasebook_db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The list has one row per row of table p1 in the copied database.
        assertEquals(main.categoryList.getAdapter().getCount(), DatabaseUtils.queryNumEntries(db, "p1"));
        db.close();
    }

    @Test
    public void anOutdatedDatabaseCopyIsReplacedByTheAssetAndACurrentOneKept() {
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("phrasebook_db");
        file.getParentFile().mkdirs();
        // A version-1 database with a single p1 row is put where the copy lives before the first
        // start.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE p1(cat_id INTEGER, cat_name TEXT)");
        old.execSQL("INSERT INTO p1 VALUES (7, ?)", new Object[]{app.ui.main.PhraseDao.shiftChars("Старое", -17)});
        old.setVersion(1);
        old.close();
        // The start replaces that copy with the asset, giving its 3 categories.
        assertEquals(3, AppHost.startMain().categoryList.getAdapter().getCount());

        SQLiteDatabase current = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Rows are deleted from the now current copy; the next start lists only the remaining
        // category, so a current copy is kept, not copied again.
        current.execSQL("DELETE FROM p1 WHERE cat_id > 1");
        current.close();
        assertEquals(Arrays.asList("Приветствие"), AppHost.rowTexts(AppHost.startMain().categoryList, R.id.txtCategory));
    }

    @Test
    public void categoryRowsFlipInOnlyWithTheAnimationOn() {
        MainActivity main = AppHost.startMain();
        // With the animation preference off, a row is built flat.
        assertEquals(0f, main.categoryList.getAdapter().getView(0, null, main.categoryList).getRotationX(), 0);

        AppHost.prefs().edit().putBoolean("IsShowAnim", true).commit();
        // Once it is on, rows start turned, 90 degrees for row 0 and -90 for row 1; the preference
        // takes effect without a restart.
        assertEquals(90f, main.categoryList.getAdapter().getView(0, null, main.categoryList).getRotationX(), 0);
        assertEquals(-90f, main.categoryList.getAdapter().getView(1, null, main.categoryList).getRotationX(), 0);
    }

    @Test
    public void everyDrawerItemOpensItsScreen() {
        MainActivity main = AppHost.startMain();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        Class<?>[] screens = {ActivityFavorites.class, ActivitySearch.class, ActivityShowWords.class,
                ActivityTest.class, ActivityTMP.class};

        // The drawer menu order must match the screens array one for one.
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backClosesAnOpenDrawerElseLeavesTheApp() {
        MainActivity main = AppHost.startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);

        main.onBackPressed();
        // Up to 50 steps of 20 ms give the closing drawer time to finish.
        for (int i = 0; i < 50 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            AppHost.idleFor(20);
            drawer.computeScroll(); // what drawing does on a device: moves the closing drawer on
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer; the process is still alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        main.onBackPressed();
        // With the drawer closed, back ends the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static SharedPreferences ratePrefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Starts the app after the given launches since the given first launch; the rate dialog's layout or null. */
    private static ViewGroup promptAfter(int launches, long firstLaunch) {
        // Each start reads and updates these counters, so they are written before it.
        ratePrefs().edit().putLong(MainActivity.LAUNCH_COUNT, launches)
                .putLong(MainActivity.DATE_FIRST_LAUNCH, firstLaunch).commit();
        AppHost.startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that exists but is not showing counts as no prompt; otherwise the root view of
        // the dialog's layout is returned.
        return dialog == null || !dialog.isShowing() ? null
                : (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ViewGroup prompt() {
        // 14 stored launches and a first launch four days ago meet both thresholds.
        return promptAfter(14, System.currentTimeMillis() - 4 * DAY);
    }

    @Test
    public void ratePromptNeedsBothThresholds() {
        long now = System.currentTimeMillis();
        assertNull("launches met, days not", promptAfter(14, now - DAY));
        // The start counted itself, raising the stored 14 to 15, even though no prompt was shown.
        assertEquals(15, ratePrefs().getLong(MainActivity.LAUNCH_COUNT, 0));
        assertNull("days met, launches not", promptAfter(5, now - 4 * DAY));
        // The prompt layout has five children; the next tests click children 2, 3 and 4.
        assertEquals(3 + 2, prompt().getChildCount());
    }

    @Test
    public void rateNowOpensTheStoreAndStopsThePrompt() {
        prompt().getChildAt(2).performClick();

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent carries the app's package id.
        assertEquals("market://details?id=com.fenvotia.ssmphrasebookrukz", store.getDataString());
        assertTrue(ratePrefs().getBoolean(MainActivity.DONT_SHOW_AGAIN, false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterRestartsTheCountersAndNoStopsThePrompt() {
        long before = System.currentTimeMillis();
        // Child 3 resets the launch count to 0 and the first launch to now, leaving the prompt on.
        prompt().getChildAt(3).performClick();
        assertEquals(0, ratePrefs().getLong(MainActivity.LAUNCH_COUNT, -1));
        assertTrue(ratePrefs().getLong(MainActivity.DATE_FIRST_LAUNCH, 0) >= before);
        assertFalse(ratePrefs().getBoolean(MainActivity.DONT_SHOW_AGAIN, false));

        prompt().getChildAt(4).performClick();
        assertTrue(ratePrefs().getBoolean(MainActivity.DONT_SHOW_AGAIN, false));
        AppHost.startMain();
        // The last prompt start counted 14 up to 15; with DONT_SHOW_AGAIN set, this start leaves
        // it at 15.
        assertEquals("launches are no longer counted", 15, ratePrefs().getLong(MainActivity.LAUNCH_COUNT, 0));
    }
}
