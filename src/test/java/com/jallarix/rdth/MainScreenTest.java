/*
 * Checks that the main screen's bottom tabs switch the pager. It also checks that back must be
 * pressed twice within a short window to quit, which finishes the screen started beneath it too.
 */
package com.jallarix.rdth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jallarix.rdth.activity.RiskWarningActivity;

import org.junit.Test;

import java.time.Duration;

/** Job 1 of issue 12: the main screen's tabs and back twice to quit. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsSwitchPagesAndBackTwiceQuits() throws Exception {
        Activity below = start(RiskWarningActivity.class);
        MainActivity main = start(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // Clicking tab i shows page (i+1)%4, so the first label leads to page 1 and the last one
        // back to page 0.
        String[] tabs = {"行情", "资讯", "我的", "首页"};
        for (int i = 0; i < 4; i++) {
            ((View) withText(main.findViewById(R.id.tab_main), tabs[i]).getParent()).performClick();
            idle();
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        // Letting 2.1 seconds pass expires the first press, so the next press only restarts the
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(below.isFinishing());
    }
}
