package com.fenvotia.ssmphrasebookrukz.textfield;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click listener of the field's popup: writes the chosen item into the field without
 * refiltering, passes the click on to the field's own listener and closes the popup.
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final AutoCompleteField field;

    public PopupItemClickListener(AutoCompleteField field) {
        this.field = field;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a position (negative), the popup's selected item is taken.
        Object selectedItem = position < 0 ? field.popup.getSelectedItem() : field.getAdapter().getItem(position);
        AutoCompleteField.setTextWithoutFiltering(field, selectedItem);
        AdapterView.OnItemClickListener listener = field.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        field.popup.dismiss();
    }
}
