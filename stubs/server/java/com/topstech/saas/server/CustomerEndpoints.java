/*
 * Stand-in back end, customer part: customers per building (consultant, level, type, source, chance info, follow
 * records) in table "customers" (rows keyed like the app's Customer bean), follow records in "followRecords";
 * building, users, levels, follow types, channels and chance-info groups come from stand-in-seed.json.
 * Types: F_TypeCode R = phone, A = come (visited), W = reported, not yet visited. F_OwnAdminKid 0 = public pool.
 */
package com.topstech.saas.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.topstech.saas.server.StandInServer.ApiError;
import com.topstech.saas.server.StandInServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the app's customer screens from JSON rows. register binds each API path to a handler that
 * reads the building (building), the calling user (req.user()) and request parameters, then reads
 * or changes rows in req.server.state and returns a map, list or row, or throws ApiError. List
 * handlers share one path: visible picks rows by building, status T and ownership; filter and
 * sorted narrow and order them; wrap pages them 18 at a time through view. Role 3 marks a
 * consultant, and owner 0 is the public pool. Times are text in yyyy-MM-dd HH:mm:ss or yyyy-MM-dd
 * form, so text order is time order.
 */
public class CustomerEndpoints {

    private static final String C = "customers";

    public static void register(StandInServer s) {
        s.on("Customer/Customer/GetCustomerListPage", req -> {
            // The type parameter picks the list kind (see visible), the other parameters narrow it
            // in filter, and orderBy defaults to newest added first. The response holds one page
            // of 18 and the total count before paging.
            List<JsonObject> rows = sorted(filter(req, visible(req, req.intParam("type", 0))), req.param("orderBy", "AddTime"));
            return wrap(req, rows, 18);
        });
        s.on("Customer/customer/improve-info/list", req -> {
            // Keeps visible customers whose required chance info is incomplete and whose name or a
            // phone contains keyWords. The spelling keyWords has a capital W, while filter reads
            // keywords.
            List<JsonObject> rows = visible(req, 0);
            rows.removeIf(c -> complete(req, c) || !matches(c, req.param("keyWords", "")));
            List<Map<String, Object>> items = new ArrayList<>();
            // Newest added first, 18 per page.
            for (JsonObject c : req.page(sorted(rows, "AddTime"), 18)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", c.get("Kid").getAsLong());
                m.put("customerName", str(c, "F_Title"));
                List<String> phones = new ArrayList<>();
                for (String p : phones(c)) {
                    phones.add(p);
                }
                m.put("customerPhoneList", phones);
                m.put("createTime", str(c, "F_AddTime"));
                items.add(m);
            }
            // Count is the number of matching customers before paging.
            return items(items, rows.size());
        });
        // The phone (R) and come (A) lists differ only in the follow-record code and the
        // first-time field passed to today.
        s.on("Customer/Customer/GetTodayIntentPhoneListPageV1", req -> today(req, "R", "F_FirstPhoneTime"));
        s.on("Customer/Customer/GetTodayIntentComeListPageV1", req -> today(req, "A", "F_FirstComeTime"));
        // customer throws 客户不存在 when the Kid is unknown or belongs to another building.
        s.on("customer/customer/GetCustomer", req -> view(req, customer(req, req.param("customerKid"))));
        s.on("customer/CustomFollow/GetCustomFollowListPage", req -> {
            JsonObject c = customer(req, req.param("customerKid"));
            // Records are matched on the customer's Kid as a long and shown newest F_AddTime
            // first.
            List<JsonObject> rows = req.server.state.rows("followRecords",
                    f -> f.get("F_CustomerKid").getAsLong() == c.get("Kid").getAsLong());
            rows.sort(Comparator.comparing((JsonObject f) -> str(f, "F_AddTime")).reversed());
            return wrap(req, rows, 18);
        });
        s.on("sysconfig/ChanceInfo/GetChanceInfoListV1", req -> {
            String kid = req.param("customerKid", "");
            // With no customerKid, every item comes back with isSelect false; with one, the items
            // the customer chose are marked true.
            return chanceInfos(req, kid.isEmpty() ? new HashSet<>() : kids(customer(req, kid)));
        });
        s.on("sysconfig/ChanceInfo/GetChanceInfoListNewV1", req -> {
            // One response for the chance-info screen: all groups unselected, the building's
            // consultants as Kid and name, and its push channels as id and name.
            int building = building(req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("channelList", chanceInfos(req, new HashSet<>()));
            List<Map<String, Object>> consultants = new ArrayList<>();
            for (JsonObject u : consultants(req)) {
                consultants.add(map("Kid", u.get("Kid").getAsInt(), "F_Title", str(u, "F_RealName")));
            }
            m.put("consultantList", consultants);
            List<Map<String, Object>> channels = new ArrayList<>();
            for (JsonObject ch : req.server.state.rows("channels", ch -> ch.get("buildingId").getAsInt() == building)) {
                channels.add(map("id", str(ch, "channelId"), "name", str(ch, "channelName")));
            }
            m.put("directPushChannelList", channels);
            return m;
        });
        s.on("customer/CustomerFollowType/GetCustomerFollowTypeList",
                req -> req.server.state.rows("followTypes", t -> t.get("buildingKid").getAsInt() == building(req)));
        s.on("v4/Customer/getBuildingCustomerLevelApp",
                req -> req.server.state.rows("customerLevels", l -> l.get("buildingId").getAsInt() == building(req)));
        s.on("Customer/CustomFollow/AddCustomFollow", req -> {
            JsonObject user = req.user();
            JsonObject c = customer(req, req.param("customerKid"));
            JsonObject type = req.server.state.find("followTypes", "Kid", req.param("customerFollowTypeKid"));
            // Both checks come before any change, so a rejected request writes nothing.
            if (type == null) {
                throw new ApiError(1, "请选择跟进方式");
            }
            // date turns yyyy-M-d into yyyy-MM-dd, so the text comparison with today is by day. A
            // day before today is refused, today and later pass, and an unparsable value gives
            // null and is refused.
            String next = date(req.param("followNextTime", ""));
            if (next == null || next.compareTo(now("yyyy-MM-dd")) < 0) {
                throw new ApiError(1, "请选择正确的下次跟进时间");
            }
            String code = str(type, "F_Type");
            JsonObject level = req.server.state.find("customerLevels", "customerLevelId", req.param("customerLevelKid"));
            // An unknown or missing level leaves the customer's level unchanged and writes an
            // empty F_Level on the record.
            if (level != null) {
                c.addProperty("customerLevelId", level.get("customerLevelId").getAsInt());
            }
            JsonObject f = new JsonObject();
            f.addProperty("F_BuildingKid", building(req));
            f.addProperty("F_CustomerKid", c.get("Kid").getAsLong());
            f.addProperty("F_CustomerFollowTypeKid", type.get("Kid").getAsInt());
            f.addProperty("F_CustomerFollowTypeName", str(type, "F_Title"));
            f.addProperty("F_Time", now(null));
            f.addProperty("F_Remark", req.param("remark", ""));
            f.addProperty("F_FollowAdminKid", user.get("Kid").getAsInt());
            f.addProperty("F_FollowAdminName", str(user, "F_RealName"));
            f.addProperty("F_AddTime", now(null));
            f.addProperty("F_TypeCode", code);
            f.addProperty("F_Level", level == null ? "" : str(level, "customerLevelName"));
            // A come follow (code A) stores the next time under F_ComeFollowNextTime; any other
            // code stores it under F_PhoneFollowNextTime.
            f.addProperty("A".equals(code) ? "F_ComeFollowNextTime" : "F_PhoneFollowNextTime", next);
            req.server.state.insert("followRecords", f);
            c.addProperty("F_FollowLastTime", now(null));
            c.addProperty("F_FollowLastRemark", req.param("remark", ""));
            c.addProperty("F_NextFollowLastTime", next);
            // A come follow turns the customer into a come customer; other codes leave the type as
            // it was.
            if ("A".equals(code)) {
                c.addProperty("F_TypeCode", "A");
            }
            String first = "A".equals(code) ? "F_FirstComeTime" : "F_FirstPhoneTime";
            // The first come or phone time is set only once, by the first follow of that kind when
            // the customer has none yet.
            if (str(c, first).isEmpty()) {
                c.addProperty(first, now(null));
            }
            return null;
        });
        s.on("Customer/Customer/ChangeCustomerChanceInfo", req -> {
            JsonObject c = customer(req, req.param("customerKid"));
            // The chosen items replace the whole list.
            c.add("ChanceItemKidList", chosen(req.param("chanceInfos", "[]")));
            c.addProperty("F_EditTime", now(null));
            return null;
        });
        s.on("building/building/GetAllConsultantByBuildingKid", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject u : consultants(req)) {
                list.add(map("Kid", u.get("Kid").getAsInt(), "F_RealName", str(u, "F_RealName"),
                        "F_CellPhone", str(u, "F_Phone"), "F_BuildingKid", building(req)));
            }
            return list;
        });
        s.on("v4/building/pushChannels", req -> {
            List<JsonObject> rows = req.server.state.rows("channels", ch -> ch.get("buildingId").getAsInt() == building(req));
            return items(rows, rows.size());
        });
        s.on("customer/customer/BatchChangeCustomer", req -> {
            JsonObject user = req.user();
            // Consultants cannot reassign, and the new owner must be a consultant. customers
            // resolves every Kid before the loop, so one unknown Kid aborts with nothing changed.
            // Reassigned customers get F_IsNewCustom true until ViewNewCustom clears it.
            if (role(user) == 3) {
                throw new ApiError(1, "无权分配客户");
            }
            JsonObject owner = req.server.state.find("users", "Kid", req.intParam("ownKid", 0));
            if (owner == null || role(owner) != 3) {
                throw new ApiError(1, "请选择置业顾问");
            }
            for (JsonObject c : customers(req)) {
                c.addProperty("F_OwnAdminKid", owner.get("Kid").getAsInt());
                c.addProperty("F_IsNewCustom", true);
            }
            return null;
        });
        s.on("customer/customer/BatchPublicCustomer", req -> {
            JsonObject user = req.user();
            for (JsonObject c : customers(req)) {
                // Every customer is checked before the second loop changes any, so one foreign
                // customer refuses the whole batch. Non-consultants may release any customer.
                if (role(user) == 3 && num(c, "F_OwnAdminKid") != user.get("Kid").getAsInt()) {
                    throw new ApiError(1, "只能剔除自己的客户");
                }
            }
            for (JsonObject c : customers(req)) {
                c.addProperty("F_OwnAdminKid", 0);
                c.addProperty("F_EditTime", now(null));
            }
            return null;
        });
        s.on("Customer/IntentPublic/ClaimCustomer", req -> {
            JsonObject user = req.user();
            // Only consultants claim, and only when every selected customer is in the pool (owner
            // 0). The check pass runs before the change pass, so a batch is taken whole or not at
            // all.
            if (role(user) != 3) {
                throw new ApiError(1, "只有置业顾问可以领取客户");
            }
            for (JsonObject c : customers(req)) {
                if (num(c, "F_OwnAdminKid") != 0) {
                    throw new ApiError(1, "客户已被领取");
                }
            }
            for (JsonObject c : customers(req)) {
                c.addProperty("F_OwnAdminKid", user.get("Kid").getAsInt());
                c.addProperty("F_EditTime", now(null));
            }
            return null;
        });
        s.on("Customer/Customer/ViewNewCustom", req -> {
            for (JsonObject c : customers(req)) {
                c.addProperty("F_IsNewCustom", false);
            }
            return null;
        });
        s.on("Customer/SaveCustomer", req -> {
            JsonObject user = req.user();
            // Phones are stored without a leading +86. The name and first phone are required; the
            // other two may be empty.
            String[] phones = {phone(req.param("F_Phone", "")), phone(req.param("F_Phone2", "")), phone(req.param("F_Phone3", ""))};
            if (req.param("F_Title", "").isEmpty() || phones[0].isEmpty()) {
                throw new ApiError(1, "请填写客户姓名和手机号码");
            }
            // Any of the three phones matching any phone of a customer in the same building
            // refuses the save with code 6001 and the existing customer's name.
            JsonObject same = existing(req, phones);
            if (same != null) {
                throw new ApiError(6001, "手机号码已被报备：" + str(same, "F_Title"));
            }
            JsonObject c = newCustomer(req, user, req.param("F_Title"), req.param("F_Sex", ""), phones,
                    "0".equals(req.param("F_DataType")) ? "R" : "A", req.param("F_Remark", ""));
            c.addProperty("customerLevelId", req.intParam("customerLevelId", 0));
            c.addProperty("secretkey", req.param("secretkey", ""));
            address(req, c);
            c.add("ChanceItemKidList", chosen(req.param("ChanceInfoModules", "[]")));
            // Returns the new customer as view shows it, with owner, level and type names added.
            return view(req, c);
        });
        s.on("Customer/customer/quick", req -> {
            JsonObject user = req.user();
            // customerPhoneList is a JSON array; only its first three entries are used, and
            // missing ones stay empty.
            JsonArray list = StandInServer.GSON.fromJson(req.param("customerPhoneList", "[]"), JsonArray.class);
            String[] phones = {"", "", ""};
            for (int i = 0; i < list.size() && i < 3; i++) {
                phones[i] = phone(list.get(i).getAsString());
            }
            if (req.param("customerName", "").isEmpty() || phones[0].isEmpty()) {
                throw new ApiError(1, "请填写客户姓名和手机号码");
            }
            // Quick entries are always come customers (A), and a duplicate phone gives code 1, not
            // SaveCustomer's 6001.
            if (existing(req, phones) != null) {
                throw new ApiError(1, "手机号码已存在");
            }
            newCustomer(req, user, req.param("customerName"), sex(req.param("customerGender")), phones, "A",
                    req.param("remark", ""));
            return null;
        });
        s.on("Customer/Customer/ChangeCustomerPhoneV1", req -> {
            JsonObject c = customer(req, req.param("customerKid"));
            // Name, first phone, level and secret key fall back to the stored values when absent.
            // The second and third phone, remark and sex are replaced even when absent, becoming
            // empty.
            c.addProperty("F_Title", req.param("customerName", str(c, "F_Title")));
            c.addProperty("F_Phone", phone(req.param("phoneFirst", str(c, "F_Phone"))));
            c.addProperty("F_Phone2", phone(req.param("phoneSecond", "")));
            c.addProperty("F_Phone3", phone(req.param("phoneThird", "")));
            c.addProperty("F_Remark", req.param("remark", ""));
            c.addProperty("F_Sex", sex(req.param("gender")));
            c.addProperty("customerLevelId", req.intParam("customerLevel", num(c, "customerLevelId")));
            c.addProperty("secretkey", req.param("secretKey", str(c, "secretkey")));
            address(req, c);
            c.addProperty("F_EditTime", now(null));
            // Answers true, where the other update handlers here return null.
            return true;
        });
        s.on("SysConfig/Area/GetCountryList", req -> req.server.state.rows("countries"));
        s.on("Customer/Customer/VerifyCustomerPhoneAlreadyExists", req -> {
            // Uses the same phone rule as SaveCustomer; when nothing matches, only F_IsExist false
            // is returned.
            JsonObject c = existing(req, new String[]{phone(req.param("phoneFirst", "")), phone(req.param("phoneSecond", "")),
                    phone(req.param("phoneThird", ""))});
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("F_IsExist", c != null);
            if (c != null) {
                JsonObject v = view(req, c);
                m.put("Kid", c.get("Kid").getAsLong());
                for (String k : new String[]{"F_Phone", "F_Phone2", "F_Phone3", "F_AddTime", "F_OwnAdminKid"}) {
                    m.put(k, str(c, k));
                }
                m.put("F_Name", str(c, "F_Title"));
                m.put("F_ConsultantName", str(v, "OwnAdminName"));
                m.put("F_CustomTypeName", str(v, "TypeName"));
                m.put("FollowLastTime", str(c, "F_FollowLastTime"));
            }
            return m;
        });
        s.on("Customer/Customer/GetFollowingCustomerListPageV1", req -> {
            JsonObject user = req.user();
            int team = req.intParam("teamId", 0);
            String today = now("yyyy-MM-dd");
            List<JsonObject> due = visible(req, 0);
            // A customer is due when its next follow date is set and is today or earlier. With
            // teamId above 0, customers without an owner and those whose owner has a different
            // teamId are dropped; an owner with no teamId is kept.
            due.removeIf(c -> str(c, "F_NextFollowLastTime").isEmpty() || str(c, "F_NextFollowLastTime").compareTo(today) > 0
                    || team > 0 && (owner(req, c) == null || owner(req, c).has("teamId") && owner(req, c).get("teamId").getAsInt() != team));
            List<JsonObject> come = new ArrayList<>(due);
            // The come list holds the A customers and the phone list all others, so reported (W)
            // customers are counted as phone.
            come.removeIf(c -> !"A".equals(str(c, "F_TypeCode")));
            List<JsonObject> phone = new ArrayList<>(due);
            phone.removeAll(come);
            // code A shows the come list and any other code the phone list. Both sort by next
            // follow date, oldest first unless sort is desc.
            List<JsonObject> rows = "A".equals(req.param("code")) ? come : phone;
            Comparator<JsonObject> byNext = Comparator.comparing(c -> str(c, "F_NextFollowLastTime"));
            rows.sort("desc".equals(req.param("sort")) ? byNext.reversed() : byNext);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : req.page(rows, 18)) {
                JsonObject v = view(req, c);
                // Days overdue are today at midnight minus the next follow date in milliseconds,
                // divided by 86400000. A date two days back gives 2, the remark 已逾期2天 and colour
                // EA4545; today gives 0, 今日待跟进 and 2F83F1.
                long late = (parse(today).getTime() - parse(str(c, "F_NextFollowLastTime")).getTime()) / 86400000L;
                String prefix = "A".equals(str(c, "F_TypeCode")) ? "F_Come" : "F_Phone";
                v.addProperty(prefix + "FollowNextDayRemark", late == 0 ? "今日待跟进" : "已逾期" + late + "天");
                v.addProperty(prefix + "FollowNextDayColor", late == 0 ? "2F83F1" : "EA4545");
                list.add(v);
            }
            // All three counts cover the whole due list, not just the page.
            return map("allCount", due.size(), "comeCount", come.size(), "phoneCount", phone.size(), "list", list);
        });
        s.on("v4/Customer/allCustomerCountInRegion/{buildingId}", req -> {
            Map<String, Map<String, Object>> regions = new LinkedHashMap<>();
            for (JsonObject c : located(req)) {
                // Each located customer adds to three entries, keyed by level and region path:
                // level 2 by province, 3 by province/city, 4 by province/city/district, e.g.
                // 3:P/C. districtName is the last part of that path.
                String[] names = {str(c, "addrProvinceName"), str(c, "addrCityName"), str(c, "addrDistrictName")};
                for (int level = 2; level <= 4; level++) {
                    String key = level + ":" + String.join("/", Arrays.copyOf(names, level - 1));
                    Map<String, Object> r = regions.computeIfAbsent(key, k -> new LinkedHashMap<>());
                    int n = (int) r.getOrDefault("count", 0);
                    r.put("level", level);
                    r.put("districtName", names[level - 2]);
                    // lat and lon are running means. With n earlier customers the new mean is
                    // (old·n + value)/(n+1), so latitudes 30 then 32 give 30, then (30·1+32)/2 =
                    // 31.
                    r.put("lat", ((double) r.getOrDefault("lat", 0d) * n + c.get("addrLatitude").getAsDouble()) / (n + 1));
                    r.put("lon", ((double) r.getOrDefault("lon", 0d) * n + c.get("addrLongitude").getAsDouble()) / (n + 1));
                    r.put("count", n + 1);
                }
            }
            // Entries keep first-seen order.
            return regions.values();
        });
        // Both paths give the same answer: the located customers inside the polygon parameter.
        s.on("v4/Customer/allCustomerAddress", CustomerEndpoints::inPolygon);
        s.on("v4/Customer/circleCustomer", CustomerEndpoints::inPolygon);
        s.on("Customer/Customer/ValidateWeiXinQRCode", req -> {
            JsonObject c = recommended(req);
            JsonObject owner = owner(req, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Kid", str(c, "Kid"));
            m.put("F_Name", str(c, "F_Title"));
            m.put("F_Phone", str(c, "F_Phone"));
            m.put("RecommendName", str(c, "WeiXinBrokerName"));
            m.put("F_BrokerCompanyName", str(c, "brokerCompany"));
            m.put("F_WeiXinAddTime", str(c, "PushTime"));
            m.put("F_BuildingKid", str(c, "F_BuildingKid"));
            m.put("F_WeiXinBrokerKid", str(c, "F_WeiXinBrokerKid"));
            // A pool customer has no owner here, so both consultant fields are empty.
            m.put("ConsultantKid", owner == null ? "" : str(owner, "Kid"));
            m.put("ConsultantName", owner == null ? "" : str(owner, "F_RealName"));
            m.put("F_IsChannelDefine", false);
            m.put("CustomLevelValue", str(c, "customerLevelId"));
            List<Map<String, Object>> levels = new ArrayList<>();
            for (JsonObject l : req.server.state.rows("customerLevels", l -> l.get("buildingId").getAsInt() == building(req))) {
                levels.add(map("Kid", l.get("customerLevelId").getAsInt(), "F_Title", str(l, "customerLevelName")));
            }
            m.put("CustomLevelItem", levels);
            return m;
        });
        s.on("Customer/Customer/NonChannelConfirmWithLook", req -> {
            JsonObject user = req.user();
            JsonObject c = recommended(req);
            int consultant = req.intParam("consultantKid", 0);
            // An owner is set only for a pool customer: consultantKid when above 0, else the
            // caller if a consultant, else it stays 0. Setting F_WeiXinIsComeLook makes
            // recommended refuse a second confirmation of the same customer.
            if (num(c, "F_OwnAdminKid") == 0) {
                c.addProperty("F_OwnAdminKid", consultant > 0 ? consultant : role(user) == 3 ? user.get("Kid").getAsInt() : 0);
            }
            if (req.intParam("levelKid", 0) > 0) {
                c.addProperty("customerLevelId", req.intParam("levelKid", 0));
            }
            c.addProperty("F_TypeCode", "A");
            c.addProperty("F_WeiXinIsComeLook", true);
            c.addProperty("F_FirstComeTime", now(null));
            c.addProperty("F_Remark", req.param("remark", str(c, "F_Remark")));
            return null;
        });
        s.on("directPush/validateDirectPushQRCode", req -> {
            JsonObject code = null;
            // All push codes are scanned, and the last one matching customer and broker wins.
            for (JsonObject p : req.server.state.rows("directPushCodes")) {
                if (str(p, "customerKid").equals(req.param("customerKid")) && str(p, "brokerKid").equals(req.param("brokerKid"))) {
                    code = p;
                }
            }
            if (code == null) {
                throw new ApiError(1, "二维码无效");
            }
            // The code's building must be the request's; customer then checks the customer's own
            // building as well.
            if (!str(code, "buildingKid").equals(req.param("buildingKid"))) {
                throw new ApiError(1, "非本楼盘推荐客户");
            }
            JsonObject c = customer(req, str(code, "customerKid"));
            JsonObject v = view(req, c);
            return map("brokerName", str(code, "brokerName"), "channelName", str(code, "channelName"),
                    "pushTime", str(c, "PushTime"), "customerPhone", str(c, "F_Phone"), "customerName", str(c, "F_Title"),
                    "customerLevel", str(v, "F_Level"), "consultantId", str(c, "F_OwnAdminKid"), "customerId", str(c, "Kid"));
        });
        s.on("promotionActivity/scanRedPackageQRcode", req -> {
            JsonObject p = req.server.state.find("redPackages", "redPackageDetailId", req.param("redPackageDetailId"));
            // Detail id, package id and broker must all match. A wrong building gives 3002 and a
            // past endTime gives 4000. endTime is compared as text with now(), so it must be
            // stored as yyyy-MM-dd HH:mm:ss.
            if (p == null || !str(p, "redPackageId").equals(req.param("redPackageId"))
                    || !str(p, "brokerId").equals(req.param("brokerId"))) {
                throw new ApiError(2000, "红包二维码无效");
            }
            if (!str(p, "buildingId").equals(req.param("buildingId"))) {
                throw new ApiError(3002, "非本楼盘的红包");
            }
            if (str(p, "endTime").compareTo(now(null)) < 0) {
                throw new ApiError(4000, "红包活动已结束");
            }
            // Scanning only reports: the copy gains scanTime, and the stored package is not marked
            // received.
            JsonObject r = p.deepCopy();
            r.addProperty("scanTime", now(null));
            return r;
        });
        s.on("promotionActivity/receivePackageResult", req -> {
            JsonObject p = req.server.state.find("redPackages", "redPackageDetailId", req.param("redPackageDetailId"));
            // A grant needs the package's broker, an unreceived package and a time before endTime.
            // Granting sets whetherReceived to 1, so a second call answers 0.
            boolean grant = p != null && str(p, "brokerId").equals(req.param("brokerId"))
                    && p.get("whetherReceived").getAsInt() == 0 && str(p, "endTime").compareTo(now(null)) >= 0;
            if (grant) {
                p.addProperty("whetherReceived", 1);
            }
            return map("grantSuccess", grant ? 1 : 0);
        });
    }

    // ---- customers the user may see, by list type (0 all, 1 come, 2 phone, 3 public, 4 reported)
    static List<JsonObject> visible(Request req, int type) throws ApiError {
        JsonObject user = req.user();
        int building = building(req);
        int me = user.get("Kid").getAsInt();
        boolean consultant = role(user) == 3;
        return req.server.state.rows(C, c -> {
            int owner = num(c, "F_OwnAdminKid");
            // Every list needs the customer in the request's building and with status T.
            if (num(c, "F_BuildingKid") != building || !"T".equals(str(c, "F_CustomStatus"))) {
                return false;
            }
            // Type 3 is the public pool, the same for every role.
            if (type == 3) {
                return owner == 0;
            }
            // Other types skip pool customers, and a consultant keeps only his own.
            if (owner == 0 || consultant && owner != me) {
                return false;
            }
            String code = str(c, "F_TypeCode");
            // Type 1 keeps come (A), 2 phone (R), 4 reported (reportType above 0) and 10 customers
            // with incomplete chance info. Any other type, such as 0, keeps every remaining
            // customer.
            return type == 1 ? "A".equals(code) : type == 2 ? "R".equals(code)
                    : type == 4 ? num(c, "reportType") > 0 : type != 10 || !complete(req, c);
        });
    }

    /** The list filters: keywords, chance items, consultants, push channels, sales state, add time. */
    static List<JsonObject> filter(Request req, List<JsonObject> rows) {
        Set<String> owners = set(req.param("ownKids", ""));
        Set<String> channels = set(req.param("directPushChannelIds", ""));
        Set<String> states = set(req.param("saleState", ""));
        String from = req.param("startTime", ""), to = req.param("endTime", "");
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        // An empty chanceInfo is read as []. Items are grouped by their info key: one chosen item
        // is enough within a group, but every group must be met. For example, groups 1:{5,6} and
        // 2:{9} keep a customer with 6 and 9 and drop one with only 5.
        for (JsonElement e : StandInServer.GSON.fromJson(req.param("chanceInfo", "[]").isEmpty() ? "[]" : req.param("chanceInfo", "[]"), JsonArray.class)) {
            groups.computeIfAbsent(value(e.getAsJsonObject(), "info"), k -> new HashSet<>()).add(value(e.getAsJsonObject(), "item"));
        }
        rows.removeIf(c -> {
            Set<String> mine = kids(c);
            for (Set<String> g : groups.values()) {
                if (g.stream().noneMatch(mine::contains)) {
                    return true;
                }
            }
            String added = str(c, "F_AddTime");
            // Empty filter values do not filter. startTime is compared with the full F_AddTime, so
            // a bare date includes that whole day. endTime is compared with the first ten
            // characters, so the end day is included too.
            return !matches(c, req.param("keywords", "")) || !owners.isEmpty() && !owners.contains(str(c, "F_OwnAdminKid"))
                    || !channels.isEmpty() && !channels.contains(str(c, "directPushChannelId"))
                    || !states.isEmpty() && !states.contains(str(c, "DealStatus"))
                    || !from.isEmpty() && added.compareTo(from) < 0 || !to.isEmpty() && added.substring(0, 10).compareTo(to) > 0;
        });
        return rows;
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String orderBy) {
        // An unknown or missing orderBy falls back to F_AddTime, and every text key sorts
        // descending, newest first.
        String key = "FollowLastTime".equals(orderBy) ? "F_FollowLastTime" : "FirstComeTime".equals(orderBy) ? "F_FirstComeTime"
                : "FirstPhoneTime".equals(orderBy) ? "F_FirstPhoneTime" : "EditTime".equals(orderBy) ? "F_EditTime" : "F_AddTime";
        if ("Level".equals(orderBy)) {
            // Level sorts ascending by level id with no level (0) last: ids 2, 0, 1 become 1, 2,
            // 0.
            rows.sort(Comparator.comparing(c -> num(c, "customerLevelId") == 0 ? Integer.MAX_VALUE : num(c, "customerLevelId")));
        } else {
            rows.sort(Comparator.comparing((JsonObject c) -> str(c, key)).reversed());
        }
        return rows;
    }

    /**
     * With firstFollow=1, keeps customers whose first time of this kind is today. Otherwise keeps
     * customers followed today by a record of this code whose first time is not today, so the two
     * lists never share a customer. Sorted by Level unless orderBy is given.
     */
    static Object today(Request req, String code, String firstKey) throws ApiError {
        String today = now("yyyy-MM-dd");
        boolean first = req.intParam("firstFollow", 0) == 1;
        List<JsonObject> rows = visible(req, 0);
        rows.removeIf(c -> {
            boolean firstToday = str(c, firstKey).startsWith(today);
            boolean followedToday = !req.server.state.rows("followRecords", f -> f.get("F_CustomerKid").getAsLong() == c.get("Kid").getAsLong()
                    && code.equals(str(f, "F_TypeCode")) && str(f, "F_AddTime").startsWith(today)).isEmpty();
            return first ? !firstToday : firstToday || !followedToday;
        });
        return wrap(req, sorted(rows, req.param("orderBy", "Level")), 18);
    }

    /**
     * Returns the located customers whose coordinates lie inside polygon, a JSON array of
     * {latitude, longitude}, with circleCount as their number.
     */
    static Object inPolygon(Request req) throws ApiError {
        JsonArray polygon = StandInServer.GSON.fromJson(req.param("polygon", "[]"), JsonArray.class);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : located(req)) {
            double y = c.get("addrLatitude").getAsDouble(), x = c.get("addrLongitude").getAsDouble();
            boolean in = false;
            // j trails i by one, starting at the last vertex, so the closing edge is tested too.
            for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
                JsonObject a = polygon.get(i).getAsJsonObject(), b = polygon.get(j).getAsJsonObject();
                double ay = a.get("latitude").getAsDouble(), ax = a.get("longitude").getAsDouble();
                double by = b.get("latitude").getAsDouble(), bx = b.get("longitude").getAsDouble();
                // Even-odd ray test: an edge spanning the customer's latitude flips in when it
                // crosses east of the longitude. A point inside a square crosses one edge and is
                // kept, while fewer than three vertices never give an odd count. The division runs
                // only on spanning edges, where by - ay is not zero.
                if ((ay > y) != (by > y) && x < (bx - ax) * (y - ay) / (by - ay) + ax) {
                    in = !in;
                }
            }
            if (in) {
                list.add(map("addrLatitude", y, "addrLongitude", x, "customerName", str(c, "F_Title")));
            }
        }
        return map("customerAddressInfoList", list, "circleCount", list.size());
    }

    /** Customers of the building (path/param buildingId) with stored coordinates, as the user sees them. */
    static List<JsonObject> located(Request req) throws ApiError {
        List<JsonObject> rows = visible(req, 0);
        // A missing or zero latitude counts as no location.
        rows.removeIf(c -> !c.has("addrLatitude") || c.get("addrLatitude").getAsDouble() == 0);
        return rows;
    }

    /**
     * A scanned customer must exist, carry the scanning broker, be in the request's building and
     * not yet be confirmed as visited; each failure has its own message.
     */
    static JsonObject recommended(Request req) throws ApiError {
        JsonObject c = req.server.state.find(C, "Kid", req.param("customerKid"));
        if (c == null || !str(c, "F_WeiXinBrokerKid").equals(req.param("brokerKid"))) {
            throw new ApiError(1, "二维码无效");
        }
        if (!str(c, "F_BuildingKid").equals(req.param("buildingKid"))) {
            throw new ApiError(1, "非本楼盘推荐客户");
        }
        if (c.has("F_WeiXinIsComeLook") && c.get("F_WeiXinIsComeLook").getAsBoolean()) {
            throw new ApiError(1, "该客户已确认到访");
        }
        return c;
    }

    /**
     * A consultant creator owns the new customer; anyone else leaves it in the pool (0). It is
     * active, its first time of this kind is now, and it has level 0 and no chance items. Returns
     * what insert returns, which callers then change further.
     */
    static JsonObject newCustomer(Request req, JsonObject user, String name, String sex, String[] phones, String code, String remark) {
        JsonObject c = new JsonObject();
        c.addProperty("F_Title", name);
        c.addProperty("F_Sex", sex);
        c.addProperty("F_Phone", phones[0]);
        c.addProperty("F_Phone2", phones[1]);
        c.addProperty("F_Phone3", phones[2]);
        c.addProperty("F_BuildingKid", building(req));
        c.addProperty("F_OwnAdminKid", role(user) == 3 ? user.get("Kid").getAsInt() : 0);
        c.addProperty("F_TypeCode", code);
        c.addProperty("F_CustomStatus", "T");
        c.addProperty("F_AddTime", now(null));
        c.addProperty("F_EditTime", now(null));
        c.addProperty("A".equals(code) ? "F_FirstComeTime" : "F_FirstPhoneTime", now(null));
        c.addProperty("F_Remark", remark);
        c.addProperty("customerLevelId", 0);
        c.addProperty("secretkey", "");
        c.addProperty("DealStatus", "");
        c.addProperty("reportType", 0);
        c.addProperty("F_IsNewCustom", false);
        c.add("ChanceItemKidList", new JsonArray());
        return req.server.state.insert(C, c);
    }

    static void address(Request req, JsonObject c) {
        // Address fields change only when address is sent. Then all four text fields are
        // overwritten, absent ones with empty text, and absent coordinates become 0; non-numeric
        // text makes parseDouble throw NumberFormatException.
        if (req.param("address") != null) {
            for (String k : new String[]{"address", "addrProvinceName", "addrCityName", "addrDistrictName"}) {
                c.addProperty(k, req.param(k, ""));
            }
            c.addProperty("addrLatitude", Double.parseDouble(req.param("addrLatitude", "0")));
            c.addProperty("addrLongitude", Double.parseDouble(req.param("addrLongitude", "0")));
        }
    }

    /** A customer of the building having one of the phones. */
    static JsonObject existing(Request req, String[] phones) {
        // Returns the first match in row order. Empty phones are skipped, so blank second and
        // third numbers never match.
        for (JsonObject c : req.server.state.rows(C, c -> num(c, "F_BuildingKid") == building(req))) {
            for (String p : phones) {
                if (!p.isEmpty() && phones(c).contains(p)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The row as the app reads it: with owner, level, source, type names and whether its chance info is complete. */
    static JsonObject view(Request req, JsonObject c) {
        // Works on a deep copy, so the added display fields never reach the stored row.
        JsonObject v = c.deepCopy();
        JsonObject owner = owner(req, c);
        v.addProperty("OwnAdminName", owner == null ? "" : str(owner, "F_RealName"));
        JsonObject level = req.server.state.find("customerLevels", "customerLevelId", str(c, "customerLevelId"));
        v.addProperty("F_Level", level == null ? "" : str(level, "customerLevelName"));
        JsonObject channel = req.server.state.find("channels", "secretKey", str(c, "secretkey"));
        v.addProperty("buildingChannelName", channel == null ? "" : str(channel, "channelName"));
        String code = str(c, "F_TypeCode");
        // Any code other than R or A, such as W, is named 报备.
        v.addProperty("TypeName", "R".equals(code) ? "来电" : "A".equals(code) ? "来访" : "报备");
        String deal = str(c, "DealStatus");
        v.addProperty("DealStatusTxt", "ticket".equals(deal) ? "认筹" : "preordain".equals(deal) ? "认购" : "business".equals(deal) ? "成交" : "");
        v.addProperty("profileIsComplete", complete(req, c) ? 1 : 0);
        // Only active customers that are not just reported (W) can be followed.
        v.addProperty("IsCanFollow", "T".equals(str(c, "F_CustomStatus")) && !"W".equals(code));
        v.addProperty("IsComeLook", "A".equals(code));
        return v;
    }

    /** Every required chance-info group of the customer's kind (phone or come) has a chosen item. */
    static boolean complete(Request req, JsonObject c) {
        Set<String> mine = kids(c);
        // A phone customer (R) is checked against F_IsPhoneRequired, every other kind against
        // F_IsComeRequired. With no required group it is complete; a required group with no chosen
        // item makes it incomplete.
        String required = "R".equals(str(c, "F_TypeCode")) ? "F_IsPhoneRequired" : "F_IsComeRequired";
        for (JsonObject info : req.server.state.rows("chanceInfos", i -> i.get("buildingKid").getAsInt() == num(c, "F_BuildingKid"))) {
            if (info.get(required).getAsBoolean()) {
                boolean any = false;
                for (JsonElement item : info.getAsJsonArray("chanceItemList")) {
                    any |= mine.contains(str(item.getAsJsonObject(), "Kid"));
                }
                if (!any) {
                    return false;
                }
            }
        }
        return true;
    }

    static List<JsonObject> chanceInfos(Request req, Set<String> chosen) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject info : req.server.state.rows("chanceInfos", i -> i.get("buildingKid").getAsInt() == building(req))) {
            // Each group is copied, so the isSelect marks never reach the stored rows.
            JsonObject copy = info.deepCopy();
            for (JsonElement item : copy.getAsJsonArray("chanceItemList")) {
                item.getAsJsonObject().addProperty("isSelect", chosen.contains(str(item.getAsJsonObject(), "Kid")));
            }
            list.add(copy);
        }
        return list;
    }

    /** Item kids from a JSON array of {infoKid, itemKid} as ChanceJson writes it. */
    static JsonArray chosen(String json) {
        JsonArray out = new JsonArray();
        for (JsonElement e : StandInServer.GSON.fromJson(json, JsonArray.class)) {
            // value takes the first key containing item, so {infoKid: 3, itemKid: 9} gives 9.
            out.add(value(e.getAsJsonObject(), "item"));
        }
        return out;
    }

    static String value(JsonObject o, String part) {
        // Keys are lowercased before matching, so part must be lowercase. The first match in key
        // order wins, and no match gives empty text.
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().toLowerCase().contains(part)) {
                return e.getValue().getAsString();
            }
        }
        return "";
    }

    static Set<String> kids(JsonObject c) {
        Set<String> set = new HashSet<>();
        if (c.has("ChanceItemKidList")) {
            for (JsonElement e : c.getAsJsonArray("ChanceItemKidList")) {
                // Kept as text, so they compare with str() of item Kids whether those are stored
                // as numbers or strings.
                set.add(e.getAsString());
            }
        }
        return set;
    }

    static List<JsonObject> consultants(Request req) {
        int building = building(req);
        // A consultant belongs to the building when its buildings array holds the building's Kid
        // as a number.
        return req.server.state.rows("users", u -> role(u) == 3 && u.getAsJsonArray("buildings").contains(new com.google.gson.JsonPrimitive(building)));
    }

    static JsonObject owner(Request req, JsonObject c) {
        // A pool customer (0) finds no owner unless a user has Kid 0.
        return req.server.state.find("users", "Kid", num(c, "F_OwnAdminKid"));
    }

    static JsonObject customer(Request req, String kid) throws ApiError {
        JsonObject c = req.server.state.find(C, "Kid", kid);
        if (c == null || num(c, "F_BuildingKid") != building(req)) {
            throw new ApiError(1, "客户不存在");
        }
        return c;
    }

    static List<JsonObject> customers(Request req) throws ApiError {
        List<JsonObject> list = new ArrayList<>();
        // customerKids is a comma-separated list, and duplicates collapse. Every Kid is resolved
        // before returning, so one unknown or foreign Kid fails the whole request; no Kids gives
        // 请至少选择一位客户.
        for (String kid : set(req.param("customerKids", ""))) {
            list.add(customer(req, kid));
        }
        if (list.isEmpty()) {
            throw new ApiError(1, "请至少选择一位客户");
        }
        return list;
    }

    static boolean matches(JsonObject c, String key) {
        // Substring match on the name or any phone; an empty key matches every customer.
        return key.isEmpty() || str(c, "F_Title").contains(key) || phones(c).stream().anyMatch(p -> p.contains(key));
    }

    static List<String> phones(JsonObject c) {
        List<String> list = new ArrayList<>();
        for (String k : new String[]{"F_Phone", "F_Phone2", "F_Phone3"}) {
            if (!str(c, k).isEmpty()) {
                list.add(str(c, k));
            }
        }
        return list;
    }

    /** Mainland numbers are kept without the +86 the form puts before them. */
    static String phone(String p) {
        // Other prefixes are kept as given.
        return p.startsWith("+86") ? p.substring(3) : p;
    }

    static int building(Request req) {
        // buildingKid wins over buildingId, which wins over buildingid; none of them gives 0.
        return req.intParam("buildingKid", req.intParam("buildingId", req.intParam("buildingid", 0)));
    }

    static int role(JsonObject user) {
        // 3 marks a consultant throughout this class.
        return user.get("F_RoleModuleFlag").getAsInt();
    }

    static String sex(String gender) {
        return "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "";
    }

    static Object wrap(Request req, List<JsonObject> rows, int size) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject c : req.page(rows, size)) {
            // Rows with F_TypeCode go through view; others are returned as stored. RecordsNumber
            // counts all rows, not just the page.
            page.add(c.has("F_TypeCode") ? view(req, c) : c);
        }
        return map("Records", page, "RecordsNumber", rows.size());
    }

    static Object items(List<?> items, int count) {
        return map("Items", items, "Count", count);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value, and keys must be strings; the output keeps insertion
        // order.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Set<String> set(String csv) {
        Set<String> set = new HashSet<>();
        // Blank and whitespace-only parts are dropped, so an empty parameter gives an empty set,
        // which filter treats as no restriction.
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                set.add(s.trim());
            }
        }
        return set;
    }

    static int num(JsonObject o, String key) {
        // Absent or null gives 0; text that is not a number makes Gson's getAsInt throw
        // NumberFormatException.
        return str(o, key).isEmpty() ? 0 : o.get(key).getAsInt();
    }

    static String str(JsonObject o, String key) {
        // Absent and JSON null both give empty text; numbers and booleans come back as their text.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now(String format) {
        // Null selects the full date-time pattern, whose text order is time order.
        return new SimpleDateFormat(format == null ? "yyyy-MM-dd HH:mm:ss" : format).format(new Date());
    }

    /** yyyy-M-d or yyyy-MM-dd as yyyy-MM-dd (null if not a date). */
    static String date(String s) {
        try {
            // parse wraps a ParseException in IllegalArgumentException, and a null input throws
            // NullPointerException; both are runtime exceptions and give null.
            return new SimpleDateFormat("yyyy-MM-dd").format(parse(s));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Date parse(String s) {
        try {
            // The pattern yyyy-M-d also accepts two-digit months and days. The formatter is
            // lenient by default and parses from the start, ignoring trailing text. So a full
            // date-time reads as its date, and an out-of-range day rolls into the next month.
            return new SimpleDateFormat("yyyy-M-d").parse(s);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(s);
        }
    }
}
