/*
 * Vertically scrolling table: a fixed left column of row headers sits beside a horizontal
 * RecyclerView in which each item is one whole column. On every data change the adapter's corner
 * view and left holders are rebuilt into the left column. Each column item holds a header holder
 * plus one cell holder per row. Scrolling right into the end calls the load-more listener, and
 * scrolling left into the start calls the load-history listener. setAdapter must be called before
 * any data change reaches notifyDataChanged.
 */
package com.kakao.report.view.excelpanel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表表格：左侧固定一列（行标题），右侧按列横向滚动，滚到最右边时加载更多
 */
public class ReportExcelPanel extends ScrollView {
    LinearLayout leftColumn;
    RecyclerView recyclerView;
    View topLeftView;
    BaseExcelPanelAdapter adapter;
    OnLoadMoreListener onLoadMoreListener;

    public ReportExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (onLoadMoreListener == null || adapter == null) {
                    return;
                }
                // dx gives the direction: a rightward move that leaves no room to scroll further
                // right means the last column is showing.
                if (dx > 0 && !rv.canScrollHorizontally(1)) {
                    onLoadMoreListener.onLoadMore();
                } else if (dx < 0 && !rv.canScrollHorizontally(-1)) {
                    onLoadMoreListener.onLoadHistory();
                }
            }
        });
        row.addView(leftColumn);
        // Zero width with weight 1 lets the column list take whatever width the left column
        // leaves.
        row.addView(recyclerView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(row);
    }

    public void setAdapter(BaseExcelPanelAdapter adapter) {
        this.adapter = adapter;
        // Back link so the adapter's setAllData can trigger a rebuild here.
        adapter.panel = this;
        // The corner view is made once per adapter and re-added on every rebuild.
        topLeftView = adapter.onCreateTopLeftView();
        recyclerView.setAdapter(new ColumnAdapter());
        notifyDataChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    void notifyDataChanged() {
        // The whole left column is rebuilt from scratch, with a fresh holder created for each row.
        leftColumn.removeAllViews();
        leftColumn.addView(topLeftView);
        for (int i = 0; i < adapter.leftData.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateLeftViewHolder(leftColumn, 0);
            adapter.onBindLeftViewHolder(holder, i);
            leftColumn.addView(holder.itemView);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    //一列：表头 + 各行单元格
    private class ColumnHolder extends RecyclerView.ViewHolder {
        LinearLayout column;
        RecyclerView.ViewHolder top;
        List<RecyclerView.ViewHolder> cells = new ArrayList<>();

        ColumnHolder(LinearLayout column) {
            super(column);
            this.column = column;
        }
    }

    private class ColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return adapter.topData.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            return new ColumnHolder(column);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int hPosition) {
            ColumnHolder c = (ColumnHolder) holder;
            // The header holder is created once per column holder and reused on every rebind.
            if (c.top == null) {
                c.top = adapter.onCreateTopViewHolder(c.column, 0);
                c.column.addView(c.top.itemView);
            }
            // Tops up cell holders to one per left row, so a recycled column reuses the cells it
            // already has.
            while (c.cells.size() < adapter.leftData.size()) {
                RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(c.column, 0);
                c.cells.add(cell);
                c.column.addView(cell.itemView);
            }
            adapter.onBindTopViewHolder(c.top, hPosition);
            for (int v = 0; v < adapter.leftData.size(); v++) {
                adapter.onBindCellViewHolder(c.cells.get(v), v, hPosition);
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();

        void onLoadHistory();
    }
}
