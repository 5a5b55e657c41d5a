/*
 * Builds the decision-maker home screen for the currently selected building. It shows today's
 * phone and visit intent counts, the to-do count, an unread-message dot, and an animated business
 * total with its money sum. The base class's lifecycle hooks inflate the layout, bind the views,
 * load the data and attach the listeners. Every load, whether first or triggered by the pull-back
 * gesture, goes through getHomepageInfo with the selected building's kid. Taps on the header, the
 * stat blocks and the grid entries go through ARouter by path.
 */
package com.kakao.topsales.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.topsales.activity.base.HomeBaseActivity;
import com.kakao.topsales.adapter.DecisionOperateEntranceAdapter;
import com.kakao.topsales.bean.MainViewInfo;
import com.kakao.topsales.bean.OperateEntranceBean;
import com.kakao.topsales.http.MainApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.listener.RVItemClickListener;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.DampView;
import com.dorvono.rxlibui.view.RiseNumberTextView;
import com.topstech.saas.R;

import java.util.HashMap;

import rx.Observable;

/**
 * @desc 主页
 */
@Route(path = "/main/activity/HomeDecisionActivity")
public class HomeDecisionActivity extends HomeBaseActivity {

    private RelativeLayout rl_top;
    private RelativeLayout rl_trade_info;
    /**
     * Holds the animated business total. Its current text is also read back as the last shown
     * value, so it must stay a plain integer string.
     */
    private RiseNumberTextView tv_number;
    private TextView tv_money;
    private RelativeLayout rl_phone;
    private TextView tv_phone_num;
    private RelativeLayout rl_visit;
    private TextView tv_visit_num;
    private TextView tv_todo_num;
    private RelativeLayout rl_todo;
    private RecyclerView rv_operate_entrance;
    private DecisionOperateEntranceAdapter mOperateEntranceAdapter;
    /**
     * Root pull container. Its back gesture triggers a reload, and rl_top is registered as its
     * scroll container.
     */
    private DampView dv_root;
    /**
     * Unread-message dot, shown or hidden by each homepage load and by the all-read event.
     */
    private ImageView img_red_point;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_decision);
    }

    @Override
    protected void initView() {
        dv_root = (DampView) findView(R.id.dv_root);
        img_red_point = (ImageView) findView(R.id.img_red_point);
        rl_top = (RelativeLayout) findView(R.id.rl_top);
        rl_trade_info = (RelativeLayout) findView(R.id.rl_trade_info);
        tv_number = (RiseNumberTextView) findView(R.id.tv_number);
        tv_money = (TextView) findView(R.id.tv_money);
        rl_phone = (RelativeLayout) findView(R.id.rl_phone);
        tv_phone_num = (TextView) findView(R.id.tv_phone_num);
        rl_visit = (RelativeLayout) findView(R.id.rl_visit);
        tv_visit_num = (TextView) findView(R.id.tv_visit_num);
        tv_todo_num = (TextView) findView(R.id.tv_todo_num);
        rl_todo = (RelativeLayout) findView(R.id.rl_todo);
        rv_operate_entrance = (RecyclerView) findView(R.id.rv_operate_entrance);
        dv_root.setScrollContainer(rl_top);
        // Posting defers the sizing until layout has run, so the measured heights are real instead
        // of 0.
        rl_trade_info.post(new Runnable() {
            @Override
            public void run() {
                int gridHeight = rv_operate_entrance.getMeasuredHeight();
                int totalHeight = dv_root.getMeasuredHeight();
                // The cast needs rl_top's parent to be a LinearLayout, or a ClassCastException is
                // thrown.
                LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) rl_top.getLayoutParams();
                // The top block fills what the grid leaves. For example, a total of 1600 px and a
                // grid of 500 px gives rl_top a height of 1100 px.
                rl.height = totalHeight - gridHeight;
                rl_top.setLayoutParams(rl);
            }
        });
    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
        tb_header.setTitleImage(R.drawable.home_arrow_down);
    }

    @Override
    protected void initData() {
        // setListener dereferences this adapter, so initData must have run before it or a
        // NullPointerException follows.
        mOperateEntranceAdapter = new DecisionOperateEntranceAdapter(mContext);
        // Lays out the entry grid in three columns with its own scrolling off, so it is sized
        // inside the root container.
        new RecyclerBuild(rv_operate_entrance).setGridLayoutNoScroll(3).bindAdapter(mOperateEntranceAdapter, false);
        initHeaderData();
        getHomepageInfo(true);
        // Passes the selected building's kid to the inherited getTeamList.
        getTeamList(AbUserCenter.getCurrentSelectBuilding().getKid());
    }

    @Override
    protected void setListener() {

        mOperateEntranceAdapter.setOnItemClickListener(new RVItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked entry's id, not its position, chooses the destination in
                // operateJump.
                OperateEntranceBean item = mOperateEntranceAdapter.getItem(position);
                operateJump(item.getId());
            }
        });
        dv_root.setBackListener(new DampView.BackListener() {
            @Override
            public void doBack() {
                // Pull-back reloads with the loading dialog shown.
                getHomepageInfo(true);
            }
        });
        setOnclickLis(rl_trade_info, this);
        setOnclickLis(rl_todo, this);
        setOnclickLis(rl_phone, this);
        setOnclickLis(rl_visit, this);
        // Every view registered here routes taps into widgetClick, where they are told apart by
        // identity.
        setOnclickLis(tb_header.getTitleTextView(), this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == tb_header.getTitleTextView()) {
            // The building picker opens only once mBuildingListWindow exists; until then a title
            // tap does nothing. The arrow flips up to mark it open.
            if (mBuildingListWindow != null) {
                tb_header.setTitleImage(R.drawable.home_arrow_up);
                mBuildingListWindow.show(tb_header.getTitleTextView());
            }
        } else if (v == rl_trade_info) {
            // Opens the trade list with trade_type "3" and valid_trade set to true.
            ARouter.getInstance().build("/trade/activity/TradeListActivity").withString("trade_type", "3")
                    .withBoolean("valid_trade", true).navigation(mContext);
        } else if (v == rl_todo) {
            ARouter.getInstance().build("/trade/activity/todo_list", "trade").navigation(this);
        } else if (v == rl_phone) {
            ARouter.getInstance().build("/customer/activity/todayCustomer", "customer").withString("visitType", "phone").navigation(this);
        } else if (v == rl_visit) {
            ARouter.getInstance().build("/customer/activity/todayCustomer", "customer").withString("visitType", "visit").navigation(this);
        }
    }

    /**
     * 根据入口 id 跳转到对应页面
     */
    private void operateJump(int type) {
        // Ids with no case fall through and nothing happens. For example, id 4 opens the report
        // with formCategory 1, and id 1 opens it with formCategory 2.
        switch (type) {
            case 1:
                ARouter.getInstance().build("/report/activity/main", "report").withInt("formCategory", 2).navigation(this);
                break;
            case 2:
                // Sends the selected building's kid and its lat/lng so the map can start at that
                // building.
                ARouter.getInstance().build("/customer/activity/mapChoose", "customer")
                        .withInt("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid())
                        .withDouble("latitude", AbUserCenter.getCurrentSelectBuilding().getLat())
                        .withDouble("longitude", AbUserCenter.getCurrentSelectBuilding().getLng()).navigation(this);
                break;
            case 3:
                ARouter.getInstance().build("/trade/activity/TradeListActivity").navigation(mActivity);
                break;
            case 4:
                ARouter.getInstance().build("/report/activity/main", "report").withInt("formCategory", 1).navigation(this);
                break;
            case 5:
                ARouter.getInstance().build("/trade/activity/SellControlActivity").navigation(this);
                break;
            case 6:
                ARouter.getInstance().build("/rnmodule/activity/rnmain", "rnmodule").navigation(this);
                break;
        }
    }

    @Override
    protected void initHeaderData() {
        // The base setup runs first, so the left-layout click set below replaces any handler the
        // base put on it.
        super.initHeaderData();
        //通知
        tb_header.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticesActivity.launch(HomeDecisionActivity.this);
            }
        });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Hides the dot straight away on the all-read event, without a new request.
        if (baseResponse.getCmd() == ITranCode.ACT_MESSAGE_ALL_READED) {//消息全部已读
            img_red_point.setVisibility(View.GONE);
        }
    }

    /**
     * 获取首页信息
     *
     * @param loading 是否显示加载框
     */
    @Override
    protected void getHomepageInfo(boolean loading) {
        HashMap<String, String> params = new HashMap<>();
        // The building kid is sent as a decimal string under "buildingKid".
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid() + "");
        Observable observable;
        // Only a loading call attaches the activity through doOnSubscribe, so a silent refresh
        // skips that subscribe hook.
        if (loading) {
            observable = MainApi.getInstance().getDecisionHomepageInfo(params).doOnSubscribe(this);
        } else {
            observable = MainApi.getInstance().getDecisionHomepageInfo(params);
        }
        // bindToLifecycle ends the request with the activity lifecycle, so the callback does not
        // touch views after teardown.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<MainViewInfo>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<MainViewInfo> homeInfoHttpResult) {
                MainViewInfo mainViewInfo = homeInfoHttpResult.getData();
                tv_visit_num.setText(mainViewInfo.getTodayIntentComeCount() + "");
                tv_phone_num.setText(mainViewInfo.getTodayIntentPhoneCount() + "");
                // The to-do count is followed by a space and the localized unit string.
                tv_todo_num.setText(mainViewInfo.getTodoCount() + " " + getString(R.string.current_todo_num_unit));

                // A count of 0 or below hides the dot, so a stale dot is cleared too.
                if (mainViewInfo.getUnReadSmsPushCount() > 0) {
                    img_red_point.setVisibility(View.VISIBLE);
                } else {
                    img_red_point.setVisibility(View.GONE);
                }
                // Stores the come-look flag in the shared user center, where other screens can
                // read it.
                AbUserCenter.setCurrentComeLook(mainViewInfo.getIscomelook());

                // Animates only when the value changed. For example, if "12" is shown and 15
                // arrives, it counts up to 15; if 12 arrives again, there is no replay.
                if (mainViewInfo.getAllBusinessCount() != Integer.parseInt(tv_number.getText().toString())) {
                    tv_number.withNumber(mainViewInfo.getAllBusinessCount());
                    tv_number.start();
                }
                // The amount is first formatted by formatMoneyWang and then put into the
                // all_money_unit template.
                tv_money.setText(String.format(mContext.getString(R.string.all_money_unit), AbNumberUtils.formatMoneyWang(mainViewInfo.getAllBusinessMoney())));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class, which keeps its result handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
