/*
 * Stand-in back end, trade part (not the real server): tickets 认筹 (vouchers), purchases 认购 (preDeals) and deals 成交
 * per building and customer, each with its audit status, pending change/refund, audit log and conversions; brokers'
 * applications; the building's parts and rooms with their sell status; banks; uploads.
 * Rows live in ServerState tables tradeVouchers / tradePreDeals / tradeDeals / brokerApplies / buildParts / banks
 * (seeded from seed-trade.json) and the app helper's users, rooms and customers tables.
 * Audit status: 0 待审核, 1 审核不通过, 2 审核通过. Detail types: 1/2/3 add, 11/12/13 refund, 21/22/23 change,
 * 31 ticket→purchase, 41 ticket→deal, 42 purchase→deal.
 */
package com.topstech.saas.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TradeEndpoints {

    static final String[] TABLES = {"tradeVouchers", "tradePreDeals", "tradeDeals"};
    static final String[] ID_KEYS = {"voucherId", "preDealId", "dealId"};
    static final String[] NAMES = {"认筹", "认购", "成交"};

    public static void register(StandInServer s) {
        // ---- 交易本 ----
        s.on("v4/tranList/getTranListOfVoucherApp", req -> tradeList(req, 0));
        s.on("v4/tranList/getTranListOfPreDealApp", req -> tradeList(req, 1));
        s.on("v4/tranList/getTranListOfDealApp", req -> tradeList(req, 2));
        s.on("v4/voucher/getVoucherInfo", req -> detail(req, 0, req.intParam("voucherId", 0)));
        s.on("v4/preDeal/getPreDealInfo", req -> detail(req, 1, req.intParam("preDealId", 0)));
        s.on("v4/deal/getDealInfo", req -> detail(req, 2, req.intParam("dealId", 0)));
        s.on("v4/voucher/addVoucherAppV1", req -> add(req, 0));
        s.on("v4/preDeal/addPreDealAppV1", req -> add(req, 1));
        s.on("v4/deal/addDealAppV1", req -> add(req, 2));
        s.on("v4/voucher/voucherAuditAppV1", req -> audit(req, 0));
        s.on("v4/preDeal/preDealAuditAppV1", req -> audit(req, 1));
        s.on("v4/deal/dealAuditAppV1", req -> audit(req, 2));
        s.on("v4/audit/getTransactionTodoList4App", TradeEndpoints::todoList);
        s.on("v4/audit/tran-id-list/{buildingId}/{type}", req -> {
            int type = req.intParam("type", 0);
            List<JsonObject> ids = new ArrayList<>();
            for (int t = 0; t < 3; t++) {
                if (type != 0 && type != t + 1) {
                    continue;
                }
                for (JsonObject row : req.server.state.rows(TABLES[t])) {
                    if (inBuilding(row, req.intParam("buildingid", 0)) && current(row).get("auditStatus").getAsInt() == 0) {
                        JsonObject id = new JsonObject();
                        id.addProperty("tranId", row.get("Kid").getAsInt());
                        id.addProperty("tranType", t + 1);
                        id.addProperty("time", row.get("updateTime").getAsString());
                        ids.add(id);
                    }
                }
            }
            ids.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
            return ids;
        });
        s.on("v4/audit/{apiName}/{tradeId}", req -> {
            int t = "getVoucherAuditLog".equalsIgnoreCase(req.param("apiname")) ? 0
                    : "getPreDealAuditLog".equalsIgnoreCase(req.param("apiname")) ? 1 : 2;
            JsonObject row = trade(req, t, req.intParam("tradeid", 0));
            List<JsonElement> log = new ArrayList<>();
            row.getAsJsonArray("log").forEach(log::add);
            java.util.Collections.reverse(log);
            return log;
        });
        s.on("v4/tranList/beforeTranDetail", req -> {
            int target = req.intParam("type", 2);
            JsonArray list = new JsonArray();
            boolean today = false;
            for (int t = 0; t < target - 1; t++) {
                for (JsonObject row : req.server.state.rows(TABLES[t])) {
                    JsonObject info = row.getAsJsonObject("info");
                    if (row.get("customerId").getAsString().equals(req.param("customerId")) && convertible(row)) {
                        JsonObject h = new JsonObject();
                        h.addProperty("type", t + 1);
                        h.addProperty("tranId", row.get("Kid").getAsInt());
                        h.addProperty("voucherDate", str(info, "specDate"));
                        h.addProperty("roomFullName", str(info, "roomFullName"));
                        today |= str(info, "specDate").equals(today());
                        list.add(h);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("isTranToday", today);
            data.addProperty("isTranEver", list.size() > 0);
            data.add("beforeTranDetailList", list);
            return data;
        });
        s.on("tranList/updateTranInfo", req -> {
            int t = req.intParam("type", 1) - 1;
            JsonObject row = trade(req, t, req.intParam("tranId", 0));
            JsonObject apply = apply(req, req.intParam("bizDetailId", 0));
            if (!"1".equals(str(apply, "F_Pass"))) { // 已通过的申请直接关联；未处理的合并即通过，已驳回的被拒
                handleApply(req, apply, true, "合并至" + NAMES[t] + "记录", null);
            }
            row.addProperty("bizDetailId", apply.get("Kid").getAsInt());
            row.getAsJsonObject("info").addProperty("brokerName", str(apply, "BrokerName"));
            return null;
        });
        s.on("v4/capital/banks", req -> items(req.server.state.rows("banks", b -> inBuilding(b, req.intParam("buildingId", 0)))));
        s.on("v4/buildingLibrary/uploadPicListNormal", req -> {
            List<JsonObject> files = new ArrayList<>();
            for (Map.Entry<String, String> part : multipart(req).entrySet()) {
                if (part.getKey().startsWith("file:")) {
                    JsonObject f = new JsonObject();
                    f.addProperty("prefix", "http://127.0.0.1:" + StandInServer.PORT + "/");
                    f.addProperty("url", "upload/" + (req.server.state.rows("uploads").size() + 1) + "-" + part.getKey().substring(5));
                    req.server.state.insert("uploads", f.deepCopy());
                    files.add(f);
                }
            }
            return files;
        });

        // ---- 销控 ----
        s.on("v4/buildPart/getBuildPartListV1", TradeEndpoints::buildParts);
        s.on("v4/saleControl/getBuildingSalesRoomBySellStatus", req -> {
            List<JsonObject> rooms = req.server.state.rows("rooms", r -> inBuilding(r, req.intParam("buildingId", 0))
                    && r.get("sellStatus").getAsInt() == req.intParam("sellStatus", 0));
            List<JsonObject> page = new ArrayList<>();
            req.page(rooms, 20).forEach(r -> page.add(roomView(r)));
            return page;
        });
        s.on("v4/saleControl/getSalesRoomInfoApp", req -> {
            JsonObject room = req.server.state.find("rooms", "roomId", req.intParam("roomId", 0));
            if (room == null) {
                throw new StandInServer.ApiError(1, "房间不存在");
            }
            JsonObject data = new JsonObject();
            data.add("salesRoomInfo", roomView(room));
            for (int t = 1; t < 3; t++) {
                for (JsonObject row : req.server.state.rows(TABLES[t])) {
                    JsonObject info = row.getAsJsonObject("info");
                    if (row.get("valid").getAsBoolean() && info.get("auditStatus").getAsInt() == 2
                            && info.get("roomId").getAsInt() == room.get("roomId").getAsInt()) {
                        data.add(t == 1 ? "preDealInfo" : "dealInfo", info);
                    }
                }
            }
            return data;
        });
        s.on("v4/saleControl/getSaleControlListApp", req -> {
            JsonObject part = req.server.state.find("buildParts", "buildPartId", req.param("buildPartId", "0"));
            JsonArray rooms = new JsonArray();
            if (part != null) {
                partRooms(req, part).forEach(r -> rooms.add(roomView(r)));
            }
            JsonObject data = new JsonObject();
            data.add("roomList", rooms);
            return data;
        });
        s.on("v4/saleControl/getBuildingSalesRoomCountApp", req -> {
            List<JsonObject> rooms = req.server.state.rows("rooms", r -> inBuilding(r, req.intParam("buildingId", 0)));
            JsonArray counts = new JsonArray();
            for (int status = 0; status <= 5; status++) {
                final int st = status;
                long n = rooms.stream().filter(r -> r.get("sellStatus").getAsInt() == st).count();
                JsonObject c = new JsonObject();
                c.addProperty("sellStatus", status);
                c.addProperty("salesRoomNum", n);
                c.addProperty("totalRoom", rooms.size());
                c.addProperty("percentage", rooms.isEmpty() ? 0 : n * 100.0 / rooms.size());
                counts.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("outputGetSalesRoomCountList", counts);
            return data;
        });

        // ---- 经纪人申请 ----
        s.on("Message/GetBrokerApplyAuditv2", TradeEndpoints::applyList);
        s.on("v4/BrokerCustomer/detail-id-list/{buildingId}/{type}", req -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonObject a : applies(req, req.intParam("buildingid", 0))) {
                int type = req.intParam("type", 0);
                if (a.get("F_Pass").isJsonNull() && (type == 0 || applyTypeInt(a) == type)) {
                    ids.add(a.get("Kid").getAsInt());
                }
            }
            return ids;
        });
        s.on("Broker/BrokerApply/GetBrokerApplyV1", req -> {
            JsonObject a = apply(req, req.intParam("brokerApplyKid", 0)).deepCopy();
            JsonArray types = new JsonArray();
            req.server.state.rows("propertyTypes").forEach(types::add);
            a.add("F_BuildingTypeList", types);
            return a;
        });
        s.on("Broker/BrokerApply/AuditBrokerApplyV1", req -> {
            Map<String, String> form = multipart(req);
            JsonObject a = apply(req, Integer.parseInt(form.getOrDefault("brokerApplyKid", "0")));
            boolean pass = "1".equals(form.get("isPass"));
            for (String key : new String[]{"F_Brokerage", "F_Room", "F_Area", "F_Money", "F_HandleTime", "F_BuildingTypeKid"}) {
                if (pass && form.containsKey(key)) {
                    a.addProperty(key, form.get(key));
                }
            }
            if (pass && form.containsKey("F_BuildingTypeKid")) {
                JsonObject type = req.server.state.find("propertyTypes", "Kid", form.get("F_BuildingTypeKid"));
                a.addProperty("F_BuildingTypeName", type == null ? "" : str(type, "F_Title"));
            }
            a.addProperty("F_RefuseCheckRemark", form.getOrDefault("F_RefusePassRemark", ""));
            handleApply(req, a, pass, form.getOrDefault("F_PassRemark", ""), form);
            return null;
        });
        s.on("Customer/Customer/RecoveryBrokerRelationship", req -> {
            Map<String, String> form = multipart(req);
            JsonObject a = apply(req, Integer.parseInt(form.getOrDefault("applyKid", "0")));
            handleApply(req, a, "1".equals(form.get("isPass")), form.getOrDefault("remark", ""), form);
            return null;
        });
        s.on("Customer/CustomerBuyRoom/CustomerBuyRoomAuditV1", req -> {
            Map<String, String> form = multipart(req);
            JsonObject a = apply(req, Integer.parseInt(form.getOrDefault("customerBuyRoomKid", "0")));
            a.addProperty("F_RefuseCheckRemark", form.getOrDefault("F_RefusePassRemark", ""));
            handleApply(req, a, !"2".equals(form.get("check")), form.getOrDefault("remark", ""), form);
            return null;
        });
        s.on("v4/tranList/beforeTranList", req -> {
            int t = req.intParam("type", 1) - 1;
            JsonArray list = new JsonArray();
            for (JsonObject row : req.server.state.rows(TABLES[t])) {
                if (row.get("customerId").getAsString().equals(req.param("customerId")) && row.get("valid").getAsBoolean()
                        && !row.has("bizDetailId")) {
                    JsonObject info = row.getAsJsonObject("info");
                    JsonObject h = new JsonObject();
                    h.addProperty("type", t + 1);
                    h.addProperty("tranId", row.get("Kid").getAsInt());
                    h.addProperty("specDate", str(info, t == 2 ? "dealDate" : "specDate"));
                    h.addProperty("info", t == 0 ? str(info, "specDate") + NAMES[0] : str(info, "roomFullName") + NAMES[t]);
                    list.add(h);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("isDelay", false);
            data.add("list", list);
            return data;
        });
        s.on("BrokerApply/GetBrokerage", req -> {
            JsonObject type = req.server.state.find("propertyTypes", "Kid", req.param("buildingStyleKid", "0"));
            if (type == null) {
                throw new StandInServer.ApiError(1, "请选择物业类型");
            }
            double money = Double.parseDouble(req.param("money", "0"));
            JsonObject data = new JsonObject();
            data.addProperty("F_Brokerage_Reckon", String.format("%.2f", money * 10000 * type.get("rate").getAsDouble()));
            data.addProperty("F_MoneyAward_Reckon", String.format("%.2f", type.get("award").getAsDouble()));
            return data;
        });
    }

    // ==================== 交易 ====================

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static double num(String v) {
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static boolean inBuilding(JsonObject row, int buildingId) {
        JsonElement b = row.has("buildingId") ? row.get("buildingId") : row.get("F_BuildingKid");
        return b != null && b.getAsInt() == buildingId;
    }

    /** The record shown for a trade: its pending change/refund if any, else its base record. */
    static JsonObject current(JsonObject row) {
        return row.has("newInfo") && !row.get("newInfo").isJsonNull() ? row.getAsJsonObject("newInfo") : row.getAsJsonObject("info");
    }

    /** A trade that still stands: not refunded, not converted, passed. */
    static boolean convertible(JsonObject row) {
        return row.get("valid").getAsBoolean() && row.getAsJsonObject("info").get("auditStatus").getAsInt() == 2;
    }

    static JsonObject trade(StandInServer.Request req, int t, int id) throws StandInServer.ApiError {
        JsonObject row = req.server.state.find(TABLES[t], "Kid", id);
        if (row == null) {
            throw new StandInServer.ApiError(1, NAMES[t] + "记录不存在");
        }
        return row;
    }

    static Map<String, Object> items(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Items", rows);
        return data;
    }

    static Object tradeList(StandInServer.Request req, int t) {
        String key = req.param("keyword", "");
        boolean validOnly = "true".equals(req.param("isDetail"));
        List<JsonObject> rows = req.server.state.rows(TABLES[t], r -> inBuilding(r, req.intParam("buildingId", 0)));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject cur = current(row);
            JsonObject info = row.getAsJsonObject("info");
            if (validOnly && !convertible(row)) {
                continue;
            }
            String name = str(info, t == 0 ? "customerName" : "buildingCustomerName");
            String phone = str(info, t == 0 ? "customerPhone" : "customerPhone1");
            if (!key.isEmpty() && !name.contains(key) && !phone.contains(key) && !str(info, "roomFullName").contains(key)) {
                continue;
            }
            if (req.params.containsKey("ownUserId") && !str(row, "consultantId").equals(req.param("ownUserId"))) {
                continue;
            }
            if (req.params.containsKey("teamId") && !str(row, "teamId").equals(req.param("teamId"))) {
                continue;
            }
            if (t == 1 && (req.params.containsKey("ownUserId") || req.params.containsKey("teamId"))
                    && !(convertible(row) && str(info, "contractTime").compareTo(today()) < 0 && !str(info, "contractTime").isEmpty())) {
                continue; // 认购逾期未签约
            }
            JsonObject item = new JsonObject();
            item.addProperty("tranId", row.get("Kid").getAsString());
            item.addProperty("customerName", name);
            item.addProperty("customerId", row.get("customerId").getAsString());
            item.addProperty("phone", phone);
            item.addProperty("gender", t == 0 ? str(info, "gender") : str(info, "customerGender"));
            item.addProperty("type", cur.get("type").getAsString());
            item.addProperty("auditStatus", cur.get("auditStatus").getAsString());
            item.addProperty("roomFullName", str(info, "roomFullName"));
            item.addProperty("voucherMoney", str(info, "money"));
            item.addProperty("voucherDate", str(info, "specDate"));
            item.addProperty("voucherChannel", str(info, "voucherChannel"));
            item.addProperty("preDealMoney", str(info, "money"));
            item.addProperty("preDealDate", str(info, "specDate"));
            item.addProperty("dealDate", str(info, "dealDate"));
            item.addProperty("dealMoney", str(info, "totalPrice"));
            item.addProperty("contractNo", str(info, "contractNo"));
            item.addProperty("consultantName", str(info, "consultantName"));
            item.addProperty("consultantPhone", str(info, "consultantPhone"));
            item.addProperty("remark", str(info, "remark"));
            item.addProperty("time", row.get("updateTime").getAsString());
            list.add(item);
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed()
                .thenComparing(o -> -o.get("tranId").getAsInt()));
        return items(req.page(list, 14));
    }

    static Object detail(StandInServer.Request req, int t, int id) throws StandInServer.ApiError {
        JsonObject row = trade(req, t, id);
        String[] prefix = {"voucher", "preDeal", "deal"};
        JsonObject data = new JsonObject();
        data.add(prefix[t] + "Info", row.get("info"));
        data.add(prefix[t] + "NewInfo", row.has("newInfo") ? row.get("newInfo") : JsonNull.INSTANCE);
        data.add(prefix[t] + "CancelInfo", row.has("cancelInfo") ? row.get("cancelInfo") : JsonNull.INSTANCE);
        // 转入的来源交易
        if (row.has("relationType")) {
            int from = row.get("relationType").getAsInt();
            JsonObject source = req.server.state.find(TABLES[from], "Kid", row.get("relationId").getAsInt());
            if (source != null) {
                data.add(prefix[from] + "Info", source.get("info"));
            }
        }
        return data;
    }

    static JsonObject customer(StandInServer.Request req, String id) {
        for (String table : new String[]{"customers", "buildingCustomers", "customerList"}) {
            JsonObject c = req.server.state.find(table, "Kid", id);
            if (c != null) {
                return c;
            }
        }
        return new JsonObject();
    }

    static JsonObject log(String status, String info, String remark) {
        JsonObject e = new JsonObject();
        e.addProperty("auditStatus", status);
        e.addProperty("auditInfo", info);
        e.addProperty("remark", remark);
        e.addProperty("auditTime", now());
        return e;
    }

    static String typeName(int type) {
        switch (type % 10 == type ? type * 10 : type) {
            case 10: return "新增认筹";
            case 20: return "新增认购";
            case 30: return "新增成交";
            case 11: return "退筹";
            case 12: return "退购";
            case 13: return "退房";
            case 21: return "认筹变更";
            case 22: return "认购变更";
            case 23: return "成交变更";
            case 31: return "认筹转认购";
            case 41: return "认筹转成交";
            case 42: return "认购转成交";
            default: return "交易";
        }
    }

    /** Adds a trade, a change (21/22/23) or a refund (11/12/13); the record waits for audit. */
    static Object add(StandInServer.Request req, int t) throws StandInServer.ApiError {
        int type = req.intParam("type", t + 1);
        JsonObject user = req.server.state.userByToken(req.token);
        if (type > 10 && type < 30) {
            JsonObject row = trade(req, t, req.intParam(ID_KEYS[t], 0));
            JsonObject cur = current(row);
            if (cur.get("auditStatus").getAsInt() == 0) {
                throw new StandInServer.ApiError(1, "该交易正在审核中");
            }
            JsonObject newInfo;
            if (type < 20) {
                if (!req.param("buildingCustomerId", row.get("customerId").getAsString()).equals(row.get("customerId").getAsString())) {
                    throw new StandInServer.ApiError(1, "客户与交易不符");
                }
                newInfo = row.getAsJsonObject("info").deepCopy();
                JsonObject cancel = new JsonObject();
                cancel.addProperty("money", num(req.param("money")));
                cancel.addProperty("remark", req.param("remark", ""));
                row.add("cancelInfo", cancel);
            } else {
                newInfo = record(req, t, row.get("customerId").getAsString(), user);
                newInfo.addProperty(ID_KEYS[t], row.get("Kid").getAsInt());
            }
            newInfo.addProperty("type", type);
            newInfo.addProperty("auditStatus", 0);
            row.add("newInfo", newInfo);
            row.addProperty("updateTime", now());
            row.getAsJsonArray("log").add(log("待审核", "提交" + typeName(type), req.param("remark", "")));
            return row.get("Kid").getAsInt();
        }
        String customerId = req.param("buildingCustomerId", "0");
        JsonObject row = new JsonObject();
        row.addProperty("buildingId", req.intParam("buildingId", 0));
        row.addProperty("customerId", customerId);
        row.addProperty("valid", true);
        row.addProperty("addTime", now());
        row.addProperty("updateTime", now());
        if (user != null) {
            row.addProperty("consultantId", user.get("Kid").getAsString());
            row.addProperty("teamId", str(user, "teamId"));
        }
        if (!req.param("bizDetailId", "").isEmpty()) {
            row.addProperty("bizDetailId", req.intParam("bizDetailId", 0));
        }
        if (type > 30) {
            int from = type == 42 ? 1 : 0;
            JsonObject source = trade(req, from, req.intParam("relationId", 0));
            if (!convertible(source)) {
                throw new StandInServer.ApiError(1, "来源交易已失效");
            }
            row.addProperty("relationType", from);
            row.addProperty("relationId", source.get("Kid").getAsInt());
            customerId = source.get("customerId").getAsString();
            row.addProperty("customerId", customerId);
        }
        row.add("log", new JsonArray());
        row = req.server.state.insert(TABLES[t], row);
        JsonObject info = record(req, t, customerId, user);
        info.addProperty(ID_KEYS[t], row.get("Kid").getAsInt());
        info.addProperty("type", type);
        info.addProperty("auditStatus", 0);
        row.add("info", info);
        row.getAsJsonArray("log").add(log("待审核", "提交" + typeName(type), req.param("remark", "")));
        return row.get("Kid").getAsInt();
    }

    /** One record built from the request and the customer. */
    static JsonObject record(StandInServer.Request req, int t, String customerId, JsonObject user) throws StandInServer.ApiError {
        JsonObject c = customer(req, customerId);
        JsonObject info = new JsonObject();
        info.addProperty("buildingCustomerId", Long.parseLong(customerId));
        info.addProperty("consultantName", user == null ? "" : str(user, "F_RealName"));
        info.addProperty("consultantPhone", user == null ? "" : str(user, "F_Phone"));
        info.addProperty("brokerName", str(c, "BrokerName"));
        info.addProperty("remark", req.param("remark", ""));
        info.addProperty("money", num(req.param("money")));
        info.addProperty("specDate", req.param("specDate", today()));
        String sex = str(c, "F_Sex");
        String gender = sex.equals("女") || sex.equals("2") ? "2" : "1";
        if (t == 0) {
            info.addProperty("customerName", str(c, "F_Title"));
            info.addProperty("customerPhone", str(c, "F_Phone"));
            info.addProperty("customerPhone2", str(c, "F_Phone2"));
            info.addProperty("customerPhone3", str(c, "F_Phone3"));
            info.addProperty("gender", gender);
            info.addProperty("genderStr", gender.equals("2") ? "女" : "男");
            info.addProperty("idNumber", req.param("idNumber", str(c, "IDCardNo")));
            info.addProperty("secretKey", req.param("secretkey", ""));
            JsonObject channel = req.server.state.find("channels", "secretKey", req.param("secretkey", ""));
            info.addProperty("voucherChannel", channel == null ? "" : str(channel, "channelName"));
            return info;
        }
        info.addProperty("buildingCustomerName", str(c, "F_Title"));
        info.addProperty("customerPhone1", str(c, "F_Phone"));
        info.addProperty("customerPhone2", str(c, "F_Phone2"));
        info.addProperty("customerPhone3", str(c, "F_Phone3"));
        info.addProperty("customerGender", gender);
        info.addProperty("idCardNo", str(c, "IDCardNo"));
        JsonArray buyers = new JsonArray();
        String others = req.param("inputOtherBuyer", "[]");
        for (JsonElement e : StandInServer.GSON.fromJson(others, JsonArray.class)) {
            JsonObject in = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("buyersName", str(in, "buyersName"));
            int g = (int) num(str(in, "gender"));
            b.addProperty("gender", g);
            b.addProperty("genderStr", g == 2 ? "女" : "男");
            b.addProperty("idNumber", str(in, "idNumber"));
            b.addProperty("phone1", str(in, "phone"));
            b.addProperty("relationship", str(in, "relationship"));
            b.addProperty("otherBuyersId", buyers.size() == 0 ? Long.parseLong(customerId) : 0);
            buyers.add(b);
        }
        if (buyers.size() > 0) {
            JsonObject first = buyers.get(0).getAsJsonObject();
            info.addProperty("buildingCustomerName", str(first, "buyersName"));
            info.addProperty("customerPhone1", str(first, "phone1"));
            info.addProperty("idCardNo", str(first, "idNumber"));
            info.addProperty("customerGender", first.get("gender").getAsInt() == 2 ? "2" : "1");
        }
        info.add("otherBuyerList", buyers);
        JsonObject room = req.server.state.find("rooms", "roomId", req.param("roomId", "-1"));
        if (room == null) {
            throw new StandInServer.ApiError(1, "请选择房源");
        }
        info.addProperty("roomId", room.get("roomId").getAsLong());
        info.addProperty("roomFullName", roomFullName(room));
        info.addProperty("address", roomFullName(room));
        info.addProperty("houseTypeName", str(room, "houseTypeName"));
        info.addProperty("propertyName", str(room, "propertyName"));
        info.addProperty("coveredArea", room.get("coverdArea").getAsDouble());
        info.addProperty("innerArea", room.get("innerArea").getAsDouble());
        info.addProperty("tablePrice", room.get("tablePrice").getAsDouble());
        info.addProperty("floorPrice", room.has("floorPrice") ? room.get("floorPrice").getAsDouble() : room.get("tablePrice").getAsDouble());
        info.addProperty("discountType", (int) num(req.param("discountType", "0")));
        info.addProperty("reductionValue", num(req.param("reductionValue")));
        info.addProperty("discountValue", num(req.param("discountValue")));
        info.addProperty("discountRemark", req.param("discountRemark", ""));
        info.addProperty("totalPrice", num(req.param("totalPrice")));
        if (t == 1) {
            info.addProperty("unitPrice", String.format("%.2f", num(req.param("unitPrice"))));
            info.addProperty("contractTime", req.param("contractTime", ""));
            info.addProperty("bankName", req.param("bankName", ""));
            info.addProperty("bankId", req.param("bankId", ""));
            return info;
        }
        info.addProperty("unitPrice", num(req.param("unitPrice")));
        info.addProperty("dealDate", req.param("specDate", today()));
        info.addProperty("contractNo", req.param("contractNo", ""));
        info.addProperty("payType", (int) num(req.param("payType", "0")));
        info.add("proofPictures", req.params.get("pictures") == null ? new JsonArray()
                : StandInServer.GSON.fromJson(req.param("pictures"), JsonArray.class));
        if (req.param("inputBuyPayOnce") != null) {
            JsonObject once = StandInServer.GSON.fromJson(req.param("inputBuyPayOnce"), JsonObject.class);
            JsonObject pay = new JsonObject();
            pay.addProperty("payment", num(str(once, "payment")));
            pay.addProperty("payDate", str(once, "payDate"));
            info.add("outputGetBuyPayOnce", pay);
        }
        if (req.param("inputBuyPayMortgage") != null) {
            JsonObject m = StandInServer.GSON.fromJson(req.param("inputBuyPayMortgage"), JsonObject.class);
            JsonObject loan = new JsonObject();
            for (String k : new String[]{"loanType", "accumulationFundType", "loanYearNum"}) {
                loan.addProperty(k, (int) num(str(m, k)));
            }
            for (String k : new String[]{"downPayment", "loanMoney", "businessLoanMoney", "accumulationFundMoney"}) {
                loan.addProperty(k, num(str(m, k)));
            }
            loan.addProperty("downPayDate", str(m, "downPayDate"));
            loan.addProperty("businessLoanBank", str(m, "businessLoanBank"));
            info.add("outputGetBuyPayMortgage", loan);
        }
        return info;
    }

    /** A room as the app reads it: with its full name, floor price and totals. */
    static JsonObject roomView(JsonObject room) {
        JsonObject r = room.deepCopy();
        double area = room.get("coverdArea").getAsDouble();
        double floor = room.has("floorPrice") ? room.get("floorPrice").getAsDouble() : room.get("tablePrice").getAsDouble();
        r.addProperty("roomFullName", roomFullName(room));
        r.addProperty("coveredArea", area);
        r.addProperty("floorPrice", floor);
        r.addProperty("totalTablePrice", area * room.get("tablePrice").getAsDouble());
        r.addProperty("totalFloorPrice", area * floor);
        return r;
    }

    static String roomFullName(JsonObject room) {
        return str(room, "periodName") + str(room, "buildPartName") + str(room, "unitName") + str(room, "roomAlias");
    }

    /** Pass or refuse the record waiting for audit; a passed refund or conversion moves the rooms and sources. */
    static Object audit(StandInServer.Request req, int t) throws StandInServer.ApiError {
        JsonObject row = trade(req, t, req.intParam(ID_KEYS[t], 0));
        JsonObject cur = current(row);
        if (cur.get("auditStatus").getAsInt() != 0) {
            throw new StandInServer.ApiError(1, "该交易已审核");
        }
        boolean pass = "true".equals(req.param("isPass"));
        int type = cur.get("type").getAsInt();
        JsonObject user = req.server.state.userByToken(req.token);
        String remark = req.param("auditRemark", req.param("remark", ""));
        cur.addProperty("auditStatus", pass ? 2 : 1);
        row.addProperty("updateTime", now());
        row.addProperty("auditor", user == null ? "" : str(user, "F_RealName"));
        row.getAsJsonArray("log").add(log(pass ? "审核通过" : "审核不通过", typeName(type) + (user == null ? "" : " " + str(user, "F_RealName")), remark));
        if (!pass) {
            return null;
        }
        if (cur != row.get("info")) { // 变更或退单通过：成为正式记录
            row.add("info", cur);
            row.add("newInfo", JsonNull.INSTANCE);
        }
        if (type > 10 && type < 20) {
            row.addProperty("valid", false);
        }
        if (row.has("relationType")) {
            JsonObject source = req.server.state.find(TABLES[row.get("relationType").getAsInt()], "Kid", row.get("relationId").getAsInt());
            if (source != null) {
                source.addProperty("valid", false);
                source.addProperty("convertedTo", t);
            }
        }
        if (t > 0) {
            roomStatus(req);
        }
        return null;
    }

    /** Sell status of every room from the standing purchases (2 已认购) and deals (1 已售). */
    static void roomStatus(StandInServer.Request req) {
        for (JsonObject room : req.server.state.rows("rooms")) {
            int status = room.get("sellStatus").getAsInt();
            if (status == 1 || status == 2) {
                status = 0;
            }
            for (int t = 2; t >= 1; t--) {
                for (JsonObject row : req.server.state.rows(TABLES[t])) {
                    JsonObject info = row.getAsJsonObject("info");
                    if (row.get("valid").getAsBoolean() && info.get("auditStatus").getAsInt() == 2
                            && info.get("roomId").getAsLong() == room.get("roomId").getAsLong() && status == 0) {
                        status = t == 2 ? 1 : 2;
                    }
                }
            }
            room.addProperty("sellStatus", status);
        }
    }

    static Object todoList(StandInServer.Request req) {
        int tranType = req.intParam("tranType", 0);
        String key = req.param("keywords", "");
        List<JsonObject> list = new ArrayList<>();
        for (int t = 0; t < 3; t++) {
            if (tranType != 0 && tranType != 97 + t) {
                continue;
            }
            for (JsonObject row : req.server.state.rows(TABLES[t], r -> inBuilding(r, req.intParam("buildingId", 0)))) {
                JsonObject cur = current(row);
                JsonObject info = row.getAsJsonObject("info");
                String name = str(info, t == 0 ? "customerName" : "buildingCustomerName");
                String phone = str(info, t == 0 ? "customerPhone" : "customerPhone1");
                if (!key.isEmpty() && !name.contains(key) && !phone.contains(key)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("tranId", row.get("Kid").getAsLong());
                item.addProperty("tranSn", String.format("T%d%05d", t + 1, row.get("Kid").getAsInt()));
                item.addProperty("tranType", cur.get("type").getAsInt());
                item.addProperty("auditStatus", new String[]{"待审核", "已驳回", "已通过"}[cur.get("auditStatus").getAsInt()]);
                item.addProperty("customerName", name);
                item.addProperty("customerPhone", phone);
                item.addProperty("customerInfo", name + " " + phone);
                item.addProperty("roomInfo", str(info, "roomFullName"));
                item.addProperty("money", cur.get("money").getAsDouble());
                item.addProperty("consultantName", str(info, "consultantName"));
                item.addProperty("handler", str(row, "auditor"));
                item.addProperty("handleTime", row.get("updateTime").getAsString());
                list.add(item);
            }
        }
        // 待审核在前，其余按处理时间倒序
        list.sort(Comparator.comparing((JsonObject o) -> !o.get("auditStatus").getAsString().equals("待审核"))
                .thenComparing(Comparator.comparing((JsonObject o) -> o.get("handleTime").getAsString()).reversed()));
        return items(req.page(list, 10));
    }

    // ==================== 销控 ====================

    static Object buildParts(StandInServer.Request req) {
        int buildingId = req.intParam("buildingId", 0);
        String region = req.param("buildPartId1");
        String sub = req.param("buildPartId2");
        String[][] levels = {{"buildPartListAppRegion1", "region1", ""}, {"buildPartListAppRegion2", "region2", region},
                {"buildPartListAppPeriod", "period", "0".equals(sub) ? region : sub}, {"buildPartListAppRegion6", "building", req.param("periodId")}};
        JsonObject data = new JsonObject();
        for (String[] level : levels) {
            JsonArray list = new JsonArray();
            for (JsonObject part : req.server.state.rows("buildParts", p -> inBuilding(p, buildingId) && p.get("level").getAsString().equals(level[1])
                    && level[2] != null && (level[2].isEmpty() || str(p, "parentId").equals(level[2])))) {
                JsonObject item = new JsonObject();
                item.addProperty("buildPartId", part.get("buildPartId").getAsLong());
                item.addProperty("buildPartName", str(part, "buildPartName"));
                item.addProperty("buildPartCount", partRooms(req, part).size());
                list.add(item);
            }
            JsonObject group = new JsonObject();
            group.addProperty("buildPartName", level[1]);
            group.add("list", list);
            data.add(level[0], group);
        }
        return data;
    }

    /** Rooms under a building part (matched by the part names the rooms carry). */
    static List<JsonObject> partRooms(StandInServer.Request req, JsonObject part) {
        String name = str(part, "buildPartName");
        String key = part.get("level").getAsString().equals("building") ? "buildPartName"
                : part.get("level").getAsString().equals("period") ? "periodName" : "parentPartName";
        return req.server.state.rows("rooms", r -> inBuilding(r, part.get("buildingId").getAsInt()) && name.equals(str(r, key)));
    }

    // ==================== 经纪人申请 ====================

    static final String[] APPLY_CODES = {"BrokerApplyUnProcessed", "BrokerApplyLook", "BrokerApplyCome", "BrokerApplyTicket",
            "BrokerApplyPreordain", "BrokerApplyBusiness"};

    static int applyTypeInt(JsonObject a) {
        int type = a.get("F_ApplyType").getAsInt();
        return type == 1 || type == 2 || type == 3 || type == 4 || type == 5 ? type : 0;
    }

    static List<JsonObject> applies(StandInServer.Request req, int buildingId) {
        return req.server.state.rows("brokerApplies", a -> a.get("F_BuildingKid").getAsInt() == buildingId);
    }

    static JsonObject apply(StandInServer.Request req, int id) throws StandInServer.ApiError {
        JsonObject a = req.server.state.find("brokerApplies", "Kid", id);
        if (a == null) {
            throw new StandInServer.ApiError(1, "申请不存在");
        }
        return a;
    }

    static void handleApply(StandInServer.Request req, JsonObject a, boolean pass, String remark, Map<String, String> form) throws StandInServer.ApiError {
        if (!a.get("F_Pass").isJsonNull() && !"1".equals(form == null ? null : form.get("IsAgainPass"))) {
            throw new StandInServer.ApiError(1, "该申请已处理");
        }
        JsonObject user = req.server.state.userByToken(req.token);
        a.addProperty("F_Pass", pass ? "1" : "0");
        a.addProperty("F_PassType", pass ? 1 : 0);
        a.addProperty("F_AuditResult", pass ? "已通过" : "已驳回");
        a.addProperty("F_CheckRemark", remark);
        a.addProperty("CheckName", user == null ? "" : str(user, "F_RealName"));
        a.addProperty("CheckTime", now());
        JsonArray files = new JsonArray();
        if (form != null) {
            for (String k : form.keySet()) {
                if (k.startsWith("file:")) {
                    JsonObject f = new JsonObject();
                    f.addProperty("F_PicUrl", "http://127.0.0.1:" + StandInServer.PORT + "/upload/" + k.substring(5));
                    f.addProperty("F_ThumbPicUrl", "http://127.0.0.1:" + StandInServer.PORT + "/upload/" + k.substring(5));
                    files.add(f);
                }
            }
        }
        a.add("fileList", files);
    }

    static Object applyList(StandInServer.Request req) {
        String code = req.param("messageCode", "BrokerApplyUnProcessed");
        String key = req.param("keyWorkds", "");
        List<JsonObject> pending = new ArrayList<>();
        List<JsonObject> handled = new ArrayList<>();
        for (JsonObject a : applies(req, req.intParam("buildingKid", 0))) {
            int type = applyTypeInt(a);
            if (!code.equals(APPLY_CODES[0]) && (type == 0 || !APPLY_CODES[type].equals(code))) {
                continue;
            }
            if (!key.isEmpty() && !str(a, "CustomerName").contains(key) && !str(a, "F_Phone").contains(key)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("Kid", a.get("Kid").getAsString());
            item.addProperty("F_ApplyType", a.get("F_ApplyType").getAsString());
            item.addProperty("F_ApplyTypeName", str(a, "F_ApplyTypeName"));
            item.addProperty("F_AuditResult", a.get("F_Pass").isJsonNull() ? "待审核" : str(a, "F_AuditResult"));
            item.addProperty("F_BuildingKid", a.get("F_BuildingKid").getAsString());
            item.addProperty("F_BuildingTitle", str(a, "BuildingName"));
            item.addProperty("F_CustomerName", str(a, "CustomerName"));
            item.addProperty("F_Phone", str(a, "F_Phone"));
            item.addProperty("F_Sex", str(a, "F_Sex"));
            item.addProperty("F_Room", str(a, "F_Room"));
            item.addProperty("F_SendTime", str(a, "F_AddTime"));
            item.addProperty("F_TypeCode", type == 0 ? APPLY_CODES[0] : APPLY_CODES[type]);
            item.add("F_Pass", a.get("F_Pass"));
            (a.get("F_Pass").isJsonNull() ? pending : handled).add(item);
        }
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject o) -> o.get("F_SendTime").getAsString()).reversed();
        pending.sort(byTime);
        handled.sort(byTime);
        List<JsonObject> all = new ArrayList<>(pending);
        all.addAll(handled);
        JsonArray groups = new JsonArray();
        String[] names = {"待处理", "已处理"};
        int[] counts = {pending.size(), handled.size()};
        for (int i = 0; i < 2; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("Name", names[i]);
            g.addProperty("TotalCount", counts[i]);
            groups.add(g);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Categories", groups);
        data.put("Items", req.page(all, 10));
        data.put("Count", all.size());
        return data;
    }

    /** Form fields of a multipart body; file parts under "file:<filename>". */
    static Map<String, String> multipart(StandInServer.Request req) {
        Map<String, String> form = new LinkedHashMap<>(req.params);
        String body = req.body;
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            return form;
        }
        String boundary = body.substring(0, eol);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                form.put("file:" + file.group(1), String.valueOf(value.length()));
            } else if (name.find()) {
                form.put(name.group(1), value);
            }
        }
        return form;
    }
}
