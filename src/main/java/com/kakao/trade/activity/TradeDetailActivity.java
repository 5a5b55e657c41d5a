/*
 * Shows the detail of a ticket, purchase or deal record and offers follow-up actions in a bottom
 * bar. The inherited mTradeType, tradeDetailType, tradeRelatedDetailModel and tb_header drive
 * everything here. refresh shows or hides the bar and its buttons from the detail type and the
 * record's audit status. The buttons route to add, change or sendback screens with the record's
 * id, and the screen closes when ACT_ADD_TRADE is broadcast.
 */
package com.kakao.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.base.BaseTradeDetailActivity;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.utils.StringUtils;

public class TradeDetailActivity extends BaseTradeDetailActivity {

	private LinearLayout ll_transaction;
	private TextView tv_turn_1;
	private TextView tv_turn_2;
	private TextView tv_turn_3;
	private TextView tv_cancel;

	/**
	 * Each extra is put only when it has a value, so a missing id, trade type or detail type
	 * leaves its key out. The enums travel as their getId or getValue numbers.
	 */
	public static void start(Context context, String tradeId, TradeType tradeType, TradeDetailType tradeDetailType) {
		Intent intent = new Intent(context, TradeDetailActivity.class);
		if (!StringUtils.isNull(tradeId)) {
			intent.putExtra("TRADE_ID", tradeId);
		}
		if (tradeType != null) {
			intent.putExtra("trade_type", tradeType.getId());
		}
		if (tradeDetailType != null) {
			intent.putExtra("trade_detail_type", tradeDetailType.getValue());
		}
		context.startActivity(intent);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.trade_activity_trade_detail);
	}

	@Override
	protected void initView() {
		// super.initView runs first so the base class can set up its own views before this
		// layout's bottom-bar views are looked up.
		super.initView();
		ll_transaction = (LinearLayout) findViewById(R.id.ll_transaction);
		tv_turn_1 = (TextView) findViewById(R.id.tv_turn_1);
		tv_turn_2 = (TextView) findViewById(R.id.tv_turn_2);
		tv_turn_3 = (TextView) findViewById(R.id.tv_turn_3);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
	}

	@Override
	protected void setListener() {
		// All four buttons share this activity as their listener, and onClick tells them apart by
		// view identity.
		tv_turn_1.setOnClickListener(this);
		tv_turn_2.setOnClickListener(this);
		tv_turn_3.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onReceive(BaseResponse message) {
		// Only ACT_ADD_TRADE is acted on; any other command is ignored.
		if (message.getCmd() == ITranCode.Trade.ACT_ADD_TRADE) {
			finish();
		}
	}

	@Override
	public void refresh() {
		initBottomButton();
	}

	@Override
	public void setTitle() {
		// The title depends on the trade type and on whether the detail type is that type's
		// sendback variant. With no default case, any other trade type leaves the title unchanged.
		switch (mTradeType) {
		case Ticket:
			if (tradeDetailType == TradeDetailType.SendbackTicket) {
				tb_header.setTitle("退筹详情");
			} else {
				tb_header.setTitle("认筹详情");
			}
			break;
		case Purchase:
			if (tradeDetailType == TradeDetailType.SendbackPurchase) {
				tb_header.setTitle("退购详情");
			} else {
				tb_header.setTitle("认购详情");
			}
			break;
		case Deal:
			if (tradeDetailType == TradeDetailType.SendbackDeal) {
				tb_header.setTitle("退房详情");
			} else {
				tb_header.setTitle("成交详情");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_turn_1) {
			// This always converts a ticket into a purchase using the voucher id, whatever
			// mTradeType is. initBottomButton hides tv_turn_1 for every purchase and deal detail
			// type.
			AddPurchaseActivity.start(mContext, ActionType.Transmit, TradeDetailType.TicketToPurchase, TradeType.Ticket,
					"" + tradeRelatedDetailModel.getVoucherInfo().getVoucherId(), null, null, null);
		} else if (v == tv_turn_2) {
			doTransaction(ActionType.Transmit);
		} else if (v == tv_turn_3) {
			doTransaction(ActionType.Change);
		} else if (v == tv_cancel) {
			doTransaction(null);
		}
	}

	/**
	 * A null operationType means sendback. In the Deal case, any value other than Change opens the
	 * sendback screen, and initBottomButton hides tv_turn_2 for deal detail types. Ticket actions
	 * use the voucher id, purchase actions the pre-deal id, and deal actions the deal id, each
	 * turned into a string.
	 */
	public void doTransaction(ActionType operationType) {
		switch (mTradeType) {
		case Ticket:
			if (operationType == ActionType.Transmit) {
				AddDealActivity.start(mContext, ActionType.Transmit, TradeDetailType.TicketToDeal, TradeType.Ticket,
						"" + tradeRelatedDetailModel.getVoucherInfo().getVoucherId(), null, null, null);
			} else if (operationType == ActionType.Change) {
				AddTicketActivity.start(mContext, ActionType.Change, TradeDetailType.ChangeTicket,
						"" + tradeRelatedDetailModel.getVoucherInfo().getVoucherId(), null, null);
			} else {
				SendbackTicketActivity.start(mContext, "" + tradeRelatedDetailModel.getVoucherInfo().getVoucherId());
			}
			break;
		case Purchase:
			if (operationType == ActionType.Transmit) {
				AddDealActivity.start(mContext, ActionType.Transmit, TradeDetailType.PurchaseToDeal, TradeType.Purchase,
						"" + tradeRelatedDetailModel.getPreDealInfo().getPreDealId(), null, null, null);
			} else if (operationType == ActionType.Change) {
				AddPurchaseActivity.start(mContext, ActionType.Change, TradeDetailType.ChangePurchase, null, null,
						"" + tradeRelatedDetailModel.getPreDealInfo().getPreDealId(), null, null);
			} else {
				SendbackPurchaseActivity.start(mContext, "" + tradeRelatedDetailModel.getPreDealInfo().getPreDealId());
			}
			break;
		case Deal:
			if (operationType == ActionType.Change) {
				AddDealActivity.start(mContext, ActionType.Change, TradeDetailType.ChangeDeal, null, null, ""
						+ tradeRelatedDetailModel.getDealInfo().getDealId(), null, null);
			} else {
				SendbackDealActivity.start(mContext, "" + tradeRelatedDetailModel.getDealInfo().getDealId());
			}
			break;

		}
	}

	/**
	 * Prefers each record's newer info and falls back to the older one; nothing happens while the
	 * model is null. Add types show the bar only at audit status 2, change types at 1 or 2, and
	 * sendback types only at 1. Other statuses leave visibility as it was. For example,
	 * ChangePurchase at status 1 shows the bar with tv_turn_1 hidden, leaving tv_turn_2, tv_turn_3
	 * and tv_cancel.
	 */
	private void initBottomButton() {
		if (tradeRelatedDetailModel != null) {
			VoucherInfo voucherInfo = tradeRelatedDetailModel.getVoucherNewInfo();
			if (voucherInfo == null) {
				voucherInfo = tradeRelatedDetailModel.getVoucherInfo();
			}
			PreDealInfo preDealInfo = tradeRelatedDetailModel.getPreDealNewInfo();
			if (preDealInfo == null) {
				preDealInfo = tradeRelatedDetailModel.getPreDealInfo();
			}
			DealInfo dealInfo = tradeRelatedDetailModel.getDealNewInfo();
			if (dealInfo == null) {
				dealInfo = tradeRelatedDetailModel.getDealInfo();
			}
			switch (tradeDetailType) {
			case AddTicket:
				switch (voucherInfo.getAuditStatus()) {
				case 0:
				case 1:
					// Only the container is toggled. Buttons hidden in another branch are never
					// made visible again here.
					ll_transaction.setVisibility(View.GONE);
					break;
				case 2:
					ll_transaction.setVisibility(View.VISIBLE);
					break;
				}

				break;
			case AddPurchase:
			case TicketToPurchase:
				switch (preDealInfo.getAuditStatus()) {
				case 0:
				case 1:
					ll_transaction.setVisibility(View.GONE);
					break;
				case 2:
					ll_transaction.setVisibility(View.VISIBLE);
					tv_turn_1.setVisibility(View.GONE);
					break;
				}
				break;
			case AddDeal:
			case TicketToDeal:
			case PurchaseToDeal:
				switch (dealInfo.getAuditStatus()) {
				case 0:
				case 1:
					ll_transaction.setVisibility(View.GONE);
					break;
				case 2:
					ll_transaction.setVisibility(View.VISIBLE);
					tv_turn_1.setVisibility(View.GONE);
					tv_turn_2.setVisibility(View.GONE);
					break;
				}
				break;
			case ChangeTicket:
				switch (voucherInfo.getAuditStatus()) {
				case 0:
					ll_transaction.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
					ll_transaction.setVisibility(View.VISIBLE);
					break;
				}

				break;
			case ChangePurchase:
				switch (preDealInfo.getAuditStatus()) {
				case 0:
					ll_transaction.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
					ll_transaction.setVisibility(View.VISIBLE);
					tv_turn_1.setVisibility(View.GONE);
					break;
				}
				break;
			case ChangeDeal:
				switch (dealInfo.getAuditStatus()) {
				case 0:
					ll_transaction.setVisibility(View.GONE);
					break;
				case 1:
				case 2:
					ll_transaction.setVisibility(View.VISIBLE);
					tv_turn_1.setVisibility(View.GONE);
					tv_turn_2.setVisibility(View.GONE);
					break;
				}
				break;
			case SendbackTicket:
				switch (voucherInfo.getAuditStatus()) {
				case 0:
				case 2:
					ll_transaction.setVisibility(View.GONE);
					break;
				case 1:
					ll_transaction.setVisibility(View.VISIBLE);
					break;
				}

				break;
			case SendbackPurchase:
				switch (preDealInfo.getAuditStatus()) {
				case 0:
				case 2:
					ll_transaction.setVisibility(View.GONE);
					break;
				case 1:
					ll_transaction.setVisibility(View.VISIBLE);
					tv_turn_1.setVisibility(View.GONE);
					break;
				}
				break;
			case SendbackDeal:
				switch (dealInfo.getAuditStatus()) {
				case 0:
				case 2:
					ll_transaction.setVisibility(View.GONE);
					break;
				case 1:
					ll_transaction.setVisibility(View.VISIBLE);
					tv_turn_1.setVisibility(View.GONE);
					tv_turn_2.setVisibility(View.GONE);
					break;
				}
				break;
			}
			// The cancel label is set on every refresh with a model, even when no branch above
			// matched.
			setBottomButtonText();
		}
	}

	private void setBottomButtonText() {
		// The label follows mTradeType, not tradeDetailType, so a ticket sendback detail still
		// gets the ticket wording.
		switch (mTradeType) {
		case Ticket:
			tv_cancel.setText(getResources().getString(R.string.trade_back_ticket));
			break;
		case Purchase:
			tv_cancel.setText(getResources().getString(R.string.trade_back_purchase));
			break;
		case Deal:
			tv_cancel.setText(getResources().getString(R.string.trade_back_deal));
			break;
		}
	}
}
