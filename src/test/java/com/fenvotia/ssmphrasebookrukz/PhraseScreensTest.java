/*
 * Robolectric tests for the category phrase screen and the favorites screen. They open a category
 * from the main screen and check its title and rows. They check that the scroll position is kept
 * only while the IsRememberPos preference is on, that card buttons copy, share, speak and fit on
 * screen, and that the star writes saved and savedorder to phrasebook_db, which the favorites
 * screen then lists. Within one test, preferences and the database carry over between openCategory
 * calls, so later steps see what earlier ones wrote.
 */
package com.fenvotia.ssmphrasebookrukz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ui.main.PhraseCardAdapter;

@RunWith(RobolectricTestRunner.class)
public class PhraseScreensTest {

    /** Taps the category row at the position on a freshly started main screen; the screen it opens. */
    private static ActivityItem openCategory(int position) {
        MainActivity main = AppHost.startMain();
        // The row is built through the adapter with no recycled view, so the tap does not depend
        // on the list having laid out its children.
        View row = main.categoryList.getAdapter().getView(position, null, main.categoryList);
        main.categoryList.performItemClick(row, position, position);
        // The category tap only queues an intent, and that intent is then used to build the real
        // item screen through create, start and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityItem.class, intent).setup().get();
    }

    /**
     * Builds a fresh row view from the adapter, so clicks on it go to that row's listeners even if
     * the row is not on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads the saved flag and save order of one phrase straight from the database, opened
     * read-only. It assumes a row with that item_id exists, because the cursor is read without
     * checking moveToFirst.
     */
    private static String[] favorite(String itemId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("phrasebook_db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT saved, savedorder FROM p2 WHERE item_id=?", new String[]{itemId});
        c.moveToFirst();
        String[] values = {c.getString(0), c.getString(1)};
        c.close();
        db.close();
        return values;
    }

    @Test
    public void categoryTapShowsItsTitleAndNumberedPhrases() {
        ActivityItem item = openCategory(1);

        // Position 1 of the category list opens the category whose id is "2", which is why the
        // title and phrases below belong to that category.
        assertEquals("2", item.catId);
        assertEquals("Знакомство", item.getTitle().toString());
        assertEquals(Arrays.asList("Как вас зовут?", "Меня зовут Алия", "Очень приятно", "Откуда вы?"),
                AppHost.rowTexts(item.listView, R.id.txtContent));
        assertEquals("Сіздің атыңыз кім?", AppHost.rowTexts(item.listView, R.id.txtContent2).get(0));
        assertEquals("#4", AppHost.rowTexts(item.listView, R.id.txtItemNumber).get(3));
    }

    @Test
    public void unknownCategoryGivesEmptyTitleAndList() {
        // The main screen is started first, as openCategory does, before the item screen is built
        // directly with an id that matches no category.
        AppHost.startMain();
        ActivityItem item = Robolectric.buildActivity(ActivityItem.class,
                new Intent().putExtra("cat_id", "99")).setup().get();
        assertEquals("", item.getTitle().toString());
        assertNull(item.listView.getAdapter());
    }

    @Test
    public void scrollPositionIsSavedAndRestoredOnlyWithTheSwitchOn() {
        ActivityItem first = openCategory(0);
        first.listView.setSelection(2);
        AppHost.waitFor(() -> true);
        // With the switch off by default, moving the list must leave posrd1 unwritten, so the
        // fallback "no" comes back.
        assertEquals("not saved while off", "no", AppHost.prefs().getString("posrd1", "no"));

        AppHost.prefs().edit().putBoolean("IsRememberPos", true).commit();
        ActivityItem second = openCategory(0);
        second.listView.setSelection(2);
        AppHost.waitFor(() -> true);
        assertEquals("2", AppHost.prefs().getString("posrd1", "no"));

        // A third open with the switch still on restores row 2, and once the switch is off the
        // list starts at the top again.
        assertEquals(2, openCategory(0).listView.getFirstVisiblePosition());
        AppHost.prefs().edit().putBoolean("IsRememberPos", false).commit();
        assertEquals(0, openCategory(0).listView.getFirstVisiblePosition());
    }

    @Test
    public void cardCopiesSharesAndSpeaks() {
        ActivityItem item = openCategory(0);
        View card = row(item.listView, 1);
        PhraseCardAdapter adapter = (PhraseCardAdapter) item.listView.getAdapter();

        // Clicks the copy button on row 1. The copied text is the Russian phrase, a newline, then
        // the Kazakh phrase.
        card.findViewById(40001).performClick();
        ClipboardManager clipboard = (ClipboardManager) item.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Привет\nСәлем", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Скопировано в буфер", ShadowToast.getTextOfLatestToast());

        // The share button on the same card sends the same two-line text as a plain-text
        // ACTION_SEND.
        card.findViewById(1 + 1).performClick();
        Intent share = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Привет\nСәлем", share.getStringExtra(Intent.EXTRA_TEXT));

        // The two speak buttons read different phrases: on row 1 it speaks "Привет", and on row 2
        // it speaks "Доброе утро".
        card.findViewById(20001).performClick();
        assertEquals("Привет", shadowOf(adapter.tts).getLastSpokenText());
        row(item.listView, 2).findViewById(30002).performClick();
        assertEquals("Доброе утро", shadowOf(adapter.tts).getLastSpokenText());
    }

    @Test
    public void cardButtonsAllLieInsideAPhoneWidthScreenWithTheirWholeImage() {
        ActivityItem item = openCategory(0);
        // Real child views exist only after layout, so the test waits for them before reading
        // screen positions.
        AppHost.waitFor(() -> item.listView.getChildCount() > 0);
        View card = item.listView.getChildAt(0);
        int screenWidth = item.getResources().getDisplayMetrics().widthPixels;
        int[] at = new int[2];
        for (int id : new int[]{40000, 10000, 1, 20000}) {
            ImageButton button = card.findViewById(id);
            // Buttons that show their image as a background rather than a source drawable, like
            // the star, are measured against that background.
            Drawable image = button.getDrawable() != null ? button.getDrawable() : button.getBackground();
            button.getLocationOnScreen(at);
            assertTrue("button " + id + " at " + at[0] + ", " + button.getWidth() + " wide",
                    at[0] >= 0 && at[0] + button.getWidth() <= screenWidth
                            && button.getWidth() >= image.getIntrinsicWidth());
        }
    }

    @Test
    public void starSavesInOrderAndUnsavesAndFavoritesFollow() {
        AppHost.startMain();
        // With nothing saved, the favorites screen has no adapter, and building it must not throw.
        assertNull("none saved: empty, no crash",
                Robolectric.buildActivity(ActivityFavorites.class).setup().get().listView.getAdapter());

        ActivityItem item = openCategory(0);
        View star = row(item.listView, 3).findViewById(10003);
        // Row 3, which is item 4, is starred before row 0, which is item 1. Item 4 therefore gets
        // savedorder 1 and item 1 gets 2, and the favorites list shows them in that order.
        star.performClick();
        row(item.listView, 0).findViewById(10000).performClick();
        assertEquals(Arrays.asList("1", "1"), Arrays.asList(favorite("4")));
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(favorite("1")));
        assertEquals(R.drawable.ic_action_favorite_yes, shadowOf(star.getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList("Спасибо", "Здравствуйте"), AppHost.rowTexts(
                Robolectric.buildActivity(ActivityFavorites.class).setup().get().listView, R.id.txtContent));

        // A second tap on the same star unsaves item 4: saved turns "0", the icon turns back to
        // favorite_no, and only item 1 stays in the favorites list.
        star.performClick();
        assertEquals("0", favorite("4")[0]);
        assertEquals(R.drawable.ic_action_favorite_no, shadowOf(star.getBackground()).getCreatedFromResId());
        assertEquals(Arrays.asList("Здравствуйте"), AppHost.rowTexts(
                Robolectric.buildActivity(ActivityFavorites.class).setup().get().listView, R.id.txtContent));
    }
}
