/*
 * Compound header view with two controls. One is a dropdown row that opens a popup list of titles;
 * the other is a radio group of day, week and month. Picking a title stores its index, re-colours
 * the list, closes the popup, shows the title, and reports the index. Changing the radio button
 * reports a cycle code of 1, 2 or 3. Both report through one ActionListener supplied by
 * setMultiItems. The list is only filled by that call, and multiItemsSelectedPosition and
 * multiItemsOpend are shared by the outer view, the popup helper and the adapter.
 */
package com.kakao.report.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kakao.report.ActionManager;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.Arrays;
import java.util.List;

public class MultiSelectionLayout extends LinearLayout {

    Context context;

    TextView tv_title;
    ImageView iv_indicator;
    LinearLayout ll_multi;


    /**** multi items ****/
    List<String> multiItemsTitle;
    /**
     * Created once in init; its inflated list view is reused each time the popup opens.
     */
    MultiItemsPopupWindow multiItemsPopupWindow;
    /**
     * Read by MultiItemsAdapter.convert to highlight the chosen row. It starts at 0.
     */
    int multiItemsSelectedPosition;
    /**
     * Set true in show and false by the dismiss listener. It drives the arrow icon.
     */
    boolean multiItemsOpend;


    /**
     * Null until setMultiItems runs, so radio changes before that are not reported.
     */
    ActionManager.ActionListener actionListener;



    public MultiSelectionLayout(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiSelectionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;

        // Passing this as the root attaches the inflated children directly to this layout.
        View v = LayoutInflater.from(context).inflate(R.layout.report_layout_multi_selection, this);

        initMultiView(v);

        initRadioGroup(v);
    }

    private void updateMultiIndicator(){
        if (multiItemsOpend){
            iv_indicator.setImageResource(R.drawable.report_ico_up);
        } else {
            iv_indicator.setImageResource(R.drawable.report_ico_down);
        }
    }

    private void initMultiView(View v){
        ll_multi = (LinearLayout) v.findViewById(R.id.ll_multi);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        iv_indicator = (ImageView) v.findViewById(R.id.iv_indicator);

        // The helper's constructor inflates using the outer context field, so init must assign
        // context before calling initMultiView.
        multiItemsPopupWindow = new MultiItemsPopupWindow();

        ll_multi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh PopupWindow around the same root view.
                multiItemsPopupWindow.show();
            }
        });
    }


    public void setMultiItems(String[] multiTitles, ActionManager.ActionListener actionListener){
        this.actionListener = actionListener;

        // Arrays.asList gives a fixed-size list backed by the caller's array, which the adapter
        // reads directly.
        multiItemsTitle = Arrays.asList(multiTitles);

        // Each call creates a new adapter and click listener, replacing the previous list.
        multiItemsPopupWindow.setupRecyclerView();

        // Selecting index 0 right away fires onMultiItemChange(0) on the new listener. An empty
        // array leaves the title and selection unchanged.
        if (multiTitles.length > 0) handleMultiItemsClick(0);
    }

    /**
     * The index is stored before the adapter refresh so the rebind highlights the new row. The
     * position must be inside the list, or get throws.
     */
    private void handleMultiItemsClick(int position){
        multiItemsSelectedPosition = position;

        multiItemsPopupWindow.notifyDataSetChanged();
        multiItemsPopupWindow.dismiss();
        tv_title.setText(multiItemsTitle.get(position));

        if (actionListener != null){
            actionListener.onMultiItemChange(position);
        }
    }



    private void initRadioGroup(View v){
        RadioGroup rg_time_cycle = (RadioGroup) v.findViewById(R.id.rg_time_cycle);
        rg_time_cycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Stays 1 when checkedId matches no button, such as the -1 that RadioGroup passes
                // when the check is cleared. Day maps to 1, week to 2 and month to 3.
                int timeCycle = 1;

                if (checkedId == R.id.rb_day) {
                    timeCycle = 1;
                }
                if (checkedId == R.id.rb_week) {
                    timeCycle = 2;
                }
                if (checkedId == R.id.rb_month) {
                    timeCycle = 3;
                }

                if (actionListener != null) {
                    actionListener.onTimeCycleChange(timeCycle);
                }
            }
        });
    }



    private class MultiItemsPopupWindow {

        PopupWindow popupWindow;
        View rootView;
        RecyclerView recyclerView;
        MultiItemsAdapter adapter;

        /**
         * Inflated once with no parent so every PopupWindow created in show can host it.
         */
        public MultiItemsPopupWindow(){
            rootView = LayoutInflater.from(context).inflate(R.layout.report_layout_multi_popup_window, null);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        }

        public void setupRecyclerView(){
            adapter = new MultiItemsAdapter(context, R.layout.report_multi_view_item, multiItemsTitle);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    handleMultiItemsClick(position);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        public void notifyDataSetChanged(){
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }

        public void show(){
            // The popup is as wide as the header row, and its height wraps the list.
            popupWindow = new PopupWindow(rootView, ll_multi.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Setting a background drawable lets the outside-touch setting take effect and dismiss
            // the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Runs however the popup closes (selection, outside touch or back), so the arrow
            // always returns to the closed state.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    multiItemsOpend = false;
                    updateMultiIndicator();
                }
            });
            // Shown 2dp below the header. The flag and icon are updated only after it is shown.
            popupWindow.showAsDropDown(ll_multi, 0, AbScreenUtil.dip2px(2));
            multiItemsOpend = true;
            updateMultiIndicator();
        }

        /**
         * Does nothing if the popup was never shown or was already dismissed. Clearing the field
         * lets the next show start from a new instance.
         */
        private void dismiss(){
            if (popupWindow != null){
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }


    private class MultiItemsAdapter extends CommonRecyclerviewAdapter<String>{
        public MultiItemsAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, String s, int position) {
            holder.setText(android.R.id.text1, s);

            // Compares against the shared selected index, so this only updates after
            // notifyDataSetChanged rebinds the rows.
            if (position == multiItemsSelectedPosition){
                holder.setTextColorRes(android.R.id.text1, R.color.report_2187d2);
            } else {
                holder.setTextColorRes(android.R.id.text1, R.color.report_alpha60_black);
            }
        }
    }
}
