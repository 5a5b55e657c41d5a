/*
 * A bottom popup with one wheel that lists the items' text and reports the chosen item's id and
 * text on confirm. The base constructor calls getConView, which creates mWheelView, before either
 * constructor body runs init. init then installs an adapter over the list, and each constructor
 * scans for a default item, one by id and the other by text. Cancel runs the optional cancel
 * listener and then dismisses; confirm reports the selection and then dismisses.
 */
package com.dorvono.rxlibui.component.pickview.commonpicker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kakao.baseplatform.R;
import com.dorvono.rxlibui.component.pickview.view.PickerItem;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.view.wheel.WheelAdapter;
import com.dorvono.rxlibui.view.wheel.WheelView;

import java.util.List;

/**
 * 通用单列选择器,确定后回调选中项的id和文字
 */
public class CommonPickPopWinLoop<T extends PickerItem> extends BasePopWindow {
    private WheelView mWheelView;
    private List<T> mList;
    private OnPickCompletedListener mListener;
    private CancelListener mCancelListener;

    /**
     * @param defId 默认选中项的id
     */
    public CommonPickPopWinLoop(Activity activity, List<T> list, OnPickCompletedListener listener, String defId) {
        super(activity);
        init(list, listener);
        // Every matching index is selected in turn, so if several items match defId the last one
        // wins. With no match, setCurrentItem is not called.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(defId)) {
                mWheelView.setCurrentItem(i);
            }
        }
    }

    /**
     * @param defText 默认选中项的名称
     */
    public CommonPickPopWinLoop(Activity activity, String defText, List<T> list, OnPickCompletedListener listener) {
        super(activity);
        init(list, listener);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getText() != null && list.get(i).getText().equals(defText)) {
                mWheelView.setCurrentItem(i);
            }
        }
    }

    /**
     * The adapter reads the list reference passed here. mWheelView already exists at this point
     * because super(activity) has run getConView.
     */
    private void init(final List<T> list, OnPickCompletedListener listener) {
        mList = list;
        mListener = listener;
        mWheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return list.size();
            }

            @Override
            public String getItem(int index) {
                return list.get(index).getText();
            }

            @Override
            public int getMaximumLength() {
                return 0;
            }
        });
    }

    @Override
    protected View getConView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_pop_picker, null);
        mWheelView = new WheelView(context);
        ((LinearLayout) view.findViewById(R.id.ll_wheels)).addView(mWheelView,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the callback is skipped, but the popup still dismisses.
                if (mListener != null && !mList.isEmpty()) {
                    T item = mList.get(mWheelView.getCurrentItem());
                    mListener.onPickCompleted(item.getId(), item.getText());
                }
                dismiss();
            }
        });
        return view;
    }

    public void setCancelListener(CancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public interface OnPickCompletedListener {
        void onPickCompleted(String id, String name);
    }

    public interface CancelListener {
        void onCancel();
    }
}
