/*
 * Sends text to other apps through a plain-text ACTION_SEND intent and plays raw sound resources
 * chosen by name, keeping the current MediaPlayer in player.
 */
package app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

public class ShareAndSoundHelper {

    public Context context;
    public MediaPlayer player = null;

    public ShareAndSoundHelper(Context context){
        this.context = context;
    }

    public void share(String text){

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }


    /**
     * Any earlier player is stopped and released first, so only one sound plays at a time.
     */
    public void play(String resourcename) {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        // The name is resolved at run time against the raw resources of this package;
        // getIdentifier returns 0 when no resource has that name.
        int resId = context.getResources().getIdentifier(resourcename, "raw", context.getPackageName());


        player = MediaPlayer.create(context, resId);

        player.start();


    }
    
}
