// Stand-in for UIWidget (com.aries.ui): the look of a RadiusTextView / RadiusEditText. Each setter
// applies at once: text colour on the view, and a rounded, stroked GradientDrawable as its background.
package com.aries.ui.view.radius.delegate;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class RadiusTextViewDelegate {

    private final TextView mView;
    private float mRadius;
    private int mBackgroundColor;
    private int mStrokeColor;
    private int mStrokeWidth;

    public RadiusTextViewDelegate(TextView view) {
        this.mView = view;
    }

    public RadiusTextViewDelegate setTextColor(int color) {
        mView.setTextColor(color);
        return this;
    }

    public RadiusTextViewDelegate setRadius(float radius) {
        this.mRadius = radius;
        return applyBackground();
    }

    public RadiusTextViewDelegate setBackgroundColor(int color) {
        this.mBackgroundColor = color;
        return applyBackground();
    }

    public RadiusTextViewDelegate setStrokeColor(int color) {
        this.mStrokeColor = color;
        return applyBackground();
    }

    public RadiusTextViewDelegate setStrokeWidth(int width) {
        this.mStrokeWidth = width;
        return applyBackground();
    }

    private RadiusTextViewDelegate applyBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(mRadius);
        background.setColor(mBackgroundColor);
        background.setStroke(mStrokeWidth, mStrokeColor);
        mView.setBackground(background);
        return this;
    }
}
