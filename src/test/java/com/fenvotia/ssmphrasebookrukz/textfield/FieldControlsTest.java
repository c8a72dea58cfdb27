/*
 * Robolectric tests for AutoCompleteField, a text field placed inside a Material TextInputLayout.
 * Each test builds a field on a favorites screen, inside a layout with the Material theme. The
 * tests cover picking from the field's own popup, the pick-only mode set by inputType none, where
 * the hint comes from, measured width against the adapter's widest item, and NoEndIconDelegate
 * removing the layout's end icon.
 */
package com.fenvotia.ssmphrasebookrukz.textfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fenvotia.ssmphrasebookrukz.ActivityFavorites;
import com.fenvotia.ssmphrasebookrukz.AppHost;
import com.fenvotia.ssmphrasebookrukz.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FieldControlsTest {

    /**
     * The third entry is much longer than the others, so it is the widest item the width test
     * measures against.
     */
    private static final String[] CITIES = {"Алматы", "Астана", "Шымкент — южная столица Казахстана"};

    /** An AutoCompleteField made from a layout's attributes, inside a TextInputLayout on a screen of the app. */
    private static AutoCompleteField field(AttributeSet attrs) {
        AppHost.startMain();
        ActivityFavorites screen = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
        // TextInputLayout needs a MaterialComponents theme, so both views are built from a wrapped
        // context rather than the screen itself.
        ContextThemeWrapper material = new ContextThemeWrapper(screen, R.style.Theme_MaterialComponents_Light);
        TextInputLayout layout = new TextInputLayout(material);
        AutoCompleteField field = new AutoCompleteField(material, attrs);
        layout.addView(field);
        screen.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling the main looper runs the pending attach and layout before the test touches the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        return field;
    }

    private static AutoCompleteField field() {
        return field(Robolectric.buildAttributeSet().build());
    }

    private static TextInputLayout layout(AutoCompleteField field) {
        return field.findTextInputLayout();
    }

    @Test
    public void choosingFromThePopupWritesTheItemWithoutReopeningTheList() {
        AutoCompleteField field = field();
        ArrayAdapter<String> cities = new ArrayAdapter<>(field.getContext(), android.R.layout.simple_list_item_1, CITIES);
        field.setAdapter(cities);
        List<Integer> clicked = new ArrayList<>();
        field.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));

        field.popup.show();
        assertSame(cities, field.popup.getListView().getAdapter());
        // Picking through the field's own popup, not the built-in dropdown, must write "Астана",
        // close the popup and leave the filter dropdown closed. The item listener is told position
        // 1 once.
        field.popup.performItemClick(1);

        assertEquals("Астана", field.getText().toString());
        assertFalse(field.popup.isShowing());
        assertFalse("no filtered list", field.isPopupShowing());
        assertEquals(List.of(1), clicked);
    }

    @Test
    public void inputTypeNoneMakesThePickOnlyField() {
        assertNotNull(field().getKeyListener());
        // With inputType none there is no key listener, so the field can only be filled by
        // picking. Default attributes keep typing possible.
        assertNull(field(Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "none").build())
                .getKeyListener());
    }

    @Test
    public void hintIsTheLayoutsWhenItShowsHints() {
        AutoCompleteField field = field();
        layout(field).setHint("Город");
        // While the layout shows hints, the field reports the layout's hint. Once hints are off,
        // its own hint set afterwards is used.
        assertEquals("Город", field.getHint().toString());
        layout(field).setHintEnabled(false);
        field.setHint("Свой");
        assertEquals("Свой", field.getHint().toString());
    }

    private static int widthAtMost(AutoCompleteField field, int room) {
        // forceLayout drops the cached measurement, so each call measures anew against the room
        // given.
        field.forceLayout();
        field.measure(View.MeasureSpec.makeMeasureSpec(room, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return field.getMeasuredWidth();
    }

    @Test
    public void widensToItsWidestItemWithinTheRoomGiven() {
        AutoCompleteField field = field();
        int empty = widthAtMost(field, 3000);
        ArrayAdapter<String> cities = new ArrayAdapter<>(field.getContext(), android.R.layout.simple_list_item_1, CITIES);
        field.setAdapter(cities);
        // The widest item is measured with the layout as its parent, giving the width the field
        // must reach.
        View widest = cities.getView(2, null, layout(field));
        widest.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int widened = widthAtMost(field, 3000);
        assertTrue(widened > empty);
        assertTrue(widened >= widest.getMeasuredWidth());
        // Given just one pixel more than its empty width, the widened field takes exactly that
        // room, which shows the limit caps the width.
        assertEquals(empty + 1, widthAtMost(field, empty + 1));
    }

    @Test
    public void endIconDelegateClearsTheLayoutsEndIcon() {
        TextInputLayout layout = layout(field());
        layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        View icon = layout.findViewById(com.google.android.material.R.id.text_input_end_icon);
        // The password toggle mode puts a click listener on the end icon view, so the delegate has
        // something to clear.
        assertTrue(icon.hasOnClickListeners());

        new NoEndIconDelegate(layout).initialize();

        assertNull(layout.getEndIconDrawable());
        assertNull(layout.getEndIconContentDescription());
        // After initialize, the end icon has no drawable, no content description and no click
        // listener.
        assertFalse(icon.hasOnClickListeners());
    }
}
