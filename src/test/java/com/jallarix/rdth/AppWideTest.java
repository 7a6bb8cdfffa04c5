/*
 * Exercises behaviour shared by the app's screens: title bars, the refresh, load-more and empty
 * list states, error and offline layouts with the shared HTTP error toasts, volume keys,
 * orientation and content background, closing by an edge swipe, and page analytics events. Each
 * test starts its activities directly or inside MainActivity, drives them with clicks, key and
 * touch events, and polls with waitFor until asynchronous loads show. Some tests change shared
 * state (the ViseHttp base URL, the active NetworkInfo, the School table). The order of steps
 * inside them matters, because later assertions depend on that state being set or put back first.
 */
package com.jallarix.rdth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.DeleteCallback;
import com.jallarix.rdth.activity.RiskWarningActivity;
import com.jallarix.rdth.activity.SchoolActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.vise.xsnow.http.ViseHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import tech.com.commoncore.app.FastManager;
import tech.com.commoncore.interf.HttpRequestControl;

/** Issue 12 jobs 2-7 (AppImpl through the screens) and the issue-3 list rules. */
public class AppWideTest extends AppTestBase {

    @Test
    public void titleBarsBackArrowOnActivitiesOnly() throws Exception {
        Activity a = start(RiskWarningActivity.class);
        TitleBarView bar = find(screen(a), TitleBarView.class);
        assertEquals("风险提示", bar.getTitleMainTextView().getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, so non-null means the bar shows a
        // back arrow, and clicking that left text must finish the activity.
        assertNotNull(bar.getLeftTextView().getCompoundDrawables()[0]);
        bar.getLeftTextView().performClick();
        assertTrue(a.isFinishing());
        // The news page is a fragment inside MainActivity, and its bar is expected to have no left
        // drawable.
        TitleBarView news = find(news(start(MainActivity.class)), TitleBarView.class);
        assertNull(news.getLeftTextView().getCompoundDrawables()[0]);
    }

    @Test
    public void listsRefreshLoadMoreAndEmpty() throws Exception {
        Activity a = start(SchoolActivity.class);
        SmartRefreshLayout srl = (SmartRefreshLayout) a.findViewById(R.id.smartLayout_rootFastLib);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_contentFastLib);
        assertTrue(srl.getRefreshHeader() instanceof ClassicsHeader);
        // Each poll scrolls to the last item so load-more keeps firing until the footer text is
        // bound; 13 + 1 is the 13 rows plus that footer item.
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return withText(rv, "没有更多了") != null;
        });
        assertEquals(13 + 1, rv.getAdapter().getItemCount());
        AtomicBoolean deleted = new AtomicBoolean();
        // The School table is emptied on the server, and the wait holds until the callback reports
        // success, so the following refresh gets no rows.
        new AVQuery<>("School").deleteAllInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                deleted.set(e == null);
            }
        });
        waitFor(deleted::get);
        // A refresh against the empty table must show the empty layout and also leave the
        // refreshing state.
        srl.autoRefresh();
        waitFor(() -> withText(screen(a), "暂无数据") != null);
        assertFalse(srl.isRefreshing());
    }

    @Test
    public void listErrorAndOfflineLayoutsAndTexts() throws Exception {
        // The real base URL is saved so it can be put back before the last retry; loopback port 1
        // refuses connections, which produces the retry layout.
        String base = ViseHttp.CONFIG().getBaseUrl();
        ViseHttp.CONFIG().baseUrl("http://127.0.0.1:1/");
        View news = news(start(MainActivity.class));
        waitFor(() -> withText(news, "加载失败，点击重试") != null);
        // The online NetworkInfo is kept for later; with null the app sees no network, so tapping
        // retry brings up the offline layout instead.
        NetworkInfo online = cm().getActiveNetworkInfo();
        shadowOf(cm()).setActiveNetworkInfo(null);
        withText(news, "加载失败，点击重试").performClick();
        waitFor(() -> withText(news, "请检查网络设置后下拉刷新") != null);
        HttpRequestControl control = FastManager.getInstance().getHttpRequestControl();
        // The shared HttpRequestControl is called directly with a timeout, and its toast depends
        // on connectivity: the not-connected text while offline, the timeout text once online
        // again.
        control.httpRequestError(null, new SocketTimeoutException());
        assertEquals("网络未连接", toast());
        shadowOf(cm()).setActiveNetworkInfo(online);
        control.httpRequestError(null, new SocketTimeoutException());
        assertEquals("请求超时", toast());
        // With the real URL back, clicking the parent of the offline text retries, and the known
        // news title must appear.
        ViseHttp.CONFIG().baseUrl(base);
        ((View) withText(news, "网络未连接").getParent()).performClick();
        waitFor(() -> withText(news, "美联储维持利率不变，暗示年内或降息两次") != null);
    }

    @Test
    public void volumeKeysStepTheMusicVolume() throws Exception {
        Activity a = start(RiskWarningActivity.class);
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Starting from 5 keeps both steps inside the range, so each key moves exactly one unit,
        // and dispatchKeyEvent returning true shows the activity consumed the key.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // idle() runs pending main-looper work before the on-screen volume label is read.
        idle();
        assertTrue(texts(screen(a)).contains("当前音量:6"));
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // At the maximum an up key shows a toast instead of stepping; at 0 a down key does the
        // same and the volume stays 0.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("当前音量已最大", toast());
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("当前音量已最小", toast());
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void portraitAndContentBackground() throws Exception {
        Activity school = start(SchoolActivity.class);
        Activity risk = start(RiskWarningActivity.class);
        // Only SchoolActivity's orientation is checked, and the list screen and the text screen
        // are expected to have different content backgrounds.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, school.getRequestedOrientation());
        assertEquals(0xFFF5F5F5, color(school));
        assertEquals(0xFFFFFFFF, color(risk));
    }

    @Test
    public void swipeFromLeftEdgeCloses() throws Exception {
        Activity a = start(RiskWarningActivity.class);
        // The gesture starts 5 px from the left edge. A move to a quarter of the width must not
        // close the screen, while a move to two thirds followed by ACTION_UP must; for a 720 px
        // wide window that is 180 px and then 480 px.
        long t = SystemClock.uptimeMillis();
        int w = screen(a).getWidth();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 4, 300, 0));
        assertFalse(a.isFinishing());
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w * 2 / 3, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w * 2 / 3, 300, 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageAnalytics() throws Exception {
        // EVENTS is cleared so that the first four entries are SchoolActivity's, in the expected
        // order: pageStart, resume, pageEnd, pause. MainActivity's and its fragments' events are
        // checked only for presence, not order.
        MobclickAgent.EVENTS.clear();
        ActivityController<SchoolActivity> school = Robolectric.buildActivity(SchoolActivity.class).setup();
        school.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        assertEquals(Arrays.asList("pageStart:SchoolActivity", "resume:SchoolActivity", "pageEnd:SchoolActivity",
                "pause:SchoolActivity"), MobclickAgent.EVENTS.subList(0, 4));
        assertTrue(MobclickAgent.EVENTS.containsAll(Arrays.asList("resume:MainActivity", "pageStart:HomeFragment",
                "pageStart:NewsFragment", "pause:MainActivity", "pageEnd:HomeFragment", "pageEnd:NewsFragment")));
    }

    /**
     * Fragment 2 of MainActivity is taken as the Information tab and its first child fragment as
     * the news page, so this depends on the order the fragments were added.
     */
    private static View news(MainActivity main) {
        Fragment info = main.getSupportFragmentManager().getFragments().get(2);
        return info.getChildFragmentManager().getFragments().get(0).getView();
    }

    private static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static int color(Activity a) {
        // The content view is taken as the title bar's next sibling, so this expects the bar at
        // index 0 and the content at index 1 of one parent, with a ColorDrawable background.
        View content = ((ViewGroup) find(screen(a), TitleBarView.class).getParent()).getChildAt(1);
        return ((ColorDrawable) content.getBackground()).getColor();
    }

    /**
     * Depth-first search that checks the node before its children and returns the first view of
     * the class, or null. Unlike withText, it does not skip invisible views.
     */
    private static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }
}
