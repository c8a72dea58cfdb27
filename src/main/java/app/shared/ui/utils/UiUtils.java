package app.shared.ui.utils;

import android.view.View;

public class UiUtils {

    /**
     * Shows the view at once and fades it out again, e.g. the quiz's right or wrong answer image.
     */
    public static void playAnimation(View view) {
        view.setAlpha(1f);
        view.animate().alpha(0f).setDuration(1000).start();
    }
}
