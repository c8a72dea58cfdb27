package app.ui.main;

/**
 * The quiz's answer-button helper; the quiz only creates it, the feedback itself (sound, colour,
 * animation) is done by ActivityTest.
 */
public class ButtonFeedback {
}
