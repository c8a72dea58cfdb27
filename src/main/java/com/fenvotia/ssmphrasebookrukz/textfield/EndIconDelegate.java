package com.fenvotia.ssmphrasebookrukz.textfield;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Delegate that sets up the end icon of the TextInputLayout it holds.
 */
public abstract class EndIconDelegate {

    public final TextInputLayout textInputLayout;

    public EndIconDelegate(TextInputLayout layout) {
        this.textInputLayout = layout;
    }

    public abstract void initialize();
}
