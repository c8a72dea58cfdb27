/*
 * Builds its full list once in onCreate, then on every query change builds a new PhraseCardAdapter
 * from the matches of filterWords. Rows use the same "id###saved###text" form as the other phrase
 * lists, with texts decoded by PhraseDao.shiftChars. The database helper is closed after loading,
 * so searching never touches the database.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import app.style.theme.util.ThemeUtils;
import app.ui.main.AppPreferences;
import app.ui.main.PhraseCardAdapter;
import app.ui.main.PhraseDao;

import java.util.ArrayList;

/**
 * Loads every phrase in p2 into memory once. Typing into the toolbar SearchView narrows the list
 * to the rows that filterWords keeps.
 */
public class ActivitySearch extends AppCompatActivity {
    public PhraseDao dbHelper;
    public PhraseCardAdapter adapter;
    public AppPreferences prefs;
    public ListView listView;
    public String [] words;
    public Activity activity = this;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new AppPreferences(this);
        int theme = prefs.getInt("ThemeShpref",0);
        setTheme(ThemeUtils.getThemeResId(theme));
        setContentView(R.layout.activity_search_results);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);

        listView = findViewById(R.id.listview);
        dbHelper= new PhraseDao(activity);
        dbHelper.openDatabase();
        SQLiteDatabase database = dbHelper.databaseHelper.getWritableDatabase();
        String[] allWords = null;
        // No WHERE clause, so every phrase, saved or not, is read.
        Cursor cursor = database.rawQuery("SELECT  item_id, saved, item_txt FROM p2", null);
        if (cursor.moveToFirst()) {
            allWords = new String[cursor.getCount()];
            int i = 0;
            do {
                allWords[i] = cursor.getString(0) + "###" + cursor.getString(1) + "###"
                        + PhraseDao.shiftChars(cursor.getString(2), dbHelper.keyHolder.loadConfigValue());
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        // words keeps the full unfiltered set; filterWords always starts from it, so deleting
        // characters widens the results again.
        words = allWords;
        if(words!=null){
            adapter = new PhraseCardAdapter(activity,words);
            listView.setAdapter(adapter);
            listView.setTextFilterEnabled(true);
        }
        dbHelper.databaseHelper.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchManager searchManager =(SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView)menu.findItem(R.id.action_search).getActionView();


        // The SearchView takes its configuration from this activity's searchable metadata.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        // Each change of the text shows the rows that filterWords keeps; an empty text shows all.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; the list
                // already follows each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A fresh adapter is set on every keystroke, so typing "ab" builds one for "a" and
                // then one for "ab"; returning true marks the change as handled.
                adapter = new PhraseCardAdapter(activity, filterWords(newText).toArray(new String[0]));
                listView.setAdapter(adapter);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public ArrayList<String> filterWords(String searchText){
        ArrayList<String>filteredList = new ArrayList<String>();

        // The match runs over the whole joined row, id and saved flag included, so a query "#"
        // keeps every row and a digit can match an id instead of the phrase.
        for (int i = 0; i<=words.length-1; i++){
            // Both sides are lowercased, making the match case-insensitive; matches keep the order
            // of words.
            String textName = words[i].toLowerCase();
            if(textName.contains(searchText.toLowerCase())){
                filteredList.add(words[i]);
            }
        }
        return filteredList;
    }
}
