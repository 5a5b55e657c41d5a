package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.CalculateBrokerage;
import com.kakao.trade.bean.PropertyTypeInfo;
import com.kakao.trade.bean.TodoDetail;
import com.kakao.trade.http.TradeApi;
import com.kakao.trade.utils.PickerUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class UpdateDealInfoActivity extends DialogBaseActivity implements PickerUtils.PickCallback {

	public static String UPDATE_DEAL_INFO = "update_deal_info";
	/**
	 * Extra key shared by start, which writes it, and initData, which reads it.
	 */
	private static String TODO_DETAIL = "todo_detail";

	private View rootView;

	private TextView tv_name_gender;// 客户姓名、性别
	private TextView tv_tel;// 客户电话
	private TextView tv_building;// 成交楼盘
	private TextView tv_room;// 成交房间
	private TextView tv_property;// 物业类型
	private TextView tv_time;// 成交时间
	private EditText et_commission;// 佣金
	private TextView tv_consultant;// 置业顾问
	private TextView tv_broker;// 经纪人
	private TextView tv_apply_time;// 申请时间
	private TextView tv_remark;// 备注
	private EditText et_amount;// 成交金额
	private EditText et_area;// 成交面积
	private XiaoGuanButton btn_recalculate;// 重新计算

	private RelativeLayout rl_reject_reason;// 拒绝理由区域
	private TextView tv_reject_reason;// 拒绝理由

	private TodoDetail todoDetail;

	/**
	 * Property type id kept as text; initData seeds it from the record and doWork replaces it with
	 * the picker's tag. Completion parses it with Integer.parseInt, so it must hold an integer
	 * string.
	 */
	private String choosedPropertyId = "";
	
	public static void start(Activity activity,TodoDetail todoDetail) {
		Intent intent = new Intent(activity, UpdateDealInfoActivity.class);
		intent.putExtra(TODO_DETAIL, todoDetail);
		KJActivityManager.create().goTo(activity, intent);
	}

	@Override
	protected void loadViewLayout() {
		rootView = LayoutInflater.from(this).inflate(R.layout.trade_activity_update_deal_info, null);
		setContentView(rootView);
	}

	@Override
	protected void initView() {

		tb_header = AbViewUtil.findView(rootView, R.id.tb_header);
		tv_name_gender = AbViewUtil.findView(rootView, R.id.tv_name_gender);
		tv_tel = AbViewUtil.findView(rootView, R.id.tv_tel);
		tv_building = AbViewUtil.findView(rootView, R.id.tv_building);
		tv_room = AbViewUtil.findView(rootView, R.id.tv_room);
		tv_property = AbViewUtil.findView(rootView, R.id.tv_property);
		tv_time = AbViewUtil.findView(rootView, R.id.tv_time);
		et_commission = AbViewUtil.findView(rootView, R.id.et_commission);
		tv_consultant = AbViewUtil.findView(rootView, R.id.tv_consultant);
		tv_broker = AbViewUtil.findView(rootView, R.id.tv_broker);
		tv_apply_time = AbViewUtil.findView(rootView, R.id.tv_apply_time);
		tv_remark = AbViewUtil.findView(rootView, R.id.tv_remark);
		et_amount = AbViewUtil.findView(rootView, R.id.et_amount);
		et_area = AbViewUtil.findView(rootView, R.id.et_area);
		btn_recalculate = AbViewUtil.findView(rootView, R.id.btn_recalculate);
		rl_reject_reason = AbViewUtil.findView(rootView, R.id.rl_reject_reason);
		tv_reject_reason = AbViewUtil.findView(rootView, R.id.tv_reject_reason);
		
		// The left slot shows a cancel text instead of an image, and the first right slot acts as
		// the complete button.
		tb_header.setLeftImage(null);
		tb_header.setLeftTxt(R.string.trade_cancel);
		tb_header.setRightFirstTxt(R.string.trade_complete);
		tb_header.setTitle(R.string.trade_deal_audit_update);
	}

	@Override
	protected void initData() {
		// The record must be supplied, as start does, because the lines below dereference it
		// without a null check.
		todoDetail = (TodoDetail) getIntent().getSerializableExtra(TODO_DETAIL);
		
		// Shows the name followed by the gender, formatted through the trade_gender format string.
		tv_name_gender.setText(AbStringUtils.nullOrString(todoDetail.getCustomerName())
				+ String.format(getResources()
				.getString(R.string.trade_gender), AbStringUtils.nullOrString(todoDetail.getF_Sex())));//姓名
		tv_tel.setText(AbStringUtils.nullOrString(todoDetail.getF_Phone()));//电话
		tv_building.setText(AbStringUtils.nullOrString(todoDetail.getBuildingName()));//楼盘名称
		tv_room.setText(AbStringUtils.nullOrString(todoDetail.getF_Room()));//成交房间
		tv_property.setText(AbStringUtils.nullOrString(todoDetail.getF_BuildingTypeName()));//物业类型
		tv_time.setText(AbStringUtils.nullOrString(todoDetail.getF_HandleTime()));//成交时间
		et_amount.setText(AbStringUtils.nullOrString(todoDetail.getF_Money()));//成交金额
		// Area and commission are shown with two decimals, so a commission of zero appears as a
		// zero value that completion will reject.
		et_area.setText(AbNumberUtils.formatDecimal(todoDetail.getF_Area(),2));//成交面积
		et_commission.setText(AbNumberUtils.formatDecimal(todoDetail.getF_Brokerage(),2));//佣金
		tv_consultant.setText(AbStringUtils.nullOrString(todoDetail.getOwnerName()));//置业顾问
		tv_broker.setText(AbStringUtils.nullOrString(todoDetail.getBrokerName()));//经纪人
		tv_apply_time.setText(AbDateUtil.getTodoDetailTime(AbStringUtils.nullOrString(todoDetail.getF_AddTime())));//申请时间
		tv_remark.setText(AbStringUtils.nullOrString(todoDetail.getF_Remark()));//备注
		
		// Concatenating with an empty string turns the numeric id into text, so 3 becomes "3".
		choosedPropertyId = todoDetail.getF_BuildingTypeKid()+"";//物业类型id
		
		// The rejection reason area is shown only when F_IsTastePass is 0; any other value hides
		// it.
		if(todoDetail.getF_IsTastePass() == 0){
			rl_reject_reason.setVisibility(View.VISIBLE);
			tv_reject_reason.setText(AbStringUtils.nullOrString(todoDetail.getF_TastePassRemark()));
		}else{
			rl_reject_reason.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		// All views share this activity as listener, and onClick tells them apart by view id.
		tb_header.getLeftTextView().setOnClickListener(this);
		tb_header.getRightFirstTextView().setOnClickListener(this);
		tv_room.setOnClickListener(this);
		tv_property.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		btn_recalculate.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The branches are separate ifs rather than else-ifs; each view has a different id, so
		// only one branch matches per click.
		if (view.getId() == tb_header.getLeftTextView().getId()) {
			this.finish();
		}

		if (view.getId() == tb_header.getRightFirstTextView().getId()) {
			//完成
			if(AbStringUtils.isNull(tv_room.getText().toString().trim())){
				AbToast.show(getResources().getString(R.string.trade_toast_choose_room));
				return;
			}
			
			if(!verifyInfo()){
				return;
			}
			
			// verifyInfo has already rejected an empty area, so a null here means non-numeric text
			// such as "12a"; it reuses the area toast.
			Double area = parseNumber(et_area.getText().toString().trim());
			if(area == null){
				AbToast.show(getResources().getString(R.string.trade_toast_deal_area));
				return;
			}
			
			Double commission = parseNumber(et_commission.getText().toString().trim());
			// The commission must be non-empty, numeric and nonzero; "0.00" parses to 0.0 and asks
			// the user to recalculate.
			if(AbStringUtils.isNull(et_commission.getText().toString().trim())
					|| commission == null || commission == 0){
				AbToast.show(getResources().getString(R.string.trade_toast_recalculate));
				return;
			}
			
			todoDetail.setF_Room(tv_room.getText().toString().trim());//房间
			todoDetail.setF_BuildingTypeName(tv_property.getText().toString());//物业类型
			todoDetail.setF_BuildingTypeKid(Integer.parseInt(choosedPropertyId));//物业类型id
			todoDetail.setF_HandleTime(tv_time.getText().toString().trim());//成交时间
			todoDetail.setF_Money(et_amount.getText().toString().trim());//成交金额
			todoDetail.setF_Area(area);//成交面积
			todoDetail.setF_Brokerage(commission);//佣金
			// The whole record is serialized with Gson and stored before the broadcast, so the
			// entry already exists when watchers are notified.
			AbSharedUtil.putString(UPDATE_DEAL_INFO+todoDetail.getKid(),new Gson().toJson(todoDetail));
			
			//通知修改
			BaseResponse baseResponse = new BaseResponse<>();
			// Command 50001 is delivered to the watchers registered with TViewWatcher.
			baseResponse.setCmd(50001);
			TViewWatcher.newInstance().notifyAll(baseResponse);
			
			this.finish();
		}

		if (view.getId() == R.id.tv_room) {
			//房间
			Intent intent = new Intent(this,ChooseRoomActivity.class);
			// Request code 1000 is matched in onActivityResult to pick up the chosen room.
			startActivityForResult(intent, 1000);
		}
		
		if (view.getId() == R.id.tv_property) {
			//物业类型
			List<CommonModel> properites = new ArrayList<CommonModel>();
			// Picker options come from the record's own building type list. Each id is converted
			// to text because doWork later reads the chosen id from the view's tag as a String.
			for(PropertyTypeInfo info : todoDetail.getF_BuildingTypeList()){
				CommonModel commonModel = new CommonModel();
				commonModel.setId(info.getKid()+"");
				commonModel.setName(AbStringUtils.nullOrString(
						info.getF_Title()));
				properites.add(commonModel);
			}
			PickerUtils.showCommonPicker(this, tv_property, this, properites);
		}
		
		if (view.getId() == R.id.tv_time) {
			//成交时间
			PickerUtils.showYearMonthDayPicker(this,tv_time,this);
		}
		
		if(view.getId() == R.id.btn_recalculate){
			//重新计算
			if(verifyInfo()){
				reCalculateCommission();
			}
		}
	}

	/**
	 * 验证信息是否完整
	 */
	private boolean verifyInfo(){
		if(AbStringUtils.isNull(tv_property.getText().toString().trim())){
			AbToast.show(getResources().getString(R.string.trade_toast_property));
			return false;
		}
		if(AbStringUtils.isNull(tv_time.getText().toString().trim())){
			AbToast.show(getResources().getString(R.string.trade_toast_deal_time));
			return false;
		}
		if(AbStringUtils.isNull(et_amount.getText().toString().trim())){
			AbToast.show(getResources().getString(R.string.trade_toast_deal_amount));
			return false;
		}
		if(AbStringUtils.isNull(et_area.getText().toString().trim())){
			AbToast.show(getResources().getString(R.string.trade_toast_deal_area));
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns null instead of throwing for unparsable text, including an empty string, so callers
	 * can show a toast.
	 */
	private Double parseNumber(String text){
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result updates the room; a cancelled chooser leaves the current text
		// in place.
		if(requestCode == 1000 && resultCode == RESULT_OK){
			tv_room.setText(data.getStringExtra(ChooseRoomActivity.ROOM_STR));
		}
	}

	@Override
	public void doWork(TextView view) {
		// Only the property picker is handled; its tag is cast to String to become the new
		// choosedPropertyId.
		if(view.getId() == tv_property.getId()){
			choosedPropertyId = (String) view.getTag();
		}
	}
	
	/**
	 * 重新计算佣金
	 */
	private void reCalculateCommission() {
		HashMap<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());// 当前楼盘kid
		// Amount, area and time are sent as the raw field text, not as parsed numbers.
		mParams.put("money", et_amount.getText().toString().trim());// 成交金额
		mParams.put("buildingStyleKid", choosedPropertyId);//物业类型id
		mParams.put("area", et_area.getText().toString().trim());//成交面积
		mParams.put("brokerApplyKid", todoDetail.getKid());//todo记录id
		mParams.put("handleTime", tv_time.getText().toString());//成交时间
		
		Observable<HttpResult<CalculateBrokerage>> observable = TradeApi.getInstance().getCommission(mParams)
				.doOnSubscribe(this);
		// The subscription is bound to the activity's destroy event and reports progress through
		// netWorkLoading.
		AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
				new NetSubscriber<CalculateBrokerage>(netWorkLoading) {
					@Override
					public void onNext(
							HttpResult<CalculateBrokerage> commission) {
						if (commission.getData() != null) {
							et_commission.setText(
									AbStringUtils.nullOrString(commission.getData().getF_Brokerage_Reckon()));// 佣金
						}
					}

				});
	}
}
