/*
 * Lets the user add or edit one buyer and hands the buyer back to the calling fragment as an
 * activity result. start puts the mode, list position and buyer into the intent, and initData
 * reads them, fills the form in edit mode and decides whether delete is offered. Gender goes from
 * the radio toggle straight into mBuyerInfo, while the text fields are copied only after the
 * operate button's checks pass. Both delete and operate return the position, the buyer and an
 * operation type of "add", "edit" or "delete".
 */
package com.kakao.trade.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.BuyerInfo;
import com.dorvono.dorvono.component.wordfilter.WordCountLimitFilter;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.utils.SystemUtils;
import com.dorvono.rxlibui.view.ToggleRadioView;
import com.dorvono.rxlibui.view.XiaoGuanButton;

@Route(path = "/trade/activity/AddBuyerActivity")
public class AddBuyerActivity extends DialogBaseActivity {

    /**
     * Comes from the intent, or is a new buyer with gender 1 when none was passed. The same object
     * is sent back in the result.
     */
    private BuyerInfo mBuyerInfo;
    /**
     * Read from IS_ADD, defaulting to true, so a missing extra means add mode.
     */
    private boolean mIsAdd;
    /**
     * Position in the caller's list, or -1 when not passed. Position 0 cannot be deleted and
     * requires a phone number.
     */
    private int mPostion = -1;

    private OptionsView ov_buyer_name;
    private ToggleRadioView radio_sex;
    private OptionsView ov_buyer_phone;
    private OptionsView ov_buyer_idcard;
    private OptionsView ov_buyer_relation;
    private XiaoGuanButton btn_operate;


    /**
     * @param fragment  来源界面
     * @param requestCode
     * @param isAdd    跳转过来的模式：true为新增，false为修改
     * @param position  如果isAdd==false，则需要传入此值，代表是编辑第mPostion个联系人信息
     * @param buyerInfo
     */
    public static void start(Fragment fragment, int requestCode, boolean isAdd, int position, BuyerInfo buyerInfo) {
        // The result is delivered to this fragment's onActivityResult with requestCode.
        Intent intent = new Intent(fragment.getActivity(), AddBuyerActivity.class);
        intent.putExtra("IS_ADD", isAdd);
        intent.putExtra("POSITION", position);
        intent.putExtra("BUYER", buyerInfo);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_add_buyer);
    }

    @Override
    protected void initView() {
        ov_buyer_name = (OptionsView) findView(R.id.ov_buyer_name);
        ov_buyer_name.setRightTextRequired(true);
        radio_sex = (ToggleRadioView) findView(R.id.radio_sex);
        ov_buyer_phone = (OptionsView) findView(R.id.ov_buyer_phone);
        ov_buyer_phone.setRightTextLength(12);
        ov_buyer_idcard = (OptionsView) findView(R.id.ov_buyer_idcard);
        ov_buyer_idcard.setRightTextLength(18);
        ov_buyer_relation = (OptionsView) findView(R.id.ov_buyer_relation);
        // The relation field is limited by an input filter on its text view rather than by
        // setRightTextLength, as the phone and ID fields are.
        ov_buyer_relation.getRightTv().setFilters(new InputFilter[]{new WordCountLimitFilter(10)});
        btn_operate = (XiaoGuanButton) findView(R.id.btn_operate);

    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
    }

    @Override
    protected void initData() {
        mIsAdd = getIntent().getBooleanExtra("IS_ADD", true);
        mPostion = getIntent().getIntExtra("POSITION", -1);
        mBuyerInfo = (BuyerInfo) getIntent().getSerializableExtra("BUYER");
        // Add mode usually arrives without a buyer, so a blank one is created with gender 1, the
        // value the left toggle option sets.
        if (mBuyerInfo == null) {
            mBuyerInfo = new BuyerInfo();
            mBuyerInfo.setGender(1);
        }
        if (mIsAdd) {
            tb_header.setTitle(R.string.trade_add_buyer);
            tb_header.getRightFirstTextView().setVisibility(View.GONE);
        } else {
            tb_header.setTitle(R.string.trade_edit_buyer);
            // Only edit mode fills the form from the passed buyer. Add mode keeps the empty form.
            setView();
            // Delete is shown only for positions above 0. Position 0 hides it and makes the phone
            // required. A negative position matches neither branch, so the right text view's
            // visibility is not changed here.
            if (mPostion > 0) {
                tb_header.setRightFirstTxt(R.string.delete);
                tb_header.getRightFirstTextView().setVisibility(View.VISIBLE);
            } else if (mPostion == 0) {
                tb_header.getRightFirstTextView().setVisibility(View.GONE);
                ov_buyer_phone.setRightTextRequired(true);
            }
        }
    }

    @Override
    protected void setListener() {
        tb_header.getRightFirstTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Delete returns the buyer as it was passed in, without the form's text edits. A
                // gender toggled on this screen is already written into it, though.
                Intent intent = new Intent();
                intent.putExtra("SELECT_BUYER_POSITION", mPostion);
                intent.putExtra("EDIT_BUYER", mBuyerInfo);
                intent.putExtra("OPERATE_TYPE", "delete");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        radio_sex.setOnItemClickListener(new ToggleRadioView.OnItemClick() {
            @Override
            public void onLeftClick() {
                mBuyerInfo.setGender(1);
            }

            @Override
            public void onRightClick() {
                mBuyerInfo.setGender(2);
            }
        });

        btn_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The checks run in order and stop at the first failure. The name is required, and
                // the phone is required only when flagged for position 0. An ID number, if
                // entered, must pass SystemUtils.validIdcard, while an empty ID is accepted.
                if (StringUtils.isNull(ov_buyer_name.getRightText())) {
                    AbToast.show(ov_buyer_name.getRightTextRequiredHint());
                } else if (ov_buyer_phone.getRightTextRequired() && StringUtils.isNull(ov_buyer_phone.getRightText())) {
                    AbToast.show(ov_buyer_phone.getRightTextRequiredHint());
                } else if (!StringUtils.isNull(ov_buyer_idcard.getRightText()) && !SystemUtils.validIdcard(ov_buyer_idcard.getRightText())) {
                    AbToast.show(R.string.trade_idcard_wrong);
                    ov_buyer_idcard.getRightTv().requestFocus();
                } else {
                    // Fields are copied only after every check passes, so a failed attempt leaves
                    // the text fields in mBuyerInfo unchanged.
                    mBuyerInfo.setBuyersName(ov_buyer_name.getRightText());
                    mBuyerInfo.setPhone1(ov_buyer_phone.getRightText());
                    mBuyerInfo.setIdNumber(ov_buyer_idcard.getRightText());
                    mBuyerInfo.setRelationship(ov_buyer_relation.getRightText());

                    Intent intent = new Intent();
                    intent.putExtra("SELECT_BUYER_POSITION", mPostion);
                    intent.putExtra("EDIT_BUYER", mBuyerInfo);
                    // Add mode reports "add" and edit mode reports "edit", together with the same
                    // position and buyer keys that delete uses.
                    if (mIsAdd) {
                        intent.putExtra("OPERATE_TYPE", "add");
                    } else {
                        intent.putExtra("OPERATE_TYPE", "edit");
                    }

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void setView() {
        ov_buyer_name.setRightText(mBuyerInfo.getBuyersName());
        // Any gender other than 2 selects the left option.
        if (mBuyerInfo.getGender() == 2) {
            radio_sex.setRightSelect();
        } else {
            radio_sex.setLeftSelect();
        }
        ov_buyer_phone.setRightText(mBuyerInfo.getPhone1());

        ov_buyer_idcard.setRightText(mBuyerInfo.getIdNumber());
        ov_buyer_relation.setRightText(mBuyerInfo.getRelationship());
    }

}
