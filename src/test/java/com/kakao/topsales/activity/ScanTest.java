/*
 * Tests the scan screen in three ways. A QR picture made by Host.qr is returned as the album pick
 * result. scanResult is called directly with raw strings to check the error toasts and the
 * type-based routing. The scan-failed screen shows its content extra and starts scanning again.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dorvono.rxlibui.utils.AbUserCenter;
import com.kakao.topsales.Host;
import com.topstech.saas.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 扫一扫：相册二维码解码后按类型跳转，及权限、格式、楼盘检查 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends Host {

    /**
     * Gives each test a new folder for QR pictures, and JUnit deletes the folder afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * as() logs in and consumes the home intent, so the next started intent read by a test comes
     * from scanning.
     */
    private ScanActivity scanAs(String phone) {
        as(phone);
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    @Test
    public void affirmCodeFromTheAlbumOpensTheScanResultWithTheCode() throws Exception {
        ScanActivity scan = scanAs(CONSULTANT);
        click(scan, com.kakao.baseplatform.R.id.rl_header_right);
        // The header's right button starts an album pick for a result. Answering that request with
        // the QR file's URI makes the screen decode the picture.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        File code = qr("{\"Type\":\"Affirm\",\"F_BuildingKid\":\"1\",\"Kid\":\"5\",\"F_Name\":\"陈先生\"}", folder.newFile());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        Intent result = nextIntent();
        assertEquals("com.kakao.customer.activity.ScanResultActivity", result.getComponent().getClassName());
        assertTrue(result.getStringExtra("info_code").contains("陈先生"));
        // After routing the code, the scan screen finishes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void codesAreCheckedForRoleFormatAndBuildingAndRoutedByJumpType() {
        ScanActivity scan = scanAs(CONSULTANT);
        // These toasts are read at once, without waitFor, because scanResult raises them before
        // returning.
        scan.scanResult("not a code");
        assertEquals("扫描二维码有误", ShadowToast.getTextOfLatestToast());
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Building 2 is not the consultant's building 1, so the code is rejected.
        scan.scanResult("{\"Type\":\"Affirm\",\"F_BuildingKid\":\"2\"}");
        assertEquals("非本楼盘推荐客户", ShadowToast.getTextOfLatestToast());
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The lowercase type/value form: type 4 passes the value string unchanged as the param
        // extra, and type 5 opens the channel scan screen.
        scan.scanResult("{\"type\":\"4\",\"value\":\"{\\\"redbagKid\\\":\\\"9\\\"}\"}");
        Intent redbag = nextIntent();
        assertEquals("com.kakao.customer.activity.RedbagActivity", redbag.getComponent().getClassName());
        assertEquals("{\"redbagKid\":\"9\"}", redbag.getStringExtra("param"));
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.scanResult("{\"type\":\"5\",\"value\":\"{}\"}");
        assertEquals("com.kakao.customer.activity.ChannelScanActivity", nextName());

        AbUserCenter.setUserExpired(true);
        // An Affirm code for the manager's own building 1 still gets a no-permission toast, so
        // only the consultant may take that route.
        scan = scanAs(MANAGER);
        scan.scanResult("{\"Type\":\"Affirm\",\"F_BuildingKid\":\"1\"}");
        assertEquals("无权限操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanFailedShowsItsMessageAndOffersARescan() {
        // The content extra appears in tv_content, and btn_scan starts a new scan screen and
        // finishes this one.
        Activity failed = Robolectric.buildActivity(ScanFailedActivity.class,
                new Intent().putExtra("content", "二维码已过期")).setup().get();
        assertEquals("二维码已过期", ((TextView) failed.findViewById(R.id.tv_content)).getText().toString());
        click(failed, R.id.btn_scan);
        assertEquals(ScanActivity.class.getName(), nextName());
        assertTrue(failed.isFinishing());
    }
}
