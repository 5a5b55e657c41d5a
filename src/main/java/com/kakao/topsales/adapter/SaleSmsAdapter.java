/*
 * Binds SMS history rows, choosing between two blocks by whether the sender is the logged-in user.
 * Your own messages show a recipient count, a time and a FlowTagLayout of recipient names fed by
 * the inner CustomerAdapter, with a toggle between two rows and all rows. Messages from others
 * show the sender name, time and count instead. Both variants share the message body set at the
 * end of convert.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.bean.CustomerListBean;
import com.kakao.topsales.bean.SmsContentBean;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.topstech.saas.R;

public class SaleSmsAdapter extends CommonRecyclerviewAdapter<SmsContentBean> {
    /**
     * Set in the constructor and used to build each row's CustomerAdapter.
     */
    private Context mContext;

    public SaleSmsAdapter(Context context) {
        super(context, R.layout.item_sms_content);
        mContext = context;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, SmsContentBean itemnew, int position) {
        LinearLayout ll_other = (LinearLayout) holder.getView(R.id.ll_other);
        TextView tv_other_consultant_name = (TextView) holder.getView(R.id.tv_other_consultant_name);
        TextView tv_other_sms_time = (TextView) holder.getView(R.id.tv_other_sms_time);
        TextView tv_other_send_info = (TextView) holder.getView(R.id.tv_other_send_info);

        LinearLayout ll_mine = (LinearLayout) holder.getView(R.id.ll_mine);
        TextView tv_mine_send_info = (TextView) holder.getView(R.id.tv_mine_send_info);
        TextView tv_mine_time_info = (TextView) holder.getView(R.id.tv_mine_time_info);
        FlowTagLayout fl_mine_receiver = (FlowTagLayout) holder.getView(R.id.fl_mine_receiver);
        final TextView tv_mine_check_all = (TextView) holder.getView(R.id.tv_mine_check_all);
        TextView tv_sms_content = (TextView) holder.getView(R.id.tv_sms_content);

        // The sender id string is compared as text with the current user's kid turned into a
        // string; a match selects the mine block. getTopsUserId must not be null here.
        if (itemnew.getTopsUserId().equals(AbUserCenter.getUser().getKid() + "")) {
            ll_other.setVisibility(View.GONE);
            ll_mine.setVisibility(View.VISIBLE);
            tv_mine_send_info.setText("您发送给" + itemnew.getCustomerNumber() + "位收件人");
            // The send time is passed with the input pattern yyyy-MM-dd HH:mm and the output
            // pattern MM-dd HH:mm.
            tv_mine_time_info.setText(AbDateUtil.formatDateStr2DescNew(itemnew.getSendTime(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm"));
            // A fresh adapter is built on every bind, because each message has its own recipient
            // list and row views are recycled.
            final CustomerAdapter adapter = new CustomerAdapter(mContext);
            // Each bind starts collapsed at two rows with the expand label, even if the recycled
            // view was expanded before.
            fl_mine_receiver.setRowCount(2);
            tv_mine_check_all.setText("查看全部");
            fl_mine_receiver.setAdapter(adapter);
            // isFolder is reset before the names load, so the drawOk callback judges this
            // message's layout rather than a recycled one. The toggle shows only if isFolder is
            // true when drawOk runs.
            fl_mine_receiver.isFolder = false;
            fl_mine_receiver.setTag(position);
            adapter.replaceAll(itemnew.getCustomerList());
            fl_mine_receiver.setOnDrawOkListener(new FlowTagLayout.OnDrawOkListener() {
                @Override
                public void drawOk() {
                    if (!fl_mine_receiver.isFolder) {
                        tv_mine_check_all.setVisibility(View.GONE);
                    } else {
                        tv_mine_check_all.setVisibility(View.VISIBLE);
                    }
                }
            });
            tv_mine_check_all.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // A maxLineCount of 2 means collapsed, so a click expands with setRowCount(-1)
                    // and switches to the collapse label. Any other value collapses back to two
                    // rows.
                    if (fl_mine_receiver.maxLineCount == 2) {
                        fl_mine_receiver.setRowCount(-1);
                        tv_mine_check_all.setText("收起");
                    } else {
                        fl_mine_receiver.setRowCount(2);
                        tv_mine_check_all.setText("查看全部");
                    }
                    // Reloading the same list makes the layout redraw with the new row count.
                    adapter.replaceAll(itemnew.getCustomerList());
                }
            });
        } else {
            // For other senders the whole mine block is hidden, so its tags and toggle never
            // appear.
            ll_other.setVisibility(View.VISIBLE);
            ll_mine.setVisibility(View.GONE);
            tv_other_consultant_name.setText(itemnew.getTopsUserName());
            tv_other_sms_time.setText(AbDateUtil.formatDateStr2DescNew(itemnew.getSendTime(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm"));
            tv_other_send_info.setText("发送给" + itemnew.getCustomerNumber() + "位收件人");
        }

        tv_sms_content.setText(itemnew.getMsgContextRecord());
    }

    /**
     * Renders each recipient as one tag. Every name after the first is prefixed with ", ", so
     * three recipients A, B and C appear as "A", ", B" and ", C" and read as a comma list.
     */
    class CustomerAdapter extends CommonBaseAdapter<CustomerListBean> {

        public CustomerAdapter(Context context) {
            super(context, R.layout.customer_sms_item);
        }

        @Override
        protected void convert(ViewBaseHolder viewHolder, CustomerListBean item, int position) {
            TextView tv_customer_name = (TextView) viewHolder.getView(R.id.tv_customer_name);
            if (position == 0) {
                tv_customer_name.setText(item.getCustomerName());
            } else {
                tv_customer_name.setText(", " + item.getCustomerName());
            }
        }
    }
}
