/*
 * Binds each TeamPKInfo into a ranked card showing name, deal count, deal money divided by 10000
 * and two fractions as percentages. Because holders are recycled, convert resets the tag icon and
 * background before the position switch styles the top three rows. Long money text is shrunk, and
 * otherwise restored from a per-view size cache in originalTextSize.
 */
package com.kakao.report.adpater;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.report.Utils;
import com.kakao.report.model.TeamPKInfo;
import com.kakao.topsales.report.R;
import com.dorvono.dorvono.utils.DoubleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class AchievementSummaryAdapter extends CommonRecyclerviewAdapter<TeamPKInfo> {

    public AchievementSummaryAdapter(Context context, int layoutId, List<TeamPKInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, TeamPKInfo data, int position) {
        holder.setText(R.id.tv_name, data.getOrgName());
        holder.setText(R.id.tv_number, String.valueOf(data.getBuildDealAmount()));
        holder.setText(R.id.tv_number_percentage, Utils.getFormatFloat(data.getBuildDealAmountPercent() * 100) + "%");
        holder.setText(R.id.tv_money_percentage, Utils.getFormatFloat(data.getBuildDealMoneyPercent() * 100) + "%");
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_money_unit = holder.getView(R.id.tv_money_unit);
        // For example, 12345678 becomes 1234.5678 before formatting, and the length of the
        // formatted string picks the text size below.
        String text = Utils.getFormatFloat(DoubleUtils.divide(data.getBuildDealMoney(), 10000));
        tv_money.setText(text);
        // Read the sizes before any setTextSize call, so the first read for each view caches its
        // layout size.
        float moneySize = originalTextSize(tv_money, R.id.tv_money);
        float unitSize = originalTextSize(tv_money_unit, R.id.tv_money_unit);
        // Seven or more characters use fixed scaled-pixel sizes. Shorter text restores the cached
        // pixel sizes, so a recycled view drops an earlier shrink.
        if (7 <= text.length()) {
            tv_money.setTextSize(18);
            tv_money_unit.setTextSize(15);
        } else {
            tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, moneySize);
            tv_money_unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
        }

        // Reset first, since a recycled holder may still carry another row's hidden tag or
        // first-place background.
        ImageView iv_tag = holder.getView(R.id.iv_tag);
        iv_tag.setVisibility(View.VISIBLE);
        FrameLayout fl_content = holder.getView(R.id.fl_content);
        fl_content.setBackgroundResource(R.drawable.report_cardview_bg2);
        switch (position) {
            case 0:
                iv_tag.setImageResource(R.drawable.report_no_1);
                fl_content.setBackgroundResource(R.drawable.report_cardview_bg1);
                break;
            case 1:
                iv_tag.setImageResource(R.drawable.report_no_2);
                break;
            case 2:
                iv_tag.setImageResource(R.drawable.report_no_3);
                break;
            default:
                iv_tag.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stores the view's text size in its tag under the given id on the first call, and returns
     * that Float on every later call.
     */
    private static float originalTextSize(TextView tv, int key) {
        Object size = tv.getTag(key);
        if (size == null) {
            size = tv.getTextSize();
            tv.setTag(key, size);
        }
        return (Float) size;
    }
}
