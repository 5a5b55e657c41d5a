/*
 * Supplies data and view holders to a ReportExcelPanel table. It keeps three lists: column
 * headers, row headers, and a grid of cells indexed first by row and then by column. setAllData
 * swaps all three lists and, once a panel is attached, asks it to rebuild. Subclasses create and
 * bind the holders that the panel requests.
 */
package com.kakao.report.view.excelpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格数据：T 表头（列）, L 左侧（行）, M 单元格
 */
public abstract class BaseExcelPanelAdapter<T, L, M> {
    protected Context context;
    List<L> leftData = new ArrayList<>();
    List<T> topData = new ArrayList<>();
    List<List<M>> majorData = new ArrayList<>();
    /**
     * Set by ReportExcelPanel.setAdapter; until then, data changes notify nothing.
     */
    ReportExcelPanel panel;

    public BaseExcelPanelAdapter(Context context) {
        this.context = context;
    }

    /**
     * The lists are stored, not copied. majorData needs one inner list per left item, each as long
     * as topData, or getMajorItem throws during binding.
     */
    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        this.leftData = leftData;
        this.topData = topData;
        this.majorData = majorData;
        notifyDataChanged();
    }

    //表格不带加载中的尾列：只刷新
    public void disableFooter() {
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        if (panel != null) {
            panel.notifyDataChanged();
        }
    }

    public T getTopItem(int hPosition) {
        return topData.get(hPosition);
    }

    public L getLeftItem(int vPosition) {
        return leftData.get(vPosition);
    }

    public M getMajorItem(int vPosition, int hPosition) {
        return majorData.get(vPosition).get(hPosition);
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vPosition, int hPosition);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int hPosition);

    public abstract View onCreateTopLeftView();

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);
}
