/*
 * Robolectric tests of the word grid opened from the drawer: they read the cards the grid adapter
 * builds, tap views on them and check the learned flag both in the switch-filtered grid and in the
 * database file.
 */
package com.fenvotia.ssmphrasebookrukz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.ui.main.WordCardAdapter;

@RunWith(RobolectricTestRunner.class)
public class ActivityShowWordsTest {

    /**
     * Builds a fresh card on each call, since convertView is null, so a card reflects the
     * adapter's current state.
     */
    private static View card(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String word(GridView grid, int position) {
        return ((TextView) card(grid, position).findViewById(R.id.txtWord)).getText() + "/"
                + ((TextView) card(grid, position).findViewById(R.id.txtTranslation)).getText();
    }

    /**
     * Reads the database file directly, so the learned flag is checked as stored, not as the
     * screen shows it.
     */
    private static long learnedInDb(ActivityShowWords words) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(words.getDatabasePath("phrasebook_db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        long count = DatabaseUtils.queryNumEntries(db, "w", "islearned=1");
        db.close();
        return count;
    }

    @Test
    public void opensOnAllWordsDecodedAndSpeaksATappedCard() {
        ActivityShowWords words = AppHost.fromDrawer(R.id.nav_words, ActivityShowWords.class);

        // All 12 words show at start; the first and last cards pin their order.
        assertEquals(12, words.gridView.getAdapter().getCount());
        assertEquals("вода/су", word(words.gridView, 0));
        assertEquals("школа/мектеп", word(words.gridView, 11));
        card(words.gridView, 2).findViewById(2002).performClick();
        assertEquals("дом", shadowOf(((WordCardAdapter) words.gridView.getAdapter()).tts).getLastSpokenText());
    }

    @Test
    public void tickMarksLearnedAndBackAndTheSwitchShowsLearnedOnly() {
        ActivityShowWords words = AppHost.fromDrawer(R.id.nav_words, ActivityShowWords.class);
        // Card 1 holds the word that later becomes the only learned one.
        View tick = card(words.gridView, 1).findViewById(5001);
        tick.performClick();
        assertEquals(1, learnedInDb(words));
        // The tick's background follows the stored flag, switching between the yes and no check
        // drawables.
        assertEquals(R.drawable.ic_action_check_yes, shadowOf(tick.getBackground()).getCreatedFromResId());

        // Checking the switch relabels it and narrows the grid to learned words only.
        words.showLearned.setChecked(true);
        assertEquals("Изученные слова", words.showLearned.getText().toString());
        assertEquals(1, words.gridView.getAdapter().getCount());
        assertEquals("хлеб/нан", word(words.gridView, 0));

        words.showLearned.setChecked(false);
        assertEquals("Все слова", words.showLearned.getText().toString());
        assertEquals(12, words.gridView.getAdapter().getCount());

        // A card built after the switch round trip still carries the learned state, so a second
        // tap unlearns it.
        View again = card(words.gridView, 1).findViewById(5001);
        again.performClick();
        assertEquals(0, learnedInDb(words));
        assertEquals(R.drawable.ic_action_check_no, shadowOf(again.getBackground()).getCreatedFromResId());
    }

    @Test
    public void withNoLearnedWordsTheSwitchEmptiesTheGrid() {
        ActivityShowWords words = AppHost.fromDrawer(R.id.nav_words, ActivityShowWords.class);
        words.showLearned.setChecked(true);
        // With nothing learned, the grid's adapter is removed rather than replaced by an empty
        // one.
        assertNull(words.gridView.getAdapter());
    }

    @Test
    public void backAndUpReturnToTheMainScreen() {
        ActivityShowWords words = AppHost.fromDrawer(R.id.nav_words, ActivityShowWords.class);
        words.onBackPressed();
        Intent back = shadowOf(words).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Masking with CLEAR_TOP checks only that this flag is set, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        words.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(words).getNextStartedActivity().getComponent().getClassName());
    }
}
