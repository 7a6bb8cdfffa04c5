/*
 * Adds no behaviour to NestedScrollView: each of its three constructors only forwards to the
 * matching super constructor, so it can be created in code or inflated from XML layouts.
 */
package com.jallarix.rdth.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 首页滚动容器,通过 setOnScrollChangeListener 让标题栏随滚动渐变
 */
public class CustomScrollView extends NestedScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
