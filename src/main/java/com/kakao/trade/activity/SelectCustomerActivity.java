/*
 * Hosts the customer picker for one trade type. The type id arrives as the "trade_type" string
 * extra, is turned back into a TradeType in initData, and is handed to a CustomerSelectFragment
 * added to fl_content. Tapping the search bar opens SelectSearchCustomerActivity with the same
 * type, and an ACT_CLOSE_SEATCH_CUSTOMER event closes this screen.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.topsales.trade.R;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.CustomerSelectFragment;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;

@Route(path = "/trade/activity/SelectCustomerActivity")
public class SelectCustomerActivity extends DialogBaseActivity {
    private RelativeLayout rl_search;
    private TradeType tradeType;

    public static void launch(Context c,TradeType type){
        ARouter.getInstance().build("/trade/activity/SelectCustomerActivity").withString("trade_type",type.getId()).navigation(c);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_select_customer);
    }

    @Override
    protected void initView() {
        rl_search=(RelativeLayout) findView(R.id.rl_search);
    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
        tb_header.setTitle(R.string.trade_select_customer);
    }

    @Override
    protected void initData() {
        // tradeType is set here and later forwarded by widgetClick, so the search bar relies on
        // initData having run first.
        tradeType = TradeType.getTypeById(getIntent().getStringExtra("trade_type"));
        // The second argument is false here, while the search screen passes true to the same
        // factory.
        CustomerSelectFragment customerSelectFragment =CustomerSelectFragment.newInstance(tradeType,false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content,customerSelectFragment).commit();
    }

    @Override
    protected void setListener() {
        setOnclickLis(rl_search, this);
    }

    @Override
    public void widgetClick(View v) {
        if(v == rl_search){
            SelectSearchCustomerActivity.start(mContext,tradeType);
        }
    }

    @Override
    public void onReceive(BaseResponse response) {
        // Only the close command is handled; every other command is ignored.
        switch (response.getCmd()){
            case ITranCode.Trade.ACT_CLOSE_SEATCH_CUSTOMER:
                SelectCustomerActivity.this.finish();
                break;
        }
    }
}
