package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.fragment.TopBrokerAuditDetailFragment;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

/**
 * 框架页面
 */
@Route(path = "/trade/activity/TopBrokerAuditDetailActivity")
public class TopBrokerAuditDetailActivity extends DialogBaseActivity {
    /**
     * Intent extra keys shared by start() and initData.
     */
    private static String TODO_ID = "todo_id";
    private static String IS_TODO = "is_todo";
    private int todoId;
    private String isTodo;

    public static void start(Activity context, int todoId, String isTodo) {
        Intent intent = new Intent(context, TopBrokerAuditDetailActivity.class);
        intent.putExtra(TODO_ID, todoId);
        intent.putExtra(IS_TODO, isTodo);
        // The launch goes through KJActivityManager instead of calling startActivity directly.
        KJActivityManager.create().goTo(context, intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_top_broker_audit_detail);
    }

    @Override
    protected void initView() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton()
                .setLineVisibility(View.GONE);
        headerBar.setBackgroundResource(R.color.trade_cl_2187d2)
                .setStatusBarFollow(true);
    }

    @Override
    protected void initData() {
        // A missing id becomes 0, which is then passed on to the fragment.
        todoId = getIntent().getIntExtra(TODO_ID, 0);
        if (getIntent().hasExtra(IS_TODO)) {
            isTodo = getIntent().getStringExtra(IS_TODO);
        }
        // Only whether the extra is present matters here: any non-null string, whatever its
        // content, selects the done-detail title.
        if (isTodo == null) {
            headerBar.setTitle(getResources().getString(R.string.trade_todo_detail));
        } else {
            headerBar.setTitle(getResources().getString(R.string.trade_todo_done_detail));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, TopBrokerAuditDetailFragment.newInstance(todoId, 0, 0, false))
                .commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // super.onReceive runs first, so the base handling still happens before the screen closes
        // on command 50003 or ACT_ADD_TRADE.
        if (baseResponse.getCmd() == 50003 || baseResponse.getCmd() == ITranCode.Trade.ACT_ADD_TRADE) {
            finish();
        }
    }
}
