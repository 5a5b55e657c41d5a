/*
 * Backs a ListView or GridView that uses one layout for every row. getView inflates that layout
 * only when no recycled view is offered. Otherwise it takes the ViewBaseHolder stored in the
 * recycled view's tag. It then passes holder, item and position to the subclass's convert. The
 * data lives in an internal list that only replaceAll changes.
 */
package com.dorvono.rxlibui.component.superadapter.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的BaseAdapter,子类只需实现convert
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> mDatas = new ArrayList<>();
    private final int mLayoutId;

    public CommonBaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewBaseHolder holder;
        if (convertView == null) {
            holder = new ViewBaseHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        } else {
            // This works because the ViewBaseHolder constructor stores itself as the view's tag.
            holder = (ViewBaseHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * 替换全部数据
     */
    public void replaceAll(List<T> list) {
        mDatas.clear();
        // A null list simply leaves the adapter empty.
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected abstract void convert(ViewBaseHolder viewHolder, T item, int position);
}
