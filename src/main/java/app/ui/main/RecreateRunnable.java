/*
 * Runnable that, when run, recreates the activity held by the given ActivityThemeListener.
 */
package app.ui.main;

public class RecreateRunnable implements Runnable {
    public final ActivityThemeListener owner;

    public RecreateRunnable(ActivityThemeListener owner) {
        this.owner = owner;

    }

    @Override
    public void run() {
        owner.activity.recreate();

    }
}
