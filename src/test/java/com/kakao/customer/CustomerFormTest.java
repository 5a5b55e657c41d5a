/*
 * Drives the customer forms end to end against the server that CustomerTesting holds. Each test
 * logs in as a role, opens a screen, acts on its views, and waits for asynchronous answers with
 * waitFor. It then checks what the server stored through server.state, not only what the screen
 * shows. Level and source pickers are chosen by index. The stored ids show levels stored as index
 * + 1, and sources by their key. The map tests read markers from the map by reflection.
 */
package com.kakao.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dorvono.rxlibui.model.SuggestionData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kakao.customer.activity.AddFollowRecordActivity;
import com.kakao.customer.activity.AddOrEditCustomerActivity;
import com.kakao.customer.activity.ChannelScanActivity;
import com.kakao.customer.activity.CustomerDetailsActivity;
import com.kakao.customer.activity.CustomerListActivity;
import com.kakao.customer.activity.MapCustomerChooseActivity;
import com.kakao.customer.activity.MapCustomerLocationActivity;
import com.kakao.customer.activity.OpportunityInfoActivity;
import com.kakao.customer.activity.RedbagActivity;
import com.kakao.customer.activity.ScanResultActivity;
import com.kakao.customer.model.Customer;
import com.kakao.customer.view.DropEditText;
import com.kakao.topsales.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 报备、快速报备、编辑客户、机会信息、跟进、扫码结果、地图 */
@RunWith(RobolectricTestRunner.class)
public class CustomerFormTest extends CustomerTesting {

    /** The customer as the app holds it (level and source names filled in as the list answers them). */
    private String customer(int kid, String level, String source) {
        // The record is deep-copied, so the added display fields do not change the stored record
        // that later assertions read.
        JsonObject c = server.state.find("customers", "Kid", kid).deepCopy();
        c.addProperty("F_Level", level);
        c.addProperty("buildingChannelName", source);
        return c.toString();
    }

    /**
     * mode follows the tests' use: 1 opens the full add form, and 2 opens the quick add, which
     * asks for confirmation.
     */
    private AddOrEditCustomerActivity form(int mode, String name, String phone) throws Exception {
        AddOrEditCustomerActivity.launch(RuntimeEnvironment.getApplication(), mode);
        AddOrEditCustomerActivity a = (AddOrEditCustomerActivity) nextScreen();
        type(a, R.id.edt_name, name);
        ((DropEditText) a.findViewById(R.id.edt_phone1)).setText(phone);
        return a;
    }

    @Test
    public void addCustomerChecksTheFormThenSavesItWithItsChanceInfo() throws Exception {
        as(CONSULTANT);
        // The name is left empty, so the name check is the first one to fail.
        AddOrEditCustomerActivity a = form(1, "", "13911112222");
        complete(a);
        assertEquals(str(R.string.customer_toast_name_empty), toast());
        type(a, R.id.edt_name, "一二三四五六七八九十一二三四五六七八九十多");
        // 21 characters were typed and 20 are kept.
        assertEquals(20, text(a, R.id.edt_name).length());
        type(a, R.id.edt_name, "新客户\uD83D\uDE00");
        // The emoji, a surrogate pair, is removed from the name.
        assertEquals("新客户", text(a, R.id.edt_name));
        complete(a);
        assertEquals(str(R.string.customer_toast_source_empty), toast());
        pick(a, R.id.ll_source, 0);
        // Source index 0 is later stored as secretkey ch-natural. Level index 1 is stored as
        // customerLevelId 2.
        pick(a, R.id.ll_level, 1);
        complete(a);
        OpportunityInfoActivity o = (OpportunityInfoActivity) nextScreen();
        waitFor(() -> o.findViewById(R.id.container) != null);
        complete(o);
        // The chance page will not submit until the 意向户型 item is filled.
        assertEquals(str(R.string.customer_please_fill_in) + "意向户型", toast());
        ((ViewGroup) o.findViewById(R.id.container)).getChildAt(1).performClick();
        // This is the second child of the container. It is stored as chance item 12, while the
        // first child gives 11 in the perfect-info test.
        complete(o);
        assertEquals(CustomerListActivity.class.getName(), nextName());
        JsonObject c = server.state.find("customers", "F_Phone", "13911112222");
        assertEquals("新客户", c.get("F_Title").getAsString());
        assertEquals("A", c.get("F_TypeCode").getAsString());
        assertEquals("ch-natural", c.get("secretkey").getAsString());
        assertEquals(2, c.get("customerLevelId").getAsInt());
        assertEquals("[\"12\"]", c.get("ChanceItemKidList").toString());
    }

    @Test
    public void addCustomerWithAKnownPhoneShowsWhoHasIt() throws Exception {
        as(CONSULTANT);
        // This phone already belongs to a stored customer, so a dialog naming that customer
        // appears instead of a save.
        AddOrEditCustomerActivity a = form(1, "重复", "13900000002");
        pick(a, R.id.ll_source, 0);
        pick(a, R.id.ll_level, 0);
        complete(a);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).toString().contains("刘女士"));
    }

    @Test
    public void quickAddConfirmsThenAddsAFirstVisitAndOpensTheList() throws Exception {
        as(CONSULTANT);
        AddOrEditCustomerActivity a = form(2, "快客", "13922223333");
        // Quick add submits without a source or a level, but first asks for confirmation.
        complete(a);
        shownDialog().findViewById(R.id.md_positive).performClick();
        assertEquals(CustomerListActivity.class.getName(), nextName());
        JsonObject c = server.state.find("customers", "F_Phone", "13922223333");
        assertEquals("A", c.get("F_TypeCode").getAsString());
        // No sex was chosen on the quick form, and the stored value is 男.
        assertEquals("男", c.get("F_Sex").getAsString());
    }

    @Test
    public void editKeepsSexAndSourceTheWayTheyWereSent() throws Exception {
        as(CONSULTANT);
        // The customer is parsed from the JSON that customer() builds, with level B and a source
        // name, as a list row would pass it.
        AddOrEditCustomerActivity.launch(RuntimeEnvironment.getApplication(), new Gson().fromJson(customer(2, "B", "线上推广"), Customer.class));
        AddOrEditCustomerActivity a = (AddOrEditCustomerActivity) nextScreen();
        // The tag on tv_source is set once the form has loaded the sources, so submitting earlier
        // would race that load.
        waitFor(() -> a.findViewById(R.id.tv_source).getTag() != null);
        type(a, R.id.edt_name, "刘女士二");
        complete(a);
        waitFor(a::isFinishing);
        JsonObject c = server.state.find("customers", "Kid", 2);
        assertEquals("刘女士二", c.get("F_Title").getAsString());
        assertEquals("女", c.get("F_Sex").getAsString());
        // The screen shows the source by name, yet the original sex and source key are sent back
        // unchanged.
        assertEquals("ch-online", c.get("secretkey").getAsString());
    }

    @Test
    public void perfectInfoSavesTheChosenItemsOfAnExistingCustomer() throws Exception {
        as(CONSULTANT);
        Activity host = open(Activity.class, new Intent());
        // Opens the chance page for the existing customer Kid 6, with no customer object passed.
        OpportunityInfoActivity.launch(host, null, "visit", 6L);
        OpportunityInfoActivity o = (OpportunityInfoActivity) nextScreen();
        waitFor(() -> o.findViewById(R.id.container) != null);
        ((ViewGroup) o.findViewById(R.id.container)).getChildAt(0).performClick();
        complete(o);
        waitFor(o::isFinishing);
        assertEquals("[\"11\"]", server.state.find("customers", "Kid", 6).get("ChanceItemKidList").toString());
    }

    @Test
    public void followRecordChecksTypeAndDateThenJoinsTheDetailsTimeline() throws Exception {
        as(CONSULTANT);
        // The details screen is opened first, so that the new record showing up in its timeline
        // can be watched.
        CustomerDetailsActivity details = open(CustomerDetailsActivity.class, new Intent().putExtra("customerId", 2L));
        waitFor(() -> text(details, R.id.tv_name).equals("刘女士"));
        AddFollowRecordActivity.launch(RuntimeEnvironment.getApplication(), new Gson().fromJson(customer(2, "B", ""), Customer.class));
        AddFollowRecordActivity a = (AddFollowRecordActivity) nextScreen();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, 7);
        // The form's default next follow date is seven days ahead, with month and day not
        // zero-padded, such as month 3 day 5 giving "-3-5".
        String date = next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DATE);
        assertEquals(date, text(a, R.id.tv_time_content));
        complete(a);
        assertEquals(str(R.string.customer_hint_follow_type), toast());
        pick(a, R.id.ll_follow, 0);
        ((TextView) a.findViewById(R.id.tv_time_content)).setText("2020-01-01");
        complete(a);
        // A date in the past is refused with the next-time hint.
        assertEquals(str(R.string.customer_hint_right_next_time), toast());
        ((TextView) a.findViewById(R.id.tv_time_content)).setText(date);
        complete(a);
        waitFor(a::isFinishing);
        // The timeline starts empty and gains exactly the one new record.
        waitFor(() -> count(details, R.id.xRecyclerView) == 1);
        // %tF zero-pads the month and day, so the server stores the padded form of the same date.
        assertEquals(String.format("%tF", next), server.state.find("customers", "Kid", 2).get("F_NextFollowLastTime").getAsString());
    }

    @Test
    public void scanResultConfirmsTheVisitWithThePickedLevel() {
        as(CONSULTANT);
        ScanResultActivity a = open(ScanResultActivity.class, new Intent()
                .putExtra("info_code", "{\"Kid\":\"5\",\"F_WeiXinBrokerKid\":\"501\",\"F_BuildingKid\":\"1\"}"));
        waitFor(() -> text(a, R.id.tx_customer_name).equals("郑先生"));
        // Level index 2 is stored as customerLevelId 3, following the index + 1 pattern of the add
        // form.
        pick(a, R.id.rl_customer_level, 2);
        click(a, R.id.btn_sure);
        shownDialog();
        JsonObject c = server.state.find("customers", "Kid", 5);
        assertEquals(3, c.get("customerLevelId").getAsInt());
        assertEquals("A", c.get("F_TypeCode").getAsString());
        // The visit is recorded under admin 3, the same owner CustomerListTest expects when this
        // consultant claims a customer.
        assertEquals(3, c.get("F_OwnAdminKid").getAsInt());
    }

    @Test
    public void redPacketIsGrantedOnceAndAnEndedOneOpensTheFailurePage() {
        as(CONSULTANT);
        RedbagActivity a = open(RedbagActivity.class, new Intent().putExtra("param", "{\"a\":7,\"b\":71,\"c\":501,\"d\":1}"));
        waitFor(() -> text(a, R.id.tv_amount).equals("88"));
        click(a, R.id.btn_operate);
        waitFor(() -> text(a, R.id.btn_operate).equals("已发放"));
        // Granting marks package Kid 1 as received.
        assertEquals(1, server.state.find("redPackages", "Kid", 1).get("whetherReceived").getAsInt());
        // A second param opens a packet that has ended, and the activity starts a failure page
        // instead.
        open(RedbagActivity.class, new Intent().putExtra("param", "{\"a\":8,\"b\":81,\"c\":501,\"d\":1}"));
        assertEquals("红包活动已结束", nextIntent().getStringExtra("content"));
    }

    @Test
    public void channelScanShowsThePushAndRefusesAnotherBuildingsCode() {
        as(CONSULTANT);
        ChannelScanActivity a = open(ChannelScanActivity.class, new Intent()
                .putExtra("param", "{\"brokerKid\":\"601\",\"buildingKid\":\"1\",\"customerKid\":\"6\"}"));
        waitFor(() -> text(a, R.id.tv_customer_name).equals("冯女士"));
        assertTrue(text(a, R.id.tv_channel_broker).contains("钱专员"));
        // This is the same broker and customer as above but building 2, so the code is refused and
        // the screen finishes.
        ChannelScanActivity other = open(ChannelScanActivity.class, new Intent()
                .putExtra("param", "{\"brokerKid\":\"601\",\"buildingKid\":\"2\",\"customerKid\":\"6\"}"));
        assertEquals("非本楼盘推荐客户", toast());
        assertTrue(other.isFinishing());
    }

    /**
     * Reads BaiduMap's private overlays list by reflection and keeps the title of each Marker.
     * Markers without a title give null entries, which pins counts. A missing field fails the test
     * with an AssertionError.
     */
    private static List<String> titles(BaiduMap map) {
        List<?> overlays;
        try {
            java.lang.reflect.Field f = BaiduMap.class.getDeclaredField("overlays");
            f.setAccessible(true);
            overlays = (List<?>) f.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        List<String> titles = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Marker) {
                titles.add(((Marker) o).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void customerMapShowsCityThenDistrictCountsThenPinsAndTheCircledCount() throws Exception {
        as(MANAGER);
        // Opens the map screen through its ARouter path with a building id and a centre point.
        ARouter.getInstance().build("/customer/activity/mapChoose", "customer").withInt("buildingId", 1)
                .withDouble("latitude", 31.23).withDouble("longitude", 121.47).navigation(RuntimeEnvironment.getApplication());
        MapCustomerChooseActivity a = (MapCustomerChooseActivity) nextScreen();
        BaiduMap map = ((MapView) a.findViewById(R.id.bdmap)).getMap();
        waitFor(() -> titles(map).contains("上海市"));
        // At zoom 12 the city marker gives way to district markers. Zoom 15, set below, brings
        // individual pins.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(31.2, 121.47)).zoom(12).build()));
        assertTrue(titles(map).containsAll(java.util.Arrays.asList("浦东新区", "徐汇区")));
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(31.2353, 121.5067)).zoom(15).build()));
        waitFor(() -> pins(map) > 0);
        int pins = pins(map);
        click(a, R.id.tv_draw);
        // Idling lets the draw pad lay out, so its width and height are real before the path is
        // built.
        shadowOf(Looper.getMainLooper()).idle();
        View pad = ((ViewGroup) a.findViewById(R.id.draw)).getChildAt(0);
        // One pixel is taken off each side, so every point stays inside the pad.
        int w = pad.getWidth() - 1, h = pad.getHeight() - 1;
        // The path is a closed rectangle along the pad's edges. The first point is sent as DOWN,
        // the last as UP, and the rest as MOVE.
        int[][] path = {{1, 1}, {w, 1}, {w, h}, {1, h}, {1, 1}};
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, path[i][0], path[i][1], 0));
        }
        // Circling the area adds exactly one untitled marker, the count, so the pin total grows by
        // one.
        waitFor(() -> pins(map) == pins + 1);
    }

    /** Markers without a title: customer pins and the circle's count. */
    private static int pins(BaiduMap map) {
        return java.util.Collections.frequency(titles(map), null);
    }

    @Test
    public void addressPickerSearchesAKeywordAndReturnsThePickedPlace() throws Exception {
        as(CONSULTANT);
        Activity form = open(Activity.class, new Intent());
        MapCustomerLocationActivity.launch(form);
        // The picker is opened with the same intent that launch started for a result from the
        // host.
        MapCustomerLocationActivity a = open(MapCustomerLocationActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        click(a, R.id.btn_retry);
        click(a, R.id.btn_confirm);
        // Confirming before any place is chosen only shows the submit hint.
        assertEquals(str(R.string.customer_map_location_submit_hint), toast());
        EditText keyword = (EditText) a.findViewById(R.id.mEditText);
        keyword.setText("世纪公园");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(a, R.id.mRecyclerView) == 1);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.mRecyclerView);
        clickItem(rv, 0);
        // Idling applies the tapped suggestion before confirm reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(a, R.id.btn_confirm);
        waitFor(a::isFinishing);
        // The chosen place comes back as a serialized SuggestionData in the result intent.
        Intent result = shadowOf(a).getResultIntent();
        SuggestionData place = (SuggestionData) result.getSerializableExtra("suggestionData");
        assertEquals("上海市浦东新区锦绣路1001号", place.getAddress());
        assertEquals(31.216, place.getLatitude(), 1e-6);
    }
}
