// Stand-in for UIWidget (com.aries.ui): an EditText whose rounded, stroked background is set through
// getDelegate().
package com.aries.ui.view.radius;

import android.content.Context;
import android.widget.EditText;

import com.aries.ui.view.radius.delegate.RadiusTextViewDelegate;

public class RadiusEditText extends EditText {

    private final RadiusTextViewDelegate mDelegate;

    public RadiusEditText(Context context) {
        super(context);
        mDelegate = new RadiusTextViewDelegate(this);
    }

    public RadiusTextViewDelegate getDelegate() {
        return mDelegate;
    }
}
