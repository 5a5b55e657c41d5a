package com.kakao.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.kakao.topsales.Host;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.ChooseRoomActivity;
import com.kakao.trade.activity.MergeTradeDetailActivity;
import com.kakao.trade.activity.TradeTodoDetailActivity;
import com.kakao.trade.activity.TradeTodoRefuseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 交易审核通过与驳回、历史交易合并、录入房号（issue 14），经真实界面与替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class TradeAuditTest extends Host {

    @Before
    public void setUp() {
        as(MANAGER);
    }

    /** Confirms the dialog shown (its positive button: MaterialDialog or the transfer dialog). */
    static void confirm() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        View ok = d.findViewById(R.id.md_positive);
        (ok != null ? ok : d.findViewById(R.id.custom_dialog_confim_text)).performClick();
    }

    /** Agrees on the audit screen once its button shows, and confirms. */
    static void agree(android.app.Activity a) {
        waitFor(() -> a.findViewById(R.id.btn_agree) != null && a.findViewById(R.id.btn_agree).isShown());
        tap(a, R.id.btn_agree);
        confirm();
    }

    @Test
    public void aTradeAuditPassesWithTheRecordOrIsRefusedWithAReason() throws Exception {
        int ticket = TradeBookTest.ticket(1, false);
        TradeTodoDetailActivity pass = open(TradeTodoDetailActivity.class, new Intent().putExtra("todo_id", ticket).putExtra("trade_detail_type", "1"));
        agree(pass);
        waitFor(() -> server.state.find("tradeVouchers", "Kid", ticket).getAsJsonObject("info").get("auditStatus").getAsInt() == 2);

        int second = TradeBookTest.ticket(2, false);
        TradeTodoRefuseActivity refuse = open(TradeTodoRefuseActivity.class, new Intent().putExtra("audit_id", second)
                .putExtra("trade_detail_type", "1").putExtra("trade_type", "1"));
        tap(refuse, R.id.btn_submit);
        assertEquals(str(R.string.trade_toast_refuse_reason), toast());
        clickItem((RecyclerView) refuse.findViewById(R.id.rv_refuse_reason), 0);
        tap(refuse, R.id.btn_submit);
        waitFor(() -> server.state.find("tradeVouchers", "Kid", second).getAsJsonObject("info").get("auditStatus").getAsInt() == 1);
        List<com.google.gson.JsonElement> log = new java.util.ArrayList<>();
        server.state.find("tradeVouchers", "Kid", second).getAsJsonArray("log").forEach(log::add);
        assertEquals("认筹金额有误", log.get(log.size() - 1).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void aHistoryTradeIsMergedIntoTheApplicationAndARoomIsTypedWithItsChecks() throws Exception {
        int ticket = TradeBookTest.ticket(2, true);
        MergeTradeDetailActivity merge = open(MergeTradeDetailActivity.class, new Intent().putExtra("TRADE_ID", "" + ticket)
                .putExtra("others_id", "2").putExtra("trade_type", "1"));
        waitFor(() -> merge.tradeRelatedDetailModel != null);
        tap(merge, R.id.btn_merge);
        confirm();
        waitFor(() -> "\"1\"".equals(server.state.find("brokerApplies", "Kid", 2).get("F_Pass").toString()));
        assertEquals(2, server.state.find("tradeVouchers", "Kid", ticket).get("bizDetailId").getAsInt());

        ChooseRoomActivity room = open(ChooseRoomActivity.class, new Intent());
        View done = room.findViewById(R.id.tb_right_first_txt);
        ShadowToast.reset();
        done.performClick();
        assertEquals(str(R.string.trade_toast_no_building_num), toast());
        ((EditText) room.findViewById(R.id.et_building_num)).setText("1");
        ((EditText) room.findViewById(R.id.et_building_unit)).setText("2");
        ((EditText) room.findViewById(R.id.et_building_room)).setText("301");
        done.performClick();
        assertTrue(room.isFinishing());
        assertEquals(room.getString(R.string.trade_room_info_unit, "1", "2", "301"),
                shadowOf(room).getResultIntent().getStringExtra("room_str"));
    }
}
