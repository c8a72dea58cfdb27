package com.fenvotia.ssmphrasebookrukz;

/**
 * Static state that the settings screen builds; dropped when the user leaves the screen.
 */
public class AppState {

    public static void clear() {
        // ActivityTMP refills it on every onCreate.
        ActivityTMP.themeList.clear();
    }
}
