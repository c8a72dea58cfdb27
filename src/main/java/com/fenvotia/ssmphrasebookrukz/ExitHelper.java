package com.fenvotia.ssmphrasebookrukz;

import android.os.Process;

/**
 * Leaves the app: back on the main screen with the drawer closed ends the process.
 */
public class ExitHelper {

    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
