/*
 * Grid adapter over a PhotoBean list that it shares by reference with its caller. Each cell shows
 * the thumbnail and, when showCheck is set, a check mark whose selected state mirrors isSelect.
 * Callers change the list or the flags, then call notifyDataSetChanged to redraw.
 */
package com.xg.photoselectlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xg.photoselectlibrary.inner.PhotoBean;

import java.util.List;

/**
 * 图片网格: 缩略图, 多选时显示选中标记
 */
class PhotoGridAdapter extends BaseAdapter {
    private final List<PhotoBean> mData;
    private final boolean mShowCheck;
    private final ImageUtil mImageUtil;
    private final LayoutInflater mInflater;

    PhotoGridAdapter(Context context, List<PhotoBean> data, boolean showCheck) {
        mData = data;
        mShowCheck = showCheck;
        mImageUtil = new ImageUtil(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PhotoBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and only new ones are inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pst_item_photo, parent, false);
        }
        PhotoBean photo = mData.get(position);
        mImageUtil.displayImage(photo.getPath(), (ImageView) convertView.findViewById(R.id.pst_iv_photo));
        View check = convertView.findViewById(R.id.pst_iv_check);
        // Visibility and selected state are set on every bind, because a recycled cell still holds
        // whatever the previous photo left on it.
        check.setVisibility(mShowCheck ? View.VISIBLE : View.GONE);
        check.setSelected(photo.isSelect());
        return convertView;
    }
}
