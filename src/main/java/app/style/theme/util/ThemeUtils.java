package app.style.theme.util;

import com.fenvotia.ssmphrasebookrukz.R;

/**
 * Maps the stored theme index (ThemeShpref, 0..19) to its theme with an action bar, in the order
 * of MainActivity's no-action-bar switch and ActivityTMP's scheme list.
 */
public class ThemeUtils {

    public static final int[] THEMES = {
            R.style.AppTheme_MINE, R.style.AppTheme_RED, R.style.AppTheme_PINK, R.style.AppTheme_PURPLE,
            R.style.AppTheme_DEEPPURPLE, R.style.AppTheme_INDIGO, R.style.AppTheme_BLUE, R.style.AppTheme_LIGHTBLUE,
            R.style.AppTheme_CYAN, R.style.AppTheme_TEAL, R.style.AppTheme_GREEN, R.style.AppTheme_LIGHTGREEN,
            R.style.AppTheme_LIME, R.style.AppTheme_YELLOW, R.style.AppTheme_AMBER, R.style.AppTheme_ORANGE,
            R.style.AppTheme_DEEPORANGE, R.style.AppTheme_BROWN, R.style.AppTheme_GRAY, R.style.AppTheme_BLUEGRAY
    };

    public static int getThemeResId(int index) {
        return THEMES[index];
    }
}
