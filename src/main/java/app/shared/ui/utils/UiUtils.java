package app.shared.ui.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class UiUtils {

    /**
     * Pulses the view: it grows to one and a half times its size and shrinks back, e.g. the quiz's
     * right or wrong answer image.
     */
    public static void playAnimation(View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(250);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }
}
