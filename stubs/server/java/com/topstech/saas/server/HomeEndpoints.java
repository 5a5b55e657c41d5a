/*
 * Stand-in back end (see StandInServer): home-screen counts (computed from the "customers", "followRecords" and
 * trade tables "tradeVouchers" / "tradePreDeals" / "tradeDeals" of the building asked for), notices with their read
 * state ("notices"), building share info, and group SMS records ("smsMessages").
 */
package com.topstech.saas.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HomeEndpoints {

    public static void register(StandInServer s) {
        s.on("Building/building/GetIndexPageToConsultantV2", req -> homeInfo(req, true));
        s.on("Building/building/GetIndexPageToSalesV2", req -> homeInfo(req, false));
        s.on("Building/Building/GetIndexPageToAnaly", req -> homeInfo(req, false));

        s.on("SysConfig/Message/QueryMessageListV1", req -> {
            List<JsonObject> mine = notices(req);
            mine.sort(Comparator.comparing((JsonObject n) -> n.get("F_SendTime").getAsString()).reversed());
            int unread = 0;
            for (JsonObject n : mine) {
                unread += n.get("F_Status").getAsInt() == 0 ? 1 : 0;
            }
            JsonObject list = new JsonObject();
            list.add("Records", StandInServer.GSON.toJsonTree(req.page(mine, 10)));
            JsonObject data = new JsonObject();
            data.addProperty("UnReadCount", unread);
            data.add("MessageList", list);
            return data;
        });

        s.on("SysConfig/Message/ChangeMessageStatus", req -> {
            String kid = req.param("messageKid", "");
            for (JsonObject n : notices(req)) {
                if (n.get("Kid").getAsString().equals(kid)) {
                    n.addProperty("F_Status", req.intParam("newStatus", 1));
                    return true;
                }
            }
            throw new StandInServer.ApiError(1101, "消息不存在");
        });

        s.on("v4/message/read/batch", req -> {
            for (JsonObject n : notices(req)) {
                n.addProperty("F_Status", 1);
            }
            return true;
        });

        s.on("Building/Building/BuildingShareInfo", req -> {
            JsonObject b = building(req, req.param("buildingKid", ""));
            JsonObject data = new JsonObject();
            data.add("Logo", b.get("F_Logo"));
            data.add("Title", b.get("F_Title"));
            data.add("BuildingIntroduction", b.get("F_Introduction"));
            return data;
        });

        s.on("v4/platformNotice/shortMsgList", req -> {
            req.user();
            String buildingId = req.param("buildingId", "");
            List<JsonObject> rows = req.server.state.rows("smsMessages",
                    m -> m.get("buildingId").getAsString().equals(buildingId));
            rows.sort(Comparator.comparing((JsonObject m) -> m.get("recordId").getAsInt()).reversed());
            JsonObject data = new JsonObject();
            data.add("Items", StandInServer.GSON.toJsonTree(req.page(rows, 14)));
            return data;
        });

        s.on("v4/platformNotice/shortMsgCollect", req -> {
            JsonObject user = req.user();
            String content = req.param("msgContext", "");
            String ids = req.param("buildingCusIds", "");
            if (content.isEmpty() || ids.isEmpty()) {
                throw new StandInServer.ApiError(1201, "短信内容或收件人为空");
            }
            JsonArray customers = new JsonArray();
            String buildingId = null;
            for (String id : ids.split(",")) {
                JsonObject c = req.server.state.find("customers", "Kid", id.trim());
                if (c == null) {
                    throw new StandInServer.ApiError(1202, "客户不存在：" + id);
                }
                buildingId = str(c, "F_BuildingKid");
                JsonObject item = new JsonObject();
                item.addProperty("buildingCusId", id.trim());
                item.addProperty("customerName", str(c, "F_Title"));
                customers.add(item);
            }
            JsonObject row = new JsonObject();
            row.addProperty("recordId", req.server.state.rows("smsMessages").size() + 1);
            row.addProperty("Kid", row.get("recordId").getAsInt());
            row.addProperty("msgContextRecord", content);
            row.addProperty("topsUserId", user.get("Kid").getAsString());
            row.addProperty("topsUserName", user.get("F_RealName").getAsString());
            row.addProperty("customerNumber", String.valueOf(customers.size()));
            row.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            row.addProperty("buildingId", buildingId);
            row.add("customerList", customers);
            req.server.state.insert("smsMessages", row);
            return null;
        });
    }

    /**
     * MainViewInfo for the building. Today's phone / come counts: the customers the user may see (a consultant his own,
     * the others every customer with an owner) first called / first come today or followed up so today; trade totals:
     * the building's trades that stand (valid and passed); to-dos: its trades waiting for audit.
     */
    private static Object homeInfo(StandInServer.Request req, boolean ownOnly) throws StandInServer.ApiError {
        JsonObject user = req.user();
        JsonObject b = building(req, req.param("buildingKid", ""));
        int buildingKid = b.get("Kid").getAsInt();
        int userKid = user.get("Kid").getAsInt();
        String today = LocalDate.now().toString();
        ServerState state = req.server.state;

        int todayPhone = 0, todayCome = 0;
        for (JsonObject c : state.rows("customers")) {
            int owner = num(c, "F_OwnAdminKid");
            if (num(c, "F_BuildingKid") != buildingKid || !"T".equals(str(c, "F_CustomStatus")) || owner == 0
                    || ownOnly && owner != userKid) {
                continue;
            }
            todayPhone += today(state, c, "R", "F_FirstPhoneTime", today) ? 1 : 0;
            todayCome += today(state, c, "A", "F_FirstComeTime", today) ? 1 : 0;
        }

        String[] tables = {"tradeVouchers", "tradePreDeals", "tradeDeals"};
        int[] count = new int[3];
        BigDecimal[] money = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        int pending = 0;
        for (int t = 0; t < 3; t++) {
            for (JsonObject row : state.rows(tables[t], r -> num(r, "buildingId") == buildingKid)) {
                JsonObject info = row.getAsJsonObject("info");
                JsonObject cur = row.has("newInfo") && !row.get("newInfo").isJsonNull() ? row.getAsJsonObject("newInfo") : info;
                pending += num(cur, "auditStatus") == 0 ? 1 : 0;
                if (row.get("valid").getAsBoolean() && num(info, "auditStatus") == 2) {
                    count[t]++;
                    String m = str(info, t == 2 ? "totalPrice" : "money");
                    money[t] = money[t].add(new BigDecimal(m.isEmpty() ? "0" : m));
                }
            }
        }

        int unread = 0;
        for (JsonObject n : notices(req)) {
            unread += n.get("F_Status").getAsInt() == 0 ? 1 : 0;
        }

        JsonObject info = new JsonObject();
        info.addProperty("TodayIntentPhoneCount", todayPhone);
        info.addProperty("TodayIntentComeCount", todayCome);
        info.addProperty("AllTicketCount", count[0]);
        info.addProperty("AllPreordainCount", count[1]);
        info.addProperty("AllPreordainMoney", money[1].toPlainString());
        info.addProperty("AllBusinessCount", count[2]);
        info.addProperty("AllBusinessMoney", money[2].toPlainString());
        info.addProperty("UnconfirmedApply", pending);
        info.addProperty("todoCount", pending);
        info.addProperty("UnReadSmsPushCount", unread);
        info.addProperty("iscomelook", num(b, "iscomelook"));
        info.addProperty("IsValid", true);
        return info;
    }

    /** First called / come today, or followed up that way today. */
    private static boolean today(ServerState state, JsonObject c, String code, String firstKey, String today) {
        return str(c, firstKey).startsWith(today) || !state.rows("followRecords", f -> num(f, "F_CustomerKid") == num(c, "Kid")
                && code.equals(str(f, "F_TypeCode")) && str(f, "F_AddTime").startsWith(today)).isEmpty();
    }

    private static int num(JsonObject row, String name) {
        String v = str(row, name);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    /** The building asked for, if it is one of the user's buildings. */
    private static JsonObject building(StandInServer.Request req, String kid) throws StandInServer.ApiError {
        JsonObject user = req.user();
        for (JsonElement k : user.getAsJsonArray("buildings")) {
            if (k.getAsString().equals(kid)) {
                return req.server.state.find("buildings", "Kid", kid);
            }
        }
        throw new StandInServer.ApiError(1001, "无权访问该楼盘");
    }

    /** The user's notices (addressed to him). */
    private static List<JsonObject> notices(StandInServer.Request req) throws StandInServer.ApiError {
        String kid = req.user().get("Kid").getAsString();
        return new ArrayList<>(req.server.state.rows("notices", n -> n.get("F_RecKid").getAsString().equals(kid)));
    }

    /** The field as a string ("" when absent). */
    private static String str(JsonObject row, String name) {
        return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
    }
}
