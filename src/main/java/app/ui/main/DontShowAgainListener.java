/*
 * Click handler for a dialog button. It writes true to the dontshowagain preference when an editor
 * is supplied, then always dismisses the dialog, even when the editor is null.
 */
package app.ui.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public DontShowAgainListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.editor != null) {
            this.editor.putBoolean("dontshowagain", true);
            this.editor.apply();
        }
        this.dialog.dismiss();
    }
}
