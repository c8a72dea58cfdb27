/*
 * Clears the held layout's end-icon click listener, drawable and content description, so the field
 * shows no clickable end icon.
 */
package com.fenvotia.ssmphrasebookrukz.textfield;

import com.google.android.material.textfield.TextInputLayout;

// Delegate that leaves the end icon empty.
public class NoEndIconDelegate extends EndIconDelegate {

    public NoEndIconDelegate(TextInputLayout layout) {
        super(layout);
    }

    @Override
    public void initialize() {
        textInputLayout.setEndIconOnClickListener(null);
        textInputLayout.setEndIconDrawable(null);
        // The description is cleared too, so accessibility services have no label for an icon that
        // is no longer drawn.
        textInputLayout.setEndIconContentDescription(null);
    }

}
