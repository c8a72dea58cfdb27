package com.fenvotia.ssmphrasebookrukz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host (Robolectric) as the launcher does and prints the main screen.
 * Not a test: outside surefire's default includes; the README's start command names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = AppHost.startMain();
        System.out.println("== " + main.getSupportActionBar().getTitle() + " ==");
        for (String category : AppHost.rowTexts(main.categoryList, R.id.txtCategory)) {
            System.out.println("  " + category);
        }
    }
}
