/*
 * Tracks the page number for a paged list. The caller requests getInitPageNum on refresh or
 * getLoadMorePageNum on load more, then reports the outcome back, which updates the counter and
 * the layout's load-more state.
 */
package com.dorvono.rxlibui.support.helper;

import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;

import java.util.List;

/**
 * 分页刷新帮助类:记录当前页码,一页不满时关闭加载更多
 */
public class PullRefreshHelper {
    private final int mPageSize;
    private final int mInitPageNum;
    private int mCurrentPageNum;
    private final IPullRefreshLister mLister;

    public PullRefreshHelper(int pageSize, int initPageNum, IPullRefreshLister lister) {
        mPageSize = pageSize;
        mInitPageNum = initPageNum;
        mCurrentPageNum = initPageNum;
        mLister = lister;
    }

    public void initRefreshView(KkPullLayout pullLayout) {
        pullLayout.setPullRefreshLister(mLister);
    }

    public int getInitPageNum() {
        return mInitPageNum;
    }

    /**
     * 下一页的页码
     */
    public int getLoadMorePageNum() {
        return mCurrentPageNum + 1;
    }

    public int getPageSize() {
        return mPageSize;
    }

    /**
     * 一页数据回来后调用
     *
     * @param isRefresh 是否第一页
     * @param list      本页数据
     */
    public void listViewNotifyDataSetChanged(boolean isRefresh, List list, KkPullLayout pullLayout) {
        // Example with pageSize 10 and initPageNum 1: a refresh sets the counter to 1, the next
        // request asks for page 2, and its success sets 2. A page of 7 items, an empty page or
        // null disables load more. The counter still advances on every successful load more.
        mCurrentPageNum = isRefresh ? mInitPageNum : mCurrentPageNum + 1;
        pullLayout.refreshComplete();
        pullLayout.setLoadMoreEnable(list != null && list.size() >= mPageSize);
    }

    /**
     * 请求失败,页码不变
     */
    public void listViewNotifyDataSetChanged(Throwable e, KkPullLayout pullLayout) {
        // The counter is untouched, so getLoadMorePageNum asks for the same page again.
        pullLayout.refreshComplete();
    }
}
