/*
 * Lists the saved phrases. It applies the stored theme, reads p2 rows with saved=1 in savedorder
 * order, and decodes each text with PhraseDao.shiftChars and the key from keyHolder. The joined
 * rows go to a PhraseCardAdapter, and the database helper is closed once they are in memory.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.style.theme.util.ThemeUtils;
import app.ui.main.AppPreferences;
import app.ui.main.PhraseCardAdapter;
import app.ui.main.PhraseDao;

public class ActivityFavorites extends AppCompatActivity {

    public ListView listView;
    public PhraseDao dbHelper;
    public AppPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new AppPreferences(this);
        int theme = prefs.getInt("ThemeShpref",0);
        // setTheme must run before setContentView so the layout inflates with the chosen theme.
        setTheme(ThemeUtils.getThemeResId(theme));
        setContentView(R.layout.activity_favorites);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        listView =findViewById(R.id.ListItemFavorites);
        dbHelper = new PhraseDao(ActivityFavorites.this);
        dbHelper.openDatabase();
        SQLiteDatabase database = dbHelper.databaseHelper.getWritableDatabase();
        String[] words = null;
        Cursor cursor = database.rawQuery("SELECT item_id, saved, item_txt FROM p2 WHERE saved=1 ORDER BY savedorder",
                null);
        if (cursor.moveToFirst()) {
            words = new String[cursor.getCount()];
            int i = 0;
            do {
                // Each row becomes "id###saved###text"; item 12, saved, gives "12###1###" followed
                // by the decoded phrase.
                words[i] = cursor.getString(0) + "###" + cursor.getString(1) + "###"
                        + PhraseDao.shiftChars(cursor.getString(2), dbHelper.keyHolder.loadConfigValue());
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        // With no saved phrases words stays null and no adapter is set, so the list shows nothing.
        if (words != null) {
            PhraseCardAdapter phraseCardAdapter = new PhraseCardAdapter(ActivityFavorites.this, words);
            listView.setAdapter(phraseCardAdapter);
        }
        dbHelper.databaseHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow closes this screen, returning to whatever started it.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
