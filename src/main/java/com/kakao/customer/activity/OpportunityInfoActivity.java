/*
 * Shows a scrollable form of opportunity questions, one block per ChanceInfo with tappable tag
 * options, and submits the answers either with a new customer (mode 1) or as an update to an
 * existing customer (mode 2). The two launch overloads pick the mode through the intent. initView
 * reads the mode and either renders the list it was passed or fetches one from the server. Tag
 * taps change selection flags in the shared chanceInfoList, which getChanceString checks and
 * ChanceInfoUtils serialises on submit. Success is posted on the default EventBus before the
 * screen closes.
 */
package com.kakao.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.customer.adapter.OpportunityInfoGridAdapter;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.Customer;
import com.kakao.customer.utils.ChanceInfoUtils;
import com.dorvono.rxlibui.component.tag.FlowTagContainer;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.model.ChanceInfo;
import com.dorvono.rxlibui.model.ChanceItem;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class OpportunityInfoActivity extends CustomerBaseActivity {
    private String customerType;
    /**
     * Shared, mutable model for the whole screen. Row views index into it by position, and tag
     * clicks change its items in place, so the list sent to the server or posted on EventBus
     * carries the user's selections.
     */
    private List<ChanceInfo> chanceInfoList;
    private LinearLayout llInfo;
    private int mode; // 1表示添加客源2，表示传customer_kid，调用修改客源信息
    /**
     * Only read in mode 2. It defaults to -1 when the intent carries none.
     */
    private long customerKid;
    /**
     * JSON object of string keys and values, passed only in mode 1. addCustomer merges it into the
     * request parameters.
     */
    private String keyMapString;
    private ScrollView scrollView;
    private LinearLayout llEmpty;

    /**
     * 添加客源
     */
    public static void launch(Context context, List<ChanceInfo> lists, String type, String keyMapString) {
        // The list is cast to Serializable, so the caller must pass a serializable List such as
        // ArrayList. Mode 1 also needs keyMapString, because addCustomer builds its request from
        // it.
        Intent in = new Intent(context, OpportunityInfoActivity.class);
        in.putExtra("opportunityInfo", (Serializable) lists);
        in.putExtra("customerType", type);
        in.putExtra("keyMapString", keyMapString);
        in.putExtra("mode", 1);
        context.startActivity(in);
    }

    /**
     * 修改客源信息
     */
    public static void launch(Context context, List<ChanceInfo> lists, String type, long customerKid) {
        // Mode 2 variant: it carries customerKid instead of keyMapString, so the Complete button
        // calls changeCustomerChanceInfo.
        Intent in = new Intent(context, OpportunityInfoActivity.class);
        in.putExtra("opportunityInfo", (Serializable) lists);
        in.putExtra("customerType", type);
        in.putExtra("customerKid", customerKid);
        in.putExtra("mode", 2);
        context.startActivity(in);
    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.customer_chance_and_information);
        headerBar.setRightText(getString(R.string.customer_complete)).setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // getChanceString returns true when a required question is still unanswered. It
                // has already shown a toast and scrolled to that question, so submission stops
                // here.
                if (getChanceString()) {
                    return;
                }
                if (mode == 1) {
                    addCustomer();
                } else if (mode == 2) {
                    // With no questions to edit there is no request to send, so the screen just
                    // closes.
                    if (chanceInfoList != null && chanceInfoList.size() > 0) {
                        changeCustomerChanceInfo();
                    } else {
                        finish();
                    }
                }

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
        setContentView(R.layout.customer_activity_opportunity_information);
    }

    @Override
    protected void initView() {
        llInfo = (LinearLayout) findViewById(R.id.opportunity_information);
        scrollView = (ScrollView) findViewById(R.id.sv_data);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        if (getIntent() != null) {
            mode = getIntent().getIntExtra("mode", 1);
            // Any mode other than 1 or 2 falls back to adding a customer, so the Complete handler
            // always has a branch to take.
            if (mode != 1 && mode != 2) {
                mode = 1;
            }
            chanceInfoList = (List<ChanceInfo>) getIntent().getSerializableExtra("opportunityInfo");
            customerType = getIntent().getStringExtra("customerType");
            keyMapString = getIntent().getStringExtra("keyMapString");
            customerKid = getIntent().getLongExtra("customerKid", -1);
            // A non-empty passed list is shown at once. Otherwise the questions are loaded from
            // the server and rendered in that request's callback.
            if (chanceInfoList != null && chanceInfoList.size() > 0) {
                scrollView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                addView(chanceInfoList);
            } else {
                getChanceInfo();
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onBackPressed() {
        // Back goes through backPressed, so the caller gets a cancel result carrying the
        // deal_chance flag instead of a bare finish.
        backPressed();
    }

    /**
     * Only the size of gridItems is used, because each row reads its data from chanceInfoList by
     * index; both callers here pass that field. All rows are rebuilt from scratch on each call.
     */
    public void addView(List<ChanceInfo> gridItems) {
        if (gridItems != null) {
            llInfo.removeAllViews();
            for (int i = 0; i < gridItems.size(); i++) {
                llInfo.addView(getGridView(i));
            }
        }
    }

    /**
     * Inflates the row for chanceInfoList[infoId]. The row is tagged with infoId as an Integer so
     * getChanceString can find it with findViewWithTag and scroll to it. The click listener edits
     * the ChanceItem objects held in chanceInfoList, then calls notifyDataSetChanged to redraw the
     * tags.
     */
    public View getGridView(final int infoId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.customer_opportunity_view_flow,
                null);
        TextView tvInfo = (TextView) view.findViewById(R.id.opportunity_title);
        TextView type = (TextView) view.findViewById(R.id.tv_type);
        final TextView tvMustSelectTag = (TextView) view
                .findViewById(R.id.tv_must_select);
        FlowTagContainer container = (FlowTagContainer) view
                .findViewById(R.id.container);
        tvInfo.setText(chanceInfoList.get(infoId).getF_Title());
        // 设置是必填项
        if ((chanceInfoList.get(infoId).isF_IsPhoneRequired() && customerType
                .equals("phone"))
                || (chanceInfoList.get(infoId).isF_IsComeRequired() && customerType
                .equals("visit"))) {
            // The required marker depends on how the customer came in: the phone-required flag for
            // "phone", the come-required flag for "visit". Any other customerType never shows it.
            tvMustSelectTag.setVisibility(View.VISIBLE);
        } else {
            tvMustSelectTag.setVisibility(View.GONE);
        }
        // Only MultiSelect (value 2) rows get the multiple-choice label; Radio and any other item
        // type hide it.
        if (chanceInfoList.get(infoId).getF_ItemType() == Type.MultiSelect
                .getValue()) {// 多选
            type.setVisibility(View.VISIBLE);
            type.setText(R.string.customer_multiple_choice);
        } else {
            type.setVisibility(View.GONE);
        }
        final OpportunityInfoGridAdapter adapter = new OpportunityInfoGridAdapter(this);
        container.setAdapter(adapter);
        container.setOnItemClickListener(new FlowTagContainer.OnItemClickListener() {
            @Override
            public void itemClick(FlowTagContainer view, int position) {
                ChanceInfo chanceInfo = chanceInfoList.get(infoId);
                // Radio: tapping the selected tag clears it and sets isCheck to 0. Tapping another
                // tag selects it and sets isCheck to 1, while every other tag is deselected, so at
                // most one stays selected.
                if (chanceInfo.getF_ItemType() == Type.Radio.getValue()) {
                    for (int i = 0; i < chanceInfo.getChanceItemList().size(); i++) {
                        if (position == i) {
                            if (chanceInfo.getChanceItemList().get(i).isSelect()) {
                                chanceInfo.getChanceItemList().get(i).setIsSelect(false);
                                chanceInfo.setIsCheck(0);
                            } else {
                                chanceInfo.getChanceItemList().get(i).setIsSelect(true);
                                chanceInfo.setIsCheck(1);
                            }
                        } else {
                            chanceInfo.getChanceItemList().get(i).setIsSelect(false);
                        }
                    }
                } else {
                    // Multi-select: num counts the tags that end up selected. Example: tags [on,
                    // off, on] and a tap at position 1 give 1, then 1 + 1 for the toggled tag = 2,
                    // then 3, so isCheck becomes 1. Tapping the only selected tag gives 1 - 1 = 0,
                    // so isCheck becomes 0.
                    int num = 0;
                    for (int i = 0; i < chanceInfo.getChanceItemList().size(); i++) {
                        if (chanceInfo.getChanceItemList().get(i).isSelect()) {
                            num++;
                        }
                        if (position == i) {
                            if (chanceInfo.getChanceItemList().get(i).isSelect()) {
                                chanceInfo.getChanceItemList().get(i).setIsSelect(false);
                                num--;
                            } else {
                                chanceInfo.getChanceItemList().get(i).setIsSelect(true);
                                num++;
                            }
                        }
                    }
                    if (num > 0) {
                        chanceInfo.setIsCheck(1);
                    } else {
                        chanceInfo.setIsCheck(0);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.replaceAll(chanceInfoList.get(infoId).getChanceItemList());
        view.setTag(infoId);
        return view;
    }

    /**
     * Returns true at the first question that is shown for the current customerType (phone or
     * visit, and also app-shown), is required for it, and has no selected item. Before returning
     * it toasts the question's title and scrolls to the row. Returns false when every question
     * passes or the list is null.
     */
    private boolean getChanceString() {
        for (int i = 0; this.chanceInfoList != null && i < this.chanceInfoList.size(); i++) {
            ChanceInfo chanceInfo = chanceInfoList.get(i);
            boolean isShow = false;
            // 电话来的
            if (customerType.equals("phone") && chanceInfo.isF_IsPhoneShow() && chanceInfo.isF_IsAppShow()) {
                isShow = chanceInfo.isF_IsPhoneRequired();
                if (isShow) {
                    List<ChanceItem> chanceItems = chanceInfo.getChanceItemList();
                    for (ChanceItem chanceItem : chanceItems) {
                        if (chanceItem.isSelect()) {
                            isShow = false;
                        }
                    }
                }
            }
            // 现场来的
            if (customerType.equals("visit") && chanceInfo.isF_IsComeShow() && chanceInfo.isF_IsAppShow()) {
                isShow = chanceInfo.isF_IsComeRequired();
                if (isShow) {
                    List<ChanceItem> chanceItems = chanceInfo.getChanceItemList();
                    for (ChanceItem chanceItem : chanceItems) {
                        if (chanceItem.isSelect()) {
                            isShow = false;
                        }
                    }

                }
            }
            if (isShow) {
                AbToast.show(getString(R.string.customer_please_fill_in) + chanceInfo.getF_Title());
                View view = llInfo.findViewWithTag(i);
                // Scrolling by the row's top minus the current scrollY lands the row at the top.
                // Example: top 600 and scrollY 200 scroll by 400, so the view ends at 600.
                scrollView.scrollBy(0, view.getTop() - scrollView.getScrollY());
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first question that is shown and required for the current customerType.
     * deal_chance is true only when no such question exists. The result code is always
     * RESULT_CANCELED; the flag tells the caller whether required questions exist.
     */
    private void backPressed() {
        boolean isCheckTrue = false;
        for (int i = 0; chanceInfoList != null && i < chanceInfoList.size(); i++) {
            ChanceInfo chanceInfo = chanceInfoList.get(i);
            if (customerType.equals("phone") && chanceInfo.isF_IsPhoneShow() && chanceInfo.isF_IsAppShow()) {
                isCheckTrue = chanceInfo.isF_IsPhoneRequired();
            }
            if (customerType.equals("visit") && chanceInfo.isF_IsComeShow() && chanceInfo.isF_IsAppShow()) {
                isCheckTrue = chanceInfo.isF_IsComeRequired();
            }
            if (isCheckTrue) {
                break;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("deal_chance", !isCheckTrue);
        setResult(Activity.RESULT_CANCELED, intent);
        this.finish();
    }

    /**
     * 修改客源信息
     */
    public void changeCustomerChanceInfo() {
        // Sends the kid of the currently selected building, the customer kid and the serialised
        // answers. When serialisation yields an empty string, no request is made and the screen
        // stays open.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("customerKid", customerKid);
        String chanceString = ChanceInfoUtils.getChanceString(chanceInfoList);
        if (!TextUtils.isEmpty(chanceString)) {
            params.put("chanceInfos", chanceString);
            Observable observable = CustomerApiManager.getInstance()
                    .chanceInfo(params)
                    .doOnSubscribe(this);
            AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                @Override
                public void onNext(HttpResult<Object> result) {
                    // Only code 0 counts as success. The edited list is posted under
                    // CUSTOMER_PERFECT_OPPORTUNITY_INFO for listeners, then the screen closes;
                    // other codes leave it open.
                    if (result != null && result.getCode() == 0) {
                        BaseResponse<List<ChanceInfo>> baseResponse = new BaseResponse<>();
                        baseResponse.setCode(ITranCode.Customer.CUSTOMER_PERFECT_OPPORTUNITY_INFO);
                        baseResponse.setData(chanceInfoList);
                        EventBus.getDefault().post(baseResponse);
                        finish();
                    }
                }
            });

        }

    }

    /**
     * 新增客户
     */
    public void addCustomer() {
        // Gives up only when both the answers string and keyMapString are empty. Otherwise the
        // customer fields decoded from keyMapString become top-level parameters, and the answers
        // go under ChanceInfoModules.
        String chanceString = ChanceInfoUtils.getChanceString(chanceInfoList);
        if (TextUtils.isEmpty(chanceString) && TextUtils.isEmpty(keyMapString)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, String> keysMap = AbJsonParseUtils.jsonToBean(keyMapString, new TypeToken<HashMap<String, String>>() {
        }.getType());
        params.putAll(keysMap);
        params.put("ChanceInfoModules", chanceString);
        Observable observable = CustomerApiManager.getInstance()
                .addCustomer(params)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Customer>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Customer> result) {
                if (result != null) {
                    // On success it broadcasts CUSTOMER_ADD_CUSTOMER_SUCCESS without data, opens
                    // the customer list with argument 0, and closes. Code 6001 instead shows the
                    // server message in a dialog that outside taps do not dismiss, and the form
                    // stays open.
                    if (result.getCode() == 0) {
                        BaseResponse baseResponse = new BaseResponse<>();
                        baseResponse.setCode(ITranCode.Customer.CUSTOMER_ADD_CUSTOMER_SUCCESS);
                        EventBus.getDefault().post(baseResponse);

                        CustomerListActivity.launch(OpportunityInfoActivity.this,0);
                        finish();
                    } else if (result.getCode() == 6001) {
                        final MaterialDialog dialog = new MaterialDialog(mContext);
                        dialog.setMessage(result.getMessage())
                                .setPositiveButton(R.string.customer_confirm, new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        dialog.dismiss();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .show();
                    }
                }


            }
        });

    }


    /**
     * 获取商机信息
     */
    public void getChanceInfo() {
        // Requests every question for the current building with an empty customerKid.
        // ChanceInfoUtils then keeps only the questions for customerType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("customerKid", "");
        Observable observable = CustomerApiManager.getInstance()
                .getChanceInfo(params)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<ChanceInfo>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<List<ChanceInfo>> result) {
                List<ChanceInfo> allChanceInfoList = result.getData();
                chanceInfoList = ChanceInfoUtils.getChanceInfoWithType(allChanceInfoList, customerType);
                if (chanceInfoList != null && chanceInfoList.size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    addView(chanceInfoList);
                } else {
                    // An empty list replaces null, so later loops and the size check in the
                    // Complete handler see zero questions. The empty placeholder is shown instead
                    // of the scroll view.
                    chanceInfoList = new ArrayList<>();
                    scrollView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Item-type codes compared with ChanceInfo.getF_ItemType: 1 is single choice, 2 is multiple
     * choice.
     */
    public enum Type {
        Radio(1), MultiSelect(2);
        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
