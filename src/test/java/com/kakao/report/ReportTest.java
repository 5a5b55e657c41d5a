package com.kakao.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorvono.dorvono.component.http.OkHttpUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.kakao.report.activity.ReportMainActivity;
import com.kakao.report.activity.SceneSummaryActivity;
import com.kakao.report.activity.StatisticsChartActivity;
import com.kakao.report.fragment.FormHostFragment;
import com.kakao.report.model.RateEntry;
import com.kakao.topsales.Host;
import com.kakao.topsales.report.R;
import com.topstech.saas.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;


/** 报表：经理登录后经真实界面与替身服务器使用各张报表 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReportTest extends Host {

    @Before
    public void setUp() throws Exception {
        // The names given here are the tokens that call() sends as Authorization, so tests can act
        // as the consultant or the manager.
        server.state.giveToken("consultant", 3);
        server.state.giveToken("manager", 2);
        OkHttpUtils.getInstance().getOkHttpClient().cache().evictAll(); // 每个测试如新装的应用
    }

    /** Calls the stand-in as the user of the token (to put data in place as another user would). */
    static JsonObject call(String path, String token, String... kv) throws Exception {
        // Builds an urlencoded body from alternating key and value arguments, encoding only the
        // values, so keys must be plain. For ("a", "1", "b", "x y") the body is a=1&b=x+y. An odd
        // number of arguments throws at kv[i + 1].
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Asking for the output stream with doOutput set makes HttpURLConnection send a POST, and
        // the token goes in the Authorization header as it stands.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandInServer.PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Authorization", token);
        try (java.io.OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // The whole answer is parsed as one JSON object; an error status makes getInputStream
        // throw, and the caller gets that exception.
        return StandInServer.GSON.fromJson(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8), JsonObject.class);
    }

    /** The manager logs in; the home screen keeps the teams; the report opens through its route. */
    private ReportMainActivity open(int formCategory) throws Exception {
        Activity home = home(MANAGER);
        waitFor(() -> Utils.getTeamList(1) != null);
        // formCategory picks the set of tabs: the tests use 1 for the customer forms and 2 for the
        // channel forms.
        ARouter.getInstance().build("/report/activity/main", "report").withInt("formCategory", formCategory).navigation(home);
        return (ReportMainActivity) nextScreen();
    }

    /**
     * Pages the ViewPager to the tab, then waits both for the fragment under the
     * android:switcher:<pager id>:<position> tag that FragmentPagerAdapter uses and for its view,
     * because both appear only after the page change.
     */
    private static Fragment form(ReportMainActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(position);
        Fragment[] f = new Fragment[1];
        waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)) != null
                && f[0].getView() != null);
        return f[0];
    }

    /** Waits until the view shows a text and returns it. */
    private static String text(Fragment f, int id) {
        // The text is captured inside the condition, so the value returned is the one that first
        // made it non-empty; a missing or still blank view keeps the wait going.
        String[] s = new String[1];
        waitFor(() -> {
            View v = f.getView().findViewById(id);
            return v != null && (s[0] = ((TextView) v).getText().toString()).length() > 0;
        });
        return s[0];
    }

    /** Waits until the list (in the fragment) has n rows and returns their texts. */
    private static List<String> rows(Fragment f, int n) {
        // Both counts must equal n, because the adapter can report n items before the RecyclerView
        // has laid them out as children.
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> (rv[0] = (RecyclerView) f.getView().findViewById(R.id.recyclerView)) != null
                && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == n && rv[0].getChildCount() == n);
        // The list returned holds the texts inside the rows, so it can be longer than n; the tests
        // index it past n - 1.
        return texts(rv[0]);
    }

    /**
     * Call this only after rows() has waited for the list: findViewHolderForAdapterPosition
     * returns null for a row that is not laid out, and this line then throws.
     */
    private static void tapRow(Fragment f, int position) {
        ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Adds a customer to building 1 through the quick-add endpoint as the token's user; the phone
     * is sent as a one-element JSON array.
     */
    private static void addComeCustomer(String token, String phone) throws Exception {
        call("Customer/customer/quick", token, "buildingId", "1", "customerName", "新客户", "customerGender", "1",
                "customerPhoneList", "[\"" + phone + "\"]");
    }

    @Test
    public void reportScreenShowsTheCategorysFormsForTheChosenTeamAndPeriod() throws Exception {
        // 二组：一位客户本月1日首次来电，一位今天来电
        server.state.find("customers", "Kid", 3).addProperty("F_FirstPhoneTime", LocalDate.now().withDayOfMonth(1) + " 09:00:00");
        // A token for user 4 lets the next call save a customer as that user, today, in the second
        // team.
        server.state.giveToken("consultant2", 4);
        call("Customer/SaveCustomer", "consultant2", "buildingId", "1", "F_Title", "孙先生", "F_Phone", "13911117777", "F_DataType", "0");
        ReportMainActivity a = open(1);
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("客户统计", tabs.getTabAt(0).getText().toString());
        assertEquals("业绩PK", tabs.getTabAt(2).getText().toString());
        assertEquals(LocalDate.now().toString(), ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        Fragment f = form(a, 0);
        assertEquals("销售一组", text(f, R.id.tv_title));
        waitFor(() -> text(f, R.id.tv_comeCount).equals(figure("1", "1", "comeCount")));
        f.getView().findViewById(R.id.ll_multi).performClick();
        // ll_multi opens the team picker as a popup window; the latest popup is taken from the
        // application shadow, and its row 1 is the second team.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> items.findViewHolderForAdapterPosition(1) != null);
        assertEquals("销售二组", texts(items).get(1));
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("销售二组", text(f, R.id.tv_title));
        assertFalse(popup.isShowing());
        assertEquals(LocalDate.now().getDayOfMonth() == 1 ? "2" : "1", figure("2", "1", "phoneCount"));
        waitFor(() -> text(f, R.id.tv_phoneCount).equals(figure("2", "1", "phoneCount")));
        f.getView().findViewById(R.id.rb_month).performClick();
        waitFor(() -> text(f, R.id.tv_phoneCount).equals("2"));
    }

    /** The stand-in's figure of today's customer report for the team and period. */
    private static String figure(String team, String timeType, String key) {
        try {
            return call("v4/report/customer-report", "manager", "buildingId", "1", "selectDate", LocalDate.now().toString(),
                    "teamId", team, "timeType", timeType).getAsJsonObject("Data").get(key).getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void customerStatisticsCountTheTeamsNewCustomersAndOpenTheFollowLists() throws Exception {
        // Both figures are read before anything is added, so the later expectations can be written
        // as these values plus one.
        int come = Integer.parseInt(figure("1", "1", "comeCount"));
        int common = Integer.parseInt(figure("1", "1", "publicCustomer"));
        assertEquals(String.valueOf(come), text(form(open(1), 0), R.id.tv_comeCount)); // 先打开一次：答复进缓存
        // Two customers are added, one by the consultant and one by the manager, yet the count
        // awaited next is come + 1: only one of them counts for team 1.
        addComeCustomer("consultant", "13911113333");
        addComeCustomer("manager", "13911114444");
        ReportMainActivity a = open(1);
        Fragment f = form(a, 0);
        // 再打开：先到的缓存与随后的新答复只留一份，新的
        waitFor(() -> ((ViewGroup) f.getView().findViewById(R.id.frameLayout)).getChildCount() == 1
                && text(f, R.id.tv_comeCount).equals(String.valueOf(come + 1)));
        // Three follow-up rows: indexes 0 and 2 are labels, and index 3 carries the public count,
        // one more than before.
        List<String> follow = rows(f, 3);
        assertEquals("待跟进客户", follow.get(0));
        assertEquals("公客", follow.get(2));
        assertEquals((common + 1) + "组", follow.get(3));
        // Row 0 opens the to-follow list for team 1 and row 1 the customer list with list type 3;
        // nextIntent() reads the intent each tap started.
        tapRow(f, 0);
        Intent toFollow = nextIntent();
        assertEquals("com.kakao.customer.activity.ToFollowUpActivity", toFollow.getComponent().getClassName());
        assertEquals(1, toFollow.getIntExtra("teamId", 0));
        tapRow(f, 1);
        Intent publicList = nextIntent();
        assertEquals("com.kakao.customer.activity.CustomerListActivity", publicList.getComponent().getClassName());
        assertEquals(3, publicList.getIntExtra("customerListType", 0));
    }

    @Test
    public void conversionFunnelShowsTheFiveStagesAndRates() throws Exception {
        // The added customer gives the second funnel stage a value of at least 1, as checked at
        // the end.
        addComeCustomer("consultant", "13911115555");
        ReportMainActivity a = open(1);
        Fragment f = form(a, 1);
        List<String> rates = rows(f, 5);
        assertEquals("来电转来访", rates.get(0));
        assertEquals("来访转成交", rates.get(rates.size() - 2));
        // The chart keeps its points in a private entries field, read by reflection; the five
        // entries run from the first stage label to the last.
        RateEntry[] entries = ReflectionHelpers.getField(f.getView().findViewById(R.id.conversionRateChart), "entries");
        assertEquals("来电", entries[0].getLabel());
        assertEquals("成交", entries[4].getLabel());
        assertTrue(entries[1].getValue() >= 1);
    }

    @Test
    public void teamPkRanksTheTeamsAndOpensTheMembersWhereAllowed() throws Exception {
        // The consultant records a deal of 1500000 on room 101. The screen shows money in units of
        // ten thousand, so 1500000 / 10000 gives the 150 awaited here and the 150万 in the member
        // list.
        call("v4/deal/addDealAppV1", "consultant", "buildingId", "1", "buildingCustomerId", "1", "roomId", "101",
                "totalPrice", "1500000");
        ReportMainActivity a = open(1);
        Fragment f = form(a, 2);
        assertEquals("150", text(f, R.id.tv_buildDealMoney));
        List<String> teams = rows(f, 2);
        assertEquals("销售一组", teams.get(0));
        tapRow(f, 0);
        Intent members = nextIntent();
        assertEquals(SceneSummaryActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(2, members.getIntExtra("type", 0));
        assertEquals(1, members.getLongExtra("orgId", 0));
        // nextIntent() only hands back the intent, so the member screen is built from it here. Its
        // single row holds the name, the deal count and the money at text indexes 1 to 3.
        SceneSummaryActivity s = Robolectric.buildActivity(SceneSummaryActivity.class, members).setup().get();
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 1);
        assertEquals("张顾问", texts(rv).get(1));
        assertEquals("1套", texts(rv).get(2));
        assertEquals("150万", texts(rv).get(3));
    }

    @Test
    public void channelReportsListEachPushingCompanyAndChannel() throws Exception {
        String now = LocalDate.now() + " 09:00:00";
        // Copies customer 5 without its Kid, with a new phone and today's add time, so at least
        // one pushed customer falls in today's figures.
        JsonObject pushed = server.state.find("customers", "Kid", 5).deepCopy();
        pushed.remove("Kid");
        pushed.addProperty("F_Phone", "13911116666");
        pushed.addProperty("F_AddTime", now);
        server.state.insert("customers", pushed);
        ReportMainActivity a = open(2);
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        assertEquals("渠道统计", tabs.getTabAt(0).getText().toString());
        Fragment f = form(a, 0);
        assertTrue(Integer.parseInt(text(f, R.id.tv_pushCustomerCount)) >= 1);
        assertTrue(rows(f, 2).contains("链家地产"));
        Fragment rate = form(a, 1);
        assertTrue(rows(rate, 2).contains("链家地产"));
        assertEquals("100%", text(rate, R.id.tv_validPushCustomerPercent));
    }

    @Test
    public void dealDetailsPageTenMembersAtATimeSideways() throws Exception {
        // Ten copies of user 3, named with suffixes 0 to 9, give the deal details more members
        // than one page holds.
        for (int i = 0; i < 10; i++) {
            JsonObject u = server.state.find("users", "Kid", 3).deepCopy();
            u.remove("Kid");
            u.addProperty("F_RealName", "顾问" + i);
            server.state.insert("users", u);
        }
        ReportMainActivity a = open(2);
        Fragment f = form(a, 2);
        waitFor(() -> f.getView().findViewById(R.id.reportExcelPanel) != null);
        // The panel keeps its scrolling column list and its fixed left column in private fields,
        // which are read by reflection.
        RecyclerView columns = ReflectionHelpers.getField(f.getView().findViewById(R.id.reportExcelPanel), "recyclerView");
        // The first page holds ten columns.
        waitFor(() -> columns.getAdapter() != null && columns.getAdapter().getItemCount() == 10);
        List<String> left = texts((View) ReflectionHelpers.getField(f.getView().findViewById(R.id.reportExcelPanel), "leftColumn"));
        assertEquals("总成交", left.get(0));
        assertEquals("自然接访", left.get(1));
        assertTrue(left.contains("链家地产"));
        // Each check scrolls far right again until the last copy's column shows; by then the next
        // page has come in and the adapter holds eleven columns.
        waitFor(() -> {
            columns.scrollBy(100000, 0);
            return texts(columns).contains("顾问9");
        });
        assertEquals(11, columns.getAdapter().getItemCount());
    }

    @Test
    public void trendChartsDrawTheThreeSeriesZoomedToSixPoints() throws Exception {
        ReportMainActivity a = open(1);
        Fragment f = form(a, 0);
        // Waiting for the count first means the form has its data before ll_transaction is tapped.
        text(f, R.id.tv_comeCount);
        f.getView().findViewById(R.id.ll_transaction).performClick();
        Intent intent = nextIntent();
        assertEquals(StatisticsChartActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));
        StatisticsChartActivity c = Robolectric.buildActivity(StatisticsChartActivity.class, intent).setup().get();
        assertEquals("认筹", ((TextView) c.findViewById(R.id.tv_chart1)).getText().toString());
        LineChart chart = (LineChart) c.findViewById(R.id.lineChart3);
        waitFor(() -> chart.getData() != null);
        // 没有成交：只留最近7个点，一屏6个点
        List<?> values = ReflectionHelpers.getField(chart.getData().getDataSetByIndex(0), "values");
        assertEquals(7, values.size());
        float[] m = new float[9];
        ((Matrix) ReflectionHelpers.getField(chart.getViewPortHandler(), "matrixTouch")).getValues(m);
        // matrixTouch holds the chart's zoom: seven points shown six to a screen give an X scale
        // of 7 / 6, about 1.1667, checked to within 1e-4.
        assertEquals(7 / 6f, m[Matrix.MSCALE_X], 1e-4);
    }

    @Test
    public void overduePurchasesOpenTheTeamsTimeoutList() throws Exception {
        int id = call("v4/preDeal/addPreDealAppV1", "consultant", "buildingId", "1", "buildingCustomerId", "2", "roomId", "102",
                "totalPrice", "900000", "contractTime", LocalDate.now().minusDays(3).toString()).get("Data").getAsInt();
        call("v4/preDeal/preDealAuditAppV1", "manager", "preDealId", String.valueOf(id), "isPass", "true");
        ReportMainActivity a = open(1);
        Fragment f = form(a, 0);
        // rows() runs inside waitFor so the list is read again until index 5 shows 1组; row 2 then
        // opens the timeout list, with TEAM_ID passed as the string 1.
        waitFor(() -> rows(f, 3).get(5).equals("1组"));
        tapRow(f, 2);
        Intent timeout = nextIntent();
        assertEquals("com.kakao.trade.activity.PurchaseSignTimeoutActivity", timeout.getComponent().getClassName());
        assertEquals("1", timeout.getStringExtra("TEAM_ID"));
    }

    @Test
    public void anEmptyAnswerClearsTheFiguresOfTheFilterBefore() throws Exception {
        server.state.find("users", "Kid", 4).addProperty("teamId", 1);
        ReportMainActivity a = open(2);
        Fragment f = form(a, 2);
        waitFor(() -> f.getView().findViewById(R.id.reportExcelPanel) != null);
        f.getView().findViewById(R.id.ll_multi).performClick();
        RecyclerView items = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> items.findViewHolderForAdapterPosition(1) != null);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking the second team must remove the panel drawn for the team before, since its
        // answer is empty; the wait polls until the panel view is gone.
        waitFor(() -> f.getView().findViewById(R.id.reportExcelPanel) == null);
    }

    @Test
    public void anEmptyTeamListLeavesTheFilterBarWithoutChoice() throws Exception {
        ReportMainActivity a = open(1);
        FormHostFragment f = (FormHostFragment) form(a, 0);
        String come = text(f, R.id.tv_comeCount);
        // An empty team list leaves the filter with no team, and switching the period afterwards
        // must keep the count already shown rather than clear it.
        f.setupTeams(new ArrayList<>());
        f.getView().findViewById(R.id.rb_month).performClick();
        assertEquals(come, text(f, R.id.tv_comeCount));
    }
}
