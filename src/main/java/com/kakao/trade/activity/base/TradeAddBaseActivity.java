/*
 * Drives a multi-step form for adding or editing a trade. Each node from getNodes has one fragment
 * shown in fl_content, and a single button validates the current step and then either moves on or
 * submits. initData lets the subclass set its trade type, reads optional intent extras and builds
 * the node adapter. setListener wires node changes, the button and both back paths. begin then
 * either loads an existing trade or calls setData, and subclasses supply the title, the nodes, the
 * detail loading and the final addTrade.
 */
package com.kakao.trade.activity.base;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.TradeNodeAdapter;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.kakao.trade.bean.TradeNodeBean;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeDetailType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.base.TradeAddBaseFragment;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用 添加交易基类
 */
public abstract class TradeAddBaseActivity extends DialogBaseActivity
{
    private RecyclerView rv_node;
    private XiaoGuanButton btn_operate;
    /**
     * Taken once from getNodes in initData; it must hold at least one node or initData throws.
     */
    private List<TradeNodeBean> mNodes;
    private TradeNodeAdapter mTradeNodeAdapter;
    public SelectCustomerInfo mSelectCustomerInfo;
    public TradeDetailType mTradeDetailType;
    /**
     * These defaults hold whenever the intent lacks from_type or action_type.
     */
    public TradeType mFromTradeType = TradeType.Ticket;
    public TradeType mCurrentTradeType = TradeType.Ticket;
    public ActionType mActionType = ActionType.Add;

    public TradeRelatedDetailModel mTradeDetail;



    /**
     * Set from intent extras and left as empty strings when absent; bizDetailId is filled from the
     * merge_id extra.
     */
    public String from_kid="";

    public String kid="";

    public String  bizDetailId="";

    protected abstract void setCurrentTradeType();

    protected abstract String getTitleName();

    public abstract List<TradeNodeBean> getNodes();

    /**
     * Called from begin only when mActionType is not Add.
     */
    protected abstract void getTradeDetail();

    public Map<String, Object> mAddTradeParams = new HashMap<>();

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.trade_activity_add_base);
    }

    @Override
    protected void initView()
    {
        rv_node = (RecyclerView) findView(R.id.rv_node);
        btn_operate = (XiaoGuanButton) findView(R.id.btn_operate);
    }

    @Override
    public void initHeaderBar()
    {
        tb_header = (TitleBar) findView(R.id.tb_header);
    }

    @Override
    protected void initData()
    {
        // Runs before getIntentData, so it cannot see intent values; getNodes runs afterwards and
        // can use them.
        setCurrentTradeType();
        getIntentData();

        tb_header.setTitle(getTitleName());
        mNodes = getNodes();
        // A null or empty node list stops the activity at once, because the step UI and the button
        // have nothing to work on.
        if (mNodes == null || mNodes.size() == 0)
        {
            throw new RuntimeException();
        }

        mTradeNodeAdapter = new TradeNodeAdapter(mContext);
        // The node count sizes the non-scrolling grid before the nodes are loaded into the
        // adapter.
        new RecyclerBuild(rv_node).setGridLayoutNoScroll(mNodes.size()).bindAdapter(mTradeNodeAdapter, false);
        mTradeNodeAdapter.replaceAll(mNodes);
    }

    @Override
    protected void setListener()
    {
        // The header's left text and the system back key both go through clickBack, so leaving
        // always asks for confirmation first.
        tb_header.getLeftTextView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickBack();
            }
        });

        // 节点改变
        mTradeNodeAdapter.setOnChangeNodeListener(new TradeNodeAdapter.OnChangeNodeListener()
        {
            @Override
            public void changeToNode(int position, boolean isLastNode)
            {
                // Every fragment already added is hidden first. The chosen one is then shown if it
                // was added before; otherwise it is added to fl_content and flagged, so later
                // visits only show it. Each step commits its own transaction.
                TradeNodeBean tradeNodeBean = mTradeNodeAdapter.getItem(position);
                TradeAddBaseFragment fragment = tradeNodeBean.getFragment();
                for(TradeNodeBean tradeNodeBean1: mNodes)
                {
                    if(tradeNodeBean1.isFragmentAddToContainer()&&tradeNodeBean1.getFragment()!=null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(tradeNodeBean1.getFragment()).commit();
                    }
                }


                if(fragment!=null&&tradeNodeBean.isFragmentAddToContainer())
                {

                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                }
                else
                {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();

                    tradeNodeBean.setFragmentAddToContainer(true);

                }

                // On the last node the button reads commit; on any other node it reads next.
                if (isLastNode)
                {
                    btn_operate.setText(R.string.trade_commit);
                } else
                {
                    btn_operate.setText(R.string.trade_next);
                }
            }
        });

        // 下一步按钮点击事件
        btn_operate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TradeAddBaseFragment currentFragment = mTradeNodeAdapter.getCurrentFragment();
                // Nothing happens until the current step's required fields pass. Then setParams
                // stores its values before the adapter moves on, or before addTrade submits on the
                // last node.
                if (currentFragment != null && currentFragment.checkAllRequiredFill()) {

                    currentFragment.setParams();

                    if (!mTradeNodeAdapter.isInLastNode()) {
                        mTradeNodeAdapter.next();
                    } else {
                        addTrade();
                    }
                }
            }
        });
    }

    @Override
    protected void begin()
    {
        // Posting to the button's queue runs this later on the UI thread, after the setup calls
        // have returned.
        btn_operate.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Any action other than Add loads the existing trade through getTradeDetail; Add
                // goes straight to setData.
                if(mActionType!=ActionType.Add)
                {
                    getTradeDetail();
                }
                else
                {
                    setData();
                }

            }
        });
    }

    @Override
    public void onBackPressed()
    {
        clickBack();
    }

    private void clickBack()
    {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(getString(R.string.trade_quit_add))
                .setNegativeButton(R.string.common_cancle, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_ok, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        // getIntent() and intent are the same object here. Each extra is optional and leaves its
        // field's default when absent.
        if (getIntent().hasExtra("SELECT_CUSTOMER"))
        {
            mSelectCustomerInfo = (SelectCustomerInfo) getIntent().getSerializableExtra("SELECT_CUSTOMER");
        }
        if (intent.hasExtra("trade_detail_type"))
        {
            mTradeDetailType = TradeDetailType.getTypeByValue(intent.getStringExtra("trade_detail_type"));
        }
        if(intent.hasExtra("from_type"))
        {
            mFromTradeType = TradeType.getTypeById(intent.getStringExtra("from_type"));
        }
        if(intent.hasExtra("action_type"))
        {
            mActionType = ActionType.getTypeByValue(intent.getStringExtra("action_type"));
        }
        if(intent.hasExtra("kid"))
        {
             kid = intent.getStringExtra("kid");
        }
         if(intent.hasExtra("merge_id"))
        {
             bizDetailId = intent.getStringExtra("merge_id");
        }
         if(intent.hasExtra("from_kid"))
        {
            from_kid= intent.getStringExtra("from_kid");
        }
    }
    protected void setData()
    {
        // Advances the adapter with the same next() call the button uses. Subclasses may override
        // this to prepare data first.
        mTradeNodeAdapter.next();
    }
    /**
     * Called only from the button, on the last node, after that node's fields have passed
     * validation and setParams has run.
     */
    protected abstract void addTrade();
}
