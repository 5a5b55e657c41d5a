/*
 * Refresh and load-more callbacks; PullRefreshHelper installs one on a KkPullLayout.
 */
package com.dorvono.rxlibui.support.helper;

/**
 * 下拉刷新与上拉加载的回调
 */
public interface IPullRefreshLister {
    void onRefresh();

    void onLoadMore();
}
