/*
 * Shows a list of ColorScheme rows in a RecyclerView and lets a tap choose one. Each bind
 * activates only the row whose position equals the static ActivityTMP.selectedThemeIndex. A tap
 * collapses the activity's bottom sheet and posts a RecreateRunnable to run 400 ms later. It then
 * stores the new index, writes that theme's id under ThemeShpref in the PrefSettingsffy
 * preferences, and rebinds every row so the highlight moves.
 */
package app.prefs.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.ActivityThemeListener;
import app.ui.main.RecreateRunnable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvotia.ssmphrasebookrukz.ActivityTMP;
import com.fenvotia.ssmphrasebookrukz.R;
import com.fenvotia.ssmphrasebookrukz.themecontrol.ThemeView;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    public List<ColorScheme> items;

    public ThemeListener listener;

    public ThemeAdapter(List<ColorScheme> items, ThemeListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_theme, parent, false);
        return new ThemeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        ColorScheme scheme = items.get(position);
        holder.themeView.setTheme(scheme);
        int selectedPosition = ActivityTMP.selectedThemeIndex;
        holder.themeView.setActivated(selectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ThemeView themeView;
        public ThemeListener listener;

        public ThemeViewHolder(View itemView, ThemeListener listener) {
            super(itemView);
            this.listener = listener;
            themeView = itemView.findViewById(R.id.themeView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row whose position is not known yet (during a layout change) is not a choice.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener must be an ActivityThemeListener, since its activity field supplies the
            // bottom sheet and the runnable is built from it.
            ActivityTMP activity = ((ActivityThemeListener) listener).activity;

            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            v.postDelayed(new RecreateRunnable((ActivityThemeListener) listener), 400);
            // The index is set before notifyDataSetChanged below, so the rebind activates the new
            // row and deactivates the old one.
            ActivityTMP.selectedThemeIndex = getAdapterPosition();

            // The theme id comes from ActivityTMP.themeList at the adapter position, not from
            // items, so both lists must hold the same schemes in the same order.
            v.getContext().getSharedPreferences("PrefSettingsffy", Context.MODE_PRIVATE).edit().putInt("ThemeShpref", ActivityTMP.themeList.get(getAdapterPosition()).themeId).apply();

            themeView.setActivated(true);
            ThemeAdapter.this.notifyDataSetChanged();

        }
    }
}
