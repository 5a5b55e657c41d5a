/*
 * Shows the result of scanning a channel referral and lets the user confirm it. initData parses
 * the JSON "param" extra into a ChannelScanModel, closes the screen if the referral belongs to a
 * building other than the currently selected one, and then starts two requests. One request fills
 * mLevelModel with pickable customer levels. The other loads the referral's details into the text
 * views and keeps them in mData. The confirm button sends the scanned ids, the level (consultants
 * only) and the remark; on success a consultant may be offered a follow-up dialog, otherwise the
 * screen closes.
 */
package com.kakao.customer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.ChannelCustomerModel;
import com.kakao.customer.model.ChannelScanModel;
import com.kakao.customer.model.CustomerLevel;
import com.kakao.customer.utils.PickUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

@Route(path = "/main/activity/ChannelScanActivity", group = "customer")
public class ChannelScanActivity extends DialogBaseActivity {

    /**
     * Broker, building and customer ids parsed from the intent; getChannelCustomerInfo and
     * doSureChannel both read them from here, so it must be filled before either runs.
     */
    private ChannelScanModel mChannelScanModel;
    private TextView tv_channel_broker;
    private TextView tv_channel_name;
    private TextView tv_push_time;
    private ImageView img_head;
    private TextView tv_customer_phone;
    private TextView tv_customer_name;
    private RelativeLayout rl_customer_level;
    private TextView tv_customer_level;
    private CustomEditText et_remark;
    private Button btn_sure;
    /**
     * Referral details from getChannelCustomerInfo; stays null until that request succeeds with
     * code 0, which is why doSureChannel checks it before offering the dialog.
     */
    private ChannelCustomerModel mData;
    /**
     * Picker entries built from the level list; null until getCustomerLevel returns data, and
     * while null or empty the level row does nothing when tapped.
     */
    private ArrayList<CommonModel> mLevelModel;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_channel_scan);
    }

    @Override
    protected void initView() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.customer_scan_result))
                .setNavigationAsBackButton();
        img_head = (ImageView) findView(R.id.img_head);
        tv_channel_broker = (TextView) findView(R.id.tv_channel_broker);
        tv_channel_name = (TextView) findView(R.id.tv_channel_name);
        tv_push_time = (TextView) findView(R.id.tv_push_time);
        tv_customer_phone = (TextView) findView(R.id.tv_customer_phone);
        tv_customer_name = (TextView) findView(R.id.tv_customer_name);
        rl_customer_level = (RelativeLayout) findView(R.id.rl_customer_level);
        tv_customer_level = (TextView) findView(R.id.tv_customer_level);
        et_remark = (CustomEditText) findView(R.id.et_remark);
        btn_sure = (Button) findView(R.id.btn_sure);
    }

    @Override
    protected void initData() {
        mChannelScanModel = new ChannelScanModel();
        try {
            JSONObject json = new JSONObject(getIntent().getStringExtra("param"));
            // getString throws JSONException for any missing key, and a malformed string fails the
            // same way, so both take the catch branch and close the screen.
            mChannelScanModel.setBrokerKid(json.getString("brokerKid"));
            mChannelScanModel.setBuildingKid(json.getString("buildingKid"));
            mChannelScanModel.setCustomerKid(json.getString("customerKid"));
            // The building id is compared as text, so a selected building kid of 12 becomes "12"
            // before equals.
            if (!mChannelScanModel.getBuildingKid().equals(AbUserCenter.getCurrentSelectBuilding().getKid() + "")) {
                AbToast.show("非本楼盘推荐客户");
                finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Both requests start only after the ids are parsed and the building check passes, because
        // the details request sends mChannelScanModel.
        getCustomerLevel();
        getChannelCustomerInfo();
    }

    @Override
    protected void setListener() {
        setOnclickLis(rl_customer_level, this);
        setOnclickLis(btn_sure, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == rl_customer_level) {

            // A tap before the level list arrives, or after an empty list came back, opens
            // nothing.
            if (mLevelModel != null && mLevelModel.size() > 0) {
                PickUtils.showCommonPicker(this, tv_customer_level, mLevelModel, new CommonPickPopWinLoop.OnPickCompletedListener() {
                    @Override
                    public void onPickCompleted(String id, String name) {
                        tv_customer_level.setText(name);
                        // The picked id is kept on the view's tag so doSureChannel can send it
                        // directly instead of matching the name.
                        tv_customer_level.setTag(id);
                    }
                });
            }
        } else if (v == btn_sure) {

            // Remarks longer than 140 characters after trimming are refused with a toast; exactly
            // 140 is accepted.
            if (et_remark.getText().toString().trim().length() > 140) {
                AbToast.show(R.string.customer_taost_remark_limit);
            } else {
                doSureChannel();
            }
        }
    }


    /**
     * 查看渠道客户信息
     */
    public void getChannelCustomerInfo() {
        Observable observable = CustomerApiManager.getInstance().getChannelCustomerInfo(mChannelScanModel)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<ChannelCustomerModel>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<ChannelCustomerModel> result) {
                        // Only a zero code counts as success; any other code leaves the views as
                        // they are.
                        if (result.getCode() == 0) {

                            mData = result.getData();
                            // Each field is written only when StringUtils.isNull rejects it, so a
                            // missing value keeps whatever the layout already shows.
                            if (!StringUtils.isNull(mData.getBrokerName())) {
                                tv_channel_broker.setText("渠道专员  " + mData.getBrokerName());
                            }
                            if (!StringUtils.isNull(mData.getChannelName())) {
                                tv_channel_name.setText(mData.getChannelName());
                            }
                            if (!StringUtils.isNull(mData.getPushTime())) {
                                tv_push_time.setText(mData.getPushTime());
                            }
                            if (!StringUtils.isNull(mData.getCustomerPhone())) {
                                tv_customer_phone.setText(mData.getCustomerPhone());
                            }
                            if (!StringUtils.isNull(mData.getCustomerName())) {
                                tv_customer_name.setText(mData.getCustomerName());
                            }
                            if (!StringUtils.isNull(mData.getCustomerLevel())) {
                                // A level name set here carries no tag, which is the case where
                                // doSureChannel falls back to getLevelIdByName.
                                tv_customer_level.setText(mData.getCustomerLevel());
                            }
                        }
                    }
                });
    }

    private void getCustomerLevel() {
        HashMap<String,Object> params = new HashMap<>();
        // Levels are requested for the currently selected building, the same one initData checked
        // the referral against.
        params.put("buildingId",AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable observable = CustomerApiManager.getInstance().getCustomerLevel(params)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<List<CustomerLevel>>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<List<CustomerLevel>> result) {
                        if (result != null) {
                            List<CustomerLevel> customerLevels = result.getData();
                            if (customerLevels != null) {
                                // Reusing and clearing the list means a repeated response replaces
                                // the entries instead of appending duplicates.
                                if (mLevelModel == null) {
                                    mLevelModel = new ArrayList<>();
                                } else {
                                    mLevelModel.clear();
                                }
                                for (CustomerLevel item : customerLevels) {
                                    CommonModel commonModel = new CommonModel();
                                    commonModel.setName(item.getCustomerLevelName());
                                    // Level ids become strings for CommonModel, e.g. 3 becomes
                                    // "3".
                                    commonModel.setId(item.getCustomerLevelId() + "");
                                    mLevelModel.add(commonModel);
                                }
                            }
                        }
                    }
                });
    }



    /**
     * 扫码确认渠道
     */
    private void doSureChannel() {
        Map<String,Object> params = new HashMap<>();
        params.put("buildingKid", mChannelScanModel.getBuildingKid());
        params.put("customerKid", mChannelScanModel.getCustomerKid());
        params.put("brokerKid", mChannelScanModel.getBrokerKid());
        // Level fields are sent only for consultants. A tag set by the picker wins; otherwise the
        // shown name is matched against mLevelModel, e.g. a server-filled "A" with an entry {id
        // "7", name "A"} sends "7", and no match sends "".
        if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
            if (tv_customer_level.getTag() != null) {
                params.put("levelKid", tv_customer_level.getTag());
            } else {
                params.put("levelKid", getLevelIdByName(tv_customer_level.getText().toString().trim()));
            }
            params.put("levelValue", tv_customer_level.getText().toString().trim());
        }
        params.put("consultantKid", AbUserCenter.getUser().getKid());
        params.put("source", "APPAndroid");
        params.put("remark", et_remark.getText().toString().trim());
        Observable observable = CustomerApiManager.getInstance().confirmLook(params)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // The follow-up dialog appears only when the request returns code 0, the
                        // user is a consultant, the details were loaded and the referral has no
                        // consultant id yet (empty or "0"); every other outcome, including a
                        // nonzero code, closes the screen.
                        if (result != null && result.getCode() == 0
                                && AbUserCenter.getCurrentRole() == RoleType.Consultant
                                && mData != null
                                && (TextUtils.isEmpty(mData.getConsultantId())
                                || "0".equals(mData.getConsultantId()))) {
                            createDialog();
                        } else {
                            finish();
                        }

                    }
                });
    }

    /**
     * Returns the id of the first entry whose name equals name exactly, or an empty string when
     * the list has not arrived or nothing matches.
     */
    private String getLevelIdByName(String name) {
        if (mLevelModel == null) {
            return "";
        }
        for (CommonModel model : mLevelModel) {
            if (name.equals(model.getName())) {
                return model.getId();
            }
        }
        return "";
    }

    private void createDialog() {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage("完善机会信息更有助您管理客户哟~")
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons dismiss the dialog and then finish the activity.
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("立即完善", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A customer id that is not a number is caught here, so the dialog is
                            // still dismissed and the screen still closes, just without opening
                            // the opportunity page.
                            OpportunityInfoActivity.launch(ChannelScanActivity.this, null, "visit", Long.parseLong(mData.getCustomerId()));

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        finish();
                    }
                }).setCanceledOnTouchOutside(true).show();
    }
}
