/*
 * Saves a login and a user through AbUserCenter, then marks the in-memory user expired so the
 * reads that follow behave as after a restart. It checks that the tokens, the user, the role and
 * the selected building read back. It then logs out, expires the user again, and checks that the
 * login flag, the token and the user are cleared.
 */
package com.dorvono.rxlibui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvono.rxlibui.bean.BuildingListBean;
import com.dorvono.rxlibui.bean.LoginInfoBean;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.enums.RoleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** 登录信息与用户信息的保存、再次启动后的读取、退出登录后的清除 */
@RunWith(RobolectricTestRunner.class)
public class AbUserCenterTest {

    @Test
    public void loginAndUserSurviveARestartAndAreClearedOnLogout() {
        LoginInfoBean login = new LoginInfoBean();
        login.setAccessToken("token-1");
        login.setUserToken("user-1");
        BuildingListBean building = new BuildingListBean();
        building.setKid(7);
        building.setF_Title("一号楼盘");
        UserBean user = new UserBean();
        user.setF_LoginName("manager");
        user.setF_RoleModuleFlag(2);
        user.setBuildingList(Collections.singletonList(building));

        AbUserCenter.saveLoginInfo(login);
        AbUserCenter.saveUserInfo(user);
        // 再次启动：内存中的用户失效，从存储读取
        AbUserCenter.setUserExpired(true);

        assertTrue(AbUserCenter.getLoginTag());
        assertEquals("token-1", AbUserCenter.getAccessToken());
        assertEquals("user-1", AbUserCenter.getUserToken());
        assertEquals("manager", AbUserCenter.getUser().getF_LoginName());
        // A role module flag of 2 is read back as RoleType.Manager.
        assertEquals(RoleType.Manager, AbUserCenter.getCurrentRole());
        // The user has exactly one building, so that building, Kid 7, is the current selection.
        assertEquals(7, AbUserCenter.getCurrentSelectBuilding().getKid());

        AbUserCenter.clearAndLoginOut();
        // Expiring again makes the checks below read storage and not a copy kept from before the
        // logout.
        AbUserCenter.setUserExpired(true);

        assertFalse(AbUserCenter.getLoginTag());
        // After logout the access token reads as an empty string, not null, while the user is
        // null.
        assertEquals("", AbUserCenter.getAccessToken());
        assertNull(AbUserCenter.getUser());
    }
}
