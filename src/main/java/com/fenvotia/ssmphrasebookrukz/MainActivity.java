/*
 * Runs the app's start screen: it applies the colour theme and night mode stored in
 * AppPreferences, sets up the toolbar and navigation drawer, and starts LoadDataTask, which reads
 * the category names from PhraseDao on a background thread and then fills categoryList on the UI
 * thread. Tapping a category opens ActivityItem with that row view's id as "cat_id", and drawer
 * entries open the other screens. Each launch also updates a counter and a first-launch time in
 * the "AuthorRuEnapp" preferences, and after enough launches and days shows a three-button rating
 * dialog whose listeners share the same preference editor.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.main.AppPreferences;
import app.ui.main.CategoryAdapter;
import app.ui.main.DontShowAgainListener;
import app.ui.main.PhraseDao;
import app.ui.main.RateNowListener;
import app.ui.main.RemindLaterListener;
import app.ui.main.ShareAndSoundHelper;

import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public CategoryAdapter categoryAdapter;
    /**
     * Kept as a field so the anonymous click listener and LoadDataTask can use the activity as a
     * Context.
     */
    public Activity activityHost = this;
    public ListView categoryList;
    /**
     * Stays null until LoadDataTask gets a non-null result; onPostExecute builds the adapter only
     * when it is set.
     */
    public String[] categories = null;
    /**
     * Created by the LoadDataTask constructor, so it is assigned during onCreate before onDestroy
     * reads it.
     */
    public ProgressDialog loadingDialog;
    public AppPreferences themePrefs;
    public ShareAndSoundHelper shareAndSoundHelper;
    public PhraseDao activityDatabaseService;
    /**
     * Static, so it holds the last tapped category id across all MainActivity instances until the
     * next tap.
     */
    public static String CATEGORY_ID;

    public static final String PREFS_NAME = "AuthorRuEnapp";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String DATE_FIRST_LAUNCH = "date_firstlaunch";
    public static final String DONT_SHOW_AGAIN = "dontshowagain";

    /**
     * Both limits must be met before the rating dialog appears: at least 15 launches and at least
     * 3 days since the first recorded launch.
     */
    public static final int DAYS_UNTIL_PROMPT = 3;
    public static final int LAUNCHES_UNTIL_PROMPT = 15;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed, for example during loading, is
        // dismissed so it does not outlive the activity's window.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themePrefs = new AppPreferences(this);
        // The stored preference is the index of the selected theme
        int theme;
        // Indices 0 to 19 each pick one colour style; any other stored value falls to the default
        // branch.
        switch (themePrefs.getInt("ThemeShpref", 0)) {
            case 0:
                theme = R.style.AppTheme_MINE_NO;
                break;
            case 1:
                theme = R.style.AppTheme_RED_NO;
                break;
            case 2:
                theme = R.style.AppTheme_PINK_NO;
                break;
            case 3:
                theme = R.style.AppTheme_PURPLE_NO;
                break;
            case 4:
                theme = R.style.AppTheme_DEEPPURPLE_NO;
                break;
            case 5:
                theme = R.style.AppTheme_INDIGO_NO;
                break;
            case 6:
                theme = R.style.AppTheme_BLUE_NO;
                break;
            case 7:
                theme = R.style.AppTheme_LIGHTBLUE_NO;
                break;
            case 8:
                theme = R.style.AppTheme_CYAN_NO;
                break;
            case 9:
                theme = R.style.AppTheme_TEAL_NO;
                break;
            case 10:
                theme = R.style.AppTheme_GREEN_NO;
                break;
            case 11:
                theme = R.style.AppTheme_LIGHTGREEN_NO;
                break;
            case 12:
                theme = R.style.AppTheme_LIME_NO;
                break;
            case 13:
                theme = R.style.AppTheme_YELLOW_NO;
                break;
            case 14:
                theme = R.style.AppTheme_AMBER_NO;
                break;
            case 15:
                theme = R.style.AppTheme_ORANGE_NO;
                break;
            case 16:
                theme = R.style.AppTheme_DEEPORANGE_NO;
                break;
            case 17:
                theme = R.style.AppTheme_BROWN_NO;
                break;
            case 18:
                theme = R.style.AppTheme_GRAY_NO;
                break;
            case 19:
                theme = R.style.AppTheme_BLUEGRAY_NO;
                break;
            default:
                theme = 0;
                break;
        }
        boolean isDarkTheme = themePrefs.getBoolean("IsDarkTheme", false);
        // setTheme runs before setContentView so the inflated layout uses the chosen style.
        setTheme(theme);
        setContentView(R.layout.activity_main);

        // Night mode is only forced on; when IsDarkTheme is false the delegate's night mode is
        // left unchanged.
        if (isDarkTheme) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        shareAndSoundHelper = new ShareAndSoundHelper(this);

        // The task starts before categoryList is looked up, but its onPostExecute is posted to the
        // UI thread and so runs after onCreate has assigned categoryList.
        new LoadDataTask(this).execute();

        categoryList = findViewById(R.id.listcategory);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked row view's id, not the list position, becomes the category id, so
                // this relies on CategoryAdapter giving each row an id; it is passed on as a
                // String.
                CATEGORY_ID = String.valueOf(view.getId());
                Intent myintent = new Intent();
                myintent.setClass(activityHost, ActivityItem.class);
                myintent.putExtra("cat_id", CATEGORY_ID);
                activityHost.startActivity(myintent);
            }
        });
        SharedPreferences cfgPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Once DONT_SHOW_AGAIN is true, neither the launch count nor the first-launch date is
        // updated any more.
        if (!cfgPrefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            SharedPreferences.Editor editor = cfgPrefs.edit();

            // Increment launch counter
            long launch_count = cfgPrefs.getLong(LAUNCH_COUNT, 0) + 1;
            editor.putLong(LAUNCH_COUNT, launch_count);

            // Get date of first launch
            long date_firstLaunch = cfgPrefs.getLong(DATE_FIRST_LAUNCH, 0);
            // Zero means no date was stored yet, so the current time is recorded once and kept on
            // later launches.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong(DATE_FIRST_LAUNCH, date_firstLaunch);
            }

            // Wait at least n days before opening
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms and fits in an int; with a first
                // launch at time T, a launch from the 15th on shows the dialog only at or after T
                // + 259,200,000, otherwise the check repeats on each later launch.
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    final Dialog dialog = new Dialog(this);
                    // Back presses and outside taps do not close it; each button's listener is
                    // given the dialog so it can act on it.
                    dialog.setCancelable(false);
                    LinearLayout parentLayout = new LinearLayout(this);
                    parentLayout.setOrientation(LinearLayout.VERTICAL);
                    parentLayout.setGravity(Gravity.RIGHT);
                    final TextView title = new TextView(this);
                    title.setTextAppearance(this, R.style.Text_Title);
                    title.setText(R.string.rate_dialog_title);
                    title.setGravity(Gravity.LEFT);

                    final TextView message = new TextView(this);
                    message.setTextAppearance(this, R.style.Text_Body1);
                    message.setText(R.string.rate_dialog_message);
                    message.setGravity(Gravity.LEFT);
                    message.setTextSize(16);

                    title.setPadding(20, 20, 0, 20);
                    message.setPadding(20, 0, 20, 10);
                    parentLayout.setPadding(10, 10, 10, 10);

                    parentLayout.addView(title);
                    parentLayout.addView(message);

                    // One LayoutParams object is shared by all three buttons, giving each full
                    // width and the same margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.setMargins(2, 5, 2, 5);

                    ContextThemeWrapper buttonStyleWrapper =
                            new ContextThemeWrapper(this, R.style.Buton_Borderless_Colored);
                    // The style is passed both as the wrapper theme and as the default style, so
                    // the borderless coloured look comes from Buton_Borderless_Colored.
                    Button button1 = new Button(buttonStyleWrapper, null, R.style.Buton_Borderless_Colored);
                    button1.setText(R.string.rate_dialog_ok);
                    button1.setLayoutParams(params);
                    // All three listeners receive the same editor, which already holds this
                    // launch's count and first-launch date.
                    button1.setOnClickListener(new RateNowListener(editor, this, dialog));
                    parentLayout.addView(button1);

                    ContextThemeWrapper b1StyleWrapper =
                            new ContextThemeWrapper(this, R.style.Buton_Borderless_Colored);
                    Button button2 = new Button(b1StyleWrapper, null, R.style.Buton_Borderless_Colored);
                    button2.setText(R.string.rate_dialog_cancel);
                    button2.setLayoutParams(params);
                    button2.setOnClickListener(new RemindLaterListener(editor, dialog));
                    parentLayout.addView(button2);

                    ContextThemeWrapper b2StyleWrapper =
                            new ContextThemeWrapper(this, R.style.Buton_Borderless_Colored);
                    Button button3 = new Button(b2StyleWrapper, null, R.style.Buton_Borderless_Colored);
                    button3.setText(R.string.rate_dialog_no);
                    button3.setLayoutParams(params);
                    button3.setOnClickListener(new DontShowAgainListener(editor, dialog));
                    parentLayout.addView(button3);

                    dialog.setContentView(parentLayout);
                    dialog.show();
                }
            }

            // Saves asynchronously the count and first-launch date on every launch that reaches
            // this block, whether or not the dialog was shown.
            editor.apply();
        }
    }

    /**
     * Inner class, so it writes the activity's loadingDialog, activityDatabaseService and
     * categories fields directly.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        public LoadDataTask(MainActivity activity) {
            loadingDialog = new ProgressDialog(activity);
        }

        @Override
        public void onPreExecute() {
            loadingDialog.setMessage("Загрузка данных...");
            // Not cancelable, so it stays on screen until onPostExecute dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Any failure while creating, opening or reading the database is only logged;
                // categories then stays null and the list is left empty.
                activityDatabaseService = new PhraseDao(getBaseContext());
                activityDatabaseService.createDatabase();
                activityDatabaseService.openDatabase();
                String[] items = activityDatabaseService.loadCategories();

                // A null result leaves categories unchanged.
                if (items != null) {
                    categories = items;
                }
            } catch (Exception ex1) {
                ex1.printStackTrace();
            } finally {
                // The null check covers a throwing PhraseDao constructor; otherwise the database
                // is closed whether reading succeeded or not.
                if (activityDatabaseService != null) {
                    activityDatabaseService.close();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // With no categories the list gets no adapter and shows nothing.
            if (categories != null) {
                categoryAdapter = new CategoryAdapter(activityHost, categories);
                categoryList.setAdapter(categoryAdapter);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each known menu id only sets the target class; the shared tail starts it and closes the
        // drawer.
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.nav_favorites:
                intent.setClass(activityHost, ActivityFavorites.class);
                break;
            case R.id.nav_search:
                intent.setClass(activityHost, ActivitySearch.class);
                break;
            case R.id.nav_words:
                intent.setClass(activityHost, ActivityShowWords.class);
                break;
            case R.id.nav_test:
                intent.setClass(activityHost, ActivityTest.class);
                break;
            case R.id.nav_settings:
                intent.setClass(activityHost, ActivityTMP.class);
                break;
            // Unknown ids return false, so nothing starts, the drawer stays open and the item is
            // not shown as selected.
            default:
                return false;
        }
        startActivity(intent);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it call
        // ExitHelper.exit() in place of the default back behaviour.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            ExitHelper.exit();
        }
    }
}
