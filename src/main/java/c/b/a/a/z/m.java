package c.b.a.a.z;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Delegate that sets up the end icon of the TextInputLayout it holds.
 */
public abstract class m {

    public final TextInputLayout a;

    public m(TextInputLayout layout) {
        this.a = layout;
    }

    public abstract void a();
}
