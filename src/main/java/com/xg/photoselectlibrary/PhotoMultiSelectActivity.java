/*
 * Lets the user tick photos in the current album up to a cap, then returns their paths under
 * "picUrls". The grid comes from PhotoSelectBaseActivity with check marks shown. Each tap toggles
 * a PhotoBean's flag, the mSelectedPhotos list and the running count, and refreshButtons then
 * relabels and enables the OK and preview buttons. Preview hands the selected paths to
 * BrowserBigPhotoActivity, starting at the first one.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.xg.photoselectlibrary.inner.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选图片: 可选 maxSelectNum - currentSelectNum 张, 结果 picUrls
 * (相册切换的广播接收者是 PhotoMultiSelectActivity$1)
 */
public class PhotoMultiSelectActivity extends PhotoSelectBaseActivity {

    /**
     * Holds the picks in tap order, which is also the order of the returned paths and of the
     * preview.
     */
    List<PhotoBean> mSelectedPhotos = new ArrayList<>();
    /**
     * Starts from the "currentSelectNum" extra and is compared with mMaxSelectNum. With
     * currentSelectNum 7 and maxSelectNum 9, only two more photos can be ticked.
     */
    int mCurrentSelectNum;
    TextView btn_ok;
    TextView btn_look;
    private int mMaxSelectNum;

    /**
     * Both overloads build the same Intent. The Fragment overload sends the result back to the
     * fragment.
     */
    public static void startForResult(Activity activity, int requestCode, int currentSelectNum, int maxSelectNum) {
        activity.startActivityForResult(buildIntent(activity, currentSelectNum, maxSelectNum), requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode, int currentSelectNum, int maxSelectNum) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), currentSelectNum, maxSelectNum), requestCode);
    }

    private static Intent buildIntent(Activity activity, int currentSelectNum, int maxSelectNum) {
        return new Intent(activity, PhotoMultiSelectActivity.class)
                .putExtra("currentSelectNum", currentSelectNum)
                .putExtra("maxSelectNum", maxSelectNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPhotos sets the content view, so the findViewById calls below depend on it running
        // first.
        initPhotos(true, new PhotoMultiSelectActivity$1(this));
        btn_ok = (TextView) findViewById(R.id.pst_btn_ok);
        btn_look = (TextView) findViewById(R.id.pst_btn_look);
        mCurrentSelectNum = getIntent().getIntExtra("currentSelectNum", 0);
        mMaxSelectNum = getIntent().getIntExtra("maxSelectNum", 0);
        btn_ok.setOnClickListener(this);
        btn_look.setOnClickListener(this);
        // Runs once at start, so the buttons begin disabled and grey while nothing is picked.
        refreshButtons();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mData, the same list the grid adapter shows.
        PhotoBean photo = mData.get(position);
        if (photo.isSelect()) {
            photo.setSelect(false);
            mSelectedPhotos.remove(photo);
            mCurrentSelectNum--;
        } else if (mCurrentSelectNum >= mMaxSelectNum) {
            Toast.makeText(this, getString(R.string.pst_max_hint, mMaxSelectNum), Toast.LENGTH_SHORT).show();
            return;
        } else {
            photo.setSelect(true);
            mSelectedPhotos.add(photo);
            mCurrentSelectNum++;
        }
        mAdapter.notifyDataSetChanged();
        refreshButtons();
    }

    private void refreshButtons() {
        // The buttons follow this screen's own picks, not mCurrentSelectNum, so an inherited count
        // on its own leaves them disabled.
        boolean any = !mSelectedPhotos.isEmpty();
        // With one pick, currentSelectNum 7 and a cap of 9, OK reads the ok text plus "(8/9)" and
        // preview reads its text plus "(1)".
        btn_ok.setText(any ? getString(R.string.pst_ok) + "(" + mCurrentSelectNum + "/" + mMaxSelectNum + ")" : getString(R.string.pst_ok));
        btn_look.setText(any ? getString(R.string.pst_pre_look) + "(" + mSelectedPhotos.size() + ")" : getString(R.string.pst_pre_look));
        btn_ok.setEnabled(any);
        btn_look.setEnabled(any);
        btn_ok.setTextColor(any ? Color.parseColor("#2187d2") : Color.parseColor("#999999"));
        btn_look.setTextColor(any ? Color.parseColor("#2187d2") : Color.parseColor("#999999"));
    }

    private ArrayList<String> selectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoBean photo : mSelectedPhotos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pst_btn_ok) {
            // The paths come only from mSelectedPhotos, not from the inherited count.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("picUrls", selectedPaths()));
            finish();
        } else if (id == R.id.pst_btn_look) {
            BrowserBigPhotoActivity.start(this, 0, selectedPaths());
        } else {
            // Title and back clicks fall through to the base class.
            super.onClick(v);
        }
    }
}
