package com.kakao.trade.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.AuditLogActivity;
import com.kakao.trade.adapter.ImageAdapter;
import com.kakao.trade.adapter.ShowImageAdapter;
import com.kakao.trade.adapter.detail.BuyInfoAdapter;
import com.kakao.trade.bean.BuyerInfo;
import com.kakao.trade.bean.CancelInfo;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.LoanInfo;
import com.kakao.trade.bean.control.PayAllInfo;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.RefuseImage;
import com.kakao.trade.bean.TodoDetail;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.bean.control.RoomItemInfo;
import com.kakao.trade.enums.TodoType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.utils.ChangeLineTextUtils;
import com.dorvono.dorvono.component.imageloader.Glide.GlideImageloader;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.dorvono.utils.DoubleUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.utils.BusinessUtils;
import com.dorvono.rxlibui.view.CustomEditText;
import com.xg.photoselectlibrary.BrowserBigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the builders without creating an instance, and edt_remark
 * is shared by all callers in the process.
 */
public class DetailCommonView {

    /**
     * Holds the edit box from the most recent getRemarkView call. Each call replaces it, so
     * getRemarkStr reads only the last inflated remark layout. It stays null until getRemarkView
     * has run, and in that state getRemarkStr returns "".
     */
    private static CustomEditText edt_remark;
    /**
     * Indexed by DealInfo.getPayType() in getFundView, which then switches on the string found
     * there. Index 1 ("按揭") and index 3 ("全款") have their own branches, while 0 and 2 fall to the
     * default branch. A code outside 0..3 throws ArrayIndexOutOfBoundsException before the switch
     * runs.
     */
    private static String[] payType = {"无付款项", "按揭", "分期", "全款"};
    /**
     * Indexed by LoanInfo.getLoanType(). Code 0 gives "组合贷款", 1 gives "商业贷款" and 2 gives "公积金贷款",
     * and getFundView switches on these strings to decide which loan rows to show.
     */
    private static String[] loanType = {"组合贷款", "商业贷款", "公积金贷款"};
    /**
     * Indexed by LoanInfo.getAccumulationFundType(). Entry 0 is an empty string, so a fund type
     * code of 0 shows no text in the fund-type row, while codes 1 and 2 map to the two named
     * kinds.
     */
    private static String[] accumulationFundType = {"", "省公积金", "市公积金"};
    /**
     * Indexed by getDiscountType() in getDealInfoView and getPreDealInfoView. Code 3 combines the
     * amount reduction of code 1 with the percentage of code 2 in a single line.
     */
    private static String[] discountType = {"无折扣", "总价减", "折扣比例", "总价减+折扣比例"};

    /**
     * 获取购房人信息布局
     */
    public static View getTodoBuyerView(Context context, final TodoDetail todoDetail){
        // The layout is inflated with a null root, so layout params declared on the XML root are
        // not applied until the caller adds the view to a parent. Every builder in this class
        // follows the same pattern.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_todo_buyer_info,null);
        TextView tv_name = (TextView) AbViewUtil.findView(view, R.id.tv_name);
        TextView tv_gender = (TextView) AbViewUtil.findView(view, R.id.tv_gender);
        TextView tv_tel = (TextView) AbViewUtil.findView(view, R.id.tv_tel);
        TextView tv_tel2 = (TextView) AbViewUtil.findView(view, R.id.tv_tel2);
        TextView tv_tel3 = (TextView) AbViewUtil.findView(view, R.id.tv_tel3);
        if (todoDetail != null){
            tv_name.setText(AbStringUtils.nullOrString(todoDetail.getCustomerName()));
            // The gender value is inserted into the trade_gender format string instead of being
            // set as plain text.
            tv_gender.setText(String.format(context.getResources().getString(R.string.trade_gender),AbStringUtils.nullOrString(todoDetail.getF_Sex())));
            tv_tel.setText(AbStringUtils.nullOrString(todoDetail.getF_Phone()));
            // Both branches set visibility explicitly, so the result does not depend on the
            // layout's default. An empty second or third phone hides its row instead of showing a
            // blank line.
            if (AbStringUtils.isNull(todoDetail.getF_Phone2())){
                tv_tel2.setVisibility(View.GONE);
            }else {
                tv_tel2.setVisibility(View.VISIBLE);
                tv_tel2.setText(todoDetail.getF_Phone2());
            }
            if (AbStringUtils.isNull(todoDetail.getF_Phone3())){
                tv_tel3.setVisibility(View.GONE);
            }else {
                tv_tel3.setVisibility(View.VISIBLE);
                tv_tel3.setText(todoDetail.getF_Phone3());
            }
        }
        return view;
    }

    /**
     * 获取申请信息布局
     */
    public static View getApplyInfoView(Context context, TodoType todoType, final TodoDetail todoDetail){
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_todo_apply_info,null);
        TextView tv_label_building = (TextView) AbViewUtil.findView(view, R.id.tv_label_building);
        TextView tv_building = (TextView) AbViewUtil.findView(view, R.id.tv_building);
        RelativeLayout rl_room = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_room);
        TextView tv_label_room = (TextView) AbViewUtil.findView(view, R.id.tv_label_room);
        TextView tv_room = (TextView) AbViewUtil.findView(view, R.id.tv_room);
        RelativeLayout rl_come_type = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_come_type);
        TextView tv_label_come_type = (TextView) AbViewUtil.findView(view, R.id.tv_label_come_type);
        TextView tv_come_type = (TextView) AbViewUtil.findView(view, R.id.tv_come_type);
        TextView tv_label_look_time = (TextView) AbViewUtil.findView(view, R.id.tv_label_look_time);
        TextView tv_look_time = (TextView) AbViewUtil.findView(view, R.id.tv_look_time);
        TextView tv_consultant = (TextView) AbViewUtil.findView(view, R.id.tv_consultant);
        TextView tv_broker = (TextView) AbViewUtil.findView(view, R.id.tv_broker);
        TextView tv_remark = (TextView) AbViewUtil.findView(view, R.id.tv_remark);
        TextView tv_apply_time = (TextView) AbViewUtil.findView(view, R.id.tv_apply_time);
        RelativeLayout rl_look = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_look);
        ImageView iv_look = (ImageView) AbViewUtil.findView(view, R.id.iv_look);
        if (todoDetail != null){
            // A null apply type is treated as "0". Any other value must be a decimal integer
            // string for Integer.parseInt. Only the value 1 picks trade_look_sure for LOOK and
            // COME, and every other value, including the null default, picks trade_come_free.
            int applyType = Integer.parseInt(todoDetail.getF_ApplyType() == null ? "0":todoDetail.getF_ApplyType());
            switch (todoType){
                // LOOK shows the come-type row, hides the room row and labels the time field with
                // trade_look_time.
                case LOOK:
                    rl_come_type.setVisibility(View.VISIBLE);
                    rl_room.setVisibility(View.GONE);
                    tv_label_building.setText(context.getResources().getString(R.string.trade_recommend_building));
                    tv_label_come_type.setText(context.getResources().getString(R.string.trade_come_type));
                    tv_come_type.setText(applyType == 1 ? context.getResources().getString(R.string.trade_look_sure):context.getResources().getString(R.string.trade_come_free));
                    tv_label_look_time.setText(context.getResources().getString(R.string.trade_look_time));
                    break;
                // COME matches LOOK except that the time label is trade_come_time.
                case COME:
                    tv_label_building.setText(context.getResources().getString(R.string.trade_recommend_building));
                    tv_label_come_type.setText(context.getResources().getString(R.string.trade_come_type));
                    tv_come_type.setText(applyType == 1 ? context.getResources().getString(R.string.trade_look_sure):context.getResources().getString(R.string.trade_come_free));
                    rl_come_type.setVisibility(View.VISIBLE);
                    rl_room.setVisibility(View.GONE);
                    tv_label_look_time.setText(context.getResources().getString(R.string.trade_come_time));
                    break;
                // TICKET hides both the room and come-type rows, so only building, time and the
                // common fields remain.
                case TICKET:
                    tv_label_building.setText(context.getResources().getString(R.string.trade_ticket_building));
                    rl_come_type.setVisibility(View.GONE);
                    rl_room.setVisibility(View.GONE);
                    tv_label_look_time.setText(context.getResources().getString(R.string.trade_ticket_time));
                    break;
                // PURCHASE reuses the come-type row to show the purchase amount. For example,
                // getF_Money() of "120" is inserted into the trade_unit_w_yuan format string, and
                // the room row is shown with the trade_purchase_room label.
                case PURCHASE:
                    rl_come_type.setVisibility(View.VISIBLE);
                    rl_room.setVisibility(View.VISIBLE);
                    tv_label_building.setText(context.getResources().getString(R.string.trade_purchase_building));
                    tv_label_room.setText(context.getResources().getString(R.string.trade_purchase_room));
                    tv_label_come_type.setText(context.getResources().getString(R.string.trade_purchase_amount));
                    tv_come_type.setText(String.format(context.getResources().getString(R.string.trade_unit_w_yuan),AbStringUtils.nullOrString(todoDetail.getF_Money())));
                    tv_label_look_time.setText(context.getResources().getString(R.string.trade_ticket_time));
                    break;
            }
            tv_building.setText(AbStringUtils.nullOrString(todoDetail.getBuildingName()));
            tv_room.setText(AbStringUtils.nullOrString(todoDetail.getF_Room()));
            tv_look_time.setText(AbStringUtils.nullOrString(todoDetail.getF_HandleTime()));
            tv_consultant.setText(AbStringUtils.nullOrString(todoDetail.getOwnerName()));
            tv_broker.setText(AbStringUtils.nullOrString(todoDetail.getBrokerName()));
            tv_apply_time.setText(AbDateUtil.getTodoDetailTime(AbStringUtils.nullOrString(todoDetail.getF_AddTime())));
            tv_remark.setText(AbStringUtils.nullOrString(todoDetail.getF_Remark()));
            // The look-image row is shown only when an image URL exists. trade_icon_default is
            // passed as both the placeholder and the error image.
            if (AbStringUtils.isNull(todoDetail.getF_LookImg())) {
                rl_look.setVisibility(View.GONE);
            } else {
                rl_look.setVisibility(View.VISIBLE);
                new GlideImageloader(context).displayImage(iv_look, todoDetail.getF_LookImg(), false, R.drawable.trade_icon_default, R.drawable.trade_icon_default);
            }

            // The click listener is attached even when the image row is hidden. It opens
            // BrowserBigPhotoActivity at index 0 with a one-item list, and it casts context to
            // Activity, so this builder needs an Activity context.
            iv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(todoDetail.getF_LookImg());
                    BrowserBigPhotoActivity.start((Activity) context, 0, imageList);
                }
            });
        }
        return view;
    }

    /**
     * 获取成交申请信息布局
     */
    public static View getDealApplyInfoView(Context context, TodoDetail todoDetail,boolean isUpdate,TodoDetail newTodoDetail){
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_todo_deal_appy_info,null);
        TextView tv_building = (TextView) AbViewUtil.findView(view, R.id.tv_building);
        TextView tv_room = (TextView) AbViewUtil.findView(view, R.id.tv_room);
        TextView tv_property = (TextView) AbViewUtil.findView(view, R.id.tv_property);
        TextView tv_time = (TextView) AbViewUtil.findView(view, R.id.tv_time);
        TextView tv_amount = (TextView) AbViewUtil.findView(view, R.id.tv_amount);
        TextView tv_area = (TextView) AbViewUtil.findView(view, R.id.tv_area);
        TextView tv_commission = (TextView) AbViewUtil.findView(view, R.id.tv_commission);
        TextView tv_consultant = (TextView) AbViewUtil.findView(view, R.id.tv_consultant);
        TextView tv_broker = (TextView) AbViewUtil.findView(view, R.id.tv_broker);
        TextView tv_apply_time = (TextView) AbViewUtil.findView(view, R.id.tv_apply_time);
        TextView tv_remark = (TextView) AbViewUtil.findView(view, R.id.tv_remark);
        if (todoDetail != null){
            tv_building.setText(AbStringUtils.nullOrString(todoDetail.getBuildingName()));
            // In update mode newTodoDetail's getters are called directly, so it must be non-null
            // whenever isUpdate is true.
            if(isUpdate){
                ChangeLineTextUtils utils = new ChangeLineTextUtils(context);
                // ChangeLineTextUtils.changeLine receives the target view, the old text and the
                // new text for each changed field.
                utils.changeLine(tv_room,AbStringUtils.nullOrString(todoDetail.getF_Room()),AbStringUtils.nullOrString(newTodoDetail.getF_Room()));
                utils.changeLine(tv_property,AbStringUtils.nullOrString(todoDetail.getF_BuildingTypeName()),AbStringUtils.nullOrString(newTodoDetail.getF_BuildingTypeName()));

                utils.changeLine(tv_time,AbStringUtils.nullOrString(todoDetail.getF_HandleTime()),AbStringUtils.nullOrString(newTodoDetail.getF_HandleTime()));
                utils.changeLine(tv_amount,String.format(context.getResources().getString(R.string.trade_unit_w_yuan),AbStringUtils.nullOrString(todoDetail.getF_Money())),String.format(context.getResources().getString(R.string.trade_unit_w_yuan),AbStringUtils.nullOrString(newTodoDetail.getF_Money())));
                // Area is passed through Double.valueOf and formatDecimal with two decimals before
                // being inserted into trade_unit_area, and this is done separately for the old and
                // new values.
                utils.changeLine(tv_area,String.format(context.getResources().getString(R.string.trade_unit_area), AbNumberUtils.formatDecimal(Double.valueOf(todoDetail.getF_Area()),2)),String.format(context.getResources().getString(R.string.trade_unit_area), AbNumberUtils.formatDecimal(Double.valueOf(newTodoDetail.getF_Area()),2)));
                // In update mode commission always uses getF_Brokerage for both values, without
                // the pass-type choice made in the non-update branch.
                utils.changeLine(tv_commission,AbStringUtils.nullOrString(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatDecimal(Double.valueOf(todoDetail.getF_Brokerage()),2))),String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatDecimal(Double.valueOf(newTodoDetail.getF_Brokerage()),2)));
            }else{
                tv_room.setText(AbStringUtils.nullOrString(todoDetail.getF_Room()));
                tv_property.setText(AbStringUtils.nullOrString(todoDetail.getF_BuildingTypeName()));

                tv_time.setText(AbStringUtils.nullOrString(todoDetail.getF_HandleTime()));
                tv_amount.setText(String.format(context.getResources().getString(R.string.trade_unit_w_yuan),AbStringUtils.nullOrString(todoDetail.getF_Money())));
                tv_area.setText(String.format(context.getResources().getString(R.string.trade_unit_area), AbNumberUtils.formatDecimal(Double.valueOf(todoDetail.getF_Area()),2)));
                // A pass type of 0 or above shows getF_Brokerage, and a negative pass type shows
                // getF_Brokerage_Reckon. For example, a pass type of 1 shows the brokerage value,
                // and -1 shows the reckoned value, both formatted with two decimals into
                // trade_unit_yuan.
                if (todoDetail.getF_PassType() >= 0) {
                    tv_commission.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatDecimal(Double.valueOf(todoDetail.getF_Brokerage()),2)));
                } else {
                    tv_commission.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatDecimal(Double.valueOf(todoDetail.getF_Brokerage_Reckon()),2)));
                }
            }
            tv_consultant.setText(AbStringUtils.nullOrString(todoDetail.getOwnerName()));
            tv_broker.setText(AbStringUtils.nullOrString(todoDetail.getBrokerName()));
            // The add time goes through AbDateUtil.getTodoDetailTime before display, the same
            // conversion used for the audit time in getAuditResult.
            tv_apply_time.setText(AbDateUtil.getTodoDetailTime(AbStringUtils.nullOrString(todoDetail.getF_AddTime())));
            tv_remark.setText(AbStringUtils.nullOrString(todoDetail.getF_Remark()));
        }
        return view;
    }


    /**
     * 申请修改布局
     */
    public static View getUpdatedView(Context context) {
        // Inflates a static layout with no data binding, used to mark that an application has been
        // modified.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_updated_view, null);
        return view;
    }


    /**
     * 获取备注字符串
     */
    public static String getRemarkStr(){
        // Reads the edit box kept by the last getRemarkView call. It returns "" when no remark
        // view has been built yet.
        return edt_remark != null ? edt_remark.getText().toString():"";
    }

    /**
     * 获取备注布局
     */
    public static View getRemarkView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_todo_detail_remark,null);
        // Overwrites the static reference, so a later getRemarkView call redirects getRemarkStr to
        // the new box.
        edt_remark = (CustomEditText) AbViewUtil.findView(view, R.id.edt_remark);
        return view;
    }

    /**
     * 获取经理审核布局
     */
    public static View getAuditResult(Context context, final TodoDetail todoDetail){
        // Shows the manager's audit outcome. Pass type 0 means not passed, with a refusal reason
        // and optional images, and pass type 1 means passed, with an optional trial-sale note.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_audit_result,null);
        TextView tv_audit_result = (TextView) AbViewUtil.findView(view, R.id.tv_audit_result);
        TextView tv_manager = (TextView) AbViewUtil.findView(view, R.id.tv_audit_manager);
        TextView tv_audit_time = (TextView) AbViewUtil.findView(view, R.id.tv_audit_time);
        RelativeLayout rl_reject_reason = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_reject_reason);
        TextView tv_reject_reason = (TextView) AbViewUtil.findView(view, R.id.tv_reject_reason);
        RelativeLayout rl_refuse_reason = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_refuse_reason);
        TextView tv_refuse_reason = (TextView) AbViewUtil.findView(view, R.id.tv_refuse_reason);
        TextView tv_remark = (TextView) AbViewUtil.findView(view, R.id.tv_remark);
        RelativeLayout rl_refuse_images = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_refuse_images);
        RecyclerView rv_images = (RecyclerView) AbViewUtil.findView(view, R.id.rv_images);
        // The refusal images are laid out in a three-column grid, and the adapter is attached
        // before any data arrives so replaceAll can fill it later.
        rv_images.setLayoutManager(new GridLayoutManager(context, 3));
        final ImageAdapter imageAdapter = new ImageAdapter(context);
        rv_images.setAdapter(imageAdapter);
        if (todoDetail != null ){
            tv_manager.setText(AbStringUtils.nullOrString(todoDetail.getCheckName()));
            tv_audit_time.setText(AbDateUtil.getTodoDetailTime(AbStringUtils.nullOrString(todoDetail.getCheckTime())));
            tv_remark.setText(AbStringUtils.nullOrString(todoDetail.getF_CheckRemark()));
            // In the not-passed case the result text is red, the refusal-reason row is shown and
            // the reject-reason row is hidden. The image row appears only when getFileList() is
            // non-empty.
            if (todoDetail.getF_PassType() == 0){
                tv_audit_result.setTextColor(context.getResources().getColor(R.color.trade_cl_ea4545));
                tv_audit_result.setText(context.getResources().getString(R.string.trade_audit_not_pass));
                rl_reject_reason.setVisibility(View.GONE);
                rl_refuse_reason.setVisibility(View.VISIBLE);
                tv_refuse_reason.setText(AbStringUtils.nullOrString(todoDetail.getF_RefuseCheckRemark()));
                if (AbPreconditions.checkNotEmptyList(todoDetail.getFileList())){
                    rl_refuse_images.setVisibility(View.VISIBLE);
                    // replaceAll loads the RefuseImage list into the grid. With an empty list the
                    // adapter stays empty and the row is hidden.
                    imageAdapter.replaceAll(todoDetail.getFileList());
                }else {
                    rl_refuse_images.setVisibility(View.GONE);
                }
            }else if (todoDetail.getF_PassType() == 1){
                tv_audit_result.setTextColor(context.getResources().getColor(R.color.trade_cl_559d00));
                tv_audit_result.setText(context.getResources().getString(R.string.trade_audit_passed));
                rl_refuse_reason.setVisibility(View.GONE);
                rl_refuse_images.setVisibility(View.GONE);
                // 试卖
                if("5".equals(todoDetail.getF_ApplyType()) && todoDetail.getF_IsTastePass() == 0){
                    rl_reject_reason.setVisibility(View.VISIBLE);
                    tv_reject_reason.setText(AbStringUtils.nullOrString(todoDetail.getF_TastePassRemark()));
                }else{
                    rl_reject_reason.setVisibility(View.GONE);
                }
            }
            imageAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                @Override
                public void onclick(int type, ViewRecycleHolder viewRecycleHolder) {
                    // A click opens the photo browser only when the reported type equals the
                    // clicked item's view id. The URL list is rebuilt from getFileList() at click
                    // time and opened at the clicked adapter position, which needs an Activity
                    // context.
                    if(type == viewRecycleHolder.getConvertView().getId()){
                        ArrayList<String> imageList = new ArrayList<>();
                        if (AbPreconditions.checkNotEmptyList(todoDetail.getFileList())){
                            for (RefuseImage image:todoDetail.getFileList()){
                                imageList.add(image.getF_PicUrl());
                            }
                        }
                        BrowserBigPhotoActivity.start((Activity) context, viewRecycleHolder.getAdapterPosition(),imageList);
                    }

                }
            });
        }
        return view;
    }

    /**--------------------交易流程，购房人信息------------------------------*/
    public static View getCustomerInfoView(final Context context, final TradeRelatedDetailModel tradeRelatedDetailModel, TradeType tradeType) {
        // Unlike the other trade-flow builders, this one returns null when the chosen voucher,
        // pre-deal or deal info is missing, so callers must check the result.
        // tradeRelatedDetailModel is dereferenced without a null check.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_item_buyer_info, null);
        TextView tv_name = (TextView) AbViewUtil.findView(view, R.id.tv_name);
        TextView tv_gender = (TextView) AbViewUtil.findView(view, R.id.tv_gender);
        ImageView img_see_detail = (ImageView) AbViewUtil.findView(view, R.id.img_see_detail);
        RelativeLayout rl_name = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_name);
        TextView tv_tel = (TextView) AbViewUtil.findView(view, R.id.tv_tel);
        TextView tv_tel2 = (TextView) AbViewUtil.findView(view, R.id.tv_tel2);
        TextView tv_tel3 = (TextView) AbViewUtil.findView(view, R.id.tv_tel3);
        TextView tv_id_num = (TextView) AbViewUtil.findView(view, R.id.tv_id_num);

        // The id is final so both click listeners can capture it. Each branch assigns it exactly
        // once, and it becomes the "customerId" extra passed to the customer details route.
        final long tempCustomerId;
        if (tradeType == TradeType.Ticket) {
            VoucherInfo voucherInfo;
            if (tradeRelatedDetailModel.getVoucherNewInfo() != null) {
                voucherInfo = tradeRelatedDetailModel.getVoucherNewInfo();
            } else {
                voucherInfo = tradeRelatedDetailModel.getVoucherInfo();
            }
            // With neither new nor plain voucher info, the whole section is skipped by returning
            // null.
            if (voucherInfo == null) return null;
            tempCustomerId = voucherInfo.getBuildingCustomerId();
            tv_name.setText(AbStringUtils.nullOrString(voucherInfo.getCustomerName()));
            tv_tel.setText(AbStringUtils.nullOrString(voucherInfo.getCustomerPhone()));
            // Unlike getTodoBuyerView, these branches only hide the extra phone rows and never set
            // them visible, so a shown row depends on the layout default.
            if (AbStringUtils.isNull(voucherInfo.getCustomerPhone2())) {
                tv_tel2.setVisibility(View.GONE);
            } else {
                tv_tel2.setText(voucherInfo.getCustomerPhone2());
            }
            if (AbStringUtils.isNull(voucherInfo.getCustomerPhone3())) {
                tv_tel3.setVisibility(View.GONE);
            } else {
                tv_tel3.setText(voucherInfo.getCustomerPhone3());
            }
            // The voucher gives a ready-made gender string, which is wrapped in parentheses, for
            // example "(" + genderStr + ")".
            tv_gender.setText("(" + voucherInfo.getGenderStr() + ")");
            tv_id_num.setText(AbStringUtils.nullOrString(voucherInfo.getIdNumber()));
        } else if (tradeType == TradeType.Purchase) {
            PreDealInfo preDealInfo;
            if (tradeRelatedDetailModel.getPreDealNewInfo() != null) {
                preDealInfo = tradeRelatedDetailModel.getPreDealNewInfo();
            } else {
                preDealInfo = tradeRelatedDetailModel.getPreDealInfo();
            }
            if (preDealInfo == null) return null;
            tempCustomerId = preDealInfo.getBuildingCustomerId();
            tv_name.setText(AbStringUtils.nullOrString(preDealInfo.getBuildingCustomerName()));
            tv_tel.setText(AbStringUtils.nullOrString(preDealInfo.getCustomerPhone1()));
            if (AbStringUtils.isNull(preDealInfo.getCustomerPhone2())) {
                tv_tel2.setVisibility(View.GONE);
            } else {
                tv_tel2.setText(preDealInfo.getCustomerPhone2());
            }
            if (AbStringUtils.isNull(preDealInfo.getCustomerPhone3())) {
                tv_tel3.setVisibility(View.GONE);
            } else {
                tv_tel3.setText(preDealInfo.getCustomerPhone3());
            }
            // Pre-deal and deal infos hold a gender code, which BusinessUtils.getSex turns into
            // text before it is wrapped in parentheses.
            tv_gender.setText("(" + BusinessUtils.getSex(preDealInfo.getCustomerGender()) + ")");
            tv_id_num.setText(AbStringUtils.nullOrString(preDealInfo.getIdCardNo()));
        } else if (tradeType == TradeType.Deal) {
            DealInfo dealInfo;
            if (tradeRelatedDetailModel.getDealNewInfo() != null) {
                dealInfo = tradeRelatedDetailModel.getDealNewInfo();
            } else {
                dealInfo = tradeRelatedDetailModel.getDealInfo();
            }
            if (dealInfo == null) return null;
            tempCustomerId = dealInfo.getBuildingCustomerId();
            tv_name.setText(AbStringUtils.nullOrString(dealInfo.getBuildingCustomerName()));
            tv_tel.setText(AbStringUtils.nullOrString(dealInfo.getCustomerPhone1()));
            if (AbStringUtils.isNull(dealInfo.getCustomerPhone2())) {
                tv_tel2.setVisibility(View.GONE);
            } else {
                tv_tel2.setText(dealInfo.getCustomerPhone2());
            }
            if (AbStringUtils.isNull(dealInfo.getCustomerPhone3())) {
                tv_tel3.setVisibility(View.GONE);
            } else {
                tv_tel3.setText(dealInfo.getCustomerPhone3());
            }
            tv_gender.setText("(" + BusinessUtils.getSex(dealInfo.getCustomerGender()) + ")");
            tv_id_num.setText(AbStringUtils.nullOrString(dealInfo.getIdCardNo()));
        } else {
            // For any other trade type the fields keep their layout defaults and the id is 0, yet
            // both click listeners are still attached and navigate with customerId 0.
            tempCustomerId = 0;

        }

        // The details arrow is forced visible and routes through ARouter to
        // "/customer/activity/details" with the captured id. The name row below opens the same
        // route.
        img_see_detail.setVisibility(View.VISIBLE);
        img_see_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ARouter.getInstance()
                        .build("/customer/activity/details")
                        .withLong("customerId", tempCustomerId)
                        .navigation(context);
            }
        });

        // Tapping the name row has the same effect as tapping the details arrow.
        rl_name.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ARouter.getInstance()
                        .build("/customer/activity/details")
                        .withLong("customerId", tempCustomerId)
                        .navigation(context);
            }
        });

        return view;
    }


    /**--------------------交易流程，附加购房人------------------------------*/

    private static List<BuyerInfo> setBuyersInfo(TradeRelatedDetailModel tradeRelatedDetailModel, TradeType tradeType) {
        List<BuyerInfo> buyerInfos;

        if (tradeType == TradeType.Purchase) {
            if (tradeRelatedDetailModel.getPreDealNewInfo() != null) {
                buyerInfos = tradeRelatedDetailModel.getPreDealNewInfo().getOtherBuyerList();
                if (AbPreconditions.checkNotEmptyList(buyerInfos))
                    buyerInfos.get(0).setAddress(AbStringUtils.nullOrString(tradeRelatedDetailModel.getPreDealNewInfo().getAddress()));
            } else {
                // When the new info is null the plain info is dereferenced directly, so the model
                // must hold it for this trade type.
                buyerInfos = tradeRelatedDetailModel.getPreDealInfo().getOtherBuyerList();
                if (AbPreconditions.checkNotEmptyList(buyerInfos))
                    buyerInfos.get(0).setAddress(AbStringUtils.nullOrString(tradeRelatedDetailModel.getPreDealInfo().getAddress()));
            }
        } else {
            if (tradeRelatedDetailModel.getDealNewInfo() != null) {
                buyerInfos = tradeRelatedDetailModel.getDealNewInfo().getOtherBuyerList();
                if (AbPreconditions.checkNotEmptyList(buyerInfos))
                    buyerInfos.get(0).setAddress(AbStringUtils.nullOrString(tradeRelatedDetailModel.getDealNewInfo().getAddress()));

            } else {
                buyerInfos = tradeRelatedDetailModel.getDealInfo().getOtherBuyerList();
                if (AbPreconditions.checkNotEmptyList(buyerInfos))
                    buyerInfos.get(0).setAddress(AbStringUtils.nullOrString(tradeRelatedDetailModel.getDealInfo().getAddress()));

            }
        }

        return buyerInfos;
    }

    public static View getBuyerListView(Context context, TradeRelatedDetailModel tradeRelatedDetailModel, TradeType tradeType){
        // Chains setBuyersInfo and getCommonBuyerView, so the address copy into the first buyer
        // happens before the list is shown.
        View view = getCommonBuyerView(context, setBuyersInfo(tradeRelatedDetailModel, tradeType));
        return view;
    }


    /**
     * 周边详情公共附加购房人
     *
     * @return View
     */
    private static View getCommonBuyerView(Context context, List<BuyerInfo> buyerInfoList) {
        // A null list returns the layout with no adapter on the RecyclerView. An empty list binds
        // an adapter with no rows.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_buyer_list, null);
        RecyclerView rv_buyer_list=(RecyclerView)AbViewUtil.findView(view, R.id.rv_buyer_list);
        if(buyerInfoList!=null){
            BuyInfoAdapter buyInfoAdapter=new BuyInfoAdapter(context);
            RecyclerBuild recycle=new RecyclerBuild(rv_buyer_list);
            // The list uses a linear layout with nested scrolling turned off through
            // RecyclerBuild, and it is filled only after the adapter is bound.
            recycle.setLinearLayouNoScroll().bindAdapter(buyInfoAdapter,false);
            buyInfoAdapter.replaceAll(buyerInfoList);
        }
        return view;
    }



    /**--------------------交易流程，认筹详情------------------------------*/

    /**
     * 认筹详情布局
     *
     * @return View
     */
    public static View getTicketToBuyView(Context context, TradeRelatedDetailModel tradeRelatedDetailModel) {
        // Shows the ticket (voucher) details, using the new voucher info when present and
        // otherwise the plain one.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_ticket_view, null);
        TextView tv_audit_status = (TextView) AbViewUtil.findView(view, R.id.tv_audit_status);
        TextView tv_ticket_amount = (TextView) AbViewUtil.findView(view, R.id.tv_ticket_amount);
        TextView tv_ticket_time = (TextView) AbViewUtil.findView(view, R.id.tv_ticket_time);
        TextView tv_ticket_channel = (TextView) AbViewUtil.findView(view, R.id.tv_ticket_channel);
        TextView tv_ticket_remark = (TextView) AbViewUtil.findView(view, R.id.tv_ticket_remark);

        VoucherInfo voucherInfo;
        if (tradeRelatedDetailModel.getVoucherNewInfo() != null) {
            voucherInfo = tradeRelatedDetailModel.getVoucherNewInfo();
        } else {
            voucherInfo = tradeRelatedDetailModel.getVoucherInfo();
        }
        if (voucherInfo != null) {
            // Status 0 uses VoucherInfo.statusType[0] with the layout's text colour, 1 turns red
            // and 2 turns green. Any other status leaves the status text at the layout default,
            // while the other fields are still filled.
            switch (voucherInfo.getAuditStatus()) {
                case 0:
                    tv_audit_status.setText(VoucherInfo.statusType[0]);
                    break;
                case 1:
                    tv_audit_status.setText(VoucherInfo.statusType[1]);
                    tv_audit_status.setTextColor(context.getResources().getColor(R.color.trade_cl_ea4545));
                    break;
                case 2:
                    tv_audit_status.setText(VoucherInfo.statusType[2]);
                    tv_audit_status.setTextColor(context.getResources().getColor(R.color.trade_cl_559d00));
                    break;
                default:
                    break;
            }
            // The voucher money goes through AbNumberUtils.formatMoney and into the
            // trade_unit_yuan format string.
            tv_ticket_amount.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(voucherInfo.getMoney())));
            tv_ticket_channel.setText(AbStringUtils.nullOrString(voucherInfo.getVoucherChannel()));
            tv_ticket_time.setText(AbStringUtils.nullOrString(voucherInfo.getSpecDate()));
            tv_ticket_remark.setText(AbStringUtils.nullOrString(voucherInfo.getRemark()));
        }

        return view;
    }



    /**--------------------全局，查看审核日志------------------------------*/

    public static View getAuditStatusLayout(final Context context, final TradeRelatedDetailModel tradeRelatedDetailModel, final TradeType tradeType) {
        // Unlike most builders, this one reads only the plain voucher, pre-deal or deal info, not
        // the new versions, to get the id for the audit log.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_audit_log_view, null);
        if (tradeRelatedDetailModel != null) {
            String auditId = "";
            if (tradeType == TradeType.Ticket) {
                if (tradeRelatedDetailModel.getVoucherInfo() != null) {
                    // Concatenating with "" turns the numeric id into text. An id of 0 still gives
                    // "0", which is non-empty, so the entry stays visible.
                    auditId = "" + tradeRelatedDetailModel.getVoucherInfo().getVoucherId();
                }
            } else if (tradeType == TradeType.Purchase) {
                if (tradeRelatedDetailModel.getPreDealInfo() != null) {
                    auditId = "" + tradeRelatedDetailModel.getPreDealInfo().getPreDealId();
                }
            } else if (tradeType == TradeType.Deal) {
                if (tradeRelatedDetailModel.getDealInfo() != null){
                    auditId = "" + tradeRelatedDetailModel.getDealInfo().getDealId();
                }
            }
            // An empty id means the model lacks the info for this trade type, or the type is none
            // of the three, and then the whole entry is hidden. A null model leaves the view
            // visible but without a click handler.
            if (auditId.equals("")) {
                view.setVisibility(View.GONE);
            } else {
                // The id is copied into a final local so the anonymous listener can capture it.
                // The click opens AuditLogActivity with that id and the trade type.
                final String tradeId = auditId;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AuditLogActivity.start(context, tradeId, tradeType);
                    }
                });
            }
        }
        return view;
    }


    /**--------------------全局，取消（退款）信息布局------------------------------*/

    public static View getRefundInfoLayout(Context context, TradeRelatedDetailModel tradeRelatedDetailModel, TradeType tradeType) {
        // The cancel-reason label is set per trade type before the cancel info is checked, so an
        // early return still shows the right label over the layout's default refund text.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_cancel_order_info_view, null);
        TextView tv_refund = (TextView) AbViewUtil.findView(view, R.id.tv_refund);
        TextView tv_label_cancel_reason = (TextView) AbViewUtil.findView(view, R.id.tv_label_cancel_reason);
        TextView tv_cancel_reason = (TextView) AbViewUtil.findView(view, R.id.tv_cancel_reason);
        // This empty CancelInfo is used only when tradeType matches none of the three cases, and
        // then the refund and reason come from its default values.
        CancelInfo cancelInfo = new CancelInfo();
        if (tradeRelatedDetailModel != null) {
            switch (tradeType) {
                case Ticket:
                    tv_label_cancel_reason.setText(context.getResources().getString(R.string.trade_label_quite_ticket_reason));
                    if (tradeRelatedDetailModel.getVoucherCancelInfo() != null) {
                        cancelInfo = tradeRelatedDetailModel.getVoucherCancelInfo();
                    } else {
                        // With no cancel info for this type, the method returns right away with
                        // only the label changed.
                        return view;
                    }
                    break;
                case Purchase:
                    tv_label_cancel_reason.setText(context.getResources().getString(R.string.trade_label_quite_purchase_reason));
                    if (tradeRelatedDetailModel.getPreDealCancelInfo() != null) {
                        cancelInfo = tradeRelatedDetailModel.getPreDealCancelInfo();
                    } else {
                        return view;
                    }
                    break;
                case Deal:
                    tv_label_cancel_reason.setText(context.getResources().getString(R.string.trade_label_quite_deal_reason));
                    if (tradeRelatedDetailModel.getDealCancelInfo() != null) {
                        cancelInfo = tradeRelatedDetailModel.getDealCancelInfo();
                    } else {
                        return view;
                    }
                    break;
            }
            // The refund amount goes through formatMoney into trade_unit_yuan, and the reason is
            // passed through nullOrString.
            tv_refund.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(cancelInfo.getMoney())));
            tv_cancel_reason.setText(AbStringUtils.nullOrString(cancelInfo.getRemark()));
        }
        return view;
    }


    /**--------------------全局，获取其他信息布局(顾问和经纪人)------------------------------*/

    public static View getOtherView(Context context, TradeRelatedDetailModel tradeRelatedDetailModel, TradeType tradeType) {
        // Shows the consultant (name and phone) and the broker name, preferring the new info over
        // the plain one for each trade type.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_other_info_view, null);
        TextView tv_consultant = (TextView) view.findViewById(R.id.tv_consultant);
        TextView tv_broker = (TextView) view.findViewById(R.id.tv_broker);
        // The texts start empty, so a trade type outside the three branches sets both fields to ""
        // once the model is non-null.
        String consultantInfoStr = "";
        String brokerInfoStr = "";
        if (tradeRelatedDetailModel != null) {
            if (tradeType == TradeType.Ticket) {
                VoucherInfo voucherInfo = tradeRelatedDetailModel.getVoucherNewInfo();
                if (voucherInfo == null) {
                    voucherInfo = tradeRelatedDetailModel.getVoucherInfo();
                }
                // A missing info returns before either field is set, leaving the layout defaults
                // in place.
                if (voucherInfo == null) return view;
                // Name and phone are joined with a single space, for example name + " " + phone.
                consultantInfoStr = AbStringUtils.nullOrString(voucherInfo.getConsultantName()) + " " + AbStringUtils.nullOrString(voucherInfo.getConsultantPhone());
                brokerInfoStr = AbStringUtils.nullOrString(voucherInfo.getBrokerName());
            } else if (tradeType == TradeType.Purchase) {
                PreDealInfo preDealInfo = tradeRelatedDetailModel.getPreDealNewInfo();
                if (preDealInfo == null) {
                    preDealInfo = tradeRelatedDetailModel.getPreDealInfo();
                }
                if (preDealInfo == null) return view;
                consultantInfoStr = AbStringUtils.nullOrString(preDealInfo.getConsultantName()) + " " + AbStringUtils.nullOrString(preDealInfo.getConsultantPhone());
                brokerInfoStr = AbStringUtils.nullOrString(preDealInfo.getBrokerName());
            } else if (tradeType == TradeType.Deal) {
                DealInfo dealInfo = tradeRelatedDetailModel.getDealNewInfo();
                if (dealInfo == null) {
                    dealInfo = tradeRelatedDetailModel.getDealInfo();
                }
                if (dealInfo == null) return view;
                consultantInfoStr = AbStringUtils.nullOrString(dealInfo.getConsultantName()) + " " + AbStringUtils.nullOrString(dealInfo.getConsultantPhone());
                brokerInfoStr = AbStringUtils.nullOrString(dealInfo.getBrokerName());
            }
            tv_consultant.setText(consultantInfoStr);
            tv_broker.setText(brokerInfoStr);
        }
        return view;
    }

    /**--------------------成交流程双方证明-----------------------*/
    public static View getDealPic(Activity activity, TradeRelatedDetailModel tradeModel) {
        // Takes an Activity directly, so the photo browser starts without the cast that other
        // builders need. tradeModel must be non-null.
        View view = LayoutInflater.from(activity).inflate(R.layout.trade_deal_pic, null);
        TextView tv_no_proof = (TextView) view.findViewById(R.id.tv_no_proof);
        RecyclerView rv_pic = (RecyclerView) view.findViewById(R.id.rv_pic);
        DealInfo dealInfo;
        if (tradeModel.getDealNewInfo() != null) {
            dealInfo = tradeModel.getDealNewInfo();
        } else {
            dealInfo = tradeModel.getDealInfo();
        }
        if (dealInfo != null) {
            final List<String> proofPictures = dealInfo.getProofPictures();
            // The proof grid is shown and the no-proof text hidden only when there is at least one
            // picture. Otherwise both keep their layout visibility.
            if (proofPictures != null && proofPictures.size() > 0) {
                rv_pic.setVisibility(View.VISIBLE);
                tv_no_proof.setVisibility(View.GONE);
                final ShowImageAdapter addImageAdapter = new ShowImageAdapter(activity);
                addImageAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
                    @Override
                    public void onclick(int id, ViewRecycleHolder viewRecycleHolder) {
                        // The adapter's current data is copied into a new list at click time and
                        // opened at the clicked position.
                        BrowserBigPhotoActivity.start(activity, viewRecycleHolder.getAdapterPosition(), new ArrayList<>(addImageAdapter.getDatas()));
                    }
                });
                // Three columns with 6 dp spacing, converted to pixels, and no nested scrolling.
                // replaceAll runs after the adapter is bound.
                new RecyclerBuild(rv_pic).setGridLayoutNoScroll(3).setItemSpace(AbScreenUtil.dip2px(6.0F)).bindAdapter(addImageAdapter, false);
                addImageAdapter.replaceAll(proofPictures);
            }
        }
        return view;
    }

    /**
     * 认定信息布局
     *
     * @return View
     */
    public static View getDealInfoView(Context context, TradeRelatedDetailModel tradeModel) {
        // Shows the deal's confirmation details, using the new deal info when present. The
        // purchase money row reads the plain pre-deal info instead.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_deal_info_view, null);
        TextView tv_audit_status = (TextView) AbViewUtil.findView(view, R.id.tv_audit_status);
        RelativeLayout rl_purchase_money = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_purchase_money);
        TextView tv_purchase_money = (TextView) AbViewUtil.findView(view, R.id.tv_purchase_money);
        TextView tv_sign_time = (TextView) AbViewUtil.findView(view, R.id.tv_sign_time);
        TextView tv_deal_price = (TextView) AbViewUtil.findView(view, R.id.tv_deal_price);
        TextView tv_total_price = (TextView) AbViewUtil.findView(view, R.id.tv_total_price);
        TextView tv_contract_num = (TextView) AbViewUtil.findView(view, R.id.tv_contract_num);
        TextView tv_discount_type = (TextView) AbViewUtil.findView(view, R.id.tv_discount_type);
        TextView tv_discount = (TextView) AbViewUtil.findView(view, R.id.tv_discount);
        TextView tv_discount_remark = (TextView) AbViewUtil.findView(view, R.id.tv_discount_remark);

        DealInfo dealInfo;
        if (tradeModel.getDealNewInfo() != null) {
            dealInfo = tradeModel.getDealNewInfo();
        } else {
            dealInfo = tradeModel.getDealInfo();
        }

        if (dealInfo != null) {
            // The status mapping reuses VoucherInfo.statusType and the same colours as
            // getTicketToBuyView, and an unknown status leaves the status text unchanged.
            switch (dealInfo.getAuditStatus()) {
                case 0:
                    tv_audit_status.setText(VoucherInfo.statusType[0]);
                    break;
                case 1:
                    tv_audit_status.setText(VoucherInfo.statusType[1]);
                    tv_audit_status.setTextColor(context.getResources().getColor(R.color.trade_cl_ea4545));
                    break;
                case 2:
                    tv_audit_status.setText(VoucherInfo.statusType[2]);
                    tv_audit_status.setTextColor(context.getResources().getColor(R.color.trade_cl_559d00));
                    break;
                default:
                    break;
            }
            //认购信息中的认购金额
            if (tradeModel.getPreDealInfo() != null) {
                // A purchase money of exactly 0 hides the row, and so does a missing pre-deal
                // info.
                if (tradeModel.getPreDealInfo().getMoney() != 0) {
                    rl_purchase_money.setVisibility(View.VISIBLE);
                    tv_purchase_money.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(tradeModel.getPreDealInfo().getMoney())));
                } else {
                    rl_purchase_money.setVisibility(View.GONE);
                }
            } else {
                rl_purchase_money.setVisibility(View.GONE);
            }
            //认定签约年月
            tv_sign_time.setText(AbStringUtils.nullOrString(dealInfo.getDealDate()));
            // The unit price goes through formatMoney into the trade_unit_yuan format string, next
            // to the sign date shown above.
            tv_deal_price.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(dealInfo.getUnitPrice())));
            //总金额（万元）
            tv_total_price.setText(String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatMoney(DoubleUtils.divide(dealInfo.getTotalPrice(), 10000), 6)));
            //合同编号
            tv_contract_num.setText(AbStringUtils.nullOrString(dealInfo.getContractNo()));
            //备注
            tv_discount_remark.setText(AbStringUtils.nullOrString(dealInfo.getDiscountRemark()));

            // A discount type outside 0..3 matches no case and leaves the type and amount text at
            // the layout defaults.
            switch (dealInfo.getDiscountType()) {
                case 0:  //无折扣
                    // Code 0 shows "无折扣" and hides the amount row.
                    tv_discount_type.setText(discountType[dealInfo.getDiscountType()]);
                    tv_discount.setVisibility(View.GONE);
                    break;
                case 1: //总价减
                    tv_discount_type.setText(discountType[dealInfo.getDiscountType()]);
                    tv_discount.setVisibility(View.VISIBLE);
                    // Code 1 shows the reduction value in yuan.
                    tv_discount.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(dealInfo.getReductionValue())));
                    break;
                case 2: //折扣比例
                    tv_discount_type.setText(discountType[dealInfo.getDiscountType()]);
                    tv_discount.setVisibility(View.VISIBLE);
                    // Code 2 shows the discount value followed by "%".
                    tv_discount.setText(AbNumberUtils.formatMoney(dealInfo.getDiscountValue()) + "%");
                    break;
                case 3: //总价减+折扣比例
                    tv_discount_type.setText(discountType[dealInfo.getDiscountType()]);
                    tv_discount.setVisibility(View.VISIBLE);
                    // Code 3 joins both parts as the yuan reduction, then " + ", then the
                    // percentage with "%".
                    tv_discount.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(dealInfo.getReductionValue())) + " + " + AbNumberUtils.formatMoney(dealInfo.getDiscountValue()) + "%");
                    break;
            }
        }
        return view;
    }

    /**
     * 认定信息中的资金信息
     *
     * @return View
     */
    public static View getFundView(Context context, TradeRelatedDetailModel tradeRelatedDetailModel) {
        // Shows the deal's payment details, choosing between the mortgage block, the full-payment
        // block and the relative_pay_way row based on the pay type string.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_deal_fund_info, null);
        LinearLayout ll_mortgage = (LinearLayout) AbViewUtil.findView(view, R.id.ll_mortgage);
        TextView tv_pay_type = (TextView) AbViewUtil.findView(view, R.id.tv_pay_type);
        TextView tv_down_payment = (TextView) AbViewUtil.findView(view, R.id.tv_down_payment);
        TextView tv_loan_amount = (TextView) AbViewUtil.findView(view, R.id.tv_loan_amount);
        TextView tv_loan_time = (TextView) AbViewUtil.findView(view, R.id.tv_loan_time);
        TextView tv_loan_type = (TextView) AbViewUtil.findView(view, R.id.tv_loan_type);
        RelativeLayout rl_loan_bank = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_loan_bank);
        TextView tv_loan_bank = (TextView) AbViewUtil.findView(view, R.id.tv_loan_bank);
        RelativeLayout rl_loan_business_amount = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_loan_business_amount);
        TextView tv_loan_business_amount = (TextView) AbViewUtil.findView(view, R.id.tv_loan_business_amount);
        RelativeLayout rl_common_pay_type = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_common_pay_type);
        TextView tv_common_pay_type = (TextView) AbViewUtil.findView(view, R.id.tv_common_pay_type);
        RelativeLayout rl_common_pay_amount = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_common_pay_amount);
        TextView tv_common_pay_amount = (TextView) AbViewUtil.findView(view, R.id.tv_common_pay_amount);

        LinearLayout ll_pay_once = (LinearLayout) AbViewUtil.findView(view, R.id.ll_pay_once);
        TextView tv_pay_once_type = (TextView) AbViewUtil.findView(view, R.id.tv_pay_once_type);
        TextView tv_pay_once_amount = (TextView) AbViewUtil.findView(view, R.id.tv_pay_once_amount);
        TextView tv_pay_once_time = (TextView) AbViewUtil.findView(view, R.id.tv_pay_once_time);


        RelativeLayout relative_pay_way = (RelativeLayout) AbViewUtil.findView(view, R.id.relative_pay_way);

        DealInfo dealInfo;
        if (tradeRelatedDetailModel.getDealNewInfo() != null) {
            dealInfo = tradeRelatedDetailModel.getDealNewInfo();
        } else {
            dealInfo = tradeRelatedDetailModel.getDealInfo();
        }
        if (dealInfo != null) {

            // The pay-type code is first turned into its label and then switched on, so a code
            // outside 0..3 throws before any visibility is set.
            switch (payType[dealInfo.getPayType()]) {
                case "按揭":
                    // The mortgage block is shown and the other two are hidden before the mortgage
                    // info is checked, so a null mortgage leaves an unfilled mortgage block on
                    // screen.
                    ll_mortgage.setVisibility(View.VISIBLE);
                    ll_pay_once.setVisibility(View.GONE);
                    relative_pay_way.setVisibility(View.GONE);

                    LoanInfo mortgage = dealInfo.getOutputGetBuyPayMortgage();
                    if (mortgage != null) {
                        //付款方式
                        AbViewUtil.setTextView(tv_pay_type, payType[dealInfo.getPayType()]);
                        //首付金额
                        AbViewUtil.setTextView(tv_down_payment, String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatMoney(DoubleUtils.divide(mortgage.getDownPayment(),10000),6)));
                        //贷款金额
                        AbViewUtil.setTextView(tv_loan_amount, String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatMoney(DoubleUtils.divide(mortgage.getLoanMoney(),10000),6)));
                        //贷款时长
                        AbViewUtil.setTextView(tv_loan_time, String.format(context.getResources().getString(R.string.trade_unit_year), mortgage.getLoanYearNum()+""));
                        //贷款类型
                        AbViewUtil.setTextView(tv_loan_type, loanType[mortgage.getLoanType()]);
                        // The loan type label decides which of the four sub-rows (bank, commercial
                        // amount, fund type, fund amount) are visible. A code outside 0..2 throws
                        // when indexing loanType.
                        switch (loanType[mortgage.getLoanType()]) {
                            // A combined loan shows all four rows, with the bank and commercial
                            // amount plus the fund type and fund amount.
                            case "组合贷款":  //组合贷款
                                rl_loan_bank.setVisibility(View.VISIBLE);
                                rl_loan_business_amount.setVisibility(View.VISIBLE);
                                rl_common_pay_type.setVisibility(View.VISIBLE);
                                rl_common_pay_amount.setVisibility(View.VISIBLE);

                                //银行名称
                                AbViewUtil.setTextView(tv_loan_bank, mortgage.getBusinessLoanBank());
                                //商业贷款
                                AbViewUtil.setTextView(tv_loan_business_amount, String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatMoney(DoubleUtils.divide(mortgage.getBusinessLoanMoney(),10000),6)));
                                //公积金类型
                                AbViewUtil.setTextView(tv_common_pay_type, accumulationFundType[mortgage.getAccumulationFundType()]);
                                //公积金贷款金额
                                AbViewUtil.setTextView(tv_common_pay_amount, String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatMoney(DoubleUtils.divide(mortgage.getAccumulationFundMoney(),10000),6)));
                                break;
                            // A commercial loan shows only the bank and commercial amount rows.
                            case "商业贷款": //商业贷款
                                rl_loan_bank.setVisibility(View.VISIBLE);
                                rl_loan_business_amount.setVisibility(View.VISIBLE);
                                rl_common_pay_type.setVisibility(View.GONE);
                                rl_common_pay_amount.setVisibility(View.GONE);

                                //银行名称
                                AbViewUtil.setTextView(tv_loan_bank, mortgage.getBusinessLoanBank());
                                //商业贷款
                                AbViewUtil.setTextView(tv_loan_business_amount, String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatMoney(DoubleUtils.divide(mortgage.getBusinessLoanMoney(),10000),6)));
                                break;
                            // A provident-fund loan shows only the fund type and fund amount rows.
                            // The fund type code indexes accumulationFundType.
                            case "公积金贷款":
                                rl_loan_bank.setVisibility(View.GONE);
                                rl_loan_business_amount.setVisibility(View.GONE);
                                rl_common_pay_type.setVisibility(View.VISIBLE);
                                rl_common_pay_amount.setVisibility(View.VISIBLE);

                                //公积金类型
                                AbViewUtil.setTextView(tv_common_pay_type, accumulationFundType[mortgage.getAccumulationFundType()]);
                                //公积金贷款金额
                                AbViewUtil.setTextView(tv_common_pay_amount, String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatMoney(DoubleUtils.divide(mortgage.getAccumulationFundMoney(),10000),6)));
                                break;
                        }
                    }
                    break;
                case "全款":
                    // Full payment shows only the pay-once block, filled with the pay date and the
                    // payment in ten-thousand-yuan units when payOnce is non-null.
                    ll_mortgage.setVisibility(View.GONE);
                    relative_pay_way.setVisibility(View.GONE);
                    ll_pay_once.setVisibility(View.VISIBLE);

                    PayAllInfo payOnce = dealInfo.getOutputGetBuyPayOnce();
                    if (payOnce != null) {
                        AbViewUtil.setTextView(tv_pay_once_type, payType[dealInfo.getPayType()]);
                        //付款时间
                        AbViewUtil.setTextView(tv_pay_once_time, payOnce.getPayDate());
                        AbViewUtil.setTextView(tv_pay_once_amount, String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatMoney(DoubleUtils.divide(payOnce.getPayment(), 10000), 6)));
                    }
                    break;

                default:
                    // The default branch covers "无付款项" and "分期" and shows only the
                    // relative_pay_way row.
                    ll_mortgage.setVisibility(View.GONE);
                    ll_pay_once.setVisibility(View.GONE);
                    relative_pay_way.setVisibility(View.VISIBLE);

                    break;
            }

        }

        return view;
    }


    /**
     * 认购信息布局
     *
     * @return View
     */
    public static View getPreDealInfoView(Context context, TradeRelatedDetailModel tradeRelatedDetailModel) {
        // Shows the pre-deal (purchase) details, using the new pre-deal info when present.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_purchase_info_view, null);
        TextView tv_audit_status = (TextView) AbViewUtil.findView(view, R.id.tv_audit_status);
        TextView tv_purchase_money = (TextView) AbViewUtil.findView(view, R.id.tv_purchase_money);
        TextView tv_purchase_time = (TextView) AbViewUtil.findView(view, R.id.tv_purchase_time);
        TextView tv_discount_type = (TextView) AbViewUtil.findView(view, R.id.tv_discount_type);
        TextView tv_discount = (TextView) AbViewUtil.findView(view, R.id.tv_discount);
        TextView tv_discount_remark = (TextView) AbViewUtil.findView(view, R.id.tv_discount_remark);

        PreDealInfo preDealInfo;
        if (tradeRelatedDetailModel.getPreDealNewInfo() != null) {
            preDealInfo = tradeRelatedDetailModel.getPreDealNewInfo();
        } else {
            preDealInfo = tradeRelatedDetailModel.getPreDealInfo();
        }
        if (preDealInfo != null) {
            // Same status mapping and colours as the ticket and deal views, and an unknown status
            // leaves the status text unchanged.
            switch (preDealInfo.getAuditStatus()) {
                case 0:
                    tv_audit_status.setText(VoucherInfo.statusType[0]);
                    break;
                case 1:
                    tv_audit_status.setText(VoucherInfo.statusType[1]);
                    tv_audit_status.setTextColor(context.getResources().getColor(R.color.trade_cl_ea4545));
                    break;
                case 2:
                    tv_audit_status.setText(VoucherInfo.statusType[2]);
                    tv_audit_status.setTextColor(context.getResources().getColor(R.color.trade_cl_559d00));
                    break;
                default:
                    break;
            }
            // The purchase money goes through formatMoney into trade_unit_yuan, and the date and
            // discount remark are passed through nullOrString.
            tv_purchase_money.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(preDealInfo.getMoney())));
            tv_purchase_time.setText(AbStringUtils.nullOrString(preDealInfo.getSpecDate()));
            tv_discount_remark.setText(AbStringUtils.nullOrString(preDealInfo.getDiscountRemark()));
            // Discount codes behave as in getDealInfoView: 0 hides the amount, 1 shows the yuan
            // reduction, 2 shows a percentage and 3 joins both. Other codes leave the layout
            // defaults.
            switch (preDealInfo.getDiscountType()) {
                case 0:  //无折扣
                    tv_discount_type.setText(discountType[preDealInfo.getDiscountType()]);
                    tv_discount.setVisibility(View.GONE);
                    break;
                case 1:  //总价减
                    tv_discount_type.setText(discountType[preDealInfo.getDiscountType()]);
                    tv_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(preDealInfo.getReductionValue())));
                    break;
                case 2:  //折扣比例
                    tv_discount_type.setText(discountType[preDealInfo.getDiscountType()]);
                    tv_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText(AbNumberUtils.formatMoney(preDealInfo.getDiscountValue()) + "%");
                    break;
                case 3:  // 总价减+折扣比例
                    tv_discount_type.setText(discountType[preDealInfo.getDiscountType()]);
                    tv_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(preDealInfo.getReductionValue())) + " + " + AbNumberUtils.formatMoney(preDealInfo.getDiscountValue()) + "%");
                    break;
            }
        }


        return view;
    }

    /**
     * 认定信息布局
     *
     * @return View
     */
    public static View getPurchaseDealInfo(Context context, TradeRelatedDetailModel tradeRelatedDetailModel) {
        // Shows optional contract fields of the pre-deal and hides each row that has no value, or
        // the whole view when all four are absent.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_purchase_deal_info_view, null);
        RelativeLayout rl_price = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_price);
        TextView tv_price = (TextView) AbViewUtil.findView(view, R.id.tv_price);
        RelativeLayout rl_total_price = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_total_price);
        TextView tv_total_price = (TextView) AbViewUtil.findView(view, R.id.tv_total_price);
        RelativeLayout rl_sign_time = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_sign_time);
        TextView tv_sign_time = (TextView) AbViewUtil.findView(view, R.id.tv_sign_time);
        RelativeLayout rl_loan_bank = (RelativeLayout) AbViewUtil.findView(view, R.id.rl_loan_bank);
        TextView tv_loan_bank = (TextView) AbViewUtil.findView(view, R.id.tv_loan_bank);
        PreDealInfo preDealInfo;
        if (tradeRelatedDetailModel.getPreDealNewInfo() != null) {
            preDealInfo = tradeRelatedDetailModel.getPreDealNewInfo();
        } else {
            preDealInfo = tradeRelatedDetailModel.getPreDealInfo();
        }
        if (preDealInfo != null) {
            // The unit price is text and counts as absent only when it is exactly "0.00", so it
            // must be non-null. The total counts as absent at 0, and the contract time and bank
            // name count as absent when AbStringUtils.isNull reports them empty.
            if (preDealInfo.getUnitPrice().equals("0.00") && preDealInfo.getTotalPrice() == 0 && AbStringUtils.isNull(preDealInfo.getContractTime()) && AbStringUtils.isNull(preDealInfo.getBankName())) {
                view.setVisibility(View.GONE);
            } else {
                if (preDealInfo.getUnitPrice().equals("0.00")) {
                    rl_price.setVisibility(View.GONE);
                } else {
                    rl_price.setVisibility(View.VISIBLE);
                    tv_price.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbStringUtils.nullOrString(preDealInfo.getUnitPrice())));
                }
                if (preDealInfo.getTotalPrice() == 0) {
                    rl_total_price.setVisibility(View.GONE);
                } else {
                    rl_total_price.setVisibility(View.VISIBLE);
                    // The total price is divided by 10000.0 for the ten-thousand-yuan unit. For
                    // example, 2000000 becomes 200.0 before formatDecimal with six decimals.
                    tv_total_price.setText(String.format(context.getResources().getString(R.string.trade_unit_w_yuan), AbNumberUtils.formatDecimal(Double.valueOf(preDealInfo.getTotalPrice() / 10000.0), 6)));
                }
                if (AbStringUtils.isNull(preDealInfo.getContractTime())) {
                    rl_sign_time.setVisibility(View.GONE);
                } else {
                    rl_sign_time.setVisibility(View.VISIBLE);
                    tv_sign_time.setText(AbStringUtils.nullOrString(preDealInfo.getContractTime()));
                }
                if (AbStringUtils.isNull(preDealInfo.getBankName())) {
                    rl_loan_bank.setVisibility(View.GONE);
                } else {
                    rl_loan_bank.setVisibility(View.VISIBLE);
                    tv_loan_bank.setText(AbStringUtils.nullOrString(preDealInfo.getBankName()));
                }
            }
        }
        return view;
    }

    /**
     * 房间信息布局
     *
     * @return View
     */
    public static View getNewHouseInfo(Context context, TradeType tradeType, TradeRelatedDetailModel tradeRelatedDetailModel) {
        // The room info comes from getRoomInfo, which always returns an object. For Ticket, or
        // when the chosen info is null, it is unfilled, and the rows show its default values.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_layout_room_info_view, null);
        RoomItemInfo roomInfo = getRoomInfo(tradeType, tradeRelatedDetailModel);
        if (roomInfo != null) {
            TextView tv_room = (TextView) AbViewUtil.findView(view, R.id.tv_room);
            TextView tv_property = (TextView) AbViewUtil.findView(view, R.id.tv_property);
            TextView tv_house_type = (TextView) AbViewUtil.findView(view, R.id.tv_house_type);
            TextView tv_building_area = (TextView) AbViewUtil.findView(view, R.id.tv_building_area);
            TextView tv_inner_area = (TextView) AbViewUtil.findView(view, R.id.tv_inner_area);
            TextView tv_table_price = (TextView) AbViewUtil.findView(view, R.id.tv_table_price);
            TextView tv_lowest_price = (TextView) AbViewUtil.findView(view, R.id.tv_lowest_price);

            tv_room.setText(AbStringUtils.nullOrString(roomInfo.getRoomAlias()));
            tv_property.setText(AbStringUtils.nullOrString(roomInfo.getPropertyName()));
            tv_house_type.setText(AbStringUtils.nullOrString(roomInfo.getHouseTypeName()));
            // Both areas are formatted with two decimals into trade_unit_area.
            tv_building_area.setText(String.format(context.getResources().getString(R.string.trade_unit_area), AbNumberUtils.formatMoney(roomInfo.getCoverdArea(), 2)));
            tv_inner_area.setText(String.format(context.getResources().getString(R.string.trade_unit_area), AbNumberUtils.formatMoney(roomInfo.getInnerArea(), 2)));

            // The table price and floor price are formatted with two decimals into
            // trade_unit_yuan.
            tv_table_price.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(roomInfo.getTablePrice(), 2)));
            tv_lowest_price.setText(String.format(context.getResources().getString(R.string.trade_unit_yuan), AbNumberUtils.formatMoney(roomInfo.getFloorPrice(), 2)));
        }
        return view;
    }

    /**
     * Copies the room fields of the preferred pre-deal or deal info into a new RoomItemInfo, with
     * roomFullName stored as roomAlias and coveredArea stored as coverdArea. Any other trade type
     * returns the new object untouched.
     */
    private static RoomItemInfo getRoomInfo(TradeType tradeType, TradeRelatedDetailModel tradeRelatedDetailModel) {
        RoomItemInfo roomItemInfo = new RoomItemInfo();
        // Purchase reads pre-deal info and Deal reads deal info. Each prefers the new object and
        // falls back to the plain one.
        if (tradeType == TradeType.Purchase) {
            PreDealInfo preDealInfo;
            if (tradeRelatedDetailModel.getPreDealNewInfo() != null) {
                preDealInfo = tradeRelatedDetailModel.getPreDealNewInfo();
            } else {
                preDealInfo = tradeRelatedDetailModel.getPreDealInfo();
            }
            if (preDealInfo != null) {
                roomItemInfo.setRoomId(preDealInfo.getRoomId());
                roomItemInfo.setRoomAlias(preDealInfo.getRoomFullName());
                roomItemInfo.setHouseTypeName(preDealInfo.getHouseTypeName());
                roomItemInfo.setPropertyName(preDealInfo.getPropertyName());
                roomItemInfo.setCoverdArea(preDealInfo.getCoveredArea());
                roomItemInfo.setInnerArea(preDealInfo.getInnerArea());
                roomItemInfo.setTablePrice(preDealInfo.getTablePrice());
                roomItemInfo.setFloorPrice(preDealInfo.getFloorPrice());
            }
        } else if (tradeType == TradeType.Deal) {
            DealInfo dealInfo;
            if (tradeRelatedDetailModel.getDealNewInfo() != null) {
                dealInfo = tradeRelatedDetailModel.getDealNewInfo();
            } else {
                dealInfo = tradeRelatedDetailModel.getDealInfo();
            }
            if (dealInfo != null) {
                roomItemInfo.setRoomId(dealInfo.getRoomId());
                roomItemInfo.setRoomAlias(dealInfo.getRoomFullName());
                roomItemInfo.setHouseTypeName(dealInfo.getHouseTypeName());
                roomItemInfo.setPropertyName(dealInfo.getPropertyName());
                roomItemInfo.setCoverdArea(dealInfo.getCoveredArea());
                roomItemInfo.setInnerArea(dealInfo.getInnerArea());
                roomItemInfo.setTablePrice(dealInfo.getTablePrice());
                roomItemInfo.setFloorPrice(dealInfo.getFloorPrice());
            }
        }
        return roomItemInfo;
    }
}
