/*
 * Receiver bound to a PhotoMultiSelectActivity. On the "change_album" action it drops the current
 * multi-selection and shows the album now chosen in AlbumData. It writes the activity's fields
 * directly: it unmarks and empties mSelectedPhotos, puts the OK and preview buttons back to their
 * disabled grey labels, restores mCurrentSelectNum, and refills mData before notifying mAdapter.
 */
package com.xg.photoselectlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xg.photoselectlibrary.inner.AlbumData;
import com.xg.photoselectlibrary.inner.PhotoBean;

class PhotoMultiSelectActivity$1 extends BroadcastReceiver {
    final /* synthetic */ PhotoMultiSelectActivity this$0;

    PhotoMultiSelectActivity$1(PhotoMultiSelectActivity photoMultiSelectActivity) {
        this.this$0 = photoMultiSelectActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // VdsAgent receives every broadcast before the action check; other actions are then
        // ignored.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if ("change_album".equals(intent.getAction())) {
            // Clearing the list alone would leave each bean's select flag set, so the beans are
            // unmarked first.
            for (PhotoBean photoBean : this.this$0.mSelectedPhotos) {
                photoBean.setSelect(false);
            }
            this.this$0.mSelectedPhotos.clear();
            this.this$0.btn_ok.setText(this.this$0.getString(R.string.pst_ok));
            this.this$0.btn_ok.setEnabled(false);
            this.this$0.btn_ok.setTextColor(Color.parseColor("#999999"));
            this.this$0.btn_look.setText(this.this$0.getString(R.string.pst_pre_look));
            this.this$0.btn_look.setEnabled(false);
            this.this$0.btn_look.setTextColor(Color.parseColor("#999999"));
            // The count goes back to the value the activity was launched with, or 0 if that extra
            // is absent, not necessarily to zero.
            this.this$0.mCurrentSelectNum = this.this$0.getIntent().getIntExtra("currentSelectNum", 0);
            this.this$0.mCurrentAlbum = AlbumData.getCurrentSelectedAlbum();
            this.this$0.tv_title.setText(this.this$0.mCurrentAlbum.getName());
            // The list is replaced in place, then the adapter is told to redraw.
            this.this$0.mData.clear();
            this.this$0.mData.addAll(this.this$0.mCurrentAlbum.getPhotoList());
            this.this$0.mAdapter.notifyDataSetChanged();
        }
    }
}
