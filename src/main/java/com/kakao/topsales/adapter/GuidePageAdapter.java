/*
 * Pager adapter for a fixed set of four full-bleed guide images. Each page is a new center-cropped
 * ImageView, added to the container in instantiateItem and removed in destroyItem. The view itself
 * serves as the page key, which isViewFromObject compares by identity.
 */
package com.kakao.topsales.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.topstech.saas.R;

/**
 * 引导页适配器（四页）
 */
public class GuidePageAdapter extends PagerAdapter {

    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3,
            R.drawable.guide_page_4};

    private Context mContext;

    public GuidePageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position indexes PAGES directly, staying within 0 to 3 because getCount bounds it.
        imageView.setImageResource(PAGES[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
