/*
 * Exercises the customer list screens against the CustomerTesting server. It covers title counts
 * and 18-row paging, the type and sort popups, the filter panel, long-press allot and claim,
 * search, multi-select moves and allots, details, the to-follow-up tabs and today's customers.
 * Tests add copies of a stored customer where a count needs more rows, then log in as a consultant
 * or a manager. Before acting, they wait for titles of the form name(count) or for row counts. The
 * helpers drive views as touches would and read the screen's own state, including one private
 * field.
 */
package com.kakao.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.view.wheel.WheelView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kakao.customer.activity.CustomerDetailsActivity;
import com.kakao.customer.activity.CustomerListActivity;
import com.kakao.customer.activity.SearchCustomerActivity;
import com.kakao.customer.activity.SelectCustomerActivity;
import com.kakao.customer.activity.ToFollowUpActivity;
import com.kakao.customer.view.popup.PopUpRecycleView;
import com.kakao.customer.activity.TodayCustomerActivity;
import com.kakao.topsales.customer.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 客户列表、筛选、搜索、多选、详情、待跟进、今日客户 */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest extends CustomerTesting {

    /** The list as callers open it (ARouter, with the type). */
    private CustomerListActivity list(int type) throws Exception {
        CustomerListActivity.launch(RuntimeEnvironment.getApplication(), type);
        return (CustomerListActivity) nextScreen();
    }

    /**
     * Each copy is made from customer Kid 2 and has Kid removed, so it does not carry Kid 2's key.
     * Each gets its own phone: for 20 copies, 1370000 + (1000..1019) gives 13700001000 to
     * 13700001019.
     */
    private void copies(int n, String key, String value) {
        for (int i = 0; i < n; i++) {
            JsonObject c = server.state.find("customers", "Kid", 2).deepCopy();
            c.remove("Kid");
            c.addProperty("F_Phone", "1370000" + (1000 + i));
            c.addProperty(key, value);
            server.state.insert("customers", c);
        }
    }

    @Test
    public void listTakesTheCallersTypeCountsItsRecordsAndPagesBy18() throws Exception {
        copies(20, "F_Title", "来电客户");
        as(CONSULTANT);
        CustomerListActivity a = list(2);
        // The copies keep Kid 2's type, so the count is the one stored customer of that type plus
        // the 20 copies, 21 in all.
        waitFor(() -> text(a, R.id.tv_header_title).equals("来电客户(21)"));
        assertEquals(18, count(a, R.id.xRecyclerView));
        a.onLoadMore();
        // The first page holds 18 rows, and loading more adds the remaining 3.
        waitFor(() -> count(a, R.id.xRecyclerView) == 21);
        clickItem(rows(a), 0);
        long kid = nextIntent().getLongExtra("customerId", 0);
        // Opening a customer's details clears its F_IsNewCustom flag on the server.
        waitFor(() -> !server.state.find("customers", "Kid", kid).get("F_IsNewCustom").getAsBoolean());
        // List type 10 is titled 待完善客户 and counts one customer here.
        assertEquals("待完善客户(1)", waitTitle(list(10)));
    }

    private static String waitTitle(CustomerListActivity a) {
        waitFor(() -> text(a, R.id.tv_header_title).contains("(1)"));
        return text(a, R.id.tv_header_title);
    }

    @Test
    public void typeAndSortPopupsFollowTheRoleAndTheType() throws Exception {
        as(CONSULTANT);
        CustomerListActivity a = list(0);
        waitFor(() -> text(a, R.id.tv_header_title).equals("全部客户(3)"));
        a.findViewById(R.id.tv_header_title).performClick();
        RecyclerView types = ((PopUpRecycleView) a.findViewById(R.id.pop_up_customer_type)).getRecyclerView();
        // A consultant gets six customer types. Index 2 switches to the phone type, and that
        // type's default sort is by first phone time.
        assertEquals(6, types.getAdapter().getItemCount());
        clickItem(types, 2);
        waitFor(() -> text(a, R.id.tv_header_title).equals("来电客户(1)"));
        assertEquals(str(R.string.customer_first_phone_time_sort), text(a, R.id.tv_sort));
        a.findViewById(R.id.tv_sort).performClick();
        RecyclerView sorts = ((PopUpRecycleView) a.findViewById(R.id.pop_up_sort)).getRecyclerView();
        assertEquals(4, sorts.getAdapter().getItemCount());
        clickItem(sorts, 3);
        // In the phone-type list, sort index 3 is by level, while byLevel picks index 2 in the
        // all-customers list, so sort indices depend on the type.
        assertEquals(str(R.string.customer_level_sort), text(a, R.id.tv_sort));
    }

    /** Taps the view at a share of its width, as a finger would: the child under the point takes it. */
    private static void tap(View v, float across) {
        // Sends DOWN then UP at the given share of the width and half the height, so the child
        // under that point handles the click. Idling runs the click work that was posted.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() * across, v.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the filter panel by a tap on the right half of the head row, resets it, chooses the item of the group and confirms. */
    private static void filter(CustomerListActivity a, int group, int item) {
        // The tap is repeated inside waitFor until the filter panel is visible, because an early
        // tap may not open it.
        waitFor(() -> {
            tap(a.findViewById(R.id.ll_head), 0.75f);
            return a.findViewById(R.id.customer_screen).getVisibility() == View.VISIBLE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        click(a, R.id.tv_reset);
        ListView left = (ListView) a.findViewById(R.id.lv_left), right = (ListView) a.findViewById(R.id.lv_right);
        // Each list is clicked with its own adapter's view for the position, first the group on
        // the left and then the item on the right.
        left.performItemClick(left.getAdapter().getView(group, null, left), group, group);
        right.performItemClick(right.getAdapter().getView(item, null, right), item, item);
        click(a, R.id.tv_confirm);
    }

    @Test
    public void filterBySalesStateNarrowsTheListAndMarksTheFilter() throws Exception {
        as(CONSULTANT);
        CustomerListActivity a = list(0);
        waitFor(() -> text(a, R.id.tv_header_title).equals("全部客户(3)"));
        filter(a, 1, 0);
        waitFor(() -> text(a, R.id.tv_header_title).equals("全部客户(1)"));
        // A filter that is in effect shows view_screen, and confirming hides the panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_screen).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.customer_screen).getVisibility());
        // 渠道来源（自然来访、线上推广）：只列出该渠道推来的客户
        filter(a, 2, 0);
        waitFor(() -> text(a, R.id.tv_header_title).equals("全部客户(0)"));
        filter(a, 2, 2);
        // Channel item 0 matches no one, while item 2 matches only customer Kid 6, whose name the
        // channel scan test also expects.
        waitFor(() -> text(a, R.id.tv_header_title).equals("全部客户(1)") && texts(rows(a)).contains("冯女士"));
    }

    /** 分配的顾问列表在进入列表时另行加载，未到之前分配只提示“无顾问” */
    static boolean consultantsLoaded(CustomerListActivity a) {
        // Reads the private consultantModels field and is true only when it is non-null and
        // non-empty.
        try {
            java.lang.reflect.Field f = CustomerListActivity.class.getDeclaredField("consultantModels");
            f.setAccessible(true);
            return f.get(a) != null && !((java.util.List<?>) f.get(a)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sorts the list by level: its rows then read their consultant. */
    private static void byLevel(CustomerListActivity a) {
        a.findViewById(R.id.tv_sort).performClick();
        clickItem(((PopUpRecycleView) a.findViewById(R.id.pop_up_sort)).getRecyclerView(), 2);
    }

    private static String consultantOf(CustomerListActivity a, int position) {
        // In level order the row's tv_time view holds the consultant label. The row must be laid
        // out, or no view holder is found.
        return ((TextView) rows(a).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void managerAllotsFromTheLongPressMenuToAnotherConsultant() throws Exception {
        as(MANAGER);
        CustomerListActivity a = list(0);
        // The wait also covers the consultants loading, because an allot started earlier only
        // shows the no-consultant hint.
        waitFor(() -> text(a, R.id.tv_header_title).equals("全部客户(4)") && consultantsLoaded(a));
        byLevel(a);
        waitFor(() -> consultantOf(a, 2).equals("置业顾问赵顾问"));
        rows(a).findViewHolderForAdapterPosition(2).itemView.performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(menu).contains(str(R.string.customer_allot)));
        clickText(menu, str(R.string.customer_allot));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_wheels) != null);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) ((ViewGroup) picker.findViewById(R.id.ll_wheels)).getChildAt(0)).setCurrentItem(0);
        picker.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> server.state.find("customers", "Kid", 3).get("F_OwnAdminKid").getAsInt() == 3);
        // An allotted customer is marked new again for its new owner.
        assertTrue(server.state.find("customers", "Kid", 3).get("F_IsNewCustom").getAsBoolean());
        waitFor(() -> consultantOf(a, 2).equals("置业顾问张顾问"));
    }

    @Test
    public void consultantClaimsAPublicCustomerFromTheLongPressMenu() throws Exception {
        as(CONSULTANT);
        CustomerListActivity a = list(3);
        // List type 3 holds the public customers.
        waitFor(() -> text(a, R.id.tv_header_title).equals("公共客户(2)"));
        rows(a).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(str(R.string.customer_claim), texts(menu).get(0));
        clickText(menu, str(R.string.customer_claim));
        waitFor(() -> count(a, R.id.xRecyclerView) == 1);
        // Claiming moves customer Kid 5 to admin 3 and drops it from the public list.
        assertEquals(3, server.state.find("customers", "Kid", 5).get("F_OwnAdminKid").getAsInt());
    }

    @Test
    public void searchHighlightsTheKeywordAndAnEmptyKeywordClearsTheList() throws Exception {
        as(CONSULTANT);
        SearchCustomerActivity.launch(RuntimeEnvironment.getApplication(), 0, "AddTime", null, null, null, null);
        SearchCustomerActivity a = (SearchCustomerActivity) nextScreen();
        EditText keyword = (EditText) a.findViewById(R.id.edt_keyword);
        keyword.setText("陈");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(a, R.id.xRecyclerView) == 1);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.xRecyclerView);
        clickItem(rv, 0);
        assertEquals(CustomerDetailsActivity.class.getName(), nextName());
        TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_customer_name);
        // Exactly one colour span covers the first character, the matched keyword.
        assertEquals(1, ((Spanned) name.getText()).getSpans(0, 1, ForegroundColorSpan.class).length);
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword clears the rows right away, without a wait.
        assertEquals(0, count(a, R.id.xRecyclerView));
        keyword.setText("不存在");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(str(R.string.customer_search_no_data)));
    }

    @Test
    public void selectMovesTheChosenToThePublicPoolAndRefusesAnEmptyChoice() throws Exception {
        as(CONSULTANT);
        // Mode 2 moves the chosen customers to the public pool, which leaves Kid 2 with owner 0.
        SelectCustomerActivity.launch(RuntimeEnvironment.getApplication(), 2, 2, "AddTime", null, null, null, null);
        SelectCustomerActivity a = (SelectCustomerActivity) nextScreen();
        waitFor(() -> count(a, R.id.xRecyclerView) == 1);
        click(a, R.id.btn_confirm);
        assertEquals(str(R.string.customer_toast_at_least_one_customer), toast());
        clickItem((android.support.v7.widget.RecyclerView) a.findViewById(R.id.xRecyclerView), 0);
        click(a, R.id.btn_confirm);
        waitFor(() -> count(a, R.id.xRecyclerView) == 0);
        assertEquals(0, server.state.find("customers", "Kid", 2).get("F_OwnAdminKid").getAsInt());
    }

    @Test
    public void managerAllotsTheSelectedOnceTheBuildingHasConsultants() throws Exception {
        // Every consultant, role flag 3, gets an empty building list, so the building starts with
        // no consultant to allot to.
        List<JsonObject> consultants = server.state.rows("users", u -> u.get("F_RoleModuleFlag").getAsInt() == 3);
        consultants.forEach(u -> u.add("buildings", new JsonArray()));
        as(MANAGER);
        CustomerListActivity list = list(0);
        waitFor(() -> text(list, R.id.tv_header_title).equals("全部客户(4)"));
        byLevel(list);
        waitFor(() -> consultantOf(list, 0).equals("置业顾问张顾问"));
        SelectCustomerActivity a = open(SelectCustomerActivity.class, new Intent()
                .putExtra("mode", 1).putExtra("customerTypeCode", 0).putExtra("sortKey", "AddTime"));
        waitFor(() -> count(a, R.id.xRecyclerView) == 4);
        // The header's left action is used before confirming, and all four customers are then
        // allotted.
        click(a, R.id.tv_header_left);
        click(a, R.id.btn_confirm);
        assertEquals(str(R.string.customer_toast_no_consultant), toast());
        // Giving each consultant building 1 lets the next allot find them.
        consultants.forEach(u -> u.getAsJsonArray("buildings").add(1));
        // Picker option 1 chooses admin 4, who ends up owning all four customers.
        pick(a, R.id.btn_confirm, 1);
        waitFor(a::isFinishing);
        assertEquals(4, server.state.rows("customers", c -> c.get("F_OwnAdminKid").getAsInt() == 4).size());
        // The list opened earlier already shows the new owner on its first row.
        assertEquals("置业顾问赵顾问", consultantOf(list, 0));
    }

    @Test
    public void detailsShowTheCustomerWithFollowRecordsAndChanceInfo() throws Exception {
        as(CONSULTANT);
        CustomerDetailsActivity.launch(RuntimeEnvironment.getApplication(), 1L);
        CustomerDetailsActivity a = (CustomerDetailsActivity) nextScreen();
        waitFor(() -> text(a, R.id.tv_name).equals("陈先生"));
        waitFor(() -> count(a, R.id.xRecyclerView) == 1);
        click(a, R.id.tv_tab_right);
        // The right tab shows the customer's two chance items.
        waitFor(() -> count(a, R.id.recyclerView) == 2);
    }

    @Test
    public void toFollowUpCountsBothKindsAndDropsAFollowedCustomer() throws Exception {
        as(CONSULTANT);
        ARouter.getInstance().build("/customer/activity/toFollowUp", "customer").navigation(RuntimeEnvironment.getApplication());
        ToFollowUpActivity a = (ToFollowUpActivity) nextScreen();
        waitFor(() -> text(a, R.id.tv_tab_left).equals("来访(1)") && text(a, R.id.tv_tab_right).equals("来电(1)"));
        BaseResponse<Long> followed = new BaseResponse<>();
        followed.setCode(ITranCode.Customer.CUSTOMER_ADD_FOLLOW);
        followed.setData(1L);
        // A CUSTOMER_ADD_FOLLOW event carrying customer Kid 1 removes that customer from the
        // to-follow-up list.
        EventBus.getDefault().post(followed);
        waitFor(() -> count(a, R.id.xRecyclerView) == 0);
    }

    @Test
    public void todayPhoneCustomersSplitFirstCallsFromOthers() throws Exception {
        // One copy gets a first phone time of now, so it counts as today's first call.
        copies(1, "F_FirstPhoneTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        as(CONSULTANT);
        ARouter.getInstance().build("/customer/activity/todayCustomer", "customer").withString("visitType", "phone")
                .navigation(RuntimeEnvironment.getApplication());
        TodayCustomerActivity a = (TodayCustomerActivity) nextScreen();
        assertEquals(str(R.string.customer_today_phone_title), text(a, R.id.tv_header_title));
        // The left tab counts first calls and the right tab repeat calls, giving 1 and 0 here.
        waitFor(() -> text(a, R.id.tv_tab_left).equals("首次(1)") && text(a, R.id.tv_tab_right).equals("复访(0)"));
    }
}
