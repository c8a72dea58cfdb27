/*
 * Grid adapter for word cards built from items shaped id###word###translation###learned, as
 * produced by PhraseDao.loadWords. Each card shows the word and translation at the stored size.
 * Tapping the card speaks the word, and the button toggles the learned flag through PhraseDao.
 * Views get position-based ids so handlers can find their item, and each toggle rewrites the item
 * string so rows built later match the database.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenvotia.ssmphrasebookrukz.R;

import java.util.Locale;

// Адаптер слов
public class WordCardAdapter extends BaseAdapter {

    public Context context;
    /**
     * The field is static, so every instance uses the inflater set by the most recently
     * constructed adapter.
     */
    public static LayoutInflater inflater = null;
    public PhraseDao dao;
    public TextToSpeech tts;
    public AppPreferences preferences;
    public String[] items;

    public WordCardAdapter(Activity pContext, String[] pItems) {
        context = pContext;
        items = pItems;

        preferences = new AppPreferences(context);
        dao = new PhraseDao(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The Russian locale is set only when the engine does not report ERROR on initialisation.
        tts=new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    tts.setLanguage(new Locale("ru"));
                }
            }
        });

    }

    public int getCount() {
        return items.length;
    }

    /**
     * Returns the position itself, not the item string.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, and convertView is not used.
        View rowView = inflater.inflate( R.layout.row_grid_card, null);

        String[] d = items[position].split("###");

        CardView carditem = rowView.findViewById(R.id.carditem);
        ImageButton btnLearned = rowView.findViewById(R.id.btnLearned);

        // Offsets let handlers recover the position: the button at position 4 has id 5004, and
        // 5004 - 5000 gives 4.
        carditem.setId(position+2000);
        btnLearned.setId(position+5000);

        TextView lblItem = rowView.findViewById(R.id.txtWord);
        TextView lblItem2 = rowView.findViewById(R.id.txtTranslation);

        lblItem.setText(d[1]);
        lblItem2.setText(d[2]);

        // One stored size in pixels, default 35, applies to both the word and the translation.
        float value = preferences.getInt("fsizeItem", 35);
        lblItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
        lblItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);

        // Only a flag of exactly 1 shows the checked icon.
        btnLearned.setBackgroundResource(Integer.parseInt(d[3]) == 1 ? R.drawable.ic_action_check_yes : R.drawable.ic_action_check_no);
        btnLearned.setOnClickListener(new View.OnClickListener() {  //  Отмечаем слово изученным
            @Override
            public void onClick(View v) {

                int pos = v.getId() - 5000;
                String[] d = items[pos].split("###");
                int learned = Integer.parseInt(d[3]);
                // The database is opened before updateLearned, and the helper is closed after the
                // icon and item change.
                dao.openDatabase();
                if(learned == 1){
                    dao.updateLearned(d[0],"0");
                    v.setBackgroundResource(R.drawable.ic_action_check_no);
                    // Rewriting the item keeps later clicks in step with the database:
                    // 7###a###b###1 becomes 7###a###b###0.
                    items[pos] = d[0] + "###" + d[1] + "###" + d[2] + "###0";

                }
                else{
                    dao.updateLearned(d[0],"1");
                    v.setBackgroundResource(R.drawable.ic_action_check_yes);
                    items[pos] = d[0] + "###" + d[1] + "###" + d[2] + "###1";
                }
                dao.databaseHelper.close();

            }
        });

        carditem.setOnClickListener(new View.OnClickListener() { //  Озвучиваем
            @Override
            public void onClick(View v) {

                int pos = v.getId() - 2000;
                String[] d = items[pos].split("###");
                // Only the word is spoken; QUEUE_FLUSH cuts off any speech still in progress.
                tts.speak(d[1], TextToSpeech.QUEUE_FLUSH, null);

            }
        });

        return rowView;
    }
}
