/*
 * A screen for entering a room as building number, unit and room. Cancel closes the screen without
 * setting a result. Complete checks each field in order, formats the three trimmed values with a
 * string template, and returns that text under ROOM_STR with RESULT_OK. The caller must start the
 * screen for a result to receive it.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.kakao.topsales.trade.R;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;

/**
 * 选择房间
 */

public class ChooseRoomActivity extends DialogBaseActivity {

    private EditText et_building_num;
    private EditText et_building_unit;
    private EditText et_building_room;

    /**
     * The extra key under which the formatted room text is returned; callers read the result with
     * this key.
     */
    public static String ROOM_STR="room_str";

    private View rootView;

    @Override
    protected void loadViewLayout() {
        // The inflated root is kept so that initView can look up the header and fields through it.
        rootView =  LayoutInflater.from(this).inflate(R.layout.trade_activity_choose_room, null);
        setContentView(rootView);
    }


    @Override
    protected void initView() {
        tb_header = (TitleBar)AbViewUtil.findView(rootView,R.id.tb_header);
        et_building_num = (EditText)AbViewUtil.findView(rootView,R.id.et_building_num);
        et_building_unit = (EditText)AbViewUtil.findView(rootView,R.id.et_building_unit);
        et_building_room = (EditText)AbViewUtil.findView(rootView,R.id.et_building_room);
    }

    @Override
    protected void initData() {
        // The header is reused as a cancel/complete bar: the left text cancels and the right text
        // completes.
        tb_header.setLeftTxt(R.string.trade_cancel);
        tb_header.setTitle(R.string.trade_input_building);
        tb_header.setRightFirstTxt(R.string.trade_complete);

        // Each of the three fields accepts at most 10 characters.
        et_building_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_building_unit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_building_room.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    @Override
    protected void setListener() {
        tb_header.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Removes the left icon so that only the cancel text remains.
        tb_header.setLeftImage(null);
        tb_header.getRightFirstTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so a field with only spaces counts as empty. Only the first
                // empty field, in the order number, unit, room, is reported.
                if(AbStringUtils.isNull(et_building_num.getText().toString().trim())){
                    AbToast.show(getResources().getString(R.string.trade_toast_no_building_num));
                }else if(AbStringUtils.isNull(et_building_unit.getText().toString().trim())){
                    AbToast.show(getResources().getString(R.string.trade_toast_no_building_unit));
                }else if(AbStringUtils.isNull(et_building_room.getText().toString().trim())){
                    AbToast.show(getResources().getString(R.string.trade_toast_no_room));
                }else {
                    Intent intent = new Intent();
                    // The template takes three arguments in the order building number, unit, room,
                    // each already trimmed.
                    String roomStr = String.format(getResources().getString(R.string.trade_room_info_unit),
                            et_building_num.getText().toString().trim(),
                            et_building_unit.getText().toString().trim(),
                            et_building_room.getText().toString().trim());
                    intent.putExtra(ROOM_STR,roomStr);
                    // This is the only path that sets a result; leaving by cancel or back keeps
                    // the default cancelled result with no data.
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }

            }
        });
    }
}
