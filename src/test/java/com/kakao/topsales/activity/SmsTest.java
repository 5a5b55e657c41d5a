/*
 * Drives the bulk SMS flow through real screens. The message list starts empty. The write screen
 * refuses to send with no recipients and then with no text. The select screen returns every
 * customer it lists. A confirmed send fires an ACTION_SENDTO intent and adds one row to the list.
 * The expected recipient count is computed from server.state with the same filters, so it follows
 * the server data rather than a fixed number.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.view.CustomEditText;
import com.google.gson.JsonObject;
import com.kakao.topsales.Host;
import com.kakao.topsales.activity.my.SaleSmsActivity;
import com.kakao.topsales.activity.my.SmsSelectCustomerActivity;
import com.kakao.topsales.activity.my.WriteSmsActivity;
import com.topstech.saas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 群发短信：选收件人、检查、调起系统短信并记录，列表随之显示 */
@RunWith(RobolectricTestRunner.class)
public class SmsTest extends Host {

    @Before
    public void setUp() {
        as(CONSULTANT);
    }

    /**
     * Reads the item count of the rv_data RecyclerView's adapter. A screen without rv_data, or
     * whose list has no adapter yet, throws NullPointerException, so call it only on a set-up
     * screen.
     */
    private static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rv_data)).getAdapter().getItemCount();
    }

    @Test
    public void writeToThePagesCustomersThenTheListShowsTheMessage() throws Exception {
        Activity list = Robolectric.buildActivity(SaleSmsActivity.class).setup().get();
        // Polls until the latest dialog is gone or dismissed, so the empty count below is not read
        // while a dialog is still up.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, count(list));

        ((TitleBar) list.findViewById(R.id.tb_header)).getRightFirstTextView().performClick();
        Activity write = nextScreen();
        assertTrue(write instanceof WriteSmsActivity);
        click(write, R.id.btn_send);
        assertEquals("请选择收件人", ShadowToast.getTextOfLatestToast());

        // Gives customer 1 a second phone number, so the SMS intent's recipient data can later be
        // checked for it.
        server.state.find("customers", "Kid", 1).addProperty("F_Phone2", "13900000011");
        click(write, R.id.ov_select);
        Activity select = nextScreen();
        assertTrue(select instanceof SmsSelectCustomerActivity);
        // Expected recipients are customers owned by admin 3 in building 1 with status T. If three
        // rows match, for example, the list must reach 3 rows and the option must read "3人".
        int mine = server.state.rows("customers", c -> c.get("F_OwnAdminKid").getAsInt() == 3
                && c.get("F_BuildingKid").getAsInt() == 1 && "T".equals(c.get("F_CustomStatus").getAsString())).size();
        waitFor(() -> count(select) == mine);
        ((TitleBar) select.findViewById(R.id.tb_header)).getLeftTextView().performClick();
        // The header's left text view is clicked before btn_select. After that the select screen
        // must finish and the write screen must show the count as N人.
        click(select, R.id.btn_select);
        assertTrue(select.isFinishing());
        assertEquals(mine + "人", ((OptionsView) write.findViewById(R.id.ov_select)).getRightText());

        click(write, R.id.btn_send);
        assertEquals("请输入短信内容", ShadowToast.getTextOfLatestToast());
        ((CustomEditText) write.findViewById(R.id.et_content)).setText("周六开放日，欢迎到访");
        // Once recipients and text are both present, the send click brings up a confirmation
        // dialog instead of a toast.
        click(write, R.id.btn_send);
        dialog().findViewById(com.kakao.baseplatform.R.id.md_positive).performClick();
        // The SMS body and the recipient number are checked on the intent that follows the
        // dialog's positive button.
        Intent sms = nextIntent();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("周六开放日，欢迎到访", sms.getStringExtra("sms_body"));
        assertTrue(sms.getData().toString().contains("13900000011"));
        // The list screen is still alive, so its count rising to 1 shows that the message was
        // recorded and the list refreshed.
        waitFor(() -> count(list) == 1);
        JsonObject sent = server.state.rows("smsMessages").get(0);
        // customerNumber is stored as a string, hence the comparison through String.valueOf.
        assertEquals(String.valueOf(mine), sent.get("customerNumber").getAsString());
        assertTrue(write.isFinishing());
    }
}
