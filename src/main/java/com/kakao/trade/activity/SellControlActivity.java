/*
 * Shows the sales-control room list for the currently selected building and, in pick mode, returns
 * a chosen room to the caller. initData builds the adapter, fetches the building's parts and
 * places a SelectBuildingFragment in fl_content. When that fragment posts an ACT_SELECT_BUILDING
 * event, onReceive retitles the bar and loads that part's rooms into the adapter. Tapping a room
 * either sends it back as the result or opens its detail screen. setListener and onReceive both
 * use mRoomAdapter and mMode, so they depend on initData having set them first.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvono.dorvono.component.activitycode.ActivityCode;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.control.RegionTermBuildingInfo;
import com.kakao.trade.bean.control.RoomItemInfo;
import com.kakao.trade.bean.control.SellControlTableInfo;
import com.kakao.trade.fragment.SelectBuildingFragment;
import com.kakao.trade.http.TradeApi;

import java.util.HashMap;

/**
 * 销控：选择楼幢后列出房间；选房模式下返回所选的未售房间
 */
@Route(path = "/trade/activity/SellControlActivity")
public class SellControlActivity extends DialogBaseActivity {

    private RecyclerView rv_room;
    private CommonRecyclerviewAdapter<RoomItemInfo> mRoomAdapter;
    /**
     * Labels from R.array.TradeSellStatus, indexed directly by a room's sell status code: status 0
     * picks the first label, status 1 the second.
     */
    private String[] sellStatusStrs;
    /** 1：选房 */
    private int mMode;

    /**
     * Starts the screen for a result with request code ActivityCode.Trade.REQUEST_ROOM, so the
     * fragment's onActivityResult receives the picked room. Pass mode 1 to allow picking and any
     * other value to only browse.
     */
    public static void launch(Fragment fragment, int mode) {
        Intent intent = new Intent(fragment.getActivity(), SellControlActivity.class);
        intent.putExtra("mode", mode);
        fragment.startActivityForResult(intent, ActivityCode.Trade.REQUEST_ROOM);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_sell_control);
    }

    @Override
    protected void initView() {
        rv_room = (RecyclerView) findView(R.id.rv_room);
    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
        tb_header.setTitle(R.string.trade_sell_control);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when no "mode" extra is present, which is browse-only, so taps always open
        // the detail screen.
        mMode = getIntent().getIntExtra("mode", 0);
        sellStatusStrs = getResources().getStringArray(R.array.TradeSellStatus);
        mRoomAdapter = new CommonRecyclerviewAdapter<RoomItemInfo>(mContext, R.layout.trade_flow_text) {
            @Override
            protected void convert(ViewRecycleHolder holder, RoomItemInfo item, int position) {
                // Each row reads "<room full name> <status label>", and the status code doubles as
                // the index into sellStatusStrs.
                holder.setText(R.id.tv_title, item.getRoomFullName() + " " + sellStatusStrs[item.getSellStatus()]);
            }
        };
        new RecyclerBuild(rv_room).setLinerLayout(true).bindAdapter(mRoomAdapter, false);

        HashMap<String, String> params = new HashMap<>();
        // The id is sent as a string built by concatenation, so kid 42 becomes "42".
        params.put("buildingId", "" + AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("isApp", "true");
        // The response is not shown here; it is handed to SelectBuildingFragment, which lets the
        // user pick a part of the building.
        AbRxJavaUtils.toSubscribe(TradeApi.getInstance().getBuildPartList(params).doOnSubscribe(this), bindToLifecycleDestroy(),
                new NetSubscriber<RegionTermBuildingInfo>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<RegionTermBuildingInfo> result) {
                        // commitAllowingStateLoss lets the replace go through even when the
                        // response arrives after the activity state was saved, but that
                        // transaction can then be lost on restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,
                                SelectBuildingFragment.get(AbUserCenter.getCurrentSelectBuilding().getKid(), result.getData())).commitAllowingStateLoss();
                    }
                });
    }

    @Override
    protected void setListener() {
        mRoomAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item is read from the adapter at tap time, so it comes from the latest list
                // that onReceive loaded.
                RoomItemInfo room = mRoomAdapter.getItem(position);
                // A room can be returned only when both conditions hold: mode 1 and sell status 0.
                // A room with any other status, or any room in browse mode, opens
                // SellControlRoomDetailActivity instead.
                if (mMode == 1 && room.getSellStatus() == 0) {
                    Intent intent = new Intent();
                    // The caller reads the room from the "info" extra after receiving RESULT_OK.
                    intent.putExtra("info", room);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    SellControlRoomDetailActivity.start(mActivity, room);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        // 选择楼幢（SelectBuildingFragment以what传递）
        if (baseResponse.getWhat() == ITranCode.Trade.ACT_SELECT_BUILDING) {
            tb_header.setTitle(baseResponse.getMessage());
            HashMap<String, String> params = new HashMap<>();
            // The event data is sent as buildPartId in string form, so 15 becomes "15", and the
            // event message has already become the title.
            params.put("buildPartId", "" + baseResponse.getData());
            AbRxJavaUtils.toSubscribe(TradeApi.getInstance().getSaleControlListApp(params).doOnSubscribe(this), bindToLifecycleDestroy(),
                    new NetSubscriber<SellControlTableInfo>(netWorkLoading) {
                        @Override
                        public void onNext(HttpResult<SellControlTableInfo> result) {
                            // The new part's room list replaces the adapter's contents, so rooms
                            // from a previously picked part do not linger.
                            mRoomAdapter.replaceAll(result.getData().getRoomList());
                        }
                    });
        }
    }
}
