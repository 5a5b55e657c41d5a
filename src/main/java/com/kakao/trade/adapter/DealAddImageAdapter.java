/*
 * Grid of deal images where the literal entry "add" stands for the add tile. Every other entry is
 * a picture location, drawn through one shared ImageUtil with a visible delete badge. The add tile
 * hides the badge and shows the add icon. Each cell gets a white rounded frame. Taps go to the
 * adapter listener: the whole cell reports its own view id and the badge reports R.id.iv_delete.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.xg.photoselectlibrary.ImageUtil;

public class DealAddImageAdapter extends CommonRecyclerviewAdapter<String> {
    /**
     * Created once with the adapter's context and reused by every bind.
     */
    private ImageUtil imageUtil;

    public DealAddImageAdapter(Context context) {
        super(context, R.layout.trade_item_add_image);
        imageUtil = new ImageUtil(context);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, String s, int position) {
        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // Only the exact string "add" is the add tile. Any other value, even an empty one, is
        // passed to displayImage as a picture location.
        if(!"add".equals(s)){ //不是加号
            iv_delete.setVisibility(View.VISIBLE);
            imageUtil.displayImage(s, iv_image);
        }else{
            // GONE takes the badge out of the layout, so the add tile has no space reserved for
            // it.
            iv_delete.setVisibility(View.GONE);
            iv_image.setImageResource(R.drawable.trade_icon_add_white);
        }
        // Built again per bind: white fill, 4 corner radius and a 1-wide light grey stroke.
        GradientDrawable drawable = new AbDrawableUtil(mContext)
                .setBackgroundColor(R.color.white)
                .setShape(GradientDrawable.RECTANGLE)
                .setCornerRadii(4)
                .setStroke(1, R.color.trade_cl_d9d9d9)
                .build();

        iv_image.setBackgroundDrawable(drawable);

        // Listeners are set again on each bind so they capture the holder now showing this row.
        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onclick(holder.getConvertView().getId(), holder);
                }
            }
        });
        AbViewUtil.setOnclickLis(holder.getView(R.id.iv_delete), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    // The fixed badge id lets the listener handle removal apart from a cell tap.
                    getAdapterListener().onclick(R.id.iv_delete, holder);
                }
            }
        });
    }
}
