/*
 * Feeds a ViewPager from a caller-supplied list of TradeFragment pages. The page count and the
 * page at each position come straight from that list, in its order.
 */
package com.kakao.trade.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kakao.trade.fragment.TradeFragment;

import java.util.List;

/**
 * 交易本认筹/认购/成交三个页面
 */
public class TradeTypePagerAdapter extends FragmentPagerAdapter {

    private List<TradeFragment> fragments;

    public TradeTypePagerAdapter(FragmentManager fm, List<TradeFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
