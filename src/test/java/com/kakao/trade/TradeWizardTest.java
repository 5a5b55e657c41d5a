/*
 * Walks the purchase and deal wizards, the buyer editor, sales control room picking and the
 * customer editor as `CONSULTANT`, through real activities and the stub server. Each wizard
 * advances when `btn_operate` is tapped. A failed check shows a toast and keeps the current step,
 * and the next step's fragment appears asynchronously, so the test waits for it before going on.
 * Choosing a room is simulated by `pickRoom`, which answers the sales-control intent with a
 * `RoomItemInfo` built by `room`. The test then audits the saved record through direct server
 * calls and checks the room's `sellStatus`.
 */
package com.kakao.trade;

import static com.kakao.trade.TradeBookTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kakao.topsales.Host;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.AddBuyerActivity;
import com.kakao.trade.activity.AddDealActivity;
import com.kakao.trade.activity.AddPurchaseActivity;
import com.kakao.trade.activity.SellControlActivity;
import com.kakao.trade.activity.SellControlRoomDetailActivity;
import com.kakao.trade.bean.BuyerInfo;
import com.kakao.trade.bean.control.RoomItemInfo;
import com.kakao.trade.fragment.AddBuyerFragment;
import com.kakao.trade.fragment.AddEarnestFragment;
import com.kakao.trade.fragment.AddHouseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 认购/成交向导、购房人、销控选房与房间详情，经真实界面与替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class TradeWizardTest extends Host {

    @Before
    public void setUp() {
        as(CONSULTANT);
    }

    /**
     * Returns the first fragment of the given class whose view exists, or null when there is none
     * or the manager's list is null, so callers can poll it inside `waitFor`.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (Fragment f : all == null ? java.util.Collections.<Fragment>emptyList() : all) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static RoomItemInfo room(int id, String name) {
        // Builds a room from JSON with fixed type, area and price values and `sellStatus` 0, so
        // only its id and full name vary between tests.
        return new Gson().fromJson("{\"roomId\":" + id + ",\"roomFullName\":\"" + name + "\",\"propertyName\":\"住宅\",\"houseTypeName\":\"两房两厅\","
                + "\"coverdArea\":78.3,\"innerArea\":63.1,\"tablePrice\":24000,\"floorPrice\":24000,\"sellStatus\":0}", RoomItemInfo.class);
    }

    /** Picks the room on the house step the way the sales-control screen answers. */
    static void pickRoom(Activity a, RoomItemInfo room) throws Exception {
        tap(a, R.id.ov_select_house);
        Intent pick = nextIntent();
        // The house step must start `SellControlActivity`; the result is then delivered with the
        // room under the `info` extra that the step reads.
        assertEquals(SellControlActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("info", room));
    }

    static String right(Activity a, int id) {
        // Reads the right-hand value text of an `OptionsView`, the field wizard rows keep their
        // entered or loaded values in.
        return ((OptionsView) a.findViewById(id)).getRightText();
    }

    @Test
    public void purchaseFromATicketIsCheckedStepByStepCarriesTheTicketAndBooksTheRoom() throws Exception {
        // The ticket id is passed as a string in `from_kid` with `from_type` "1", so the purchase
        // is created from that ticket.
        int voucher = TradeBookTest.ticket(4, true);
        AddPurchaseActivity a = open(AddPurchaseActivity.class, new Intent().putExtra("action_type", "transmit")
                .putExtra("trade_detail_type", "31").putExtra("from_type", "1").putExtra("from_kid", "" + voucher));
        // The buyer step is ready only once the customer name from the ticket has loaded into
        // `ov_customer_name`.
        waitFor(() -> fragment(a, AddBuyerFragment.class) != null && "吴女士".equals(right(a, R.id.ov_customer_name)));
        tap(a, R.id.btn_operate);
        waitFor(() -> fragment(a, AddHouseFragment.class) != null);
        tap(a, R.id.btn_operate);
        // Advancing the house step without a room is refused with this toast, and the room rows
        // stay hidden.
        assertEquals("请选择房源", toast());
        assertFalse(a.findViewById(R.id.ov_house_number).isShown()); // 选房前不显示房源信息
        pickRoom(a, room(102, "一期1幢1单元102"));
        assertEquals("一期1幢1单元102", right(a, R.id.ov_house_number));
        tap(a, R.id.btn_operate);
        waitFor(() -> a.findViewById(R.id.ov_purchase_earnest) != null && a.findViewById(R.id.ov_purchase_earnest).isShown());
        // This ticket row appears only when the purchase comes from a ticket; the deal test checks
        // it is hidden for a new deal.
        assertTrue(a.findViewById(R.id.ov_ticket_money).isShown()); // 由认筹转来：显示认筹信息
        tap(a, R.id.btn_operate);
        assertEquals("请输入认购定金", toast());
        ((OptionsView) a.findViewById(R.id.ov_purchase_earnest)).setRightText("50000");
        ((OptionsView) fragment(a, AddEarnestFragment.class).getView().findViewById(R.id.ov_deal_total_price)).setRightText("190");
        tap(a, R.id.btn_operate);
        assertEquals(str(R.string.trade_commit_ok), toast());

        // The first purchase saved on the stub server gets Kid 1.
        JsonObject row = server.state.find("tradePreDeals", "Kid", 1);
        assertEquals(voucher, row.get("relationId").getAsInt());
        assertEquals(31, row.getAsJsonObject("info").get("type").getAsInt());
        assertEquals(1900000.0, row.getAsJsonObject("info").get("totalPrice").getAsDouble(), 0.001);
        assertEquals("吴女士", row.getAsJsonObject("info").getAsJsonArray("otherBuyerList").get(0).getAsJsonObject().get("buyersName").getAsString());
        // The audit is passed through the endpoint directly. Afterwards room 102 must have
        // `sellStatus` 2 and the ticket must no longer be valid.
        call("v4/preDeal/preDealAuditAppV1", "{\"preDealId\":\"1\",\"isPass\":true}");
        assertEquals(2, server.state.find("rooms", "roomId", 102).get("sellStatus").getAsInt());
        assertFalse(server.state.find("tradeVouchers", "Kid", voucher).get("valid").getAsBoolean());
    }

    @Test
    public void dealWithFullPaymentSellsTheRoomAndARefundFreesIt() throws Exception {
        // A new deal (type "3") starts with a customer passed in as `SELECT_CUSTOMER`, so no
        // ticket or purchase rows are involved.
        AddDealActivity a = open(AddDealActivity.class, new Intent().putExtra("action_type", "add").putExtra("trade_detail_type", "3")
                .putExtra("SELECT_CUSTOMER", new Gson().fromJson("{\"Kid\":6,\"F_Title\":\"冯女士\",\"F_Phone\":\"13900000006\",\"F_Sex\":\"女\"}",
                        com.kakao.trade.bean.SelectCustomerInfo.class)));
        waitFor(() -> fragment(a, AddBuyerFragment.class) != null);
        tap(a, R.id.btn_operate);
        waitFor(() -> fragment(a, AddHouseFragment.class) != null);
        pickRoom(a, room(201, "一期2幢1单元201"));
        tap(a, R.id.btn_operate);
        assertEquals("请输入成交单价", toast());
        ((OptionsView) a.findViewById(R.id.ov_deal_single_price)).setRightText("26000");
        ((OptionsView) a.findViewById(R.id.ov_deal_total_price)).setRightText("332.8");
        tap(a, R.id.btn_operate);
        waitFor(() -> a.findViewById(R.id.ov_contract_no) != null && a.findViewById(R.id.ov_contract_no).isShown());
        // 新增成交不是由认筹/认购转来：合同页不显示认筹、认购行
        assertFalse(a.findViewById(R.id.ov_ticket_money).isShown() || a.findViewById(R.id.ov_purchase_earnest).isShown());
        ((OptionsView) a.findViewById(R.id.ov_contract_no)).setRightText("HT-001");
        // 合同照片：相册选回一张，上传后随成交提交
        java.io.File photo = java.io.File.createTempFile("contract", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        com.kakao.trade.fragment.AddContractFragment contract = fragment(a, com.kakao.trade.fragment.AddContractFragment.class);
        // Feeds the gallery result straight to the contract fragment with request code 1 and one
        // real PNG path.
        contract.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picUrls", new java.util.ArrayList<>(List.of(photo.getPath()))));
        // `mPics` gains an entry once the upload finishes; tapping before then would find no
        // photo.
        waitFor(() -> !org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getField(contract, "mPics").isEmpty());
        // 点照片看大图：交出的只有照片，不带“添加”占位
        clickItem((RecyclerView) a.findViewById(R.id.rv_pic), 0);
        assertEquals(1, nextIntent().getStringArrayListExtra("paths").size());
        tap(a, R.id.btn_operate);
        waitFor(() -> a.findViewById(R.id.radio_open) != null && a.findViewById(R.id.radio_open).isShown());
        // 付款信息默认不填，选“填写付款信息”才显示，按揭时不显示全款行
        android.view.ViewGroup open = (android.view.ViewGroup) a.findViewById(R.id.radio_open);
        assertFalse(a.findViewById(R.id.ov_pay_type).isShown());
        // Child 1 of `radio_open` shows the payment rows; with the default type the first payment
        // row is visible and the full payment row is not.
        open.getChildAt(1).performClick();
        assertTrue(a.findViewById(R.id.ov_first_pay_money).isShown() && !a.findViewById(R.id.ov_full_pay_money).isShown());
        // Child 0 turns payment info off again, so the deal is submitted without payment fields.
        open.getChildAt(0).performClick();
        tap(a, R.id.btn_operate);
        assertEquals(str(R.string.trade_commit_ok), toast());
        JsonObject info = server.state.find("tradeDeals", "Kid", 1).getAsJsonObject("info");
        assertEquals("HT-001", info.get("contractNo").getAsString());
        // The stored proof picture must be the uploaded address, not the local file path.
        assertTrue(info.get("proofPictures").toString(), info.getAsJsonArray("proofPictures").get(0).getAsString().contains("/upload/"));
        assertEquals(3328000.0, info.get("totalPrice").getAsDouble(), 0.001);

        call("v4/deal/dealAuditAppV1", "{\"dealId\":\"1\",\"isPass\":true}");
        // A passed deal marks the room with `sellStatus` 1, unlike the 2 set by a passed purchase.
        assertEquals(1, server.state.find("rooms", "roomId", 201).get("sellStatus").getAsInt());
        com.kakao.trade.activity.TradeDetailActivity d = open(com.kakao.trade.activity.TradeDetailActivity.class,
                new Intent().putExtra("TRADE_ID", "1").putExtra("trade_detail_type", "3"));
        // `tradeRelatedDetailModel` is set when the detail has loaded, and only then do the texts
        // include the contract number and buyer.
        waitFor(() -> d.tradeRelatedDetailModel != null);
        List<String> texts = texts(d.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("成交详情") && texts.contains("HT-001") && texts.contains("冯女士"));
        com.kakao.trade.activity.SendbackDealActivity back = open(com.kakao.trade.activity.SendbackDealActivity.class, new Intent().putExtra("TRADE_ID", "1"));
        ((OptionsView) back.findViewById(R.id.ov_sendback_money)).setRightText("100");
        ((com.dorvono.rxlibui.view.CustomEditText) back.findViewById(R.id.et_remark)).setText("退房");
        // The refund screen must have loaded `mTradeDetail` before commit, or the request would
        // lack the deal's data.
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(back, "mTradeDetail") != null);
        tap(back, R.id.btn_commit);
        assertEquals(str(R.string.trade_commit_sendback_deal), toast());
        // Passing the refund audit frees the room, so its `sellStatus` returns to 0.
        call("v4/deal/dealAuditAppV1", "{\"dealId\":\"1\",\"isPass\":true}");
        assertEquals(0, server.state.find("rooms", "roomId", 201).get("sellStatus").getAsInt());
    }

    @Test
    public void aBuyerNeedsANameAndAValidIdCardAndThereAreAtMostThree() throws Exception {
        AddBuyerActivity b = open(AddBuyerActivity.class, new Intent().putExtra("IS_ADD", true).putExtra("POSITION", 1));
        tap(b, R.id.btn_operate);
        // The name is checked first; an ID card of "123" then fails the ID check.
        assertEquals("请输入购房人姓名", toast());
        ((OptionsView) b.findViewById(R.id.ov_buyer_name)).setRightText("王五");
        ((OptionsView) b.findViewById(R.id.ov_buyer_idcard)).setRightText("123");
        tap(b, R.id.btn_operate);
        assertEquals(str(R.string.trade_idcard_wrong), toast());

        AddPurchaseActivity a = open(AddPurchaseActivity.class, new Intent().putExtra("action_type", "add").putExtra("trade_detail_type", "2")
                .putExtra("SELECT_CUSTOMER", new Gson().fromJson("{\"Kid\":2,\"F_Title\":\"刘女士\",\"F_Phone\":\"13900000002\",\"F_Sex\":\"女\"}",
                        com.kakao.trade.bean.SelectCustomerInfo.class)));
        waitFor(() -> fragment(a, AddBuyerFragment.class) != null);
        AddBuyerFragment buyers = fragment(a, AddBuyerFragment.class);
        // The add row must stay visible until the two added buyers join the customer, giving
        // three; after that it is hidden.
        for (String name : new String[]{"王五", "赵六"}) {
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_buyer).getVisibility());
            BuyerInfo buyer = new BuyerInfo();
            buyer.setBuyersName(name);
            buyer.setGender(1);
            // Buyers are added by handing the fragment the same result the buyer screen returns,
            // with `OPERATE_TYPE` "add".
            buyers.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("OPERATE_TYPE", "add").putExtra("EDIT_BUYER", buyer));
        }
        assertEquals(View.GONE, a.findViewById(R.id.ll_add_buyer).getVisibility());
        // 第三位购房人可删除，删后又可添加
        clickItem((RecyclerView) a.findViewById(R.id.rv_buyer), 2);
        Intent edit = nextIntent();
        // The edit intent for the third row is started for real so its right toolbar action can
        // delete that buyer. Its result intent is then given back to the wizard.
        AddBuyerActivity e = Robolectric.buildActivity(AddBuyerActivity.class, edit).setup().get();
        e.findViewById(R.id.tb_right_first_txt).performClick();
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_buyer).getVisibility());
        // After the deletion two rows remain and the add row is shown again.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_buyer)).getAdapter().getItemCount());
        // 在界面上添加为女的购房人，行里显示女
        tap(a, R.id.ll_add_buyer);
        Intent add = nextIntent();
        AddBuyerActivity w = Robolectric.buildActivity(AddBuyerActivity.class, add).setup().get();
        ((OptionsView) w.findViewById(R.id.ov_buyer_name)).setRightText("孙七");
        ((android.view.ViewGroup) w.findViewById(R.id.radio_sex)).getChildAt(1).performClick();
        tap(w, R.id.btn_operate);
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, shadowOf(w).getResultIntent());
        RecyclerView rows = laidOut((RecyclerView) a.findViewById(R.id.rv_buyer));
        for (int i : new int[]{0, 2}) { // 客户本人（女士）与新加的购房人
            assertEquals("女", ((OptionsView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ov_buyer_sex)).getRightText());
        }
    }

    @Test
    public void salesControlListsTheBuildingsRoomsAndReturnsAnUnsoldOne() throws Exception {
        // Room 101 is marked sold before listing, so it must not be returned when clicked.
        server.state.find("rooms", "roomId", 101).addProperty("sellStatus", 1);
        SellControlActivity s = open(SellControlActivity.class, new Intent().putExtra("mode", 1));
        waitFor(() -> s.getSupportFragmentManager().getFragments() != null && !s.getSupportFragmentManager().getFragments().isEmpty());
        BaseResponse chosen = new BaseResponse();
        chosen.setWhat(ITranCode.Trade.ACT_SELECT_BUILDING);
        chosen.setMessage("一期-一期-1幢");
        chosen.setData(3L);
        // Posts the building choice on the event bus, with the building name as message and id 3
        // as data, the way the building list reports it; the room list then loads two rooms.
        TViewWatcher.newInstance().notifyAll(chosen);
        RecyclerView rooms = (RecyclerView) s.findViewById(R.id.rv_room);
        waitFor(() -> rooms.getAdapter().getItemCount() == 2);
        // Clicking the sold room 101 opens its detail instead of returning it.
        clickItem(rooms, 0);
        assertEquals(SellControlRoomDetailActivity.class.getName(), nextName());
        // Clicking the unsold room 102 finishes the screen with that room in the `info` result
        // extra.
        clickItem(rooms, 1);
        assertTrue(s.isFinishing());
        RoomItemInfo picked = (RoomItemInfo) shadowOf(s).getResultIntent().getSerializableExtra("info");
        assertEquals(102, picked.getRoomId());

        // 按销售状态列出房间：已售的只有刚售出的那些
        int sold = server.state.rows("rooms", r -> r.get("sellStatus").getAsInt() == 1).size();
        com.kakao.trade.activity.SellControlRoomListActivity.start(s, sold, 1);
        android.app.Activity soldList = nextScreen();
        RecyclerView soldRooms = (RecyclerView) soldList.findViewById(R.id.rv_building);
        waitFor(() -> soldRooms.getAdapter().getItemCount() == sold);

        RoomItemInfo big = room(102, "一期1幢1单元102");
        // A table price of 1879200 must be shown as "187.92万元", i.e. divided by 10000 with two
        // decimals.
        big.setTotalTablePrice(1879200);
        SellControlRoomDetailActivity d = Robolectric.buildActivity(SellControlRoomDetailActivity.class,
                new Intent(s, SellControlRoomDetailActivity.class).putExtra("roomItemInfo", big)).setup().get();
        List<String> texts = texts(d.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("187.92万元"));
    }

    @Test
    public void aTradeCustomerIsEditedWithANameCheck() throws Exception {
        com.kakao.trade.bean.Customer c = new com.kakao.trade.bean.Customer();
        c.setKid(6);
        c.setF_Title("冯女士");
        c.setF_Phone("13900000006");
        c.setF_Sex("女");
        // The editor is opened through its ARouter path with the customer as a serializable extra,
        // so it comes from `nextScreen()`.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/trade/activity/EditCustomerActivity")
                .withSerializable("SELECT_CUSTOMER", c).navigation(org.robolectric.RuntimeEnvironment.getApplication());
        com.kakao.trade.activity.EditCustomerActivity e = (com.kakao.trade.activity.EditCustomerActivity) nextScreen();
        ((OptionsView) e.findViewById(R.id.ov_customer_name)).setRightText("");
        // Saving an empty name is refused with the input-name toast and nothing is written.
        tap(e, R.id.btn_save);
        assertEquals(str(R.string.trade_input_name), toast());
        ((OptionsView) e.findViewById(R.id.ov_customer_name)).setRightText("冯女士二");
        tap(e, R.id.btn_save);
        // The new name must reach the server row for customer 6, and the screen closes only after
        // that.
        waitFor(() -> "冯女士二".equals(server.state.find("customers", "Kid", 6).get("F_Title").getAsString()));
        waitFor(e::isFinishing);
    }
}
