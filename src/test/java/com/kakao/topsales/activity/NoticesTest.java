package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvono.rxlibui.utils.AbUserCenter;
import com.google.gson.JsonObject;
import com.kakao.topsales.Host;
import com.topstech.saas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 消息：分页列表、单条已读并按类型与角色跳转、一键已读、他盘消息无权限 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends Host {

    /**
     * Home screen of the last open() call; its red point tracks whether unread notices remain.
     */
    private Activity home;

    /**
     * count is the number of notices the user should see, and the wait ends only when the adapter
     * list reaches exactly that size.
     */
    private NoticesActivity open(String phone, int count) throws Exception {
        home = home(phone);
        NoticesActivity a = Robolectric.buildActivity(NoticesActivity.class).setup().get();
        waitFor(() -> a.adapter.getList().size() == count);
        return a;
    }

    private void newCustomerNotice(int kid, int recipient) {
        // Seeded notice 2 serves as a template; only its Kid, send time and recipient kid change.
        JsonObject n = server.state.find("notices", "Kid", 2).deepCopy();
        n.addProperty("Kid", kid);
        n.addProperty("F_SendTime", "2026-12-19 08:00:00");
        n.addProperty("F_RecKid", recipient);
        server.state.insert("notices", n);
    }

    @Test
    public void readingANoticeOfAnotherBuildingMarksItReadAndSaysNoAuthority() throws Exception {
        // The consultant sees three notices, and the one at index 2 belongs to another building,
        // as the expected toast names it.
        NoticesActivity a = open(CONSULTANT, 3);
        waitFor(() -> home.findViewById(R.id.img_red_point).getVisibility() == View.VISIBLE);
        assertEquals("跟进提醒", a.adapter.getList().get(2).getF_Title());
        clickItem((RecyclerView) a.findViewById(R.id.recycler), 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notice_hint_no_authority, "星河湾·东苑"),
                toast());
        // Only the clicked notice, Kid 3, is marked read; notice 1 keeps status 0.
        waitFor(() -> server.state.find("notices", "Kid", 3).get("F_Status").getAsInt() == 1);
        assertEquals(0, server.state.find("notices", "Kid", 1).get("F_Status").getAsInt());

        // The read-all button must leave no unread rows for recipient 3 on the server, mark the
        // first list row read and hide the home red point.
        click(a, com.kakao.baseplatform.R.id.rl_header_right);
        waitFor(() -> server.state.rows("notices", n -> n.get("F_RecKid").getAsInt() == 3
                && n.get("F_Status").getAsInt() == 0).isEmpty());
        assertEquals(1, a.adapter.getList().get(0).getF_Status());
        waitFor(() -> home.findViewById(R.id.img_red_point).getVisibility() == View.GONE);
    }

    @Test
    public void newCustomerNoticeOpensTheCustomerOnlyForConsultants() throws Exception {
        // Notice 10 goes to the manager, user kid 2, who then sees two notices. Clicking it marks
        // it read but starts no screen.
        newCustomerNotice(10, 2);
        NoticesActivity manager = open(MANAGER, 2);
        clickItem((RecyclerView) manager.findViewById(R.id.recycler), 0);
        waitFor(() -> server.state.find("notices", "Kid", 10).get("F_Status").getAsInt() == 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Repeats what startServer does before each test, so the second login here starts the same
        // way the first one did.
        AbUserCenter.setUserExpired(true);
        newCustomerNotice(11, 3);
        // Four notices: the consultant's three seeded ones plus notice 11.
        NoticesActivity consultant = open(CONSULTANT, 4);
        clickItem((RecyclerView) consultant.findViewById(R.id.recycler), 0);
        Intent details = nextIntent();
        assertEquals("com.kakao.customer.activity.CustomerDetailsActivity", details.getComponent().getClassName());
        // The customerId is 1 while the notice Kid is 11, so the id comes from the copied
        // template's content, not from its Kid.
        assertEquals(1L, details.getLongExtra("customerId", 0));
    }
}
