package com.topstech.saas.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** 报表的计算规则（issue 15）：周期、同比、退单与驳回、团队权限、渠道分组 */
public class ReportEndpointsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        server.state.giveToken("manager", 2);
        server.state.giveToken("consultant", 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static JsonObject call(String path, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Authorization", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return StandInServer.GSON.fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    static int addDeal(String customer, String date, String price) throws Exception {
        return call("v4/deal/addDealAppV1", "consultant", "buildingId", "1", "buildingCustomerId", customer, "roomId", "101",
                "totalPrice", price, "specDate", date).get("Data").getAsInt();
    }

    static JsonArray teamPk(String date, int timeType) throws Exception {
        return call("v4/report/teamPkData", "manager", "buildingId", "1", "selectDate", date, "sortType", "1",
                "timeType", String.valueOf(timeType)).getAsJsonArray("Data");
    }

    @Test
    public void weekStartsOnMondayAndGrowthComparesThePeriodBefore() throws Exception {
        addDeal("1", "2026-12-14", "1000000");
        addDeal("2", "2026-12-13", "500000");
        addDeal("3", "2026-12-07", "500000");
        JsonObject team1 = teamPk("2026-12-20", 2).get(1).getAsJsonObject();
        assertEquals("销售一组", team1.get("orgName").getAsString());
        assertEquals(1, team1.get("buildDealAmount").getAsInt());
        assertEquals(-0.5, team1.get("buildDealAmountPercent").getAsDouble(), 1e-9);
        assertEquals(0, team1.get("buildDealMoneyPercent").getAsDouble(), 1e-9);
        JsonObject month = teamPk("2026-12-20", 3).get(0).getAsJsonObject();
        assertEquals(3, month.get("buildDealAmount").getAsInt());
        assertEquals(2000000, month.get("buildDealMoney").getAsDouble(), 1e-6);
    }

    @Test
    public void refusedAdditionsLeaveOutAndPassedRefundsCountAsBack() throws Exception {
        String today = java.time.LocalDate.now().toString();
        int refused = call("v4/voucher/addVoucherAppV1", "consultant", "buildingId", "1", "buildingCustomerId", "1", "money", "20000")
                .get("Data").getAsInt();
        call("v4/voucher/voucherAuditAppV1", "manager", "voucherId", String.valueOf(refused), "isPass", "false");
        int kept = call("v4/voucher/addVoucherAppV1", "consultant", "buildingId", "1", "buildingCustomerId", "2", "money", "20000")
                .get("Data").getAsInt();
        call("v4/voucher/voucherAuditAppV1", "manager", "voucherId", String.valueOf(kept), "isPass", "true");
        call("v4/voucher/addVoucherAppV1", "consultant", "type", "11", "voucherId", String.valueOf(kept), "money", "20000");
        call("v4/voucher/voucherAuditAppV1", "manager", "voucherId", String.valueOf(kept), "isPass", "true");
        JsonObject report = call("v4/report/customer-report", "manager", "buildingId", "1", "selectDate", today,
                "teamId", "1", "timeType", "1").getAsJsonObject("Data");
        assertEquals(1, report.get("voucherCount").getAsInt());
        assertEquals(1, report.get("backVoucherCount").getAsInt());
        assertEquals(0, call("v4/report/customer-report", "manager", "buildingId", "1", "selectDate", today,
                "teamId", "2", "timeType", "1").getAsJsonObject("Data").get("voucherCount").getAsInt());
    }

    @Test
    public void aManagerWithATeamMayOpenOnlyItsOwnRanking() throws Exception {
        server.state.find("users", "Kid", 2).addProperty("teamId", 2);
        JsonArray pk = teamPk("2026-12-16", 1);
        assertFalse(pk.get(0).getAsJsonObject().get("hasPermission").getAsBoolean());
        for (int i = 1; i < pk.size(); i++) {
            JsonObject t = pk.get(i).getAsJsonObject();
            assertEquals(t.get("orgId").getAsInt() == 2, t.get("hasPermission").getAsBoolean());
        }
        JsonObject denied = call("v4/report/teamMemberPkData", "manager", "buildingId", "1", "orgId", "1", "orgType", "2",
                "selectDate", "2026-12-16", "sortType", "1", "timeType", "1");
        assertEquals(1, denied.get("Code").getAsInt());
        JsonArray own = call("v4/report/teamMemberPkData", "manager", "buildingId", "1", "orgId", "2", "orgType", "2",
                "selectDate", "2026-12-16", "sortType", "1", "timeType", "1").getAsJsonArray("Data");
        assertEquals(1, own.size());
        assertEquals("赵顾问", own.get(0).getAsJsonObject().get("ownUserName").getAsString());
    }

    @Test
    public void channelsGroupPushedCustomersAndRatesFollowTheFunnel() throws Exception {
        server.state.find("customers", "Kid", 5).addProperty("F_FirstComeTime", "2026-12-16 09:00:00");
        addDeal("5", "2026-12-17", "800000");
        JsonArray list = call("v4/report/channel-list-report", "manager", "buildingId", "1", "selectDate", "2026-12-16",
                "sortType", "3", "timeType", "3").getAsJsonArray("Data");
        assertEquals(2, list.get(0).getAsJsonObject().get("pushCustomerCount").getAsInt());
        JsonObject first = list.get(1).getAsJsonObject();
        assertEquals("链家地产", first.get("brokerCompanyName").getAsString());
        assertEquals(1, first.get("dealCount").getAsInt());
        assertEquals(1.0, first.get("dealPercent").getAsDouble(), 1e-9);
        JsonArray rates = call("v4/report/channel-percent-conversion-report", "manager", "buildingId", "1",
                "selectDate", "2026-12-16", "sortType", "1", "timeType", "3").getAsJsonArray("Data");
        assertEquals(0.5, rates.get(0).getAsJsonObject().get("visitPercent").getAsDouble(), 1e-9);
        assertEquals("链家地产", rates.get(1).getAsJsonObject().get("brokerCompanyName").getAsString());
        assertEquals(1.0, rates.get(1).getAsJsonObject().get("dealPercent").getAsDouble(), 1e-9);
    }
}
