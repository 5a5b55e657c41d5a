/*
 * Home-page pager card that shows one trade total, chosen by a type string of deal, ticket or
 * purchase. newInstance stores the type in the arguments and onCreate reads it back. initView
 * binds the views and the click listener, and initData sets the title and, for ticket, hides the
 * amount row. onReceive updates the animated count and the money text when a main-refresh message
 * arrives, and tapping the card opens the trade list with a matching trade type.
 */
package com.kakao.topsales.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.bean.MainViewInfo;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.rxlibui.view.RiseNumberTextView;
import com.topstech.saas.R;

public class HomeTradeInfoPagerFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Null until onCreate reads it from the arguments. initData, onReceive and onClick call
     * type.equals directly, so the fragment has to be created through newInstance.
     */
    private String type;
    RelativeLayout rl_trade_info;
    TextView tv_title;
    RiseNumberTextView tv_number;
    RelativeLayout rl_amount;
    TextView tv_money;

    public static HomeTradeInfoPagerFragment newInstance(String type) {
        HomeTradeInfoPagerFragment fragment = new HomeTradeInfoPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }

    }

    @Override
    public int loadView() {
        return R.layout.home_consultant_pager;
    }

    @Override
    public void initView(View view) {
        rl_trade_info = view.findViewById(R.id.rl_trade_info);
        // This title view id comes from the com.dorvono.dorvono resource package, unlike the other
        // ids here, which come from the app's R.
        tv_title = view.findViewById(com.dorvono.dorvono.R.id.tv_title);
        tv_number = view.findViewById(R.id.tv_number);
        rl_amount = view.findViewById(R.id.rl_amount);
        tv_money = view.findViewById(R.id.tv_money);

        rl_trade_info.setOnClickListener(this);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

        // An unknown type matches no branch and leaves the layout's default title and amount row
        // as they are.
        if (type.equals("deal")) {
            tv_title.setText(mContext.getString(R.string.all_deal_num) + "(" + mContext.getString(R.string.purchase_unit) + ")");
        } else if (type.equals("ticket")){
            tv_title.setText(mContext.getString(R.string.all_ticket_num) + "(" + mContext.getString(R.string.ticket_unit) + ")");
            rl_amount.setVisibility(View.GONE);
        } else if (type.equals("purchase")) {
            tv_title.setText(mContext.getString(R.string.all_purchase_num) + "(" + mContext.getString(R.string.purchase_unit) + ")");
        }
    }

    @Override
    public void onReceive(BaseResponse message) {
        if (message.getCmd() == ITranCode.ACT_NOTICE_REFRESH_MAIN) {
            MainViewInfo mainViewInfo = (MainViewInfo) message.getData();
            if (type.equals("deal")) {
                // The count animates only when it differs from the number shown, so repeated
                // refreshes with the same value do not replay it. The view's text must parse as an
                // int here. For example, if 12 is shown and the new count is 15, withNumber(15)
                // and then start() run.
                if (mainViewInfo.getAllBusinessCount() != Integer.parseInt(tv_number.getText().toString())) {
                    tv_number.withNumber(mainViewInfo.getAllBusinessCount());
                    tv_number.start();
                }
                // The money text is refilled through formatMoneyWang into the all_money_unit
                // template on every refresh, whether or not the count changed.
                tv_money.setText(String.format(mContext.getString(R.string.all_money_unit),
                        AbNumberUtils.formatMoneyWang(mainViewInfo.getAllBusinessMoney())));
           } else if (type.equals("purchase")){
                if (mainViewInfo.getAllPreordainCount() != Integer.parseInt(tv_number.getText().toString())) {
                    tv_number.withNumber(mainViewInfo.getAllPreordainCount());
                    tv_number.start();
                }
                tv_money.setText(String.format(mContext.getString(R.string.all_money_unit),
                        AbNumberUtils.formatMoneyWang(mainViewInfo.getAllPreordainMoney())));
            } else if(type.equals("ticket")) {
                // Ticket gets no money update, matching initData, which hides the amount row for
                // this type.
                if (mainViewInfo.getAllTicketCount() != Integer.parseInt(tv_number.getText().toString())) {
                    tv_number.withNumber(mainViewInfo.getAllTicketCount());
                    tv_number.start();
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_trade_info :
                // The value defaults to 1, which is also the ticket value, so an unknown type
                // opens the list as ticket. Deal maps to 3 and purchase maps to 2.
                String tradeType = "1";
                if (type.equals("deal")) {
                    tradeType = "3";
                } else if (type.equals("ticket")) {
                    tradeType = "1";
                } else if (type.equals("purchase")) {
                    tradeType = "2";
                }
                // Navigates to the trade list route with the chosen trade_type and with
                // valid_trade set to true.
                ARouter.getInstance()
                        .build("/trade/activity/TradeListActivity")
                        .withString("trade_type", tradeType)
                        .withBoolean("valid_trade", true)
                        .navigation(mContext);
        }
    }
}
