/*
 * Shows a trade's main customer in read-only rows and keeps an editable list of other buyers. Its
 * add row is hidden once that list holds three entries. initData creates the list and calls
 * fillData, which picks a source from the host activity's action and trade types: the selected
 * customer, a voucher, a pre-deal or a deal record. Taps on a list item or on the add row open
 * AddBuyerActivity, and onActivityResult applies the returned add, edit or delete to mBuyerList
 * and hands the whole list back to the adapter. setParams turns the list into BuyerBean objects
 * for the activity's trade parameters.
 */
package com.kakao.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.AddBuyerActivity;
import com.kakao.trade.adapter.BuyerAdapter;
import com.kakao.trade.bean.BuyerBean;
import com.kakao.trade.bean.BuyerInfo;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.base.TradeAddBaseFragment;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.listener.RVItemClickListener;
import com.dorvono.rxlibui.utils.BusinessUtils;
import com.dorvono.rxlibui.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddBuyerFragment extends TradeAddBaseFragment {

    /*1.控件 */
    private OptionsView ov_customer_name;
    private OptionsView ov_customer_sex;
    private OptionsView ov_customer_phone_1;
    private OptionsView ov_customer_phone_2;
    private OptionsView ov_customer_phone_3;
    private OptionsView ov_customer_idnumber;

    /**
     * Lists the entries of mBuyerList through mBuyerAdapter; tapping an item opens that buyer for
     * editing.
     */
    private RecyclerView rv_buyer;
    /**
     * Tapping this row opens AddBuyerActivity to add a buyer. It is hidden whenever mBuyerList has
     * three or more entries.
     */
    private LinearLayout ll_add_buyer;

    /*2.变量 */
    private BuyerAdapter mBuyerAdapter;
    /**
     * Source of truth for the buyers shown and submitted. Each change rebuilds the adapter through
     * replaceAll rather than patching single rows.
     */
    private List<BuyerInfo> mBuyerList;

    /**
     * Both launch calls pass this code, and onActivityResult checks for it, so results from other
     * requests are ignored.
     */
    private static int REQUEST_CODE_BUYER = 0X001;

    // 1.获得布局id
    @Override
    protected int loadView() {
        return R.layout.trade_fragment_add_buyer;
    }

    // 2.初始化UI
    @Override
    protected void initView (View view) {
        // These rows must be bound before initData runs, because fillData writes into them
        // straight away.
        ov_customer_name     = findView(view,R.id.ov_customer_name);
        ov_customer_sex      = findView(view,R.id.ov_customer_sex);
        ov_customer_phone_1  = findView(view,R.id.ov_customer_phone_1);
        ov_customer_phone_2  = findView(view,R.id.ov_customer_phone_2);
        ov_customer_phone_3  = findView(view,R.id.ov_customer_phone_3);
        ov_customer_idnumber = findView(view,R.id.ov_customer_idnumber);
        rv_buyer             = findView(view, R.id.rv_buyer);
        ll_add_buyer         = findView(view, R.id.ll_add_buyer);

        // The ID number row is the only row set to editable text here, capped at 18 characters.
        ov_customer_idnumber.setRightTextEdit(true);
        ov_customer_idnumber.setRightTextLength(18);

        mBuyerAdapter = new BuyerAdapter(mContext);
        // The list is set to not scroll on its own, and adjacent items are spaced 10 dp apart,
        // converted to pixels for the screen.
        new RecyclerBuild(rv_buyer).setLinerLayout(true)
                .setLinearLayouNoScroll()
                .bindAdapter(mBuyerAdapter, false)
                .setItemSpace(AbScreenUtil.dip2px(10));
    }


    // 3.初始化数据
    @Override
    protected void initData () {
        // The list is created fresh before fillData, so each call to initData starts from an empty
        // buyer list.
        mBuyerList = new ArrayList<>();
        fillData();
    }

    // 4.设置监听
    @Override
    protected void setListener () {
        mBuyerAdapter.setOnItemClickListener(new RVItemClickListener(){

            @Override
            public void onItemClick (View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Passes false, the tapped position and that buyer. An edit or delete result sends
                // the position back as SELECT_BUYER_POSITION so this list can be changed in place.
                AddBuyerActivity.start(AddBuyerFragment.this,REQUEST_CODE_BUYER,false,position,mBuyerAdapter.getItem(position));
            }
        });
        // Routes add-row clicks to this fragment, which handles them in widgetClick.
        setOnclickLis(ll_add_buyer,this);
    }


    // 5.UI点击事件处理
    @Override
    protected void widgetClick (View v) {
        if (v == ll_add_buyer){
            // A new buyer has no list position yet, so -1 and a null buyer are passed.
            AddBuyerActivity.start(AddBuyerFragment.this,REQUEST_CODE_BUYER,true,-1,null);
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves the list and views untouched.
        if (requestCode == REQUEST_CODE_BUYER && resultCode == Activity.RESULT_OK){
            // OPERATE_TYPE chooses the branch: "delete", "add" or "edit". Any other value falls
            // through and changes nothing.
            String operateType = data.getStringExtra("OPERATE_TYPE");
            if ("delete".equals(operateType)){
                int position = data.getIntExtra("SELECT_BUYER_POSITION", -1);
                if (position != -1){
                    // Removes by index, not by object, because position is an int. With three
                    // buyers, deleting position 1 leaves two entries and shows the add row again.
                    mBuyerList.remove(position);
                    mBuyerAdapter.replaceAll(mBuyerList);
                }
                // Each branch reapplies the three-entry limit after its change. For example, two
                // buyers plus one added makes three, so the add row is hidden.
                ll_add_buyer.setVisibility(mBuyerList.size() < 3 ? View.VISIBLE : View.GONE);
            }else if ("add".equals(operateType)){
                BuyerInfo buyer = (BuyerInfo) data.getSerializableExtra("EDIT_BUYER");
                if (buyer != null){
                    mBuyerList.add(buyer);
                    mBuyerAdapter.replaceAll(mBuyerList);
                }
                ll_add_buyer.setVisibility(mBuyerList.size() < 3 ? View.VISIBLE : View.GONE);
            }else if ("edit".equals(operateType)){
                // The returned buyer's fields are copied onto the existing list entry, so the
                // entry keeps its own other-buyer id.
                int position = data.getIntExtra("SELECT_BUYER_POSITION", -1);
                BuyerInfo buyer = (BuyerInfo) data.getSerializableExtra("EDIT_BUYER");

                BuyerInfo buyerInfo = mBuyerList.get(position);
                if (buyerInfo != null && buyer != null){
                    // Only name, gender, first phone, ID number and relationship are copied; the
                    // entry's second and third phones stay as they were.
                    buyerInfo.setBuyersName(buyer.getBuyersName());
                    buyerInfo.setGender(buyer.getGender());
                    buyerInfo.setPhone1(buyer.getPhone1());
                    buyerInfo.setIdNumber(buyer.getIdNumber());
                    buyerInfo.setRelationship(buyer.getRelationship());
                    mBuyerAdapter.replaceAll(mBuyerList);
                }
                ll_add_buyer.setVisibility(mBuyerList.size() < 3 ? View.VISIBLE : View.GONE);
            }
        }
    }

    // 3.显示数据
    public void fillData () {
        // In Add mode, the customer picked in the activity becomes the first buyer. It fills the
        // header rows and mCustomer as well.
        if (mActivity.mActionType == ActionType.Add) { //新增
            // A fresh BuyerInfo is built field by field from the customer record. Gender goes
            // through BusinessUtils.getSexId to turn the sex text into the id stored on the buyer.
            BuyerInfo buyerInfo = new BuyerInfo(); //不能直接转换成购买人。
            buyerInfo.setOtherBuyersId(mActivity.mSelectCustomerInfo.getKid());
            buyerInfo.setBuyersName(StringUtils.getString(mActivity.mSelectCustomerInfo.getF_Title()));
            buyerInfo.setPhone1(StringUtils.getString(mActivity.mSelectCustomerInfo.getF_Phone()));
            buyerInfo.setPhone2(StringUtils.getString(mActivity.mSelectCustomerInfo.getF_Phone2()));
            buyerInfo.setPhone3(StringUtils.getString(mActivity.mSelectCustomerInfo.getF_Phone3()));
            buyerInfo.setGender(BusinessUtils.getSexId(mActivity.mSelectCustomerInfo.getF_Sex()));
            buyerInfo.setIdNumber(StringUtils.getString(mActivity.mSelectCustomerInfo.getIDCardNo()));
            setCustomer(buyerInfo);
            // Inserted at index 0, so the main customer is also part of the list that
            // convertBuyerInfo submits.
            mBuyerList.add(0,buyerInfo);

            ov_customer_name.setRightText(StringUtils.getString(mActivity.mSelectCustomerInfo.getF_Title()));
            ov_customer_sex.setRightText(StringUtils.getString(mActivity.mSelectCustomerInfo.getF_Sex()));
            ov_customer_phone_1.setRightText(StringUtils.getString(mActivity.mSelectCustomerInfo.getF_Phone()));
            ov_customer_idnumber.setRightText(StringUtils.getString(mActivity.mSelectCustomerInfo.getIDCardNo()));
            // The second and third phone rows only appear when those numbers are present.
            setPhoneInfo(mActivity.mSelectCustomerInfo.getF_Phone2(), mActivity.mSelectCustomerInfo.getF_Phone3());
        }else if (mActivity.mTradeDetail!=null){
            // A ticket being transmitted takes its customer from the voucher and handles it the
            // same way as Add mode. The sex row shows the voucher's gender text as it is.
            if (mActivity.mActionType == ActionType.Transmit && mActivity.mFromTradeType == TradeType.Ticket){ //来源于排号
                VoucherInfo voucherInfo = mActivity.mTradeDetail.getVoucherInfo();
                // Returning here skips the final replaceAll, so the adapter stays empty and the
                // header rows stay unfilled.
                if (voucherInfo == null) return;

                BuyerInfo buyerInfo = new BuyerInfo();
                buyerInfo.setOtherBuyersId(voucherInfo.getBuildingCustomerId());
                buyerInfo.setBuyersName(StringUtils.getString(voucherInfo.getCustomerName()));
                buyerInfo.setPhone1(StringUtils.getString(voucherInfo.getCustomerPhone()));
                buyerInfo.setPhone2(StringUtils.getString(voucherInfo.getCustomerPhone2()));
                buyerInfo.setPhone3(StringUtils.getString(voucherInfo.getCustomerPhone3()));
                buyerInfo.setGender(BusinessUtils.getSexId(voucherInfo.getGenderStr()));
                buyerInfo.setIdNumber(StringUtils.getString(voucherInfo.getIdNumber()));
                setCustomer(buyerInfo);
                mBuyerList.add(0,buyerInfo);

                ov_customer_name.setRightText(StringUtils.getString(voucherInfo.getCustomerName()));
                ov_customer_sex.setRightText(voucherInfo.getGenderStr());
                ov_customer_phone_1.setRightText(StringUtils.getString(voucherInfo.getCustomerPhone()));
                ov_customer_idnumber.setRightText(StringUtils.getString(voucherInfo.getIdNumber()));
                setPhoneInfo(buyerInfo.getPhone2(), buyerInfo.getPhone3());
            }else if ((mActivity.mCurrentTradeType == TradeType.Purchase && mActivity.mActionType == ActionType.Change)
                    ||(mActivity.mFromTradeType  == TradeType.Purchase && mActivity.mActionType == ActionType.Transmit)){
                // For a purchase being changed or transmitted, the pre-deal's other buyers are
                // appended as they are. The main customer only fills the header rows and mCustomer
                // and is not added to the list.
                PreDealInfo preDealInfo = mActivity.mTradeDetail.getPreDealInfo();
                if (preDealInfo == null) return;

                // If the pre-deal has no other-buyer list, the header rows and mCustomer are also
                // left unset.
                if (preDealInfo.getOtherBuyerList() != null){
                    mBuyerList.addAll(preDealInfo.getOtherBuyerList());
                    ll_add_buyer.setVisibility(mBuyerList.size() < 3 ? View.VISIBLE : View.GONE);

                    ov_customer_name.setRightText(StringUtils.getString(preDealInfo.getBuildingCustomerName()));
                    ov_customer_sex.setRightText(BusinessUtils.getSex(preDealInfo.getCustomerGender()));
                    ov_customer_phone_1.setRightText(StringUtils.getString(preDealInfo.getCustomerPhone1()));
                    ov_customer_idnumber.setRightText(StringUtils.getString(preDealInfo.getIdCardNo()));
                    setPhoneInfo(preDealInfo.getCustomerPhone2(), preDealInfo.getCustomerPhone3());

                    // This fills mCustomer directly rather than through setCustomer, because no
                    // BuyerInfo exists for the main customer here. Gender is stored as the text
                    // from BusinessUtils.getSex.
                    mCustomer.setF_Title(StringUtils.getString(preDealInfo.getBuildingCustomerName()));
                    mCustomer.setF_Sex(BusinessUtils.getSex(preDealInfo.getCustomerGender()));
                    mCustomer.setF_Phone(StringUtils.getString(preDealInfo.getCustomerPhone1()));
                    mCustomer.setF_Phone2(preDealInfo.getCustomerPhone2());
                    mCustomer.setF_Phone3(preDealInfo.getCustomerPhone3());
                    mCustomer.setKid(preDealInfo.getBuildingCustomerId());
                }
            }else if (mActivity.mCurrentTradeType == TradeType.Deal && mActivity.mActionType == ActionType.Change){
                // A deal being changed follows the same steps as the pre-deal branch, using the
                // DealInfo record instead.
                DealInfo dealInfo = mActivity.mTradeDetail.getDealInfo();
                if (dealInfo == null) return;

                // addAll puts no limit on the count, so more than three buyers can be loaded; the
                // add row is then just hidden.
                if (dealInfo.getOtherBuyerList() != null){
                    mBuyerList.addAll(dealInfo.getOtherBuyerList());
                    ll_add_buyer.setVisibility(mBuyerList.size() < 3 ? View.VISIBLE : View.GONE);

                    ov_customer_name.setRightText(StringUtils.getString(dealInfo.getBuildingCustomerName()));
                    ov_customer_sex.setRightText(BusinessUtils.getSex(dealInfo.getCustomerGender()));
                    ov_customer_phone_1.setRightText(StringUtils.getString(dealInfo.getCustomerPhone1()));
                    ov_customer_idnumber.setRightText(StringUtils.getString(dealInfo.getIdCardNo()));
                    setPhoneInfo(dealInfo.getCustomerPhone2(), dealInfo.getCustomerPhone3());

                    mCustomer.setF_Title(StringUtils.getString(dealInfo.getBuildingCustomerName()));
                    mCustomer.setF_Sex(BusinessUtils.getSex(dealInfo.getCustomerGender()));
                    mCustomer.setF_Phone(StringUtils.getString(dealInfo.getCustomerPhone1()));
                    mCustomer.setF_Phone2(dealInfo.getCustomerPhone2());
                    mCustomer.setF_Phone3(dealInfo.getCustomerPhone3());
                    mCustomer.setKid(dealInfo.getBuildingCustomerId());
                }
            }
        }
        // Runs for every path that reaches here, including Add mode and branches that added
        // nothing, so the adapter always matches mBuyerList.
        mBuyerAdapter.replaceAll(mBuyerList);
    }



    // 5.检查是否填写正确
    @Override
    public boolean checkAllRequiredFill () {
        // The buyer list has no required fields, so this step never blocks submission.
        return true;
    }

    // 6.设置参数
    @Override
    public void setParams () {
        // Stores the converted list under inputOtherBuyer, replacing any earlier value each time
        // this is called.
        mActivity.mAddTradeParams.put("inputOtherBuyer",convertBuyerInfo());
    }


    /**
     * Shows each extra phone row with its number, or hides it when StringUtils.isNull reports the
     * value as missing.
     */
    private void setPhoneInfo(String phone2, String phone3){
        if (StringUtils.isNull(phone2)){
            ov_customer_phone_2.setVisibility(View.GONE);
        }else{
            ov_customer_phone_2.setVisibility(View.VISIBLE);
            ov_customer_phone_2.setRightText(phone2);
        }

        if (StringUtils.isNull(phone3)){
            ov_customer_phone_3.setVisibility(View.GONE);
        }else{
            ov_customer_phone_3.setVisibility(View.VISIBLE);
            ov_customer_phone_3.setRightText(phone3);
        }
    }

    // ===============对其他接口处理==================================


    public void setCustomer(BuyerInfo customer){
        // Copies a buyer into the shared mCustomer. The sex is taken as text from getGenderStr,
        // not as the numeric gender id.
        mCustomer.setF_Title(customer.getBuyersName());
        mCustomer.setF_Sex(customer.getGenderStr());
        mCustomer.setF_Phone(customer.getPhone1());
        mCustomer.setF_Phone2(customer.getPhone2());
        mCustomer.setF_Phone3(customer.getPhone3());
        mCustomer.setKid(customer.getOtherBuyersId());
    }

    // 购买人转换
    private List<BuyerBean> convertBuyerInfo(){
        // Builds a new BuyerBean list in the same order as mBuyerList, so in Add and ticket modes
        // the main customer comes first.
        List<BuyerBean> list = new ArrayList<>();
        for (BuyerInfo buyerInfo: mBuyerList){
            BuyerBean buyer = new BuyerBean();
            buyer.setBuyersName(buyerInfo.getBuyersName());
            // The gender is turned into its string form by concatenation. Only the first phone is
            // sent; the second and third phones are not part of the BuyerBean.
            buyer.setGender(buyerInfo.getGender() + "");
            buyer.setIdNumber(buyerInfo.getIdNumber());
            buyer.setPhone(buyerInfo.getPhone1());
            buyer.setRelationship(buyerInfo.getRelationship());
            list.add(buyer);
        }
        return list;
    }


}
