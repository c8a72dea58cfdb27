/*
 * Turns category items of the form id###name into list rows. Each call inflates a fresh row and
 * shows the name at the stored font size. It picks an image by row position and sets the row
 * view's id to the category id, so the id can be read back from the view.
 */
package app.ui.main;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvotia.ssmphrasebookrukz.R;

// Адаптер категорий
public class CategoryAdapter extends ArrayAdapter<String>{

     public final Activity activity;
     public final String[] items;
     public AppPreferences preferences;

     public CategoryAdapter(Activity activity, String[] items){
         super(activity, R.layout.row_category, items);
         this.activity = activity;
         this.items = items;
         preferences = new AppPreferences(activity);
     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {

         LayoutInflater inflater = activity.getLayoutInflater();
         // A new row is inflated on every call, and convertView is not used.
         View rowView = inflater.inflate(R.layout.row_category, null,true);

         TextView textView = rowView.findViewById(R.id.txtCategory);

         ImageView imageView = rowView.findViewById(R.id.imageCategory);

         // d[0] is the numeric category id and d[1] the display name; an item without ### has no
         // d[1].
         String[] d = items[position].split("###");

         textView.setText(d[1]);

         // Оформление
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, preferences.getInt("fsizeCat", 35));
         // The image follows position, not id: row 0 uses drawable cat1 and row 2 uses cat3.
         // getIdentifier returns 0 when no drawable has that name.
         String imageName = "cat" + String.valueOf(position + 1);

         int imgId = getContext().getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());

         imageView.setImageResource(imgId);

         // parseInt throws NumberFormatException if the id part is not numeric.
         rowView.setId(Integer.parseInt(d[0]));

         // With animation on, the row starts at half width, tipped 90 degrees (the first row the
         // opposite way), and animates back to flat and full width.
         if(preferences.getBoolean("IsShowAnim", false)){
             rowView.setScaleX(0.5f);
             rowView.setRotationX(position > 0 ? -90 : 90);
             rowView.animate().rotationX(0).scaleX(1f).start();
         }


         return rowView;

     };

}
