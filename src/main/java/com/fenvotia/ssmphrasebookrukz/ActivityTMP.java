/*
 * Builds the appearance settings screen: a bottom sheet holding a four-column grid of 20 color
 * schemes, a dark-mode switch, switches for remembering position and showing animation, and two
 * seek bars that set category and item font sizes in pixels. onCreate reads each initial value
 * from the inherited prefs object and puts it on its view before attaching that view's listener,
 * so restoring saved state writes nothing back and fires no theme change. The static themeList is
 * shared with the adapter and refilled each time the screen is created, and the stored theme index
 * picks the entry shown in the preview view. Back and the toolbar Home button both lead to
 * MainActivity.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ui.ColorScheme;
import app.prefs.ui.ThemeAdapter;
import app.prefs.ui.ThemeSettings;
import app.ui.main.ActivityThemeListener;
import app.ui.main.AppPreferences;
import app.ui.main.ThemeSwitchListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvotia.ssmphrasebookrukz.themecontrol.ThemeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityTMP extends ThemeSettings implements View.OnClickListener {
    /**
     * Static, so the list outlives this activity and is the same object the ThemeAdapter holds;
     * onCreate clears and refills it, so entries do not pile up when the screen is created again.
     * Position i holds the scheme built with id i.
     */
    public static List<ColorScheme> themeList = new ArrayList<ColorScheme>();

    /**
     * Position in themeList of the current theme, loaded from the "ThemeShpref" preference; it
     * must stay within 0 to 19 or themeList.get throws.
     */
    public static int selectedThemeIndex = 0;
    /**
     * Resolved from the bottom_sheet view's layout params in onCreate, then used by onClick to
     * open or close the sheet.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public Switch posSwitch;
    public Switch animSwitch;
    public RecyclerView themeRecycler;
    public ThemeAdapter themeAdapter;

    public SeekBar catSizeSeek;
    public SeekBar itemSizeSeek;
    public TextView txtCatSize;
    public TextView txtItemSize;

    @Override
    public void onClick(View view) {
        // Only the theme_selected id is handled; clicks from any other view match no case and do
        // nothing.
        switch (view.getId()) {
            case R.id.theme_selected:
                // показать нижний лист
                switch (bottomSheetBehavior.getState()) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                    case BottomSheetBehavior.STATE_EXPANDED:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmp);
        // получить BottomSheetBehavior для листа
        ViewGroup.LayoutParams layoutParams = ((LinearLayout) findViewById(R.id.bottom_sheet)).getLayoutParams();
        // Fails at once with IllegalArgumentException if the sheet is not a direct child of a
        // CoordinatorLayout or has no BottomSheetBehavior, since onClick cannot work without the
        // behavior.
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        bottomSheetBehavior = (BottomSheetBehavior) behavior;

        // установить Свич для переключения света фона
        SwitchCompat dkSwitch = findViewById(R.id.switch_dark_mode);
        boolean dkVal = prefs.getBoolean("IsDarkTheme", false);
        // The saved state is set before the listener is attached on the next step, so restoring it
        // does not fire ThemeSwitchListener.
        if (dkVal) {
            dkSwitch.setChecked(true);
        }
        dkSwitch.setOnCheckedChangeListener(new ThemeSwitchListener(this));

        // Получаем RecyclerView с таблицойми
        themeRecycler = findViewById(R.id.recyclerView);
        // создание Адаптера для списка тем, указав ему массив
        themeAdapter = new ThemeAdapter(themeList, new ActivityThemeListener(ActivityTMP.this));
        // указание количества столбцов для таблицы
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        // присвоение Менеджера к RecyclerView
        themeRecycler.setLayoutManager(mLayoutManager);
        // даем RecyclerView анимацию так, кому шоп красиво добавлялись элементы
        themeRecycler.setItemAnimator(new DefaultItemAnimator());
        // присвоение Адаптера к RecyclerView
        themeRecycler.setAdapter(themeAdapter);
        // подготовка значений для цветов
        themeList.clear();
        // Each ColorScheme pairs its index, 0 to 19, with primary, primary dark and secondary
        // color resources; the index equals its list position, which is what the stored theme
        // index refers to.
        themeList.addAll(Arrays.asList(
                new ColorScheme(0, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent),
                new ColorScheme(1, R.color.primaryColorRed, R.color.primaryDarkColorRed, R.color.secondaryColorRed),
                new ColorScheme(2, R.color.primaryColorPink, R.color.primaryDarkColorPink, R.color.secondaryColorPink),
                new ColorScheme(3, R.color.primaryColorPurple, R.color.primaryDarkColorPurple, R.color.secondaryColorPurple),
                new ColorScheme(4, R.color.primaryColorDeepPurple, R.color.primaryDarkColorDeepPurple, R.color.secondaryColorDeepPurple),
                new ColorScheme(5, R.color.primaryColorIndigo, R.color.primaryDarkColorIndigo, R.color.secondaryColorIndigo),
                new ColorScheme(6, R.color.primaryColorBlue, R.color.primaryDarkColorBlue, R.color.secondaryColorBlue),
                new ColorScheme(7, R.color.primaryColorLightBlue, R.color.primaryDarkColorLightBlue, R.color.secondaryColorLightBlue),
                new ColorScheme(8, R.color.primaryColorCyan, R.color.primaryDarkColorCyan, R.color.secondaryColorCyan),
                new ColorScheme(9, R.color.primaryColorTeal, R.color.primaryDarkColorTeal, R.color.secondaryColorTeal),
                new ColorScheme(10, R.color.primaryColorGreen, R.color.primaryDarkColorGreen, R.color.secondaryColorGreen),
                new ColorScheme(11, R.color.primaryColorLightGreen, R.color.primaryDarkColorLightGreen, R.color.secondaryColorLightGreen),
                new ColorScheme(12, R.color.primaryColorLime, R.color.primaryDarkColorLime, R.color.secondaryColorLime),
                new ColorScheme(13, R.color.primaryColorYellow, R.color.primaryDarkColorYellow, R.color.secondaryColorYellow),
                new ColorScheme(14, R.color.primaryColorAmber, R.color.primaryDarkColorAmber, R.color.secondaryColorAmber),
                new ColorScheme(15, R.color.primaryColorOrange, R.color.primaryDarkColorOrange, R.color.secondaryColorOrange),
                new ColorScheme(16, R.color.primaryColorDeepOrange, R.color.primaryDarkColorDeepOrange, R.color.secondaryColorDeepOrange),
                new ColorScheme(17, R.color.primaryColorBrown, R.color.primaryDarkColorBrown, R.color.secondaryColorBrown),
                new ColorScheme(18, R.color.primaryColorGray, R.color.primaryDarkColorGray, R.color.secondaryColorGray),
                new ColorScheme(19, R.color.primaryColorBlueGray, R.color.primaryDarkColorBlueGray, R.color.secondaryColorBlueGray)
        ));
        // оповестить Адаптер что поменялось его содержимое
        themeAdapter.notifyDataSetChanged();

        // получим индекс выбранной темы из настроек
        selectedThemeIndex = prefs.getInt("ThemeShpref", 0);
        // The preview shows the saved scheme; for example, a stored 6 shows the entry built from
        // the Blue colors, and a stored value outside 0 to 19 makes themeList.get throw
        // IndexOutOfBoundsException.
        ThemeView item = findViewById(R.id.theme_selected);
        // install with selectedThemeInext
        item.setTheme(themeList.get(selectedThemeIndex));

        // get Toolbar, 'cause this is AppCompatActivity
        ActionBar toolbar = getSupportActionBar();
        // we have Home Button ? Set Back Button
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setHomeButtonEnabled(true);

        this.catSizeSeek = findViewById(R.id.seekBarCatSize);
        this.itemSizeSeek = findViewById(R.id.seekBarItemSize);
        this.posSwitch = findViewById(R.id.switch_pos_control);
        this.animSwitch = findViewById(R.id.switch_anim_control);
        this.txtCatSize = findViewById(R.id.txtExampleCategory);
        this.txtItemSize = findViewById(R.id.txtExampleItem);

        // get saved font size
        int valCat = prefs.getInt("fsizeCat", 35);
        int valItem = prefs.getInt("fsizeItem", 35);
        this.txtCatSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, valCat);
        this.txtItemSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, valItem);
        // Progress is set before the seek bar listeners exist, so this restore skips their
        // threshold check and saves nothing.
        this.catSizeSeek.setProgress(valCat);
        this.itemSizeSeek.setProgress(valItem);

        // get saved position control
        if (prefs.getBoolean("IsRememberPos", false)) {
            posSwitch.setText("Запомнить");
            posSwitch.setChecked(true);
        } else {
            posSwitch.setText("Не запомнить");
            posSwitch.setChecked(false);
        }

        // get animation status
        if (prefs.getBoolean("IsShowAnim", false)) {
            animSwitch.setText("Показать");
            animSwitch.setChecked(true);
        } else {
            animSwitch.setText("Не показать");
            animSwitch.setChecked(false);
        }

        // Each toggle relabels the switch and writes "IsRememberPos" through prefs, keeping the
        // label, the checked state and the stored value in step.
        posSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    posSwitch.setText("Запомнить");
                    prefs.putBoolean("IsRememberPos", true);
                } else {
                    posSwitch.setText("Не запомнить");
                    prefs.putBoolean("IsRememberPos", false);
                }
            }
        });

        // Same pattern as the position switch, for the "IsShowAnim" value.
        animSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    animSwitch.setText("Показать");
                    prefs.putBoolean("IsShowAnim", true);
                } else {
                    animSwitch.setText("Не Показать");
                    prefs.putBoolean("IsShowAnim", false);
                }
            }
        });

        // Set catSize listener
        this.catSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // A progress of 15 or less leaves the preview at its last size above 15. For
                // example, dragging from 30 down to 5 leaves the text at the last value above 15
                // that the bar reported, and that is the size saved on release.
                if (progress > 15) {
                    txtCatSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // set value to prefers
                int valCat = (int) txtCatSize.getTextSize();
                // Writes straight to the private SharedPreferences file named here through
                // AppPreferences.context rather than through prefs; apply() stores the value in
                // the background without blocking the UI thread.
                SharedPreferences.Editor editor = AppPreferences.context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE).edit();
                editor.putInt("fsizeCat", valCat);
                editor.apply();
            }
        });

        // Set itemSize listener
        this.itemSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Same threshold of 15 as the category bar; releasing saves the item preview's
                // pixel size under "fsizeItem".
                if (progress > 15) {
                    txtItemSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // set value to prefers
                int valItem = (int) txtItemSize.getTextSize();
                SharedPreferences.Editor editor = AppPreferences.context.getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE).edit();
                editor.putInt("fsizeItem", valItem);
                editor.apply();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Calls AppState.clear() and then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so if
        // MainActivity is already in the task, every activity above it, this one included, is
        // finished; the default Back behavior is not called.
        AppState.clear();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar Home arrow takes the same path as Back, and the superclass result is
            // still returned for every item.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
