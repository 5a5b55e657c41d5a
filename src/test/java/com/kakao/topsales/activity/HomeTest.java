package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.google.gson.JsonObject;
import com.kakao.report.Utils;
import com.kakao.topsales.Host;
import com.topstech.saas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** 各角色首页：当日数据、交易指标、入口、楼盘切换、账号复核 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Host {

    /**
     * Inserts a customer dated today at 10:00 and owned by the given consultant kid. The phone is
     * built from the kid, so kid 901 gives 13900001901.
     */
    private void customer(int kid, int building, int consultant) {
        String today = LocalDate.now() + " 10:00:00";
        JsonObject c = new JsonObject();
        c.addProperty("Kid", kid);
        c.addProperty("F_BuildingKid", building);
        c.addProperty("F_OwnAdminKid", consultant);
        c.addProperty("F_CustomStatus", "T");
        c.addProperty("F_TypeCode", "A");
        c.addProperty("F_Title", "客户" + kid);
        c.addProperty("F_Phone", "1390000" + (1000 + kid));
        c.addProperty("F_FirstPhoneTime", today);
        // Only rows owned by consultant 3 get a first-visit time; rows of any other owner keep an
        // empty string.
        c.addProperty("F_FirstComeTime", consultant == 3 ? today : "");
        server.state.insert("customers", c);
    }

    @Test
    public void consultantHomeShowsHisCountsAndItsEntrancesOpenTheirScreens() throws Exception {
        // One customer each for consultants 3 and 4 in building 1; counts of 1 and 1 show only the
        // logged-in consultant's own row is counted.
        customer(901, 1, 3);
        customer(902, 1, 4);
        Activity home = home(CONSULTANT);
        assertTrue(home instanceof HomeConsultantActivity);
        // The visit count is read directly once the phone count has arrived.
        waitFor(() -> text(home, R.id.tv_phone_num).equals("1"));
        assertEquals("1", text(home, R.id.tv_visit_num));
        assertEquals("星河湾·锦园", ((TitleBar) home.findViewById(R.id.tb_header)).getTitleTextView().getText().toString());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_trade_info)).getAdapter().getCount());
        RecyclerView grid = home.findViewById(R.id.rv_operate_entrance);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Position 3 is the fourth of the six entries. clickItem lays the grid out first so its
        // holder exists, and this entry starts a web view with a URL and a title.
        clickItem(grid, 3);
        Intent web = nextIntent();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(BaseHttp.computerToolBaseUrl, web.getStringExtra("url"));
        assertEquals("小工具", web.getStringExtra("title"));
    }

    @Test
    public void managerWithTwoBuildingsSwitchesAndTheCountsFollow() throws Exception {
        // Building 1 is deep-copied so the copy can be changed without touching the stored row;
        // only its Kid and title differ.
        JsonObject second = server.state.find("buildings", "Kid", 1).deepCopy();
        second.addProperty("Kid", 2);
        second.addProperty("F_Title", "星河湾·东苑");
        server.state.insert("buildings", second);
        // The manager is user kid 2, and adding building 2 to his list gives the switcher its
        // second choice.
        server.state.find("users", "Kid", 2).getAsJsonArray("buildings").add(2);
        customer(901, 1, 3);
        Activity home = home(MANAGER);
        assertTrue(home instanceof HomeManagerActivity);
        // The wait also covers the team list of building 1 being cached by the home screen.
        waitFor(() -> text(home, R.id.tv_phone_num).equals("1") && Utils.getTeamList(1) != null);
        assertEquals("销售一组", Utils.getTeamList(1).get(0).getTeamName());

        ((TitleBar) home.findViewById(R.id.tb_header)).getTitleTextView().performClick();
        // Clicking the title opens a popup, taken here as the application's latest popup window;
        // its ll_data group holds one row per building, two in this test.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = pop.getContentView().findViewById(com.kakao.baseplatform.R.id.ll_data);
        assertEquals(2, items.getChildCount());
        // Choosing the second row makes building 2 current and retitles the bar. The phone count
        // then falls to 0, because the only customer belongs to building 1.
        items.getChildAt(1).performClick();
        assertEquals(2, AbUserCenter.getCurrentSelectBuilding().getKid());
        assertEquals("星河湾·东苑", ((TitleBar) home.findViewById(R.id.tb_header)).getTitleTextView().getText().toString());
        waitFor(() -> text(home, R.id.tv_phone_num).equals("0"));
    }

    @Test
    public void decisionHomeShowsTheDealTotalOfTheTradesThatStand() throws Exception {
        for (int i = 0; i < 2; i++) {
            JsonObject info = new JsonObject();
            info.addProperty("auditStatus", i == 0 ? 2 : 0);
            info.addProperty("totalPrice", 1500000);
            JsonObject deal = new JsonObject();
            deal.addProperty("buildingId", 1);
            deal.addProperty("valid", true);
            deal.add("info", info);
            server.state.insert("tradeDeals", deal);
        }
        Activity home = home(DECISION);
        assertTrue(home instanceof HomeDecisionActivity);
        // Builds the expected text from R.string.all_money_unit formatted with formatMoneyWang of
        // "1500000".
        String money = String.format(RuntimeEnvironment.getApplication().getString(R.string.all_money_unit),
                AbNumberUtils.formatMoneyWang("1500000"));
        waitFor(() -> text(home, R.id.tv_money).equals(money));
        assertTrue(text(home, R.id.tv_todo_num).startsWith("1 "));
    }

    @Test
    public void accountRecheckLogsOutWhenTheRoleChangedOrTheAccountIsDisabled() throws Exception {
        // Logs in but keeps the home intent unbuilt, so the server row can change before the
        // screen starts and runs its recheck.
        login(CONSULTANT, password(CONSULTANT));
        Intent homeIntent = nextIntent();
        // Role flag 2 differs from the role the consultant logged in with. Building the home
        // screen must then show the account-change toast, start the login screen and clear the
        // login tag.
        server.state.find("users", "Kid", 3).addProperty("F_RoleModuleFlag", 2);
        org.robolectric.Robolectric.buildActivity(HomeConsultantActivity.class, homeIntent).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_change), toast());
        assertEquals(LoginActivity.class.getName(), nextName());
        assertFalse(AbUserCenter.getLoginTag());

        // Setting flag 3 again lets the second login pass, so only the disabled status causes the
        // next logout.
        server.state.find("users", "Kid", 3).addProperty("F_RoleModuleFlag", 3);
        login(CONSULTANT, password(CONSULTANT));
        homeIntent = nextIntent();
        // F_Status 2 disables the account, and a separate toast text is expected for it.
        server.state.find("users", "Kid", 3).addProperty("F_Status", 2);
        org.robolectric.Robolectric.buildActivity(HomeConsultantActivity.class, homeIntent).setup();
        assertEquals("账号已被停用，请联系管理员", toast());
        assertEquals(LoginActivity.class.getName(), nextName());
        assertFalse(AbUserCenter.getLoginTag());
    }
}
