/*
 * Stand-in back end, report part (not the real server): every report is computed, for the building, date and period
 * asked (timeType 1 day, 2 week from Monday, 3 month), from the customers and followRecords tables (CustomerEndpoints)
 * and the tradeVouchers / tradePreDeals / tradeDeals tables (TradeEndpoints), with users, teams and buildings from
 * stand-in-seed.json. A customer belongs to the team of its consultant (F_OwnAdminKid -> users.teamId), a trade to the
 * teamId it was added under. Trades count on their specDate unless their adding was refused; refunds passed count as
 * "back" on the day they were passed. Pushed customers (reportType 1 broker company, 2 direct-push channel) make the
 * channel reports.
 */
package com.topstech.saas.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.topstech.saas.server.StandInServer.ApiError;
import com.topstech.saas.server.StandInServer.Request;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ReportEndpoints {

    /** Figures of counts(): 推客, 来电, 来访, 认筹, 认购, 成交. */
    static final String[] SERIES = {"pushcustomer", "phone", "come", "voucher", "predeal", "deal"};

    public static void register(StandInServer s) {
        s.on("v4/report/team-list/{buildingId}", req -> {
            req.params.put("buildingId", req.param("buildingid")); // 路径参数名按小写登记
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject t : teams(req)) {
                list.add(map("teamId", t.get("teamId").getAsInt(), "teamName", str(t, "teamName")));
            }
            return list;
        });
        s.on("v4/report/customer-report", ReportEndpoints::customerReport);
        s.on("v4/report/customer-report-chart", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : SERIES) {
                m.put(key, new ArrayList<Map<String, Object>>());
            }
            // 最近12个周期，新的在前
            for (int back = 0; back < 12; back++) {
                String[] p = period(req, back);
                int[] n = counts(req, req.intParam("teamId", 0), p);
                for (int i = 0; i < SERIES.length; i++) {
                    ((List<Map<String, Object>>) m.get(SERIES[i])).add(map("time", p[0], "count", n[i]));
                }
            }
            return m;
        });
        s.on("v4/report/percent-conversion-report", req -> {
            double[] now = rates(req, period(req, 0));
            double[] before = rates(req, period(req, 1));
            int[] n = counts(req, req.intParam("teamId", 0), period(req, 0));
            Map<String, Object> m = map("phone", n[1], "come", n[2], "voucher", n[3], "predeal", n[4], "deal", n[5]);
            String[] keys = {"phone2come", "comeAgain", "come2voucher", "come2predeal", "come2deal"};
            for (int i = 0; i < keys.length; i++) {
                m.put(keys[i], now[i]);
                m.put(keys[i] + "Percent", growth(now[i], before[i]));
            }
            return m;
        });
        s.on("v4/report/teamPkData", req -> {
            JsonObject user = req.user();
            int building = req.intParam("buildingId", 0);
            JsonObject b = req.server.state.find("buildings", "Kid", building);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject t : teams(req)) {
                list.add(pk(req, user, t.get("teamId").getAsInt(), 2, str(t, "teamName")));
            }
            list.sort(desc(req.intParam("sortType", 1), "buildDealAmount"));
            list.add(0, pk(req, user, building, 1, b == null ? "" : str(b, "F_Title")));
            return list;
        });
        s.on("v4/report/teamMemberPkData", req -> {
            int orgType = req.intParam("orgType", 1);
            int team = orgType == 1 ? 0 : req.intParam("orgId", 0);
            if (!hasPermission(req.user(), team)) {
                throw new ApiError(1, "没有查看该排名的权限");
            }
            String[] p = period(req, 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject u : consultants(req, team)) {
                JsonObject t = req.server.state.find("teams", "teamId", str(u, "teamId"));
                List<JsonObject> deals = deals(req, 0, p, r -> str(r, "consultantId").equals(str(u, "Kid")));
                list.add(map("ownUserId", u.get("Kid").getAsInt(), "teamOrgId", u.has("teamId") ? u.get("teamId").getAsInt() : 0,
                        "ownUserName", str(u, "F_RealName"), "teamName", t == null ? "" : str(t, "teamName"),
                        "buildDealAmount", deals.size(), "buildDealMoney", money(deals)));
            }
            list.sort(desc(req.intParam("sortType", 1), "buildDealAmount"));
            return list;
        });
        s.on("v4/report/channel-list-report", req -> {
            String[] p = period(req, 0);
            Map<String, List<JsonObject>> groups = channels(req);
            int[] all = channelCounts(req, pushed(req), p);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
                int[] n = channelCounts(req, g.getValue(), p);
                JsonObject c = g.getValue().get(0);
                int type = c.get("reportType").getAsInt();
                list.add(map("reportType", type, "brokerCompanyName", str(c, "brokerCompany"),
                        "channelName", str(c, "directPushChannelName"),
                        "pushCustomerCount", n[0], "validPushCustomerCount", n[1], "comeCount", n[2], "dealCount", n[3],
                        "pushCustomerPercent", rate(n[0], all[0]), "validPushCustomerPercent", rate(n[1], all[1]),
                        "comePercent", rate(n[2], all[2]), "dealPercent", rate(n[3], all[3])));
            }
            String[] keys = {"pushCustomerCount", "validPushCustomerCount", "comeCount", "dealCount"};
            list.sort(desc(1, keys[Math.max(0, Math.min(3, req.intParam("sortType", 0)))]));
            list.add(0, map("reportType", 0, "pushCustomerCount", all[0], "validPushCustomerCount", all[1],
                    "comeCount", all[2], "dealCount", all[3], "pushCustomerPercent", all[0] > 0 ? 1 : 0,
                    "validPushCustomerPercent", all[1] > 0 ? 1 : 0, "comePercent", all[2] > 0 ? 1 : 0, "dealPercent", all[3] > 0 ? 1 : 0));
            return list;
        });
        s.on("v4/report/channel-percent-conversion-report", req -> {
            String[] p = period(req, 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> g : channels(req).entrySet()) {
                list.add(channelRate(req, g.getValue(), p, name(g.getValue().get(0))));
            }
            String[] keys = {"validPushCustomerPercent", "visitPercent", "dealPercent"};
            list.sort(desc(1, keys[Math.max(0, Math.min(2, req.intParam("sortType", 0)))]));
            list.add(0, channelRate(req, pushed(req), p, "全部渠道"));
            return list;
        });
        s.on("v4/report/channel-detail-report", req -> {
            String[] p = period(req, 0);
            Map<String, List<JsonObject>> groups = channels(req);
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonObject u : req.page(consultants(req, req.intParam("teamId", 0)), 10)) {
                JsonObject t = req.server.state.find("teams", "teamId", str(u, "teamId"));
                Predicate<JsonObject> mine = r -> str(r, "consultantId").equals(str(u, "Kid"));
                List<Map<String, Object>> perChannel = new ArrayList<>();
                for (List<JsonObject> g : groups.values()) {
                    perChannel.add(map("brokerCompanyName", name(g.get(0)), "count", deals(req, 0, p, mine.and(r -> contains(g, r))).size()));
                }
                // 自然接访：本人的非推荐客户首次来访
                int natural = count(customers(req, 0), c -> str(c, "F_OwnAdminKid").equals(str(u, "Kid"))
                        && c.get("reportType").getAsInt() == 0 && in(str(c, "F_FirstComeTime"), p));
                items.add(map("teamName", t == null ? "" : str(t, "teamName"), "ownUserName", str(u, "F_RealName"),
                        "ownUserId", u.get("Kid").getAsInt(), "dealCount", deals(req, 0, p, mine).size(),
                        "comeCount", natural, "channelDealCount", perChannel));
            }
            return map("items", items);
        });
    }

    static Object customerReport(Request req) {
        int team = req.intParam("teamId", 0);
        String[] p = period(req, 0);
        int[] n = counts(req, team, p);
        String today = LocalDate.now().toString();
        Map<String, Object> m = map("pushcustomerCount", n[0], "phoneCount", n[1], "comeCount", n[2]);
        String[] keys = {"voucher", "preDeal", "deal"};
        for (int t = 0; t < 3; t++) {
            m.put(keys[t] + "Count", n[3 + t]);
            m.put("back" + Character.toUpperCase(keys[t].charAt(0)) + keys[t].substring(1) + "Count",
                    count(trades(req, t, team), r -> back(r) && in(str(r, "updateTime"), p)));
        }
        // 当前状态：待跟进（下次跟进日已到）、公客（全楼盘）、认购逾期未签约
        m.put("waitFollow", count(customers(req, team), c -> c.get("F_OwnAdminKid").getAsInt() != 0
                && !str(c, "F_NextFollowLastTime").isEmpty() && str(c, "F_NextFollowLastTime").compareTo(today) <= 0));
        m.put("publicCustomer", count(customers(req, 0), c -> c.get("F_OwnAdminKid").getAsInt() == 0));
        m.put("overdue", count(trades(req, 1, team), r -> TradeEndpoints.convertible(r)
                && !str(info(r), "contractTime").isEmpty() && str(info(r), "contractTime").compareTo(today) < 0));
        return m;
    }

    /** 推客, 来电, 来访 (first time), 认筹, 认购, 成交 of the team (0 = whole building) in the period. */
    static int[] counts(Request req, int team, String[] p) {
        List<JsonObject> cs = customers(req, team);
        int[] n = {count(cs, c -> c.get("reportType").getAsInt() > 0 && in(str(c, "F_AddTime"), p)),
                count(cs, c -> in(str(c, "F_FirstPhoneTime"), p)), count(cs, c -> in(str(c, "F_FirstComeTime"), p)), 0, 0, 0};
        for (int t = 0; t < 3; t++) {
            n[3 + t] = count(trades(req, t, team), r -> in(str(info(r), "specDate"), p));
        }
        return n;
    }

    /** 来电转来访, 再带来访, 来访转认筹, 来访转认购, 来访转成交 in the period. */
    static double[] rates(Request req, String[] p) {
        int team = req.intParam("teamId", 0);
        int[] n = counts(req, team, p);
        // 再带来访：期内有来访跟进、且首次来访在期前的客户
        int again = count(customers(req, team), c -> !str(c, "F_FirstComeTime").isEmpty() && str(c, "F_FirstComeTime").compareTo(p[0]) < 0
                && !req.server.state.rows("followRecords", f -> f.get("F_CustomerKid").getAsLong() == c.get("Kid").getAsLong()
                && "A".equals(str(f, "F_TypeCode")) && in(str(f, "F_Time"), p)).isEmpty());
        return new double[]{rate(n[2], n[1]), rate(again, n[2]), rate(n[3], n[2]), rate(n[4], n[2]), rate(n[5], n[2])};
    }

    static Map<String, Object> pk(Request req, JsonObject user, int orgId, int orgType, String name) {
        int team = orgType == 1 ? 0 : orgId;
        int[] now = counts(req, team, period(req, 0));
        int[] before = counts(req, team, period(req, 1));
        double money = money(deals(req, team, period(req, 0), r -> true));
        double moneyBefore = money(deals(req, team, period(req, 1), r -> true));
        return map("orgId", orgId, "orgType", orgType, "orgName", name, "phoneAmount", now[1], "comeAmount", now[2],
                "buildDealAmount", now[5], "buildDealAmountPercent", growth(now[5], before[5]),
                "buildDealMoney", money, "buildDealMoneyPercent", growth(money, moneyBefore),
                "hasPermission", hasPermission(user, team));
    }

    /** 决策层看全部；有团队的经理/顾问只看自己团队 */
    static boolean hasPermission(JsonObject user, int team) {
        return user.get("F_RoleModuleFlag").getAsInt() == 1 || !user.has("teamId") || user.get("teamId").getAsInt() == team;
    }

    static Map<String, Object> channelRate(Request req, List<JsonObject> group, String[] p, String name) {
        int[] n = channelCounts(req, group, p);
        return map("brokerCompanyName", name, "validPushCustomerPercent", rate(n[1], n[0]), "visitPercent", rate(n[2], n[1]), "dealPercent", rate(n[3], n[2]));
    }

    /** 推客, 有效报备, 来访, 成交 of these pushed customers in the period. */
    static int[] channelCounts(Request req, List<JsonObject> group, String[] p) {
        return new int[]{count(group, c -> in(str(c, "F_AddTime"), p)),
                count(group, c -> in(str(c, "F_AddTime"), p) && c.has("F_WeiXinIsBind") && c.get("F_WeiXinIsBind").getAsBoolean()),
                count(group, c -> in(str(c, "F_FirstComeTime"), p)), deals(req, 0, p, r -> contains(group, r)).size()};
    }

    /** Pushed customers by broker company (reportType 1) or direct-push channel (2), in order of first push. */
    static Map<String, List<JsonObject>> channels(Request req) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject c : pushed(req)) {
            groups.computeIfAbsent(c.get("reportType").getAsInt() + ":" + name(c), k -> new ArrayList<>()).add(c);
        }
        return groups;
    }

    static List<JsonObject> pushed(Request req) {
        List<JsonObject> list = customers(req, 0);
        list.removeIf(c -> c.get("reportType").getAsInt() == 0);
        return list;
    }

    static String name(JsonObject c) {
        return c.get("reportType").getAsInt() == 1 ? str(c, "brokerCompany") : str(c, "directPushChannelName");
    }

    static boolean contains(List<JsonObject> customers, JsonObject trade) {
        for (JsonObject c : customers) {
            if (str(c, "Kid").equals(str(trade, "customerId"))) {
                return true;
            }
        }
        return false;
    }

    /** Customers of the building still in use, of the team (0 = all). */
    static List<JsonObject> customers(Request req, int team) {
        int building = req.intParam("buildingId", 0);
        return req.server.state.rows("customers", c -> c.get("F_BuildingKid").getAsInt() == building
                && "T".equals(str(c, "F_CustomStatus")) && (team == 0 || str(owner(req, c), "teamId").equals(String.valueOf(team))));
    }

    static JsonObject owner(Request req, JsonObject c) {
        return req.server.state.find("users", "Kid", c.get("F_OwnAdminKid").getAsInt());
    }

    /** Consultants of the building, of the team (0 = all), by Kid. */
    static List<JsonObject> consultants(Request req, int team) {
        JsonPrimitive building = new JsonPrimitive(req.intParam("buildingId", 0));
        return req.server.state.rows("users", u -> u.get("F_RoleModuleFlag").getAsInt() == 3 && u.has("buildings")
                && u.getAsJsonArray("buildings").contains(building) && (team == 0 || str(u, "teamId").equals(String.valueOf(team))));
    }

    static List<JsonObject> teams(Request req) {
        int building = req.intParam("buildingId", 0);
        return req.server.state.rows("teams", t -> t.get("buildingId").getAsInt() == building);
    }

    /** Trades of kind t (0 认筹, 1 认购, 2 成交) of the building and team (0 = all), leaving out refused additions. */
    static List<JsonObject> trades(Request req, int t, int team) {
        int building = req.intParam("buildingId", 0);
        return req.server.state.rows(TradeEndpoints.TABLES[t], r -> TradeEndpoints.inBuilding(r, building)
                && (team == 0 || str(r, "teamId").equals(String.valueOf(team)))
                && !(info(r).get("auditStatus").getAsInt() == 1 && !(info(r).get("type").getAsInt() > 10 && info(r).get("type").getAsInt() < 30)));
    }

    static List<JsonObject> deals(Request req, int team, String[] p, Predicate<JsonObject> filter) {
        List<JsonObject> list = trades(req, 2, team);
        list.removeIf(r -> !in(str(info(r), "specDate"), p) || !filter.test(r));
        return list;
    }

    static double money(List<JsonObject> deals) {
        double sum = 0;
        for (JsonObject r : deals) {
            sum += info(r).has("totalPrice") ? info(r).get("totalPrice").getAsDouble() : 0;
        }
        return sum;
    }

    /** A refund (退筹/退购/退房) passed. */
    static boolean back(JsonObject r) {
        int type = info(r).get("type").getAsInt();
        return type > 10 && type < 20 && info(r).get("auditStatus").getAsInt() == 2;
    }

    static JsonObject info(JsonObject r) {
        return r.getAsJsonObject("info");
    }

    /** The period (1 day, 2 week from Monday, 3 month) holding selectDate, `back` periods earlier: [from, to). */
    static String[] period(Request req, int back) {
        LocalDate d = LocalDate.parse(req.param("selectDate", LocalDate.now().toString()));
        int type = req.intParam("timeType", 1);
        LocalDate from = type == 3 ? d.withDayOfMonth(1).minusMonths(back)
                : type == 2 ? d.with(DayOfWeek.MONDAY).minusWeeks(back) : d.minusDays(back);
        LocalDate to = type == 3 ? from.plusMonths(1) : type == 2 ? from.plusWeeks(1) : from.plusDays(1);
        return new String[]{from.toString(), to.toString()};
    }

    static boolean in(String time, String[] p) {
        return !time.isEmpty() && time.compareTo(p[0]) >= 0 && time.compareTo(p[1]) < 0;
    }

    static double rate(int part, int whole) {
        return whole == 0 ? 0 : (double) part / whole;
    }

    /** Growth against the period before; 0 when there is nothing to compare with. */
    static double growth(double now, double before) {
        return before == 0 ? 0 : (now - before) / before;
    }

    /** Descending by the figure: sortType 2 = money, else the given key. */
    static Comparator<Map<String, Object>> desc(int sortType, String key) {
        String k = sortType == 2 ? "buildDealMoney" : key;
        return Comparator.comparingDouble((Map<String, Object> m) -> ((Number) m.get(k)).doubleValue()).reversed();
    }

    static int count(List<JsonObject> rows, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject r : rows) {
            n += p.test(r) ? 1 : 0;
        }
        return n;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
