package c.b.a.a.z;

import com.google.android.material.textfield.TextInputLayout;

// Delegate that leaves the end icon empty.
public class q extends m {

    public q(TextInputLayout layout) {
        super(layout);
    }

    /**
     * Clears the click listener, drawable and description so no stale icon behaviour remains.
     */
    @Override
    public void a() {
        a.setEndIconOnClickListener(null);
        a.setEndIconDrawable(null);
        a.setEndIconContentDescription(null);
    }

}
