/*
 * Base for ListView adapters that keep their rows in an internal ArrayList. Count, item and id
 * lookups read that list, and getView hands every row to the subclass's getExView. Subclasses swap
 * in data through clearTo, and clear empties the list and redraws.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类在getExView中创建条目
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> list = new ArrayList<>();

    public AbstractAdapter(Context context, Handler handler) {
        this.context = context;
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Returns the live list, not a copy, so edits made through it need notifyDataSetChanged before
     * they show.
     */
    public List<T> getList() {
        return list;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 清空后换成新数据
     */
    public abstract void clearTo(List<T> t);
}
