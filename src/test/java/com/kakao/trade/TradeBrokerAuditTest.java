/*
 * Tests the to-do centre, the review of agent applications and the deal-info edit screen by
 * driving real activities and checking the stub server's rows in `server.state`. Each test runs as
 * `MANAGER`, set in `setUp`. Tickets come from `TradeBookTest.ticket`. The stub server is read
 * with `server.state.find` or called directly with `call`. Since screens load asynchronously, each
 * user action is followed by a `waitFor` on a view count or a server field before anything is
 * asserted. The refusal flow also points Robolectric's external storage at the photo directory so
 * the camera intent can be checked.
 */
package com.kakao.trade;

import static com.kakao.trade.TradeBookTest.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kakao.topsales.Host;
import com.kakao.topsales.trade.R;
import com.kakao.trade.activity.RefuseReasonsActivity;
import com.kakao.trade.activity.TodoListActivity;
import com.kakao.trade.activity.TopBrokerAuditDetailActivity;
import com.kakao.trade.activity.UpdateDealInfoActivity;
import com.kakao.trade.bean.TodoDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 待办中心、经纪人申请审核与拒绝、修改成交信息，经真实界面与替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class TradeBrokerAuditTest extends Host {

    @Before
    public void setUp() {
        as(MANAGER);
    }

    /**
     * Looks up a RecyclerView inside the fragment's root view, so the caller must wait until
     * `getView()` is non-null or this throws.
     */
    static RecyclerView list(Fragment f, int id) {
        return (RecyclerView) f.getView().findViewById(id);
    }

    @Test
    public void brokerApplicationsAreListedPassedAndRefusedWithAReason() throws Exception {
        // Opens the to-do list through its ARouter path rather than `open`, so the screen comes
        // from `nextScreen()` and its first fragment only appears after the router start runs.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/trade/activity/todo_list", "trade")
                .navigation(org.robolectric.RuntimeEnvironment.getApplication());
        TodoListActivity todo = (TodoListActivity) nextScreen();
        waitFor(() -> todo.getSupportFragmentManager().getFragments() != null && !todo.getSupportFragmentManager().getFragments().isEmpty()
                && todo.getSupportFragmentManager().getFragments().get(0).getView() != null);
        Fragment pending = todo.getSupportFragmentManager().getFragments().get(0);
        // The pending tab is expected to list exactly three applications before any tickets are
        // added.
        waitFor(() -> list(pending, R.id.xRecyclerView).getAdapter().getItemCount() == 3);

        // 切换到交易审核：只列出交易待办
        TradeBookTest.ticket(1, false);
        // Two tickets are created here, so after switching to trade audit the list should hold
        // exactly two rows.
        TradeBookTest.ticket(4, false);
        todo.findViewById(R.id.rl_title).performClick();
        android.widget.LinearLayout types = (android.widget.LinearLayout) shadowOf(todo.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.ll_data);
        // The title click shows a popup of to-do types; child 1 of its `ll_data` layout is the
        // trade-audit entry named in the comment above.
        types.getChildAt(1).performClick();
        waitFor(() -> {
            // Every attached fragment is scanned instead of reusing `pending`, because switching
            // type may show a different fragment instance, and any one holding two rows passes.
            for (Fragment f : todo.getSupportFragmentManager().getFragments()) {
                if (f != null && f.isAdded() && f.getView() != null && list(f, R.id.xRecyclerView) != null
                        && list(f, R.id.xRecyclerView).getAdapter().getItemCount() == 2) {
                    return true;
                }
            }
            return false;
        });

        // 通知的路由打开申请审核
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/trade/activity/TopBrokerAuditDetailActivity").withInt("todo_id", 1)
                .navigation(org.robolectric.RuntimeEnvironment.getApplication());
        TopBrokerAuditDetailActivity detail = (TopBrokerAuditDetailActivity) nextScreen();
        TradeAuditTest.agree(detail);
        // `toString()` keeps the JSON quotes, so this matches only the string value "1" and not a
        // JSON null or the number 1.
        waitFor(() -> "\"1\"".equals(server.state.find("brokerApplies", "Kid", 1).get("F_Pass").toString()));

        // Application 2 is refused with type 3 and an empty previous reason, which is the path
        // that offers photo attachments.
        RefuseReasonsActivity refuse = open(RefuseReasonsActivity.class, new Intent().putExtra("apply_id", 2).putExtra("apply_type", 3)
                .putExtra("reject_reason", ""));
        // 拍照：相机拿到本应用 FileProvider 的地址，照片路径照旧
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // 每个测试的外部存储目录不同：对齐到照片目录(类加载时定下)，清掉 FileProvider 缓存的旧目录
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(new java.io.File(com.dorvono.rxlibui.utils.PhotoUtil.DIR).getParentFile().toPath());
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        // Clicking position 0 of the image grid opens the add-photo popup, whose first action is
        // taking a picture.
        clickItem((RecyclerView) refuse.findViewById(R.id.rv_add_images), 0);
        ((android.widget.LinearLayout) shadowOf(refuse.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_actions)).getChildAt(0).performClick();
        android.net.Uri out = nextIntent().getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        // Both sides drop a fixed prefix: the file name loses `PhotoUtil.DIR` and the content path
        // loses its "/willtalk" root, so the relative parts must be the same for the provider
        // address to point at the photo.
        assertEquals(com.dorvono.rxlibui.utils.PhotoUtil.fileName.substring(com.dorvono.rxlibui.utils.PhotoUtil.DIR.length()),
                out.getPath().substring("/willtalk".length()));
        tap(refuse, R.id.btn_submit);
        // Submitting with no reason chosen must be refused with a toast before anything is sent.
        assertEquals(str(R.string.trade_toast_one_reason), toast());
        // 两张照片，删去一张：只上传剩下的
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        for (String n : new String[]{"a", "b"}) {
            java.io.File f = java.io.File.createTempFile("refuse-" + n, ".png");
            // Writes a real 8x8 PNG so the screen's compression step has a decodable image.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
            photos.add(f.getPath());
        }
        // `onActivityResult` is reached by reflection with request code 1 and the `picUrls` list,
        // the same shape a gallery pick returns.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(refuse, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 1),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, android.app.Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putStringArrayListExtra("picUrls", photos)));
        // Compression runs asynchronously; `compressFiles` stays null until it finishes, so clicks
        // before this point would see no photos.
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(refuse, "compressFiles") != null);
        // 点照片看大图：两张照片两页，不带“添加”占位
        clickItem((RecyclerView) refuse.findViewById(R.id.rv_add_images), 0);
        assertEquals(2, nextIntent().getStringArrayListExtra("paths").size());
        // `laidOut` forces a layout pass so a view holder exists at position 0, then its delete
        // icon removes the first photo.
        laidOut((RecyclerView) refuse.findViewById(R.id.rv_add_images)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(refuse, "compressFiles") != null
                && org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(refuse, "compressFiles").size() == 1);
        clickItem((RecyclerView) refuse.findViewById(R.id.rv_refuse_reason), 0);
        tap(refuse, R.id.btn_submit);
        waitFor(() -> !server.state.find("brokerApplies", "Kid", 2).get("F_Pass").isJsonNull());
        JsonObject refused = server.state.find("brokerApplies", "Kid", 2);
        assertEquals("0", refused.get("F_Pass").getAsString());
        assertEquals(refuse.getResources().getStringArray(R.array.TradeTopBrokerTicketAudit)[0], refused.get("F_RefuseCheckRemark").getAsString());
        // Only the photo that was not deleted may be uploaded, so the file list holds one entry.
        assertEquals(1, refused.getAsJsonArray("fileList").size());
        // 客户界定(20)的拒绝同样提交审核
        RefuseReasonsActivity define = open(RefuseReasonsActivity.class, new Intent().putExtra("apply_id", 3).putExtra("apply_type", 20)
                .putExtra("reject_reason", ""));
        clickItem((RecyclerView) define.findViewById(R.id.rv_refuse_reason), 0);
        tap(define, R.id.btn_submit);
        waitFor(() -> !server.state.find("brokerApplies", "Kid", 3).get("F_Pass").isJsonNull());
        // Type 20 draws its reasons from `TradeDefineCustomer` instead of
        // `TradeTopBrokerTicketAudit`, so the first entry of that array is expected as the remark.
        assertEquals(define.getResources().getStringArray(R.array.TradeDefineCustomer)[0],
                server.state.find("brokerApplies", "Kid", 3).get("F_RefuseCheckRemark").getAsString());

        // 列表模式收到交易审核的刷新通知不受影响
        ShadowToast.reset();
        BaseResponse done = new BaseResponse();
        done.setCmd(50006);
        TViewWatcher.newInstance().notifyAll(done);
        // The sleep plus an always-true `waitFor` give any work posted by the event a chance to
        // run before checking that no toast appeared.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedDealDataCarriesTheNewPropertyTypeIntoThePass() throws Exception {
        // 申请3：物业类型名称已改为“商铺”，id 仍是住宅的 1；选中后应提交商铺的 id
        JsonObject apply = server.state.find("brokerApplies", "Kid", 3);
        // Only the type name is changed on the server row; its building type id is left as it was.
        apply.addProperty("F_BuildingTypeName", "商铺");
        JsonObject withTypes = call("Broker/BrokerApply/GetBrokerApplyV1", "{\"brokerApplyKid\":\"3\"}").getAsJsonObject("Data");
        TodoDetail detail = new Gson().fromJson(withTypes, TodoDetail.class);
        UpdateDealInfoActivity edit = open(UpdateDealInfoActivity.class, new Intent().putExtra("todo_detail", detail));
        edit.findViewById(R.id.tv_property).performClick();
        waitFor(() -> shadowOf(edit.getApplication()).getLatestPopupWindow() != null);
        // Confirms the property picker with its preselected entry, which should now resolve to the
        // shop type.
        shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        ((EditText) edit.findViewById(R.id.et_commission)).setText("0.00"); // 佣金为零：须重新计算
        // Saving with a zero commission must be refused with the recalculate toast.
        edit.findViewById(R.id.tb_right_first_txt).performClick();
        assertEquals(str(R.string.trade_toast_recalculate), toast());
        edit.findViewById(R.id.btn_recalculate).performClick();
        // Recalculation fills the commission asynchronously; waiting for the exact value shows the
        // server's calculation was applied.
        waitFor(() -> ((EditText) edit.findViewById(R.id.et_commission)).getText().toString().equals("49000.00"));
        edit.findViewById(R.id.tb_right_first_txt).performClick();
        // The edited detail is read back from shared preferences under `UPDATE_DEAL_INFO` with the
        // application id 3 appended.
        TodoDetail saved = new Gson().fromJson(AbSharedUtil.getString(UpdateDealInfoActivity.UPDATE_DEAL_INFO + 3, ""), TodoDetail.class);
        assertEquals(2, saved.getF_BuildingTypeKid());

        TopBrokerAuditDetailActivity pass = open(TopBrokerAuditDetailActivity.class, new Intent().putExtra("todo_id", 3));
        waitFor(() -> pass.findViewById(R.id.btn_update).isShown()); // 交易审核可修改，按钮标明“修改”
        assertEquals(str(R.string.trade_update), ((android.widget.Button) pass.findViewById(R.id.btn_update)).getText().toString());
        TradeAuditTest.agree(pass);
        waitFor(() -> !server.state.find("brokerApplies", "Kid", 3).get("F_Pass").isJsonNull());
        // Passing the audit must send the edited type id, so the server row ends up holding 2.
        assertEquals("2", server.state.find("brokerApplies", "Kid", 3).get("F_BuildingTypeKid").getAsString());
    }

    @Test
    public void searchingToDosFindsByTheKeywordInBothModes() throws Exception {
        com.kakao.trade.activity.SearchTodoInfoActivity broker = open(com.kakao.trade.activity.SearchTodoInfoActivity.class,
                new Intent().putExtra("current_audit_type", 0));
        ((EditText) broker.findViewById(R.id.edt_keyword)).setText("刘");
        RecyclerView found = (RecyclerView) broker.findViewById(R.id.xRecyclerView);
        // Broker mode (audit type 0) with keyword "刘" must match exactly one application.
        waitFor(() -> found.getAdapter().getItemCount() == 1);

        TradeBookTest.ticket(5, false);
        for (int i = 0; i < 15; i++) {
            TradeBookTest.ticket(6, false);
        }
        com.kakao.trade.activity.SearchTodoInfoActivity trades = open(com.kakao.trade.activity.SearchTodoInfoActivity.class,
                new Intent().putExtra("current_audit_type", 1));
        ((EditText) trades.findViewById(R.id.edt_keyword)).setText("13900000006");
        RecyclerView tradeFound = (RecyclerView) trades.findViewById(R.id.xRecyclerView);
        // Trade mode (audit type 1) searches by phone; the first page is expected to hold 14 of
        // the 15 tickets made for customer 6.
        waitFor(() -> tradeFound.getAdapter().getItemCount() == 14);
        // 第二页也按关键字查
        trades.onLoadMore();
        waitFor(() -> tradeFound.getAdapter().getItemCount() == 15);
        // After the pause the count must still be 15, which shows no further page was appended.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(15, tradeFound.getAdapter().getItemCount());
    }
}
