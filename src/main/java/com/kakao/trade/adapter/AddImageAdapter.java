/*
 * Fills a grid with one cell per picked image path, where an empty or null entry becomes the add
 * tile. A non-empty path shows the delete badge and, when the file exists, a thumbnail decoded to
 * fit 60dp square. An empty entry hides the badge and shows the add icon instead. Every cell gets
 * a white rounded frame. Taps go to the adapter listener: the whole cell reports its own view id
 * and the badge reports R.id.iv_delete, so the listener tells an add or open tap from a remove tap
 * by that id.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbImageUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.io.File;

public class AddImageAdapter extends CommonRecyclerviewAdapter<String> {
    public AddImageAdapter(Context context) {
        super(context, R.layout.trade_item_add_image);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, String s, int position) {
        // A path to a missing file keeps its delete badge but shows no picture, so the entry can
        // still be removed.
        if (!AbStringUtils.isNull(s)) {
            holder.setVisible(R.id.iv_delete, true);
            File file = new File(s);
            if (file.exists()) {
                // Scaling to 60dp on each side keeps each cell's bitmap small instead of decoding
                // the full photo.
                Bitmap bitmap = AbImageUtil.scaleImg(file, (int) AbViewUtil.dip2px(60), (int) AbViewUtil.dip2px(60));
                holder.setImageBitmap(R.id.iv_image, bitmap);
                if (bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            } else {
                // The image is cleared because a recycled holder may still show the bitmap of the
                // row it held before.
                holder.setImageBitmap(R.id.iv_image, null);
            }
        } else {
            holder.setVisible(R.id.iv_delete, false);
            holder.setImageBitmap(R.id.iv_image, null);
            holder.setImageDrawable(R.id.iv_image, mContext.getResources().getDrawable(R.drawable.trade_icon_add_white));
        }
        // A new drawable is built on each bind, with a 4 corner radius and a 1-wide light grey
        // stroke on white.
        GradientDrawable drawable = new AbDrawableUtil(mContext)
                .setBackgroundColor(R.color.white)
                .setShape(GradientDrawable.RECTANGLE)
                .setCornerRadii(4)
                .setStroke(1, R.color.trade_cl_d9d9d9)
                .build();

        holder.getView(R.id.iv_image).setBackgroundDrawable(drawable);

        // Listeners are set again on each bind, so the holder they capture is always the one now
        // showing this row.
        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    // The holder is passed along, so the listener can find which cell was tapped.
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
                    getAdapterListener().onclick(R.id.iv_delete, holder);
                }
            }
        });
    }
}
