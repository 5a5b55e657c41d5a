/*
 * A placeholder view for the React Native screens that shows one status line and, optionally,
 * reacts to a tap. createView inflates the layout and stores its text view. setEmptyData can then
 * change the text and the click action, and does nothing to a part that has not been created yet.
 */
package com.kakao.topsales.rnmodule;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbViewUtil;

public class RnEmptyMode extends BaseViewHoldModle {

    private TextView tv_emptyerror;

    public View createView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.rn_common_empty_overlay,null);
        tv_emptyerror = (TextView) AbViewUtil.findView(rootView,R.id.tv_emptyerror);
        setRootView(rootView);
        return rootView;
    }


    public void setEmptyData(String errorString, View.OnClickListener emptyOnlickLis){
        if(tv_emptyerror!=null){
            // The message is put into HTML without escaping, so any markup inside errorString is
            // read as HTML.
            tv_emptyerror.setText(Html.fromHtml("<font color =#2187d2>"+errorString+"</font>"));
        }
        if(rootView!=null){
            // Passing null here leaves the overlay with no click action, which the loading and
            // finished states rely on.
            rootView.setOnClickListener(emptyOnlickLis);
        }
    }
}
