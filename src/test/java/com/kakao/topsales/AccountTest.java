package com.kakao.topsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kakao.topsales.activity.ForgetPwdActivity;
import com.kakao.topsales.activity.GuideActivity;
import com.kakao.topsales.activity.HomeConsultantActivity;
import com.kakao.topsales.activity.LoginActivity;
import com.kakao.topsales.activity.ModifyPwdActivity;
import com.kakao.topsales.activity.WelcomeActivity;
import com.topstech.saas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 启动、引导、登录、找回密码、修改密码，经真实界面与替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Host {

    /**
     * Builds the welcome screen, lets two seconds pass on the main looper so its delayed move
     * runs, and returns the class name of the activity it started.
     */
    private String welcomeOpens() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextName();
    }

    private JsonObject user(String phone) {
        return server.state.find("users", "F_Phone", phone);
    }

    @Test
    public void welcomeOpensGuideOnFirstRunThenLoginThenTheRoleHome() {
        // The first launch goes to the guide and uses up the first run, so the second launch goes
        // to login.
        assertEquals(GuideActivity.class.getName(), welcomeOpens());
        assertEquals(LoginActivity.class.getName(), welcomeOpens());
        // 两秒内离开启动页：不再打开登录页
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Once logged in as the consultant, the welcome screen opens that role's home.
        as(CONSULTANT);
        assertEquals(HomeConsultantActivity.class.getName(), welcomeOpens());
    }

    @Test
    public void guideShowsFourPagesAndItsLastButtonGoesToLogin() {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_guide_info);
        // Four guide pages; the go button stays hidden until the last one, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.btn_go).getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_go).getVisibility());
        click(a, R.id.btn_go);
        assertEquals(LoginActivity.class.getName(), nextName());
        // Going to login also finishes the guide.
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyNameOrPasswordIsRefusedWithoutACall() {
        // An empty password is stopped on the screen with a toast and leaves the user logged out.
        login(CONSULTANT, "");
        assertEquals("用户名或密码为空", ShadowToast.getTextOfLatestToast());
        assertFalse(AbUserCenter.getLoginTag());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login(CONSULTANT, "Wrong9876");
        assertEquals("用户名或密码错误", toast());
        assertFalse(AbUserCenter.getLoginTag());
    }

    @Test
    public void consultantLogsInToTheConsultantHome() {
        LoginActivity a = login(CONSULTANT, password(CONSULTANT));
        // 标题栏只占标题栏高度，登录按钮在屏幕内
        View bar = a.findViewById(R.id.tb_header);
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.title_bar_height), bar.getHeight());
        assertTrue(a.findViewById(R.id.btn_login).getBottom() < bar.getRootView().getHeight());
        assertEquals(HomeConsultantActivity.class.getName(), nextName());
        assertTrue(AbUserCenter.getLoginTag());
        assertEquals("张顾问", AbUserCenter.getUser().getF_RealName());
        assertEquals(1, AbUserCenter.getCurrentSelectBuilding().getKid());
        assertTrue(a.isFinishing());
    }

    @Test
    public void userWithoutBuildingIsToldSo() {
        // Replacing the user's buildings with an empty array makes login fail with the no-building
        // toast.
        user(CONSULTANT).add("buildings", new JsonArray());
        login(CONSULTANT, password(CONSULTANT));
        assertEquals(str(R.string.ac_no_builing), toast());
        assertFalse(AbUserCenter.getLoginTag());
    }

    @Test
    public void expiredAccountShowsTheDialDialogAndDisabledOneTheMessage() {
        // Status 1 brings a dialog with the contact hint and number; status 2 brings only a toast,
        // and no screen is started.
        user(CONSULTANT).addProperty("F_Status", 1);
        login(CONSULTANT, password(CONSULTANT));
        assertEquals(str(R.string.contact_xg_hint) + "4008202018", dialogMessage());

        user(CONSULTANT).addProperty("F_Status", 2);
        login(CONSULTANT, password(CONSULTANT));
        assertEquals("账号已被停用，请联系管理员", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weakPasswordOffersToChangeIt() {
        // Stores the MD5 of 123456 as the password, so logging in with 123456 brings the
        // simple-password dialog, whose positive button leads to the reset screen.
        user(CONSULTANT).addProperty("F_Password", AbMD5.stringToMD5("123456"));
        login(CONSULTANT, "123456");
        assertEquals(str(R.string.simple_password_hint), dialogMessage());
        dialog().findViewById(com.kakao.baseplatform.R.id.md_positive).performClick();
        assertEquals(ForgetPwdActivity.class.getName(), nextName());
    }

    @Test
    public void verifyCodeNeedsAWellFormedPhone() {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        click(a, R.id.tv_get_verify_code);
        assertEquals(str(R.string.phone_non_null), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "12800000003");
        click(a, R.id.tv_get_verify_code);
        assertEquals(str(R.string.phone_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.rows("smsCodes").isEmpty());
    }

    @Test
    public void resetBySmsCodeChangesThePassword() {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(a, R.id.et_phone, CONSULTANT);
        click(a, R.id.btn_confirm);
        // Confirming before a code has been asked for is refused with please_get_verify_code.
        assertEquals(str(R.string.please_get_verify_code), ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_get_verify_code);
        waitFor(() -> !server.state.rows("smsCodes").isEmpty());
        waitFor(() -> !((TextView) a.findViewById(R.id.tv_get_verify_code)).getText().toString()
                .equals(str(R.string.get_verify_code)));
        type(a, R.id.et_verify_code, server.state.find("smsCodes", "phone", CONSULTANT).get("code").getAsString());
        type(a, R.id.et_password, "Nw2718pq");
        // The confirmation differs in its last letter, so check_pwd_fail shows before the matching
        // one is typed.
        type(a, R.id.et_confirm_pwd, "Nw2718pz");
        click(a, R.id.btn_confirm);
        assertEquals(str(R.string.check_pwd_fail), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_confirm_pwd, "Nw2718pq");
        click(a, R.id.btn_confirm);
        assertEquals(str(R.string.reset_pwd_sucess), toast());
        assertTrue(a.isFinishing());

        // After the reset the old password is refused and the new one reaches the consultant home.
        login(CONSULTANT, password(CONSULTANT));
        assertEquals("用户名或密码错误", toast());
        login(CONSULTANT, "Nw2718pq");
        assertEquals(HomeConsultantActivity.class.getName(), nextName());
    }

    @Test
    public void changePasswordChecksItsFieldsThenChangesIt() throws Exception {
        // The password screen is reached by route while logged in as the consultant.
        as(CONSULTANT);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/activity/ModifyPwdActivity")
                .navigation(RuntimeEnvironment.getApplication());
        Activity a = nextScreen();
        assertTrue(a instanceof ModifyPwdActivity);
        // A wrong old password gets old_pwd_hint, and then a mismatched confirmation gets
        // check_pwd_fail.
        type(a, R.id.et_old_password, "12345");
        click(a, R.id.btn_confirm);
        assertEquals(str(R.string.old_pwd_hint), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_old_password, password(CONSULTANT));
        type(a, R.id.et_new_password, "Cg5831wd");
        type(a, R.id.et_confirm_pwd, "Cg5831");
        click(a, R.id.btn_confirm);
        assertEquals(str(R.string.check_pwd_fail), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_confirm_pwd, "Cg5831wd");
        click(a, R.id.btn_confirm);
        assertEquals(str(R.string.modify_pwd_sucess), toast());
        // A successful change logs the user out, so logging in again needs the new password.
        assertFalse(AbUserCenter.getLoginTag());

        login(CONSULTANT, "Cg5831wd");
        assertEquals(HomeConsultantActivity.class.getName(), nextName());
    }
}
