/*
 * Drives a RecyclerView whose rows can use different layouts, each supplied by a delegate.
 * getItemViewType asks the delegates in the order they were added and returns the index of the
 * first that accepts the item. That index then picks the layout to inflate in onCreateViewHolder
 * and the delegate that binds the row in onBindViewHolder. Click handlers are attached once per
 * created holder and read the current listener and position when the event happens. Every data
 * change calls notifyDataSetChanged.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条目类型的RecyclerView适配器,每种类型由一个ItemViewDelegate负责
 */
public class MultiItemTypeRecyclerAdapter<T> extends RecyclerView.Adapter<ViewRecycleHolder> {
    protected Context mContext;
    /**
     * The list given to the constructor is stored as is, not copied, so this adapter and its
     * caller share it; getDatas and getList hand out the same live list.
     */
    private List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnAdapterClickListener mAdapterListener;

    public MultiItemTypeRecyclerAdapter(Context context) {
        this(context, null);
    }

    public MultiItemTypeRecyclerAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public MultiItemTypeRecyclerAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Earlier delegates win. If none accepts the item, an IllegalArgumentException is thrown,
        // so some delegate must claim every item.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("没有匹配位置 " + position + " 的ItemViewDelegate");
    }

    @Override
    public ViewRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mDelegates.get(viewType).getItemViewLayoutId(), parent, false);
        final ViewRecycleHolder holder = new ViewRecycleHolder(itemView);
        // The listener field is read when the click happens, so setOnItemClickListener may be
        // called after holders exist. getAdapterPosition gives the holder's current position, not
        // the one it had when it was created.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click counts as handled only when a listener is set and its
                // onItemLongClick returns true.
                return mOnItemClickListener != null && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewRecycleHolder holder, int position) {
        // holder.getItemViewType() is the delegate index that getItemViewType returned, so the
        // delegate that matched the item is the one that binds it.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public List<T> getList() {
        return mDatas;
    }

    /**
     * 替换全部数据
     */
    public void replaceAll(List<T> list) {
        // When the caller passes the adapter's own list, clearing it first would erase the data
        // before it could be copied. The contents are therefore left alone and only the refresh
        // runs.
        if (list != mDatas) {
            mDatas.clear();
            if (list != null) {
                mDatas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据(加载更多)
     */
    public void addAll(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnAdapterItemListener(OnAdapterClickListener listener) {
        mAdapterListener = listener;
    }

    public OnAdapterClickListener getAdapterListener() {
        return mAdapterListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 条目内控件点击回调,id为被点击的控件id
     */
    public interface OnAdapterClickListener<T> {
        void onclick(int id, ViewRecycleHolder holder);
    }
}
