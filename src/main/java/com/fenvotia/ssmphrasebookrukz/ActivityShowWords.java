/*
 * Shows words from PhraseDao.loadWords in a grid, with a switch that swaps between learned words
 * only (islearned=1 in table w) and all words. Each toggle opens a new PhraseDao, builds a
 * WordCardAdapter and closes the helper again. Back and the home arrow both bring MainActivity to
 * the front.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.style.theme.util.ThemeUtils;
import app.ui.main.AppPreferences;
import app.ui.main.PhraseDao;
import app.ui.main.WordCardAdapter;

public class ActivityShowWords extends AppCompatActivity {

    public GridView gridView;
    public PhraseDao dbHelper;
    public Switch showLearned;
    public AppPreferences prefs;
    public Activity activity = this;
    @Override
    public void onBackPressed() {

        // super is not called, so this activity does not finish itself here;
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and finishes the
        // activities above it, this one included.
        Intent i = new Intent();
        i.setClass(getApplicationContext(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs =new AppPreferences(this);
        int theme = prefs.getInt("ThemeShpref",0);
        setTheme(ThemeUtils.getThemeResId(theme));
        setContentView(R.layout.activity_show_words);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        gridView = findViewById(R.id.gridCard);
        showLearned = findViewById(R.id.switch_show_learned);
        // The label starts with the same text the unchecked branch sets, matching the all-words
        // list loaded at the end of onCreate.
        showLearned.setText("Все слова");

        showLearned.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // The field is replaced on each toggle; the helper opened here is closed at the
                // end of this handler in both branches.
                dbHelper= new PhraseDao(activity);
                dbHelper.openDatabase();
                if(isChecked){
                    showLearned.setText("Изученные слова");
                    SQLiteDatabase database = dbHelper.databaseHelper.getWritableDatabase();
                    String[] words = null;
                    // SELECT * is read by position, so columns 0, 1 and 2 of table w must keep
                    // their order.
                    Cursor cursor = database.rawQuery("SELECT  * FROM w where islearned=1", null);
                    if (cursor.moveToFirst()) {
                        words = new String[cursor.getCount()];
                        int i = 0;
                        do {
                            // the decoded text holds two parts separated by "##"
                            String[] parts = PhraseDao.shiftChars(cursor.getString(1), dbHelper.keyHolder.loadConfigValue()).split("##");
                            // parts[1] needs at least one "##" in the decoded text; id 7, decoded
                            // "a##b" and column 2 holding "1" give "7###a###b###1".
                            words[i] = cursor.getString(0) + "###" + parts[0] + "###" + parts[1] + "###" + cursor.getString(2);
                            i++;
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // With no learned words, the grid is emptied.
                    if(words!=null) {
                    WordCardAdapter wordCardAdapter = new WordCardAdapter(activity, words);
                        gridView.setAdapter(wordCardAdapter);
                    } else {
                        gridView.setAdapter(null);
                    }
                }
                else{

                    showLearned.setText("Все слова");
                    // Unchecking reloads the full list through loadWords rather than reusing the
                    // first one.
                    WordCardAdapter wordCardAdapter = new WordCardAdapter(activity, dbHelper.loadWords());

                    gridView.setAdapter(wordCardAdapter);
                }
                dbHelper.databaseHelper.close();
            }
        });

        // The first list is loaded here, since setting the listener above does not fire it.
        dbHelper= new PhraseDao(this);
        dbHelper.openDatabase();
        String[] words = dbHelper.loadWords();
        // When loadWords returns null the grid gets no adapter and stays empty.
        if (words!=null){
            WordCardAdapter wordCardAdapter = new WordCardAdapter(this, words);
            gridView.setAdapter(wordCardAdapter);
        }
        dbHelper.databaseHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home does the same as back and still passes the item on to super.
            Intent i = new Intent();
            i.setClass(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
}
