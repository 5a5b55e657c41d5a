/*
 * Shows the details behind a scanned accompanied-visit code and lets a consultant confirm the
 * channel. ARouter injects the scanned info_code, which initData uses to request full details
 * through getScanInfo. The response fills info_data, the text views and the default customer
 * level. The sure button runs check and then doSureChannel, which posts the confirmation built
 * from info_code's ids and the chosen level, then either offers the follow-up dialog or closes the
 * screen. Button visibility is first set by role in initData and can later be changed by the
 * channel-define flag in the response.
 */
package com.kakao.customer.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.utils.PickUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.component.wordfilter.EmojiWordLimitFilter;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.model.ChanceItem;
import com.dorvono.rxlibui.model.ConfirmLookInfo;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * @describe 扫码确认带看结果
 */
@Route(path = "/customer/activity/scanResult")
public class ScanResultActivity extends DialogBaseActivity {


    //整个界面信息
    ConfirmLookInfo info_data;
    //跳转此界面传过来的整个内容
    @Autowired
    ConfirmLookInfo info_code;

    /**
     * 经纪人昵称
     */
    private TextView tx_broker_name;
    /**
     * 经纪人所在公司
     */
    private TextView tx_broker_company;
    /**
     * 经纪人申请的时间
     */
    private TextView tx_broker_time;
    /**
     * 客户姓名
     */
    private TextView tx_customer_name;
    /**
     * 客户电话
     */
    private TextView tx_customer_phone;
    /**
     * 客户等级
     */
    private TextView tx_customer_level;
    /**
     * 备注
     */
    private CustomEditText edt_remark;
    /**
     * 确认渠道
     */
    private Button btn_sure;
    /**
     * Row that opens the level picker; initData makes it visible only for the Consultant role.
     */
    private RelativeLayout rl_customer_level;
    /**
     * 转置业顾问确认整体布局
     */
    private RelativeLayout rl_consultant;
    /**
     * 经纪人确认/跟进整体布局
     */
    private LinearLayout operate_layout;
    /**
     * 确认渠道
     */
    private Button btn_confirm;
    /**
     * 修改跟进
     */
    private Button btn_delay;
    /**
     * Level options from the detail response; replaced in getScanInfo only for consultants and
     * used to pick the default level.
     */
    List<ChanceItem> list_chance = new ArrayList<>();
    /**
     * Fallback level id sent by doSureChannel when tx_customer_level has no tag; seeded from the
     * server's current level value, or from the first option when that value matches none.
     */
    String strLevelKid = "";
    String strLevelTitle = "";
    /**
     * Set only in the consultant branch of initData; for other roles it stays 0, and that 0 is
     * still sent as consultantKid.
     */
    private long strConsultantKid;//当前置业顾问的KID，提交给接口
    /**
     * 已确认/跟进
     */
    private boolean effective = false;
    /**
     * Copied from the detail response; when true the sure button is hidden and operate_layout is
     * shown instead.
     */
    private boolean isChannelDefine;

    @Override
    protected void loadViewLayout() {
        // The inject call below fills the @Autowired info_code from the route extras, and initData
        // plus both requests read their ids from it.
        setContentView(R.layout.customer_activity_scan_result);
        //加载属性
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.customer_scan_result))
                .setNavigationAsBackButton();
        tx_broker_name = (TextView) findViewById(R.id.tx_broker_name);
        tx_broker_company = (TextView) findViewById(R.id.tx_broker_company);
        tx_broker_time = (TextView) findViewById(R.id.tx_broker_time);
        tx_customer_name = (TextView) findViewById(R.id.tx_customer_name);
        tx_customer_phone = (TextView) findViewById(R.id.tx_customer_phone);
        tx_customer_level = (TextView) findViewById(R.id.tx_customer_level);
        edt_remark = (CustomEditText) findViewById(R.id.edt_remark);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        rl_customer_level = (RelativeLayout) findViewById(R.id.rl_customer_level);

        rl_consultant = (RelativeLayout) findViewById(R.id.rl_consultant);
        operate_layout = (LinearLayout) findViewById(R.id.operate_layout);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_delay = (Button) findViewById(R.id.btn_delay);
        // Filters emoji out of the remark input; the length limit itself is enforced later in
        // check.
        edt_remark.getEdit().setFilters(new InputFilter[]{new EmojiWordLimitFilter()});
    }

    @Override
    protected void initData() {
        // Without the routed info there are no ids to query, so no request is made and the views
        // keep their layout defaults.
        if (info_code == null) return;
        getScanInfo();
        // Consultants get the level row and the sure button, and their own user kid is kept for
        // the confirm request.
        if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
            rl_consultant.setVisibility(View.GONE);
            rl_customer_level.setVisibility(View.VISIBLE);
            strConsultantKid = AbUserCenter.getUser().getKid();
            btn_sure.setVisibility(View.VISIBLE);
            operate_layout.setVisibility(View.GONE);

        } else {
            // Other roles see neither action until the response, which can still reveal
            // operate_layout through isChannelDefine.
            btn_sure.setVisibility(View.GONE);
            operate_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        btn_confirm.setOnClickListener(this);
        btn_delay.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        rl_customer_level.setOnClickListener(this);
        rl_consultant.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.rl_customer_level) {
            // Ignores taps until the detail response has arrived with a level list.
            if (info_data == null || info_data.getCustomLevelItem() == null) return;
            // doSureChannel later reads this view's tag, falling back to strLevelKid when the tag
            // is null, and its text as the level value.
            PickUtils.showCommonPicker(ScanResultActivity.this, tx_customer_level,
                    getLevelChance(info_data.getCustomLevelItem()), null);
        } else if (id == R.id.btn_sure) {
            if (!check()) {
                return;
            }
            doSureChannel();
        }
    }

    /**
     * 获取客户等级列表
     *
     * @param chanceItems
     * @return
     */
    public List<CommonModel> getLevelChance(List<ChanceItem> chanceItems) {
        List<CommonModel> chancesList = new ArrayList<>();
        for (ChanceItem chanceItem : chanceItems) {
            // Each item becomes a picker entry whose id is the kid as a string and whose label is
            // the title; for example, kid 12 titled "A" becomes ("12", "A").
            chancesList.add(new CommonModel(chanceItem.getKid() + "", chanceItem.getF_Title()));
        }
        return chancesList;
    }


    /**
     * 通过扫码获取到的信息展示
     */
    private void getScanInfo() {
        Map<String, Object> params = new HashMap<>();
        // Ids are turned into strings by concatenating with an empty string before being sent.
        params.put("customerKid", info_code.getKid() + "");
        params.put("brokerKid", info_code.getF_WeiXinBrokerKid() + "");
        params.put("buildingKid", info_code.getF_BuildingKid() + "");
        params.put("isWithLook", "true");
        Observable<HttpResult<ConfirmLookInfo>> observable = CustomerApiManager.getInstance().
                getScanInfo(params).doOnSubscribe(ScanResultActivity.this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<ConfirmLookInfo>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<ConfirmLookInfo> result) {
                        // A non-zero code leaves every view and field unchanged, and this handler
                        // shows no message.
                        if (result.getCode() == 0) {
                            info_data = result.getData();
                            if (info_data == null) {
                                AbToast.show("数据获取错误，请重试");
                            } else {
                                tx_broker_name.setText("经纪人   " + info_data.getRecommendName());
                                // A time longer than 15 characters is cut to its first 16, and the
                                // date and time halves are rejoined with two spaces; "yyyy-MM-dd
                                // HH:mm:ss" is shown as "yyyy-MM-dd  HH:mm".
                                if (info_data.getF_WeiXinAddTime().length() > 15) {
                                    String stTime = info_data.getF_WeiXinAddTime().substring(0, 16);
                                    String[] strTimechange = stTime.split(" ");
                                    if (strTimechange.length > 1) {
                                        tx_broker_time.setText(strTimechange[0] + "  " + strTimechange[1]);
                                    } else {
                                        // No space in the trimmed text, so the single piece is
                                        // shown as is.
                                        tx_broker_time.setText(strTimechange[0]);
                                    }

                                } else {
                                    // Times of 15 characters or fewer are shown unchanged.
                                    tx_broker_time.setText(info_data.getF_WeiXinAddTime());
                                }
                                tx_customer_name.setText(info_data.getF_Name());
                                tx_customer_phone.setText(info_data.getF_Phone());
                                if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
                                    // The level defaults apply only to consultants, matching who
                                    // sends levelKid in doSureChannel.
                                    list_chance = info_data.getCustomLevelItem();
                                    strLevelKid = info_data.getCustomLevelValue();
                                    boolean hasLevel = false;
                                    if (list_chance.size() == 0) {
                                        AbToast.show("无等级可选！");
                                    } else {
                                        for (ChanceItem item :
                                                list_chance) {
                                            // Matches the option whose kid, as a string, equals
                                            // the server's level value; if several match, the last
                                            // one sets the title.
                                            if (((item.getKid() + "").equals(info_data.getCustomLevelValue()))) {
                                                hasLevel = true;
                                                tx_customer_level.setText(item.getF_Title());
                                                strLevelTitle = item.getF_Title();
                                            }
                                        }
                                    }


                                    // When no option matches, the first option becomes the default
                                    // for the shown title, the kid and the title together.
                                    if (!hasLevel && list_chance.size() > 0) {
                                        tx_customer_level.setText(list_chance.get(0).getF_Title());
                                        strLevelKid = list_chance.get(0).getKid() + "";
                                        strLevelTitle = list_chance.get(0).getF_Title();
                                    }

                                    if (list_chance.size() == 0) {
                                        AbToast.show("无等级可选！");
                                    }
                                }
                                // This overrides the role-based visibility from initData, even for
                                // consultants.
                                isChannelDefine = info_data.isF_IsChannelDefine();
                                if (isChannelDefine == true) {
                                    btn_sure.setVisibility(View.GONE);
                                    operate_layout.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 确认渠道
     * (置业顾问传客户等级，其他角色不传客户等级)
     */
    private void doSureChannel() {
        Map<String, Object> params = new HashMap<>();
        params.put("buildingKid", info_code.getF_BuildingKid() + "");
        params.put("customerKid", info_code.getKid() + "");
        params.put("brokerKid", info_code.getF_WeiXinBrokerKid() + "");
        if (AbUserCenter.getCurrentRole() == RoleType.Consultant) {
            // A tag left on the level view wins over strLevelKid; either one is sent as a string.
            params.put("levelKid", (tx_customer_level.getTag() == null ? strLevelKid : tx_customer_level.getTag()) + "");
            params.put("levelValue", tx_customer_level.getText() + "");
        }
        // Sent as a long and not as a string like the other ids; it is 0 for non-consultants.
        params.put("consultantKid", strConsultantKid);
        params.put("source", "APPAndroid");
        // The remark is sent untrimmed, although check measured its trimmed length.
        params.put("remark", edt_remark.getText());
        Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance().
                confirmLook(params).doOnSubscribe(ScanResultActivity.this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // 置业顾问确认成功且客户尚无置业顾问时提示完善机会，其余情况直接关闭
                        if (result != null && result.getCode() == 0
                                && AbUserCenter.getCurrentRole() == RoleType.Consultant
                                && info_data != null
                                && (TextUtils.isEmpty(info_data.getConsultantKid()) || "0".equals(info_data.getConsultantKid()))) {
                            createDialog();
                        } else {
                            // Also covers a null result or a non-zero code, so a failed
                            // confirmation still closes the screen.
                            finish();
                        }
                    }
                });
    }

    public boolean check() {
        // Length is counted after trimming, so surrounding whitespace is not counted; 141
        // remaining characters are rejected and no request is sent.
        if (edt_remark.getText().trim().length() > 140) {
            AbToast.show(R.string.customer_taost_remark_limit);
            return false;
        }
        return true;
    }

    /**
     * 创建立即完善机会对话框
     */
    public void createDialog() {
        // The dialog is shown only after a successful consultant confirmation, so both buttons end
        // by closing this screen.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage("完善机会信息更有助您管理客户哟~")
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // "Later" just dismisses the dialog and closes the activity, without
                        // opening anything.
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("立即完善", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        try {
                            // The customer kid from the response is parsed as a long; if it is not
                            // numeric the error is printed, nothing is launched, and the dialog
                            // and screen still close.
                            OpportunityInfoActivity.launch(ScanResultActivity.this, null, "visit", Long.parseLong(info_data.getKid()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }
}
