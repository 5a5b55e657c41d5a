/*
 * Receiver bound to a PhotoSingleSelectActivity. On the "change_album" action it switches the
 * screen to the album currently selected in AlbumData: it sets the title, swaps mData's contents
 * for that album's photos, and refreshes mAdapter. Unlike the multi-select receiver, it has no
 * selection to reset.
 */
package com.xg.photoselectlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xg.photoselectlibrary.inner.AlbumData;

class PhotoSingleSelectActivity$1 extends BroadcastReceiver {
    final /* synthetic */ PhotoSingleSelectActivity this$0;

    PhotoSingleSelectActivity$1(PhotoSingleSelectActivity photoSingleSelectActivity) {
        this.this$0 = photoSingleSelectActivity;
    }

    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Other actions are ignored after VdsAgent has been passed the broadcast.
        if ("change_album".equals(intent.getAction())) {
            this.this$0.mCurrentAlbum = AlbumData.getCurrentSelectedAlbum();
            this.this$0.tv_title.setText(this.this$0.mCurrentAlbum.getName());
            this.this$0.mData.clear();
            this.this$0.mData.addAll(this.this$0.mCurrentAlbum.getPhotoList());
            this.this$0.mAdapter.notifyDataSetChanged();
        }
    }
}
