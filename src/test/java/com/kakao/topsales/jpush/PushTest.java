/*
 * Tests push setup and notification taps without extending Host, borrowing only Host.waitFor.
 * user() writes a user and its current building straight into AbUserCenter. open() broadcasts a
 * notification-opened intent whose JSON extra carries smstype, F_BuildingKid and F_Param. next()
 * reads the activity that the receiver started, if any. Navigation depends on role, smstype and
 * whether the building belongs to the user. A building the user lacks starts nothing and toasts a
 * no-authority message naming it.
 */
package com.kakao.topsales.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorvono.rxlibui.bean.BuildingListBean;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.kakao.topsales.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** 推送: JPushHelper 开关与别名, JpushReceiver 点开通知按 smstype 与角色跳转 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** ARouter 只初始化一次, 会留着前一个测试的 App; 无 context 的 navigation() 要用本测试的 App */
    @Before
    public void setUp() throws Exception {
        // Reflection puts this test's Application into the static mContext field of ARouter's
        // internal class. The target object is null because the field is static. This must run
        // before any context-less navigation() call.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    private void user(int role, int building) {
        // Builds user 42 whose only building is the given one, which also becomes the current
        // building. role is stored as F_RoleModuleFlag, which changes how notices are routed.
        UserBean user = new UserBean();
        user.setKid(42);
        user.setF_RoleModuleFlag(role);
        BuildingListBean b = new BuildingListBean();
        b.setKid(building);
        user.setBuildingList(Collections.singletonList(b));
        AbUserCenter.saveUserInfo(user);
        AbUserCenter.setCurrentSelectBuilding(b);
    }

    private void open(String extra) {
        // Toasts are reset first so that a toast from an earlier open() cannot satisfy a later
        // assertion.
        ShadowToast.reset();
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
    }

    private Intent next() {
        Host.waitFor(() -> true);
        // getNextStartedActivity returns null when nothing was started, which the assertNull
        // checks below rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void setupResumesStoppedPushAndSetsUserAliasStopStopsIt() {
        // Push is stopped first so that the next assertion proves setupJPush resumes it.
        JPushInterface.stopPush(app);
        JPushHelper.setupJPush(app, "42");
        assertFalse(JPushInterface.isPushStopped(app));
        // The alias is read back from the alias key of the private preferences file named in the
        // call.
        assertEquals("42", app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        JPushHelper.stopJPush(app);
        assertTrue(JPushInterface.isPushStopped(app));
    }

    @Test
    public void openedNewCustomerNoticeOpensTheCustomerForAConsultantOfThatBuilding() {
        // A role 3 user on building 7 opens a NewCustom notice for building 7. This starts
        // CustomerDetailsActivity, with customerId 1001 parsed as a long from the string F_Param.
        user(3, 7);
        open("{\"smstype\":\"NewCustom\",\"F_BuildingKid\":\"7\",\"F_BuildingName\":\"一号楼盘\",\"F_Param\":\"1001\"}");
        Intent target = next();
        assertEquals("com.kakao.customer.activity.CustomerDetailsActivity", target.getComponent().getClassName());
        assertEquals(1001L, target.getLongExtra("customerId", 0));

        // The same notice for building 8, which the user lacks, starts nothing. The toast formats
        // notice_hint_no_authority with F_BuildingName.
        open("{\"smstype\":\"NewCustom\",\"F_BuildingKid\":\"8\",\"F_BuildingName\":\"二号楼盘\",\"F_Param\":\"1002\"}");
        assertNull(next());
        assertEquals(app.getString(com.topstech.saas.R.string.notice_hint_no_authority, "二号楼盘"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerNoticesFollowTheRoleRules() {
        // A role 1 user on the same building gets nothing for NewCustom, but WeiXinCustom opens
        // the customer, so routing depends on both role and smstype.
        user(1, 7);
        open("{\"smstype\":\"NewCustom\",\"F_BuildingKid\":\"7\",\"F_Param\":\"1001\"}");
        assertNull(next());
        open("{\"smstype\":\"WeiXinCustom\",\"F_BuildingKid\":\"7\",\"F_Param\":\"1003\"}");
        assertEquals(1003L, next().getLongExtra("customerId", 0));
        open("{\"F_Param\":\"1004\"}"); // 没有 smstype 的普通通知：不跳转
        assertNull(next());
    }
}
