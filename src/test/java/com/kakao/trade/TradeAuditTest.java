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

/** 交易审核通过与驳回、历史交易合并、录入房号，经真实界面与替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class TradeAuditTest extends Host {

    @Before
    public void setUp() {
        as(MANAGER);
    }

    /** Confirms the dialog shown (its positive button: MaterialDialog or the transfer dialog). */
    static void confirm() {
        // Polls until a dialog exists and is showing, because dialogs appear only after
        // asynchronous loads.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // md_positive is tried first, then custom_dialog_confim_text. If a dialog has neither, the
        // click throws NullPointerException.
        View ok = d.findViewById(R.id.md_positive);
        (ok != null ? ok : d.findViewById(R.id.custom_dialog_confim_text)).performClick();
    }

    /** Agrees on the audit screen once its button shows, and confirms. */
    static void agree(android.app.Activity a) {
        // The null check comes first because the button may be absent before data arrives. isShown
        // also requires every ancestor to be visible.
        waitFor(() -> a.findViewById(R.id.btn_agree) != null && a.findViewById(R.id.btn_agree).isShown());
        tap(a, R.id.btn_agree);
        confirm();
    }

    @Test
    public void aTradeAuditPassesWithTheRecordOrIsRefusedWithAReason() throws Exception {
        int ticket = TradeBookTest.ticket(1, false);
        // 通知/推送的路由：todo_id + trade_type
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/trade/activity/TradeTodoDetailActivity")
                .withInt("todo_id", ticket).withString("trade_type", "1").navigation(org.robolectric.RuntimeEnvironment.getApplication());
        android.app.Activity pass = nextScreen();
        assertTrue(pass instanceof TradeTodoDetailActivity);
        agree(pass);
        // A passed ticket's stored auditStatus becomes 2; the refusal below must leave 1.
        waitFor(() -> server.state.find("tradeVouchers", "Kid", ticket).getAsJsonObject("info").get("auditStatus").getAsInt() == 2);

        int second = TradeBookTest.ticket(2, false);
        TradeTodoRefuseActivity refuse = open(TradeTodoRefuseActivity.class, new Intent().putExtra("audit_id", second)
                .putExtra("trade_detail_type", "1").putExtra("trade_type", "1"));
        // Submitting before a reason is chosen must only show trade_toast_refuse_reason.
        tap(refuse, R.id.btn_submit);
        assertEquals(str(R.string.trade_toast_refuse_reason), toast());
        // The first reason is picked, and the last entry of the stored log must carry its text as
        // remark.
        clickItem((RecyclerView) refuse.findViewById(R.id.rv_refuse_reason), 0);
        tap(refuse, R.id.btn_submit);
        waitFor(() -> server.state.find("tradeVouchers", "Kid", second).getAsJsonObject("info").get("auditStatus").getAsInt() == 1);
        List<com.google.gson.JsonElement> log = new java.util.ArrayList<>();
        server.state.find("tradeVouchers", "Kid", second).getAsJsonArray("log").forEach(log::add);
        assertEquals("认筹金额有误", log.get(log.size() - 1).getAsJsonObject().get("remark").getAsString());

        // 交易待办的行以文字示审核结果：已通过绿、已驳回红
        com.kakao.trade.activity.TodoListActivity todo = open(com.kakao.trade.activity.TodoListActivity.class, new Intent());
        todo.findViewById(R.id.rl_title).performClick();
        ((android.widget.LinearLayout) shadowOf(todo.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_data))
                .getChildAt(1).performClick();
        // A one-slot array lets the lambda hand back the list it finds. Fragments without a view
        // are skipped, and the last list with exactly two rows is kept.
        RecyclerView[] rows = new RecyclerView[1];
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : todo.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.xRecyclerView);
                rows[0] = rv != null && rv.getAdapter().getItemCount() == 2 ? rv : rows[0];
            }
            return rows[0] != null;
        });
        java.util.Map<String, Integer> colours = new java.util.HashMap<>();
        for (int i = 0; i < 2; i++) {
            // Holders for positions 0 and 1 are read from laidOut(rows[0]). Each status text is
            // mapped to its colour, so the checks below do not depend on row order.
            android.widget.TextView status = (android.widget.TextView) laidOut(rows[0]).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_audit_status);
            colours.put(status.getText().toString(), status.getCurrentTextColor());
        }
        // Passed text must use trade_cl_559d00 and rejected text trade_cl_ea4545. A missing text
        // makes colours.get return null and fails.
        assertEquals(Integer.valueOf(pass.getResources().getColor(R.color.trade_cl_559d00)), colours.get(str(R.string.trade_todo_audit_passed)));
        assertEquals(Integer.valueOf(pass.getResources().getColor(R.color.trade_cl_ea4545)), colours.get(str(R.string.trade_todo_audit_rejected)));
    }

    @Test
    public void aTradePassedInCardModeLeavesTheCardsAndTheNextOneShows() throws Exception {
        // Three unaudited tickets, for customers 1 to 3, give the card pager three pages.
        for (int c = 1; c <= 3; c++) {
            TradeBookTest.ticket(c, false);
        }
        com.kakao.trade.activity.TodoListActivity todo = open(com.kakao.trade.activity.TodoListActivity.class, new Intent());
        todo.findViewById(R.id.rl_title).performClick();
        ((android.widget.LinearLayout) shadowOf(todo.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_data))
                .getChildAt(1).performClick();
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) todo.findViewById(R.id.toolbar);
        android.view.MenuItem change = null;
        // Scans the toolbar menu for the item titled change_layout. The last match wins, and
        // change stays null if there is none.
        for (int i = 0; i < bar.getMenu().size(); i++) {
            change = "change_layout".equals(bar.getMenu().getItem(i).getTitle().toString()) ? bar.getMenu().getItem(i) : change;
        }
        // A pause of over a second precedes the layout switch. The switch calls the listener taken
        // from the private mOnMenuItemClickListener field with the found item.
        Thread.sleep(1100);
        ((android.support.v7.widget.Toolbar.OnMenuItemClickListener) org.robolectric.util.ReflectionHelpers.getField(bar, "mOnMenuItemClickListener"))
                .onMenuItemClick(change);
        com.kakao.trade.fragment.TodoAuditCardFragment[] cards = new com.kakao.trade.fragment.TodoAuditCardFragment[1];
        android.support.v4.view.ViewPager[] pager = new android.support.v4.view.ViewPager[1];
        // Keeps the visible card fragment that has a view, with its pager, and waits until that
        // pager's adapter holds 3 pages.
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : todo.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.kakao.trade.fragment.TodoAuditCardFragment && f.getUserVisibleHint() && f.getView() != null) {
                    cards[0] = (com.kakao.trade.fragment.TodoAuditCardFragment) f;
                    pager[0] = (android.support.v4.view.ViewPager) f.getView().findViewById(R.id.view_pager);
                }
            }
            return pager[0] != null && pager[0].getAdapter() != null && pager[0].getAdapter().getCount() == 3;
        });
        // Shows page 1. It then waits for the child fragment whose private currentPosition is 2
        // and whose agree button is shown.
        pager[0].setCurrentItem(1);
        View[] agree = new View[1];
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : cards[0].getChildFragmentManager().getFragments()) {
                if (f != null && f.getView() != null && Integer.valueOf(2).equals(org.robolectric.util.ReflectionHelpers.getField(f, "currentPosition"))) {
                    agree[0] = f.getView().findViewById(R.id.btn_agree);
                }
            }
            return agree[0] != null && agree[0].isShown();
        });
        Thread.sleep(650);
        agree[0].performClick();
        confirm();
        // Agreeing removes the card, so the count drops from 3 to 2 while the current index stays
        // 1, letting the next card take that place.
        waitFor(() -> pager[0].getAdapter().getCount() == 2);
        assertEquals(1, pager[0].getCurrentItem());

        // 卡片模式下换待办类型：仍是卡片
        todo.findViewById(R.id.rl_title).performClick();
        ((android.widget.LinearLayout) shadowOf(todo.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_data))
                .getChildAt(0).performClick();
        // After type 0 is chosen in card mode, the first page of the activity's own pager must
        // still be a card fragment.
        android.support.v4.view.ViewPager types = (android.support.v4.view.ViewPager) todo.findViewById(R.id.view_pager);
        assertTrue(((android.support.v4.app.FragmentStatePagerAdapter) types.getAdapter()).getItem(0)
                instanceof com.kakao.trade.fragment.TodoAuditCardFragment);
    }

    @Test
    public void aHistoryTradeIsMergedIntoTheApplicationAndARoomIsTypedWithItsChecks() throws Exception {
        // This ticket for customer 2 is already passed, so the application has a history ticket to
        // offer for merging.
        int ticket = TradeBookTest.ticket(2, true);
        // 通过客户已有认筹的认筹申请，在弹出的历史交易里选这张认筹合并
        agree(open(com.kakao.trade.activity.TopBrokerAuditDetailActivity.class, new Intent().putExtra("todo_id", 2)));
        // Agreeing pops a history list; picking row 0 opens MergeTradeDetailActivity.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_popup) != null);
        clickItem((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_popup), 0);
        MergeTradeDetailActivity merge = (MergeTradeDetailActivity) nextScreen();
        // The merge waits for the detail data so it acts on a loaded record.
        waitFor(() -> merge.tradeRelatedDetailModel != null);
        tap(merge, R.id.btn_merge);
        confirm();
        waitFor(merge::isFinishing);
        assertEquals(2, server.state.find("tradeVouchers", "Kid", ticket).get("bizDetailId").getAsInt());
        assertEquals("刘经纪", server.state.find("tradeVouchers", "Kid", ticket).getAsJsonObject("info").get("brokerName").getAsString());

        ChooseRoomActivity room = open(ChooseRoomActivity.class, new Intent());
        View done = room.findViewById(R.id.tb_right_first_txt);
        // Toasts are reset so that the no-building-number toast is known to come from this click
        // with empty fields.
        ShadowToast.reset();
        done.performClick();
        assertEquals(str(R.string.trade_toast_no_building_num), toast());
        ((EditText) room.findViewById(R.id.et_building_num)).setText("1");
        ((EditText) room.findViewById(R.id.et_building_unit)).setText("2");
        ((EditText) room.findViewById(R.id.et_building_room)).setText("301");
        done.performClick();
        assertTrue(room.isFinishing());
        // With building 1, unit 2 and room 301 filled in, the screen finishes and returns room_str
        // formatted by trade_room_info_unit from those three strings.
        assertEquals(room.getString(R.string.trade_room_info_unit, "1", "2", "301"),
                shadowOf(room).getResultIntent().getStringExtra("room_str"));
    }
}
