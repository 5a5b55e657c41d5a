/*
 * Drives the consultant home screen: a pager of trade indicators, today's phone, visit and to-do
 * counts, and a grid of feature entries, each of which opens another screen through ARouter.
 * initData builds the grid adapter, sets up the header and loads the summary with getHomepageInfo.
 * That load runs again when the damped root view reports a pull back. Each load fills in the
 * counts and the unread dot, stores the come-look flag in the user center and broadcasts the
 * summary to TViewWatcher listeners. Taps on the header title, counts and report buttons go
 * through widgetClick, and grid taps go through operateJump by item id.
 */
package com.kakao.topsales.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.topsales.activity.base.HomeBaseActivity;
import com.kakao.topsales.adapter.ConsultantOperateEntranceAdapter;
import com.kakao.topsales.adapter.HomeTradeInfoAdapter;
import com.kakao.topsales.bean.MainViewInfo;
import com.kakao.topsales.bean.OperateEntranceBean;
import com.kakao.topsales.http.MainApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.database.AbDbKeyUtils;
import com.dorvono.rxlibui.listener.RVItemClickListener;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.CirclFlow;
import com.dorvono.rxlibui.view.DampView;
import com.topstech.saas.R;

import java.util.HashMap;

import rx.Observable;

/**
 * 首页
 */
@Route(path = "/main/activity/HomeConsultantActivity")
public class HomeConsultantActivity extends HomeBaseActivity {

    private DampView dv_root;
    private ImageView img_red_point;
    private RelativeLayout rl_top;

    private ViewPager vp_trade_info;
    private CirclFlow cf_point_indicator;

    private RelativeLayout rl_phone; //接待
    private TextView tv_phone_num;
    private RelativeLayout rl_visit; //到访
    private TextView tv_visit_num;
    private RelativeLayout rl_todo;  //待办
    private TextView tv_todo_num;


    private TextView tv_record_customer; //报备客户
    private TextView tv_quick_record_customer; //快速报备


    private RecyclerView rv_operate_entrance;
    private ConsultantOperateEntranceAdapter mOperateEntranceAdapter;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_consultant);
    }

    @Override
    protected void initView() {

        dv_root = findView(R.id.dv_root);
        img_red_point = findView(R.id.img_red_point);
        rl_top = findView(R.id.rl_top);

        //指标
        vp_trade_info = findView(R.id.vp_trade_info);
        cf_point_indicator = findView(R.id.cf_point_indicator);

        rl_phone = findView(R.id.rl_phone);
        tv_phone_num = findView(R.id.tv_phone_num);
        rl_visit = findView(R.id.rl_visit);
        tv_visit_num = findView(R.id.tv_visit_num);
        rl_todo = findView(R.id.rl_todo);
        tv_todo_num = findView(R.id.tv_todo_num);
        tv_record_customer = findView(R.id.tv_record_customer);
        tv_quick_record_customer = findView(R.id.tv_quick_record_customer);
        rv_operate_entrance = findView(R.id.rv_operate_entrance);

        // rl_top is handed to the damped root view as its scroll container.
        dv_root.setScrollContainer(rl_top);

        // Heights are read inside post() because measured sizes are 0 before the first layout
        // pass. The top block then takes whatever space the grid leaves: a 1800 px root with a 600
        // px grid gives rl_top 1200 px, so the grid fills the rest of the screen.
        vp_trade_info.post(new Runnable() {
            @Override
            public void run() {

                int gridHeight = rv_operate_entrance.getMeasuredHeight();
                int totalHeight = dv_root.getMeasuredHeight();

                // The cast assumes rl_top sits directly in a LinearLayout; any other parent in the
                // layout file would throw ClassCastException here.
                LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) rl_top.getLayoutParams();
                rl.height = totalHeight-gridHeight;
                rl_top.setLayoutParams(rl);
            }
        });

        vp_trade_info.setAdapter(new HomeTradeInfoAdapter(getSupportFragmentManager()));
        // Keeps 3 pages on each side of the current one alive, so swiping does not destroy and
        // recreate the indicator fragments.
        vp_trade_info.setOffscreenPageLimit(3);
        vp_trade_info.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with the page the user swiped to.
                cf_point_indicator.setSeletion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initHeaderBar() {

        tb_header = findView(R.id.tb_header);
        tb_header.setTitleImage(R.drawable.home_arrow_down);
    }

    @Override
    protected void initData() {

        // The adapter is created here and its listener is attached in setListener, so setListener
        // needs initData to have run first. RecyclerBuild lays the entries out as a 3-column grid
        // that does not scroll on its own.
        mOperateEntranceAdapter = new ConsultantOperateEntranceAdapter(mContext);
        new RecyclerBuild(rv_operate_entrance).setGridLayoutNoScroll(3).bindAdapter(mOperateEntranceAdapter, false);

        initHeaderData();

        getHomepageInfo(true);
    }

    @Override
    public void onReceive(BaseResponse response) {
        // The base handler runs first. This screen adds only one thing: hiding the unread dot when
        // the all-read event arrives.
        super.onReceive(response);

        if (response.getCmd() == ITranCode.ACT_MESSAGE_ALL_READED) {
            img_red_point.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {

        mOperateEntranceAdapter.setOnItemClickListener(new RVItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {

                // The tapped item is cast to OperateEntranceBean, and its id, not its position,
                // picks the target in operateJump, so reordering the grid does not change where an
                // entry leads.
                OperateEntranceBean item = (OperateEntranceBean) mOperateEntranceAdapter.getItem(position);
                operateJump(item.getId());
            }
        });

        dv_root.setBackListener(new DampView.BackListener() {
            @Override
            public void doBack() {

                // Pulling the root back reloads the summary with showLoading set to true.
                getHomepageInfo(true);
            }
        });

        setOnclickLis(tv_record_customer, this);
        setOnclickLis(tv_quick_record_customer, this);
        setOnclickLis(rl_phone, this);
        setOnclickLis(rl_visit, this);
        setOnclickLis(rl_todo, this);
        // The title text view is taken from tb_header, so initHeaderBar must have set the header
        // before this runs.
        setOnclickLis(tb_header.getTitleTextView(),this);
    }

    @Override
    public void widgetClick(View v) {

        if (v == tb_header.getTitleTextView()){
            // With no building list window, tapping the title does nothing. Otherwise the arrow
            // flips up and the window opens anchored to the title.
            if (mBuildingListWindow!=null){

                tb_header.setTitleImage(R.drawable.home_arrow_up);
                mBuildingListWindow.show(tb_header.getTitleTextView());
            }
        }else if (v == tv_record_customer) { //报备客户
            // Both report buttons open the same add-or-edit route; mode 1 versus mode 2 is the
            // only difference between a full report and a quick report.
            ARouter.getInstance().build("/customer/activity/addOrEdit")
                    .withInt("mode", 1)
                    .navigation(this);
        } else if (v == tv_quick_record_customer) { //快速报备

            ARouter.getInstance().build("/customer/activity/addOrEdit")
                    .withInt("mode", 2)
                    .navigation(this);
        } else if (v == rl_phone) { //今日接待,电话

            // The second argument to build() names the route group "customer". The visitType value
            // "phone" or "visit" picks which of today's lists opens.
            ARouter.getInstance().build("/customer/activity/todayCustomer", "customer")
                    .withString("visitType", "phone")
                    .navigation(this);
        } else if (v == rl_visit) { //今日接待,到访

            ARouter.getInstance().build("/customer/activity/todayCustomer", "customer")
                    .withString("visitType", "visit")
                    .navigation(this);
        } else if (v == rl_todo) { //待办

            // Opens the to-do list route in the "trade" group.
            ARouter.getInstance().build("/trade/activity/todo_list","trade").navigation(this);
        }
    }

    /**
     * 跳转
     *
     * @param id
     */
    private void operateJump(int id) {

        // Ids come from the grid items; an id outside 1 to 6 matches no case, and the tap does
        // nothing.
        switch (id) {
            case 1://客源

                ARouter.getInstance().build("/customer/activity/list", "customer").navigation(this);
                break;
            case 2://跟进

                ARouter.getInstance().build("/customer/activity/toFollowUp","customer").navigation(this);
                break;
            case 3://交易管理

                ARouter.getInstance().build("/trade/activity/TradeListActivity").navigation(this);
                break;
            case 4://小工具
                // The tool entry opens a web view that loads BaseHttp.computerToolBaseUrl under a
                // fixed title.
                ARouter.getInstance().build("/main/web/ActivityWebView","main")
                        .withString("url", BaseHttp.computerToolBaseUrl)
                        .withString("title", "小工具")
                        .navigation(mActivity);
                break;
            case 5://出售管控

                ARouter.getInstance().build("/trade/activity/SellControlActivity").navigation(this);
                break;
            case 6://rn

                // Opens the rnmain route in the rnmodule group.
                ARouter.getInstance().build("/rnmodule/activity/rnmain","rnmodule").navigation(this);

                for (int i = 0; i < 5; i++) {
                    AbDbKeyUtils.put("test", i);
                    AbDbKeyUtils.put("boolean", true);
                    AbDbKeyUtils.put("String", "hello");
                    AbDbKeyUtils.put("float", 100.2);
                }

                AbLazyLogger.d("db=" + AbDbKeyUtils.getInt("test"));
                AbLazyLogger.d("db=" + AbDbKeyUtils.getBoolean("boolean"));
                AbLazyLogger.d("db=" + AbDbKeyUtils.getString("String"));
                AbLazyLogger.d("db=" + AbDbKeyUtils.getFloat("float"));
                break;
        }
    }

    @Override
    protected void initHeaderData() {
        // The base header setup runs first. After it, the left area opens notices and the first
        // right icon becomes the scan entry.
        super.initHeaderData();

        tb_header.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NoticesActivity.launch(HomeConsultantActivity.this);
            }
        });

        tb_header.setRightFirstImage(R.drawable.home_scan);
        tb_header.getRightFirstTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //扫一扫
                ScanActivity.launch(HomeConsultantActivity.this);
            }
        });
    }

    @Override
    protected void getHomepageInfo(boolean showLoading) {

        HashMap<String, String> params = new HashMap<>();
        // The selected building's kid is sent as a string, so the summary is per building, and
        // this call needs a building to be selected.
        params.put("buildingKid", "" + AbUserCenter.getCurrentSelectBuilding().getKid());

        Observable observable = null;
        // Only the showLoading path attaches the activity through doOnSubscribe; false sends the
        // same request without it. Every call in this class passes true.
        if (showLoading){
            observable = MainApi.getInstance().getConsultantHomepageInfo(params).doOnSubscribe(this);
        }else {
            observable = MainApi.getInstance().getConsultantHomepageInfo(params);
        }

        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<MainViewInfo>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<MainViewInfo> httpResult) {

                // Counts are joined with "" to make text, because setText with a bare int is read
                // as a string resource id.
                MainViewInfo mainViewInfo = httpResult.getData();
                tv_visit_num.setText(mainViewInfo.getTodayIntentComeCount() + "");
                tv_phone_num.setText(mainViewInfo.getTodayIntentPhoneCount() + "");
                tv_todo_num.setText(mainViewInfo.getUnconfirmedApply() + "");

                // An unread push count above 0 shows the dot and 0 or less hides it, so each
                // reload sets the dot from the server's data.
                if (mainViewInfo.getUnReadSmsPushCount() > 0) {
                    img_red_point.setVisibility(View.VISIBLE);
                } else {
                    img_red_point.setVisibility(View.GONE);
                }

                // The come-look flag is saved before the broadcast. Listeners reacting to
                // ACT_NOTICE_REFRESH_MAIN can therefore read it from the user center along with
                // the MainViewInfo carried in the response.
                AbUserCenter.setCurrentComeLook(mainViewInfo.getIscomelook());
                BaseResponse response = new BaseResponse();
                response.setCmd(ITranCode.ACT_NOTICE_REFRESH_MAIN);
                response.setData(mainViewInfo);
                TViewWatcher.newInstance().notifyAll(response);
            }
        });
    }
}
