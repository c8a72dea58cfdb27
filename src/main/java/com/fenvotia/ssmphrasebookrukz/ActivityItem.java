/*
 * Shows the phrases of one category, whose id arrives as the cat_id extra. It sets the title from
 * p1's cat_name and lists p2 rows of that category as decoded "id###saved###text" strings. When
 * IsRememberPos is on, it restores the first visible row saved under "posrd" plus the category id,
 * and keeps saving it while the list scrolls.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.style.theme.util.ThemeUtils;
import app.ui.main.AppPreferences;
import app.ui.main.PhraseCardAdapter;
import app.ui.main.PhraseDao;

public class ActivityItem extends AppCompatActivity {
    public ListView listView;
    public String catId;
    public PhraseDao dbHelper;
    public AppPreferences prefs;
    /**
     * Read once from IsRememberPos in onCreate; the scroll listener checks it on every scroll.
     */
    public boolean rememberPos;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new AppPreferences(this);
        int theme = prefs.getInt("ThemeShpref",0);
        setTheme(ThemeUtils.getThemeResId(theme));
        setContentView(R.layout.activity_item);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        listView = findViewById(R.id.listItem);
        Intent intent =getIntent();
        catId = intent.getStringExtra("cat_id");
        dbHelper = new PhraseDao(ActivityItem.this);
        dbHelper.openDatabase();

        // category title
        String id = String.valueOf(Integer.parseInt(catId));
        // id is catId parsed and printed back, so "05" becomes "5" and a non-numeric extra throws;
        // both queries filter on id, while the saved position key uses catId as received.
        dbHelper.columns = new String[]{"cat_name"};
        SQLiteDatabase database = dbHelper.databaseHelper.getWritableDatabase();
        dbHelper.selection = "cat_id=?";
        dbHelper.selectionArgs = new String[]{id};
        Cursor cursor = database.query("p1", dbHelper.columns, "cat_id=?", dbHelper.selectionArgs, null, null, null);
        // A category with no row in p1 gets an empty title.
        String name = cursor.moveToFirst() ? PhraseDao.shiftChars(cursor.getString(0), dbHelper.keyHolder.loadConfigValue()) : "";
        cursor.close();
        ActivityItem.this.setTitle(name);

        // phrases of the category
        dbHelper.columns = new String[]{"item_id", "saved", "item_txt"};
        SQLiteDatabase itemsDatabase = dbHelper.databaseHelper.getWritableDatabase();
        dbHelper.selection = "cat_id=?";
        dbHelper.selectionArgs = new String[]{id};
        // No orderBy is given, so rows come in whatever order SQLite returns them.
        Cursor itemsCursor = itemsDatabase.query("p2", dbHelper.columns, "cat_id=?", dbHelper.selectionArgs, null, null, null);
        String[] words = null;
        if (itemsCursor.moveToFirst()) {
            words = new String[itemsCursor.getCount()];
            int i = 0;
            do {
                words[i] = itemsCursor.getString(0) + "###" + itemsCursor.getString(1) + "###"
                        + PhraseDao.shiftChars(itemsCursor.getString(2), dbHelper.keyHolder.loadConfigValue());
                i++;
            } while (itemsCursor.moveToNext());
        }
        itemsCursor.close();
        if (words!=null) {
            PhraseCardAdapter phraseCardAdapter = new PhraseCardAdapter(ActivityItem.this,words);
            listView.setAdapter(phraseCardAdapter);
        }
        // All rows are already copied into words, so the helper can close before the list is
        // shown.
        dbHelper.databaseHelper.close();
        rememberPos = prefs.getBoolean("IsRememberPos", false);
        if (rememberPos) {
            // Positions are stored as strings; "no" is the default meaning no position was saved
            // yet, so parsing is skipped for it.
            String savedItem = AppPreferences.context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE)
                    .getString("posrd" + catId, "no");
            if (!savedItem.equals("no")) {
                // For catId "3" with "posrd3" holding "14", the list opens with row 14 at the top.
                listView.setSelection(Integer.parseInt(savedItem));
            }
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Starts at 0 and tracks the first visible index from the previous onScroll call.
            public int firstVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (rememberPos) {
                    // Together these two checks save only when the first visible row changed since
                    // the last call; going from 2 to 5 or from 5 to 2 saves, staying on 5 does
                    // not.
                    if (firstVisible < firstVisibleItem) {
                        saveScrollPosition();
                    }
                    if (firstVisible > firstVisibleItem) {
                        saveScrollPosition();
                    }
                    firstVisible = firstVisibleItem;
                }
            }
        });
    }


    public void saveScrollPosition() {
        // The saved value is the top visible row read at save time, not the index passed to
        // onScroll.
        int itemId = listView.getFirstVisiblePosition();
        SharedPreferences.Editor editor = AppPreferences.context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE).edit();
        editor.putString("posrd" + catId, String.valueOf(itemId));
        editor.apply();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
           finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
