/*
 * Covers the Information tab and the screens it shares content with: real-time news, hot news, the
 * calendar, messages, the school list and the risk warning, plus the retry, offline and empty
 * layouts. see lays the activity out and polls until the wanted texts appear. tap clicks the
 * nearest clickable ancestor of a text and runs posted work. details taps a row and reads the
 * screen that opens. scrollAll keeps scrolling a list and records each row's texts by adapter
 * position until the footer shows. information reaches MainActivity through FastUtil and next,
 * then switches tabs by tapping the tab's label.
 */
package com.jallarix.rdth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.flyco.tablayout.SegmentTabLayout;
import com.jallarix.rdth.activity.CalendarActivity;
import com.jallarix.rdth.activity.MessageActivity;
import com.jallarix.rdth.activity.NewsActivity;
import com.jallarix.rdth.activity.RealTimeActivity;
import com.jallarix.rdth.activity.RiskWarningActivity;
import com.jallarix.rdth.activity.SchoolActivity;
import com.jallarix.rdth.activity.SchoolDetailsActivity;
import com.jallarix.rdth.fragment.InformationFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vise.xsnow.http.ViseHttp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import tech.com.commoncore.utils.FastUtil;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InformationTest extends AppTestBase {
    /**
     * RT1 and N1 are the newest real-time and hot-news titles; END is the footer text shown once
     * no more pages load.
     */
    private static final String RT1 = "美元指数短线走高，日内涨0.2%", N1 = "美联储维持利率不变，暗示年内或降息两次",
            END = "没有更多了";

    private static List<String> see(Activity a, View root, String... want) throws Exception {
        // Layout is redone on each poll so freshly bound rows are measured; with no wanted texts,
        // containsAll holds at once and the first poll returns.
        waitFor(() -> { lay(a); return texts(root).containsAll(Arrays.asList(want)); });
        return texts(root);
    }

    private static void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        // idle() after the click runs whatever the click posted to the main looper.
        v.performClick();
        idle();
    }

    /** Taps the row and returns the texts of the details screen it opens. */
    private static List<String> details(View root, String title) throws Exception {
        tap(root, title);
        Activity d = next();
        // Waiting for the title makes sure the details screen has bound its data before its texts
        // are returned.
        return see(d, screen(d), title);
    }

    /** Scrolls the screen's list to its end; the rows' texts by position, the footer last. */
    private static List<String> scrollAll(Activity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.rv_contentFastLib);
        // A TreeMap keyed by adapter position records each row once and in list order, although
        // the same rows are seen on many polls; a child whose position is -1 is skipped.
        TreeMap<Integer, String> rows = new TreeMap<>();
        waitFor(() -> {
            lay(a);
            for (int i = 0; i < rv.getChildCount(); i++) {
                int p = rv.getChildAdapterPosition(rv.getChildAt(i));
                if (p >= 0) rows.put(p, String.join(" ", texts(rv.getChildAt(i))));
            }
            // Each poll scrolls 400 px further, bringing new rows, load-more and finally the
            // footer into view.
            rv.scrollBy(0, 400);
            return rows.containsValue(END);
        });
        return new ArrayList<>(rows.values());
    }

    /** Main screen (as after login) on the Information tab; returns that tab's view. */
    private static View information() throws Exception {
        FastUtil.startActivity(RuntimeEnvironment.getApplication(), MainActivity.class);
        FragmentActivity main = (FragmentActivity) next();
        // Tapping the bottom label switches tabs, and the fragment is then found by its type
        // rather than by index.
        tap(screen(main), "资讯");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationFragment) return f.getView();
        }
        throw new AssertionError("no Information tab");
    }

    @Test
    public void realTimeNewsRefreshesEndsAndOpensDetails() throws Exception {
        Activity a = start(RealTimeActivity.class);
        see(a, screen(a), "实时资讯", RT1);
        SmartRefreshLayout srl = a.findViewById(R.id.smartLayout_rootFastLib);
        // A pull-to-refresh runs first; the list then holds ten rows followed by the footer, 11
        // entries in all.
        srl.autoRefresh();
        waitFor(() -> !srl.isRefreshing());
        List<String> rows = scrollAll(a);
        // Real-time row text is the time followed by the title, joined by a space.
        assertEquals(Arrays.asList("2025-06-18 15:40 " + RT1, "2025-06-18 12:40 美国EIA原油库存降幅超预期", END),
                Arrays.asList(rows.get(0), rows.get(9), rows.get(10)));
        assertEquals(11, rows.size());
        ((RecyclerView) a.findViewById(R.id.rv_contentFastLib)).scrollToPosition(0);
        see(a, screen(a), RT1);
        // The details screen reads, in order: the title bar text, the title, the time and the
        // body.
        assertEquals(Arrays.asList("实时资讯", RT1, "2025-06-18 15:40",
                "美元指数在欧洲时段短线走高，日内涨幅扩大至0.2%，报104.35。市场等待今晚公布的美国经济数据。"), details(screen(a), RT1));

        // The same first item is reached from the Information tab after tapping its real-time
        // segment.
        View info = information();
        tap(info, "实时");
        see((Activity) info.getContext(), info, RT1);
        assertEquals("实时资讯", details(info, RT1).get(0));
    }

    @Test
    public void hotNewsShowsTenAndOpensDetails() throws Exception {
        Activity a = start(NewsActivity.class);
        see(a, screen(a), "热点新闻", N1);
        List<String> rows = scrollAll(a);
        // Hot-news rows put the title before the time, the reverse of real-time rows.
        assertEquals(Arrays.asList(N1 + " 2025-06-17 18:30", "全球央行购金需求保持强劲 2025-06-17 13:15", END),
                Arrays.asList(rows.get(0), rows.get(9), rows.get(10)));
        assertEquals(11, rows.size());
        ((RecyclerView) a.findViewById(R.id.rv_contentFastLib)).scrollToPosition(0);
        see(a, screen(a), N1);
        assertEquals(Arrays.asList("新闻", N1, "2025-06-17 18:30", "美联储宣布维持联邦基金利率目标区间不变，点阵图显示年内或降息两次。"
                + "美联储主席在新闻发布会上表示，将继续依据数据决定政策路径。"), details(screen(a), N1));

        View info = information();
        // The news segment is the tab's default page, so N1 is looked for without tapping a
        // segment first.
        see((Activity) info.getContext(), info, N1);
        assertEquals("新闻", details(info, N1).get(0));
    }

    @Test
    public void informationSwitchAndPagesStayInStep() throws Exception {
        View info = information();
        ViewPager pager = info.findViewById(R.id.vp_contentFastLib);
        SegmentTabLayout tabs = info.findViewById(R.id.tabLayout);
        // Tapping a segment moves the pager, and moving the pager selects the matching segment, so
        // the two follow each other both ways: 0 is news, 1 real-time, 2 calendar.
        assertEquals(0, pager.getCurrentItem());
        tap(info, "实时");
        assertEquals(1, pager.getCurrentItem());
        tap(info, "日历");
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1, true);
        idle();
        assertTrue(withText(tabs, "实时").isSelected());
        pager.setCurrentItem(0, true);
        idle();
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(withText(tabs, "新闻").isSelected());
    }

    /**
     * Calendar months are 0-based, hence the +1; DAY_OF_WEEK runs from 1 for Sunday to 7, so
     * subtracting 1 indexes the seven-character string that starts at Sunday.
     */
    private static String header(Calendar c) {
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 星期"
                + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    private static void pickDays(Activity a, View root) throws Exception {
        Calendar c = Calendar.getInstance();
        TextView year = root.findViewById(R.id.tv_year), day = root.findViewById(R.id.tv_day);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Days divisible by 7 (such as the 14th or 28th) are expected to have no events; on other
        // days the wait also requires the list to fill.
        boolean none = c.get(Calendar.DAY_OF_MONTH) % 7 == 0;
        waitFor(() -> { lay(a); return day.getText().toString().equals(header(c)) && (none || !texts(list).isEmpty()); });
        // settle() idles 30 times with short sleeps, so late replies land before the emptiness
        // check.
        settle();
        lay(a);
        assertEquals(c.get(Calendar.YEAR) + "", year.getText().toString());
        assertEquals(none, texts(list).isEmpty());
        assertTrue(withText(root, c.get(Calendar.DAY_OF_MONTH) + "").isSelected());
        // Tapping 7, 17, then 7 again covers an empty day, a day with events, and going back to an
        // empty day. On 17 the first seven texts are one event's time, name and three values, then
        // the next event's time and name.
        for (int d : new int[]{7, 17, 7}) {
            tap(root, d + "");
            c.set(Calendar.DAY_OF_MONTH, d);
            assertEquals(header(c), day.getText().toString());
            if (d == 7) waitFor(() -> { lay(a); return texts(list).isEmpty(); });
            else assertEquals(Arrays.asList("14:00", "英国CPI年率", "前值：2.3%", "预期：2.0%", "公布：2.0%", "17:00", "欧元区CPI年率终值"),
                    see(a, list, "英国CPI年率", "美国EIA原油库存").subList(0, 7));
        }
    }

    @Test
    public void calendarListsThePickedDaysEvents() throws Exception {
        View info = information();
        tap(info, "日历");
        pickDays((Activity) info.getContext(), info);
        // The same day checks run on the standalone CalendarActivity, whose first text is its
        // title.
        Activity a = start(CalendarActivity.class);
        assertEquals("财经日历", see(a, screen(a)).get(0));
        pickDays(a, screen(a));
    }

    @Test
    public void messagesNewestFirstTenAPage() throws Exception {
        // A new Message is saved before the screen opens, so it must come first. The 15 expected
        // entries are that message, 13 older ones and the footer.
        AVObject m = new AVObject("Message");
        m.put("title", "新消息");
        m.put("content", "今日新增");
        m.saveInBackground();
        Activity a = start(MessageActivity.class);
        see(a, screen(a), "系统消息", "新消息");
        List<String> rows = scrollAll(a);
        String[] titles = {"新消息", "欢迎使用", "端午节休市安排", "系统升级通知", "自选功能上线", "风险提示", "财经日历更新",
                "客服时间调整", "新手学堂更新", "账户安全提醒", "行情源切换", "推送设置说明", "意见反馈", "版本更新", END};
        assertEquals(titles.length, rows.size());
        for (int i = 0; i < titles.length; i++) assertTrue(rows.get(i), rows.get(i).startsWith(titles[i]));
        // The second row's time is formatted from a fixed instant in the default zone, the same
        // way the screen shows it, so the check holds in any zone.
        assertTrue(rows.get(1).startsWith("欢迎使用 " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1717192800000L))
                + " 欢迎注册使用本应用"));
    }

    @Test
    public void schoolPagesAndOpensDetails() throws Exception {
        Activity a = start(SchoolActivity.class);
        see(a, screen(a), "新手学堂", "什么是期货");
        tap(screen(a), "什么是期货");
        Activity d = next();
        assertEquals(SchoolDetailsActivity.class, d.getClass());
        assertEquals(Arrays.asList("新手学堂", "什么是期货", "期货是在交易所买卖的标准化合约，约定在未来某一时间以约定价格交收一定数量的标的物，"
                + "交易者通常只需缴纳一定比例的保证金。"), see(d, screen(d)));
        List<String> rows = scrollAll(a);
        // The list gives 14 entries: 13 course rows and the footer.
        assertEquals(14, rows.size());
        assertTrue(rows.get(9).startsWith("基本面分析入门") && rows.get(12).startsWith("交易心态"));
    }

    @Test
    public void riskWarningShowsItsText() throws Exception {
        Activity a = start(RiskWarningActivity.class);
        List<String> t = see(a, screen(a));
        assertEquals("风险提示", t.get(0));
        // The body is one text that runs from the first numbered point to the fifth.
        assertTrue(t.get(2).startsWith("1. 期货、外汇及贵金属交易具有高风险") && t.get(2).endsWith("5. 市场有风险，投资需谨慎。"));
    }

    @Test
    public void failedFirstPageShowsErrorLayoutsThatRetry() throws Exception {
        // Loopback port 1 refuses connections, so the first page fails; the real URL is put back
        // before retry is tapped.
        String url = ViseHttp.CONFIG().getBaseUrl();
        ViseHttp.CONFIG().baseUrl("http://127.0.0.1:1/");
        Activity a = start(RealTimeActivity.class);
        see(a, screen(a), "加载失败，点击重试");
        ViseHttp.CONFIG().baseUrl(url);
        tap(screen(a), "加载失败，点击重试");
        see(a, screen(a), RT1);

        // With the active network cleared, the failed load shows the offline layout and its hint
        // instead of the retry text.
        ViseHttp.CONFIG().baseUrl("http://127.0.0.1:1/");
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a = start(NewsActivity.class);
        see(a, screen(a), "网络未连接", "请检查网络设置后下拉刷新");
    }

    @Test
    public void emptyTableShowsEmptyLayoutThatReloads() throws Exception {
        // With an empty School table the empty layout shows. Tapping it reloads and picks up the
        // row saved after the screen opened, so the list is just that row and the footer.
        new AVQuery<>("School").deleteAllInBackground(null);
        Activity a = start(SchoolActivity.class);
        see(a, screen(a), "暂无数据");
        AVObject s = new AVObject("School");
        s.put("title", "新课程");
        s.put("content", "课程内容");
        s.saveInBackground();
        tap(screen(a), "暂无数据");
        see(a, screen(a), "新课程");
        assertEquals(Arrays.asList("新课程 课程内容", END), scrollAll(a));
    }
}
