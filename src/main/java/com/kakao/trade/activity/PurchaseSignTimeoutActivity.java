/*
 * Hosts a TradeFragment for purchase trades, built with the team and owner user ids taken from the
 * intent extras "TEAM_ID" and "OWN_USER_ID".
 */
package com.kakao.trade.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.TradeFragment;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;

@Route(path = "/trade/activity/PurchaseSignTimeoutActivity")
public class PurchaseSignTimeoutActivity extends DialogBaseActivity {


    private String teamId,ownUserId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_purchase_sign_timeout);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar)findView(R.id.tb_header);
        tb_header.setTitle(R.string.trade_sign_timeout);
    }

    @Override
    protected void initData() {

        teamId = getIntent().getStringExtra("TEAM_ID");
        ownUserId = getIntent().getStringExtra("OWN_USER_ID");

        // Either id may be null if its extra is missing; both are passed to the fragment
        // unchanged.
        TradeFragment tradeFragment = TradeFragment.newInstance(TradeType.Purchase, false, false, teamId, ownUserId);

        // The fragment is added into fl_content during initData, so the list appears once the
        // header is set.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content,tradeFragment).commit();
    }

    @Override
    protected void setListener() {

    }
}
