/*
 * Checks that PullRefreshHelper, wired to a RecyclerView inside a KkPullLayout, asks for the next
 * page when the list is scrolled to the bottom. It must stop asking once a page comes back shorter
 * than a full page. In this test, three items make a full page. The first page of three triggers
 * one onLoadMore and moves the page number to 2. A following page of one item moves it to 3
 * without another onLoadMore.
 */
package com.dorvono.rxlibui.support.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** 滑到底部时请求下一页,某页不满一页后不再请求 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshHelperTest {
    /**
     * JUnit makes a new instance for each test, so this count starts at 0.
     */
    private int loadMoreCalls;

    @Test
    public void asksForNextPageUntilAPageComesBackShort() {
        Application context = RuntimeEnvironment.getApplication();
        CommonRecyclerviewAdapter<String> adapter = new CommonRecyclerviewAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(ViewRecycleHolder holder, String s, int position) {
                holder.setText(android.R.id.text1, s);
            }
        };
        RecyclerView recyclerView = new RecyclerView(context);
        new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(adapter, true);
        KkPullLayout pullLayout = new KkPullLayout(context);
        pullLayout.addView(recyclerView);
        PullRefreshHelper helper = new PullRefreshHelper(3, 1, new IPullRefreshLister() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadMoreCalls++;
            }
        });
        // The helper is bound to the layout before any data arrives.
        helper.initRefreshView(pullLayout);

        adapter.replaceAll(Arrays.asList("a", "b", "c"));
        // true marks a first-page refresh and passes the whole list. Three items equal the page
        // size, so more pages may follow.
        helper.listViewNotifyDataSetChanged(true, adapter.getDatas(), pullLayout);
        scrollToBottom(pullLayout, recyclerView);
        assertEquals(1, loadMoreCalls);
        assertEquals(2, helper.getLoadMorePageNum());

        adapter.addAll(Collections.singletonList("d"));
        // false marks an appended page and passes only the new items. One item is fewer than
        // three, so loading more ends here.
        helper.listViewNotifyDataSetChanged(false, Collections.singletonList("d"), pullLayout);
        scrollToBottom(pullLayout, recyclerView);
        assertEquals(1, loadMoreCalls);
        assertEquals(3, helper.getLoadMorePageNum());
    }

    private void scrollToBottom(KkPullLayout pullLayout, RecyclerView recyclerView) {
        // Measuring and laying out at 300x100 gives the RecyclerView a real size, so it can lay
        // out rows and scroll.
        pullLayout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pullLayout.layout(0, 0, 300, 100);
        // Scrolling to the top first makes sure the downward scroll really moves, even when the
        // previous call already left the list at the bottom.
        recyclerView.scrollBy(0, -10000);
        recyclerView.scrollBy(0, 10000);
    }
}
