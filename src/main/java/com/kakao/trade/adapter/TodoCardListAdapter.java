package com.kakao.trade.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.kakao.trade.bean.TradeIdBean;
import com.kakao.trade.fragment.TopBrokerAuditDetailFragment;
import com.kakao.trade.fragment.TradeTodoDetailFragment;

import java.util.List;

public class TodoCardListAdapter extends FragmentStatePagerAdapter {
    private List<Integer> todoIds;
    private List<TradeIdBean> tradeIdList;
    private int totalNum,currentAuditType;

    public TodoCardListAdapter(FragmentManager fm, List<Integer> todoIds, int totalNum,int currentAuditType) {
        super(fm);
        this.todoIds = todoIds;
        this.totalNum = totalNum;
        this.currentAuditType=currentAuditType;
    }

    public TodoCardListAdapter(FragmentManager fm, int totalNum,int currentAuditType ,List<TradeIdBean> currentList) {
        super(fm);
        tradeIdList= currentList;
        this.totalNum = totalNum;
        this.currentAuditType=currentAuditType;
    }
    @Override
    public Fragment getItem(int position) {
        // position + 1 gives each fragment a 1-based index, so the third page is shown as 3 of
        // totalNum.
        return currentAuditType==1?TradeTodoDetailFragment.newInstance(tradeIdList.get(position).getTranId(),position + 1,totalNum,tradeIdList.get(position).getTranType()+"",true):
                TopBrokerAuditDetailFragment.newInstance(todoIds.get(position),position + 1,totalNum,true);
    }

    @Override
    public int getCount() {
        return totalNum;
    }

    @Override
    public int getItemPosition(Object object) {
        //解决刷新fragment的时候不调用Adapter的问题
        return POSITION_NONE;
    }
}
