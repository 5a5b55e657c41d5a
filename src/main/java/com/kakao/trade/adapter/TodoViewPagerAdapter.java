/*
 * Builds the top-level to-do tabs, one fragment per to-do type, as cards or as lists depending on
 * isCardMode. The constructor maps audit type 0 to the six-type array and type 1 to the four-type
 * array. currentAuditType then picks one array, which drives the tab count, each tab's fragment
 * and each tab's localized title. It must therefore be 0 or 1, or map.get yields null.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.kakao.trade.enums.TodoType;
import com.kakao.trade.fragment.TodoAuditCardFragment;
import com.kakao.trade.fragment.TodoListFragment;
import com.kakao.trade.utils.TodoTypeUtils;

import java.util.HashMap;

public class TodoViewPagerAdapter extends FragmentStatePagerAdapter {
    public String[] topBrokerTypeStr = new String[]{
            TodoType.TODO.getType(),
            TodoType.LOOK.getType(),
            TodoType.COME.getType(),
            TodoType.TICKET.getType(),
            TodoType.PURCHASE.getType(),
            TodoType.DEAL.getType()};
    public String[] tradeTodoTypeStr = new String[]{
            TodoType.TODO.getType(),
            TodoType.TICKET.getType(),
            TodoType.PURCHASE.getType(),
            TodoType.DEAL.getType()};
    private boolean isCardMode;
    private int currentAuditType;
    /**
     * The array index is the tab position, so position 1 is LOOK under type 0 but TICKET under
     * type 1.
     */
    private HashMap<Integer, String[]> map;
    private Context context;

    public TodoViewPagerAdapter(Context context,FragmentManager fm, boolean isCardMode, int currentAuditType) {
        super(fm);
        this.context=context;
        this.isCardMode = isCardMode;
        this.currentAuditType = currentAuditType;
        map = new HashMap<>();
        map.put(0, topBrokerTypeStr);
        map.put(1, tradeTodoTypeStr);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (isCardMode) {
            // The chosen fragment receives the tab's type string and the audit type; card and list
            // mode differ only in the fragment class.
            fragment = TodoAuditCardFragment.newInstance(map.get(currentAuditType)[position], currentAuditType);
        } else {
            fragment = TodoListFragment.newInstance(map.get(currentAuditType)[position], currentAuditType);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return map.get(currentAuditType).length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TodoTypeUtils.getTypeChineseStr(context,TodoType.getTypeByValue(map.get(currentAuditType)[position]));
    }
}
