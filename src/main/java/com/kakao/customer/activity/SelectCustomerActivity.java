/*
 * Shows a paged customer list in multi-select mode and applies one batch action to the chosen
 * customers, picked by mode: allot to a consultant (1), delete (2) or claim (3). The Intent extras
 * are injected into fields right after the layout is set, and the header title, the list query and
 * the confirm action all read them. getCustomerList builds the query from those fields plus the
 * queryString JSON; the first page replaces the rows and later pages append. Selection lives in
 * each Customer's select flag, and getCustomerStr joins the selected kids for every request.
 * Delete and claim drop the selected rows locally on success, while allot posts an EventBus event
 * and closes the screen.
 */
package com.kakao.customer.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.kakao.customer.adapter.CustomerListAdapter;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.AllotCustomerSuccess;
import com.kakao.customer.model.Consultant;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.WrapList;
import com.kakao.customer.utils.PickUtils;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonPickPopWinLoop;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

@Route(path = "/customer/activity/select")
public class SelectCustomerActivity extends CustomerBaseActivity implements IPullRefreshLister {
   private RecyclerView mRecycleCustomerList;
   private PullRefreshHelper mPullRefreshHelper;
   private CustomerListAdapter mListAdapter;
   private KkPullLayout mKkPullLayout;
   private Button mBtnConfirm;
   private AbEmptyViewHelper abEmptyViewHelper;
   /**
    * Holds the last value set by the header toggle, not the real selection: tapping single rows
    * never updates it, so the next header tap simply flips this flag.
    */
   private boolean mAllSelect = false;
   /**
    * Comma-joined kids of the selected customers, refreshed on confirm and again in allotCustomer;
    * the allot success event carries this value.
    */
   private String customerStr;

   @Autowired
   //客户清单类型
   public int customerTypeCode;
   @Autowired
   //编辑模式：1 分配 2 删除 3 领取
   public int mode;
   @Autowired
   //排序字段
   public String sortKey;
   @Autowired
   //(chanceInfos) 意向等级(,) 分割
   public String strChanceInfos;
   @Autowired
   //筛选
   public String queryString;

   @Autowired
   //（ownKids）顾问查询 ,分割
   public String ownKids;

   @Autowired
   //channelId渠道Id (请使用,分割)
   public String channelSrcs;

   //弹窗顾问
   private List<CommonModel> consultantModels;
   /**
    * Name and kid of the consultant chosen in the picker, sent with the allot request;
    * selectOwnKid keeps its previous value (0 at first) when the picked id is not an integer.
    */
   private String selectOwnName;
   private int selectOwnKid;

   /**
    * Puts the arguments into extras under the same keys the injector reads; null strings come back
    * as null, and getCustomerList turns them into empty strings or the default sort.
    */
   public static void launch(Context context,
                             int customerTypeCode,
                             int mode,
                             @Nullable String sortKey,
                             @Nullable String strChanceInfos,
                             @Nullable String queryString,
                             @Nullable String ownKids,
                             @Nullable String channelSrcs) {
      ARouter.getInstance().build("/customer/activity/select")
              .withInt("customerTypeCode", customerTypeCode)
              .withInt("mode", mode)
              .withString("sortKey", sortKey)
              .withString("strChanceInfos", strChanceInfos)
              .withString("queryString", queryString)
              .withString("ownKids", ownKids)
              .withString("channelSrcs", channelSrcs)
              .navigation(context);
   }
   @Override
   protected void loadViewLayout() {
      setContentView(R.layout.customer_activity_reserve_customer);
      // Injection must come before anything reads mode, customerTypeCode or the filter strings,
      // because until then they hold their Java defaults.
      ARouter.getInstance().inject(this);
   }

   @Override
   public void initHeaderBar() {
      headerBar = new HeaderBar(this);
      // A mode outside 1-3 gets an empty title, and the confirm button then does nothing beyond
      // its empty-selection check.
      if (mode == 1) {
         headerBar.setTitle(R.string.customer_reserve_customer_title);
      } else if (mode == 2){
         headerBar.setTitle(R.string.customer_delete_customer_title);
      } else if (mode == 3) {
         headerBar.setTitle(R.string.customer_claim_customer);
      } else {
         headerBar.setTitle("");
      }
      headerBar.setLeftTextAndLis(getString(R.string.customer_check_all), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Each tap applies the opposite of the stored flag to every loaded item, so it selects
            // all or clears all, whatever the rows show.
            setSelectStatus(!mAllSelect);
         }
      });
      headerBar.setRightText(R.string.customer_cancel).setRightTextClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
   }

   @Override
   protected void initView() {
      //列表相关
      mRecycleCustomerList = (RecyclerView) findViewById(R.id.xRecyclerView);
      mKkPullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
      //底部按钮
      mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
   }

   @Override
   protected void initData() {
      //客户列表相关
      initCustomerList();
      // The first load uses the helper's initial page number and the loading hook, so its result
      // replaces the list contents.
      getCustomerList(mPullRefreshHelper.getInitPageNum(), true);

      //拉取顾问
      if(mode == 1) {
         getConsultant();
      }
   }

   @Override
   protected void setListener() {
      mBtnConfirm.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
      if ( v == mBtnConfirm) {
         // The string is built before dispatching so that an empty selection shows a toast instead
         // of starting any request.
         customerStr = getCustomerStr();
         if (TextUtils.isEmpty(customerStr)) {
            AbToast.show(R.string.customer_toast_at_least_one_customer);
         } else {
            if (mode == 1) {
               showConsultant();
            } else if (mode == 2) {
               removeCustomer();
            } else if (mode == 3) {
               claimCustomer();
            }
         }
      }
   }

   private void setSelectStatus(boolean allSelect) {
      this.mAllSelect = allSelect;
      // Item flags are only changed when rows exist, but the header label below is updated even
      // for an empty list.
      if (mListAdapter != null && mListAdapter.getItemCount() > 0) {
         for (Customer item : mListAdapter.getDatas()) {
            item.setSelect(mAllSelect);
         }
         mListAdapter.notifyDataSetChanged();
      }
      if (mAllSelect) {
         headerBar.setLeftText(getString(R.string.customer_select_none));
      } else {
         headerBar.setLeftText(getString(R.string.customer_check_all));
      }
   }

   private void showConsultant() {
      if (consultantModels != null && consultantModels.size() > 0) {
         // On completion the picked id and name are stored and the allot request starts at once,
         // with no further confirmation.
         PickUtils.showCommonPicker(this, consultantModels, "", new CommonPickPopWinLoop.OnPickCompletedListener() {
            @Override
            public void onPickCompleted(String selectedId, String selectedText) {

               selectOwnName = selectedText;
               try {
                  // For example, id "25" becomes 25; a non-numeric id is only logged, and the
                  // earlier selectOwnKid is sent.
                  selectOwnKid = Integer.parseInt(selectedId);
               } catch (NumberFormatException e) {
                  e.printStackTrace();
               }

               allotCustomer();
            }
         });
      } else {
         // With no consultants loaded, the user is told so and a fetch starts; they must press
         // confirm again after it returns.
         AbToast.show(R.string.customer_toast_no_consultant);
         //尝试拉取
         getConsultant();
      }
   }


   private void initCustomerList() {
      mListAdapter = new CustomerListAdapter(this);
      mListAdapter.setCustomerType(customerTypeCode);
      RecyclerBuild recyclerBuild = new RecyclerBuild(mRecycleCustomerList)
              .setLinerLayout(true).bindAdapter(mListAdapter, true);

      // Passing this registers the activity as the refresh listener, so pull-to-refresh and
      // load-more come back through onRefresh and onLoadMore.
      mPullRefreshHelper = new PullRefreshHelper(18, 1, this);
      mPullRefreshHelper.initRefreshView(mKkPullLayout);

      abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
      //进入选择多选模式
      mListAdapter.setSelectMode(true);
      recyclerBuild.setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
         @Override
         public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
            Customer item = (Customer) mListAdapter.getItem(position);
            item.setSelect(!item.isSelect());
            mListAdapter.notifyDataSetChanged();
         }
      });
   }

   /******************** 顾问相关 **********************/
   private void getConsultant() {
      HashMap<String, Object> params = new HashMap<>();
      // Consultants are scoped to the currently selected building, the same building key sent with
      // every other request here.
      params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
      Observable<HttpResult<List<Consultant>>> observable = CustomerApiManager.getInstance().getConsultant(params);

      AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<Consultant>>() {
         @Override
         public void onNext(HttpResult<List<Consultant>> listHttpResult) {
            if (listHttpResult != null) {
               List<Consultant> data = listHttpResult.getData();
               if (data != null) {
                  // The list is created once and cleared on later successes, so repeated fetches
                  // replace entries instead of duplicating them; a null result or null data leaves
                  // any earlier list untouched.
                  if (consultantModels == null) {
                     consultantModels = new ArrayList<>();
                  } else {
                     consultantModels.clear();
                  }
                  for (Consultant consultant : data) {
                     // Each consultant becomes a picker entry whose id is its kid as text, parsed
                     // back to an int in showConsultant.
                     consultantModels.add(new CommonModel(consultant.getKid() + "", consultant.getF_RealName()));
                  }
               }
            }
         }
      });
   }

   /******************** 客户列表相关 **********************/

   public void getCustomerList(final int pageIndex, boolean showLoading) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("type", customerTypeCode);
      params.put("pageIndex", pageIndex);
      params.put("pageSize", mPullRefreshHelper.getPageSize());
      params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());

      //提交入参
      params.put("chanceInfo", strChanceInfos == null ? "" : strChanceInfos);
      params.put("ownKids", ownKids == null ? "" : ownKids);
      params.put("directPushChannelIds", channelSrcs == null ? "" : channelSrcs);

      //过滤保护区 cmdType = public 清单
      if (mode == 1) {
         params.put("cmdType", "allocation");
      } else if (mode == 2 || mode == 3) {
         if (customerTypeCode == 0 || customerTypeCode == 4) {
            params.put("cmdType", "public");
         }
      }

      //过滤掉被移入到回收站的客户
      params.put("isRemoveCustomer", "true");

      //设置排序字段
      params.put("orderBy", sortKey == null ? "AddTime" : sortKey);
      // The queryString JSON of string pairs is merged last, so its keys override anything set
      // above; for example {"orderBy":"Name"} replaces the sort. When parsing yields null, nothing
      // is added.
      HashMap<String, String> map = AbJsonParseUtils.jsonToBean(queryString, new TypeToken<HashMap<String, String>>() {
      }.getType());
      if (map != null) {
         for (String key : map.keySet()) {
            params.put(key, map.get(key));
         }
      }

      Observable<HttpResult<WrapList<Customer>>> observable = CustomerApiManager.getInstance()
              .getCustomerList(params);
      if (showLoading) {
         // Only the first load and the empty-view retry pass true and attach the activity as the
         // subscribe action; pull-to-refresh and load-more skip it.
         observable = observable.doOnSubscribe(SelectCustomerActivity.this);
      }
      AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
              new NetSubscriber<WrapList<Customer>>(netWorkLoading) {
                 @Override
                 public void onNext(HttpResult<WrapList<Customer>> listHttpResult) {
                    List<Customer> result = null;
                    if (listHttpResult != null && listHttpResult.getData() != null) {
                       result = listHttpResult.getData().getRecords();
                    }

                    // Comparing with the initial page number decides between replace and append.
                    // The first page scrolls back to the top, replaces every row and clears the
                    // selection, while later pages keep existing selections and add rows
                    // unselected unless the server data says otherwise.
                    if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                       if (mListAdapter.getItemCount() > 0) {
                          mRecycleCustomerList.scrollToPosition(0);
                       }
                       mListAdapter.replaceAll(result);
                       setSelectStatus(false);
                       // The helper receives this page's records, which may be null, to update the
                       // pull layout's loading state.
                       mPullRefreshHelper.listViewNotifyDataSetChanged(true, result, mKkPullLayout);
                    } else {
                       mListAdapter.addAll(result);
                       mPullRefreshHelper.listViewNotifyDataSetChanged(false, result, mKkPullLayout);
                    }
                 }

                 @Override
                 public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // On failure the helper is given the error so the pull layout can end its
                    // refresh or load-more state.
                    mPullRefreshHelper.listViewNotifyDataSetChanged(throwable, mKkPullLayout);
                 }

                 @Override
                 public void commonCall(Throwable e) {
                    super.commonCall(e);
                    // The empty-view helper gets the current rows and the error, plus a retry
                    // handler that reloads from the first page with loading shown.
                    abEmptyViewHelper.endRefresh(mListAdapter.getDatas(), e, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                          getCustomerList(mPullRefreshHelper.getInitPageNum(), true);
                       }
                    });
                 }
              });
   }

   /**
    * Collects the kids of selected rows in list order; selected kids 3 and 7 give "3,7", and no
    * selection gives an empty string.
    */
   public String getCustomerStr() {
      StringBuilder strBuf = new StringBuilder();
      List<Customer> customers = mListAdapter.getDatas();
      for (Customer customer : customers) {
         if (customer.isSelect()) {
            strBuf.append(customer.getKid() + ",");
         }
      }
      // Cuts off the trailing comma added after the last kid.
      return strBuf.length() > 0 ? strBuf.substring(0, strBuf.length() - 1) : "";
   }

   //分配客户
   private void allotCustomer() {
      // Checked again here because allotCustomer runs from the picker callback, not straight from
      // the confirm button.
      customerStr = getCustomerStr();
      if (TextUtils.isEmpty(customerStr)) {
         AbToast.show(R.string.customer_toast_at_least_one_customer);
         return;
      }

      HashMap<String, Object> params = new HashMap<>();
      params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());
      params.put("ownKid", selectOwnKid);
      params.put("ownName", selectOwnName);
      params.put("customerKids", customerStr);
      // The activity is attached as the subscribe action for this request, as with the first list
      // load.
      Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance().batchAllotCustomer(params).doOnSubscribe(this);

      AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
         @Override
         public void onNext(HttpResult<Object> httpResult) {
            // Only code 0 counts as success; any other code leaves the screen open with the
            // selection as it was.
            if (httpResult != null && httpResult.getCode() == 0) {
               BaseResponse<AllotCustomerSuccess> baseResponse = new BaseResponse<>();
               AllotCustomerSuccess allotCustomerSuccess = new AllotCustomerSuccess(selectOwnKid, selectOwnName, customerStr);
               baseResponse.setCode(ITranCode.Customer.CUSTOMER_ALLOT_CUSTOMER_SUCCESS);
               baseResponse.setData(allotCustomerSuccess);
               // Subscribers receive the consultant kid and name with the allotted customer kids,
               // and the screen then closes.
               EventBus.getDefault().post(baseResponse);
               finish();
            }
         }
      });
   }

   //领取客户接口
   private void claimCustomer() {
      HashMap<String, Object> params = new HashMap<>();
      // No empty check happens here; onClick has already rejected an empty selection before
      // calling this.
      params.put("customerKids", getCustomerStr());
      params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());

      Observable<HttpResult<Object>> observable = CustomerApiManager.getInstance().claimCustomer(params).doOnSubscribe(this);
      AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
         @Override
         public void onNext(HttpResult<Object> result) {
            if (result != null && result.getCode() == 0) {
               // On success the claimed rows are removed from the local list instead of reloading
               // it from the server.
               removeLocalCustomer();
            }
         }
      });
   }


   //删除客户接口
   public void removeCustomer() {
      HashMap<String, Object> params = new HashMap<>();
      params.put("customerKids", getCustomerStr());
      params.put("buildingKid", AbUserCenter.getCurrentSelectBuilding().getKid());

      Observable<HttpResult<String>> observable = CustomerApiManager.getInstance().removeCustomer(params).doOnSubscribe(this);

      AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<String>(netWorkLoading) {
         @Override
         public void onNext(HttpResult<String> httpResult) {
            // The response is typed as String, but only its code is checked before the selected
            // rows are removed locally.
            if (httpResult != null && httpResult.getCode() == 0) {
               removeLocalCustomer();
            }
         }
      });
   }

   //移除选中并刷洗列表
   private void removeLocalCustomer() {
      // Selected rows are removed through the iterator, which allows deleting during the loop
      // without ConcurrentModificationException; a null list is skipped and the adapter is not
      // notified.
      List<Customer> list = mListAdapter.getDatas();
      if (list != null) {
         Iterator<Customer> iterator = list.iterator();
         while (iterator.hasNext()) {
            Customer item = iterator.next();
            if (item.isSelect()) {
               iterator.remove();
            }
         }
         mListAdapter.notifyDataSetChanged();
      }
   }


   /******************** 下拉刷新 上拉加载 **********************/

   @Override
   public void onLoadMore() {
      // Load-more asks for the helper's next page number without the loading hook, and the result
      // is appended.
      getCustomerList(mPullRefreshHelper.getLoadMorePageNum(), false);
   }

   @Override
   public void onRefresh() {
      // Refresh reloads from the first page, which replaces all rows and clears the selection and
      // the header toggle.
      getCustomerList( mPullRefreshHelper.getInitPageNum(), false);
   }
}
