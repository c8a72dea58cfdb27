/*
 * Material-styled auto-complete field. The constructor wraps the context with the theme overlay
 * and removes the key listener when inputType is none. It also builds a modal ListPopupWindow
 * anchored to the field that mirrors the view's adapter, and setAdapter keeps the popup's adapter
 * in step. showDropDown uses that popup instead of the standard drop-down only for a non-editable
 * field while touch exploration is on. Hint lookup and width measurement both search upward for
 * the nearest enclosing TextInputLayout, and measurement widens the field to its widest adapter
 * row within a window of at most 15 rows.
 */
package com.fenvotia.ssmphrasebookrukz.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.fenvotia.ssmphrasebookrukz.R;

import java.util.Locale;

/**
 * Auto-complete text field that shows its suggestions in a popup and, inside a
 * {@link TextInputLayout}, widens itself to fit the suggested items.
 */
public class AutoCompleteField extends AppCompatAutoCompleteTextView {


    public final AccessibilityManager accessibilityManager;
    public final ListPopupWindow popup;
    public final Rect backgroundPadding = new Rect();

    public AutoCompleteField(Context context, AttributeSet attrs) {
        super(
                MaterialThemeOverlay.wrap(context, attrs, R.attr.autoCompleteTextViewStyle, 0),
                attrs,
                R.attr.autoCompleteTextViewStyle);
        // Replaces the context parameter with the wrapped one, so styled attributes resolve
        // against the overlay theme.
        context = getContext();
        TypedArray a =

                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        com.google.android.material.R.styleable.MaterialAutoCompleteTextView,
                        R.attr.autoCompleteTextViewStyle,
                        R.style.Widget_AppCompat_AutoCompleteTextView);

        // The key listener is removed only when inputType is explicitly set to none. Typing is
        // then disabled, but the drop-down can still open.
        if (a.hasValue(com.google.android.material.R.styleable.MaterialAutoCompleteTextView_android_inputType)
                && a.getInt(com.google.android.material.R.styleable.MaterialAutoCompleteTextView_android_inputType, InputType.TYPE_NULL)
                == InputType.TYPE_NULL) {
            setKeyListener(null);
        }

        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        popup = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle, 0);
        popup.setModal(true);
        popup.setAnchorView(this);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The popup adapter is set again in setAdapter whenever the view's adapter changes.
        popup.setAdapter(getAdapter());
        popup.setOnItemClickListener(new PopupItemClickListener(this));

        // The TypedArray is recycled only after every attribute has been read from it.
        a.recycle();

    }


    /**
     * Puts the item's text into the field without starting a filter pass. From API 17 setText
     * accepts a filter flag. Earlier versions detach the adapter during setText and reattach it,
     * since no filtering runs without an adapter.
     */
    public static void setTextWithoutFiltering(AutoCompleteField editText, Object selectedItem) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editText.setText(editText.convertSelectionToString(selectedItem), /* filter= */ false);
        } else {
            ListAdapter adapter = editText.getAdapter();
            editText.setAdapter(null);
            editText.setText(editText.convertSelectionToString(selectedItem));
            editText.setAdapter((ListAdapter & Filterable) adapter);
        }
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout layout = findTextInputLayout();

        // When an enclosing TextInputLayout shows its own hint, that hint is returned as this
        // view's hint.
        if (layout != null && layout.isHintEnabled()) {
            return layout.getHint();
        }


        return super.getHint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        TextInputLayout layout = findTextInputLayout();

        // On Meizu devices only, an empty hint is set when the layout supplies the hint and the
        // field has none of its own.
        if (layout != null && layout.isHintEnabled() && super.getHint() == null) {

            if(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")){
                this.setHint("");
            }

        }



    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only AT_MOST widths are adjusted; EXACTLY and UNSPECIFIED keep the width from
        // super.onMeasure.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
            int measuredWidth = getMeasuredWidth();
            ListAdapter adapter = getAdapter();
            TextInputLayout layout = findTextInputLayout();
            int adapterWidth = 0;
            if (adapter != null && layout != null) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);


                // With no popup showing, the window starts at row 0. If item 30 is selected with
                // 100 items, end = min(100, 45) = 45 and start = 30. With 35 items, end = 35 and
                // start = 20.
                int selectedItemPosition = Math.max(0, !popup.isShowing() ? -1 : popup.getSelectedItemPosition());

                int adapterCount = adapter.getCount();
                int end = Math.min(adapterCount, selectedItemPosition + 15);
                int start = Math.max(0, end - 15);
                View itemView = null;
                int itemType = 0;
                // A row view is passed back as convertView only while consecutive rows share a
                // view type, and a type change forces a fresh view.
                for(int i = start; i < end; ++i) {
                    int positionType = adapter.getItemViewType(i);
                    if (positionType != itemType) {
                        itemType = positionType;
                        itemView = null;
                    }

                    itemView = adapter.getView(i, itemView, layout);
                    // Rows must have layout params before measure, so WRAP_CONTENT is supplied
                    // when the adapter gives none.
                    if (itemView.getLayoutParams() == null) {
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    // UNSPECIFIED specs let each row report its natural width, and the largest is
                    // kept.
                    itemView.measure(widthSpec, heightSpec);
                    adapterWidth = Math.max(adapterWidth, itemView.getMeasuredWidth());
                }
                Drawable background = this.popup.getBackground();
                // The popup background's horizontal padding is added, e.g. left 8 and right 8 add
                // 16.
                if (background != null) {
                    background.getPadding(this.backgroundPadding);
                    adapterWidth += this.backgroundPadding.left + this.backgroundPadding.right;
                }
                // The end icon's width from its last measure pass is added so the text and the
                // icon both fit.
                adapterWidth +=  layout.findViewById(com.google.android.material.R.id.text_input_end_icon).getMeasuredWidth();
            }


            // The result is at least the field's own width and at most the AT_MOST limit: own 200,
            // rows 320 and limit 300 give 300.
            int finalWidth = Math.max(measuredWidth, adapterWidth);
            int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);

            finalWidth = Math.min(finalWidth, maxWidth);

            setMeasuredDimension(finalWidth, getMeasuredHeight());
        }
    }

    public final TextInputLayout findTextInputLayout() {
        // Each ancestor is checked, so a TextInputLayout several levels up is still found; the
        // result is null when none exists.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // The popup receives whatever getAdapter() now returns, so both hold the same adapter.
        popup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // accessibilityManager comes from getSystemService and is null-checked before touch
        // exploration is queried.
        if (getInputType() == InputType.TYPE_NULL
                && accessibilityManager != null
                && accessibilityManager.isTouchExplorationEnabled()) {

            popup.show();
        } else {
            super.showDropDown();
        }
    }
}
