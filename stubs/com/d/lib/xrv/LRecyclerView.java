// Stand-in for xrv (com.d.lib.xrv): LRecyclerView, used by the app as a plain RecyclerView.
package com.d.lib.xrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LRecyclerView extends RecyclerView {

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
