/*
 * Backs a three-page pager of HomeTradeInfoPagerFragment instances, each made in the constructor
 * with its own type key: "deal", "purchase" or "ticket". getItem hands back those same stored
 * instances by position, and getCount fixes the page count at 3.
 */
package com.kakao.topsales.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kakao.topsales.fragment.HomeTradeInfoPagerFragment;

public class HomeTradeInfoAdapter extends FragmentPagerAdapter {

    Fragment fragmentVolume;
    Fragment fragmentSubscription;
    Fragment fragmentFrom;

    public HomeTradeInfoAdapter(FragmentManager fm) {
        super(fm);
        fragmentVolume = new HomeTradeInfoPagerFragment();
        fragmentVolume = HomeTradeInfoPagerFragment.newInstance("deal");
        fragmentSubscription = new HomeTradeInfoPagerFragment();
        fragmentSubscription = HomeTradeInfoPagerFragment.newInstance("purchase");
        fragmentFrom = new HomeTradeInfoPagerFragment();
        fragmentFrom = HomeTradeInfoPagerFragment.newInstance("ticket");
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Position 0 maps to deal, 1 to purchase and 2 to ticket. Any other position falls through
        // and returns null.
        switch (position) {
            case 0:
                fragment = fragmentVolume;
                break;
            case 1:
                fragment = fragmentSubscription;
                break;
            case 2:
                fragment = fragmentFrom;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
