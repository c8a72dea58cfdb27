/*
 * Runs a multiple-choice quiz: onCreate pulls up to 40 random rows from table w, decodes each text
 * with PhraseDao.shiftChars and the key from keyHolder, and splits it on "##" into a phrase and
 * its translation. showNextQuestion shows the uppercased phrase and fills four buttons with the
 * right translation plus three taken from other rows, each tagged "##1" or "##0", in shuffled
 * order. A tap goes to handleAnswer, which locks the buttons, updates the score, colors the result
 * and calls showNextQuestion again after 500 ms. After the last question, showNextQuestion opens
 * ActivityTestResult with both counts; leaving early takes two Back presses within 3 seconds.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.common.text.helpers.StringHelper;
import app.shared.ui.utils.UiUtils;
import app.style.theme.util.ThemeUtils;
import app.ui.main.AppPreferences;
import app.ui.main.ButtonFeedback;
import app.ui.main.PhraseDao;
import app.ui.main.ShareAndSoundHelper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityTest extends AppCompatActivity {
    /**
     * One row per question: [0] row id, [1] uppercased phrase, [2] correct translation; stays null
     * if the query returns no rows.
     */
    public String[][] questions;
    /**
     * The button holding the "##1" answer for the current question, set by showNextQuestion and
     * turned green by handleAnswer after a wrong pick.
     */
    public View correctView;

    public TextView questionText;
    public Button answerButton1;
    public Button answerButton2;
    public Button answerButton3;
    public Button answerButton4;
    public ImageView rightImage;
    public ImageView wrongImage;
    public TextView rightCountText;
    public TextView wrongCountText;
    public CardView questionCard;
    /**
     * The current four answers as "translation##marker" strings, in the same order as
     * answerButton1 to answerButton4; marker 1 marks the correct one.
     */
    public ArrayList<String> answerList;

    public PhraseDao dbHelper;
    public AppPreferences prefs;
    public ButtonFeedback utilHelper;
    public ShareAndSoundHelper feedbackPlayer;

    /**
     * Drawable that resets the answer buttons for each question: white, or black when the dark
     * theme is on.
     */
    public int buttonBackgroundRes;
    public int rightCount = 0;
    public int wrongCount = 0;
    /**
     * Index of the next question to show; it equals questions.length once every question has been
     * shown.
     */
    public int questionIndex = 0;

    /**
     * True for 3 seconds after a first Back press; a second press inside that window leaves the
     * screen.
     */
    public boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // получим и установим текущую тему из настроек
        // The theme must be applied before setContentView so that the views are inflated with it.
        prefs = new AppPreferences(this);
        int selectedThemeIndex = prefs.getInt("ThemeShpref", 0);
        setTheme(ThemeUtils.getThemeResId(selectedThemeIndex));

        setContentView(R.layout.activity_test);

        // get Toolbar, 'cause this is AppCompatActivity
        ActionBar toolbar = getSupportActionBar();
        // we have Home Button ? Set Back Button
        toolbar.setDisplayHomeAsUpEnabled(true);
        toolbar.setHomeButtonEnabled(true);


        utilHelper = new ButtonFeedback();
        feedbackPlayer = new ShareAndSoundHelper(this);


        // получить рандомых 40 слов из базы для теста
        dbHelper = new PhraseDao(getBaseContext());
        dbHelper.openDatabase();
        SQLiteDatabase database = dbHelper.databaseHelper.getWritableDatabase();
        String[][] phrases = null;
        // Column 0 is read as the row id and column 1 as the encoded text.
        Cursor cursor = database.rawQuery("select * from w  order by random() limit 40", null);
        if (cursor.moveToFirst()) {
            // Sized by the cursor's row count, so fewer than 40 rows just give a shorter quiz.
            phrases = new String[cursor.getCount()][3];
            int i = 0;
            do {
                // текст хранится в виде "фраза##перевод"
                String[] parts = PhraseDao.shiftChars(cursor.getString(1), dbHelper.keyHolder.loadConfigValue()).split("##");
                phrases[i][0] = cursor.getString(0);
                phrases[i][1] = parts[0].toUpperCase();
                phrases[i][2] = parts[1];
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        questions = phrases;
        // Closed right after reading; showNextQuestion opens its own connection for each question.
        dbHelper.databaseHelper.close();

        rightImage = findViewById(R.id.imgTestRight);
        wrongImage = findViewById(R.id.imgTestWrong);
        rightCountText = findViewById(R.id.txtCountRight);
        wrongCountText = findViewById(R.id.txtCountWrong);
        questionCard = findViewById(R.id.carditem);
        questionText = findViewById(R.id.txtQuestion);
        answerButton1 = findViewById(R.id.btn_answer1);
        answerButton2 = findViewById(R.id.btn_answer2);
        answerButton3 = findViewById(R.id.btn_answer3);
        answerButton4 = findViewById(R.id.btn_answer4);
        rightCountText.setText(": 0");
        wrongCountText.setText(": 0");

        // По умолчанию установим фон кнопок на БЕЛЫЙ. Если ночная тема вкл, то ерезоставим его на ЧЕРНЫЙ
        buttonBackgroundRes = R.drawable.button_white;
        boolean dkVal = prefs.getBoolean("IsDarkTheme", false);
        if (dkVal) {
            buttonBackgroundRes = R.drawable.button_black;
        }

        showNextQuestion();
    }

    /**
     * value is the marker of the tapped answer: 1 counts as right, any other value as wrong. view
     * is the tapped button.
     */
    public void handleAnswer(int value, View view) {
        // Заблокировать кнопки после одного нажатия
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);

        if (value == 1) {
            rightCount++;
            // воспроизведение звука
            feedbackPlayer.play("rghuthkdjla");
            // изменение бэкграунда
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));

            // Поставить задержку перед следующим вопросом
            final Handler handler = new Handler();  // вызов отложенных действий
            // The 500 ms pause keeps the green color visible before showNextQuestion resets the
            // backgrounds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    showNextQuestion();
                }
            }, 500);

            // вызов анимации правильного ответа
            UiUtils.playAnimation(rightImage);

            // изменение счета правильных ответов
            rightCountText.setText(StringHelper.builder(": ").append(String.valueOf(rightCount)).toString());

        } else {
            wrongCount++;
            // воспроизведение звука
            feedbackPlayer.play("whfdhksbc");
            // изменение бэкграунда
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red));
            // подсветить правильный
            correctView.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_green));

            // Поставить задержку перед следующим вопросом
            final Handler handler = new Handler();  // вызов отложенных действий
            // Same 500 ms pause, here showing the red and green buttons together.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    showNextQuestion();
                }
            }, 500);

            // вызов анимации неправильного ответа
            UiUtils.playAnimation(wrongImage);

            // изменение счета неправильных ответов
            wrongCountText.setText(StringHelper.builder(": ").append(String.valueOf(wrongCount)).toString());
        }

    }

    public void showNextQuestion() {

        // True once questionIndex reaches questions.length. For example, with 40 questions the
        // index is 40 after the 40th is shown, so the next call opens the results. fromActivity 1
        // lets the result screen's try-again button start this quiz.
        if (questionIndex + 1 > questions.length) {
            // это конец, необходимо переключиться на экран отчета и передать туда количество правильных и неправильных ответов
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ActivityTestResult.class);
            intent.putExtra("fromActivity", 1);
            intent.putExtra("count_right", rightCount);
            intent.putExtra("count_wrong", wrongCount);
            startActivity(intent);
        } else {
            // set new question
            questionText.setText(questions[questionIndex][1]);
            // clear previous data and get 3 random phrases
            if (answerList != null) {
                // Empties the previous answer list before it is replaced with a new one below.
                answerList.clear();
            }

            // получить рандомных 3 слова из базы для теста отличных от текущего
            dbHelper = new PhraseDao(getBaseContext());
            dbHelper.openDatabase();
            String currentID = questions[questionIndex][0];
            ArrayList<String> phrases = new ArrayList<>();
            // Takes three distractors from rows other than the current id; w needs at least four
            // rows, since the buttons below read four answers. For id 12 the query is "select txt
            // from w where id<>12 order by random() limit 3".
            String query = StringHelper.concat("select txt from w where id<>", currentID, " order by random() limit 3");
            Cursor cursor = dbHelper.databaseHelper.getWritableDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    // неправильные ответы помечаются "##0"
                    phrases.add(PhraseDao.shiftChars(cursor.getString(0), dbHelper.keyHolder.loadConfigValue()).split("##")[1] + "##0");
                } while (cursor.moveToNext());
            }
            cursor.close();
            answerList = phrases;
            dbHelper.databaseHelper.close();

            // аниматор для появления карточки плавно
            questionCard.setAlpha(0);
            questionCard.animate()
                    .alpha(1)
                    .start();

            // отпраим правильный ответ
            // перемешаем массив
            answerList.add(questions[questionIndex][2] + "##" + "1");
            Collections.shuffle(answerList);

            // установка фона для кнопок
            answerButton1.setBackgroundDrawable(getResources().getDrawable(buttonBackgroundRes));
            answerButton2.setBackgroundDrawable(getResources().getDrawable(buttonBackgroundRes));
            answerButton3.setBackgroundDrawable(getResources().getDrawable(buttonBackgroundRes));
            answerButton4.setBackgroundDrawable(getResources().getDrawable(buttonBackgroundRes));

            // Разблокировать кнопки
            answerButton1.setEnabled(true);
            answerButton2.setEnabled(true);
            answerButton3.setEnabled(true);
            answerButton4.setEnabled(true);

            // set answer texts
            answerButton1.setText(answerList.get(0).split("##")[0]);
            answerButton2.setText(answerList.get(1).split("##")[0]);
            answerButton3.setText(answerList.get(2).split("##")[0]);
            answerButton4.setText(answerList.get(3).split("##")[0]);

            // set values for each button and get corect View of correct Button
            int val1 = Integer.parseInt(answerList.get(0).split("##")[1]);
            int val2 = Integer.parseInt(answerList.get(1).split("##")[1]);
            int val3 = Integer.parseInt(answerList.get(2).split("##")[1]);
            int val4 = Integer.parseInt(answerList.get(3).split("##")[1]);

            // determine View of Correct answer
            if (val1 == 1) {
                correctView = answerButton1;
            } else if (val2 == 1) {
                correctView = answerButton2;
            } else if (val3 == 1) {
                correctView = answerButton3;
            } else if (val4 == 1) {
                correctView = answerButton4;
            }

            // add listeners
            answerButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAnswer((Integer.parseInt(answerList.get(0).split("##")[1])), answerButton1);
                }
            });

            answerButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAnswer((Integer.parseInt(answerList.get(1).split("##")[1])), answerButton2);
                }
            });

            answerButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAnswer((Integer.parseInt(answerList.get(2).split("##")[1])), answerButton3);
                }
            });

            answerButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAnswer((Integer.parseInt(answerList.get(3).split("##")[1])), answerButton4);
                }
            });

            // Advanced only after the question is fully set up, so the end check counts questions
            // already shown.
            questionIndex++;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home arrow reuses the Back logic, so it also needs two presses; the superclass
        // result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A second press within the window starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
        // finishes every activity above an existing MainActivity in the task.
        if (exitPending) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            exitPending = true;

            Toast.makeText(this, R.string.exit_press_back_twice_message, Toast.LENGTH_SHORT).show();

            // Resets the flag after 3000 ms, so a later press counts as a first press again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 3000);
        }
    }
}
