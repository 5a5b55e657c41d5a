/*
 * Search screen holding one TradeFragment for a single trade type: start packs the type id and the
 * valid-trade flag into the intent, getContent rebuilds the fragment from them, and each search
 * pushes the key into that fragment and reloads it.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.TradeFragment;
import com.dorvono.rxlibui.control.mvpbase.activity.BaseSearchWithFragmentActivity;

/**
 * 交易-查询
 */

public class TradeSearchActivity extends BaseSearchWithFragmentActivity {
    private TradeFragment tradeFragment;

    public static void start(Context context, TradeType tradeType, boolean isValidSearch) {
        Intent intent = new Intent(context, TradeSearchActivity.class);
        intent.putExtra("trade_type", tradeType.getId());
        intent.putExtra("valid_trade", isValidSearch);
        context.startActivity(intent);
    }

    @Override
    public Fragment getContent() {
        boolean isValidTrade = getIntent().getBooleanExtra("valid_trade", false);
        tradeFragment = TradeFragment.newInstance(TradeType.getTypeById(getIntent().getStringExtra("trade_type")), true, isValidTrade, null, null);
        return tradeFragment;
    }

    @Override
    public String getEditHint() {
        return "请输入";
    }

    @Override
    public void search(String key) {
        // Relies on getContent having created tradeFragment; the reload asks for page 1, so
        // results restart from the first page.
        tradeFragment.setSearchKey(key);
        tradeFragment.getTradeList(1, true);
    }
}
