package com.kakao.trade.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.AddDealActivity;
import com.kakao.trade.activity.AddPurchaseActivity;
import com.kakao.trade.activity.AddTicketActivity;
import com.kakao.trade.activity.MergeTradeDetailActivity;
import com.kakao.trade.activity.RefuseReasonsActivity;
import com.kakao.trade.activity.UpdateDealInfoActivity;
import com.kakao.trade.adapter.TradeHistoryAdapter;
import com.kakao.trade.bean.HistoryTradeBean;
import com.kakao.trade.bean.HistoryTradeItemBean;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.kakao.trade.bean.TodoDetail;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TodoType;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.kakao.trade.view.DetailCommonView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.dialog.CustomDialog;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.HashMap;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 顶尖经纪人审核详情
 */
public class TopBrokerAuditDetailFragment extends DialogBaseFragment {

    /**
     * 切换详情
     */
    private static String TODO_ID = "todo_id";
    /**
     * Bundle keys written by newInstance and read back in loadView and initData.
     */
    private static String CURRENT_POSITION = "current_position";
    private static String TOTAL_NUM = "total_num";
    private static String IS_FROM_CARD_LIST = "is_from_card_list";
    /**
     * currentPosition and totalNum are used only to show "current/total" in tv_num when
     * isFromCardList is set.
     */
    private int currentPosition;
    private int totalNum;
    /**
     * Also chooses which of the two layouts loadView inflates.
     */
    private boolean isFromCardList;//是否需要切换详情

    private TextView tv_type;
    private TextView tv_num;
    private View underLine;
    private LinearLayout ll_container;
    private RelativeLayout rl_title;
    private RelativeLayout rl_bottom_button;
    private LinearLayout rl_audit_info;
    private XiaoGuanButton btn_update;//修改按钮
    private XiaoGuanButton btn_refuse;//拒绝按钮
    private XiaoGuanButton btn_agree;//同意按钮
    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * Sent as brokerApplyKid for audits and as applyKid for ownership applications.
     */
    private int todoId;//待办Id
    /**
     * History dialog built by createDialog; onReceive dismisses it, but only while it is showing.
     */
    private CustomDialog operateDialog;
    /**
     * Last detail returned by the server, or null until the first successful load; click handlers,
     * dialogs and onReceive all read it.
     */
    private TodoDetail todoDetail;
    /**
     * Set true after a detail load with code 0, and cleared before the silent reload that follows
     * an audit or ownership approval.
     */
    private boolean isRefreshDetail;//是否刷新过详情
    /**
     * Set true by every outcome of the history path: no history for the type, a delayed or failed
     * response, closing the dialog, an add-trade event or a 50004 event.
     */
    private boolean isHistroyHandled;//是否操作过历史交易
    /**
     * Hidden or shown by the layout; resetView makes it visible once a detail has loaded.
     */
    private ScrollView layout_2;


    /**
     * 顶尖经纪人审核传参 新建fragment
     */
    public static TopBrokerAuditDetailFragment newInstance(int todoId, int currentPosition, int totalNum, boolean isFromCardList) {
        // Values are stored in the arguments bundle, so they are read back by loadView and
        // initData rather than kept in fields here.
        TopBrokerAuditDetailFragment fragment = new TopBrokerAuditDetailFragment();
        Bundle args = new Bundle();
        args.putInt(TODO_ID, todoId);
        args.putInt(CURRENT_POSITION, currentPosition);
        args.putInt(TOTAL_NUM, totalNum);
        args.putBoolean(IS_FROM_CARD_LIST, isFromCardList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int loadView() {
        // Read here rather than in initData because the layout choice has to be known before
        // inflation: true gives the card-list layout, false gives the scroll layout.
        isFromCardList = getArguments().getBoolean(IS_FROM_CARD_LIST);
        return isFromCardList ? R.layout.trade_fragment_top_broker_audit_detail : R.layout.trade_fragment_top_broker_audit_scroll_detail;
    }

    @Override
    protected void initView(View parentView) {
        //最外层的布局
        rl_audit_info = AbViewUtil.findView(parentView, R.id.rl_audit_info);
        // Looked up by R.id.layout; resetView reveals it when data arrives.
        layout_2 = AbViewUtil.findView(parentView, R.id.layout);
        //状态头布局
        rl_title = AbViewUtil.findView(parentView, R.id.rl_title);
        //内容容器
        ll_container = AbViewUtil.findView(parentView, R.id.ll_container);
        //底部按钮
        rl_bottom_button = AbViewUtil.findView(parentView, R.id.rl_bottom_button);
        //状态头布局类型
        tv_type = AbViewUtil.findView(parentView, R.id.tv_type);
        tv_num = AbViewUtil.findView(parentView, R.id.tv_num);
        //下划线
        underLine = AbViewUtil.findView(parentView, R.id.underLine);
        //修改按钮
        btn_update = AbViewUtil.findView(parentView, R.id.btn_update);
        //拒绝按钮
        btn_refuse = AbViewUtil.findView(parentView, R.id.btn_refuse);
        //同意按钮
        btn_agree = AbViewUtil.findView(parentView, R.id.btn_agree);

        //空布局
        abEmptyViewHelper = new AbEmptyViewHelper(rl_audit_info, getActivity());
        // Outer card background: white fill, a 1-unit stroke and corner radius 6, matching the
        // header drawable that resetView builds later.
        GradientDrawable drawbg = new AbDrawableUtil(getActivity())
                .setBackgroundColor(R.color.white)
                .setShape(GradientDrawable.RECTANGLE)
                .setStroke(1, R.color.trade_cl_1e000000)
                .setCornerRadii(6)
                .build();
        rl_audit_info.setBackground(drawbg);
    }

    @Override
    protected void initData() {
        // All three arguments are read here, after initView has run, so the views exist before the
        // first request starts.
        todoId = getArguments().getInt(TODO_ID);
        currentPosition = getArguments().getInt(CURRENT_POSITION);
        totalNum = getArguments().getInt(TOTAL_NUM);

        // Empty-view text and icon are set before loading, so a failed request can show them
        // together with a retry action.
        abEmptyViewHelper.setEmtyViewData(mContext.getResources().getString(R.string.trade_detail_no_data),
                R.drawable.base_ico_default_empty);
        // The first load shows the loading state; the reloads after an approval pass false
        // instead.
        getTodoDetail(true);

    }

    @Override
    protected void setListener() {
        // The fragment itself is the listener, and onClick dispatches by view id.
        btn_update.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_update) {//修改按钮
            UpdateDealInfoActivity.start(getActivity(), todoDetail);
        }
        if (view.getId() == R.id.btn_refuse) {//拒绝按钮
            // Passes the application kid, the apply type parsed as an int, and the remark
            // currently typed into the view built by DetailCommonView.getRemarkView.
            RefuseReasonsActivity.start(getActivity(), todoDetail.getKid(),
                    Integer.parseInt(AbStringUtils.nullOrString(todoDetail.getF_ApplyType())),
                    DetailCommonView.getRemarkStr());
        }
        if (view.getId() == R.id.btn_agree) {//同意按钮
            // Approval is confirmed in a dialog first; refusal instead goes to a separate screen
            // for its reasons.
            createAuditDialog();
        }
    }

    /**
     * 布局刷新
     */
    private void resetView(TodoDetail todoDetail) {
        // Rebuilds the whole detail UI and runs again after every successful load.
        layout_2.setVisibility(View.VISIBLE);
        //显示位置信息
        if (isFromCardList) {
            tv_num.setVisibility(View.VISIBLE);
            // For example, position 3 of 10 shows "3/10".
            tv_num.setText(currentPosition + "/" + totalNum);
        } else {
            tv_num.setVisibility(View.GONE);
        }


        //清空所有的
        ll_container.removeAllViews();
        int bgResId = R.color.white;
        // A null apply type becomes "0", which matches no case, so the header stays white and the
        // container stays empty.
        switch (Integer.parseInt(todoDetail.getF_ApplyType() == null ? "0" : todoDetail.getF_ApplyType())) {
            // Types 1 and 6 share the look-application styling and view; type 6 differs only in
            // the approve call in createAuditDialog.
            case 1://看房申请
            case 6://归属人替换 都展示看房申请页面
                //显示对应布局
                bgResId = R.color.trade_cl_f7f2fc;
                tv_type.setTextColor(mContext.getResources().getColor(R.color.trade_cl_9856db));
                underLine.setBackgroundColor(mContext.getResources().getColor(R.color.trade_cl_deb3ef));
                tv_type.setText(mContext.getResources().getString(R.string.trade_look_sure));
                //添加审核布局
                setAuditView(todoDetail, TodoType.LOOK);
                break;
            case 2://带看申请
                bgResId = R.color.trade_cl_e1f0ff;
                tv_type.setTextColor(mContext.getResources().getColor(R.color.trade_cl_0074c6));
                underLine.setBackgroundColor(mContext.getResources().getColor(R.color.trade_cl_9fbdd1));
                tv_type.setText(mContext.getResources().getString(R.string.trade_come_audit));
                setAuditView(todoDetail, TodoType.COME);
                break;
            case 3://认定申请
                bgResId = R.color.trade_cl_fef2f2;
                tv_type.setTextColor(mContext.getResources().getColor(R.color.trade_cl_ea4545));
                underLine.setBackgroundColor(mContext.getResources().getColor(R.color.trade_cl_f07676));
                tv_type.setText(mContext.getResources().getString(R.string.trade_ticket_audit));
                setAuditView(todoDetail, TodoType.TICKET);
                break;
            case 4://认购申请
                bgResId = R.color.trade_cl_e8f7f8;
                tv_type.setTextColor(mContext.getResources().getColor(R.color.trade_cl_0095a0));
                underLine.setBackgroundColor(mContext.getResources().getColor(R.color.trade_cl_190095a0));
                tv_type.setText(mContext.getResources().getString(R.string.trade_purchase_audit));
                setAuditView(todoDetail, TodoType.PURCHASE);
                break;
            case 5://交易申请
                bgResId = R.color.trade_cl_f2f8ec;
                tv_type.setTextColor(mContext.getResources().getColor(R.color.trade_cl_559d00));
                underLine.setBackgroundColor(mContext.getResources().getColor(R.color.trade_cl_b8d19f));
                tv_type.setText(mContext.getResources().getString(R.string.trade_deal_audit));

                //判断是否显示修改按钮
                if (todoDetail.getF_PassType() == -1 ||
                        (todoDetail.getF_PassType() != -1 && todoDetail.getF_IsTastePass() == 0)) {
                    GradientDrawable drawbg = new AbDrawableUtil(mContext)
                            .setShape(GradientDrawable.RECTANGLE)
                            .setBackgroundColor(R.color.trade_cl_f2f8ec)
                            .setCornerRadii(2)
                            .setStroke(1, R.color.trade_cl_559d00)
                            .build();
                    // Green outline matching the deal header colours.
                    btn_update.setBackgroundDrawable(drawbg);

                    btn_update.setVisibility(View.VISIBLE);
                } else {
                    btn_update.setVisibility(View.GONE);
                }

                // Reached for type 5 only; updateDealView may later replace these blocks with the
                // edited figures.
                setAuditView(todoDetail, TodoType.DEAL);
                break;
        }
        //更改布局背景
        GradientDrawable drawbg = new AbDrawableUtil(getActivity())
                .setShape(GradientDrawable.RECTANGLE)
                .setBackgroundColor(bgResId)
                .setStroke(1, R.color.trade_cl_1e000000)
                .setCornerRadii(6)
                .build();
        // Header fill comes from bgResId chosen in the switch, and stays white when no case
        // matched.
        rl_title.setBackground(drawbg);


    }

    /**
     * 审核布局展示
     */
    private void setAuditView(TodoDetail todoDetail, TodoType todoType) {
        //买方信息
        ll_container.addView(DetailCommonView.getTodoBuyerView(mContext, todoDetail));
        //申请信息/交易信息
        if (todoType == TodoType.DEAL) {
            // Deal applications use the deal info block with its updated flag false and no cached
            // data; updateDealView passes true and the cached figures.
            ll_container.addView(DetailCommonView.getDealApplyInfoView(mContext, todoDetail, false, null));
        } else {
            ll_container.addView(DetailCommonView.getApplyInfoView(mContext, todoType, todoDetail));
        }
        // -1 means not yet handled: it adds a remark input, shows both buttons and resets their
        // texts to refuse and pass.
        if (todoDetail.getF_PassType() == -1) {//未处理
            ll_container.addView(DetailCommonView.getRemarkView(mContext));
            rl_bottom_button.setVisibility(View.VISIBLE);
            btn_refuse.setText(mContext.getResources().getString(R.string.trade_refuse));
            btn_agree.setText(mContext.getResources().getString(R.string.trade_pass));
        } else {//已处理
            // Handled applications show the audit result in place of the remark input.
            ll_container.addView(DetailCommonView.getAuditResult(mContext, todoDetail));
            // A handled deal with IsTastePass 0 is the resubmit case: the refuse button is hidden
            // and the agree button is restyled as resubmit. Its click still goes through
            // createAuditDialog to doAuditApply, which adds IsAgainPass for this same condition.
            if (todoDetail.getF_ApplyType().equals("5") && todoDetail.getF_IsTastePass() == 0) {//交易审核拒绝后，才显示再次提交按钮
                rl_bottom_button.setVisibility(View.VISIBLE);
                btn_refuse.setVisibility(View.GONE);
                GradientDrawable drawbg = new AbDrawableUtil(mContext)
                        .setBackgroundColor(R.color.trade_cl_2187d2)
                        .setShape(GradientDrawable.RECTANGLE)
                        .setStroke(1, R.color.trade_cl_e5e5e5)
                        .setCornerRadii(AbViewUtil.dip2px(22.5f))
                        .build();
                btn_agree.setText(getResources().getString(R.string.trade_resubmit));
                btn_agree.setBackgroundDrawable(drawbg);
            } else {
                rl_bottom_button.setVisibility(View.GONE);
            }
        }

        // Asks the container to lay out again after its children were replaced.
        ll_container.requestLayout();
    }

    /**
     * Runs after each load and on event 50001. If an edited deal is cached for this kid, the
     * content is rebuilt as an updated banner, the buyer block, a deal block comparing the loaded
     * figures with the cached ones, and a remark input. Nothing is done without a cache entry.
     */
    private void updateDealView() {
        //有交易修改缓存时，显示交易更新布局
        if (!AbStringUtils.isNull(AbSharedUtil.getString(UpdateDealInfoActivity.UPDATE_DEAL_INFO + todoDetail.getKid(), null))) {
            Gson gson = new Gson();
            String details = AbSharedUtil.getString(UpdateDealInfoActivity.UPDATE_DEAL_INFO + todoDetail.getKid(), null);
            TodoDetail data = gson.fromJson(details, TodoDetail.class);
            ll_container.removeAllViews();
            ll_container.addView(DetailCommonView.getUpdatedView(mContext));
            ll_container.addView(DetailCommonView.getTodoBuyerView(mContext, todoDetail));
            ll_container.addView(DetailCommonView.getDealApplyInfoView(mContext, todoDetail, true, data));
            ll_container.addView(DetailCommonView.getRemarkView(mContext));
        }
    }

    /**
     * 待办详情
     */
    private void getTodoDetail(boolean showDialog) {
        // Request params: the building currently selected in AbUserCenter and the application id
        // from the arguments.
        HashMap<String, Object> map = new HashMap<>();
        map.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        map.put("brokerApplyKid", todoId);
        Observable<HttpResult<TodoDetail>> call;
        // The fragment is attached as the subscribe action only when showDialog is true; the
        // silent reloads after an approval skip it.
        if (showDialog) {
            call = TradeApi.getInstance().getTodoDetail(map).doOnSubscribe(this);
        } else {
            call = TradeApi.getInstance().getTodoDetail(map);
        }
        // bindToLifecycleDestroy ties the request to the fragment's lifecycle.
        AbRxJavaUtils.toSubscribe(call, bindToLifecycleDestroy(), new NetSubscriber<TodoDetail>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<TodoDetail> result) {
                // Only code 0 counts as success; other codes leave the old view and flags as they
                // were.
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        todoDetail = result.getData();
                        if (todoDetail != null) {
                            resetView(todoDetail);
                            updateDealView();
                        }
                    }
                    // Set even when the data is null, so a successful call with no body still
                    // allows the list refresh once history is handled.
                    isRefreshDetail = true;
                    sendToDoRefresh();

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // On failure the empty view is shown with onClickListener as its retry action.
                abEmptyViewHelper.endRefreshNotList(e, onClickListener);
            }
        });
    }

    /**
     * Retry handler for the empty view; it reloads with the loading state.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getTodoDetail(true);
        }
    };

    @Override
    protected void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // 50001 re-renders the content from the cached deal edits.
        if (baseResponse.getCmd() == 50001) {
            updateDealView();
        }

        // Add-trade events only count while the history dialog is open: they mark history handled,
        // close the dialog and try the list refresh.
        if (baseResponse.getCmd() == 50003 ||
                baseResponse.getCmd() == ITranCode.Trade.ACT_ADD_TRADE) {//交易添加成功
            if (operateDialog != null && operateDialog.isShowing()) {
                isHistroyHandled = true;
                operateDialog.dismiss();
                sendToDoRefresh();
            }
        }

        if (baseResponse.getCmd() == 50004) {
            if (Integer.parseInt(todoDetail.getF_ApplyType() == null ? "0" : todoDetail.getF_ApplyType()) == 5) {

                //清除交易缓存
                if (!AbStringUtils.isNull(AbSharedUtil.getString(UpdateDealInfoActivity.UPDATE_DEAL_INFO + todoDetail.getKid(), null))) {
                    // Writing null clears the entry, so updateDealView and doAuditApply fall back
                    // to the server figures.
                    AbSharedUtil.putString(UpdateDealInfoActivity.UPDATE_DEAL_INFO + todoDetail.getKid(), null);
                }
            }
            isHistroyHandled = true;
            getTodoDetail(true);
        }
    }

    /**
     * 待办审核
     */
    private void doAuditApply(boolean isPass) {
        // Built as multipart parts with a null media type; every value is sent as a string.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("brokerApplyKid", RequestBody.create(null, String.valueOf(todoId)));
        map.put("buildingKid", RequestBody.create(null, String.valueOf(AbUserCenter.getCurrentSelectBuilding().getKid())));
        map.put("isPass", RequestBody.create(null, isPass ? "1" : "0"));
        //交易再次提交时不发送备注，备注为空时也不发送
        if (!(todoDetail.getF_ApplyType().equals("5") && todoDetail.getF_IsTastePass() == 0) &&
                !DetailCommonView.getRemarkStr().equals("")) {
            // Sent only when this is not a deal resubmission and the remark text is not empty.
            map.put("F_PassRemark", RequestBody.create(null, DetailCommonView.getRemarkStr()));
        }
        map.put("userHxID", RequestBody.create(null, AbUserCenter.getUser().getHxId()));

        // Deal audits also send the deal figures, taken from the cached edit when one exists and
        // from the loaded detail otherwise.
        if (Integer.parseInt(todoDetail.getF_ApplyType() == null ? "0" : todoDetail.getF_ApplyType()) == 5) {
            //交易信息
            if (!AbStringUtils.isNull(AbSharedUtil.getString(UpdateDealInfoActivity.UPDATE_DEAL_INFO + todoDetail.getKid(), null))) {
                Gson gson = new Gson();
                String details = AbSharedUtil.getString(UpdateDealInfoActivity.UPDATE_DEAL_INFO + todoDetail.getKid(), null);
                TodoDetail data = gson.fromJson(details, TodoDetail.class);
                map.put("F_Brokerage", RequestBody.create(null, String.valueOf(data.getF_Brokerage())));
                map.put("F_Room", RequestBody.create(null, data.getF_Room()));
                map.put("F_Area", RequestBody.create(null, String.valueOf(data.getF_Area())));
                map.put("F_Money", RequestBody.create(null, data.getF_Money()));
                map.put("F_HandleTime", RequestBody.create(null, data.getF_HandleTime()));
                map.put("F_BuildingTypeKid", RequestBody.create(null, String.valueOf(data.getF_BuildingTypeKid())));
            } else {
                map.put("F_Brokerage", RequestBody.create(null, String.valueOf(todoDetail.getF_Brokerage())));
                map.put("F_Room", RequestBody.create(null, todoDetail.getF_Room()));
                map.put("F_Area", RequestBody.create(null, String.valueOf(todoDetail.getF_Area())));
                map.put("F_Money", RequestBody.create(null, todoDetail.getF_Money()));
                map.put("F_HandleTime", RequestBody.create(null, todoDetail.getF_HandleTime()));
                map.put("F_BuildingTypeKid", RequestBody.create(null, String.valueOf(todoDetail.getF_BuildingTypeKid())));
            }

            // Marks a resubmission, using the same condition that turned the agree button into
            // resubmit.
            if (todoDetail.getF_ApplyType().equals("5") && todoDetail.getF_IsTastePass() == 0) {//交易审核拒绝后再次提交
                map.put("IsAgainPass", RequestBody.create(null, "1"));
            }
        }

        // isPass is always true here, since createAuditDialog is the only caller shown.
        Observable<HttpResult<Object>> call = TradeApi.getInstance().doAuditApply(map, null).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(call, bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Object> result) {
                // On success the cached deal edit is cleared so it cannot be resent.
                // isRefreshDetail is cleared before the history fetch and the silent reload, so
                // sendToDoRefresh stays quiet until the reload sets it again.
                if (result.getCode() == 0) {
                    //清除交易缓存
                    if (Integer.parseInt(todoDetail.getF_ApplyType() == null ?
                            "0" : todoDetail.getF_ApplyType()) == 5) {

                        if (!AbStringUtils.isNull(AbSharedUtil.getString(UpdateDealInfoActivity.UPDATE_DEAL_INFO +
                                todoDetail.getKid(), null))) {
                            AbSharedUtil.putString(UpdateDealInfoActivity.UPDATE_DEAL_INFO + todoDetail.getKid(),
                                    null);
                        }
                    }
                    isRefreshDetail = false;
                    getTopBrokerTradeHistory();
                    getTodoDetail(false);
                }
            }
        });
    }

    /**
     * 归属审核
     */
    private void doBelongApply(boolean isPass) {
        // Ownership approval uses applyKid and always sends remark, even when empty, and sends no
        // deal fields.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("applyKid", RequestBody.create(null, String.valueOf(todoId)));
        map.put("buildingKid", RequestBody.create(null, String.valueOf(AbUserCenter.getCurrentSelectBuilding().getKid())));
        map.put("isPass", RequestBody.create(null, isPass ? "1" : "0"));
        map.put("remark", RequestBody.create(null, DetailCommonView.getRemarkStr()));
        map.put("userHxID", RequestBody.create(null, AbUserCenter.getUser().getHxId()));

        Observable<HttpResult<Object>> call = TradeApi.getInstance().doBelongApply(map, null).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(call, bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Object> result) {
                if (result.getCode() == 0) {
                    // No history fetch follows, and isHistroyHandled is left unchanged, so the
                    // later refresh post depends on whatever value that flag already holds.
                    isRefreshDetail = false;
                    getTodoDetail(false);
                }
            }
        });
    }


    /**
     * 查看顶尖经纪人历史成交列表
     */
    private void getTopBrokerTradeHistory() {
        // Types below 3 have no trade history, so they are marked handled right away.
        if (Integer.parseInt(todoDetail.getF_ApplyType()) < 3) {
            isHistroyHandled = true;
            return;
        }

        // The server type is the apply type minus 2: 3 gives 1, 4 gives 2 and 5 gives 3. Any other
        // value returns without marking history handled.
        int type;
        if (Integer.parseInt(todoDetail.getF_ApplyType()) == 3) {//认定
            type = 1;
        } else if (Integer.parseInt(todoDetail.getF_ApplyType()) == 4) {//认购
            type = 2;
        } else if (Integer.parseInt(todoDetail.getF_ApplyType()) == 5) {//交易
            type = 3;
        } else {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // History is looked up by the application's customer kid.
        map.put("customerId", todoDetail.getF_CustomerKid());//客户kid
        map.put("type", type);

        Observable<HttpResult<HistoryTradeBean>> call = TradeApi.getInstance().getTopBrokerTradeHistory(map);
        // Unlike the other requests, this one is not given netWorkLoading.
        AbRxJavaUtils.toSubscribe(call, bindToLifecycleDestroy(), new NetSubscriber<HistoryTradeBean>() {
            @Override
            public void onNext(HttpResult<HistoryTradeBean> result) {
                if (result.getCode() == 0) {
                    HistoryTradeBean data = result.getData();
                    //非滞延时展示历史交易，否则直接标记为已处理
                    if (data != null && !data.isDelay()) {
                        dealHistoryTranList(data);
                        createDialog(data);
                    } else {
                        isHistroyHandled = true;
                        sendToDoRefresh();
                    }
                } else {
                    isHistroyHandled = true;
                    sendToDoRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors also count as handled, so a failed lookup does not block the list
                // refresh.
                isHistroyHandled = true;
                sendToDoRefresh();
            }
        });
    }

    /**
     * 组装交易数据显示内容
     */
    private void dealHistoryTranList(HistoryTradeBean data) {
        // A null or empty list leaves the data unchanged; createDialog then shows the add-only
        // title.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            return;
        }

        for (int i = 0; i < data.getList().size(); i++) {
            HistoryTradeItemBean bean = data.getList().get(i);
            int tradeType = bean.getType();

            // Item types 1, 2 and 3 each get a tip text formatted with the item's specDate; other
            // types keep their info as it was.
            if (tradeType == 1) {
                bean.setInfo(String.format(getResources().getString(R.string.trade_merge_ticket_tip), bean.getSpecDate()));
            } else if (tradeType == 2) {
                bean.setInfo(String.format(getResources().getString(R.string.trade_merge_purchase_tip), bean.getSpecDate()));
            } else if (tradeType == 3) {
                bean.setInfo(String.format(getResources().getString(R.string.trade_merge_deal_tip), bean.getSpecDate()));
            }
        }
    }

    /**
     * 创建dialog
     */
    private void createDialog(HistoryTradeBean data) {
        // The view is inflated without a parent because the CustomDialog builder hosts it.
        View parentView = LayoutInflater.from(mContext).inflate(R.layout.trade_dialog_trade_history, null);
        RecyclerView rvTradeHistory = AbViewUtil.findView(parentView, R.id.rv_popup);
        TextView tv_operate = AbViewUtil.findView(parentView, R.id.tv_operate);
        final TradeHistoryAdapter tradeHistoryAdapter = new TradeHistoryAdapter(mContext);
        new RecyclerBuild(rvTradeHistory)
                .setLinerLayout(true)
                .bindAdapter(tradeHistoryAdapter, false)
                .setItemSpaceWithMargin(-1, -1, -1);
        if (data != null) {
            tradeHistoryAdapter.replaceAll(data.getList());

            //列表高度变化
            if (data.getList() != null && data.getList().size() > 0) {
                int num = data.getList().size();
                // The list height is capped at three rows of 55dp: 5 items give 165dp and 2 items
                // give 110dp. An empty list keeps the layout's own height.
                if (num > 3) {
                    num = 3;//最大3条数据
                }
                ViewGroup.LayoutParams params = rvTradeHistory.getLayoutParams();
                params.height = (int) (num * AbViewUtil.dip2px(55));
                rvTradeHistory.setLayoutParams(params);
            }
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(parentView);
        // The title depends on the apply type and on whether the adapter has rows: no rows gives
        // an add title, and rows give a merge title with the customer name.
        if (Integer.parseInt(todoDetail.getF_ApplyType()) == 3) {//认定历史交易
            tv_operate.setText(getResources().getString(R.string.trade_history_ticket_title));
            if (tradeHistoryAdapter.getItemCount() == 0) {
                builder.setTitle(getResources().getString(R.string.trade_history_add_ticket));
            } else {
                builder.setTitle(String.format(getResources().getString(R.string.trade_history_merge_ticket),
                        AbStringUtils.nullOrString(todoDetail.getCustomerName())));
            }

        } else if (Integer.parseInt(todoDetail.getF_ApplyType()) == 4) {//认购历史交易
            tv_operate.setText(getResources().getString(R.string.trade_history_purchase_title));
            if (tradeHistoryAdapter.getItemCount() == 0) {
                builder.setTitle(getResources().getString(R.string.trade_history_add_purchase));
            } else {
                builder.setTitle(String.format(getResources().getString(R.string.trade_history_merge_purchase),
                        AbStringUtils.nullOrString(todoDetail.getCustomerName())));
            }
        } else if (Integer.parseInt(todoDetail.getF_ApplyType()) == 5) {//交易历史交易
            tv_operate.setText(getResources().getString(R.string.trade_history_deal_title));
            if (tradeHistoryAdapter.getItemCount() == 0) {
                builder.setTitle(getResources().getString(R.string.trade_history_add_deal));
            } else {
                builder.setTitle(String.format(getResources().getString(R.string.trade_history_merge_deal),
                        AbStringUtils.nullOrString(todoDetail.getCustomerName())));
            }
        }

        // Closing the dialog counts as handling the history: it sets the flag, tries the list
        // refresh and dismisses.
        operateDialog = builder.createBrokerAuditTranDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHistroyHandled = true;
                sendToDoRefresh();
                operateDialog.dismiss();
            }
        });
        operateDialog.show();

        // Opens the add screen matching the apply type, prefilled with the customer and this
        // application's kid. The dialog stays open until an add-trade event closes it in
        // onReceive.
        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCustomerInfo selectCustomerInfo = new SelectCustomerInfo();
                selectCustomerInfo.setKid(todoDetail.getF_CustomerKid());
                selectCustomerInfo.setF_Title(todoDetail.getCustomerName());
                selectCustomerInfo.setF_Sex(todoDetail.getF_Sex());
                selectCustomerInfo.setF_Phone(todoDetail.getF_Phone());
                selectCustomerInfo.setF_Phone2(todoDetail.getF_Phone2());
                selectCustomerInfo.setF_Phone3(todoDetail.getF_Phone3());
                if (Integer.parseInt(todoDetail.getF_ApplyType()) == 3) {//认定历史交易
                    AddTicketActivity.start(getActivity(), ActionType.Add, TradeDetailType.AddTicket, null, "" + todoDetail.getKid(), selectCustomerInfo);
                } else if (Integer.parseInt(todoDetail.getF_ApplyType()) == 4) {//认购历史交易
                    AddPurchaseActivity.start(getActivity(), ActionType.Add, TradeDetailType.AddPurchase, null, null, null, "" + todoDetail.getKid(), selectCustomerInfo);
                } else if (Integer.parseInt(todoDetail.getF_ApplyType()) == 5) {//交易历史交易
                    AddDealActivity.start(getActivity(), ActionType.Add, TradeDetailType.AddDeal, null, null, null, "" + todoDetail.getKid(), selectCustomerInfo);
                }
            }
        });

        tradeHistoryAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener<HistoryTradeItemBean>() {
            @Override
            public void onclick(int id, ViewRecycleHolder holder) {
                if (id == holder.getConvertView().getId()) {
                    // Opens the merge detail for the clicked row's tranId and this application's
                    // kid, with the trade type looked up from the row's type.
                    MergeTradeDetailActivity.start(getActivity(), tradeHistoryAdapter.getItem(holder.getAdapterPosition()).getTranId() + "", todoDetail.getKid() + "",
                            TradeType.getTypeById(tradeHistoryAdapter.getItem(holder.getAdapterPosition()).getType() + ""));
                }
            }
        });
    }


    /**
     * 是否通过 弹框
     */
    private void createAuditDialog() {
        // Confirmation before approval. OK routes type 6 to doBelongApply and every other type to
        // doAuditApply, both with isPass true.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(getString(R.string.trade_sure_to_pass))
                .setNegativeButton(R.string.common_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.common_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.parseInt(todoDetail.getF_ApplyType()) == 6) {//归属人申请
                    doBelongApply(true);
                } else {
                    doAuditApply(true);
                }
                dialog.dismiss();
            }
        }).setCanceledOnTouchOutside(true).show();
    }

    /**
     * 静默刷新列表
     */
    private void sendToDoRefresh() {
        // Both flags must be true: for example, after the first load isRefreshDetail is true but
        // isHistroyHandled is still false, so nothing is posted until the history path finishes.
        if (isRefreshDetail && isHistroyHandled) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setCmd(50002);
            TViewWatcher.newInstance().notifyAll(baseResponse);
        }
    }

}
