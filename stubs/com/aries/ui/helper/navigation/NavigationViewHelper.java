// Stand-in for UIWidget (com.aries.ui): navigation bar control of an activity; the navigation bar is
// left as the system draws it, so init() has nothing to do.
package com.aries.ui.helper.navigation;

import android.app.Activity;

public class NavigationViewHelper {

    public static NavigationViewHelper with(Activity activity) {
        return new NavigationViewHelper();
    }

    public void init() {
    }
}
