/*
 * Robolectric tests of where launching the app leads, set up through the cached login data in
 * CacheData and the "Switch" rows that setSwitch writes with AVObject. Each test arranges that
 * state, calls launch() and then inspects the activity returned by next(): the web page, the
 * guide, login, main or the error screen. assertWebPage checks that a BrowerActivity loaded URL
 * with the saved title colour. The tests that need a failing store swap it out with
 * swapStore(null) and put the returned object back afterwards.
 */
package com.jallarix.rdth;

import static com.jallarix.rdth.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.jallarix.rdth.activity.ErrorActivity;
import com.jallarix.rdth.activity.GuideActivity;
import com.jallarix.rdth.activity.LoginActivity;
import com.jallarix.rdth.utils.CacheData;

import org.junit.Before;
import org.junit.Test;

import tech.com.commoncore.base.BrowerActivity;

public class StartTest extends AppTestBase {
    private static final String URL = "https://www.example.com/app";

    /**
     * Clears the cached user id before each test, so a launch starts logged out unless the test
     * calls user(...).
     */
    @Before
    public void notLoggedIn() {
        CacheData.setLoginUserId(app(), "");
    }

    /** Replaces the Switch rows as the app's classes read them; open null leaves none. */
    private static void setSwitch(Boolean open, String url) {
        // The old rows are deleted before the new one is saved; open == null stops after this
        // step, leaving the table empty.
        new AVQuery<>("Switch").deleteAllInBackground(null);
        if (open == null) return;
        AVObject o = new AVObject("Switch");
        o.put("isOpen", open);
        o.put("url", url);
        o.put("titleColor", "#D81B60");
        o.saveInBackground();
    }

    /**
     * Relaunches with whatever state the previous lines set up and returns the class of the
     * activity that comes next.
     */
    private static Class<?> route() throws Exception {
        launch();
        return next().getClass();
    }

    /**
     * Depth-first search that may return the root itself; it returns the first match in child
     * order, or null when no view of type c exists.
     */
    private static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    private static void assertWebPage(Activity web) {
        assertEquals(BrowerActivity.class, web.getClass());
        assertEquals(URL, shadowOf(find(screen(web), WebView.class)).getLastLoadedUrl());
        // The getBackground() cast needs the title bar background to be a ColorDrawable; the
        // colour must match the titleColor saved in setSwitch.
        assertEquals(Color.parseColor("#D81B60"),
                ((ColorDrawable) find(screen(web), TitleBarView.class).getBackground()).getColor());
    }

    @Test
    public void openSwitchShowsTheWebPage() throws Exception {
        setSwitch(true, URL);
        launch();
        assertWebPage(next());
    }

    @Test
    public void startRoutes() throws Exception {
        // Each route() below keeps the state left by the lines above it: a first run goes to the
        // guide, then login, and a stored user goes to main even with the switch closed.
        setSwitch(true, "");
        assertEquals(GuideActivity.class, route());
        CacheData.setIsFirst(app(), false);
        assertEquals(LoginActivity.class, route());
        user(PHONE, "abc123", true);
        assertEquals(MainActivity.class, route());
        setSwitch(false, URL);
        assertEquals(MainActivity.class, route());
        // With the password cleared, the next launch is sent back to login.
        CacheData.setLoginPassword(app(), "");
        assertEquals(LoginActivity.class, route());
        // No Switch row, or a swapped-out store, leads to the error screen.
        setSwitch(null, null);
        assertEquals(ErrorActivity.class, route());
        Object store = swapStore(null);
        assertEquals(ErrorActivity.class, route());
        swapStore(store);
    }

    @Test
    public void guideSkipsToLogin() throws Exception {
        launch();
        Activity guide = next();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // The guide has 3 pages, and the first image comes from R.mipmap.one.
        assertEquals(3, pager.getAdapter().getCount());
        ImageView first = guide.findViewById(R.id.iv_guide);
        assertEquals(R.mipmap.one, shadowOf(first.getDrawable()).getCreatedFromResId());
        withText(screen(guide), "跳过").performClick();
        assertEquals(LoginActivity.class, next().getClass());
        // Skipping also clears the first-run flag, so later launches leave out the guide.
        assertFalse(CacheData.isFirst(app()));
    }

    @Test
    public void guideSkipAutoLogsIn() throws Exception {
        user(PHONE, "abc123", true);
        launch();
        withText(screen(next()), "跳过").performClick();
        assertEquals(MainActivity.class, next().getClass());
        // A wrong password with the first-run flag reset sends the skip to login, shows the
        // failure message and empties the cached password.
        CacheData.setLoginPassword(app(), "wrong1");
        CacheData.setIsFirst(app(), true);
        launch();
        withText(screen(next()), "跳过").performClick();
        assertEquals(LoginActivity.class, next().getClass());
        says("登录失败,请重新登录");
        assertEquals("", CacheData.getLoginPassword(app()));
    }

    @Test
    public void errorScreenReloadsTheSwitch() throws Exception {
        setSwitch(null, null);
        launch();
        Activity error = next();
        // The row is added after the error screen is shown, so the reload must query again to
        // reach the web page.
        setSwitch(true, URL);
        withText(screen(error), "重新加载").performClick();
        assertWebPage(next());
    }

    @Test
    public void errorScreenReloadFailure() throws Exception {
        setSwitch(null, null);
        launch();
        Activity error = next();
        Object store = swapStore(null);
        withText(screen(error), "重新加载").performClick();
        says("网络不给力，请重新加载");
        // The store is put back before the check; the failed reload leaves the error screen open.
        swapStore(store);
        assertFalse(error.isFinishing());
    }
}
