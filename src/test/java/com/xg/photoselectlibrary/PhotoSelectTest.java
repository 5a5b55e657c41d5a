/*
 * Robolectric tests of the photo pickers. Each test fills the fake media store with DeviceAlbums,
 * starts a picker from the caller activity, builds the picker from the intent the caller recorded,
 * then drives it by clicking grid items, the title or buttons, and checks toasts, button text,
 * fields and the result intent.
 */
package com.xg.photoselectlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.kakao.topsales.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 选图库: 多选(数量上限, 切换相册), 单选加剪切, 大图浏览 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectTest {

    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private static void clickPhoto(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.pst_gv_photos);
        // Goes through the grid's item-click listener with no view and the position as id, so it
        // works only while the listener ignores the view.
        grid.performItemClick(null, position, position);
    }

    private <T extends Activity> T open(Class<T> cls) {
        // Takes the next intent the caller started for result, so it must follow a start call and
        // each intent can be opened once.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void multiSelectAllowsTheRemainingNumberAndReturnsPicUrls() throws Exception {
        List<String> paths = DeviceAlbums.install("Camera", "Camera", "Screenshots");
        // With arguments 1 and 3, two picks already show 3/3: the third click is refused with the
        // limit toast, and the result lists only the two picked paths in click order.
        PhotoMultiSelectActivity.startForResult(caller, 1, 1, 3);
        PhotoMultiSelectActivity a = open(PhotoMultiSelectActivity.class);
        assertEquals("所有图片", a.tv_title.getText().toString());
        clickPhoto(a, 0);
        clickPhoto(a, 2);
        clickPhoto(a, 1);
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(3/3)", a.btn_ok.getText().toString());
        a.btn_ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), shadowOf(a).getResultIntent().getStringArrayListExtra("picUrls"));
    }

    @Test
    public void changingAlbumClearsTheSelectionAndShowsThatAlbum() throws Exception {
        DeviceAlbums.install("Camera", "Screenshots", "Screenshots");
        PhotoMultiSelectActivity.startForResult(caller, 1, 0, 9);
        PhotoMultiSelectActivity a = open(PhotoMultiSelectActivity.class);
        clickPhoto(a, 0);
        a.tv_title.performClick();
        AlertDialog albums = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is the Screenshots album; the checks wait until the title shows it.
        shadowOf(albums).clickOnItem(2);
        Host.waitFor(() -> "Screenshots".contentEquals(a.tv_title.getText()));
        // Two of the three rows are in Screenshots, and the earlier pick in the other album is
        // dropped.
        assertEquals(2, a.mData.size());
        assertTrue(a.mSelectedPhotos.isEmpty());
        assertFalse(a.btn_ok.isEnabled());
        assertEquals(0, a.mCurrentSelectNum);
    }

    @Test
    public void singleSelectWithClipReturnsTheClippedPhoto() throws Exception {
        DeviceAlbums.install("Camera");
        caller.startActivityForResult(new Intent(caller, PhotoSingleSelectActivity.class).putExtra("isClip", true), 5);
        PhotoSingleSelectActivity single = open(PhotoSingleSelectActivity.class);
        clickPhoto(single, 0);
        // With isClip set, clicking a photo starts the clip activity for result instead of
        // returning at once.
        Intent clipIntent = shadowOf(single).getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().get();
        clip.findViewById(R.id.pst_btn_ok).performClick();
        Intent clipped = shadowOf(clip).getResultIntent();
        assertTrue(new File(clipped.getStringExtra("clip_result")).exists());

        // The result is delivered with the same intent that was started, so the shadow can match
        // it to that request; the picker then passes the clipped path on as photoPath.
        shadowOf(single).receiveResult(clipIntent, Activity.RESULT_OK, clipped);
        assertEquals(clipped.getStringExtra("clip_result"), shadowOf(single).getResultIntent().getStringExtra("photoPath"));
    }

    @Test
    public void bigPhotoBrowserShowsThePositionOfTheTotal() {
        BrowserBigPhotoActivity.start(caller, 1, new ArrayList<>(Arrays.asList("/a.png", "/b.png", "/c.png")));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(BrowserBigPhotoActivity.class, intent).setup().get();
        // Position 1 of three paths is shown one-based as 2/3; the paths need not exist for this
        // check.
        assertEquals("2/3", ((TextView) browser.findViewById(R.id.pst_tv_index)).getText().toString());
    }
}
