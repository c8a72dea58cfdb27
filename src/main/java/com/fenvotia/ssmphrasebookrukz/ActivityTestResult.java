/*
 * Shows the right and wrong counts passed in the intent that starts it and offers two buttons, one
 * to take the quiz again and one to return to MainActivity. Button backgrounds follow the
 * dark-theme setting, and leaving with Back takes two presses within 3 seconds.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.common.text.helpers.StringHelper;
import app.style.theme.util.ThemeUtils;
import app.ui.main.AppPreferences;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityTestResult extends AppCompatActivity {
    public Button btnTestAgain;
    public Button btnFinished;
    public TextView rightCountText;
    public TextView wrongCountText;

    public AppPreferences prefs;
    public int buttonBackgroundRes;
    public boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // получим и установим текущую тему из настроек
        prefs = new AppPreferences(this);
        int selectedThemeIndex = prefs.getInt("ThemeShpref", 0);
        setTheme(ThemeUtils.getThemeResId(selectedThemeIndex));

        setContentView(R.layout.activity_test_result);

        btnTestAgain = findViewById(R.id.btn_test_again);
        btnFinished = findViewById(R.id.btn_finished);
        rightCountText = findViewById(R.id.txtCountRight);
        wrongCountText = findViewById(R.id.txtCountWrong);

        // получим счет из интента
        Intent intent = getIntent();

        // -1 stands for a missing extra; ActivityTest sends both counts.
        int countRight = intent.getIntExtra("count_right", -1);
        int countWrong = intent.getIntExtra("count_wrong", -1);
        // установим текст
        rightCountText.setText(StringHelper.builder(" :").append(String.valueOf(countRight)).append(" правильных ответов").toString());
        wrongCountText.setText(StringHelper.builder(" :").append(String.valueOf(countWrong)).append(" неправильных ответов").toString());

        // определение из какой активити пришли
        final int fromActivity = intent.getIntExtra("fromActivity", 0);

        // По умолчанию установим фон кнопок на БЕЛЫЙ. Если ночная тема вкл, то ерезоставим его на ЧЕРНЫЙ
        buttonBackgroundRes = R.drawable.button_white;
        boolean dkVal = prefs.getBoolean("IsDarkTheme", false);
        if (dkVal) {
            buttonBackgroundRes = R.drawable.button_black;
        }
        // установка бэкграунда для кнопок
        btnTestAgain.setBackgroundDrawable(getResources().getDrawable(buttonBackgroundRes));
        btnFinished.setBackgroundDrawable(getResources().getDrawable(buttonBackgroundRes));

        // assign behaviror
        btnTestAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The quiz class is set only when fromActivity is 1; FLAG_ACTIVITY_CLEAR_TOP then
                // finishes any activities above an existing ActivityTest in the task, this screen
                // included.
                if (fromActivity == 1) {
                    intent.setClass(getApplicationContext(), ActivityTest.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same two-press exit as the quiz, with its own message; the flag resets 3000 ms after the
        // first press.
        if (exitPending) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            exitPending = true;

            Toast.makeText(this, R.string.exit_press_back_twice_message_tr, Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 3000);
        }
    }
}
