/*
 * Runs one screen in three modes: adding a customer, quickly adding one, or editing one.
 * initHeaderBar settles the mode to 1, 2 or 3, and mode 3 is forced whenever a customer object was
 * injected. initData starts background requests that fill the picker lists for country codes,
 * levels, sources and, in add mode, opportunity info, while refreshUI fills the form from the
 * edited customer or sets add defaults. The header's complete button runs checkPass, then either
 * sends the edit request, or checks the phones for duplicates and only then fast-adds or hands the
 * add parameters to the opportunity screen. Pickers put the chosen name in a view's text and the
 * chosen id in its tag, and the submit methods read those tags back.
 */
package com.kakao.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.CountryCode;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.CustomerExist;
import com.kakao.customer.model.CustomerLevel;
import com.kakao.customer.model.TicketChannel;
import com.kakao.customer.model.WrapItemList2;
import com.kakao.customer.utils.ChanceInfoUtils;
import com.kakao.customer.utils.PickUtils;
import com.kakao.customer.view.DropEditText;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.component.wordfilter.EmojiWordLimitFilter;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.model.ChanceInfo;
import com.dorvono.rxlibui.model.SuggestionData;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * The route path must equal the string that both launch overloads build. The routed extras
 * "customer" and "mode" reach the two autowired fields only through the inject call in
 * initHeaderBar.
 */
@Route(path = "/customer/activity/addOrEdit")
public class AddOrEditCustomerActivity extends CustomerBaseActivity
{
    /**
     * When present, this alone forces mode 3. refreshUI, the address click and editCustomer all
     * read from it.
     */
    @Autowired
    public Customer customer;//编辑的时候不能为空

    /**
     * 当前模式
     * 添加  1
     * 快速添加 2
     * 编辑  3
     */
    @Autowired
    public int mode;

    /**
     * getRegionCode fills it with ids of the form "+" plus the phone code. If it is still empty
     * when a prefix is tapped, showPhoneCode fills it with six fixed entries from string
     * resources.
     */
    private List<CommonModel> countryCodeModels;//国家代码数据源
    private LinearLayout mLlMainInfo;
    private EditText mEdtName;
    private DropEditText mEdtPhone1;
    private View mLine1;
    private DropEditText mEdtPhone2;
    private View mLine2;
    private DropEditText mEdtPhone3;
    private LinearLayout mLlOtherInfo;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private TextView mTvSource;
    private LinearLayout mLlLevel;
    private TextView mTvLevelContent;
    private CustomEditText mEdtRemark;
    private TextView mTvTypeContent;// 跟进类型
    private LinearLayout mLlSource;
    /**
     * Each entry's id is the server's level id turned into a string. The level picker stores that
     * id as the tag of mTvLevelContent.
     */
    private List<CommonModel> levelModel;//获取到的等级  数据源
    /**
     * Each entry's id is the channel's secret key. It ends up as the tag of mTvSource and is sent
     * as the source.
     */
    private List<CommonModel> sourceModel;//获取到的来源  数据源
    /**
     * Built in initData with the ids "phone" and "visit". addCustomer compares the type tag
     * against "phone".
     */
    private List<CommonModel> typeModel;
    private RadioGroup mRgTab;
    private RadioButton mTabMan;
    private RadioButton mTabWoman;
    private RelativeLayout mRlType;//类型

    /**
     * Only getChanceInfo sets this, and it runs only in mode 1. addCustomer filters it by the
     * picked follow-up type.
     */
    private List<ChanceInfo> chanceInfoList;
    /**
     * Set only in onActivityResult. While it is non-null, both submit methods send its address
     * fields, and the address row reopens the map at its coordinates.
     */
    private SuggestionData suggestionData;//获取地点位置模型

    /**
     * The injection must come first, because the mode checks below read the injected fields.
     * Examples: a customer with mode 1 gives 3; mode 3 without a customer gives 1; mode 0 gives 1.
     */
    @Override
    public void initHeaderBar()
    {
        //ARouter 注入参数
        ARouter.getInstance().inject(this);

        //customer存在 说明是编辑模式  mode == 3
        if (customer != null)
            mode = 3;
        else if (mode == 3) {//查看下 极端保护
            // Editing cannot work without a customer, so this falls back to a plain add.
            mode = 1;
        }

        //判断下 mode 是否满足
        if (mode != 1 && mode != 2 && mode != 3)
            mode = 1;

        // The title follows the mode settled above. After that, the final else branch cannot be
        // reached.
        headerBar = new HeaderBar(this);
        if (mode == 1)//添加模式
            headerBar.setTitle(getString(R.string.customer_add_new_customer_title));
        else if (mode == 3) //编辑
            headerBar.setTitle(getString(R.string.customer_edit_customer_title));
        else if (mode == 2)//快速添加
            headerBar.setTitle(getString(R.string.customer_fast_add_new_customer_title));
        else
            headerBar.setTitle("");//为了安全 防止到这一步
        // The complete button is the only path that submits anything.
        headerBar.setRightText(getString(R.string.customer_complete))
                .setRightTextClickListener(new View.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(View view)
                    {
                        // Reports the click to the GrowingIO agent before the click is handled.
                        VdsAgent.onClick(this, view);
                        // On failure, checkPass shows its own toast, so nothing else happens here.
                        // Modes 1 and 2 both go through phoneExists, and its callback decides
                        // between fast add and full add.
                        if (checkPass()) //通过检查
                        {
                            //根据 模式 -> 走不同的处理
                            if (mode == 1) {//无异常  没拦截   去添加吧
                                phoneExists();
                            } else if (mode == 3) //编辑的情况
                                editCustomer();
                            else if (mode == 2) //快速添加
                                phoneExists();
                        }
                    }
                });
        // Cancel closes the screen without sending or saving anything.
        headerBar.setLeftTextAndLis(getString(R.string.customer_cancel), new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                AddOrEditCustomerActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadViewLayout()
    {
        // The layout has to be set before any findViewById call below can find its views.
        setContentView(R.layout.customer_activity_add_or_edit);
        mLlMainInfo = (LinearLayout) findViewById(R.id.ll_main_info);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtPhone1 = (DropEditText) findViewById(R.id.edt_phone1);
        mLine1 = (View) findViewById(R.id.line1);
        mEdtPhone2 = (DropEditText) findViewById(R.id.edt_phone2);
        mLine2 = (View) findViewById(R.id.line2);
        mEdtPhone3 = (DropEditText) findViewById(R.id.edt_phone3);
        mLlOtherInfo = (LinearLayout) findViewById(R.id.ll_other_info);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvSource = (TextView) findViewById(R.id.tv_source);
        mLlLevel = (LinearLayout) findViewById(R.id.ll_level);
        mTvLevelContent = (TextView) findViewById(R.id.tv_level_content);
        mEdtRemark = (CustomEditText) findViewById(R.id.edt_remark);
        mTvTypeContent = (TextView) findViewById(R.id.tv_type_content);
        mLlSource = (LinearLayout) findViewById(R.id.ll_source);
        mRgTab = (RadioGroup) findViewById(R.id.rg_tab);
        mTabMan = (RadioButton) findViewById(R.id.tab_man);
        mTabWoman = (RadioButton) findViewById(R.id.tab_woman);
        mRlType = (RelativeLayout) findViewById(R.id.rl_type);
        //设置过滤  和 去掉enter换行
        mEdtName.setSingleLine();
        // Caps the name at 20 with StringLengthLimit and filters out emoji. setFilters replaces
        // the view's whole filter array.
        InputFilter[] filters = {new StringLengthLimit(20), new EmojiWordLimitFilter()};
        mEdtName.setFilters(filters);
        InputFilter[] remarkFilters = {new EmojiWordLimitFilter()};
        // The remark gets only the emoji filter, so this code puts no length cap on it.
        mEdtRemark.getEdit().setFilters(remarkFilters);
    }

    @Override
    protected void initData()
    {
        // All of these requests are asynchronous, so refreshUI runs before they return. A picker
        // tapped early finds an empty list, and onClick handles that by requesting again.
        getRegionCode();
        if (mode != 2)//非快速添加时  需要获取 客户等级 和 来源
        {
            getCustomerLevel();
            getAllTicketList();//来源 根据当前选择楼盘
        }

        if (mode == 1) {//添加 新客户的时候  需要有 机会过来
            getChanceInfo();
        }

        // The two ids must stay "phone" and "visit", because refreshUI sets "visit" as the default
        // tag and addCustomer tests for "phone".
        typeModel = new ArrayList<>();
        typeModel.add(new CommonModel("phone", getString(R.string.customer_type_phone)));
        typeModel.add(new CommonModel("visit", getString(R.string.customer_type_visit)));

        refreshUI();
    }

    @Override
    protected void setListener()
    {
        // The activity is the shared listener. onClick tells views apart by identity, and it
        // matches each phone field by its getPrefixLayout() view rather than by the field itself.
        mRlType.setOnClickListener(this);
        mLlLevel.setOnClickListener(this);
        mLlSource.setOnClickListener(this);
        mEdtPhone1.setOnClickListener(this);
        mEdtPhone2.setOnClickListener(this);
        mEdtPhone3.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        // Type 1 is the plus button; any other type is ignored here. Phone1's plus reveals phone2
        // and phone2's reveals phone3, and phone3 gets no such listener, so at most three numbers
        // can be entered.
        mEdtPhone1.setOnClickListenerDelAndAdd(new DropEditText.OnClickListenerDelAndAdd()
        {
            @Override
            public void onclick(final int type)
            {
                if (type == 1) {//点击的 加号
                    showPhone2(null);
                }
            }
        });

        mEdtPhone2.setOnClickListenerDelAndAdd(new DropEditText.OnClickListenerDelAndAdd()
        {
            @Override
            public void onclick(final int type)
            {
                if (type == 1) {//点击的 加号
                    showPhone3(null);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // Reports the click, then lets the base class handle it before this screen's own dispatch.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == mLlLevel) {
            // When the level list is empty, this shows a toast and requests it again. The user has
            // to tap again after the reply arrives.
            if (levelModel != null && levelModel.size() > 0) {//有数据的情况再去打开
                PickUtils.showCommonPicker(this, mTvLevelContent, levelModel, null);
            } else {
                AbToast.show(R.string.customer_toast_no_level);
                getCustomerLevel();//再去获取下
            }
        } else if (v == mLlSource) {
            // Same retry pattern as levels, using the source request.
            if (sourceModel != null && sourceModel.size() > 0) {//有数据的情况再去打开
                PickUtils.showCommonPicker(this, mTvSource, sourceModel, null);
            } else {
                AbToast.show(R.string.customer_toast_no_source);
                getAllTicketList();//再去获取下
            }
        } else if (v == mRlType) {
            // Picking a type sets mTvTypeContent's text to the name and its tag to "phone" or
            // "visit".
            if (typeModel != null && typeModel.size() > 0) {
                PickUtils.showCommonPicker(this, mTvTypeContent, typeModel, null);
            }
        } else if (v == mEdtPhone1.getPrefixLayout()) //前缀
        {
            // Each phone field opens the same country-code picker, aimed at its own prefix.
            showPhoneCode(mEdtPhone1);
        } else if (v == mEdtPhone2.getPrefixLayout()) {
            showPhoneCode(mEdtPhone2);
        } else if (v == mEdtPhone3.getPrefixLayout()) {
            showPhoneCode(mEdtPhone3);
        } else if (v == mLlAddress)//地点
        {
            //直接跳转到地图选址 的 界面来
            if (suggestionData != null)
                MapCustomerLocationActivity.launch(this, Double.valueOf(suggestionData.getLatitude()), Double.valueOf(suggestionData.getLongitude()), suggestionData.getAddress());
            else if (customer != null) {//编辑 进去
                MapCustomerLocationActivity.launch(this, Double.valueOf(customer.getAddrLatitude()), Double.valueOf(customer.getAddrLongitude()), customer.getAddress());
            } else {//进入搜索地点
                MapCustomerLocationActivity.launch(this);
            }
        }
    }

    @Override
    public void onReceive(BaseResponse response)
    {
        super.onReceive(response);
        // Only the add-success code closes this screen; other codes are left to the base class.
        if (response.getCode() == ITranCode.Customer.CUSTOMER_ADD_CUSTOMER_SUCCESS) {//添加客户 成功
            finish();//关闭界面
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //地图选址 返回 位置信息
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A result with no "suggestionData" extra clears both the address text and
                // suggestionData, so no address is sent later. A null Intent leaves the earlier
                // pick in place.
                suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                if (suggestionData != null)
                    mTvAddress.setText(suggestionData.getAddress());
                else
                    mTvAddress.setText("");
            }
        }
    }

    /**
     * 显示国家代码
     */
    private void showPhoneCode(final DropEditText edtPhone)
    {
        // This fallback covers the case where the server list has not arrived or came back empty.
        // If getRegionCode returns later, it clears this list and replaces it.
        if (countryCodeModels == null || countryCodeModels.size() == 0)//没有数据源  手动添加手机前缀
        {
            countryCodeModels = new ArrayList<>();
            //手动 添加 手机代码
            countryCodeModels.add(new CommonModel(getString(R.string.customer_country_code_id_1), getString(R.string.customer_country_code_name_1)));
            countryCodeModels.add(new CommonModel(getString(R.string.customer_country_code_id_2), getString(R.string.customer_country_code_name_2)));
            countryCodeModels.add(new CommonModel(getString(R.string.customer_country_code_id_3), getString(R.string.customer_country_code_name_3)));
            countryCodeModels.add(new CommonModel(getString(R.string.customer_country_code_id_4), getString(R.string.customer_country_code_name_4)));
            countryCodeModels.add(new CommonModel(getString(R.string.customer_country_code_id_5), getString(R.string.customer_country_code_name_5)));
            countryCodeModels.add(new CommonModel(getString(R.string.customer_country_code_id_6), getString(R.string.customer_country_code_name_6)));
        }
        // After the fallback above this is never false; it only guards the picker call.
        if (countryCodeModels != null && countryCodeModels.size() > 0) {//有数据的情况再去打开
            // The prefix shows the up arrow while the picker is open. It switches back to the down
            // arrow on either pick or cancel.
            edtPhone.getPrefixLayout().setBackgroundResource(R.drawable.customer_phone_up);

            PickUtils.showCommonPicker(this, countryCodeModels, edtPhone.getPrefixNum(), new CommonPickPopWinLoop.OnPickCompletedListener()
            {
                @Override
                public void onPickCompleted(String id, String name)
                {
                    edtPhone.getPrefixLayout().setBackgroundResource(R.drawable.customer_phone_down);
                    // The id is written as the prefix, for example "+" plus the phone code from
                    // the server list.
                    edtPhone.setPrefixNum(id);
                }
            }, new CommonPickPopWinLoop.CancelListener()
            {
                @Override
                public void onCancel()
                {
                    edtPhone.getPrefixLayout().setBackgroundResource(R.drawable.customer_phone_down);
                }
            });
        }
    }

    /**
     * Runs once, from initData. In edit mode it also hides the follow-up type row.
     */
    private void refreshUI()
    {
        if (customer != null) {
            mEdtName.setText(customer.getF_Title());//客户名字
            mEdtRemark.setText(AbStringUtils.nullOrString(customer.getF_Remark()));//备注信息
            String sex = customer.getF_Sex();
            if (!TextUtils.isEmpty(sex)) {//性别
                // The stored sex must match a radio button's label text exactly. Any other value
                // leaves the group unchanged.
                if (sex.equals(mTabMan.getText().toString())) {
                    mRgTab.check(R.id.tab_man);
                } else if (sex.equals(mTabWoman.getText().toString())) {
                    mRgTab.check(R.id.tab_woman);
                }
            }
            // A stored number is shown with its prefix hidden, and the next slot is revealed
            // empty. Example: a customer with phone1 and phone2 ends with all three fields
            // visible, prefixes hidden on the first two, and phone3 empty with its prefix.
            if (!TextUtils.isEmpty(customer.getF_Phone())) {//第一个手机号码
                mEdtPhone1.setText(customer.getF_Phone());
                mEdtPhone1.setPrefixGone();
                showPhone2(null);//显示手机2
            }

            if (!TextUtils.isEmpty(customer.getF_Phone2()))//第二个手机号码
            {
                showPhone2(customer.getF_Phone2());
                mEdtPhone2.setPrefixGone();
                showPhone3(null);//显示手机3
            }

            if (!TextUtils.isEmpty(customer.getF_Phone3()))//第三个手机号码
            {
                showPhone3(customer.getF_Phone3());
                mEdtPhone3.setPrefixGone();
            }

            mTvAddress.setText(customer.getAddress());
            // The level tag is set only when a level name exists, because checkPass and
            // editCustomer read the id from that tag.
            if (!TextUtils.isEmpty(customer.getF_Level())) {
                mTvLevelContent.setText(AbStringUtils.nullOrString(customer.getF_Level()));
                mTvLevelContent.setTag(AbStringUtils.nullOrString(customer.getCustomerLevelId()));//关键属性传递
            }
            // Only the source name is set here. getAllTicketList later finds the channel with this
            // exact name and puts its secret key into the tag.
            mTvSource.setText(AbStringUtils.nullOrString(customer.getBuildingChannelName()));
            mRlType.setVisibility(View.GONE);//编辑客户的时候 隐藏 跟进信息
        } else //否则  就是 添加新客户 的情况
        {
            // A new customer defaults to the visit follow-up type, and the tag keeps the id that
            // addCustomer tests.
            mTvTypeContent.setText(R.string.customer_type_visit);
            mTvTypeContent.setTag("visit");

            if (mode == 2)//是快速添加模式
            {
                // Hiding these rows matches checkPass, which skips source and level in mode 2.
                mLlOtherInfo.setVisibility(View.GONE);//隐藏其余属性
                mRlType.setVisibility(View.GONE);//隐藏 跟进信息
            }
        }
    }

    private void showPhone2(String phone)
    {
        // A null or empty phone leaves the field's current text alone and only reveals the field
        // and its divider.
        if (!TextUtils.isEmpty(phone)) {
            mEdtPhone2.setText(phone);
        }
        mEdtPhone2.setVisibility(View.VISIBLE);//显示手机2
        mLine1.setVisibility(View.VISIBLE);
    }

    private void showPhone3(String phone)
    {
        // Same as showPhone2, for the third field and its divider.
        if (!TextUtils.isEmpty(phone)) {
            mEdtPhone3.setText(phone);
        }
        mEdtPhone3.setVisibility(View.VISIBLE);//显示手机3
        mLine2.setVisibility(View.VISIBLE);
    }

    /**
     * @return 检查非空 等
     */
    public boolean checkPass()
    {
        // All four conditions are computed up front, then tested in the order name, phone1, source
        // and level. The first one that fails shows a toast and returns false.
        boolean c1 = mEdtName.getText().toString().equals("");//名字
        // Only phone1 is required, and it is read with getOriginText.
        boolean c2 = mEdtPhone1.getOriginText().equals("");//手机1原始数据非空
        // Fails when there is no tag. With a tag, it fails only when both the tag and the text are
        // empty; for example, tag "" with text "A" passes.
        boolean c3 = mTvSource.getTag() == null || (TextUtils.isEmpty(mTvSource.getTag().toString()) && TextUtils.isEmpty(mTvSource.getText().toString()));//是否点击了来源
        // Fails only when the tag is missing or empty and the text is also empty. In edit mode, a
        // stored level name without a tag therefore passes.
        boolean c4 = (mTvLevelContent.getTag() == null || TextUtils.isEmpty(mTvLevelContent.getTag().toString())) && TextUtils.isEmpty(mTvLevelContent.getText().toString());//是否点击了 level

        if (c1)//客户名字 非空 check
        {
            AbToast.show(R.string.customer_toast_name_empty);
            return false;
        }

        //只需要检验手机1的情况
        if (c2)//检测手机1的情况
        {
            AbToast.show(R.string.customer_toast_phone_empty);
            return false;
        }

        //快速添加的时候   是不需要 填写 来源 和  客户level  的
        if (mode != 2) {
            if (c3)
            {
                AbToast.show(R.string.customer_toast_source_empty);
                return false;
            }

            if (c4)
            {
                AbToast.show(R.string.customer_toast_level_empty);
                return false;
            }
        }
        return true;
    }

    /**
     * 编辑客户哦
     */
    public void editCustomer()
    {
        // Sends the edited form. customerKid falls back to -1 when no customer is set.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("customerKid", customer == null ? -1L : customer.getKid());
        params.put("customerName", mEdtName.getText().toString());

        // A hidden prefix marks a number loaded from the stored customer, and that number is sent
        // with getOriginText. Otherwise getText is sent. Phone1 always uses getOriginText.
        if (mEdtPhone2.isPrefixGone())
            params.put("phoneSecond", mEdtPhone2.getOriginText());
        else
            params.put("phoneSecond", mEdtPhone2.getText());

        if (mEdtPhone3.isPrefixGone())
            params.put("phoneThird", mEdtPhone3.getOriginText());
        else
            params.put("phoneThird", mEdtPhone3.getText());

        params.put("phoneFirst", mEdtPhone1.getOriginText());
        params.put("remark", mEdtRemark.getText());
        // Gender is 1 only when the man button is checked; anything else, including no selection,
        // sends 2.
        params.put("gender", mTabMan.isChecked() ? 1 : 2);
        // Level and source are sent as the ids held in the view tags, or "" when no tag is set.
        params.put("customerLevel", mTvLevelContent.getTag() == null ? "" : mTvLevelContent.getTag().toString());
        params.put("secretKey", mTvSource.getTag() == null ? "" : mTvSource.getTag().toString());

        // Address fields are sent only for a location picked in this session; otherwise they are
        // left out of the request.
        if (suggestionData != null) {
            params.put("address", suggestionData.getAddress() == null ? "" : suggestionData.getAddress());
            params.put("addrLongitude", suggestionData.getLongitude());
            params.put("addrLatitude", suggestionData.getLatitude());
            params.put("addrProvinceName", suggestionData.getProvince() == null ? "" : suggestionData.getProvince());
            params.put("addrCityName", suggestionData.getCity() == null ? "" : suggestionData.getCity());
            params.put("addrDistrictName", suggestionData.getDistrict() == null ? "" : suggestionData.getDistrict());
        }


        // Like fastAddCustomer and getChanceInfo, this request is subscribed with this activity
        // and the netWorkLoading indicator. The lookup requests use neither.
        Observable<HttpResult<Boolean>> observable = CustomerApiManager.getInstance().editCustomer(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Boolean>(netWorkLoading)
        {
            @Override
            public void onNext(HttpResult<Boolean> response)
            {
                // Code 0 means success: it posts the edit-success event carrying the customer's
                // kid, then closes. Any other code leaves the screen open.
                if (response != null && (response.getCode() == 0)) {
                    //发出一个 eventbus 通知
                    BaseResponse<Long> baseResponse = new BaseResponse<>();
                    baseResponse.setCode(ITranCode.Customer.CUSTOMER_EDIT_CUSTOMER_SUCCESS);
                    baseResponse.setData(customer.getKid());
                    EventBus.getDefault().post(baseResponse);

                    finish();//关闭界面
                }
            }
        });
    }

    /**
     * 添加客户
     */
    public void addCustomer()
    {
        HashMap<String, Object> params = new HashMap<>();
        // Non-empty numbers are packed in order. Example: phone1 "a", an empty phone2 and phone3
        // "c" give F_Phone "a", F_Phone2 "c" and F_Phone3 "". These use getText, not
        // getOriginText.
        List<String> phones = new ArrayList<>();
        if (!TextUtils.isEmpty(mEdtPhone1.getText()))
            phones.add(mEdtPhone1.getText());
        if (!TextUtils.isEmpty(mEdtPhone2.getText()))
            phones.add(mEdtPhone2.getText());
        if (!TextUtils.isEmpty(mEdtPhone3.getText()))
            phones.add(mEdtPhone3.getText());

        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        // A "phone" type tag gives 0; every other tag gives 1.
        params.put("F_DataType", mTvTypeContent.getTag().toString().equals("phone") ? 0 : 1);//电话接待 - 0 访问接待 - 1
        params.put("Kid", "0");//接口需要
        params.put("F_Title", mEdtName.getText().toString());
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());//楼盘id
        params.put("F_BuildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        // Sex is sent as a string resource, unlike the integer 1/2 gender used by the edit and
        // fast-add requests.
        params.put("F_Sex", mTabMan.isChecked() ? getString(R.string.customer_sex_man_special) : getString(R.string.customer_sex_madam_special));
        params.put("F_CustomStatus", "T");
        params.put("F_Phone", phones.size() > 0 ? phones.get(0) : "");
        params.put("F_Phone2", phones.size() > 1 ? phones.get(1) : "");
        params.put("F_Phone3", phones.size() > 2 ? phones.get(2) : "");
        params.put("F_Remark", mEdtRemark.getText());
        params.put("F_Source", "APPAndroid");

        params.put("customerLevelId", mTvLevelContent.getTag() == null ? "" : mTvLevelContent.getTag().toString());
        params.put("secretkey", mTvSource.getTag() == null ? "" : mTvSource.getTag().toString());
        // The current user's kid fills the owner, adder and editor fields alike.
        params.put("F_OwnAdminKid", AbUserCenter.getUser().getKid());//	 录入人当前账号
        params.put("OwnAdminName", AbUserCenter.getUser().getF_RealName());
        params.put("F_AddAdminKid", AbUserCenter.getUser().getKid());//默认传一样值
        params.put("F_EditAdminKid", AbUserCenter.getUser().getKid());//默认传一样值
        params.put("F_IP", "");
        params.put("F_PageUrl", "");
        params.put("ver", "300");
        // As in editCustomer, the address is included only when a location was picked in this
        // session.
        if (suggestionData != null) {
            params.put("address", suggestionData.getAddress() == null ? "" : suggestionData.getAddress());
            params.put("addrLongitude", suggestionData.getLongitude());
            params.put("addrLatitude", suggestionData.getLatitude());
            params.put("addrProvinceName", suggestionData.getProvince() == null ? "" : suggestionData.getProvince());
            params.put("addrCityName", suggestionData.getCity() == null ? "" : suggestionData.getCity());
            params.put("addrDistrictName", suggestionData.getDistrict() == null ? "" : suggestionData.getDistrict());
        }

        //去 添加客户 机会界面  进行完成添加
        String pickType = mTvTypeContent.getTag().toString().equals("phone") ? "phone" : "visit";
        // Nothing is sent from here. The map is serialised to JSON and passed with the chance info
        // filtered by the picked type to OpportunityInfoActivity, which takes over the add.
        OpportunityInfoActivity.launch(this, ChanceInfoUtils.getChanceInfoWithType(chanceInfoList, pickType), pickType, AbJsonParseUtils.getJsonString(params));
    }

    /**
     * 快速添加
     */
    private void fastAddCustomer()
    {
        // Packs the numbers the same way as addCustomer, but sends them as one list instead of
        // three fields.
        List<String> phones = new ArrayList<>();
        if (!TextUtils.isEmpty(mEdtPhone1.getText()))
            phones.add(mEdtPhone1.getText());
        if (!TextUtils.isEmpty(mEdtPhone2.getText()))
            phones.add(mEdtPhone2.getText());
        if (!TextUtils.isEmpty(mEdtPhone3.getText()))
            phones.add(mEdtPhone3.getText());

        Map<String, Object> map = new HashMap<>();
        map.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid());
        map.put("customerName", mEdtName.getText().toString());
        // Only name, gender, phones and remark are sent, matching the rows left visible in mode 2.
        map.put("customerGender", mTabMan.isChecked() ? 1 : 2);//客户性别 1为男 ;2为女
        map.put("customerPhoneList", phones);
        map.put("remark", mEdtRemark.getText());

        Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance().fastAddCustomer(map).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading)
        {
            @Override
            public void onNext(HttpResult<Object> result)
            {
                // Code 0 means success: it opens the customer list with argument 0 and closes this
                // screen. Other codes leave the form as it is.
                if (result != null && (result.getCode() == 0))//快速添加  去 存在列表项
                {
                    CustomerListActivity.launch(AddOrEditCustomerActivity.this, 0);

                    AddOrEditCustomerActivity.this.finish();
                }
            }
        });
    }

    /**
     * 获取 客户等级 这里只获取  客户等级
     */
    public void getCustomerLevel()
    {
        // No loading indicator is used, so it can run quietly again from the retry in onClick.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<List<CustomerLevel>>> observable = CustomerApiManager.getInstance().getCustomerLevel(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<CustomerLevel>>()
        {
            @Override
            public void onNext(HttpResult<List<CustomerLevel>> result)
            {
                // A null result or null data leaves any existing list untouched. A non-null list,
                // even an empty one, replaces the contents.
                if (result != null) {
                    List<CustomerLevel> customerLevels = result.getData();
                    if (customerLevels != null) {
                        if (levelModel == null)
                            levelModel = new ArrayList<>();
                        else
                            levelModel.clear();
                    } else
                        return;

                    for (CustomerLevel customerLevel : customerLevels) {
                        CommonModel commonModel = new CommonModel();
                        commonModel.setName(customerLevel.getCustomerLevelName());
                        // The numeric id becomes a string; for example, level id 5 gives id "5".
                        commonModel.setId(customerLevel.getCustomerLevelId() + "");
                        levelModel.add(commonModel);
                    }
                }
            }
        });
    }

    public void getRegionCode()
    {
        //获取国家代码
        Observable<HttpResult<List<CountryCode>>> observable = CustomerApiManager.getInstance().getRegionCode();
        // Runs with no loading indicator, and it may finish after showPhoneCode has already filled
        // the fallback list.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<CountryCode>>()
        {
            @Override
            public void onNext(HttpResult<List<CountryCode>> result)
            {
                // Null data keeps the current list; otherwise the server list replaces it,
                // fallback entries included.
                if (result != null) {
                    List<CountryCode> countryCodes = result.getData();
                    if (countryCodes != null) {
                        if (countryCodeModels == null)
                            countryCodeModels = new ArrayList<>();
                        else
                            countryCodeModels.clear();
                    } else
                        return;

                    for (CountryCode countryCode : countryCodes) {
                        CommonModel commonModel = new CommonModel();
                        // For a country named N with phone code 44, the name becomes "N+44" and
                        // the id "+44", which is the prefix that is shown.
                        commonModel.setName(countryCode.getF_Name() + "+" + countryCode.getF_PhoneCode());
                        commonModel.setId("+" + countryCode.getF_PhoneCode());
                        countryCodeModels.add(commonModel);
                    }
                }
            }
        });
    }

    /**
     * 获取 来源 返回 TicketChannel
     */
    private void getAllTicketList()
    {
        // Asks for the sources of the currently selected building, passing its kid as a string.
        Observable<HttpResult<WrapItemList2<TicketChannel>>> observable = CustomerApiManager.getInstance().getAllTicketList(AbUserCenter.getCurrentSelectBuilding().getKid() + "");
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<WrapItemList2<TicketChannel>>()
        {
            @Override
            public void onNext(HttpResult<WrapItemList2<TicketChannel>> result)
            {
                if (result != null) {
                    // Null data or null items leave the existing source list as it is.
                    if (result.getData() == null)
                        return;
                    List<TicketChannel> ticketChannels = result.getData().getItems();
                    if (ticketChannels != null) {
                        if (sourceModel == null)
                            sourceModel = new ArrayList<>();
                        else
                            sourceModel.clear();
                    } else
                        return;

                    for (TicketChannel ticketChannel : ticketChannels) {
                        CommonModel commonModel = new CommonModel();
                        commonModel.setName(ticketChannel.getChannelName());
                        commonModel.setId(ticketChannel.getSecretKey());
                        // Puts the tag back for a source name that refreshUI set without one. If
                        // several channels share that name, the last one wins.
                        if (!TextUtils.isEmpty(ticketChannel.getChannelName()) && ticketChannel.getChannelName().equals(mTvSource.getText().toString())) {
                            mTvSource.setTag(ticketChannel.getSecretKey());//真正保存的数据  前面显示的是名字
                        }
                        sourceModel.add(commonModel);
                    }
                }
            }
        });
    }

    /**
     * 检查手机号码
     */
    public void phoneExists()
    {
        // Builds the same packed phone slots as addCustomer so the duplicate check sees the same
        // numbers.
        HashMap<String, Object> params = new HashMap<>();
        List<String> phones = new ArrayList<>();
        if (!TextUtils.isEmpty(mEdtPhone1.getText()))
            phones.add(mEdtPhone1.getText());
        if (!TextUtils.isEmpty(mEdtPhone2.getText()))
            phones.add(mEdtPhone2.getText());
        if (!TextUtils.isEmpty(mEdtPhone3.getText()))
            phones.add(mEdtPhone3.getText());

        params.put("phoneFirst", phones.size() > 0 ? phones.get(0) : "");
        params.put("phoneSecond", phones.size() > 1 ? phones.get(1) : "");
        params.put("phoneThird", phones.size() > 2 ? phones.get(2) : "");
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<CustomerExist>> observable = CustomerApiManager.getInstance().phoneExists(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<CustomerExist>()
        {
            @Override
            public void onNext(HttpResult<CustomerExist> result)
            {
                // Any non-zero code or null data ends here silently. Existing numbers show the
                // details dialog in both add modes.
                if (result != null && (result.getCode() == 0)) {
                    CustomerExist customerExist = result.getData();

                    if (customerExist != null) {
                        if (customerExist.isF_IsExist()) {
                            //提示弹窗
                            createCustomerExistMessageDialog(customerExist);
                        } else {
                            //快速添加 的情况进入 快速添加 逻辑
                            if (mode == 2) {
                                // Fast add asks for confirmation first. "暂不" only closes the
                                // dialog and leaves the form filled, while mode 1 goes straight to
                                // addCustomer.
                                final MaterialDialog dialog = new MaterialDialog(mContext);
                                dialog.setMessage("客户为首访，马上添加进客户池?")
                                        .setPositiveButton("添加", new View.OnClickListener()
                                        {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v)
                                            {
                                                VdsAgent.onClick(this, v);
                                                fastAddCustomer();
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("暂不", new View.OnClickListener()
                                        {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v)
                                            {
                                                VdsAgent.onClick(this, v);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCanceledOnTouchOutside(false)
                                        .show();
                            } else //正常添加 逻辑
                                addCustomer();
                        }
                    }
                }
            }
        });
    }

    public void createCustomerExistMessageDialog(CustomerExist customer)
    {
        // The parameter shadows the customer field, so every read below comes from the
        // duplicate-check result.
        String phone1, phone2, phone3;

        // Each phone line is formatted only when that number exists, so a missing phone leaves an
        // empty slot in the message.
        if (TextUtils.isEmpty(customer.getF_Phone()))
            phone1 = "";
        else
            phone1 = String.format(getString(R.string.customer_dialog_phone1_exist), customer.getF_Phone());
        if (TextUtils.isEmpty(customer.getF_Phone2()))
            phone2 = "";
        else
            phone2 = String.format(getString(R.string.customer_dialog_phone2_exist), customer.getF_Phone2());

        if (TextUtils.isEmpty(customer.getF_Phone3()))
            phone3 = "";
        else
            phone3 = String.format(getString(R.string.customer_dialog_phone3_exist), customer.getF_Phone3());

        // The eight arguments fill the message template in this fixed order: name, consultant,
        // type, the three phone lines, add time and last follow time.
        final String message = String.format(getString(R.string.customer_dialog_phone_exist),
                customer.getF_Name(), customer.getF_ConsultantName(), customer.getF_CustomTypeName(),
                phone1, phone2, phone3, customer.getF_AddTime(), customer.getFollowLastTime());

        // The dialog only informs; dismissing it leaves the form unchanged so the numbers can be
        // edited.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setTitle("已存在相同手机号码")
                .setMessage(message)
                .setPositiveButton("知道了", new View.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(View v)
                    {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }

    public void getChanceInfo()
    {
        HashMap<String, Object> params = new HashMap<>();
        // customerKid is sent as "" because in mode 1 no customer exists yet.
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("customerKid", "");
        Observable<HttpResult<List<ChanceInfo>>> observable = CustomerApiManager.getInstance().getChanceInfo(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<ChanceInfo>>(netWorkLoading)
        {
            @Override
            public void onNext(HttpResult<List<ChanceInfo>> result)
            {
                // Null data becomes an empty list, so addCustomer receives a list once this reply
                // has arrived.
                chanceInfoList = result.getData();
                if (chanceInfoList == null)
                    chanceInfoList = new ArrayList<>();
            }
        });
    }


    /**
     * @param customer 启动 编辑客户
     */
    public static void launch(Context context, Customer customer)
    {
        // Opens the screen in edit mode, passing the customer as an object extra that the inject
        // call reads back.
        ARouter.getInstance().build("/customer/activity/addOrEdit")
                .withInt("mode", 3)//编辑的时候需要传递客户下来
                .withObject("customer", customer)
                .navigation(context);
    }

    /**
     * @param Mode 启动 添加/快速添加
     */
    public static void launch(Context context, int Mode)
    {
        // The mode is passed through unchecked. initHeaderBar turns any value other than 1, 2 or
        // 3, and 3 without a customer, into 1.
        ARouter.getInstance().build("/customer/activity/addOrEdit")
                .withInt("mode", Mode)
                .navigation(context);
    }
}
