/*
 * Shows the audit detail of one to-do item in a TradeTodoDetailFragment placed in R.id.container,
 * under a header whose title names the kind of audit. Two intent shapes are handled. A
 * "trade_detail_type" extra, as put by start, builds the fragment from that value and sets the
 * title at once. A "trade_type" extra builds the fragment with this activity as listener, so the
 * fragment sets the title later through setTradeDetailType. The screen finishes when an event with
 * command 50005 or 50006 arrives; TradeTodoRefuseActivity sends 50005 after a successful
 * rejection.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topsales.trade.R;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.fragment.TradeTodoDetailFragment;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

/**
 * 待办任务详情
 */
@Route(path = "/trade/activity/TradeTodoDetailActivity")
public class TradeTodoDetailActivity extends DialogBaseActivity implements TradeTodoDetailFragment.SetTradeDetailTypeListener {

    /**
     * Intent keys; start never puts TRADE_TYPE, so that branch in initData only runs for intents
     * built elsewhere.
     */
    private static String TODO_ID = "todo_id";
    private static String TRADE_DETAIL_TYPE = "trade_detail_type";
    private static String TRADE_TYPE = "trade_type";

    private int todoId;
    private TradeDetailType tradeDetailType;
    private String tradeType;

    public static void start(Activity activity, int todoId, String tradeDetailType) {
        Intent intent = new Intent(activity, TradeTodoDetailActivity.class);
        intent.putExtra(TODO_ID, todoId);
        intent.putExtra(TRADE_DETAIL_TYPE, tradeDetailType);
        KJActivityManager.create().goTo(activity, intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_top_broker_audit_detail);
    }

    @Override
    protected void initView() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton().setLineVisibility(View.GONE);
        headerBar.setBackgroundResource(R.color.trade_cl_2187d2).setStatusBarFollow(true);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing.
        todoId = getIntent().getIntExtra(TODO_ID, 0);
        if (getIntent().hasExtra(TRADE_DETAIL_TYPE)) {
            tradeDetailType = TradeDetailType.getTypeByValue(getIntent().getStringExtra(TRADE_DETAIL_TYPE));
            setTitle(tradeDetailType);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            int container = R.id.container;
            TradeTodoDetailFragment fragment = TradeTodoDetailFragment.newInstance(todoId, tradeDetailType.getValue());
            FragmentTransaction replaced = transaction.replace(container, fragment);
            // Reports the replace to the GrowingIO agent with the same arguments before the
            // commit.
            VdsAgent.onFragmentTransactionReplace(transaction, container, fragment, replaced);
            // commitAllowingStateLoss lets the commit go through even if state was already saved,
            // at the cost of that transaction not being restored.
            replaced.commitAllowingStateLoss();
        }

        // This is not an else branch: if both extras are present, both fragments are committed to
        // the same container, and the later replace is the one that stays.
        if (getIntent().hasExtra(TRADE_TYPE)) {
            tradeType = getIntent().getStringExtra(TRADE_TYPE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            int container = R.id.container;
            TradeTodoDetailFragment fragment = TradeTodoDetailFragment.newInstance(todoId, tradeType, this);
            FragmentTransaction replaced = transaction.replace(container, fragment);
            VdsAgent.onFragmentTransactionReplace(transaction, container, fragment, replaced);
            replaced.commitAllowingStateLoss();
        }
    }

    /**
     * Puts the audit kind in front of "审核"; for example, SendbackDeal gives "退房审核". A value
     * outside these cases leaves the prefix empty, so the title is just "审核".
     */
    private void setTitle(TradeDetailType tradeDetailType) {
        String titleStr = "";
        switch (tradeDetailType) {
            case AddTicket:
                titleStr = "认筹";
                break;
            case AddPurchase:
                titleStr = "认购";
                break;
            case AddDeal:
                titleStr = "成交";
                break;
            case SendbackTicket:
                titleStr = "退筹";
                break;
            case SendbackPurchase:
                titleStr = "退购";
                break;
            case SendbackDeal:
                titleStr = "退房";
                break;
            case ChangeTicket:
                titleStr = "认筹变更";
                break;
            case ChangePurchase:
                titleStr = "认购变更";
                break;
            case ChangeDeal:
                titleStr = "成交变更";
                break;
            case TicketToPurchase:
                titleStr = "认筹转认购";
                break;
            case TicketToDeal:
                titleStr = "认筹转成交";
                break;
            case PurchaseToDeal:
                titleStr = "认购转成交";
                break;
        }
        headerBar.setTitle(titleStr + "审核");
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setTradeDetailType(TradeDetailType tradeDetailType) {
        // Called by the fragment built in the trade_type branch, which is the only one given this
        // activity as listener.
        this.setTitle(tradeDetailType);
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        int cmd = baseResponse.getCmd();
        // super handles the event first; only these two commands close the screen.
        if (cmd == 50005 || cmd == 50006) {
            finish();
        }
    }
}
