/*
 * Base search screen: as the keyword changes, it queries a subclass and shows the results in a
 * pull-to-refresh list. initView binds the views and builds the refresh and empty-view helpers.
 * initData styles the input box and binds the adapter from initAdapter. setListener wires the
 * delete and cancel buttons and the text watcher. After each edit, queryStr holds the trimmed
 * keyword. An empty keyword hides the list, and any other keyword shows it and calls doQuery.
 * Pulling to refresh only ends the indicator, while load-more events are passed to the subclass's
 * loadMore.
 */
package com.dorvono.rxlibui.control.mvpbase.activity;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.baseplatform.R;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;

public abstract class BaseSearchActivity extends DialogBaseActivity implements IPullRefreshLister {
    private RelativeLayout rl_input;
    /**
     * This field is public, so subclasses and callers can read or set the keyword directly; any
     * change runs the watcher.
     */
    public EditText edt_keyword;
    private ImageView iv_delete;
    private TextView tv_cancel;
    protected KkPullLayout mKkPullLayout;
    protected PullRefreshHelper mPullRefreshHelper;
    protected AbEmptyViewHelper abEmptyViewHelper;
    private RecyclerView xRecyclerView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_base_search);
    }

    @Override
    protected void initView() {
        rl_input = (RelativeLayout) findViewById(R.id.rl_input);
        edt_keyword = (EditText) findViewById(R.id.edt_keyword);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        mKkPullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        // Load-more starts disabled, so onLoadMore fires only if a subclass turns it back on.
        mKkPullLayout.setLoadMoreEnable(false);
        xRecyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
        // This activity receives the helper's onRefresh and onLoadMore callbacks through
        // IPullRefreshLister.
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        // When there is no data, the empty view sits in the pull layout with the no-data tip and
        // the default empty icon.
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
        abEmptyViewHelper.setEmtyViewData(getResources().getString(R.string.no_data_tip)
                , R.drawable.base_ico_default_empty);
    }

    @Override
    protected void initData() {

        //edit背景设置
        GradientDrawable bgDrawable = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE)
                .setCornerRadii(4).setStroke(1, R.color.sys_blue).setBackgroundColor(R.color.white).build();
        // The input row gets a white rectangle with corner radius 4 and a 1-wide sys_blue stroke.
        // The list then gets a linear layout with the subclass adapter and item spacing of 15 dp
        // converted to pixels.
        rl_input.setBackground(bgDrawable);
        //recycleview 设置
        new RecyclerBuild(xRecyclerView).setLinerLayout(true).bindAdapter(initAdapter(), true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(15), -1, -1);
    }

    @Override
    protected void setListener() {
        // Both buttons go through this activity's onClick, which tells them apart by view id.
        iv_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        setEditTextWatch();
    }

    protected void setEditTextWatch() {
        //监听变化
        edt_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit trims the text before the check. For example, "  abc " becomes "abc",
                // which shows the list and calls doQuery("abc"). A text of only spaces becomes "",
                // which hides the list, skips the query and leaves queryStr empty.
                queryStr = edt_keyword.getText().toString().trim();
                if (AbStringUtils.isEmpty(edt_keyword.getText().toString().trim())) {
                    xRecyclerView.setVisibility(View.GONE);
                } else {
                    xRecyclerView.setVisibility(View.VISIBLE);
                    doQuery(edt_keyword.getText().toString().trim());
                }
            }
        });
    }

    public abstract void doQuery(String query);

    public abstract CommonRecyclerviewAdapter initAdapter();

    /**
     * Starts empty, so getQueryStr returns "" until the first edit.
     */
    private String queryStr = "";

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics hook and the superclass see the click before the id checks below.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.iv_delete) {
            // Clearing the text fires afterTextChanged with an empty string, which hides the
            // result list.
            edt_keyword.getText().clear();
        }
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more paging is left entirely to the subclass.
        loadMore();
    }

    @Override
    public void onRefresh() {
        // No data is reloaded, and the refresh indicator is simply stopped.
        mKkPullLayout.refreshComplete();
    }

    public abstract void loadMore();

    /**
     * Returns the trimmed keyword from the most recent edit.
     */
    public String getQueryStr() {
        return queryStr;
    }

}
