// Stand-in for UIWidget (com.aries.ui): navigation bar control of an activity. This stand-in leaves
// the navigation bar as the system draws it, so the content never goes under it and init() has
// nothing to make room for.
package com.aries.ui.helper.navigation;

import android.app.Activity;

public class NavigationViewHelper {

    private final Activity mActivity;

    private NavigationViewHelper(Activity activity) {
        this.mActivity = activity;
    }

    public static NavigationViewHelper with(Activity activity) {
        return new NavigationViewHelper(activity);
    }

    public void init() {
        // The window keeps its default navigation bar; the content stays above it.
    }
}
