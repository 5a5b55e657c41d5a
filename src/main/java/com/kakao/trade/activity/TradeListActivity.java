/*
 * Shows trades split into three TradeFragment pages, Ticket, Purchase and Deal, in a ViewPager
 * tied to a SlidingTabLayout. initData reads the starting trade type and the valid-trade flag from
 * the intent, builds the add-trade popup and the pages, then moves the pager to the starting page.
 * mCurrentTradeType is shared state: it is set from the intent, updated by the page listener and
 * read when the search icon opens TradeSearchActivity. The add icon opens a popup whose picks
 * launch SelectCustomerActivity, and an ACT_ADD_TRADE event moves the pager to the page of the
 * type it carries.
 */
package com.kakao.trade.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.TradeTypePagerAdapter;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.TradeFragment;
import com.kakao.trade.view.AddTradeWindow;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.dialog.PopupListWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易的主页面
 */
@Route(path = "/trade/activity/TradeListActivity")
public class TradeListActivity extends DialogBaseActivity {

    private TradeTypePagerAdapter mPagerAdapter;//Tab+viewpager配置

    /**
     * Type of the page now shown; it is passed to the search screen so the search covers the same
     * type.
     */
    private TradeType mCurrentTradeType;

    private SlidingTabLayout tab_layout;
    private ViewPager vp_data;

    private AddTradeWindow mAddTradeWindow;

    /**
     * Read from the "valid_trade" extra (false when absent) and handed unchanged to all three
     * pages.
     */
    private boolean mIsValid;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_trade_list);
    }

    @Override
    protected void initView() {
        tab_layout = (SlidingTabLayout) findView(R.id.tab_layout);
        vp_data = (ViewPager) findView(R.id.vp_data);
    }

    @Override
    public void initHeaderBar() {
        tb_header = (TitleBar) findView(R.id.tb_header);
        tb_header.setTitle(getString(R.string.trade_management));
        tb_header.setRightFirstImage(R.drawable.trade_add);
        tb_header.setRightSecondImage(R.drawable.trade_icon_title_search);
    }

    /**
     * Builds the popup behind the add icon; its item order must match the position switch below,
     * so position 0 maps to Ticket, 1 to Purchase and 2 to Deal.
     */
    private void initAddTradeWindow() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.trade_ticket));
        data.add(getString(R.string.trade_purchase));
        data.add(getString(R.string.trade_deal));

        mAddTradeWindow = new AddTradeWindow(this);
        mAddTradeWindow.setRecordPosition(false);
        mAddTradeWindow.setData(data);
        mAddTradeWindow.setOnItemSelectListener(new PopupListWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0://认筹
                        SelectCustomerActivity.launch(mContext, TradeType.Ticket);
                        break;
                    case 1://认购
                        SelectCustomerActivity.launch(mContext, TradeType.Purchase);
                        break;
                    case 2://成交
                        SelectCustomerActivity.launch(mContext, TradeType.Deal);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Set here directly, not only from onPageSelected, so the search icon has a type even
        // before the user changes page.
        mCurrentTradeType = TradeType.getTypeById(getIntent().getStringExtra("trade_type"));
        mIsValid = getIntent().getBooleanExtra("valid_trade", false);

        initAddTradeWindow();

        // Pages are attached before the jump below, since setCurrentItem can only move among pages
        // the adapter already holds.
        initTradeFragments();

        //跳转到交易节点
        jumpToTradeNode(mCurrentTradeType);
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        // Only ACT_ADD_TRADE is handled; its data is a trade-type id string, which is turned into
        // a TradeType and used to show that type's page.
        if (baseResponse.getCmd() == ITranCode.Trade.ACT_ADD_TRADE) {
            String id = (String) baseResponse.getData();
            TradeType tradeType = TradeType.getTypeById(id);
            jumpToTradeNode(tradeType);
        }
    }

    /**
     * Maps a type to its page index (0 Ticket, 1 Purchase, 2 Deal), the same order as
     * initTradeFragments; any other value leaves the page unchanged.
     */
    private void jumpToTradeNode(TradeType tradeType) {
        if (tradeType == TradeType.Ticket) {
            vp_data.setCurrentItem(0);
        } else if (tradeType == TradeType.Purchase) {
            vp_data.setCurrentItem(1);
        } else if (tradeType == TradeType.Deal) {
            vp_data.setCurrentItem(2);
        }
    }

    /**
     * 交易类型页面初始化
     */
    private void initTradeFragments() {
        List<TradeFragment> fragments = new ArrayList<>();
        // The second argument is false here, while TradeSearchActivity passes true for its single
        // page.
        fragments.add(TradeFragment.newInstance(TradeType.Ticket, false, mIsValid, null, null));
        fragments.add(TradeFragment.newInstance(TradeType.Purchase, false, mIsValid, null, null));
        fragments.add(TradeFragment.newInstance(TradeType.Deal, false, mIsValid, null, null));

        mPagerAdapter = new TradeTypePagerAdapter(getSupportFragmentManager(), fragments);
        vp_data.setAdapter(mPagerAdapter);

        // Tab titles follow the order of the fragment list, so tab i labels page i.
        tab_layout.setViewPager(vp_data, new String[]{TradeType.Ticket.getName(), TradeType.Purchase.getName(), TradeType.Deal.getName()});
    }

    @Override
    protected void setListener() {
        vp_data.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentTradeType in step with the visible page, using the same index
                // order as jumpToTradeNode.
                switch (position) {
                    case 0:
                        mCurrentTradeType = TradeType.Ticket;
                        break;
                    case 1:
                        mCurrentTradeType = TradeType.Purchase;
                        break;
                    case 2:
                        mCurrentTradeType = TradeType.Deal;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both header icons reach widgetClick, with this activity acting as the listener.
        setOnclickLis(tb_header.getRightSecondTextView(), this);
        setOnclickLis(tb_header.getRightFirstTextView(), this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == tb_header.getRightSecondTextView()) {//跳转到交易列表查询页
            TradeSearchActivity.start(mContext, mCurrentTradeType, false);
        } else if (v == tb_header.getRightFirstTextView()) {//新增交易类型选择
            // The popup only exists once initData has run initAddTradeWindow, hence the null
            // check.
            if(null != mAddTradeWindow) {
                mAddTradeWindow.show(v, 5, 0, AbScreenUtil.dip2px(5), AbScreenUtil.dip2px(10), 0);
            }
        }
    }
}
