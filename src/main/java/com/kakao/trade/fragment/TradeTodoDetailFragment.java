/*
 * Shows one trade approval to-do (a ticket, purchase or deal record) in detail and lets the user
 * pass or refuse it. The factory used decides which arguments exist, and those pick the layout,
 * the trade category and whether a header shows. initData resolves the category, then getTradeInfo
 * fetches the record, and the response sets the detail type and drives the header, the section
 * list and the pass/refuse buttons. Passing goes through a confirm dialog to doAuditPass, which
 * posts fields copied from the fetched record and, on success, broadcasts a refresh event carrying
 * currentPosition; event 50005 triggers the same broadcast.
 */
package com.kakao.trade.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.TradeTodoRefuseActivity;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.kakao.trade.view.DetailCommonView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.HashMap;

import rx.Observable;

/**
 * 交易待办审核详情
 */
public class TradeTodoDetailFragment extends DialogBaseFragment {

    /**
     * Argument-bundle keys shared by the three factories and read back in loadView and initData;
     * each factory writes only some of them, so readers check containsKey before reading optional
     * ones.
     */
    private static String TODO_ID = "todo_id";//待办ID
    private static String CURRENT_POSITION = "current_position";
    private static String TOTAL_NUM = "total_num";
    private static String TRADE_TYPE = "trade_type";
    private static String TRADE_DETAIL_TYPE = "trade_detail_type";
    private static String IS_FROM_CARD_LIST = "is_from_card_list";
    private static String IS_FROM_NOTICE = "is_from_notice";

    /**
     * Set only by the factory that takes a listener; it gates the callback in the detail response
     * handler.
     */
    private boolean isFromNotice;
    private RelativeLayout rl_title;
    private RelativeLayout rl_bottom_button;
    /**
     * Card that hosts the empty/error view helper and gets a rounded white background in initView.
     */
    private LinearLayout rl_audit_info;
    private TextView tv_type;
    private TextView tv_num;
    private View underLine;
    private XiaoGuanButton btn_update;//修改按钮
    private XiaoGuanButton btn_refuse;//拒绝按钮
    private XiaoGuanButton btn_agree;//通过按钮
    private LinearLayout container;//存放详情项的容器
    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * Scroll area made visible only once a record has been loaded and rendered.
     */
    private ScrollView layout_2;

    private int todoId;
    private int currentPosition;
    private int totalNum;
    /**
     * Selects which detail and audit endpoint is used; comes from the TRADE_TYPE argument or is
     * derived from tradeDetailType in initType.
     */
    private TradeType tradeType;
    /**
     * May start null (factories two and three never set it) and is overwritten from the fetched
     * record on every successful load, so after a load it reflects the server's type rather than
     * the argument.
     */
    private TradeDetailType tradeDetailType;
    /**
     * Last successful response; setDetailLayout, initConfirmOrCancel and doAuditPass all read it,
     * so they must only run after a load has stored a non-null model.
     */
    private TradeRelatedDetailModel tradeRelatedDetailModel;
    private boolean isFromCardList;
    /**
     * Held only in this field, not in the arguments, so a fragment re-created from its arguments
     * alone has none and the null check in the response handler skips the callback.
     */
    private SetTradeDetailTypeListener setTradeDetailTypeListener;

    /**
     * Factory that supplies only a detail type string; initType then derives the trade category
     * from it, and no position, total or card-list flag is set, so the header is hidden.
     */
    public static TradeTodoDetailFragment newInstance(int todoId, String tradeDetailType) {
        TradeTodoDetailFragment fragment = new TradeTodoDetailFragment();
        Bundle args = new Bundle();
        args.putInt(TODO_ID, todoId);
        args.putString(TRADE_DETAIL_TYPE, tradeDetailType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Factory for paging through a card list: position and total feed the "3/10" style counter,
     * and isFromCardList picks the layout with a visible header.
     */
    public static TradeTodoDetailFragment newInstance(int todoId, int currentPosition, int totalNum, String tradeType, boolean isFromCardList) {
        TradeTodoDetailFragment fragment = new TradeTodoDetailFragment();
        Bundle args = new Bundle();
        args.putInt(TODO_ID, todoId);
        args.putInt(CURRENT_POSITION, currentPosition);
        args.putInt(TOTAL_NUM, totalNum);
        args.putString(TRADE_TYPE, tradeType);
        args.putBoolean(IS_FROM_CARD_LIST, isFromCardList);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Factory for opening from a notice: it sets IS_FROM_NOTICE to true so the detail type found
     * after loading is reported back through the listener.
     */
    public static TradeTodoDetailFragment newInstance(int todoId, String tradeType, SetTradeDetailTypeListener setTradeDetailTypeListener) {
        TradeTodoDetailFragment fragment = new TradeTodoDetailFragment();
        Bundle args = new Bundle();
        args.putInt(TODO_ID, todoId);
        args.putString(TRADE_TYPE, tradeType);
        args.putBoolean(IS_FROM_NOTICE, true);
        fragment.setArguments(args);
        // The listener is attached before the fragment is added, so it is in place before any
        // response can arrive.
        fragment.setTradeDetailType(setTradeDetailTypeListener);
        return fragment;
    }

    /**
     * Reads the card-list flag here rather than in initData because the layout resource has to be
     * chosen before the view is inflated; without the key the flag stays false and the scroll
     * layout is used.
     */
    @Override
    protected int loadView() {
        if (getArguments().containsKey(IS_FROM_CARD_LIST)) {
            isFromCardList = getArguments().getBoolean(IS_FROM_CARD_LIST);
        }
        return isFromCardList ? R.layout.trade_fragment_top_broker_audit_detail : R.layout.trade_fragment_top_broker_audit_scroll_detail;
    }


    /**
     * Binds every view later touched by setTitle, setDetailLayout and initConfirmOrCancel;
     * initData relies on the empty-view helper created here.
     */
    @Override
    protected void initView(View rootView) {
        rl_audit_info = (LinearLayout) AbViewUtil.findView(rootView, R.id.rl_audit_info);
        rl_title = (RelativeLayout) AbViewUtil.findView(rootView, R.id.rl_title);
        container = (LinearLayout) AbViewUtil.findView(rootView, R.id.ll_container);
        rl_bottom_button = (RelativeLayout) AbViewUtil.findView(rootView, R.id.rl_bottom_button);
        tv_type = (TextView) AbViewUtil.findView(rootView, R.id.tv_type);
        tv_num = (TextView) AbViewUtil.findView(rootView, R.id.tv_num);
        underLine = AbViewUtil.findView(rootView, R.id.underLine);
        btn_update = (XiaoGuanButton) AbViewUtil.findView(rootView, R.id.btn_update);
        btn_refuse = (XiaoGuanButton) AbViewUtil.findView(rootView, R.id.btn_refuse);
        btn_agree = (XiaoGuanButton) AbViewUtil.findView(rootView, R.id.btn_agree);

        layout_2 = (ScrollView) AbViewUtil.findView(rootView, R.id.layout);
        // The helper covers rl_audit_info to show the empty or error state and a retry handler
        // when the fetch fails.
        abEmptyViewHelper = new AbEmptyViewHelper(rl_audit_info, getActivity());

        // White rectangle with a 1px border and 6 corner radius; setTitle builds the same shape
        // for the header but with a category tint.
        GradientDrawable bgDrawable = new AbDrawableUtil(getActivity())
                .setBackgroundColor(R.color.white)
                .setShape(GradientDrawable.RECTANGLE)//长方形
                .setStroke(1, R.color.trade_cl_1e000000)//设置描边
                .setCornerRadii(6)//设置圆角
                .build();
        rl_audit_info.setBackground(bgDrawable);
    }

    /**
     * Each optional argument is read only when present, so absent ones keep their defaults (0,
     * null or false), and the fetch starts at the end with the loading dialog on.
     */
    @Override
    protected void initData() {
        todoId = getArguments().getInt(TODO_ID);
        if (getArguments().containsKey(CURRENT_POSITION)) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
        if (getArguments().containsKey(TOTAL_NUM)) {
            totalNum = getArguments().getInt(TOTAL_NUM);
        }
        if (getArguments().containsKey(TRADE_DETAIL_TYPE)) {
            // The stored string is mapped to the enum; the resulting tradeDetailType is what
            // initType uses to fill in tradeType.
            tradeDetailType = TradeDetailType.getTypeByValue(getArguments().getString(TRADE_DETAIL_TYPE));
        }
        if (getArguments().containsKey(TRADE_TYPE)) {
            tradeType = TradeType.getTypeById(getArguments().getString(TRADE_TYPE));
        }
        if (getArguments().containsKey(IS_FROM_NOTICE)) {
            isFromNotice = getArguments().getBoolean(IS_FROM_NOTICE);
        }
        abEmptyViewHelper.setEmtyViewData(mContext.getResources().getString(R.string.trade_detail_no_data),
                R.drawable.base_ico_default_empty);
        // initType has to run before getTradeInfo, because the fetch switches on tradeType and
        // chooses no endpoint while it is null.
        initType();
        getTradeInfo(true);
    }

    /**
     * Maps each detail type to its trade category, e.g. ChangePurchase or TicketToPurchase give
     * Purchase, which makes the fetch send preDealId; conversions map to their target category, so
     * PurchaseToDeal gives Deal. With no detail type, tradeType from the arguments is kept as is.
     */
    private void initType() {
        if (tradeDetailType != null)
            switch (tradeDetailType) {
                case AddTicket:
                case SendbackTicket:
                case ChangeTicket:
                    tradeType = TradeType.Ticket;
                    break;
                case AddPurchase:
                case SendbackPurchase:
                case ChangePurchase:
                case TicketToPurchase:
                    tradeType = TradeType.Purchase;
                    break;
                case AddDeal:
                case SendbackDeal:
                case ChangeDeal:
                case TicketToDeal:
                case PurchaseToDeal:
                    tradeType = TradeType.Deal;
                    break;
            }
    }

    @Override
    protected void setListener() {
        btn_update.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
    }

    /**
     * Only refuse and agree are handled here; the update button is registered in setListener but
     * has no branch.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.btn_refuse) {
            // Hands the to-do id, the detail type value and the category id to the refuse screen,
            // so both type fields must already be set, which the first successful load guarantees
            // for the detail type.
            TradeTodoRefuseActivity.start(getActivity(), todoId, tradeDetailType.getValue(), tradeType.getId());
        }
        if (v.getId() == R.id.btn_agree) {
            // Nothing is sent yet; the pass request is made only from the dialog's confirm button.
            createDialog();
        }

    }

    private void setTitle() {
        // Counter text is position over total, e.g. currentPosition 3 and totalNum 10 give "3/10";
        // with the first or notice factory both stay 0 and would show "0/0", but those callers
        // never set the card-list flag that leads here.
        tv_num.setText(currentPosition + "/" + totalNum);
        String titleStr = "";
        switch (tradeDetailType) {
            case AddTicket:
                titleStr = "认筹";
                break;
            case SendbackTicket:
                titleStr = "退筹";
                break;
            case ChangeTicket:
                titleStr = "认筹变更";
                break;
            case AddPurchase:
                titleStr = "认购";
                break;
            case SendbackPurchase:
                titleStr = "退购";
                break;
            case ChangePurchase:
                titleStr = "认购变更";
                break;
            case TicketToPurchase:
                titleStr = "认筹转认购";
                break;
            case AddDeal:
                titleStr = "成交";
                break;
            case SendbackDeal:
                titleStr = "退房";
                break;
            case ChangeDeal:
                titleStr = "成交变更";
                break;
            case TicketToDeal:
                titleStr = "认筹转成交";
                break;
            case PurchaseToDeal:
                titleStr = "认购转成交";
                break;

        }
        // The label is the operation name plus "审核"; a detail type that matches no case leaves an
        // empty prefix, so only "审核" shows.
        tv_type.setText(titleStr + "审核");

        // White is the fallback background when tradeType matches none of the three categories;
        // each category also sets its own text and underline colours.
        int titleBgColor = R.color.white;
        switch (tradeType) {
            case Ticket:
                titleBgColor = R.color.trade_cl_fef2f2;
                tv_type.setTextColor(mContext.getResources().getColor(R.color.trade_cl_ea4545));
                underLine.setBackgroundColor(mContext.getResources().getColor(R.color.trade_cl_f07676));
                break;
            case Purchase:
                titleBgColor = R.color.trade_cl_e8f7f8;
                tv_type.setTextColor(mContext.getResources().getColor(R.color.trade_cl_18a0af));
                underLine.setBackgroundColor(mContext.getResources().getColor(R.color.trade_cl_b9d5d7));
                break;
            case Deal:
                titleBgColor = R.color.trade_cl_f2f8ec;
                tv_type.setTextColor(mContext.getResources().getColor(R.color.trade_cl_559d00));
                underLine.setBackgroundColor(mContext.getResources().getColor(R.color.trade_cl_b8d19f));
                break;
        }
        GradientDrawable bgDrawable = new AbDrawableUtil(getActivity())
                .setShape(GradientDrawable.RECTANGLE)
                .setBackgroundColor(titleBgColor)
                .setStroke(1, R.color.trade_cl_1e000000)//设置描边
                .setCornerRadii(6)//设置圆角
                .build();
        rl_title.setBackground(bgDrawable);
    }

    /**
     * Retry handler given to the empty-view helper on failure; it reloads with the loading dialog
     * shown.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            getTradeInfo(true);
        }
    };

    /**
     * 获取详情
     */
    private void getTradeInfo(boolean isShowDialog) {
        HashMap<String, String> hashMap = new HashMap<>();
        Observable<HttpResult<TradeRelatedDetailModel>> observable = null;
        switch (tradeType) {
            case Ticket://认筹
                hashMap.put("voucherId", "" + todoId);
                // When isShowDialog is true the fragment itself is attached as the doOnSubscribe
                // action; otherwise the request is built without it. Every call in this class
                // passes true.
                if (isShowDialog)
                    observable = TradeApi.getInstance().getTicketDetail(hashMap).doOnSubscribe(this);
                else {
                    observable = TradeApi.getInstance().getTicketDetail(hashMap);
                }
                break;
            case Purchase://认购
                hashMap.put("preDealId", "" + todoId);
                if (isShowDialog)
                    observable = TradeApi.getInstance().getPurchaseDetail(hashMap).doOnSubscribe(this);
                else {
                    observable = TradeApi.getInstance().getPurchaseDetail(hashMap);
                }
                break;
            case Deal://成交
                hashMap.put("dealId", "" + todoId);
                if (isShowDialog)
                    observable = TradeApi.getInstance().getDealDetail(hashMap).doOnSubscribe(this);
                else {
                    observable = TradeApi.getInstance().getDealDetail(hashMap);
                }
                break;


        }
        // Bound to the fragment lifecycle through bindToLifecycle; commonCall below hands errors
        // to the empty-view helper together with the retry listener.
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<TradeRelatedDetailModel>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<TradeRelatedDetailModel> response) {
                // A null data payload leaves the screen unchanged and skips every step below.
                tradeRelatedDetailModel = response.getData();
                if (tradeRelatedDetailModel != null) {
                    // Picks the record whose type decides the detail type: the "New" record when
                    // present (change or conversion), else the base record. Its integer type is
                    // turned into a string for lookup, e.g. 5 becomes "5".
                    switch (tradeType) {
                        case Ticket:
                            //转认筹、认筹变更
                            if (tradeRelatedDetailModel.getVoucherNewInfo() != null) {
                                tradeDetailType = TradeDetailType.getTypeByValue("" + tradeRelatedDetailModel.getVoucherNewInfo().getType());
                            } else
                                tradeDetailType = TradeDetailType.getTypeByValue("" + tradeRelatedDetailModel.getVoucherInfo().getType());
                            break;
                        case Purchase:
                            if (tradeRelatedDetailModel.getPreDealNewInfo() != null) {
                                tradeDetailType = TradeDetailType.getTypeByValue("" + tradeRelatedDetailModel.getPreDealNewInfo().getType());
                            } else
                                tradeDetailType = TradeDetailType.getTypeByValue("" + tradeRelatedDetailModel.getPreDealInfo().getType());
                            break;
                        case Deal:
                            if (tradeRelatedDetailModel.getDealNewInfo() != null) {
                                tradeDetailType = TradeDetailType.getTypeByValue("" + tradeRelatedDetailModel.getDealNewInfo().getType());
                            } else
                                tradeDetailType = TradeDetailType.getTypeByValue("" + tradeRelatedDetailModel.getDealInfo().getType());
                            break;

                    }
                    // The header is set only for card-list callers, and only after tradeDetailType
                    // has been refreshed above, because setTitle switches on it.
                    if (isFromCardList) {
                        rl_title.setVisibility(View.VISIBLE);
                        setTitle();
                    } else {
                        rl_title.setVisibility(View.GONE);
                    }
                    // Reports the detail type to the notice caller, which needs the listener set
                    // through the third factory.
                    if (isFromNotice && setTradeDetailTypeListener != null) {
                        setTradeDetailTypeListener.setTradeDetailType(tradeDetailType);
                    }
                    // Sections are built before the buttons; both read the model and detail type
                    // just stored.
                    setDetailLayout();
                    initConfirmOrCancel();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                abEmptyViewHelper.endRefreshNotList(e, onClickListener);
            }
        });

    }

    /**
     * 加载具体的项
     */
    public void setDetailLayout() {
        // Clears old sections first so a reload or retry does not stack a second copy. The detail
        // type picks which sections are added and in what order, and the audit-status section is
        // always appended last, even for a type no case matches.
        layout_2.setVisibility(View.VISIBLE);
        container.removeAllViews();
        // Cancel cases (SendbackTicket, SendbackPurchase, SendbackDeal) put the refund section
        // first and then the same sections as the add case; only the add deal group adds the deal
        // pictures, built with the activity rather than mContext.
        switch (tradeDetailType) {
            case AddTicket://认筹
            case ChangeTicket://认筹变更
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getTicketToBuyView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, tradeType));
                break;
            case SendbackTicket://退筹
                container.addView(DetailCommonView.getRefundInfoLayout(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getTicketToBuyView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, tradeType));
                break;
            case AddPurchase://认购
            case ChangePurchase://变更
            case TicketToPurchase://转认购
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getBuyerListView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getPreDealInfoView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getPurchaseDealInfo(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getNewHouseInfo(mContext, tradeType, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, tradeType));
                break;
            case SendbackPurchase://退购
                container.addView(DetailCommonView.getRefundInfoLayout(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getBuyerListView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getPreDealInfoView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getPurchaseDealInfo(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getNewHouseInfo(mContext, tradeType, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, tradeType));
                break;
            case AddDeal://成交
            case ChangeDeal://成交变更
            case TicketToDeal://转成交
            case PurchaseToDeal://认购转成交
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getBuyerListView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getDealInfoView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getNewHouseInfo(mContext, tradeType, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getFundView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getDealPic(getActivity(), tradeRelatedDetailModel));//成交图片
                break;
            case SendbackDeal://退房
                container.addView(DetailCommonView.getRefundInfoLayout(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getBuyerListView(mContext, tradeRelatedDetailModel, tradeType));
                container.addView(DetailCommonView.getDealInfoView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getNewHouseInfo(mContext, tradeType, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getFundView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, tradeType));
                break;

        }
        //审核状态
        container.addView(DetailCommonView.getAuditStatusLayout(mContext, tradeRelatedDetailModel, tradeType));
    }

    /**
     * 根据审核状态确定是否显示通过、不通过按钮
     */
    private void initConfirmOrCancel() {
        // The status is read from the same record choice as the detail type: the "New" record if
        // present, else the base record.
        int auditStatus = 0;
        switch (tradeType) {
            case Ticket:
                //转认筹、认筹变更
                if (tradeRelatedDetailModel.getVoucherNewInfo() != null) {
                    auditStatus = tradeRelatedDetailModel.getVoucherNewInfo().getAuditStatus();
                } else {
                    auditStatus = tradeRelatedDetailModel.getVoucherInfo().getAuditStatus();
                }
                break;
            case Purchase:
                if (tradeRelatedDetailModel.getPreDealNewInfo() != null) {
                    auditStatus = tradeRelatedDetailModel.getPreDealNewInfo().getAuditStatus();
                } else {
                    auditStatus = tradeRelatedDetailModel.getPreDealInfo().getAuditStatus();
                }
                break;
            case Deal:
                if (tradeRelatedDetailModel.getDealNewInfo() != null) {
                    auditStatus = tradeRelatedDetailModel.getDealNewInfo().getAuditStatus();
                } else {
                    auditStatus = tradeRelatedDetailModel.getDealInfo().getAuditStatus();
                }
                break;
        }
        // Only status 0 shows the refuse/pass bar and sets its labels; any other value, or a
        // tradeType that matches no case and leaves the default 0, decides visibility here.
        if (auditStatus == 0) {
            rl_bottom_button.setVisibility(View.VISIBLE);
            btn_refuse.setText(mContext.getResources().getString(R.string.trade_refuse));
            btn_agree.setText(mContext.getResources().getString(R.string.trade_pass));
        } else {
            rl_bottom_button.setVisibility(View.GONE);
        }
    }


    /**
     * 审核通过确认对话框
     */
    private void createDialog() {
        // Confirm dialog for passing: cancel or a touch outside dismisses it without a request,
        // and confirm starts doAuditPass before dismissing.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(getString(R.string.trade_sure_to_pass))
                .setNegativeButton(R.string.common_cancle, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_ok, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        doAuditPass();
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * 审核通过
     */
    private void doAuditPass() {
        // Builds one parameter map per category from the loaded record and always includes
        // buildingId from the current building selection, the detail type value and isPass true.
        Observable<HttpResult<Object>> observable = null;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid());
        hashMap.put("type", tradeDetailType.getValue());
        hashMap.put("isPass", true);
        switch (tradeType) {
            case Ticket://认筹
                VoucherInfo voucherInfo;//考虑修改、认筹变更
                // Only ChangeTicket takes the new voucher record; every other ticket type sends
                // the base record.
                if (tradeDetailType == TradeDetailType.ChangeTicket)
                    voucherInfo = tradeRelatedDetailModel.getVoucherNewInfo();
                else
                    voucherInfo = tradeRelatedDetailModel.getVoucherInfo();
                // With no record to send, the method returns before any request is built or
                // subscribed.
                if (voucherInfo != null) {
                    hashMap.put("voucherId", voucherInfo.getVoucherId());
                    hashMap.put("buildingCustomerId", voucherInfo.getBuildingCustomerId());
                    hashMap.put("idNumber", voucherInfo.getIdNumber());
                    hashMap.put("money", voucherInfo.getMoney());
                    hashMap.put("specDate", voucherInfo.getSpecDate());
                    hashMap.put("secretkey", voucherInfo.getSecretKey());
                    hashMap.put("remark", voucherInfo.getRemark());
                    // A cancel record overrides the money and remark put just above, e.g. base
                    // money 5000 replaced by the cancel record's amount; the same override appears
                    // for purchase and deal.
                    if (tradeRelatedDetailModel.getVoucherCancelInfo() != null) {
                        hashMap.put("money", tradeRelatedDetailModel.getVoucherCancelInfo().getMoney());
                        hashMap.put("remark", tradeRelatedDetailModel.getVoucherCancelInfo().getRemark());
                    }
                } else
                    return;
                observable = TradeApi.getInstance().doTicketAudit(hashMap).doOnSubscribe(this);
                break;
            case Purchase://认购
                PreDealInfo preDealInfo;
                // Only ChangePurchase uses the new pre-deal record; TicketToPurchase uses the base
                // pre-deal record and links the source voucher through relationId.
                if (tradeDetailType == TradeDetailType.ChangePurchase)
                    preDealInfo = tradeRelatedDetailModel.getPreDealNewInfo();
                else
                    preDealInfo = tradeRelatedDetailModel.getPreDealInfo();
                if (preDealInfo != null) {
                    hashMap.put("preDealId", preDealInfo.getPreDealId());
                    hashMap.put("buildingCustomerId", preDealInfo.getBuildingCustomerId());
                    // relationId carries the voucher id of the source ticket, read from the
                    // model's base voucher record.
                    if (tradeDetailType == TradeDetailType.TicketToPurchase) {
                        hashMap.put("relationId", tradeRelatedDetailModel.getVoucherInfo().getVoucherId());
                    }
                    hashMap.put("roomId", preDealInfo.getRoomId());
                    hashMap.put("roomName", preDealInfo.getRoomFullName());
                    hashMap.put("address", preDealInfo.getAddress());
                    hashMap.put("money", preDealInfo.getMoney());
                    hashMap.put("discountType", preDealInfo.getDiscountType());
                    hashMap.put("discountValue", preDealInfo.getDiscountValue());
                    hashMap.put("reductionValue", preDealInfo.getReductionValue());
                    hashMap.put("specDate", preDealInfo.getSpecDate());
                    hashMap.put("discountRemark", preDealInfo.getDiscountRemark());
                    hashMap.put("inputOtherBuyer", preDealInfo.getOtherBuyerList());
                    hashMap.put("remark", preDealInfo.getRemark());

                    if (tradeRelatedDetailModel.getPreDealCancelInfo() != null) {
                        hashMap.put("money", tradeRelatedDetailModel.getPreDealCancelInfo().getMoney());
                        hashMap.put("remark", tradeRelatedDetailModel.getPreDealCancelInfo().getRemark());
                    }
                } else
                    return;
                observable = TradeApi.getInstance().doPurchaseAudit(hashMap).doOnSubscribe(this);
                break;
            case Deal://成交
                DealInfo dealInfo;
                // Only ChangeDeal uses the new deal record; TicketToDeal and PurchaseToDeal send
                // the base record plus relationId from the source voucher or pre-deal.
                if (tradeDetailType == TradeDetailType.ChangeDeal)
                    dealInfo = tradeRelatedDetailModel.getDealNewInfo();
                else
                    dealInfo = tradeRelatedDetailModel.getDealInfo();
                if (dealInfo != null) {
                    hashMap.put("dealId", dealInfo.getDealId());
                    if (tradeDetailType == TradeDetailType.TicketToDeal) {
                        hashMap.put("relationId", tradeRelatedDetailModel.getVoucherInfo().getVoucherId());
                    }
                    if (tradeDetailType == TradeDetailType.PurchaseToDeal) {
                        hashMap.put("relationId", tradeRelatedDetailModel.getPreDealInfo().getPreDealId());
                    }
                    hashMap.put("buildingCustomerId", dealInfo.getBuildingCustomerId());
                    hashMap.put("roomId", dealInfo.getRoomId());
                    hashMap.put("roomName", dealInfo.getRoomFullName());
                    hashMap.put("address", dealInfo.getAddress());
                    hashMap.put("money", dealInfo.getMoney());
                    hashMap.put("discountType", dealInfo.getDiscountType());
                    hashMap.put("discountValue", dealInfo.getDiscountValue());
                    hashMap.put("reductionValue", dealInfo.getReductionValue());
                    hashMap.put("contractNo", dealInfo.getContractNo());
                    hashMap.put("unitPrice", dealInfo.getUnitPrice());
                    hashMap.put("totalPrice", dealInfo.getTotalPrice());
                    hashMap.put("payType", dealInfo.getPayType());
                    hashMap.put("specDate", dealInfo.getDealDate());
                    hashMap.put("discountRemark", dealInfo.getDiscountRemark());
                    hashMap.put("inputOtherBuyer", dealInfo.getOtherBuyerList());
                    hashMap.put("inputBuyPayMortgage", dealInfo.getOutputGetBuyPayMortgage());
                    hashMap.put("inputBuyPayOnce", dealInfo.getOutputGetBuyPayOnce());
                    hashMap.put("pictures", dealInfo.getProofPictures());
                    hashMap.put("remark", dealInfo.getRemark());

                    if (tradeRelatedDetailModel.getDealCancelInfo() != null) {
                        hashMap.put("money", tradeRelatedDetailModel.getDealCancelInfo().getMoney());
                        hashMap.put("remark", tradeRelatedDetailModel.getDealCancelInfo().getRemark());
                    }
                } else
                    return;
                observable = TradeApi.getInstance().doDealAudit(hashMap).doOnSubscribe(this);
                break;
        }

        // Bound with bindToLifecycleDestroy, unlike the detail fetch; the refresh broadcast is
        // sent only when the response code is 0.
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Object> response) {
                if (response.getCode() == 0) {
                    sendToRefresh();
                }
            }

        });

    }

    @Override
    protected void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // An incoming event with command 50005 triggers the same list refresh broadcast as a
        // successful pass.
        if (baseResponse.getCmd() == 50005) {
            sendToRefresh();
        }
    }

    /**
     * 向列表发送通知，刷新数据
     */
    private void sendToRefresh() {
        // Broadcasts command 50006 to every watcher registered with TViewWatcher.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(50006);
        // The card position is sent in what, so a receiver can tell which entry changed; it is 0
        // for the two factories that set no position.
        baseResponse.setWhat(currentPosition);
        TViewWatcher.newInstance().notifyAll(baseResponse);
    }


    /**
     * Stores the callback used after a load when the fragment came from a notice; a later call
     * replaces it.
     */
    public void setTradeDetailType(SetTradeDetailTypeListener setTradeDetailTypeListener) {
        this.setTradeDetailTypeListener = setTradeDetailTypeListener;
    }

    /**
     * Receives the detail type found in the loaded record, called once per successful load.
     */
    public interface SetTradeDetailTypeListener {
        void setTradeDetailType(TradeDetailType tradeDetailType);
    }

}
