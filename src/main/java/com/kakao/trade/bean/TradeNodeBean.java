/*
 * One step of the add-trade flow. It holds the step's title, whether it is the current step, the
 * fragment that shows it, and whether that fragment has already been added to the container.
 */
package com.kakao.trade.bean;

import com.kakao.trade.fragment.base.TradeAddBaseFragment;

/**
 * 新增交易的步骤节点
 */
public class TradeNodeBean {
    private String title; // 节点名称
    private boolean select; // 是否当前节点
    private TradeAddBaseFragment fragment; // 节点页面
    /**
     * Kept beside the fragment so callers can tell whether a container add is still needed for it.
     */
    private boolean fragmentAddToContainer; // 页面是否已添加

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public TradeAddBaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(TradeAddBaseFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isFragmentAddToContainer() {
        return fragmentAddToContainer;
    }

    public void setFragmentAddToContainer(boolean fragmentAddToContainer) {
        this.fragmentAddToContainer = fragmentAddToContainer;
    }
}
