/*
 * Shows a list of image paths full screen in a swipeable pager, starting at a given index, with a
 * "current/total" label that follows the page. start packs the index and the path list into the
 * launching Intent, and onCreate reads them back. The adapter builds one ImageView per page when
 * the pager asks for it, and a page-change listener keeps the label in step.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 全屏浏览图片, 左右滑动, 标题显示 当前/总数
 */
public class BrowserBigPhotoActivity extends Activity {

    /**
     * Filled from the "paths" extra in onCreate before the adapter is attached, because both the
     * adapter and the label read its size.
     */
    private ArrayList<String> mPaths;
    private TextView tv_index;

    /**
     * position is a 0-based index into paths.
     */
    public static void start(Activity activity, int position, ArrayList<String> paths) {
        activity.startActivity(new Intent(activity, BrowserBigPhotoActivity.class)
                .putExtra("position", position)
                .putStringArrayListExtra("paths", paths));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pst_activity_browser);
        mPaths = getIntent().getStringArrayListExtra("paths");
        tv_index = (TextView) findViewById(R.id.pst_tv_index);
        final ImageUtil imageUtil = new ImageUtil(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pst_vp_photos);
        // The pager creates and drops pages as it scrolls. Each page object is the ImageView
        // itself, which is why isViewFromObject compares by identity and destroyItem casts the
        // object back to a View.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageUtil.displayImage(mPaths.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Setting the page the pager is already on (for example 0 at start) fires no
        // onPageSelected, so the label is also set directly here.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Position is 0-based, so the third of five pages shows "3/5".
        tv_index.setText((position + 1) + "/" + mPaths.size());
    }
}
