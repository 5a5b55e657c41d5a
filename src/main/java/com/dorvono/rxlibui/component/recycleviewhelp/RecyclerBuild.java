/*
 * Configures a RecyclerView through chained calls that each return the same builder: a layout
 * manager, an adapter that may be wrapped in RecyclerAdapterWithHF, spacing between items, and
 * click listeners. The wrapper made by bindAdapter is kept in a field so that the click setters
 * can reach it. Those setters therefore work only after bindAdapter was called with withHF true.
 * Every spacing overload ends in one method that resolves the -1 defaults and adds a
 * SpaceDecoration, which sets each item's offsets from its row and column.
 */
package com.dorvono.rxlibui.component.recycleviewhelp;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;

/**
 * RecyclerView 设置帮助类:布局管理器、适配器、条目间距、点击事件
 */
public class RecyclerBuild {
    private final RecyclerView mRecyclerView;
    /**
     * Set only when bindAdapter wraps the adapter; it stays null otherwise, and the click setters
     * below dereference it.
     */
    private RecyclerAdapterWithHF mAdapterWithHF;

    public RecyclerBuild(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * @param isVertical 是否竖直方向
     */
    public RecyclerBuild setLinerLayout(boolean isVertical) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(),
                isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        return this;
    }

    /**
     * 不可滚动的竖直列表(嵌套在ScrollView中使用)
     */
    public RecyclerBuild setLinearLayouNoScroll() {
        mRecyclerView.setNestedScrollingEnabled(false);
        // Turning off nested scrolling and refusing vertical scroll leaves all scrolling to the
        // enclosing scroll parent.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        return this;
    }

    /**
     * 不可滚动的网格
     */
    public RecyclerBuild setGridLayoutNoScroll(int spanCount) {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        return this;
    }

    /**
     * @param withHF 是否包装为RecyclerAdapterWithHF(条目点击由它处理)
     */
    public RecyclerBuild bindAdapter(RecyclerView.Adapter adapter, boolean withHF) {
        // With withHF true the RecyclerView gets the wrapper rather than the given adapter, and
        // the wrapper is remembered for the click setters.
        if (withHF) {
            mAdapterWithHF = new RecyclerAdapterWithHF(adapter);
            mRecyclerView.setAdapter(mAdapterWithHF);
        } else {
            mRecyclerView.setAdapter(adapter);
        }
        return this;
    }

    /**
     * 条目之间的间距
     */
    public RecyclerBuild setItemSpace(int space) {
        return setItemSpace(space, 0);
    }

    /**
     * @param rowSpace 行间距
     * @param colSpace 列间距(网格)
     */
    public RecyclerBuild setItemSpace(int rowSpace, int colSpace) {
        return setItemSpaceWithMargin(rowSpace, colSpace, 0, 0, false);
    }

    /**
     * 条目之间及首尾都留出间距,-1取默认间距
     */
    public RecyclerBuild setItemSpaceWithMargin(int space) {
        return setItemSpaceWithMargin(space, -1, -1);
    }

    /**
     * @param top    首条上方间距,-1取space
     * @param bottom 末条下方间距,-1取space
     */
    public RecyclerBuild setItemSpaceWithMargin(int space, int top, int bottom) {
        return setItemSpaceWithMargin(space, 0, top, bottom, true);
    }

    /**
     * @param rowSpace    行间距,-1取默认间距
     * @param colSpace    列间距(网格)
     * @param top         首行上方间距,-1取行间距
     * @param bottom      末行下方间距,-1取行间距
     * @param includeEdge 是否留首尾间距
     */
    public RecyclerBuild setItemSpaceWithMargin(int rowSpace, int colSpace, int top, int bottom, boolean includeEdge) {
        // A rowSpace of -1 becomes 10dp in pixels, for example 30 px at density 3. Edge offsets
        // apply only when includeEdge is true, and -1 there means the resolved row space. Each
        // call adds another decoration, and RecyclerView sums the offsets of all of them.
        int space = rowSpace == -1 ? (int) (10 * mRecyclerView.getResources().getDisplayMetrics().density) : rowSpace;
        mRecyclerView.addItemDecoration(new SpaceDecoration(space, colSpace,
                includeEdge ? (top == -1 ? space : top) : 0, includeEdge ? (bottom == -1 ? space : bottom) : 0));
        return this;
    }

    /**
     * Requires bindAdapter(adapter, true) beforehand, because the listener is handed to the
     * wrapper that call created.
     */
    public RecyclerBuild setOnItemClickLis(RecyclerAdapterWithHF.OnItemClickListener listener) {
        mAdapterWithHF.setOnItemClickListener(listener);
        return this;
    }

    public RecyclerBuild setOnItemLongClickLis(RecyclerAdapterWithHF.OnItemLongClickListener listener) {
        mAdapterWithHF.setOnItemLongClickListener(listener);
        return this;
    }

    private static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int rowSpace, colSpace, top, bottom;

        SpaceDecoration(int rowSpace, int colSpace, int top, int bottom) {
            this.rowSpace = rowSpace;
            this.colSpace = colSpace;
            this.top = top;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A negative position means the view has no adapter position, for example while it is
            // being removed; its offsets are then left untouched.
            int position = parent.getChildAdapterPosition(view);
            if (position < 0) {
                return;
            }
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // Layout managers other than a grid count as one column, so row equals position and
            // col is always 0.
            int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
            int row = position / span;
            // With 10 items and 3 spans, lastRow is 9 / 3 = 3, so item 9 gets the bottom edge
            // instead of rowSpace; only row 0 gets the top edge.
            int lastRow = (state.getItemCount() - 1) / span;
            int col = position % span;
            outRect.top = row == 0 ? top : 0;
            outRect.bottom = row == lastRow ? bottom : rowSpace;
            // Splitting colSpace this way makes each gap between neighbours equal colSpace, with
            // no outer margin. For 3 spans and colSpace 30, the columns get left/right offsets of
            // 0/20, 10/10 and 20/0.
            outRect.left = col * colSpace / span;
            outRect.right = colSpace - (col + 1) * colSpace / span;
        }
    }
}
