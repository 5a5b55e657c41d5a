/*
 * Shows the detail screen of one existing trade. It reads the trade id, trade type and detail type
 * from the launching intent, fetches the matching detail from TradeApi, and builds the page from
 * the response. initData works out mTradeType: a detail type overrides the trade type, and Ticket
 * is the fallback. getTradeInfo then picks the endpoint and id key for that type. When data
 * arrives, the response's own type replaces tradeDetailType, and setTitle, setDetailLayout and the
 * subclass refresh run in that order, with setDetailLayout appending DetailCommonView sections to
 * container.
 */
package com.kakao.trade.activity.base;

import android.widget.LinearLayout;

import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.http.TradeApi;
import com.kakao.trade.view.DetailCommonView;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.StringUtils;

import java.util.HashMap;

import rx.Observable;

public abstract class BaseTradeDetailActivity extends DialogBaseActivity
{
    /**
     * Stays 0 when the TRADE_ID extra is absent or StringUtils.isNull reports it empty. It is sent
     * as a string in the request params, so 0 becomes "0".
     */
    protected long mTradeId;
    public TradeType mTradeType;
    public TradeDetailType tradeDetailType;
    public LinearLayout container;
    /**
     * Null until a detail response with data arrives; every section builder in setDetailLayout
     * reads it.
     */
    public TradeRelatedDetailModel tradeRelatedDetailModel;

    /**
     * Called once per response with data, after setTitle and setDetailLayout, so subclasses see
     * the final tradeDetailType and a filled container.
     */
    public abstract void refresh();

    /**
     * Runs first in onNext, when tradeDetailType already holds the server's type rather than the
     * intent's.
     */
    public abstract void setTitle();

    @Override
    protected void initView()
    {
        // The subclass layout must provide this container; setDetailLayout appends every section
        // into it.
        container= (LinearLayout) findViewById(R.id.container);
    }
    @Override
    public void initHeaderBar()
    {
        tb_header= (TitleBar) findView(R.id.tb_header);
    }

    @Override
    protected void initData()
    {
        // TRADE_ID arrives as a string extra and is parsed to a long; without the extra, mTradeId
        // keeps its default 0.
        if (getIntent().hasExtra("TRADE_ID"))
        {
            String tmp=getIntent().getStringExtra("TRADE_ID");
            if (!StringUtils.isNull(tmp))
            {
                mTradeId = Long.parseLong(tmp);
            }else{
                mTradeId=0;
            }
        }

        if (getIntent().hasExtra("trade_type"))
        {
            mTradeType = TradeType.getTypeById(getIntent().getStringExtra("trade_type"));
        }

        if (getIntent().hasExtra("trade_detail_type"))
        {
            tradeDetailType = TradeDetailType.getTypeByValue(getIntent().getStringExtra("trade_detail_type"));
        }

        // Runs after both extras are read, so a detail type wins over trade_type. For example, a
        // trade_detail_type of TicketToDeal sets mTradeType to Deal whatever trade_type said.
        initType();

        // Ticket is the fallback when neither extra produced a trade type, so getTradeInfo's
        // switch has a value to branch on.
        if (mTradeType == null)
        {
            mTradeType = TradeType.Ticket;
        }

        getTradeInfo();
    }

    private void getTradeInfo()
    {
        // Each trade type sends its id under its own key: voucherId for Ticket, preDealId for
        // Purchase and dealId for Deal.
        HashMap<String, String> params = new HashMap<>();
        Observable<HttpResult<TradeRelatedDetailModel>> observable =null;
        switch (mTradeType)
        {
            case Ticket:
                params.put("voucherId", mTradeId + "");
                observable = TradeApi.getInstance().getTicketDetail(params).doOnSubscribe(this);
                break;
            case Purchase:
                params.put("preDealId", mTradeId + "");
                observable = TradeApi.getInstance().getPurchaseDetail(params).doOnSubscribe(this);
                break;
            case Deal:
                params.put("dealId", mTradeId + "");
                observable = TradeApi.getInstance().getDealDetail(params).doOnSubscribe(this);
                break;
        }
        // bindToLifecycle ties the request to this activity. Only onNext is overridden here, so
        // all rendering happens there.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<TradeRelatedDetailModel>(netWorkLoading)
        {
            @Override
            public void onNext(HttpResult<TradeRelatedDetailModel> result)
            {
                tradeRelatedDetailModel= result.getData();
                // A null payload skips everything below, including setTitle and refresh, and
                // leaves container empty.
                if(tradeRelatedDetailModel!=null){
                    // The server's type replaces the one from the intent. The newer info object is
                    // used when present, otherwise the older one. The numeric type is turned into
                    // a string for lookup, so type 3 is looked up as "3".
                    if (mTradeType == TradeType.Ticket) {
                        if(tradeRelatedDetailModel.getVoucherNewInfo()!=null){
                            tradeDetailType = TradeDetailType.getTypeByValue(tradeRelatedDetailModel.getVoucherNewInfo().getType()+"");
                        }else{
                            tradeDetailType = TradeDetailType.getTypeByValue(tradeRelatedDetailModel.getVoucherInfo().getType()+"");
                        }
                    } else if (mTradeType == TradeType.Purchase) {
                        if(tradeRelatedDetailModel.getPreDealNewInfo()!=null){
                            tradeDetailType = TradeDetailType.getTypeByValue(tradeRelatedDetailModel.getPreDealNewInfo().getType()+"");
                        }else{
                            tradeDetailType = TradeDetailType.getTypeByValue(tradeRelatedDetailModel.getPreDealInfo().getType()+"");
                        }
                    } else if (mTradeType == TradeType.Deal) {
                        if(tradeRelatedDetailModel.getDealNewInfo()!=null){
                            tradeDetailType = TradeDetailType.getTypeByValue(tradeRelatedDetailModel.getDealNewInfo().getType()+"");
                        }else{
                            tradeDetailType = TradeDetailType.getTypeByValue(tradeRelatedDetailModel.getDealInfo().getType()+"");
                        }
                    }
                    // Title first, then the sections chosen by the new tradeDetailType, then the
                    // subclass refresh, which can rely on both being done.
                    setTitle();
                    setDetailLayout();
                    refresh();

                }

            }
        });
    }
    private void initType()
    {
        // With no detail type from the intent, mTradeType is left exactly as trade_type set it,
        // possibly null.
        if (tradeDetailType != null)
        {
            switch (tradeDetailType)
            {
                // Cases without a break fall through, so each group of detail types maps to the
                // single trade type set at the end of the group.
                case AddTicket:

                case SendbackTicket:

                case ChangeTicket:
                    mTradeType = TradeType.Ticket;
                    break;

                case AddPurchase:

                case SendbackPurchase:
                case ChangePurchase:
                case TicketToPurchase:
                    mTradeType = TradeType.Purchase;
                    break;
                case AddDeal:
                case SendbackDeal:
                case ChangeDeal:
                case TicketToDeal:
                case PurchaseToDeal:
                    mTradeType = TradeType.Deal;
                    break;

            }
        }
    }
    public void setDetailLayout()
    {
        // Sections are appended, not replaced, so each call adds a full set to container. Each
        // Sendback type starts with the refund section and then lists its counterpart's sections.
        // SendbackDeal is the exception: it leaves out the deal pictures.
        switch (tradeDetailType)
        {
            case AddTicket:
            case ChangeTicket:
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getTicketToBuyView(mContext,tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, mTradeType));

                break;
            case SendbackTicket:
                container.addView(DetailCommonView.getRefundInfoLayout(mContext, tradeRelatedDetailModel,mTradeType));
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getTicketToBuyView(mContext,tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, mTradeType));
                break;

            case AddPurchase:
            case ChangePurchase:
            case TicketToPurchase:
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getBuyerListView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getPreDealInfoView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getPurchaseDealInfo(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getNewHouseInfo(mContext, mTradeType, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, mTradeType));
                break;
            case SendbackPurchase:
                container.addView(DetailCommonView.getRefundInfoLayout(mContext, tradeRelatedDetailModel,mTradeType));
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getBuyerListView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getPreDealInfoView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getPurchaseDealInfo(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getNewHouseInfo(mContext, mTradeType, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, mTradeType));
                break;

            case AddDeal:
            case ChangeDeal:
            case TicketToDeal:
            case PurchaseToDeal:
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getBuyerListView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getDealInfoView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getNewHouseInfo(mContext, mTradeType, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getFundView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, mTradeType));
                // Unlike the other builders, getDealPic takes mActivity instead of mContext.
                container.addView(DetailCommonView.getDealPic(mActivity,tradeRelatedDetailModel));
                break;
            case SendbackDeal:
                container.addView(DetailCommonView.getRefundInfoLayout(mContext, tradeRelatedDetailModel,mTradeType));
                container.addView(DetailCommonView.getCustomerInfoView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getBuyerListView(mContext, tradeRelatedDetailModel, mTradeType));
                container.addView(DetailCommonView.getDealInfoView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getNewHouseInfo(mContext, mTradeType, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getFundView(mContext, tradeRelatedDetailModel));
                container.addView(DetailCommonView.getOtherView(mContext, tradeRelatedDetailModel, mTradeType));
                break;
        }
        // The audit status section is appended after the switch, so it comes last for every detail
        // type.
        container.addView(DetailCommonView.getAuditStatusLayout(mContext, tradeRelatedDetailModel, mTradeType));

    }


}
