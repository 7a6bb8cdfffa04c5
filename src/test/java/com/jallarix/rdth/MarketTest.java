/*
 * Exercises the market screens. It checks the three quote grids on the market tab and on their own
 * screen, and the details screen with its chart page, news tabs and star. It also covers the
 * watchlist screen and tab page, keyword search, row colouring and how each quote adapter maps
 * symbols to chart codes. Helpers log in with the SMS code read from the log, write and query
 * Optional rows directly, and walk view and fragment trees to find what to click. Most steps start
 * background work, then wait for the resulting view, toast or row before asserting.
 */
package com.jallarix.rdth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.aries.ui.view.title.TitleBarView;
import com.avos.avoscloud.*;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jallarix.rdth.activity.MarketActivity;
import com.jallarix.rdth.adapter.*;
import com.jallarix.rdth.entity.MarketInfo;
import com.jallarix.rdth.fragment.*;
import com.jallarix.rdth.utils.IntentUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

public class MarketTest extends AppTestBase {
    /**
     * Expected row texts in grid order, each as name, price and percent. grid() treats a row whose
     * text has a minus sign as falling (blue) and any other row as rising (red).
     */
    private static final String[] FX = {"英镑 1.2715 0.37%", "加元 0.7342 -0.39%", "美元指数 104.35 0.22%",
            "欧元 1.0856 -0.34%", "日元 0.006712 0.21%", "瑞郎 1.1342 -0.38%"};
    private static final String[] METAL = {"白银 23.415 1.33%", "伦敦银 23.38 -0.60%", "伦敦金 2035.60 0.71%",
            "钯金 1012.50 -2.08%", "铂金 918.40 0.69%"};
    private static final String[] OIL = {"美原油 78.42 1.65%", "天然气 2.615 -2.53%", "布伦特原油 82.37 0.57%"};
    private static final String HINT = "请输入相关搜索内容";
    /**
     * Resource ids of the unstarred and starred title-bar icons, compared with the id that icon()
     * reads back from the drawable.
     */
    private static final int STAR = R.mipmap.zixuan_icon_wx, STARRED = R.mipmap.zixuan_icon_wx_r;

    @Test
    public void marketTabAndMarketScreenShowThreeGrids() throws Exception {
        MainActivity main = start(MainActivity.class);
        // The tab page lives among MarketFragment's child fragments; the standalone screen opened
        // from it must show the same grids.
        grids(tabPage(main, MarketToMarketFragment.class));
        click(screen(main), "外盘行情");
        grids(screen(next()));
    }

    @Test
    public void detailsShowChartAndNewsAndStarTogglesTheWatchlist() throws Exception {
        login();
        RecyclerView fx = start(MarketActivity.class).findViewById(R.id.rv_foreign);
        // Clicking the first foreign row (BP) opens the details screen, whose chart URL carries
        // the chart code CMEGBP rather than BP.
        waitFor(() -> fx.getChildCount() == 6);
        fx.getChildAt(0).performClick();
        FragmentActivity d = (FragmentActivity) next();
        assertEquals("http://stock.charts.example/home/charts?symbol=CMEGBP", url(d));
        news(d, 0, "资料", "现货黄金突破2030美元/盎司", 5);
        news(d, 1, "新闻", "现货白银短线下挫，失守23.5美元", 6);
        // Starring adds exactly one Optional row for BP under the current user.
        toggle(d, STAR, "收藏成功");
        assertEquals(1, saved("BP").size());
        // Ten other codes are saved before reopening, so the starred state and the removal below
        // must pick the BP row out from among them.
        save("CD", "DXF", "EC", "JY", "SF", "XAU", "XAG", "CL", "NG", "OIL");
        fx.getChildAt(0).performClick();
        toggle(next(), STARRED, "取消收藏");
        assertTrue(saved("BP").isEmpty());
        // A BP row owned by a different, new user must not count, so the star opens unstarred.
        saveAs(new AVUser(), "BP");
        fx.getChildAt(0).performClick();
        TextView star = find(screen(next()), TitleBarView.class).getRightTextView();
        saved("BP"); // answered after the screen's own query
        assertEquals(STAR, icon(star));

        // While shortApi(8) runs, reopening BP lists five items on the first news page and only
        // one on the second, and both start with the same title.
        HttpServer api = shortApi(8);
        IntentUtils.goMarketDetailsActivity(host(), "CMEGBP", "英镑", "1", "BP");
        FragmentActivity few = (FragmentActivity) next();
        news(few, 0, "资料", "短讯", 5);
        news(few, 1, "新闻", "短讯", 1);
        api.stop(0);
    }

    @Test
    public void watchlistScreenAndTabPage() throws Exception {
        login();
        // BP is saved twice and JY only for another user, so the foreign list shows one BP row
        // followed by one EC row.
        save("BP", "BP", "EC", "XAU", "CL");
        saveAs(new AVUser(), "JY");
        MainActivity main = start(MainActivity.class);
        click(screen(main), "我的自选");
        Activity opt = next();
        RecyclerView fx = opt.findViewById(R.id.rv_contentFastLib);
        RecyclerView cn = opt.findViewById(R.id.rv_contentFastLib_cn), oo = opt.findViewById(R.id.rv_contentFastLib_oil);
        waitFor(() -> fx.getChildCount() == 2 && cn.getChildCount() == 1 && oo.getChildCount() == 1);
        assertEquals("英镑 1.2715 0.37% 删除 欧元 1.0856 -0.34% 删除", str(fx));
        assertEquals("伦敦金 2035.60 0.71% 删除", str(cn));
        assertEquals("美原油 78.42 1.65% 删除", str(oo));
        // Deleting the shown BP row must remove both duplicate rows from the store.
        click(fx.getChildAt(0), "删除");
        waitFor(() -> fx.getChildCount() == 1);
        assertEquals("删除成功", toast());
        assertEquals("欧元 1.0856 -0.34% 删除", str(fx));
        assertTrue(saved("BP").isEmpty());
        // With AccountTest.swapStore(null) in place the delete fails: the failure toast appears
        // and the row stays. The previous store is put back afterwards.
        Object store = AccountTest.swapStore(null);
        click(fx.getChildAt(0), "删除");
        waitFor(() -> "删除失败".equals(toast()));
        AccountTest.swapStore(store);
        assertEquals("欧元 1.0856 -0.34% 删除", str(fx));

        View page = tabPage(main, OptionalFragment.class);
        RecyclerView oil = page.findViewById(R.id.rv_contentFastLib_oil);
        waitFor(() -> oil.getChildCount() == 1);
        // NG is saved after the tab page has loaded, so it only appears once the refresh reloads
        // the list.
        save("NG");
        ((SmartRefreshLayout) page.findViewById(R.id.smartLayout_rootFastLib)).autoRefresh();
        waitFor(() -> oil.getChildCount() == 2);
        assertEquals("美原油 78.42 1.65% 删除 天然气 2.615 -2.53% 删除", str(oil));
        assertEquals("欧元 1.0856 -0.34% 删除", str(page.findViewById(R.id.rv_contentFastLib)));
    }

    @Test
    public void searchWordsOpenTheirList() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(screen(main), "搜索 外汇 / 贵金属 / 原油 / 新闻");
        Activity s = next();
        // A blank word and the last, unlisted word both give the hint toast. Each known word opens
        // a list, reported as its first row's text and its item count.
        assertEquals(HINT, search(s, " "));
        assertEquals(FX[0] + "/6", search(s, "期货"));
        assertEquals(METAL[0] + "/5", search(s, "贵金属"));
        assertEquals(OIL[0] + "/3", search(s, "原油"));
        assertEquals("2025-06-17 18:30 美联储维持利率不变，暗示年内或降息两次/12", search(s, "资讯"));
        assertEquals(HINT, search(s, "黄金"));
        s.findViewById(R.id.img_back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void rowsAreRedOnlyAboveZeroWithTwoPlacePercent() throws Exception {
        // The changes 0.1, 0.00001, 0.0000 and -0.25 are shown multiplied by 100 with two
        // decimals. The second still counts as rising although it rounds to 0.00%, while exactly
        // zero is blue like the negative one.
        String[] shown = {"10.00%", "0.00%", "0.00%", "-25.00%"};
        for (BaseQuickAdapter<MarketInfo, ?> a : adapters()) {
            List<View> rows = rows(a, "0.1", "0.00001", "0.0000", "-0.25");
            for (int i = 0; i < 4; i++) {
                View row = rows.get(i);
                int colour = row.getResources().getColor(i < 2 ? R.color.market_red : R.color.market_blue);
                TextView percent = row.findViewById(R.id.tv_percent);
                assertEquals(shown[i], percent.getText().toString());
                assertEquals(colour, percent.getCurrentTextColor());
                assertEquals(colour, ((TextView) row.findViewById(R.id.tv_price)).getCurrentTextColor());
                ImageView line = row.findViewById(R.id.img_line);
                // Only layouts that have the trend line image are checked for it.
                if (line != null) assertEquals(i < 2 ? R.mipmap.red : R.mipmap.blue, shadowOf(line.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void symbolsMapToChartCodes() throws Exception {
        // Pairs of row symbol and expected code extra. An empty expected code covers symbols the
        // adapter gives no chart code, such as CD, or CL in the metal adapter.
        String[] fx = {"BP", "CMEGBP", "CD", "", "DXF", "CMEDX", "EC", "CMEEC", "JY", "CMEJY", "SF", "", "XAU", ""};
        String[][] maps = {fx, {"SI", "COMEXSI", "XAG", "", "XAU", "", "XPD", "", "XPT", "", "CL", ""},
                {"CL", "NYMEXCL", "NG", "NYMEXNG", "OIL", "ICEB", "SI", ""}, fx};
        for (int k = 0; k < 4; k++) {
            String[] m = maps[k], changes = new String[m.length / 2];
            // Each change string closes the percent field and adds a second symbol key, which
            // replaces the BP that rows() writes; for example, it yields symbol XAU.
            for (int i = 0; i < changes.length; i++) changes[i] = "0.01',symbol:'" + m[2 * i];
            List<View> rows = rows(adapters().get(k), changes);
            for (int i = 0; i < changes.length; i++) {
                rows.get(i).performClick();
                Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(m[2 * i], m[2 * i + 1], it.getStringExtra("code"));
                assertEquals(m[2 * i], it.getStringExtra("symbol"));
            }
        }
    }

    @Test
    public void domesticStarStoresTheCodeAndRemovesEveryRowOfIt() throws Exception {
        login();
        // Type 0 opens a domestic contract. The chart URL carries the code rb1910 as param, and
        // the star stores that code rather than the RB symbol.
        IntentUtils.goMarketDetailsActivity(host(), "rb1910", "螺纹钢", "0", "RB");
        Activity d = next();
        assertEquals("http://stock.charts.example/home/charts?param=rb1910", url(d));
        toggle(d, STAR, "收藏成功");
        // A second rb1910 row is added directly, and unstarring must delete both.
        save("rb1910");
        assertEquals(2, saved("rb1910").size());
        assertTrue(saved("RB").isEmpty());
        IntentUtils.goMarketDetailsActivity(host(), "rb1910", "螺纹钢", "0", "RB");
        toggle(next(), STARRED, "取消收藏");
        assertTrue(saved("rb1910").isEmpty());
    }

    private static void login() throws Exception {
        // The code is read back from the log by sms() rather than received here.
        AVOSCloud.requestSMSCodeInBackground("13800001234", null);
        waitFor(() -> sms() != null);
        AVUser.signUpOrLoginByMobilePhoneInBackground("13800001234", sms(), null);
        waitFor(() -> AVUser.getCurrentUser() != null);
    }

    private static String sms() {
        // The last log entry starting with the SMS prefix wins, and its final six characters are
        // the code; the method returns null until such an entry is logged.
        String code = null;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("AVOSCloud"))
            if (l.msg.startsWith("SMS to")) code = l.msg.substring(l.msg.length() - 6);
        return code;
    }

    private static void save(String... codes) throws Exception {
        saveAs(AVUser.getCurrentUser(), codes);
    }

    private static void saveAs(AVUser user, String... codes) throws Exception {
        for (String c : codes) {
            // Rows are written one at a time, each waited on until it has an object id, so later
            // queries see them all.
            AVObject o = new AVObject("Optional");
            o.put("user", user);
            o.put("code", c);
            o.saveInBackground();
            waitFor(() -> o.getObjectId() != null);
        }
    }

    private static List<AVObject> saved(String code) throws Exception {
        List<List<AVObject>> out = new ArrayList<>();
        // Matching both the current user and the code excludes rows owned by other users.
        new AVQuery<>("Optional").whereEqualTo("user", AVUser.getCurrentUser()).whereEqualTo("code", code)
                .findInBackground(new FindCallback<AVObject>() {
                    @Override
                    public void done(List<AVObject> list, AVException e) {
                        out.add(list);
                    }
                });
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    private static void toggle(Activity d, int from, String toast) throws Exception {
        TextView star = find(screen(d), TitleBarView.class).getRightTextView();
        // Waits for the screen's own lookup to set the starting icon, and clears older toasts so
        // that only this click's toast ends the wait.
        waitFor(() -> icon(star) == from);
        ShadowToast.reset();
        star.performClick();
        waitFor(() -> toast.equals(toast()));
        assertEquals(from == STAR ? STARRED : STAR, icon(star));
    }

    private static int icon(TextView tv) {
        return shadowOf(tv.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static String url(Activity d) {
        return shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static void news(FragmentActivity d, int page, String tab, String first, int count) throws Exception {
        click(screen(d), tab);
        // page counts only MarketNewsFragment instances, in the fragment manager's order.
        View f = d.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof MarketNewsFragment)
                .skip(page).findFirst().get().getView();
        // The fragment's list may not be inflated or filled yet, so the wait covers both.
        waitFor(() -> f.findViewById(R.id.rv_contentFastLib) != null && ((RecyclerView) f.findViewById(R.id.rv_contentFastLib)).getChildCount() > 0);
        RecyclerView rv = f.findViewById(R.id.rv_contentFastLib);
        assertEquals(first, texts(rv.getChildAt(0)).get(0));
        assertEquals(count, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }

    private static void grids(View root) throws Exception {
        grid(root.findViewById(R.id.rv_foreign), FX);
        grid(root.findViewById(R.id.rv_noble_metal), METAL);
        grid(root.findViewById(R.id.rv_oil), OIL);
    }

    private static void grid(RecyclerView rv, String[] rows) throws Exception {
        waitFor(() -> rv.getChildCount() == rows.length);
        for (int i = 0; i < rows.length; i++) {
            View row = rv.getChildAt(i);
            assertEquals(rows[i], str(row));
            boolean up = !rows[i].contains("-");
            assertEquals(row.getResources().getColor(up ? R.color.market_red : R.color.market_blue),
                    ((TextView) row.findViewById(R.id.tv_percent)).getCurrentTextColor());
            assertEquals(up ? R.mipmap.red : R.mipmap.blue,
                    shadowOf(((ImageView) row.findViewById(R.id.img_line)).getDrawable()).getCreatedFromResId());
        }
    }

    private static String search(Activity s, String word) throws Exception {
        RecyclerView rv = s.findViewById(R.id.rv);
        RecyclerView.Adapter<?> old = rv.getAdapter();
        ShadowToast.reset();
        ((EditText) s.findViewById(R.id.et_seach_content)).setText(word);
        s.findViewById(R.id.tv_seach).performClick();
        // && binds tighter than ||, so the wait ends on any toast, or on a new adapter that
        // already has rows. Comparing with the old adapter keeps the previous search's list from
        // ending the wait.
        waitFor(() -> toast() != null || rv.getAdapter() != old && rv.getChildCount() > 0);
        return toast() != null ? toast() : str(rv.getChildAt(0)) + "/" + rv.getAdapter().getItemCount();
    }

    private static List<BaseQuickAdapter<MarketInfo, ?>> adapters() {
        return Arrays.asList(new MarketForeignAdapter(), new MarketMetalAdapter(), new MarketOilAdapter(), new OptionalForeignAdapter());
    }

    private static List<View> rows(BaseQuickAdapter<MarketInfo, ?> a, String... changes) {
        List<MarketInfo> data = new ArrayList<>();
        for (String c : changes)
            data.add(new Gson().fromJson("{symbol:BP,name:n,last:1,prev:1,pricechange:'" + c + "'}", MarketInfo.class));
        a.setNewData(data);
        RecyclerView rv = new RecyclerView(host());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(a);
        // An exact 20000-pixel square lays out every row in one pass, so the returned children are
        // all the rows in order.
        int size = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 20000, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    private static Activity host() {
        // A fresh, fully set-up plain activity serves as context for the adapters and the
        // IntentUtils launches.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static View tabPage(FragmentActivity main, Class<?> c) {
        // MarketFragment sits among the main screen's fragments, and the wanted page is among its
        // child fragments.
        return frag(frag(main.getSupportFragmentManager().getFragments(), MarketFragment.class).getChildFragmentManager().getFragments(), c).getView();
    }

    private static Fragment frag(List<Fragment> fs, Class<?> c) {
        for (Fragment f : fs) if (c.isInstance(f)) return f;
        return null;
    }

    private static <T extends View> T find(View v, Class<T> c) {
        // The search is depth-first, so the first match in tree order is returned, or null if
        // there is none.
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    private static String str(View v) {
        return String.join(" ", texts(v));
    }

    private static void click(View root, String text) {
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }
}
