package app.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public final class RateNowListener implements View.OnClickListener {
    public final Context context;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public RateNowListener(SharedPreferences.Editor editor, Context context, Dialog dialog) {
        this.editor = editor;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opts out of future rate prompts before leaving for the store page; editor may be null,
        // the dialog may not.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.apply();
        }
        // Throws if no app handles market links.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        dialog.dismiss();
    }
}
