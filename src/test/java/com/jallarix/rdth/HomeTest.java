/*
 * Checks MainActivity's Home tab on a fixed 360x640 dp screen. It waits until the newest item of
 * each feed and the notice are laid out, then checks which items are shown and which are left out.
 * It checks that the title bar becomes opaque as the page scrolls, and that each shortcut, the
 * search box and the message button open their screens. opens clicks a view, starts the activity
 * the app asked for through next, finishes it and returns its class. Last, the API is pointed at a
 * one-row server and the Notice table is cleared, to check that each list shows the single row it
 * receives.
 */
package com.jallarix.rdth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.DeleteCallback;
import com.jallarix.rdth.activity.CalendarActivity;
import com.jallarix.rdth.activity.MarketActivity;
import com.jallarix.rdth.activity.MessageActivity;
import com.jallarix.rdth.activity.NewsActivity;
import com.jallarix.rdth.activity.OnLineServiceActivity;
import com.jallarix.rdth.activity.RealTimeActivity;
import com.jallarix.rdth.activity.RiskWarningActivity;
import com.jallarix.rdth.activity.SchoolActivity;
import com.jallarix.rdth.activity.SeachActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tech.com.commoncore.utils.FastUtil;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends AppTestBase {

    private static Class<?> opens(View v) throws Exception {
        v.performClick();
        Activity a = next();
        a.finish();
        return a.getClass();
    }

    @Test
    public void homeTabShowsTheNewestOfEachAndOpensItsScreens() throws Exception {
        // MainActivity is reached through the app's own FastUtil start and next(), not built
        // directly.
        FastUtil.startActivity(RuntimeEnvironment.getApplication(), MainActivity.class);
        FragmentActivity main = (FragmentActivity) next();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // Layout is redone on each poll so lists filled by network replies get measured; texts
        // index 3 is expected to be the notice line.
        waitFor(() -> {
            lay(main);
            return texts(home).contains("黄金ETF持仓连续五日增加") && texts(home).contains("现货黄金突破2030美元/盎司")
                    && texts(home).contains("美元指数") && texts(home).get(3).startsWith("【公告】本应用");
        });
        List<String> t = texts(home);
        assertTrue(t.containsAll(Arrays.asList("英镑", "0.37%", "加元", "-0.39%", "美元指数短线走高，日内涨0.2%",
                "美联储维持利率不变，暗示年内或降息两次", "国际油价连续三周上涨，供应担忧升温")));
        // Older entries of each feed must not appear, since the tab shows only the newest ones.
        assertFalse(t.contains("欧元") || t.contains("美国至当周初请失业金人数低于预期")
                || t.contains("欧元区二季度GDP初值环比增长0.3%"));
        assertEquals("【公告】本应用行情数据仅供参考，不构成投资建议，请理性投资。", t.get(3));

        TitleBarView bar = (TitleBarView) ((ViewGroup) home).getChildAt(0);
        View scroll = home.findViewById(R.id.nestScroll);
        // The bar's background alpha follows the scroll offset: 0 at the top, in between at a
        // sixth of the bar height, and 255 at twice the bar height. For a 48 px bar that is a
        // scroll to 8 px, then to 96 px.
        assertEquals(0, Color.alpha(((ColorDrawable) bar.getBackground()).getColor()));
        scroll.scrollTo(0, bar.getHeight() / 6);
        int half = Color.alpha(((ColorDrawable) bar.getBackground()).getColor());
        assertTrue(half > 0 && half < 255);
        scroll.scrollTo(0, bar.getHeight() * 2);
        assertEquals(255, Color.alpha(((ColorDrawable) bar.getBackground()).getColor()));

        String[] shortcuts = {"外盘行情", "实时资讯", "热点新闻", "新手学堂", "风险提示", "财经日历", "在线客服"};
        Class<?>[] screens = {MarketActivity.class, RealTimeActivity.class, NewsActivity.class, SchoolActivity.class,
                RiskWarningActivity.class, CalendarActivity.class, OnLineServiceActivity.class};
        for (int i = 0; i < 7; i++) {
            View v = withText(home, shortcuts[i]);
            // A label may sit inside a clickable row, so the label's parent is clicked when the
            // label itself is not clickable.
            assertEquals(screens[i], opens(v.isClickable() ? v : (View) v.getParent()));
        }
        assertEquals(SeachActivity.class, opens((View) withText(bar, "搜索 外汇 / 贵金属 / 原油 / 新闻").getParent()));
        assertEquals(MessageActivity.class, opens(bar.getRightTextView()));

        // No notice yet and one item in each list: the home tab shows what there is.
        HttpServer api = shortApi(1);
        // The first delete is not waited on. The second one, issued after the bare screen starts,
        // sets noticeRead in its callback, and the wait then also requires each of the three lists
        // to hold exactly one child.
        new AVQuery<>("Notice").deleteAllInBackground(null);
        FragmentActivity bare = start(MainActivity.class);
        AtomicBoolean noticeRead = new AtomicBoolean();
        new AVQuery<>("Notice").deleteAllInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                noticeRead.set(true);
            }
        });
        View page = bare.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> {
            lay(bare);
            return noticeRead.get() && Arrays.stream(new int[]{R.id.rv_foreign, R.id.rv_real_time, R.id.rv_hot_news})
                    .allMatch(id -> ((ViewGroup) page.findViewById(id)).getChildCount() == 1);
        });
        // Stops the one-row server at the end of the test.
        api.stop(0);
    }
}
