/*
 * Lets the user edit an existing customer received in the intent under "SELECT_CUSTOMER": name,
 * sex, primary phone and up to two extra phones. initData fills the form from that Customer and
 * starts the fetch of country dialing codes, which feeds the prefix pickers of both extra-phone
 * rows. On save, the edits are written into the same Customer object and into a request map for
 * TradeApi.editCustomer. On success, the updated Customer is returned with RESULT_OK under the
 * same key. The sex toggle and the save path write into mCustomer, so both rely on that extra
 * having been supplied.
 */
package com.kakao.trade.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.Customer;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.bean.CountryCode;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.PickUtils;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.DropEditText;
import com.dorvono.rxlibui.view.ToggleRadioView;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

@Route(path = "/trade/activity/EditCustomerActivity")
public class EditCustomerActivity extends DialogBaseActivity {

    private OptionsView ov_customer_name,ov_customer_phone;

    private ToggleRadioView radio_sex;

    private DropEditText et_phone_2,et_phone_3;

    private XiaoGuanButton btn_save;

    /**
     * Picker options built from the server's country codes; null until getRegionCode succeeds, and
     * both prefix click handlers do nothing while it is null or empty.
     */
    private List<CommonModel> mCountryCodeModels;

    /**
     * Customer passed in by the caller; listeners and editCustomer update it in place, and it is
     * sent back as the activity result.
     */
    private Customer mCustomer;

    /**
     * Record whether the incoming customer already had a second or third phone; only setPhoneInfo
     * sets them, and it uses them to pick which empty row to show.
     */
    private boolean mHasPhone2 = false,mHasPhone3 = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_edit_customer);
    }

    @Override
    protected void initView() {
        ov_customer_name = findView(R.id.ov_customer_name);
        radio_sex = findView(R.id.radio_sex);
        ov_customer_phone = findView(R.id.ov_customer_phone);
        et_phone_2 = findView(R.id.et_phone_2);
        et_phone_3 = findView(R.id.et_phone_3);
        btn_save = findView(R.id.btn_save);
    }

    @Override
    public void initHeaderBar() {
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle(R.string.trade_edit_customer);
    }

    @Override
    protected void initData() {

        // Without this extra the form stays empty, but the country codes are still fetched below.
        mCustomer = (Customer)getIntent().getSerializableExtra("SELECT_CUSTOMER");
        if(mCustomer != null){
            ov_customer_name.setRightText(mCustomer.getF_Title());
            // Any value other than the "women" string, including null, selects the left (man)
            // option.
            if(getString(R.string.women).equals(mCustomer.getF_Sex())){
                radio_sex.setRightSelect();
            }else{
                radio_sex.setLeftSelect();
            }
            ov_customer_phone.setRightText(mCustomer.getF_Phone());
            setPhoneInfo(mCustomer.getF_Phone2(),mCustomer.getF_Phone3());
        }

        getRegionCode();
    }

    @Override
    protected void setListener() {

        // Keeps mCustomer's sex text in step with the toggle; the request's gender field is read
        // from the toggle itself in editCustomer.
        radio_sex.setOnItemClickListener(new ToggleRadioView.OnItemClick() {
            @Override
            public void onLeftClick() {
                mCustomer.setF_Sex(getString(R.string.man));
            }

            @Override
            public void onRightClick() {
                mCustomer.setF_Sex(getString(R.string.women));
            }
        });

        //电话区号删除添加事件监听（2 为删除，1 为添加）
        et_phone_2.setOnClickListenerDelAndAdd(new DropEditText.OnClickListenerDelAndAdd() {
            @Override
            public void onclick(int type) {
                // Delete (2) hides the third row only while its text is empty, so a filled third
                // phone stays on screen; add (1) always reveals it.
                if(type == 2) {
                    if(StringUtils.isNull(et_phone_3.getOriginText()))
                        et_phone_3.setVisibility(View.GONE);
                } else if(type == 1){
                    et_phone_3.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; the phone fields are sent as they are.
                if(StringUtils.isNull(ov_customer_name.getRightText())){
                    AbToast.show(R.string.trade_input_name);
                    return;
                }
                editCustomer();
            }
        });

        //电话区域选择
        et_phone_2.getPrefixLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCountryCodeModels == null || mCountryCodeModels.size() <= 0) return;
                // The prefix background shows an "up" arrow while the picker is open; both the
                // completion and cancel callbacks restore the "down" one.
                et_phone_2.getPrefixLayout().setBackgroundResource(R.drawable.common_phone_up);
                PickUtils.showCommonPicker(mActivity,
                        mCountryCodeModels, et_phone_2.getPrefixNum(),
                        new CommonPickPopWinLoop.OnPickCompletedListener() {
                            @Override
                            public void onPickCompleted(String id, String areaName) {
                                et_phone_2.getPrefixLayout().setBackgroundResource(R.drawable.common_phone_down);
                                // The picked id is the "+code" string built in getRegionCode, so
                                // choosing an entry with code 852 sets the prefix to "+852".
                                et_phone_2.setPrefixNum(id);
                            }
                        }, new CommonPickPopWinLoop.CancelListener() {
                            @Override
                            public void onCancel() {
                                et_phone_2.getPrefixLayout().setBackgroundResource(R.drawable.common_phone_down);
                            }
                        });
            }
        });
        //电话区域选择
        et_phone_3.getPrefixLayout().setOnClickListener(new View.OnClickListener() {
            // Same picker flow as the second row, applied to the third phone row.
            @Override
            public void onClick(View v) {
                if(mCountryCodeModels == null || mCountryCodeModels.size() <= 0) return;
                et_phone_3.getPrefixLayout().setBackgroundResource(R.drawable.common_phone_up);
                PickUtils.showCommonPicker(mActivity,
                        mCountryCodeModels, et_phone_3.getPrefixNum(),
                        new CommonPickPopWinLoop.OnPickCompletedListener() {
                            @Override
                            public void onPickCompleted(String id, String areaName) {
                                et_phone_3.getPrefixLayout().setBackgroundResource(R.drawable.common_phone_down);
                                et_phone_3.setPrefixNum(id);
                            }
                        }, new CommonPickPopWinLoop.CancelListener() {
                            @Override
                            public void onCancel() {
                                et_phone_3.getPrefixLayout().setBackgroundResource(R.drawable.common_phone_down);
                            }
                        });
            }
        });
    }

    /**
     * Shows each stored extra phone with its prefix hidden, so the number appears exactly as
     * stored. The final branch leaves one empty row open as the next slot. With no extra phones,
     * row 2 shows and row 3 stays hidden. With phone 2 only, row 3 is shown. With phone 3 only,
     * row 2 is shown. With both, the two rows are already visible.
     */
    private void setPhoneInfo(String phone2,String phone3){

        //设置联系方式二
        if(StringUtils.isNull(phone2)){
            et_phone_2.setVisibility(View.GONE);
            mHasPhone2 = false;
        }else{
            et_phone_2.setVisibility(View.VISIBLE);
            et_phone_2.setText(phone2);
            et_phone_2.setPrefixGone();
            mHasPhone2 = true;
        }

        //设置联系方式三
        if(StringUtils.isNull(phone3)){
            et_phone_3.setVisibility(View.GONE);
            mHasPhone3 = false;
        }else{
            et_phone_3.setVisibility(View.VISIBLE);
            et_phone_3.setText(phone3);
            et_phone_3.setPrefixGone();
            mHasPhone3 = true;
        }

        if(!mHasPhone2 && !mHasPhone3){
            et_phone_2.setVisibility(View.VISIBLE);
        }else if(mHasPhone2 && !mHasPhone3){
            et_phone_3.setVisibility(View.VISIBLE);
        }else if(!mHasPhone2 && mHasPhone3){
            et_phone_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the form into mCustomer and into the request map together, so the object returned to
     * the caller matches what was sent.
     */
    private void editCustomer(){

        mCustomer.setF_Title(ov_customer_name.getRightText());

        HashMap<String,Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("customerKid",mCustomer.getKid());
        params.put("customerName",ov_customer_name.getRightText());
        // A row whose prefix is hidden sends its raw text through getOriginText; a row showing the
        // picker prefix sends getText instead.
        if(et_phone_2.isPrefixGone()){
            mCustomer.setF_Phone2(et_phone_2.getOriginText());
            params.put("phoneSecond",et_phone_2.getOriginText());
        }else{
            mCustomer.setF_Phone2(et_phone_2.getText());
            params.put("phoneSecond",et_phone_2.getText());
        }
        if(et_phone_3.isPrefixGone()){
            mCustomer.setF_Phone3(et_phone_3.getOriginText());
            params.put("phoneThird",et_phone_3.getOriginText());
        }else{
            mCustomer.setF_Phone3(et_phone_3.getText());
            params.put("phoneThird",et_phone_3.getText());
        }
        params.put("phoneFirst",ov_customer_phone.getRightText());
        // Toggle index 0 (left, man) is sent as gender 1; any other index is sent as 2.
        params.put("gender",radio_sex.getCurrentSelect() == 0 ? 1 : 2);
        Observable<HttpResult<Boolean>> observable = TradeApi.getInstance().editCustomer(params).doOnSubscribe(this);
        // The subscription is bound to the destroy lifecycle, and the netWorkLoading indicator is
        // passed to the subscriber.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Boolean> result) {
                        // Any non-null result counts as success; the Boolean payload is not
                        // inspected before returning the customer and closing.
                        if (result != null) {
                            Intent intent = new Intent();
                            intent.putExtra("SELECT_CUSTOMER",mCustomer);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                });
    }


    /**
     * 获取区号
     */
    private void getRegionCode() {

        // Loads the dialing codes that back both prefix pickers; no loading indicator is passed to
        // this subscriber.
        Observable<HttpResult<List<CountryCode>>> observable = TradeApi.getInstance()
                .getRegionCode();
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<List<CountryCode>>() {
                    @Override
                    public void onNext(HttpResult<List<CountryCode>> result) {

                        if (result != null) {
                            List<CountryCode> countryCodes = result.getData();
                            if (countryCodes != null) {
                                // Reusing and clearing the list means a repeated load replaces the
                                // options rather than appending duplicates.
                                if(mCountryCodeModels == null)
                                    mCountryCodeModels = new ArrayList<CommonModel>();
                                else
                                    mCountryCodeModels.clear();
                                for (CountryCode item : countryCodes) {
                                    CommonModel commonModel = new CommonModel();
                                    // An entry named "X" with code 852 is shown as "X+852" and
                                    // carries the id "+852", which becomes the row's prefix when
                                    // picked.
                                    commonModel.setName(item.getF_Name()+"+"+item.getF_PhoneCode());
                                    commonModel.setId("+"+item.getF_PhoneCode());
                                    mCountryCodeModels.add(commonModel);
                                }
                            }
                        }
                    }
                });
    }
}
