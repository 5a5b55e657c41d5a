/*
 * Search screen that embeds a CustomerSelectFragment for the trade type given in the "trade_type"
 * extra and forwards each search key to it. getContent must run before search, since search uses
 * the fragment that getContent stores.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.kakao.topsales.trade.R;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.CustomerSelectFragment;
import com.dorvono.rxlibui.control.mvpbase.activity.BaseSearchWithFragmentActivity;

public class SelectSearchCustomerActivity extends BaseSearchWithFragmentActivity {
    private CustomerSelectFragment customerSelectFragment;
    private TradeType tradeType;

    public static void start(Context context,TradeType tradeType){
        Intent intent =new Intent(context,SelectSearchCustomerActivity.class);
        // Stores only the type's id; getContent converts it back with TradeType.getTypeById.
        intent.putExtra("trade_type",tradeType.getId());
        context.startActivity(intent);
    }

    @Override
    public Fragment getContent() {
        tradeType = TradeType.getTypeById(getIntent().getStringExtra("trade_type"));
        customerSelectFragment =CustomerSelectFragment.newInstance(tradeType,true);
        return customerSelectFragment;
    }

    @Override
    public String getEditHint() {
        return getString(R.string.search);
    }

    @Override
    public void search(String key) {
        customerSelectFragment.setSearchKey(key);
        // Each search stores the key in the fragment, then reloads from page 1 with the second
        // argument true.
        customerSelectFragment.getCustomerList(1,true);
    }
}
