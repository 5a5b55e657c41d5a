/*
 * Stand-in back end (see StandInServer): login, account info, SMS verify code, reset and change password.
 * Users live in the "users" table (MD5 passwords as the app sends them), buildings in "buildings",
 * issued SMS codes in "smsCodes" (one per phone, replaced on each request).
 */
package com.topstech.saas.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

public class AccountEndpoints {

    /**
     * Draws the six-digit SMS codes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StandInServer s) {
        s.on("Authorization/Login", req -> {
            JsonObject user = req.server.state.find("users", "F_LoginName", req.param("loginName", ""));
            // An unknown login name and a wrong password give the same 1002. The stored hash is
            // compared ignoring case, so upper- and lower-case hex of the same MD5 both pass.
            if (user == null || !user.get("F_Password").getAsString().equalsIgnoreCase(req.param("password", ""))) {
                throw new StandInServer.ApiError(1002, "用户名或密码错误");
            }
            // A random UUID without dashes is 32 hex characters; it is sent as both AccessToken
            // and LoginToken.
            String token = UUID.randomUUID().toString().replace("-", "");
            req.server.state.giveToken(token, user.get("Kid").getAsInt());
            JsonObject info = new JsonObject();
            info.addProperty("AccessToken", token);
            // UserToken is u plus the Kid, e.g. Kid 7 gives u7.
            info.addProperty("UserToken", "u" + user.get("Kid").getAsInt());
            info.addProperty("CrmUserID", user.get("Kid").getAsString());
            info.addProperty("LoginToken", token);
            info.addProperty("LoginFlag", "B");
            return info;
        });

        s.on("Profile/GetAdminInfoV1", req -> {
            JsonObject user = req.user();
            int status = user.get("F_Status").getAsInt();
            // Status 1 answers 6001 with the service phone as the message, and 2 answers 3001; any
            // other status returns the account.
            if (status == 1) {
                // 账号过期：Message 是要拨打的客服电话
                throw new StandInServer.ApiError(6001, servicePhone(req.server.state, user));
            } else if (status == 2) {
                throw new StandInServer.ApiError(3001, "账号已被停用，请联系管理员");
            }
            return accountInfo(req.server.state, user);
        });

        s.on("SysConfig/Message/SendSMSCheckCodeNew", req -> {
            String phone = req.param("phone", "");
            // Only phones bound to a user get a code.
            if (req.server.state.find("users", "F_Phone", phone) == null) {
                throw new StandInServer.ApiError(1003, "该手机号未绑定账号");
            }
            JsonObject row = req.server.state.find("smsCodes", "phone", phone);
            // There is one row per phone. A repeat request reuses it and overwrites the code, so
            // only the latest code works.
            if (row == null) {
                row = new JsonObject();
                row.addProperty("phone", phone);
                req.server.state.insert("smsCodes", row);
            }
            // nextInt(1000000) gives 0 to 999999 and %06d pads it, e.g. 42 becomes 000042.
            row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });

        // 同一路径两种用法：找回密码 {phone, code, password}；修改密码 {oldpassword, newpassword, loginname}
        s.on("SysConfig/Admin/ModifyPasswordV1", req -> {
            ServerState state = req.server.state;
            // The presence of phone, even empty, picks the reset mode; otherwise the change mode
            // checks loginname and the old password.
            if (req.param("phone") != null) {
                JsonObject sms = state.find("smsCodes", "phone", req.param("phone"));
                if (sms == null || !sms.get("code").getAsString().equals(req.param("code", ""))) {
                    throw new StandInServer.ApiError(1004, "验证码错误");
                }
                JsonObject user = state.find("users", "F_Phone", req.param("phone"));
                user.addProperty("F_Password", req.param("password", ""));
                // Deleting the code row makes each code good for one reset.
                state.delete("smsCodes", sms);
            } else {
                JsonObject user = state.find("users", "F_LoginName", req.param("loginname", ""));
                // Same case-insensitive comparison as login; an unknown login name also gives
                // 1005.
                if (user == null || !user.get("F_Password").getAsString().equalsIgnoreCase(req.param("oldpassword", ""))) {
                    throw new StandInServer.ApiError(1005, "原密码错误");
                }
                user.addProperty("F_Password", req.param("newpassword", ""));
            }
            return null;
        });
    }

    private static String servicePhone(ServerState state, JsonObject user) {
        JsonArray kids = user.getAsJsonArray("buildings");
        // Only the first building in the user's list counts; an empty list or an unknown building
        // gives empty text.
        JsonObject building = kids.size() == 0 ? null : state.find("buildings", "Kid", kids.get(0).getAsInt());
        return building == null ? "" : building.get("F_ServicePhone").getAsString();
    }

    /** UserBean: the user's fields without the password, and BuildingList with the user's role in each building. */
    static JsonObject accountInfo(ServerState state, JsonObject user) {
        // Deep copy, so removing the password and building list leaves the stored user intact.
        JsonObject bean = user.deepCopy();
        bean.remove("F_Password");
        bean.remove("buildings");
        JsonArray list = new JsonArray();
        for (JsonElement kid : user.getAsJsonArray("buildings")) {
            JsonObject building = state.find("buildings", "Kid", kid.getAsInt());
            // Buildings missing from the table are skipped.
            if (building == null) {
                continue;
            }
            JsonObject b = building.deepCopy();
            b.add("F_RoleKid", user.get("F_RoleKid"));
            // F_RoleModelFlag is filled from the user's F_RoleModuleFlag, and the same role goes
            // on every building.
            b.add("F_RoleModelFlag", user.get("F_RoleModuleFlag"));
            b.add("F_RoleModelFlagName", user.get("F_RoleModelFlagName"));
            list.add(b);
        }
        bean.add("BuildingList", list);
        return bean;
    }
}
