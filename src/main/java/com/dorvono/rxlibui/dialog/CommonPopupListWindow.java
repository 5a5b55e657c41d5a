/*
 * String list popup that draws each row from popup_list_item with the item text. The row at the
 * current selection position gets one text color and every other row a second one. Because each
 * selection change rebuilds all rows, the colors follow the selection.
 */
package com.dorvono.rxlibui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.baseplatform.R;

import java.util.List;

public class CommonPopupListWindow extends PopupListWindow<String> {

    public CommonPopupListWindow(Activity activity, List<String> data) {
        super(activity, data);
    }

    @Override
    public View getView(ViewGroup parent, int position, String mCityValueAtFirst) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_list_item, parent, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(mCityValueAtFirst);
        // With no selection the position is -1, which matches no row.
        if (getCurrentSelectPosition() == position) {
            tv_name.setTextColor(Color.parseColor("#2187d2"));
        } else {
            tv_name.setTextColor(Color.parseColor("#9a000000"));
        }
        return view;
    }
}
