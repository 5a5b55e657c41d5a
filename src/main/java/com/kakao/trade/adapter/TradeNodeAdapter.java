/*
 * Renders a horizontal chain of numbered approval-flow steps and tracks which step is current.
 * mCurrentNodePosition starts at -1 and is the state shared by next(), the tap handler,
 * getCurrentFragment() and isInLastNode(). next() advances it and marks the reached node selected,
 * while tapping an already selected earlier node moves it back and clears the select flag of every
 * node after it. Both moves call notifyDataSetChanged(), so convert() redraws every node from its
 * own flag and its neighbour's, and both report the new position to the OnChangeNodeListener.
 * Until one of these moves happens, no node is current and getCurrentFragment() returns null.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.TradeNodeBean;
import com.kakao.trade.fragment.base.TradeAddBaseFragment;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * 审批流程节点adapter
 */

public class TradeNodeAdapter extends CommonRecyclerviewAdapter<TradeNodeBean> {
    /**
     * 当前阶段节点
     */
    private int mCurrentNodePosition = -1;

    /**
     * 选中背景
     */
    private Drawable mSelectDrawable;
    /**
     * 未选中背景
     */
    private Drawable mUnSelectDrawable;

    /**
     * Half of the horizontal gap between two adjacent nodes, in pixels; only replaceAll() sets it,
     * and only when there are at least two nodes.
     */
    private int lineWidth;

    public TradeNodeAdapter(Context context) {
        super(context, R.layout.trade_node_item);
        mSelectDrawable = context.getResources().getDrawable(R.drawable.trade_node_select);
        mUnSelectDrawable = context.getResources().getDrawable(R.drawable.trade_node_unselect);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, TradeNodeBean item, int position) {
        ImageView left_line = holder.getView(R.id.left_line);
        ImageView right_line = holder.getView(R.id.right_line);
        TextView tv_node = holder.getView(R.id.tv_node);
        TextView tv_node_title = holder.getView(R.id.tv_node_title);
        // Nodes are numbered from 1, so the row at position 0 shows "1".
        tv_node.setText(String.valueOf(position + 1));
        tv_node_title.setText(item.getTitle());
        // 第一个节点不显示左边的line,最后一个不显示右边的line/
        if (position == 0) {
            left_line.setVisibility(View.INVISIBLE);
        } else {
            left_line.setVisibility(View.VISIBLE);
        }
        // getItemCount() - 1 is the last index; a single node is both first and last, so both of
        // its lines are hidden.
        if (position == getItemCount() - 1) {
            right_line.setVisibility(View.INVISIBLE);
        } else {
            right_line.setVisibility(View.VISIBLE);
        }

        // 如果节点是选中状态,左边的line为实心的
        if (item.isSelect()) {
            left_line.setImageResource(R.color.trade_cl_2187d2);
            // 当前的节点后面是选中的,右边的line为实心的
            if (!isSelect(position + 1)) {
                right_line.setImageResource(R.color.trade_cl_332187d2);
            } else {
                right_line.setImageResource(R.color.trade_cl_2187d2);
            }
            tv_node.setBackground(mSelectDrawable);
            tv_node.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_node_title.setTextColor(mContext.getResources().getColor(R.color.trade_cl_2187d2));

        } else {
            // 节点未被选中,左右line为空心
            left_line.setImageResource(R.color.trade_cl_332187d2);
            right_line.setImageResource(R.color.trade_cl_332187d2);
            tv_node.setBackground(mUnSelectDrawable);
            tv_node.setTextColor(mContext.getResources().getColor(R.color.trade_cl_332187d2));
            tv_node_title.setTextColor(mContext.getResources().getColor(R.color.trade_cl_332187d2));
        }

        // A new listener is bound on every bind and captures this row's item and position.
        tv_node.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 已经被选中的节点,可切换至以前流程的节点
                if ((item.isSelect()) && mCurrentNodePosition != position) {
                    mCurrentNodePosition = position;

                    // Clearing the select flag of every later node makes the tapped node the
                    // furthest one reached, so next() advances again from here one node at a time.
                    for (int i = position + 1; i < getItemCount(); i++) {
                        TradeNodeBean tradeNodeBean = getItem(i);
                        tradeNodeBean.setSelect(false);
                    }
                    notifyDataSetChanged();
                    if (mOnChangeNodeListener != null) {
                        // mCurrentNodePosition is already updated here, so isLastNode is true only
                        // when the tapped node is the last index.
                        mOnChangeNodeListener.changeToNode(position,
                                mCurrentNodePosition == getItemCount() - 1);
                    }
                }
            }
        });
    }


    /**
     * 节点是否被选中
     */
    private boolean isSelect(int position) {
        if (position > (getItemCount() - 1)) {
            return false;
        }
        return getItem(position).isSelect();
    }

    public void next() {
        // 流程节点未到达最后一个节点
        if (mCurrentNodePosition != (getItemCount() - 1)) {
            mCurrentNodePosition++;
            TradeNodeBean item = getItem(mCurrentNodePosition);
            item.setSelect(true);
            notifyDataSetChanged();
            if (mOnChangeNodeListener != null) {
                mOnChangeNodeListener.changeToNode(mCurrentNodePosition, mCurrentNodePosition == (getItemCount() - 1));
            }
        }
    }

    /**
     * 获取当前fragment
     */
    public TradeAddBaseFragment getCurrentFragment() {
        // Before any node is current this returns null; otherwise it returns the fragment held by
        // the current node's bean.
        return mCurrentNodePosition != -1 ? getItem(mCurrentNodePosition).getFragment() : null;
    }


    /**
     * 判断是否到了最后一个节点
     *
     * @return 到了最后一个节点，返回 true;不是最后一个节点，返回 false;
     */
    public boolean isInLastNode() {
        return (mCurrentNodePosition == (getItemCount() - 1));
    }

    @Override
    public void replaceAll(List<TradeNodeBean> item) {
        // 只有一个节点时没有节点间的line
        if (item.size() > 1) {
            // Example with 4 nodes: the pixel size of dip2px(33 * 4 + 74) = dip2px(206) is taken
            // from the screen width, the rest is split over the 3 gaps and then halved, each
            // integer division dropping its remainder.
            lineWidth = (AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(33 * item.size() + 74)) / (item.size() - 1) / 2;
        }
        super.replaceAll(item);
    }

    private OnChangeNodeListener mOnChangeNodeListener;

    public interface OnChangeNodeListener {
        /**
         * 切换成了第几个节点
         *
         * @param position    第几个节点
         * @param isLastNode  是否是最后一个节点
         */
        void changeToNode(int position, boolean isLastNode);
    }

    public void setOnChangeNodeListener(OnChangeNodeListener onChangeNodeListener) {
        mOnChangeNodeListener = onChangeNodeListener;
    }
}
