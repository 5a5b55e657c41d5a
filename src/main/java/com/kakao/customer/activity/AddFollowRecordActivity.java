/*
 * Screen that records a follow-up for one customer. It shows the customer's name and first phone
 * number, lets the user pick a follow method, a customer level and a next follow date, and submits
 * them. Route arguments are injected through ARouter in loadViewLayout. initData prefills the
 * level and a default next date, then starts two requests that fill followStyleModel and
 * levelModel, the lists the pickers offer. The header's complete button runs followCustomer, which
 * validates the form, posts the record, and on success closes the screen and publishes the
 * customer kid on EventBus.
 */
package com.kakao.customer.activity;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.CustomerLevel;
import com.kakao.customer.utils.PhoneUtils;
import com.kakao.customer.utils.PickUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.component.wordfilter.EmojiWordLimitFilter;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.model.ChanceItem;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.CustomEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 添加跟进记录
 */
@Route(path = "/customer/activity/AddFollowRecord")
public class AddFollowRecordActivity extends CustomerBaseActivity {

    private TextView mTvName;//客户名称
    private TextView mTvPhone;//客户手机
    private ImageView mImgTel;//打电话
    //添加跟进
    private LinearLayout mLlFollow;
    private TextView mTvFollow;
    //客户等级
    private LinearLayout mLlLevel;
    private TextView mTvLevelContent;
    //时间
    private LinearLayout mLlTime;
    private TextView mTvTimeContent;
    //备注
    private CustomEditText mEdtRemark;

    /**
     * Must be set before initData and followCustomer run, because both read it without a null
     * check.
     */
    @Autowired
    public Customer customer;
    /**
     * Optional. When it exactly matches a follow method title returned by the server, that method
     * is preselected in mTvFollow.
     */
    @Autowired
    public String followType;//跟进按钮判断

    /**
     * Null until the first successful response. After that it is cleared and refilled on each
     * fetch. Each entry uses the item title as its name and the item kid, as a string, as its id.
     */
    private List<CommonModel> followStyleModel;//跟进方式的数据列表
    /**
     * Customer level choices, built the same way from the level request, with the level name as
     * name and the level id as id.
     */
    private List<CommonModel> levelModel;


    /**
     * Leaves the followType extra unset, so followType is injected as null and no follow method is
     * preselected.
     */
    public static void launch(Context context, Customer customer) {
        ARouter.getInstance()
                .build("/customer/activity/AddFollowRecord")
                .withObject("customer", customer)
                .navigation(context);
    }

    public static void launch(Context context, Customer customer, String followType) {
        ARouter.getInstance()
                .build("/customer/activity/AddFollowRecord")
                .withString("followType", followType)
                .withObject("customer", customer)
                .navigation(context);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.customer_add_follow_title));
        // The right text submits through followCustomer, and the left text closes the screen
        // without saving.
        headerBar.setRightText(getString(R.string.customer_complete)).setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                followCustomer();
            }
        });
        headerBar.setLeftTextAndLis(getString(R.string.customer_cancel), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        // Populates customer and followType from the intent extras before the layout is set.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.customer_activity_add_follow_record);
    }

    @Override
    protected void initView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mImgTel = (ImageView) findViewById(R.id.img_tel);
        mLlFollow = (LinearLayout) findViewById(R.id.ll_follow);
        mTvFollow = (TextView) findViewById(R.id.tv_follow);
        mLlLevel = (LinearLayout) findViewById(R.id.ll_level);
        mTvLevelContent = (TextView) findViewById(R.id.tv_level_content);
        mLlTime = (LinearLayout) findViewById(R.id.ll_time);
        mTvTimeContent = (TextView) findViewById(R.id.tv_time_content);
        mEdtRemark = (CustomEditText) findViewById(R.id.edt_remark);
        // setFilters replaces any filters already on the inner edit with only the emoji and word
        // limit filter.
        mEdtRemark.getEdit().setFilters(new InputFilter[]{new EmojiWordLimitFilter()});
    }

    @Override
    protected void setListener() {
        // All four views route their taps to this activity's onClick below.
        mImgTel.setOnClickListener(this);
        mLlLevel.setOnClickListener(this);
        mLlTime.setOnClickListener(this);
        mLlFollow.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base class still gets the click before this screen checks its own views.
        super.onClick(v);
        if (v == mLlFollow) {
            // If the list is not loaded yet or came back empty, the user gets a toast and a
            // refetch, and must tap again after the data arrives.
            if (followStyleModel != null && followStyleModel.size() > 0) {
                PickUtils.showCommonPicker(this, mTvFollow, followStyleModel, null);
            } else {
                AbToast.show(R.string.customer_toast_no_follow_style);
                getFollowStyle();
            }
        } else if (v == mLlTime) {
            // The chosen date is written into mTvTimeContent; followCustomer later validates it
            // through checkTime.
            PickUtils.showYearMonthDayPicker(this, mTvTimeContent);
        } else if (v == mLlLevel) {
            // Same pattern as the follow method picker: toast and refetch when no levels are
            // loaded.
            if (levelModel != null && levelModel.size() > 0) {
                PickUtils.showCommonPicker(this, mTvLevelContent, levelModel, null);
            } else {
                AbToast.show(R.string.customer_toast_no_level);
                getCustomerLevel();
            }
        } else if (v == mImgTel) {
            PhoneUtils.showSelectPhones(this, PhoneUtils.getPhoneList(customer), true);
        }
    }

    @Override
    protected void initData() {
        mTvName.setText(customer.getF_Title());
        mTvPhone.setText(PhoneUtils.getFirstPhone(customer));
        // The level is prefilled only when the customer already has a level id. The tag keeps that
        // id, and followCustomer sends it as customerLevelKid.
        if (!TextUtils.isEmpty(customer.getCustomerLevelId())) {
            mTvLevelContent.setText(AbStringUtils.nullOrString(customer.getF_Level()));
            mTvLevelContent.setTag(customer.getCustomerLevelId());
        }
        // Offset in days for the default next follow date. It stays 0, meaning today, when no
        // building is selected. Type code "R" uses the building's phone-follow day count, and any
        // other code uses its visit-follow day count.
        int nextDay = 0;
        if (AbUserCenter.getCurrentSelectBuilding() != null) {
            if (customer.getF_TypeCode().equals("R")) {
                nextDay = AbUserCenter.getCurrentSelectBuilding().getF_FollowPhoneDay();
            } else {
                nextDay = AbUserCenter.getCurrentSelectBuilding().getF_FollowComeDay();
            }
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, nextDay);
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. Fields are joined without zero padding, so a
        // month index of 2 and day 5 display as year-3-5.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        mTvTimeContent.setText(year + "-" + month + "-" + day);
        // Both lists are requested as soon as the screen has data, so the pickers usually have
        // choices ready by the first tap.
        getFollowStyle();
        getCustomerLevel();
    }


    /**
     * 获取跟进方式
     */
    public void getFollowStyle() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The request is keyed by the selected building's kid, and the building is read without a
        // null check.
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<List<ChanceItem>>> observable = CustomerApiManager.getInstance()
                .getFollowStyle(params);
        AbRxJavaUtils.toSubscribe(observable, this.<HttpResult<List<ChanceItem>>>bindToLifecycleDestroy(),
                new NetSubscriber<List<ChanceItem>>() {
                    @Override
                    public void onNext(HttpResult<List<ChanceItem>> wrapListHttpResult) {

                        // A null result or null data leaves any earlier list untouched.
                        if (wrapListHttpResult != null) {
                            List<ChanceItem> followStyleList = wrapListHttpResult.getData();
                            if (followStyleList != null) {
                                // The list is created on the first response and cleared on later
                                // ones, so a refetch after an empty-list tap does not duplicate
                                // entries.
                                if (followStyleModel == null) {
                                    followStyleModel = new ArrayList<>();
                                } else {
                                    followStyleModel.clear();
                                }
                                for (ChanceItem item : followStyleList) {
                                    CommonModel commonModel = new CommonModel();
                                    commonModel.setName(item.getF_Title());
                                    commonModel.setId(item.getKid() + "");
                                    followStyleModel.add(commonModel);
                                    // Preselection needs an exact title match. If several items
                                    // share the title, the last one wins.
                                    if (!TextUtils.isEmpty(followType) && followType.equals(item.getF_Title())) {
                                        mTvFollow.setText(item.getF_Title());
                                        mTvFollow.setTag(item.getKid() + "");
                                    }
                                }
                            }
                        }
                    }
                });


    }

    /**
     * 获取客户等级
     */
    public void getCustomerLevel() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Unlike getFollowStyle, this request sends the building kid under the key buildingId.
        params.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<List<CustomerLevel>>> observable = CustomerApiManager.getInstance().getCustomerLevel(params);
        AbRxJavaUtils.toSubscribe(observable, this.<HttpResult<List<CustomerLevel>>>bindToLifecycleDestroy(),
                new NetSubscriber<List<CustomerLevel>>() {
                    @Override
                    public void onNext(HttpResult<List<CustomerLevel>> result) {
                        if (result != null) {
                            List<CustomerLevel> customerLevels = result.getData();
                            if (customerLevels != null) {
                                // Same create-or-clear rule as followStyleModel, so repeated
                                // fetches replace rather than append.
                                if (levelModel == null) {
                                    levelModel = new ArrayList<>();
                                } else {
                                    levelModel.clear();
                                }
                                for (CustomerLevel item : customerLevels) {
                                    CommonModel commonModel = new CommonModel();
                                    commonModel.setName(item.getCustomerLevelName());
                                    commonModel.setId(item.getCustomerLevelId() + "");
                                    levelModel.add(commonModel);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 添加跟进记录
     */
    public void followCustomer() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Fields are checked in order: follow method, then level, then date. The first empty or
        // invalid one shows its toast and nothing is sent. Emptiness is judged by the displayed
        // text, not the tag.
        if (mTvFollow.getText().toString().equals("")) {
            AbToast.show(R.string.customer_hint_follow_type);
        } else if (mTvLevelContent.getText().toString().equals("")) {
            AbToast.show(R.string.customer_hint_customer_level);
        } else {
            // A missing tag is sent as an empty string rather than null, and the same applies to
            // the level tag.
            params.put("customerFollowTypeKid", mTvFollow.getTag() == null ? "" : mTvFollow.getTag());
            params.put("customerFollowTypeName", mTvFollow.getText().toString());
            params.put("customerLevelKid", mTvLevelContent.getTag() == null ? "" : mTvLevelContent.getTag());
            params.put("customerKid", customer.getKid());
            params.put("followAdminKid", AbUserCenter.getUser().getKid());
            // The record's own time is today's date in yyyy-MM-dd.
            params.put("followTime", AbDateUtil.getCurrentDate("yyyy-MM-dd"));
            String time = mTvTimeContent.getText().toString();
            // checkTime rejects an empty date or one before today.
            if (!checkTime(time)) {
                AbToast.show(R.string.customer_hint_right_next_time);
            } else {
                params.put("followNextTime", mTvTimeContent.getText().toString());
                params.put("remark", mEdtRemark.getText());
                params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());

                Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance()
                        .followCustomer(params).doOnSubscribe(this);
                AbRxJavaUtils.toSubscribe(observable, this.<HttpResult<Object>>bindToLifecycleDestroy(),
                        new NetSubscriber<Object>(netWorkLoading) {

                            @Override
                            public void onNext(HttpResult<Object> result) {
                                // Only a result code of 0 counts as success, and any other code
                                // leaves the screen open with no event. On success the screen
                                // finishes, then a BaseResponse with code CUSTOMER_ADD_FOLLOW and
                                // the customer kid is posted to EventBus subscribers.
                                if (result != null && result.getCode() == 0) {
                                    finish();
                                    BaseResponse<Long> baseResponse = new BaseResponse<>();
                                    baseResponse.setCode(ITranCode.Customer.CUSTOMER_ADD_FOLLOW);
                                    baseResponse.setData(customer.getKid());
                                    EventBus.getDefault().post(baseResponse);
                                }
                            }
                        });


            }
        }
    }

    /**
     * 校验跟进时间，不能早于系统日期
     */
    private boolean checkTime(String time) {
        // Today's date is re-parsed from its yyyy-MM-dd text, so both dates sit at the start of
        // their day and the time of day does not matter. A next date equal to today gives equal
        // times and passes, while yesterday gives a smaller value for date2 and fails. Empty text
        // returns false without parsing.
        boolean success = false;
        if (!TextUtils.isEmpty(time)) {
            Date date = AbDateUtil.getDateByFormat(AbDateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd");
            Date date2 = AbDateUtil.getDateByFormat(time, "yyyy-MM-dd");
            success = (date.getTime() <= date2.getTime());
        }
        return success;
    }
}
