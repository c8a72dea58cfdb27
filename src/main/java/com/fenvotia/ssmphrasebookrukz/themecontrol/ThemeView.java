/*
 * Draws a small preview swatch of a colour scheme: a background in the theme's window colour, a
 * top band in the scheme's primary dark colour, a band below it in the primary colour, and a
 * border whose colour follows the view's activated state. setTheme swaps the ColorScheme, rebuilds
 * every paint through initPaints and requests a redraw; the constructor builds the paints for the
 * default amber scheme the same way.
 */
package com.fenvotia.ssmphrasebookrukz.themecontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.prefs.ui.ColorScheme;

import com.fenvotia.ssmphrasebookrukz.R;

public class ThemeView extends View
{
    /**
     * Field initialisers run before the constructor body, so initPaints in the constructor already
     * sees this amber scheme.
     */
    public ColorScheme mColorScheme = new ColorScheme(R.color.primaryColorAmber, R.color.primaryDarkColorAmber, R.color.secondaryColorAmber);
    public float mStrokeWidth;

    public Paint mStrokePaint;
    public Paint mBackgroundPaint;
    public Paint mTopBandPaint;
    public Paint mMiddleBandPaint;
    public Paint mAccentPaint;

    public ThemeView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float height = getHeight();
        float width = getWidth();

        // All sizes are percentages of the current height, recomputed on each draw; height 200
        // gives stroke 16, a top band from 0 to 30 and a middle band from 30 to 70.
        mStrokeWidth = (8f * height) / 100f;
        float mTopBandThickness = (15f * height) / 100f;
        // Despite its name this is the bottom edge of the middle band, so that band covers 15% to
        // 35% of the height and is 20% thick.
        float mMiddleBandThickness = (35f * height) / 100f;

        // The border colour is set here from isActivated on every draw, replacing the colour
        // initPaints chose from isSelected.
        mStrokePaint.setColor(ContextCompat.getColor(getContext(), isActivated() ? R.color.themeSelected : R.color.themeDeselected));
        mStrokePaint.setStrokeWidth(mStrokeWidth);

        // Background
        canvas.drawRect(0, 0, width, height, mBackgroundPaint);

        // Top band
        canvas.drawRect(0, 0, width, mTopBandThickness, mTopBandPaint);

        // Middle band
        canvas.drawRect(0, mTopBandThickness, width, mMiddleBandThickness, mMiddleBandPaint);

        // Border
        canvas.drawRect(0, 0, width, height, mStrokePaint);

    }

    public void setTheme(ColorScheme colorScheme)
    {
        this.mColorScheme = colorScheme;
        initPaints();
        invalidate();
    }

    public final void initPaints()
    {
        try
        {
            mStrokePaint = new Paint();
            mStrokePaint.setStyle(Paint.Style.STROKE);
            if (isSelected()) {

                mStrokePaint.setColor(Color.BLUE);
            }else
            {
                mStrokePaint.setColor(Color.GRAY);
            }

            mBackgroundPaint = new Paint();
            mBackgroundPaint.setStyle(Paint.Style.FILL);

            TypedValue typedValue = new TypedValue();

            Resources.Theme theme = getContext().getTheme();
            // With resolveRefs true, references are followed, so a colour given through a
            // reference still arrives as a colour type.
            theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true);
            int backgroundColor;
            // Only a direct colour value is used; a drawable background falls back to the
            // colour of android.R.color.background_light.
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                backgroundColor = typedValue.data;
            } else {
                backgroundColor = ContextCompat.getColor(getContext(), android.R.color.background_light);
            }


            mBackgroundPaint.setColor(backgroundColor);

            mTopBandPaint = new Paint();
            mTopBandPaint.setStyle(Paint.Style.FILL);
            mTopBandPaint.setColor(ContextCompat.getColor(getContext(), mColorScheme.primaryDarkColor));

            mMiddleBandPaint = new Paint();
            mMiddleBandPaint.setStyle(Paint.Style.FILL);
            mMiddleBandPaint.setColor(ContextCompat.getColor(getContext(), mColorScheme.primaryColor));

            mAccentPaint = new Paint();
            mAccentPaint.setStyle(Paint.Style.FILL);
            mAccentPaint.setColor(ContextCompat.getColor(getContext(), mColorScheme.secondaryColor));
            mAccentPaint.setAntiAlias(true);
            mAccentPaint.setDither(true);
        }catch (Exception ex)
        {
            // A failure such as a missing colour resource is only logged; paints created before it
            // keep their values.
            ex.printStackTrace();
        }

    }

}
