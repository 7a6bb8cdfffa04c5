// Stand-in for UIWidget (com.aries.ui): a TextView whose rounded, stroked background is set through
// getDelegate(); until then it keeps the background its layout gives it.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate;

public class RadiusTextView extends TextView {

    private final RadiusTextViewDelegate mDelegate;

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RadiusTextViewDelegate(this);
    }

    public RadiusTextViewDelegate getDelegate() {
        return mDelegate;
    }
}
