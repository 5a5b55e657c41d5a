/*
 * Drives the house section of a trade form. The user picks a room in SellControlActivity, and the
 * result fills read-only house details and stores roomId in the host activity's shared
 * mAddTradeParams map. A discount-type picker decides which discount fields are shown and
 * required, and it writes the chosen id into the same map. checkAllRequiredFill finds the first
 * empty required field and scrolls to it. setParams then copies the entered values into the map,
 * and fillData pre-fills everything when an existing purchase or deal is changed or transmitted.
 */
package com.kakao.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.SellControlActivity;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.control.RoomItemInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.base.TradeAddBaseFragment;
import com.dorvono.dorvono.component.activitycode.ActivityCode;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.DoubleUtils;
import com.dorvono.rxlibui.bean.ItemSelectBean;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.utils.PickUtils;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.utils.ViewUtils;
import com.dorvono.rxlibui.view.CustomEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The views are bound in initView. Results leave this fragment only through
 * mActivity.mAddTradeParams, which both this fragment and its host activity read and write.
 */
public class AddHouseFragment extends TradeAddBaseFragment {
    private OptionsView ov_select_house;
    private ScrollView sv_data;
    private LinearLayout ll_deal_info, ll_house_info;
    private OptionsView ov_house_number, ov_house_property, ov_house_type, ov_house_building_area, ov_house_inner_area,
            ov_house_table_price, ov_house_lowest_price;
    /**
     * The deal price rows sit inside ll_deal_info, which this code makes visible only for the Deal
     * trade type.
     */
    private OptionsView ov_discount_type, ov_discount_price, ov_discount_ratio, ov_deal_single_price, ov_deal_total_price;
    private CustomEditText et_discount_remark;

    @Override
    protected int loadView() {
        return R.layout.trade_fragment_add_house;
    }

    @Override
    protected void initView(View parentView) {
        sv_data = findView(parentView, R.id.sv_data);
        ov_select_house = findView(parentView, R.id.ov_select_house);
        ll_house_info = findView(parentView, R.id.ll_house_info);
        ov_house_number = findView(parentView, R.id.ov_house_number);
        ov_house_property = findView(parentView, R.id.ov_house_property);
        ov_house_type = findView(parentView, R.id.ov_house_type);
        ov_house_building_area = findView(parentView, R.id.ov_house_building_area);
        ov_house_inner_area = findView(parentView, R.id.ov_house_inner_area);
        ov_house_table_price = findView(parentView, R.id.ov_house_table_price);
        ov_house_lowest_price = findView(parentView, R.id.ov_house_lowest_price);
        ov_discount_type = findView(parentView, R.id.ov_discount_type);
        ov_discount_price = findView(parentView, R.id.ov_discount_price);
        ov_discount_ratio = findView(parentView, R.id.ov_discount_ratio);
        et_discount_remark = findView(parentView, R.id.et_discount_remark);
        ll_deal_info = findView(parentView, R.id.ll_deal_info);
        ov_deal_single_price = findView(parentView, R.id.ov_deal_single_price);
        ov_deal_total_price = findView(parentView, R.id.ov_deal_total_price);
        // These are input limits. The discount amount and unit price allow up to 11 characters
        // with 2 decimals, and the ratio allows 2 integer and 2 decimal digits (such as 9.50). The
        // total price gets 6 decimals because it is typed in units of ten thousand. For example,
        // 123.456789 is multiplied by 10000 in setParams to give 1234567.89, so no cent is lost.
        ov_discount_price.setRightTextLengthAndDecimalNum(11, 2);
        ov_discount_ratio.setRightTextIntegerNumDemicalNum(2, 2);
        ov_deal_single_price.setRightTextLengthAndDecimalNum(11, 2);
        ov_deal_total_price.setRightTextLengthAndDecimalNum(15, 6);
        // For a Purchase, the deal prices are optional and the section keeps its layout
        // visibility. For a Deal, the section is shown and both prices become required. Other
        // trade types keep the layout defaults.
        if (mActivity.mCurrentTradeType == TradeType.Purchase) {
            ov_deal_single_price.setRightTextRequired(false);
            ov_deal_total_price.setRightTextRequired(false);
        } else if (mActivity.mCurrentTradeType == TradeType.Deal) {
            ll_deal_info.setVisibility(View.VISIBLE);
            ov_deal_single_price.setRightTextRequired(true);
            ov_deal_total_price.setRightTextRequired(true);
        }
        // Starting at discount type 0 hides both discount amount rows and writes "0" into the
        // params. This gives the picker a current value before the user opens it, and fillData may
        // override it afterwards.
        changeLayoutByDiscount(0);
    }

    @Override
    protected void initData() {
        fillData();
    }

    @Override
    protected void setListener() {
        setOnclickLis(ov_select_house, this);
        setOnclickLis(ov_discount_type, this);
    }

    @Override
    protected void widgetClick(View v) {
        if (v == ov_select_house) {
            // The chosen room comes back through onActivityResult below.
            SellControlActivity.launch(this, 1);
        } else if (v == ov_discount_type) {
            // The picker preselects the current discountType from the shared params, which
            // changeLayoutByDiscount writes every time it runs. The picked id is one of the
            // strings from getDiscountType ("0" to "3"), so Integer.parseInt gets a number.
            PickUtils.showCommonPicker(mActivity, (String) mActivity.mAddTradeParams.get("discountType"),
                    getDiscountType(), new CommonPickPopWinLoop.OnPickCompletedListener() {
                        @Override
                        public void onPickCompleted(String id, String value) {
                            changeLayoutByDiscount(Integer.parseInt(id));
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful room-selection result is handled. Any other request code, or a cancel,
        // leaves the form unchanged.
        if (requestCode == ActivityCode.Trade.REQUEST_ROOM && resultCode == Activity.RESULT_OK) {
            RoomItemInfo houseInfo = (RoomItemInfo) data.getSerializableExtra("info");
            ll_house_info.setVisibility(View.VISIBLE);
            ov_house_number.setRightText(houseInfo.getRoomFullName());
            ov_house_property.setRightText(houseInfo.getPropertyName());
            ov_house_type.setRightText(houseInfo.getHouseTypeName());
            // Areas are shown with 2 decimals and an area unit, and prices are shown as money with
            // 2 decimals and a price unit. These texts are for display only and are not sent back
            // in setParams.
            ov_house_building_area.setRightText(AbNumberUtils.formatDecimal(houseInfo.getCoverdArea(), 2) + getString(R.string.area_unit));
            ov_house_inner_area.setRightText(AbNumberUtils.formatDecimal(houseInfo.getInnerArea(), 2) + getString(R.string.area_unit));
            ov_house_table_price.setRightText(AbNumberUtils.formatMoney(houseInfo.getTablePrice(), 2) + getString(R.string.price_unit));
            ov_house_lowest_price.setRightText(AbNumberUtils.formatMoney(houseInfo.getFloorPrice(), 2) + getString(R.string.price_unit));
            // The room id is stored as a string. The selector's own right text is never filled, so
            // its required flag is cleared instead, which lets the first check in
            // checkAllRequiredFill move past it.
            mActivity.mAddTradeParams.put("roomId", houseInfo.getRoomId() + "");
            ov_select_house.setRightTextRequired(false);
        }
    }

    /**
     * 如果要求必填的条目没填提醒输入
     */
    @Override
    public boolean checkAllRequiredFill() {
        // The fields are checked in top-to-bottom form order, and only the first failing one gets
        // focus and scrolling. The scroll amount is the field's top inside the scroll content
        // minus the current scrollY. For example, with a top of 800 and a scrollY of 300,
        // scrollBy(0, 500) moves scrollY to 800, which brings the field to the top of the view.
        if (!checkOneFormRequiredFill(ov_select_house)) {
            ov_select_house.getRightTv().requestFocus();
            sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_select_house) - sv_data.getScrollY());
            return false;
        } else if (!checkOneFormRequiredFill(ov_discount_price)) {
            ov_discount_price.getRightTv().requestFocus();
            sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_discount_price) - sv_data.getScrollY());
            return false;
        } else if (!checkOneFormRequiredFill(ov_discount_ratio)) {
            ov_discount_ratio.getRightTv().requestFocus();
            sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_discount_ratio) - sv_data.getScrollY());
            return false;
        } else if (!checkOneFormRequiredFill(ov_deal_single_price)) {
            ov_deal_single_price.getRightTv().requestFocus();
            sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_deal_single_price) - sv_data.getScrollY());
            return false;
        } else if (!checkOneFormRequiredFill(ov_deal_total_price)) {
            ov_deal_total_price.getRightTv().requestFocus();
            sv_data.scrollBy(0, ViewUtils.getViewTopInViewGroup((ViewGroup) sv_data.getChildAt(0), ov_deal_total_price) - sv_data.getScrollY());
            return false;
        }
        return true;
    }

    @Override
    public void setParams() {
        // Each value is put only when non-empty. An empty field therefore adds nothing to the map,
        // and any value already stored under that key stays in place.
        if (!StringUtils.isNull(ov_discount_price.getRightText())) {
            mActivity.mAddTradeParams.put("reductionValue", ov_discount_price.getRightText());
        }
        if (!StringUtils.isNull(ov_discount_ratio.getRightText())) {
            mActivity.mAddTradeParams.put("discountValue", ov_discount_ratio.getRightText());
        }
        if (!StringUtils.isNull(et_discount_remark.getText().toString().trim())) {
            mActivity.mAddTradeParams.put("discountRemark", et_discount_remark.getText().toString().trim());
        }
        if (!StringUtils.isNull(ov_deal_single_price.getRightText())) {
            mActivity.mAddTradeParams.put("unitPrice", ov_deal_single_price.getRightText());
        }
        // The total is typed in units of ten thousand and stored in base units through
        // DoubleUtils.multiply. For example, "125.5" becomes 1255000.
        if (!StringUtils.isNull(ov_deal_total_price.getRightText())) {
            mActivity.mAddTradeParams.put("totalPrice", DoubleUtils.multiply(
                    Double.parseDouble(ov_deal_total_price.getRightText()), 10000));
        }
    }

    /**
     * 填充数据
     */
    public void fillData() {
        // With no trade detail (a new trade), nothing is pre-filled. Pre-deal data is used when a
        // purchase is changed, or when the trade is transmitted from a purchase. Deal data is used
        // when a deal is changed. Any other combination leaves the form empty.
        if (mActivity.mTradeDetail != null) {
            if ((mActivity.mCurrentTradeType == TradeType.Purchase &&
                    mActivity.mActionType == ActionType.Change) ||
                    (mActivity.mFromTradeType == TradeType.Purchase &&
                            mActivity.mActionType == ActionType.Transmit)) {
                PreDealInfo info = mActivity.mTradeDetail.getPreDealInfo();
                if (info != null) {
                    // The room is fixed in these cases, so the selector is hidden and the stored
                    // roomId is reused.
                    ov_select_house.setVisibility(View.GONE);
                    ll_house_info.setVisibility(View.VISIBLE);
                    ov_house_number.setRightText(info.getRoomFullName());
                    ov_house_property.setRightText(info.getPropertyName());
                    ov_house_type.setRightText(info.getHouseTypeName());
                    ov_house_building_area.setRightText(AbNumberUtils.formatDecimal(info.getCoveredArea(), 2) + getString(R.string.area_unit));
                    ov_house_inner_area.setRightText(AbNumberUtils.formatDecimal(info.getInnerArea(), 2) + getString(R.string.area_unit));
                    ov_house_table_price.setRightText(AbNumberUtils.formatMoney(info.getTablePrice(), 2) + getString(R.string.price_unit));
                    ov_house_lowest_price.setRightText(AbNumberUtils.formatMoney(info.getFloorPrice(), 2) + getString(R.string.price_unit));
                    mActivity.mAddTradeParams.put("roomId", info.getRoomId() + "");
                    ov_select_house.setRightTextRequired(false);
                    // The discount layout is applied before the discount values are set, so the
                    // visibility and required flags match the stored type.
                    changeLayoutByDiscount(info.getDiscountType());
                    ov_discount_ratio.setRightText(AbNumberUtils.formatDecimal(info.getDiscountValue(), 2) + "");
                    ov_discount_price.setRightText(info.getReductionValue() + "");
                    et_discount_remark.setText(info.getDiscountRemark());
                    ov_deal_single_price.setRightText(AbNumberUtils.formatDecimal(Double.valueOf(info.getUnitPrice()), 2) + "");
                    // The stored total is divided by 10000 to get back to the entry unit, which
                    // mirrors setParams. For example, 1255000 becomes 125.5 and is then formatted
                    // with 6 decimals.
                    ov_deal_total_price.setRightText(AbNumberUtils.formatDecimal(DoubleUtils.divide(info.getTotalPrice(), 10000), 6) + "");
                }
            } else if (mActivity.mCurrentTradeType == TradeType.Deal && mActivity.mActionType == ActionType.Change) {
                // This branch applies to changing a deal and fills the same rows from the deal
                // record.
                DealInfo info = mActivity.mTradeDetail.getDealInfo();
                if (info != null) {
                    RoomItemInfo houseInfo = new RoomItemInfo();
                    houseInfo.setPropertyName(info.getPropertyName());
                    houseInfo.setHouseTypeName(info.getHouseTypeName());
                    houseInfo.setCoverdArea(info.getCoveredArea());
                    houseInfo.setInnerArea(info.getInnerArea());
                    houseInfo.setTablePrice(info.getTablePrice());
                    houseInfo.setFloorPrice(info.getFloorPrice());
                    ov_select_house.setVisibility(View.GONE);
                    ll_house_info.setVisibility(View.VISIBLE);
                    ov_house_number.setRightText(info.getRoomFullName());
                    ov_house_property.setRightText(info.getPropertyName());
                    ov_house_type.setRightText(info.getHouseTypeName());
                    ov_house_building_area.setRightText(AbNumberUtils.formatDecimal(info.getCoveredArea(), 2) + getString(R.string.area_unit));
                    ov_house_inner_area.setRightText(AbNumberUtils.formatDecimal(info.getInnerArea(), 2) + getString(R.string.area_unit));
                    ov_house_table_price.setRightText(AbNumberUtils.formatMoney(info.getTablePrice(), 2) + getString(R.string.price_unit));
                    ov_house_lowest_price.setRightText(AbNumberUtils.formatMoney(info.getFloorPrice(), 2) + getString(R.string.price_unit));
                    mActivity.mAddTradeParams.put("roomId", info.getRoomId() + "");
                    ov_select_house.setRightTextRequired(false);
                    changeLayoutByDiscount(info.getDiscountType());
                    ov_discount_ratio.setRightText(AbNumberUtils.formatDecimal(info.getDiscountValue(), 2) + "");
                    ov_discount_price.setRightText(info.getReductionValue() + "");
                    et_discount_remark.setText(info.getDiscountRemark());
                    ov_deal_single_price.setRightText(AbNumberUtils.formatDecimal(info.getUnitPrice(), 2) + "");
                    ov_deal_total_price.setRightText(AbNumberUtils.formatDecimal(DoubleUtils.divide(info.getTotalPrice(), 10000), 6) + "");
                }
            }
        }
    }

    /**
     * 根据折扣类型改变控件布局
     */
    private void changeLayoutByDiscount(int id) {
        // The ids map as follows: 0 hides both amounts, 1 shows only the reduction amount, 2 shows
        // only the ratio, and 3 shows both. Each shown amount also becomes required, and the
        // remark stays visible for every id. An id outside 0 to 3 changes no visibility, but it is
        // still stored and gets an empty display name.
        if (id == 0) {
            ov_discount_ratio.setVisibility(View.GONE);
            ov_discount_price.setVisibility(View.GONE);
            et_discount_remark.setVisibility(View.VISIBLE);
            ov_discount_ratio.setRightTextRequired(false);
            ov_discount_price.setRightTextRequired(false);
        } else if (id == 2) {
            ov_discount_price.setVisibility(View.GONE);
            ov_discount_ratio.setVisibility(View.VISIBLE);
            et_discount_remark.setVisibility(View.VISIBLE);
            ov_discount_ratio.setRightTextRequired(true);
            ov_discount_price.setRightTextRequired(false);
        } else if (id == 3) {
            ov_discount_price.setVisibility(View.VISIBLE);
            ov_discount_ratio.setVisibility(View.VISIBLE);
            et_discount_remark.setVisibility(View.VISIBLE);
            ov_discount_ratio.setRightTextRequired(true);
            ov_discount_price.setRightTextRequired(true);
        } else if (id == 1) {
            ov_discount_price.setVisibility(View.VISIBLE);
            ov_discount_ratio.setVisibility(View.GONE);

            et_discount_remark.setVisibility(View.VISIBLE);
            ov_discount_ratio.setRightTextRequired(false);
            ov_discount_price.setRightTextRequired(true);
        }
        // The id is written back into the params as a string. The picker reads this as its
        // preselection, and the key carries the discount type in the collected params.
        ov_discount_type.setRightText(getDiscountTypeNameById(id));
        mActivity.mAddTradeParams.put("discountType", String.valueOf(id));
    }

    /**
     * 获得折扣类型的字符串数组
     */
    private List<ItemSelectBean> getDiscountType() {
        // The list is rebuilt on each call, with string ids in display order 1, 2, 3, 0, so "none"
        // is listed last. Both the picker and getDiscountTypeNameById rely on these ids.
        List<ItemSelectBean> discountStrings = new ArrayList<>();
        discountStrings.add(new ItemSelectBean("1", getString(R.string.trade_discount_price)));
        discountStrings.add(new ItemSelectBean("2", getString(R.string.trade_discount)));
        discountStrings.add(new ItemSelectBean("3", getString(R.string.trade_discount_all)));
        discountStrings.add(new ItemSelectBean("0", getString(R.string.trade_discount_none)));
        return discountStrings;
    }

    /**
     * 根据id获得discount name
     */
    private String getDiscountTypeNameById(int discountId) {
        // This is a linear search over the same list used by the picker, parsing each string id.
        // It returns an empty string when nothing matches, for example for id 5.
        String discountName = "";
        for (ItemSelectBean itemSelectBean : getDiscountType()) {
            if (Integer.parseInt(itemSelectBean.id) == discountId) {
                discountName = itemSelectBean.name;
                break;
            }
        }
        return discountName;
    }
}
