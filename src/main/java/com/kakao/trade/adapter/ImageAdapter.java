/*
 * Shows the images attached to a rejection, one per cell, loaded through Glide with a default
 * icon. The isBigImage flag picks between the full picture URL and the thumbnail URL. Tapping a
 * cell passes its view id and holder to the adapter listener.
 */
package com.kakao.trade.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.bean.RefuseImage;
import com.dorvono.dorvono.component.imageloader.Glide.GlideImageloader;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class ImageAdapter extends CommonRecyclerviewAdapter<RefuseImage> {

    /**
     * When true, convert loads getF_PicUrl instead of getF_ThumbPicUrl.
     */
    private boolean isBigImage;//是否为大图模式
    /**
     * Kept so that each bind can create a Glide loader with the same context.
     */
    private Context context;

    public ImageAdapter(Context context) {
        super(context, R.layout.trade_item_image);
        this.context = context;
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, RefuseImage refuseImage, int position) {
        ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        // A new loader is made on every bind instead of being kept in a field.
        GlideImageloader glideImageloader = new GlideImageloader(context);
        // nullOrString turns a missing URL into a string before loading. The default icon is given
        // for both drawable arguments.
        glideImageloader.displayImage(iv_image, AbStringUtils.nullOrString(isBigImage ? refuseImage.getF_PicUrl() : refuseImage.getF_ThumbPicUrl()), false, R.drawable.trade_icon_default, R.drawable.trade_icon_default);
        AbViewUtil.setOnclickLis(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cell's own view id is reported, so the listener tells these taps apart by
                // that id.
                if (getAdapterListener() != null) {
                    getAdapterListener().onclick(holder.getConvertView().getId(), holder);
                }
            }
        });
    }
}
