/*
 * Robolectric tests for the word quiz and its result screen. The quiz is opened from the drawer
 * and stepped through by clicking the correct answer, with the clock advanced after each click so
 * the next question can appear. The tests check the counters, the sounds, the button colours and
 * the animations for right and wrong answers. A shared helper checks the double-back-to-exit rule
 * on both screens, and the result screen is built directly with fixed counts.
 */
package com.fenvotia.ssmphrasebookrukz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void mediaIsKnownToTheHost() {
        // Every media source gets a 100 ms duration and no preparation delay. Without this,
        // ShadowMediaPlayer rejects the answer sounds because it has no info for them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static List<Button> answers(ActivityTest quiz) {
        return Arrays.asList(quiz.answerButton1, quiz.answerButton2, quiz.answerButton3, quiz.answerButton4);
    }

    private static int background(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void everyWordIsAskedWithItsTranslationAmongFourThenTheResultOpens() {
        ActivityTest quiz = AppHost.fromDrawer(R.id.nav_test, ActivityTest.class);
        // Each of the 12 questions must come up once. After the last answer, the quiz opens the
        // result screen with 12 right and 0 wrong.
        assertEquals(12, quiz.questions.length);
        HashSet<String> asked = new HashSet<>();
        for (int i = 0; i < quiz.questions.length; i++) {
            // questionIndex counts from 1. In each question row, index 1 is the word shown and
            // index 2 is the right answer.
            String[] question = quiz.questions[quiz.questionIndex - 1];
            assertEquals(question[1], quiz.questionText.getText().toString());
            asked.add(question[1]);
            HashSet<String> shown = new HashSet<>();
            for (Button answer : answers(quiz)) {
                shown.add(answer.getText().toString());
            }
            assertEquals("four different answers", 4, shown.size());
            assertEquals(question[2], ((Button) quiz.correctView).getText().toString());
            if (question[1].equals("ВОДА")) {
                assertEquals("су", question[2]);
            }
            quiz.correctView.performClick();
            // Half a second lets the quiz move on to its next question before the loop reads it.
            AppHost.idleFor(500);
        }
        assertEquals(12, asked.size());
        assertTrue(asked.containsAll(Arrays.asList("ВОДА", "ШКОЛА")));
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ActivityTestResult.class.getName(), result.getComponent().getClassName());
        assertEquals(12, result.getIntExtra("count_right", -1));
        assertEquals(0, result.getIntExtra("count_wrong", -1));
    }

    @Test
    public void rightAndWrongAnswersCountSoundColourAndAnimate() {
        ActivityTest quiz = AppHost.fromDrawer(R.id.nav_test, ActivityTest.class);
        Button right = (Button) quiz.correctView;
        right.performClick();
        assertEquals(": 1", quiz.rightCountText.getText().toString());
        // A right answer plays rghuthkdjla, turns the button green, animates only the right image
        // and locks all four answers.
        assertEquals(R.raw.rghuthkdjla, shadowOf(quiz.feedbackPlayer.player).getSourceResId());
        assertEquals(R.drawable.button_green, background(right));
        assertNotNull(quiz.rightImage.getAnimation());
        assertNull(quiz.wrongImage.getAnimation());
        assertFalse("no second answer to the same question", quiz.answerButton1.isEnabled());

        AppHost.idleFor(500);
        // After 500 ms the same button is white again for the next question, so a wrong click
        // there starts from a clean state.
        assertEquals(R.drawable.button_white, background(right));
        Button wrong = answers(quiz).stream().filter(b -> b != quiz.correctView).findFirst().get();
        wrong.performClick();
        // A wrong answer leaves the right count at 1, plays whfdhksbc, turns the chosen button red
        // and marks the correct one green.
        assertEquals(1, quiz.rightCount);
        assertEquals(": 1", quiz.wrongCountText.getText().toString());
        assertEquals(R.raw.whfdhksbc, shadowOf(quiz.feedbackPlayer.player).getSourceResId());
        assertEquals(R.drawable.button_red, background(wrong));
        assertEquals(R.drawable.button_green, background((Button) quiz.correctView));
        assertNotNull(quiz.wrongImage.getAnimation());
    }

    /** Back twice within 3 s leaves to the main screen; the first back only shows the toast. */
    private static void assertDoubleBackLeaves(Activity screen, int toast) {
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(toast), ShadowToast.getTextOfLatestToast());
        // Waiting the full 3 s expires the first back, so the next back only counts as a new first
        // press. Only an immediate third back leaves.
        AppHost.idleFor(3000);
        screen.onBackPressed();
        assertNull("the first back has expired", shadowOf(screen).getNextStartedActivity());
        screen.onBackPressed();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent's flags are masked so that only the CLEAR_TOP bit is compared, whatever other
        // flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void backTwiceLeavesTheQuiz() {
        assertDoubleBackLeaves(AppHost.fromDrawer(R.id.nav_test, ActivityTest.class), R.string.exit_press_back_twice_message);
    }

    private static ActivityTestResult result() {
        AppHost.startMain();
        // fromActivity 1 with 7 right and 3 wrong is enough for the result screen to start without
        // going through the quiz.
        return Robolectric.buildActivity(ActivityTestResult.class, new Intent().putExtra("fromActivity", 1)
                .putExtra("count_right", 7).putExtra("count_wrong", 3)).setup().get();
    }

    @Test
    public void resultShowsTheCountsAndLeadsAgainOrHome() {
        ActivityTestResult result = result();
        assertEquals(" :7 правильных ответов", result.rightCountText.getText().toString());
        assertEquals(" :3 неправильных ответов", result.wrongCountText.getText().toString());

        result.btnTestAgain.performClick();
        assertEquals(ActivityTest.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.btnFinished.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // The result screen uses its own exit message string, but the timing and the move to the
        // main screen are the same as in the quiz.
        assertDoubleBackLeaves(result, R.string.exit_press_back_twice_message_tr);
    }
}
