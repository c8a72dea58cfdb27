/*
 * Builds phrase cards from items shaped id###favoriteFlag###phrase##translation. Each card has
 * buttons to copy, share, speak and toggle favourite. Each row's views get ids equal to position
 * plus a per-view offset, and each click handler subtracts its offset to find its item again. The
 * favourite toggle writes through PhraseDao and rewrites the item string in the shared items
 * array, so rows built later show the new state. One text-to-speech engine per adapter serves
 * every row.
 */
package app.ui.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.fenvotia.ssmphrasebookrukz.R;

import java.util.Locale;

// Адаптер фраз и избранных фраз
public class PhraseCardAdapter extends ArrayAdapter<String> {

    public final Activity activity;

    public ShareAndSoundHelper shareHelper;
    public PhraseDao dao;
    public TextToSpeech tts;
    public AppPreferences preferences;

    public final String[] items;
    public Integer[] favoriteIcons;

    public PhraseCardAdapter(Activity activity, String[] items) {
        super(activity, R.layout.row_item_card, items);

        this.activity = activity;
        this.items = items;

        shareHelper = new ShareAndSoundHelper(activity);
        preferences = new AppPreferences(activity);
        dao = new PhraseDao(activity);

        // The language is set to Russian only when initialisation does not report ERROR; otherwise
        // setLanguage is never called.
        tts =new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    tts.setLanguage(new Locale("ru"));
                }

            }
        });

     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {

         LayoutInflater inflater = activity.getLayoutInflater();

         View rowView = inflater.inflate(R.layout.row_item_card, null,true);

         // Index 0 is the not-favourite icon and index 1 the favourite icon, matching the 0/1 flag
         // in each item.
         favoriteIcons = new Integer[] {R.drawable.ic_action_favorite_no, R.drawable.ic_action_favorite_yes };

         TextView txtPhrase = rowView.findViewById(R.id.txtContent);
         TextView txtTranslation = rowView.findViewById(R.id.txtContent2);

         CardView carditem = rowView.findViewById(R.id.carditem);
         ImageButton btnCopy = rowView.findViewById(R.id.btnCopy);
         ImageButton btnFavorite= rowView.findViewById(R.id.btnFavorite);
         ImageButton btnShare= rowView.findViewById(R.id.btnShare);
         ImageButton btnPlayVoice = rowView.findViewById(R.id.btnPlayVoiceRu);

         Button txtItemNumber = rowView.findViewById(R.id.txtItemNumber);
         // Numbers shown are 1-based: position 0 shows #1.
         txtItemNumber.setText( "#" + String.valueOf(position + 1));

         // d[0] is the item id, d[1] the favourite flag and d[2] the phrase and translation joined
         // by ##, split again into content[0] and content[1].
         String[] d = items[position].split("###");
         String[] content = d[2].split("##");

         txtPhrase.setText(content[0]);
         txtTranslation.setText(content[1]);

         // One stored size in pixels, default 35, applies to the phrase, the translation and the
         // number alike.
         float w = preferences.getInt("fsizeItem", 35);
         txtPhrase.setTextSize(TypedValue.COMPLEX_UNIT_PX, w);
         txtTranslation.setTextSize(TypedValue.COMPLEX_UNIT_PX, w);
         txtItemNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, w);

         btnFavorite.setBackgroundResource(favoriteIcons[0]);
         // Any flag other than 1 keeps the not-favourite icon set just above.
         if(Integer.parseInt(d[1]) == 1){ btnFavorite.setBackgroundResource(favoriteIcons[1]); }

         // The offsets let each handler recover its position from the clicked view: the copy
         // button at position 3 gets id 40003, and 40003 - 40000 gives back 3.
         carditem.setId(position+30000);
         btnCopy.setId(position+40000);
         btnFavorite.setId(position+10000);
         btnShare.setId(position+1);
         btnPlayVoice.setId(position+20000);

         btnCopy.setOnClickListener(new View.OnClickListener() { //  Копируем в буфер обмена
             @Override
             public void onClick(View v) {

                 // The item is re-read from items at click time, so the copy reflects the array's
                 // current contents.
                 int pos = v.getId() - 40000;
                 String[] d = items[pos].split("###");
                 String[] content = d[2].split("##");
                 String text = content[0] + "\n" + content[1];
                 ((ClipboardManager) shareHelper.context.getSystemService(Context.CLIPBOARD_SERVICE))
                         .setPrimaryClip(ClipData.newPlainText("text label", text));
                 Toast.makeText(shareHelper.context.getApplicationContext(),
                         "\u0421\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u043e \u0432 \u0431\u0443\u0444\u0435\u0440",
                         Toast.LENGTH_SHORT).show();

             }
         });

         btnFavorite.setOnClickListener(new View.OnClickListener() { //  Сохраняем или изымаем из избранных
             @Override
             public void onClick(View v) {
                 int pos = v.getId() - 10000;
                 String[] d = items[pos].split("###");
                 int favorite = Integer.parseInt(d[1]);
                 // The database is opened before the update, and the helper is closed once the
                 // update and icon change are done.
                 dao.openDatabase();
                 if(favorite == 1){
                     // Unsetting a favourite also passes through updateSaved, which stamps a new
                     // savedorder either way.
                     dao.updateSaved(d[0],"0");

                     v.setBackgroundResource(favoriteIcons[0]);
                     // Rewriting the item keeps later clicks and rebuilt rows in step with the
                     // database: 5###1###text becomes 5###0###text.
                     items[pos] = d[0]+"###0###"+d[2];

                 }else{
                     dao.updateSaved(d[0],"1");
                     v.setBackgroundResource(favoriteIcons[1]);
                     items[pos] = d[0]+"###1###"+d[2];

                 }
                 dao.databaseHelper.close();

             }
         });

         btnPlayVoice.setOnClickListener(new View.OnClickListener() { //  Воспроизводим голосом
             @Override
             public void onClick(View v) {
                 int pos = v.getId() - 20000;
                 String[] d = items[pos].split("###");
                 String[] content = d[2].split("##");
                 // Only the phrase is spoken, not the translation; QUEUE_FLUSH drops speech in
                 // progress, so repeated taps restart it.
                 tts.speak(content[0], TextToSpeech.QUEUE_FLUSH, null);
             }
         });

         // Tapping the card itself speaks the phrase, exactly like the voice button.
         carditem.setOnClickListener(new View.OnClickListener() { //  Воспроизводим голосом
             @Override
             public void onClick(View v) {
                 int pos = v.getId() - 30000;
                 String[] d = items[pos].split("###");
                 String[] content = d[2].split("##");
                 tts.speak(content[0], TextToSpeech.QUEUE_FLUSH, null);
             }
         });

         btnShare.setOnClickListener(new View.OnClickListener() { //  Делимся с друзьями
             @Override
             public void onClick(View v) {
                 // The share button uses offset 1, so its id is position + 1 and position 0 gets
                 // id 1.
                 int pos = v.getId() - 1;
                 String[] d = items[pos].split("###");
                 String[] content = d[2].split("##");

                 shareHelper.share(content[0] + "\n" + content[1]);

             }
         });

         return  rowView;

     };

}
