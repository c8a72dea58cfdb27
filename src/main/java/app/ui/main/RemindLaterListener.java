/*
 * Click handler that restarts the stored launch tracking. When an editor is supplied, it saves the
 * current time as date_firstlaunch and resets launch_count to 0. It then dismisses the dialog.
 */
package app.ui.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final  class RemindLaterListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public RemindLaterListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.editor != null) {
            this.editor.putLong("date_firstlaunch", System.currentTimeMillis());
            this.editor.putLong("launch_count", 0);
            this.editor.apply();
        }
        this.dialog.dismiss();
    }
}
