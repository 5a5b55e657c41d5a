/*
 * Shows a paged, pull-to-refresh list of customers for the currently selected building. A title
 * dropdown switches between customer category codes, and there is a sort popup and a filter panel.
 * The filter values are kept per category in SparseArrays keyed by customerListType, so each
 * category remembers its own filters. Every load goes through getCustomerByCode, which calls
 * either the general list endpoint or, for code 10, the imperfect-customer endpoint; both fill the
 * same adapter. Filter results and allocation results arrive in onReceive, which updates that
 * per-category state and reloads page one. initData needs initView and initHeaderBar to have run
 * first, because it uses their views.
 */
package com.kakao.customer.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.customer.adapter.CustomerListAdapter;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.customer.enums.CustomerTypeCode;
import com.kakao.customer.fragment.CustomerFilterFragment;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.AllotCustomerSuccess;
import com.kakao.customer.model.Consultant;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.CustomerType;
import com.kakao.customer.model.ImPerfectCustomer;
import com.kakao.customer.model.ItemBean;
import com.kakao.customer.model.ScreenConsultant;
import com.kakao.customer.model.ScreenSuccess;
import com.kakao.customer.model.Screening;
import com.kakao.customer.model.WrapItemList2;
import com.kakao.customer.model.WrapList;
import com.kakao.customer.utils.ChanceInfoUtils;
import com.kakao.customer.utils.PhoneUtils;
import com.kakao.customer.utils.PickUtils;
import com.kakao.customer.utils.SpannableStringUtils;
import com.kakao.customer.view.popup.PopUpListener;
import com.kakao.customer.view.popup.PopUpRecycleView;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.dialog.PopupListWindow;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.model.ChanceInfo;
import com.dorvono.rxlibui.model.ChanceItem;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * 客户列表
 */
@Route(path = "/customer/activity/list")
public class CustomerListActivity extends CustomerBaseActivity implements IPullRefreshLister {

    /**
     * 下拉刷新
     */
    private KkPullLayout mKkPullLayout;
    /**
     * Created in initCustomerList. It supplies the first-page number, the load-more page number
     * and the page size for every list request, and it is told the outcome of each request so it
     * can update the pull layout.
     */
    private PullRefreshHelper mPullRefreshHelper;
    private CustomerListAdapter mListAdapter;
    private RecyclerView mRecycleCustomerList;
    /**
     * Drawn over the pull layout after each list request, with the current adapter data and any
     * error; its retry click reloads page one with the loading dialog.
     */
    private AbEmptyViewHelper abEmptyViewHelper;

    /**
     * 筛选
     */
    private FrameLayout mCustomerScreen;
    /**
     * Clicking this row, the filter text or the filter icon all toggle the filter panel from
     * onClick.
     */
    private LinearLayout mLlScreen;
    /**
     * The row holding the sort and filter controls; the category click handler hides it for
     * category 10 and shows it for every other category.
     */
    private LinearLayout mLlHead;
    private ImageView mImgScreen;
    private TextView mTvScreen;
    /**
     * 排序
     */
    private TextView mTvSort;
    private ImageView mImgSort;
    /**
     * Sort popup; opening it colours mTvSort blue, and closing it returns the label to grey,
     * through the listener set in initSort.
     */
    private PopUpRecycleView mPopUpSort;
    /**
     * Arrow beside the title; it is handed to the category popup and, like the title, toggles that
     * popup in onClick.
     */
    private ImageView mTitleArrow;
    /**
     * 客户分类
     */
    private PopUpRecycleView mPopUpCustomerType;
    /**
     * Renders the category list and marks the entry whose type equals customerListType in blue.
     */
    private CommonRecyclerviewAdapter<CustomerType> mTypeAdapter;
    /**
     * Renders sortModels and marks the entry whose id equals sortKey with blue text and a check
     * image.
     */
    private CommonRecyclerviewAdapter<CommonModel> mSortAdapter;
    // 列表类型
    @Autowired
    public int customerListType;
    // 自身角色
    private RoleType selfRoleType;
    /**
     * Set by a long press on a row and read by the bottom-popup actions; a successful allot or
     * claim sets it back to null.
     */
    private Customer selectedCustomer;

    /**
     * Filter option definitions per category code. Only codes 0 to 4 are filled, by getChanceInfo.
     * showScreen does nothing while the entry for the current code is null, so code 10 never opens
     * the panel, and no category does before that request succeeds.
     */
    private SparseArray<List<ChanceInfo>> chanceInfoList = new SparseArray<>();
    /**
     * Sent as "orderBy" and given to the adapter. setSortList resets it to the first sort option
     * each time the category changes.
     */
    private String sortKey = "AddTime";
    /**
     * Together with ownKids, channelSrcs and keysMap, this holds the filter result from a
     * ScreenSuccess event, keyed by category code. A reset event removes all four entries for the
     * current code.
     */
    private SparseArray<String> strChanceInfos = new SparseArray<>();
    private SparseArray<String> ownKids = new SparseArray<>();
    private SparseArray<String> channelSrcs = new SparseArray<>();
    /**
     * Extra filter fields per category; getCustomerList copies each entry straight into the
     * request parameters, and launches of other screens pass it as JSON.
     */
    private SparseArray<Map<String, String>> keysMap = new SparseArray<>();
    private List<CustomerType> customerTypeList;
    /**
     * Picker entries for allotting a customer. getConsultant fills them with the consultant kid as
     * a string id and the real name as the label.
     */
    private List<CommonModel> consultantModels;
    /**
     * Sort options for the current category, rebuilt by setSortList.
     */
    private List<CommonModel> sortModels;


    public static void launch(Context context, int customerListType) {
        ARouter.getInstance().build("/customer/activity/list")
                .withInt("customerListType", customerListType)
                .navigation(context);
    }

    /**
     * 设置某个menu 是否影藏的逻辑
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Applies only to consultants whose header shows the consultant menu. The "other" overflow
        // item is hidden for category 10, where showMenuOverFlow would return without opening any
        // list. The category click handler calls supportInvalidateOptionsMenu so that this runs
        // again after the code changes.
        if (selfRoleType == RoleType.Consultant && headerBar.getMenuLayout() == R.menu.customer_menu_consultant_list) {
            if (customerListType == 10) {
                menu.findItem(R.id.action_other).setVisible(false);
            } else {
                menu.findItem(R.id.action_other).setVisible(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Consultants get search plus an overflow item; Decision and Manager roles get search plus
     * allot; any other role gets no menu here. Search and allot forward the current sort key and
     * the current category's filters, with its keysMap entry as JSON, so the next screen works on
     * the same filtered set.
     */
    private void updateMenu() {
        if (selfRoleType == RoleType.Consultant) {
            headerBar.setMenuLayout(R.menu.customer_menu_consultant_list).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_search) {
                        SearchCustomerActivity.launch(CustomerListActivity.this, customerListType, sortKey, strChanceInfos.get(customerListType), AbJsonParseUtils.getJsonString(keysMap.get(customerListType)), ownKids.get(customerListType), channelSrcs.get(customerListType));
                    } else if (item.getItemId() == R.id.action_other) {
                        // Both popups and the filter panel are closed first, so the overflow list
                        // is the only overlay that is open.
                        mPopUpCustomerType.close();
                        mPopUpSort.close();
                        showScreen(false);
                        showMenuOverFlow();
                    }
                    return true;
                }
            });
        } else if (selfRoleType == RoleType.Decision || selfRoleType == RoleType.Manager) {
            headerBar.setMenuLayout(R.menu.customer_menu_manager_list).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_search) {
                        SearchCustomerActivity.launch(CustomerListActivity.this, customerListType, sortKey, strChanceInfos.get(customerListType), AbJsonParseUtils.getJsonString(keysMap.get(customerListType)), ownKids.get(customerListType), channelSrcs.get(customerListType));
                    } else if (item.getItemId() == R.id.action_allot) {
                        // Passes 1 for allot; showMenuOverFlow passes 3 for claim and 2 for delete
                        // to the same screen.
                        SelectCustomerActivity.launch(CustomerListActivity.this, customerListType, 1, sortKey, strChanceInfos.get(customerListType), AbJsonParseUtils.getJsonString(keysMap.get(customerListType)), ownKids.get(customerListType), channelSrcs.get(customerListType));
                    }
                    return true;
                }
            });
        }

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_list);
        // Injection fills customerListType from the route extras. It and selfRoleType must be set
        // before initHeaderBar and initData read them.
        ARouter.getInstance().inject(this);
        selfRoleType = AbUserCenter.getCurrentRole();

    }

    @Override
    public void initHeaderBar() {
        // The title and the arrow both send clicks to onClick, which toggles the category popup.
        // updateMenu depends on selfRoleType, which loadViewLayout has already set.
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton();
        mTitleArrow = headerBar.getArrow();
        mTitleArrow.setVisibility(View.VISIBLE);
        mTitleArrow.setBackgroundResource(R.drawable.customer_arrow_header);
        mTitleArrow.setOnClickListener(this);
        headerBar.getTitle().setOnClickListener(this);

        updateMenu();
    }


    /**
     * Sets the title to "name(count)" for the current category. Example: if a non-consultant
     * arrives with code 10, no entry matches, so customerListType becomes the first entry's code,
     * 0, and the title becomes the "all" name followed by "(0)". Because initCustomerType calls
     * this before initSort and before the first request, those later steps see the corrected code.
     */
    private void updateHeadBar(int count) {
        for (CustomerType customerType : customerTypeList) {
            if (customerType.getType() == customerListType) {
                headerBar.setTitle(customerType.getName() + "(" + count + ")");
                return;
            }
        }
        // customerTypeList always holds at least five entries, so get(0) is present.
        customerListType = customerTypeList.get(0).getType();
        headerBar.setTitle(customerTypeList.get(0).getName() + "(" + count + ")");
    }

    @Override
    protected void initView() {
        mPopUpCustomerType = (PopUpRecycleView) findViewById(R.id.pop_up_customer_type);
        mPopUpSort = (PopUpRecycleView) findViewById(R.id.pop_up_sort);
        mRecycleCustomerList = (RecyclerView) findViewById(R.id.xRecyclerView);
        mKkPullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        mTvSort = (TextView) findViewById(R.id.tv_sort);
        mImgSort = (ImageView) findViewById(R.id.img_sort);
        mTvScreen = (TextView) findViewById(R.id.tv_screen);
        mImgScreen = (ImageView) findViewById(R.id.img_screen);
        mCustomerScreen = (FrameLayout) findViewById(R.id.customer_screen);
        mLlScreen = (LinearLayout) findViewById(R.id.ll_screen);
        mLlHead = (LinearLayout) findViewById(R.id.ll_head);

    }

    @Override
    protected void setListener() {
        // Sort, filter and title clicks all go to the shared onClick dispatcher.
        mTvSort.setOnClickListener(this);
        mImgSort.setOnClickListener(this);
        mTvScreen.setOnClickListener(this);
        mImgScreen.setOnClickListener(this);
        mLlScreen.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The order matters. initCustomerType may correct customerListType, and initSort then
        // builds the sort options for that code. initCustomerList creates mPullRefreshHelper,
        // which the request on the next line needs.
        initCustomerType();
        initCustomerList();
        initSort();
        getCustomerByCode(mPullRefreshHelper.getInitPageNum(), true);
        // The filter definitions and the consultant list load independently of the first page.
        // Until the filter definitions arrive, the filter panel cannot open.
        getChanceInfo();
        if (AbUserCenter.getCurrentRole() != RoleType.Consultant)
            getConsultant();
    }

    /**
     * Builds the category dropdown with codes 0 to 4 for every role. The list is cleared first, so
     * calling this again does not duplicate entries.
     */
    private void initCustomerType() {
        if (customerTypeList != null) {
            customerTypeList.clear();
        } else {
            customerTypeList = new ArrayList<>();
        }
        customerTypeList.add(new CustomerType(getString(R.string.customer_type_all), 0));
        customerTypeList.add(new CustomerType(getString(R.string.customer_type_come), 1));
        customerTypeList.add(new CustomerType(getString(R.string.customer_type_tel), 2));
        customerTypeList.add(new CustomerType(getString(R.string.customer_type_common), 3));
        customerTypeList.add(new CustomerType(getString(R.string.customer_type_report), 4));
        //顾问需要添加不完善的客户
        if (selfRoleType == RoleType.Consultant) {
            customerTypeList.add(new CustomerType(getString(R.string.customer_type_imperfect), 10));
        }

        mTypeAdapter = new CommonRecyclerviewAdapter<CustomerType>(this, R.layout.customer_item_list_select_type) {
            @Override
            protected void convert(ViewRecycleHolder holder, CustomerType customerType, int position) {
                holder.setText(R.id.name, customerType.getName());
                // The current category is shown in blue and all others in grey;
                // notifyDataSetChanged after a selection repaints this.
                if (customerListType == mTypeAdapter.getItem(position).getType()) {
                    holder.setTextColor(R.id.name, getResources().getColor(R.color.customer_blue));
                } else {
                    holder.setTextColor(R.id.name, getResources().getColor(R.color.customer_black_alpha9A));
                }
            }
        };
        mTypeAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // After the code changes, the steps run in this order: the options menu is
                // invalidated, the highlight is redrawn, and the popup is closed. The sort options
                // are then rebuilt for the new code, which resets sortKey, and the filter dot
                // reflects that code's stored filters. Finally page one is reloaded with the
                // dialog.
                customerListType = mTypeAdapter.getItem(position).getType();
                supportInvalidateOptionsMenu();
                mTypeAdapter.notifyDataSetChanged();
                mPopUpCustomerType.toggle();
                setSortList();
                showScreenPoint();
                if (customerListType == 10) {
                    mLlHead.setVisibility(View.GONE);
                } else {
                    mLlHead.setVisibility(View.VISIBLE);
                }
                getCustomerByCode(mPullRefreshHelper.getInitPageNum(), true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mPopUpCustomerType.setAdapter(mTypeAdapter, null, mTitleArrow);
        RecyclerView recyclerView = mPopUpCustomerType.getRecyclerView();
        // The cast assumes the popup's list uses margin layout params. The list is sized to 150dp
        // wide with a 5dp top gap on a rounded white background.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = AbScreenUtil.dip2px(150);
        layoutParams.topMargin = AbScreenUtil.dip2px(5);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setBackgroundResource(R.drawable.customer_bg_round_white);
        mTypeAdapter.replaceAll(customerTypeList);
        // Shows a count of 0 until the first response arrives, and corrects customerListType if it
        // is not in the list.
        updateHeadBar(0);
    }

    private void initSort() {
        mSortAdapter = new CommonRecyclerviewAdapter<CommonModel>(this, R.layout.customer_item_list_sort_type) {
            @Override
            protected void convert(ViewRecycleHolder holder, CommonModel commonModel, int position) {
                holder.setText(R.id.title, commonModel.getName());
                // The selected option is drawn blue with its check image; the divider is hidden on
                // the first row only.
                if (sortKey.equals(commonModel.getId())) {
                    holder.setTextColor(R.id.title, getResources().getColor(R.color.customer_blue));
                    holder.setVisible(R.id.img_select, true);
                } else {
                    holder.setTextColor(R.id.title, getResources().getColor(R.color.customer_black_alphaE6));
                    holder.setVisible(R.id.img_select, false);
                }
                if (position == 0) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
            }
        };
        mSortAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stores the chosen key, updates the sort label, redraws the check marks, closes
                // the popup and reloads from page one with the dialog.
                sortKey = sortModels.get(position).getId();
                mTvSort.setText(sortModels.get(position).getName());
                mSortAdapter.notifyDataSetChanged();
                mPopUpSort.toggle();
                getCustomerByCode(mPullRefreshHelper.getInitPageNum(), true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mPopUpSort.setAdapter(mSortAdapter, new PopUpListener() {
            @Override
            public void toggle(boolean open) {
                if (open) {
                    mTvSort.setTextColor(getResources().getColor(R.color.customer_blue));
                } else {
                    mTvSort.setTextColor(getResources().getColor(R.color.customer_black_alpha66));
                }
            }
        }, mImgSort);
        RecyclerView recyclerView = mPopUpSort.getRecyclerView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Unlike the category popup, the sort list spans the full width with no top gap.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        recyclerView.setLayoutParams(layoutParams);
        // Called after mSortAdapter exists, so the options are pushed into the adapter at once.
        setSortList();
    }

    /**
     * Builds the sort options for customerListType and selects the first. Code 1 puts
     * FirstComeTime first, code 2 FirstPhoneTime, code 3 EditTime, and all codes then add AddTime
     * and FollowLastTime. Level is added for every code except 4. Example: code 4 gives [AddTime,
     * FollowLastTime] and sortKey "AddTime"; code 1 gives four options and sortKey
     * "FirstComeTime".
     */
    private void setSortList() {
        if (sortModels == null) {
            sortModels = new ArrayList<>();
        } else {
            sortModels.clear();
        }
        if (customerListType == 1) {
            sortModels.add(new CommonModel("FirstComeTime", getString(R.string.customer_first_come_time_sort)));
        } else if (customerListType == 2) {
            sortModels.add(new CommonModel("FirstPhoneTime", getString(R.string.customer_first_phone_time_sort)));
        } else if (customerListType == 3) {
            sortModels.add(new CommonModel("EditTime", getString(R.string.customer_edit_time_sort)));
        }
        sortModels.add(new CommonModel("AddTime", getString(R.string.customer_add_time_sort)));
        sortModels.add(new CommonModel("FollowLastTime", getString(R.string.customer_follow_time_sort)));
        if (customerListType != 4) {
            sortModels.add(new CommonModel("Level", getString(R.string.customer_level_sort)));
        }
        // There are always at least two options, so index 0 exists.
        sortKey = sortModels.get(0).getId();
        mTvSort.setText(sortModels.get(0).getName());
        if (mSortAdapter != null)
            mSortAdapter.replaceAll(sortModels);
    }

    private void initCustomerList() {
        mListAdapter = new CustomerListAdapter(this);
        final RecyclerBuild recyclerBuild = new RecyclerBuild(mRecycleCustomerList)
                .setLinerLayout(true)
                .bindAdapter(mListAdapter, true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20), AbScreenUtil.dip2px(10), -1);
        // The activity is the refresh listener, so pull-down calls onRefresh and reaching the end
        // calls onLoadMore.
        mPullRefreshHelper = new PullRefreshHelper(18, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
        recyclerBuild.setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Opens the customer's detail screen. If the row is flagged as new, the server is
                // told and the flag is cleared locally, so the marker goes away at once without a
                // reload.
                Customer customer = mListAdapter.getItem(position);
                CustomerDetailsActivity.launch(CustomerListActivity.this, customer.getKid());
                if (customer.isF_IsNewCustom()) {
                    changeNewCustomer(customer.getKid());
                    customer.setF_IsNewCustom(false);
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerBuild.setOnItemLongClickLis(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Remembers the pressed row for the bottom-popup actions, which all act on
                // selectedCustomer.
                selectedCustomer = mListAdapter.getItem(position);
                showBottomPopup();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The title and the arrow toggle the category popup, and the sort controls toggle the sort
        // popup; each also closes the other popup and the filter panel, so at most one overlay is
        // open.
        if (v == headerBar.getTitle() || v == headerBar.getArrow()) {
            mPopUpCustomerType.toggle();
            mPopUpSort.close();
            showScreen(false);
        } else if (v == mTvSort || v == mImgSort) {
            mPopUpSort.toggle();
            mPopUpCustomerType.close();
            showScreen(false);
        } else if (v == mTvScreen || v == mImgScreen || v == mLlScreen) {
            // Toggles the filter panel by its current visibility: opens it when hidden and closes
            // it when shown.
            showScreen(mCustomerScreen.getVisibility() == View.GONE);
        }
    }

    /**
     * Does nothing while the current category has no filter definitions. The visibility checks
     * make repeated calls harmless: a close request while already closed neither animates nor
     * recolours.
     */
    private void showScreen(boolean isShow) {
        if (chanceInfoList.get(customerListType) != null) {
            if (isShow && mCustomerScreen.getVisibility() == View.GONE) {
                mCustomerScreen.setVisibility(View.VISIBLE);
                mPopUpCustomerType.close();
                mPopUpSort.close();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // A new filter fragment is built on every open from the current category's
                // definitions. Codes 1 to 4 hold deep copies, so each category works on its own
                // objects.
                Fragment fragment = CustomerFilterFragment.newInstance(chanceInfoList.get(customerListType));
                transaction.replace(R.id.customer_screen, fragment);
                transaction.commit();

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.customer_clockwise_rotation_180);
                // fillAfter keeps the icon in its rotated position; the closing branch plays the
                // opposite rotation to turn it back.
                animation.setFillAfter(true);
                mImgScreen.startAnimation(animation);
                mTvScreen.setTextColor(getResources().getColor(R.color.customer_blue));
            } else if (!isShow && mCustomerScreen.getVisibility() == View.VISIBLE) {
                mCustomerScreen.setVisibility(View.GONE);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.customer_counterclockwise_rotation_180);
                animation.setFillAfter(true);
                mImgScreen.startAnimation(animation);
                mTvScreen.setTextColor(getResources().getColor(R.color.customer_black_alpha66));
            }
        }
    }

    /**
     * Shows the filter dot when the current category has a non-empty chance string, owner kids or
     * channel ids, or any non-empty value in its keysMap entry. Example: a keysMap entry whose
     * values are all empty strings leaves the dot hidden.
     */
    private void showScreenPoint() {
        findView(R.id.view_screen).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(strChanceInfos.get(customerListType)) || !TextUtils.isEmpty(ownKids.get(customerListType)) || !TextUtils.isEmpty(channelSrcs.get(customerListType))) {
            findView(R.id.view_screen).setVisibility(View.VISIBLE);
        } else if (keysMap.get(customerListType) != null) {
            Set<String> keySet = keysMap.get(customerListType).keySet();
            for (String str : keySet) {
                if (!TextUtils.isEmpty(keysMap.get(customerListType).get(str))) {
                    findView(R.id.view_screen).setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Every reload path goes through here. Code 10 uses the imperfect-customer request, which
     * ignores sort and filters; every other code uses the general list request.
     */
    private void getCustomerByCode(final int pageIndex, boolean isShowDialog) {
        if (customerListType == 10) {
            getImPerfectCustomerList(pageIndex, isShowDialog);
        } else {
            getCustomerList(pageIndex, isShowDialog);
        }
    }

    private void updateCustomerList(List<Customer> records) {
        // The adapter receives the sort key and category before the rows are replaced, so the new
        // rows are drawn with them.
        mListAdapter.setSortCode(sortKey);
        mListAdapter.setCustomerType(customerListType);
        mListAdapter.replaceAll(records);
    }

    public void getCustomerList(final int pageIndex, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", customerListType);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", mPullRefreshHelper.getPageSize());
        // Missing filter values are sent as empty strings rather than left out.
        params.put("chanceInfo", strChanceInfos.get(customerListType) == null ? "" : strChanceInfos.get(customerListType));
        params.put("ownKids", ownKids.get(customerListType) == null ? "" : ownKids.get(customerListType));
        params.put("directPushChannelIds", channelSrcs.get(customerListType) == null ? "" : channelSrcs.get(customerListType));
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("orderBy", sortKey);
        // keysMap entries are copied last, so a key with the same name as an earlier parameter
        // overwrites it.
        if (keysMap != null && keysMap.get(customerListType) != null) {
            Map<String, String> objectMap = keysMap.get(customerListType);
            Set<String> keySet = objectMap.keySet();
            for (String key : keySet) {
                params.put(key, objectMap.get(key));
            }
        }
        Observable<HttpResult<WrapList<Customer>>> observable = CustomerApiManager.getInstance().getCustomerList(params);
        // Only loads that ask for a dialog register the activity as the subscribe action; pull
        // refresh, load more and a filter-driven reload pass false.
        if (isShowDialog) {
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<WrapList<Customer>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<WrapList<Customer>> wrapListHttpResult) {
                List<Customer> customerList = null;
                // If the response or its data is null, the title count is left unchanged and a
                // null list goes to the adapter and the helper.
                if (wrapListHttpResult != null && wrapListHttpResult.getData() != null) {
                    customerList = wrapListHttpResult.getData().getRecords();
                    updateHeadBar(wrapListHttpResult.getData().getRecordsNumber());
                }
                mListAdapter.setSortCode(sortKey);
                // The first page scrolls to the top if rows are already shown and replaces the
                // whole list; any other page is appended.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    if (mListAdapter.getItemCount() > 0) {
                        mRecycleCustomerList.scrollToPosition(0);
                    }
                    updateCustomerList(customerList);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, customerList, mKkPullLayout);
                } else {
                    mListAdapter.addAll(customerList);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, customerList, mKkPullLayout);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // Passes the adapter's rows and the error to the empty-view helper; its retry
                // reloads page one with the dialog.
                abEmptyViewHelper.endRefresh(mListAdapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCustomerByCode(mPullRefreshHelper.getInitPageNum(), true);
                    }
                });
            }
        });
    }

    /**
     * This request sends "buildingId" rather than "buildingKid", an empty "keyWords", and no type,
     * sort or filter values, so changing those has no effect on category 10.
     */
    public void getImPerfectCustomerList(final int pageIndex, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", mPullRefreshHelper.getPageSize());
        params.put("buildingId", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("keyWords", "");
        Observable<HttpResult<WrapItemList2<ImPerfectCustomer>>> observable = CustomerApiManager.getInstance().getImperfectCustomerList(params);
        if (isShowDialog) {
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<WrapItemList2<ImPerfectCustomer>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<WrapItemList2<ImPerfectCustomer>> wrapListHttpResult) {
                List<ImPerfectCustomer> customerList = null;
                List<Customer> list = new ArrayList<>();
                if (wrapListHttpResult != null && wrapListHttpResult.getData() != null) {
                    // This response carries its rows in getItems and its total in getCount, not in
                    // records and recordsNumber.
                    customerList = wrapListHttpResult.getData().getItems();
                    updateHeadBar(wrapListHttpResult.getData().getCount());
                }
                if (customerList != null) {
                    // Each imperfect customer becomes a Customer row so the shared adapter can
                    // show it. Only the first three phones are kept: a list of four fills F_Phone,
                    // F_Phone2 and F_Phone3 and drops the fourth. An empty list sets no phone.
                    for (ImPerfectCustomer customer : customerList) {
                        Customer c = new Customer();
                        c.setF_Title(customer.getCustomerName());
                        List<String> phones = customer.getCustomerPhoneList();
                        if (phones != null) {
                            if (phones.size() > 0) {
                                c.setF_Phone(phones.get(0));
                            }
                            if (phones.size() > 1) {
                                c.setF_Phone2(phones.get(1));
                            }
                            if (phones.size() > 2) {
                                c.setF_Phone3(phones.get(2));
                            }
                        }
                        c.setF_AddTime(customer.getCreateTime());
                        c.setKid(customer.getCustomerId());
                        list.add(c);
                    }
                }
                mListAdapter.setSortCode(sortKey);
                // Paging is handled the same way as in getCustomerList: page one replaces the
                // list, and later pages append.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    if (mListAdapter.getItemCount() > 0) {
                        mRecycleCustomerList.scrollToPosition(0);
                    }
                    updateCustomerList(list);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, list, mKkPullLayout);
                } else {
                    mListAdapter.addAll(list);
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, list, mKkPullLayout);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                abEmptyViewHelper.endRefresh(mListAdapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCustomerByCode(mPullRefreshHelper.getInitPageNum(), true);
                    }
                });
            }
        });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_ALLOT_CUSTOMER_SUCCESS) {
            if (baseResponse.getData() != null && baseResponse.getData() instanceof AllotCustomerSuccess) {
                AllotCustomerSuccess allotCustomerSuccess = (AllotCustomerSuccess) baseResponse.getData();
                if (!TextUtils.isEmpty(allotCustomerSuccess.getCustomerStr())) {
                    if (mListAdapter.getItemCount() > 0) {
                        // customerStr is a comma-separated list of kids. A row is updated when its
                        // kid, as text, equals one of the parts exactly. Example: "12,34" updates
                        // rows 12 and 34, but a part " 34" with a space would match nothing.
                        String[] kids = allotCustomerSuccess.getCustomerStr().split(",");
                        for (Customer customer : mListAdapter.getDatas()) {
                            for (int i = 0; i < kids.length; i++) {
                                if (kids[i].equals(customer.getKid() + "")) {
                                    customer.setF_OwnAdminKid(allotCustomerSuccess.getOwnKid());
                                    customer.setOwnAdminName(allotCustomerSuccess.getOwnName());
                                    break;
                                }
                            }
                        }
                        mListAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_SCREEN_CUSTOMER_RESET) {
            // A reset removes all four filter entries for the current category only and hides the
            // dot. The list itself is not reloaded here.
            keysMap.remove(customerListType);
            ownKids.remove(customerListType);
            channelSrcs.remove(customerListType);
            strChanceInfos.remove(customerListType);
            showScreenPoint();
        } else if (baseResponse.getCode() == ITranCode.Customer.CUSTOMER_SCREEN_CUSTOMER_SUCCESS) {
            if (baseResponse.getData() != null && baseResponse.getData() instanceof ScreenSuccess) {
                ScreenSuccess screenSuccess = (ScreenSuccess) baseResponse.getData();
                // The four filter values are stored under the current category code, so other
                // categories keep their own filters. The reload that follows skips the dialog.
                strChanceInfos.put(customerListType, screenSuccess.getChanceStr());
                keysMap.put(customerListType, screenSuccess.getKeysMap());
                ownKids.put(customerListType, screenSuccess.getConsultant());
                channelSrcs.put(customerListType, screenSuccess.getChannelSrc());
                showScreenPoint();
                getCustomerByCode(mPullRefreshHelper.getInitPageNum(), false);
            }
            // Closes the filter panel for any success event, even one whose payload is missing or
            // of another type.
            showScreen(false);
        }
    }

    private void getConsultant() {
        Map<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<List<Consultant>>> observable = CustomerApiManager.getInstance().getConsultant(params);
        // No loading dialog is passed. A null result or null data keeps the earlier
        // consultantModels; a successful response replaces them.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<Consultant>>() {
            @Override
            public void onNext(HttpResult<List<Consultant>> result) {
                if (result != null) {
                    List<Consultant> consultantList = result.getData();
                    if (consultantList != null) {
                        if (consultantModels == null) {
                            consultantModels = new ArrayList<>();
                        } else {
                            consultantModels.clear();
                        }
                        for (Consultant consultant : consultantList) {
                            consultantModels.add(new CommonModel(consultant.getKid() + "", consultant.getF_RealName()));
                        }
                    }
                }
            }
        });
    }

    private void showConsultant() {
        // If no consultants have loaded yet, a toast is shown and the list is requested again, so
        // a later attempt can open the picker.
        if (selectedCustomer == null) {
            return;
        }
        if (consultantModels != null && consultantModels.size() > 0) {
            // The picker preselects the customer's current owner by comparing the owner kid as a
            // string with the model ids.
            PickUtils.showCommonPicker(this, consultantModels, selectedCustomer.getF_OwnAdminKid() + "", new CommonPickPopWinLoop.OnPickCompletedListener() {
                @Override
                public void onPickCompleted(String id, String title) {
                    if (selectedCustomer != null) {
                        // An id that cannot be parsed as an int is sent as 0.
                        int idStr = 0;
                        try {
                            idStr = Integer.parseInt(id);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        allotCustomer(idStr, title, selectedCustomer.getKid() + "");
                    }
                }
            });
        } else {
            AbToast.show(R.string.customer_toast_no_consultant);
            getConsultant();
        }
    }

    /**
     * Allots the customers in customerKids to ownKid. The server call passes both the id and the
     * display name.
     */
    private void allotCustomer(final int ownKid, final String ownName, String customerKids) {
        Map<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        params.put("ownKid", ownKid);
        params.put("ownName", ownName);
        params.put("customerKids", customerKids);
        Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance().batchAllotCustomer(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Object> result) {
                // On success the selected row shows its new owner. In category 3 the row is then
                // removed from the list. selectedCustomer is cleared afterwards.
                if (selectedCustomer != null) {
                    selectedCustomer.setF_OwnAdminKid(ownKid);
                    selectedCustomer.setOwnAdminName(ownName);
                    mListAdapter.notifyDataSetChanged();
                    if (customerListType == 3) {
                        mListAdapter.remove(selectedCustomer);
                    }
                    selectedCustomer = null;
                }
            }
        });
    }

    /**
     * Reads selectedCustomer without a null check; the only caller, the bottom popup, returns
     * early when it is null.
     */
    private void claimCustomer() {
        Map<String, Object> params = new HashMap<>();
        params.put("customerKids", selectedCustomer.getKid());
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance().claimCustomer(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<Object> result) {
                // The row is removed only when the result code is 0; otherwise it and
                // selectedCustomer are kept.
                if (result != null && result.getCode() == 0) {
                    mListAdapter.remove(selectedCustomer);
                    selectedCustomer = null;
                }
            }
        });
    }

    /**
     * Sends the request without a dialog and ignores the result; the caller has already cleared
     * the row's new flag locally.
     */
    private void changeNewCustomer(long customerKids) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerKids", customerKids);
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance().changeNewCustomer(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Object>() {
            @Override
            public void onNext(HttpResult<Object> result) {
            }
        });
    }

    private void getChanceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
        Observable<HttpResult<Screening>> observable = CustomerApiManager.getInstance().getScreenList(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Screening>() {
            @Override
            public void onNext(HttpResult<Screening> result) {
                if (result != null && result.getCode() == 0) {
                    List<ChanceInfo> chanceInfoListItem = new ArrayList<>();
                    Screening screening = result.getData();
                    // For Manager and Decision roles, a consultant filter group is built when the
                    // server returns consultants. Its items carry the consultant kid.
                    if ((selfRoleType == RoleType.Manager || selfRoleType == RoleType.Decision) && screening.getConsultantList() != null && screening.getConsultantList().size() > 0) {
                        ChanceInfo chanceInfo = new ChanceInfo();
                        chanceInfo.setF_Title(getString(R.string.customer_property_consultant_special));
                        chanceInfo.setF_ItemType(2);
                        chanceInfo.setF_IsAppShow(true);
                        List<ChanceItem> list = new ArrayList<>();
                        for (ScreenConsultant consultant : screening.getConsultantList()) {
                            ChanceItem chanceItem = new ChanceItem();
                            chanceItem.setF_Title(consultant.getF_Title());
                            chanceItem.setKid(consultant.getKid());
                            list.add(chanceItem);
                        }
                        chanceInfo.setChanceItemList(list);
                        chanceInfoListItem.add(0, chanceInfo);
                    }
                    // The channel-source group's items carry the channel id, not a kid. Because
                    // both groups are inserted at index 0, this group ends up before the
                    // consultant group, and both come before the server's channel list.
                    if (screening.getDirectPushChannelList() != null && screening.getDirectPushChannelList().size() > 0) {
                        ChanceInfo chanceInfo = new ChanceInfo();
                        chanceInfo.setF_Title("渠道来源");
                        chanceInfo.setF_ItemType(2);
                        chanceInfo.setF_IsAppShow(true);
                        List<ChanceItem> list = new ArrayList<>();
                        for (ItemBean customerChannel : screening.getDirectPushChannelList()) {
                            ChanceItem chanceItem = new ChanceItem();
                            chanceItem.setF_Title(customerChannel.getName());
                            chanceItem.setId(customerChannel.getId());
                            list.add(chanceItem);
                        }
                        chanceInfo.setChanceItemList(list);
                        chanceInfoListItem.add(0, chanceInfo);
                    }
                    chanceInfoListItem.addAll(screening.getChannelList());
                    // The utility calls add sales-control and time groups to the combined list
                    // before it is stored.
                    chanceInfoListItem = ChanceInfoUtils.insertSalesControlChanceInfo(CustomerListActivity.this, chanceInfoListItem);
                    chanceInfoListItem = ChanceInfoUtils.insertTimeChanceInfo(CustomerListActivity.this, chanceInfoListItem);
                    // Code 0 gets the built list and codes 1 to 4 get deep copies. Code 10 gets
                    // nothing, so its filter panel never opens.
                    chanceInfoList.put(0, chanceInfoListItem);
                    chanceInfoList.put(1, ChanceInfoUtils.deepCopyList(chanceInfoListItem));
                    chanceInfoList.put(2, ChanceInfoUtils.deepCopyList(chanceInfoListItem));
                    chanceInfoList.put(3, ChanceInfoUtils.deepCopyList(chanceInfoListItem));
                    chanceInfoList.put(4, ChanceInfoUtils.deepCopyList(chanceInfoListItem));
                }
            }
        });
    }

    /**
     * Builds the long-press action sheet for selectedCustomer. Item values map to actions: 1
     * follow-up, 2 contact phones, 3 allot to a consultant, 4 claim.
     */
    private void showBottomPopup() {
        if (selectedCustomer == null) {
            return;
        }
        IMButtomPopup.OnPopupItemOnClickListener mSexPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem item, int itemPosition) {
                if (item.mItemValue == 1) {
                    AddFollowRecordActivity.launch(CustomerListActivity.this, selectedCustomer);
                } else if (item.mItemValue == 2) {
                    PhoneUtils.showSelectPhones(CustomerListActivity.this, PhoneUtils.getPhoneList(selectedCustomer), true);
                } else if (item.mItemValue == 3) {
                    showConsultant();
                } else if (item.mItemValue == 4) {
                    claimCustomer();
                }
            }
        };
        IMButtomPopup buttomPhonesPopup = new IMButtomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mSexPopupClickLis);
        buttomPhonesPopup.setItemOnClickListener(mSexPopupClickLis);
        // Old actions are cleared before the role-specific ones are added.
        buttomPhonesPopup.cleanAction();
        if (selfRoleType == RoleType.Consultant) {
            // Consultants get only the claim action in category 3. In other categories they get
            // follow-up and contact, and no sheet is shown at all when canFollowUp rejects the
            // customer.
            if (customerListType == 3) {
                buttomPhonesPopup.addAction(new IMActionPopupItem(SpannableStringUtils.getSpannableStr(getString(R.string.customer_claim), getResources().getColor(R.color.customer_black_alphaE6)), false, 4, false));
            } else {
                if (!CustomerTypeCode.canFollowUp(selectedCustomer)) {
                    return;
                }
                buttomPhonesPopup.addAction(new IMActionPopupItem(SpannableStringUtils.getSpannableStr(getString(R.string.customer_follow_up), getResources().getColor(R.color.customer_black_alphaE6)), false, 1, false));
                buttomPhonesPopup.addAction(new IMActionPopupItem(SpannableStringUtils.getSpannableStr(getString(R.string.customer_relation), getResources().getColor(R.color.customer_black_alphaE6)), false, 2, false));
            }
        } else if (selfRoleType == RoleType.Manager || selfRoleType == RoleType.Decision) {
            // Manager and Decision roles get only the allot action; any other role returns without
            // showing a sheet.
            buttomPhonesPopup.addAction(new IMActionPopupItem(SpannableStringUtils.getSpannableStr(getString(R.string.customer_allot), getResources().getColor(R.color.customer_black_alphaE6)), false, 3, false));
        } else {
            return;
        }
        buttomPhonesPopup.setCancleBtn(SpannableStringUtils.getSpannableStr(getString(R.string.customer_cancel), getResources().getColor(R.color.customer_blue)));
        buttomPhonesPopup.showPop(this);
    }

    @Override
    public void onBackPressed() {
        // When the filter panel is open, the first back press closes it instead of leaving the
        // screen.
        if (mCustomerScreen.getVisibility() == View.VISIBLE) {
            showScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadMore() {
        // Loads the next page without a dialog; the pull layout shows its own progress.
        getCustomerByCode(mPullRefreshHelper.getLoadMorePageNum(), false);
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads page one without a dialog, keeping the current sort and filters.
        getCustomerByCode(mPullRefreshHelper.getInitPageNum(), false);
    }

    /**
     * Builds the consultant overflow list for the current category: code 3 gives add and claim,
     * code 4 gives add only, and other codes give add and delete. Code 10 and non-consultant roles
     * return without showing anything.
     */
    private void showMenuOverFlow() {
        final List<String> actionList = new ArrayList<>();
        if (selfRoleType == RoleType.Consultant) {
            if (customerListType == 3) {
                actionList.add(getString(R.string.customer_add_customer));
                actionList.add(getString(R.string.customer_claim_customer));
            } else if (customerListType == 4) {
                actionList.add(getString(R.string.customer_add_customer));
            } else if (customerListType == 10) {
                return;
            } else {
                actionList.add(getString(R.string.customer_add_customer));
                actionList.add(getString(R.string.customer_delete_customer_title));
            }
        } else {
            return;
        }
        com.dorvono.rxlibui.utils.PickUtils.getPopupWindow(this, actionList, new PopupListWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(int itemPosition) {
                // The list holds label strings, so the chosen action is identified by comparing it
                // with the same string resources used to build the list.
                final String action = actionList.get(itemPosition);
                if (action.equals(getString(R.string.customer_add_customer))) {
                    AddOrEditCustomerActivity.launch(CustomerListActivity.this, 1);
                } else if (action.equals(getString(R.string.customer_claim_customer))) {
                    // Claim and delete open the selection screen with modes 3 and 2, carrying the
                    // current sort key and this category's filters.
                    SelectCustomerActivity.launch(CustomerListActivity.this, customerListType, 3, sortKey, strChanceInfos.get(customerListType), AbJsonParseUtils.getJsonString(keysMap.get(customerListType)), ownKids.get(customerListType), channelSrcs.get(customerListType));
                } else if (action.equals(getString(R.string.customer_delete_customer_title))) {
                    SelectCustomerActivity.launch(CustomerListActivity.this, customerListType, 2, sortKey, strChanceInfos.get(customerListType), AbJsonParseUtils.getJsonString(keysMap.get(customerListType)), ownKids.get(customerListType), channelSrcs.get(customerListType));
                }
            }
        }, null).show(headerBar.getToolbar(), Gravity.RIGHT, 0, AbScreenUtil.dip2px(5), AbScreenUtil.dip2px(10), 0);
    }
}
