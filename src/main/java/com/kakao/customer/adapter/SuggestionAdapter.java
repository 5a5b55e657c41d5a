/*
 * Lists Baidu map PoiInfo search suggestions with each place's name and address, colouring the
 * parts of the name that match keyStr. It uses the multi-type adapter with a single delegate whose
 * isForViewType always returns true, so every item uses the same layout.
 */
package com.kakao.customer.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.kakao.topsales.customer.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionAdapter extends MultiItemTypeRecyclerAdapter<PoiInfo> {

    public SuggestionAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<PoiInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.customer_item_index_body_villageinfo;
            }

            @Override
            public boolean isForViewType(PoiInfo item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, PoiInfo bean, int position) {
                // keyStr is compiled as a regular expression and every match is coloured, not just
                // the first. For example, key Park in the name Park Lane Park colours both
                // occurrences. A null or empty key leaves the name plain.
                if (!TextUtils.isEmpty(keyStr)) {
                    SpannableStringBuilder style = new SpannableStringBuilder(bean.name);
                    Pattern p = Pattern.compile(keyStr);
                    Matcher m = p.matcher(bean.name);
                    while (m.find()) {
                        style.setSpan(new ForegroundColorSpan(
                                        mContext.getResources().getColor(R.color.sys_blue)),
                                m.start(),
                                m.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((TextView) holder.getView(R.id.tv_village_name)).setText(style);
                } else {
                    holder.setText(R.id.tv_village_name, bean.name);
                }
                holder.setText(R.id.tv_village_location, bean.address);
            }
        });
    }

    /**
     * Search key that the delegate reads each time a row is bound; null or empty turns
     * highlighting off.
     */
    private String keyStr;
}
