package com.kakao.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.view.CustomEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kakao.topsales.Host;
import com.topstech.saas.server.StandInServer;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.AddTicketActivity;
import com.kakao.trade.activity.AuditLogActivity;
import com.kakao.trade.activity.PurchaseSignTimeoutActivity;
import com.kakao.trade.activity.SelectCustomerActivity;
import com.kakao.trade.activity.SendbackTicketActivity;
import com.kakao.trade.activity.TradeDetailActivity;
import com.kakao.trade.activity.TradeListActivity;
import com.kakao.trade.activity.TradeSearchActivity;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.kakao.trade.fragment.TradeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** 交易本、搜索、逾期认购、交易详情、审核记录、选客户、新增认筹、退筹，经真实界面与替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class TradeBookTest extends Host {

    @Before
    public void setUp() {
        as(CONSULTANT);
    }

    /** Calls the stand-in directly (to put trades in place as another user would); returns Data. */
    static JsonObject call(String path, String json) throws Exception {
        // The body is written as UTF-8 and closed by try-with-resources before the response is
        // read. getInputStream throws IOException on an HTTP error status.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject envelope = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        // A non-zero Code fails the test with the whole envelope as the message.
        assertEquals(envelope.toString(), 0, envelope.get("Code").getAsInt());
        return envelope;
    }

    static int ticket(int customer, boolean pass) throws Exception {
        // Creates a type 1 ticket of 20000 in building 1 for the given building customer; the new
        // id comes back as Data.
        int id = call("v4/voucher/addVoucherAppV1", "{\"buildingId\":\"1\",\"type\":\"1\",\"buildingCustomerId\":\"" + customer
                + "\",\"money\":\"20000\",\"secretkey\":\"ch-natural\"}").get("Data").getAsInt();
        if (pass) {
            // When pass is true, the ticket is audited as passed straight away through a second
            // call.
            call("v4/voucher/voucherAuditAppV1", "{\"voucherId\":\"" + id + "\",\"isPass\":true}");
        }
        return id;
    }

    static int rows(View screen) {
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv_data);
        // -1 means the list has no adapter yet, which is distinct from 0 for an empty list. A view
        // without rv_data throws.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void newTicketIsCheckedThenWaitsForAuditInTheBook() throws Exception {
        // The customer arrives as the SELECT_CUSTOMER extra, so the screen opens without the
        // picker.
        SelectCustomerInfo customer = new Gson().fromJson("{\"Kid\":5,\"F_Title\":\"郑先生\",\"F_Phone\":\"13900000005\",\"F_Sex\":\"男\"}",
                SelectCustomerInfo.class);
        AddTicketActivity add = open(AddTicketActivity.class, new Intent().putExtra("action_type", "add")
                .putExtra("trade_detail_type", "1").putExtra("SELECT_CUSTOMER", customer));
        // Commit checks run in order: money first, then channel. Each toast names the first
        // missing field.
        tap(add, R.id.btn_commit);
        assertEquals(str(R.string.trade_ticket_money_hint), toast());
        OptionsView money = (OptionsView) add.findViewById(R.id.ov_ticket_money);
        money.setRightText("20000.12");
        money.getRightTv().getText().insert("20000.".length(), "5"); // 已有两位小数：紧跟小数点也不能再输入
        // The text must still read 20000.12 after the insert, so a third decimal was refused.
        assertEquals("20000.12", money.getRightText());
        money.setRightText("20000");
        tap(add, R.id.btn_commit);
        assertEquals(str(R.string.trade_ticket_channel_hint), toast());
        // The channel option is tapped again until a popup window exists. btn_confirm then accepts
        // the popup's current choice, which the server stores as 自然来访.
        waitFor(() -> {
            tap(add, R.id.ov_ticket_channel);
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.dorvono.dorvono.R.id.btn_confirm).performClick();
        ((OptionsView) add.findViewById(R.id.ov_ticket_date)).setRightText("2026-12-19");
        tap(add, R.id.btn_commit);
        assertEquals(str(R.string.trade_commit_ok), toast());
        // The new ticket is expected as the first row, Kid 1.
        JsonObject info = server.state.find("tradeVouchers", "Kid", 1).getAsJsonObject("info");
        assertEquals("自然来访", info.get("voucherChannel").getAsString());

        // 设备在东八区以西：认筹日期仍是所填那天
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default zone moves west of UTC+8. finally restores it so that later tests see the
        // original zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            TradeListActivity book = open(TradeListActivity.class, new Intent());
            View page = book.getSupportFragmentManager().getFragments().get(0).getView();
            // The first fragment's page must show exactly the one new ticket before its row is
            // clicked.
            waitFor(() -> rows(page) == 1);
            clickItem((RecyclerView) page.findViewById(R.id.rv_data), 0);
            List<String> texts = texts(page);
            assertTrue(texts.toString(), texts.contains("郑先生") && texts.contains(str(R.string.trade_audit_wait)));
            String date = str(R.string.trade_ticket_date) + " ";
            // Either the short or the full date form is accepted, as long as the day is 12-19.
            assertTrue(texts.toString(), texts.contains(date + "12-19") || texts.contains(date + "2026-12-19"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anEmptyLoadMorePageKeepsTheRowsShown() throws Exception {
        // Creates 15 tickets, cycling through customers 1 to 6 as 1 + i % 6.
        for (int i = 0; i < 15; i++) {
            ticket(1 + i % 6, false);
        }
        TradeListActivity book = open(TradeListActivity.class, new Intent());
        TradeFragment tickets = (TradeFragment) book.getSupportFragmentManager().getFragments().get(0);
        // The first page shows 14 rows and one load-more brings the 15th. A second load-more
        // returns an empty page that must not clear the list.
        waitFor(() -> rows(tickets.getView()) == 14);
        tickets.onLoadMore();
        waitFor(() -> rows(tickets.getView()) == 15);
        tickets.onLoadMore();
        // waitFor, a 500 ms sleep and waitFor again give the empty page's response time to arrive
        // before the count is checked.
        waitFor(() -> true);
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(15, rows(tickets.getView()));

        // 选客户列表同样
        java.util.function.Predicate<JsonObject> visited = c -> "A".equals(c.get("F_TypeCode").getAsString()) && "T".equals(c.get("F_CustomStatus").getAsString())
                && c.get("F_OwnAdminKid").getAsInt() == 3 && c.get("F_BuildingKid").getAsInt() == 1;
        // Copies the first matching customer of admin 3 in building 1 until 15 such rows exist.
        // Kid is removed before insert, and each copy gets a different phone number built from i.
        for (int i = 0; server.state.rows("customers", visited).size() < 15; i++) {
            JsonObject c = server.state.rows("customers", visited).get(0).deepCopy();
            c.remove("Kid");
            c.addProperty("F_Phone", "1391111" + (1000 + i));
            server.state.insert("customers", c);
        }
        SelectCustomerActivity pick = open(SelectCustomerActivity.class, new Intent().putExtra("trade_type", "1"));
        com.kakao.trade.fragment.CustomerSelectFragment select = (com.kakao.trade.fragment.CustomerSelectFragment) pick.getSupportFragmentManager().getFragments().get(0);
        // Same paging check as above, on the customer picker: 14, then 15, then 15 again after an
        // empty page.
        waitFor(() -> rows(select.getView()) == 14);
        select.onLoadMore();
        waitFor(() -> rows(select.getView()) == 15);
        select.onLoadMore();
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(15, rows(select.getView()));
    }

    @Test
    public void searchFindsByNameAndOverduePurchasesListOnlyTheOwnersLateOnes() throws Exception {
        ticket(5, false);
        ticket(2, false);
        TradeSearchActivity search = open(TradeSearchActivity.class, new Intent().putExtra("trade_type", "1"));
        // Searching by one character must match exactly one of the two tickets.
        search.search("刘");
        Fragment f = search.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> rows(f.getView()) == 1);
        // 重建（如转屏）后容器里仍只有一个结果页，搜索照常
        TradeSearchActivity again = org.robolectric.Robolectric.buildActivity(TradeSearchActivity.class, search.getIntent()).setup().recreate().get();
        assertEquals(1, ((android.view.ViewGroup) again.findViewById(R.id.fl_content)).getChildCount());
        again.search("刘");
        waitFor(() -> rows(again.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView()) == 1);

        // Adds two purchases for customer 3. The room id is "10" plus 1 for the first date or 2
        // for the other, giving 101 and 102. Both are passed and given consultant 3, matching the
        // OWN_USER_ID of 3 passed to the screen, and the overdue list must show exactly one of
        // them.
        for (String contract : new String[]{"2026-01-01", "2099-01-01"}) {
            int id = call("v4/preDeal/addPreDealAppV1", "{\"buildingId\":\"1\",\"type\":\"2\",\"buildingCustomerId\":\"3\",\"roomId\":\"10"
                    + (contract.startsWith("2026") ? 1 : 2) + "\",\"money\":\"5000\",\"contractTime\":\"" + contract
                    + "\",\"inputOtherBuyer\":[{\"buyersName\":\"周先生\",\"gender\":\"1\",\"phone\":\"13900000003\"}]}").get("Data").getAsInt();
            call("v4/preDeal/preDealAuditAppV1", "{\"preDealId\":\"" + id + "\",\"isPass\":true}");
            server.state.find("tradePreDeals", "Kid", id).addProperty("consultantId", "3");
        }
        PurchaseSignTimeoutActivity late = open(PurchaseSignTimeoutActivity.class, new Intent().putExtra("OWN_USER_ID", "3"));
        Fragment list = late.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> rows(list.getView()) == 1);
    }

    @Test
    public void detailOffersActionsByAuditStatus() throws Exception {
        // A waiting ticket hides the transaction bar and offers no cancel action.
        int waiting = ticket(1, false);
        TradeDetailActivity d = open(TradeDetailActivity.class, new Intent().putExtra("TRADE_ID", "" + waiting).putExtra("trade_detail_type", "1"));
        waitFor(() -> d.tradeRelatedDetailModel != null);
        assertEquals(View.GONE, d.findViewById(R.id.ll_transaction).getVisibility());
        assertTrue("待审核的认筹不能退筹", !d.findViewById(R.id.tv_cancel).isShown());

        // A passed ticket shows the bar, and its cancel action opens SendbackTicketActivity.
        int passed = ticket(2, true);
        TradeDetailActivity p = open(TradeDetailActivity.class, new Intent().putExtra("TRADE_ID", "" + passed).putExtra("trade_detail_type", "1"));
        waitFor(() -> p.tradeRelatedDetailModel != null);
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_transaction).getVisibility());
        p.findViewById(R.id.tv_cancel).performClick();
        assertEquals(SendbackTicketActivity.class.getName(), nextName());
        // 详情末行“审核记录”：看得见，点开审核记录
        View auditRow = p.container.getChildAt(p.container.getChildCount() - 1);
        assertTrue(texts(auditRow).toString(), auditRow.isShown() && texts(auditRow).contains(str(R.string.trade_audit_log)));
        auditRow.performClick();
        assertEquals(AuditLogActivity.class.getName(), nextName());

        // 变更被驳回：原认筹仍有效，操作仍可用
        call("v4/voucher/addVoucherAppV1", "{\"buildingId\":\"1\",\"type\":\"21\",\"voucherId\":\"" + passed + "\",\"buildingCustomerId\":\"2\",\"money\":\"30000\"}");
        call("v4/voucher/voucherAuditAppV1", "{\"voucherId\":\"" + passed + "\",\"isPass\":false,\"auditRemark\":\"金额有误\"}");
        TradeDetailActivity c = open(TradeDetailActivity.class, new Intent().putExtra("TRADE_ID", "" + passed).putExtra("trade_detail_type", "21"));
        waitFor(() -> c.tradeRelatedDetailModel != null);
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_transaction).getVisibility());

        AuditLogActivity log = open(AuditLogActivity.class, new Intent().putExtra("TRADE_ID", "" + passed).putExtra("trade_type", "1"));
        RecyclerView rv = (RecyclerView) log.findViewById(R.id.rv_log);
        // Waits for four log entries; the first row's status must read trade_audit_failed.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        clickItem(rv, 0);
        assertEquals(str(R.string.trade_audit_failed),
                ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_audit_status)).getText().toString());
    }

    @Test
    public void refundIsCheckedAndTheDetailThenShowsIt() throws Exception {
        // A refund needs a passed ticket, here for customer 4.
        int id = ticket(4, true);
        SendbackTicketActivity back = open(SendbackTicketActivity.class, new Intent().putExtra("TRADE_ID", "" + id));
        // Refund checks run in order: money, then reason. With both filled in, the success toast
        // shows.
        tap(back, R.id.btn_commit);
        assertEquals(str(R.string.trade_label_refund_hint), toast());
        ((OptionsView) back.findViewById(R.id.ov_sendback_money)).setRightText("20000");
        tap(back, R.id.btn_commit);
        assertEquals(str(R.string.trade_sendback_ticket_reason), toast());
        ((CustomEditText) back.findViewById(R.id.et_remark)).setText("客户放弃");
        tap(back, R.id.btn_commit);
        assertEquals(str(R.string.trade_commit_sendback_ticket), toast());
        JsonObject row = server.state.find("tradeVouchers", "Kid", id);
        // The stored row must hold a newInfo of type 11 and the cancel remark. Type 11 is then the
        // detail type used to view it.
        assertEquals(11, row.getAsJsonObject("newInfo").get("type").getAsInt());
        assertEquals("客户放弃", row.getAsJsonObject("cancelInfo").get("remark").getAsString());

        TradeDetailActivity d = open(TradeDetailActivity.class, new Intent().putExtra("TRADE_ID", "" + id).putExtra("trade_detail_type", "11"));
        waitFor(() -> d.tradeRelatedDetailModel != null);
        List<String> texts = texts(d.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("退筹详情") && texts.contains("客户放弃"));
        // The refund detail shows the remark but no transaction bar.
        assertEquals(View.GONE, d.findViewById(R.id.ll_transaction).getVisibility());
    }

    @Test
    public void pickingACustomerForATicketOpensTheNewTicket() throws Exception {
        // 首页入口的路由打开交易本，“+”选认筹
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/trade/activity/TradeListActivity").navigation(RuntimeEnvironment.getApplication());
        TradeListActivity book = (TradeListActivity) nextScreen();
        // The right title text opens a popup, and its first entry starts customer selection.
        tap(book, R.id.tb_right_first_txt);
        ((android.widget.LinearLayout) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_data)).getChildAt(0).performClick();
        SelectCustomerActivity pick = (SelectCustomerActivity) nextScreen();
        tap(pick, R.id.rl_search);
        // rl_search opens a separate search screen. The IME search action on its text field runs
        // the query.
        android.support.v4.app.FragmentActivity find = (android.support.v4.app.FragmentActivity) nextScreen();
        ((android.widget.EditText) find.findViewById(R.id.et_content)).setText("陈");
        ((android.widget.EditText) find.findViewById(R.id.et_content)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        View list = find.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> rows(list) == 1);
        clickItem((RecyclerView) list.findViewById(R.id.rv_data), 0);
        // Choosing the result starts AddTicketActivity, which carries the customer as a
        // serializable extra.
        Intent next = nextIntent();
        assertEquals(AddTicketActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("SELECT_CUSTOMER") instanceof SelectCustomerInfo);
    }

    @Test
    public void aCustomersStandingTicketIsOfferedForConversionToAPurchase() throws Exception {
        // Passed tickets for customers 1 to 6 give every customer on the purchase picker a
        // standing ticket.
        for (int c = 1; c <= 6; c++) {
            ticket(c, true);
        }
        // With trade_type 2, clicking a customer pops a history list whose first entry ends in
        // 认筹转认购.
        SelectCustomerActivity pick = open(SelectCustomerActivity.class, new Intent().putExtra("trade_type", "2"));
        View list = pick.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> rows(list) > 0);
        clickItem((RecyclerView) list.findViewById(R.id.rv_data), 0);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_popup) != null);
        android.widget.ListView history = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_popup);
        assertTrue(((com.kakao.trade.bean.TranHistoryDetailBean) history.getAdapter().getItem(0)).getInfo().endsWith("认筹转认购"));
        // performItemClick needs a row view, so the adapter builds one for row 0. The next screen
        // is AddPurchaseActivity with action_type transmit and detail type 31.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        Intent next = nextIntent();
        assertEquals(com.kakao.trade.activity.AddPurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("transmit", next.getStringExtra("action_type"));
        assertEquals("31", next.getStringExtra("trade_detail_type"));
    }
}
