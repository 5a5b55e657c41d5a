/*
 * Screen for rejecting an application, where the user picks one preset refusal reason, edits an
 * optional remark and attaches up to three images. The reason list depends on applyType, which
 * also picks which of three request builders runs on submit. The image grid is backed by
 * imageList, whose last entry is an empty string that acts as the "add image" cell while fewer
 * than maxImageNum images are attached. Every add or delete recompresses the current files in the
 * background into compressFiles, which each request then sends as its attachments. On a result
 * code of 0 the screen broadcasts a refresh command and closes itself.
 */
package com.kakao.trade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.AddImageAdapter;
import com.kakao.trade.adapter.RefuseReasonAdapter;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.AppSubscriber;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.PhotoUtil;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.CustomEditText;
import com.dorvono.rxlibui.view.XiaoGuanButton;
import com.xg.photoselectlibrary.BrowserBigPhotoActivity;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 描述 ：拒绝原因页面
 */
public class RefuseReasonsActivity extends DialogBaseActivity {
    private View rootView;
    private RecyclerView rv_refuse_reasons, rv_add_images;
    private CustomEditText et_remark;
    /**
     * Upper limit on attached images; imageList can briefly hold maxImageNum + 1 entries (images
     * plus placeholder) before onActivityResult trims it.
     */
    private int maxImageNum = 3;
    /**
     * Image paths with the newest first, followed by the "" placeholder whenever the limit has not
     * been reached.
     */
    private List<String> imageList = new ArrayList<>();
    private AddImageAdapter addImageAdapter;
    private RefuseReasonAdapter refuseReasonAdapter;
    private XiaoGuanButton btn_submit;
    private IMButtomPopup buttomPhotoPopup;
    /**
     * Output of the most recently finished compression run; set to null when an image is deleted
     * and replaced only when a later run completes.
     */
    private List<File> compressFiles;
    private int applyId;
    /**
     * Read in initData; it drives both getList and the switch in onClick, so a value that neither
     * handles gives an empty reason list and sends no request.
     */
    private int applyType;

    /**
     * The extra keys written here are the same keys that initView and initData read back.
     */
    public static void start(Activity activity, int applyId, int applyType, String rejectReason) {
        Intent intent = new Intent(activity, RefuseReasonsActivity.class);
        intent.putExtra("apply_id", applyId);
        intent.putExtra("apply_type", applyType);
        intent.putExtra("reject_reason", rejectReason);
        KJActivityManager.create().goTo(activity, intent);
    }

    @Override
    protected void loadViewLayout() {
        rootView = LayoutInflater.from(this).inflate(R.layout.trade_activity_top_broker_audit_refuse_reasons, null);
        setContentView(rootView);
    }

    @Override
    protected void initView() {
        rv_refuse_reasons = (RecyclerView) AbViewUtil.findView(rootView, R.id.rv_refuse_reason);
        et_remark = (CustomEditText) AbViewUtil.findView(rootView, R.id.et_remark);
        // The remark field is filled in only when the caller passed a non-empty rejectReason;
        // otherwise it keeps its layout default.
        if (!StringUtils.isNull(getIntent().getStringExtra("reject_reason"))) {
            et_remark.setText(getIntent().getStringExtra("reject_reason"));
        }
        rv_add_images = (RecyclerView) AbViewUtil.findView(rootView, R.id.rv_add_images);
        btn_submit = (XiaoGuanButton) AbViewUtil.findView(rootView, R.id.btn_submit);
        refuseReasonAdapter = new RefuseReasonAdapter(this);
        addImageAdapter = new AddImageAdapter(this);
        // The reasons list does not scroll and is laid out linearly, with 20dp of spacing between
        // items.
        new RecyclerBuild(rv_refuse_reasons)
                .setLinerLayout(true)
                .setLinearLayouNoScroll()
                .bindAdapter(refuseReasonAdapter, false)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(20.0F), -1, -1);
        // Images appear in a non-scrolling four-column grid.
        new RecyclerBuild(rv_add_images)
                .setGridLayoutNoScroll(4)
                .bindAdapter(addImageAdapter, false);
    }

    @Override
    protected void initData() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton().setLineVisibility(View.GONE);
        headerBar.setBackgroundResource(R.color.trade_cl_2187d2).setStatusBarFollow(true);
        headerBar.setTitle(getResources().getString(R.string.trade_refuse_reason));
        // A missing extra defaults to 0, which matches no case in getList or onClick.
        applyId = getIntent().getIntExtra("apply_id", 0);
        applyType = getIntent().getIntExtra("apply_type", 0);
        // This has to run after applyType is assigned above, because getList switches on that
        // field.
        refuseReasonAdapter.replaceAll(getList());
        // 空字符串作为"添加图片"的占位项
        imageList.add("");
        addImageAdapter.replaceAll(imageList);
    }

    @Override
    protected void setListener() {
        refuseReasonAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int id, ViewRecycleHolder viewRecycleHolder) {
                // The listener fires for child views as well; a match with the convert view id
                // means the item row itself was tapped, and that row becomes the only selected
                // reason.
                if (id == viewRecycleHolder.getConvertView().getId()) {
                    refuseReasonAdapter.setSelectedPosition(viewRecycleHolder.getAdapterPosition());
                    refuseReasonAdapter.notifyDataSetChanged();
                }
            }
        });
        addImageAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int id, ViewRecycleHolder viewRecycleHolder) {
                if (id == viewRecycleHolder.getConvertView().getId()) {
                    // The placeholder cell opens the photo source popup; a real image opens the
                    // viewer. Because the placeholder is always last, removing it leaves the
                    // adapter position still pointing at the same photo.
                    if (addImageAdapter.getItem(viewRecycleHolder.getAdapterPosition()) == "") {
                        showSelectPhoto(rootView);
                    } else {
                        ArrayList<String> photos = new ArrayList<String>(imageList);
                        photos.remove("");
                        BrowserBigPhotoActivity.start((Activity) mContext, viewRecycleHolder.getAdapterPosition(), photos);
                    }
                }
                // Deleting restores the placeholder if the list was full. For example, three
                // images with no placeholder leave two images after removal, so "" is appended.
                // The placeholder is then always last, so subList drops it and the remaining
                // images are recompressed from scratch.
                if (id == R.id.iv_delete) {
                    imageList.remove(viewRecycleHolder.getAdapterPosition());
                    if (!imageList.get(imageList.size() - 1).equals("")) {
                        imageList.add(imageList.size(), "");
                    }
                    addImageAdapter.replaceAll(imageList);
                    compressFiles = null;
                    compressImage(imageList.subList(0, imageList.size() - 1));
                }

            }
        });
        btn_submit.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // A reason is required only when reasons exist; with an empty list, reason stays "" and
        // the request is still sent.
        if (v.getId() == R.id.btn_submit) {
            String reason = "";
            if (refuseReasonAdapter.getSelectedPosition() < 0 && refuseReasonAdapter.getItemCount() > 0) {
                AbToast.show(getResources().getString(R.string.trade_toast_one_reason));
            } else {
                // The bounds check keeps getDatas().get from running with an invalid index.
                if (refuseReasonAdapter.getSelectedPosition() < refuseReasonAdapter.getItemCount() && refuseReasonAdapter.getSelectedPosition() >= 0) {
                    reason = refuseReasonAdapter.getDatas().get(refuseReasonAdapter.getSelectedPosition());
                }
                // Types 1–5 and 20 go to the broker audit request, 6 goes to the ownership request
                // and 11–13 go to the consultant audit request. Any other value does nothing.
                switch (applyType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 20:
                        doAuditApply(reason);
                        break;
                    case 6:
                        doBelongApply(reason);
                        break;
                    case 11:
                    case 12:
                    case 13:
                        // The check value 2 is sent as the "check" part of the request.
                        doAuditConsultantApply(reason, 2);
                        break;
                }
            }
        }
    }


    /**
     * Builds the multipart fields as plain-text parts with no media type. isPass is "0" to mark a
     * rejection, and the selected reason goes into F_RefusePassRemark, separate from the remark.
     */
    private void doAuditApply(String reason) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("brokerApplyKid", RequestBody.create(null, String.valueOf(applyId)));
        map.put("buildingKid", RequestBody.create(null, String.valueOf(AbUserCenter.getCurrentSelectBuilding().getKid())));
        map.put("isPass", RequestBody.create(null, "0"));
        if (!et_remark.getText().equals("")) {
            map.put("F_PassRemark", RequestBody.create(null, String.valueOf(et_remark.getText().toString().trim())));
        }
        map.put("F_RefusePassRemark", RequestBody.create(null, reason));
        map.put("userHxID", RequestBody.create(null, AbStringUtils.nullOrString(AbUserCenter.getUser().getHxId())));
        map.put("adminKid", RequestBody.create(null, String.valueOf(AbUserCenter.getUser().getKid())));
        // doOnSubscribe(this) runs this activity's subscribe hook before the call starts. The
        // subscription is tied to the destroy lifecycle and uses netWorkLoading for its loading
        // state.
        Observable observable = TradeApi.getInstance().doAuditApply(map, compressFiles)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // Only a result code of 0 triggers the refresh broadcast and closes the
                        // screen; any other code leaves the user on the page.
                        if (result.getCode() == 0) {
                            sendToRefresh();
                        }
                    }
                });
    }

    /**
     * Same flow as doAuditApply, but it keys the request by customerBuyRoomKid and sends the
     * caller's check value in place of isPass.
     */
    private void doAuditConsultantApply(String reason, int check) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("customerBuyRoomKid", RequestBody.create(null, String.valueOf(applyId)));
        map.put("buildingKid", RequestBody.create(null, String.valueOf(AbUserCenter.getCurrentSelectBuilding().getKid())));
        map.put("check", RequestBody.create(null, String.valueOf(check)));
        if (!et_remark.getText().equals("")) {
            map.put("remark", RequestBody.create(null, et_remark.getText().toString().trim()));
        }
        map.put("F_RefusePassRemark", RequestBody.create(null, reason));
        map.put("userHxID", RequestBody.create(null, AbStringUtils.nullOrString(AbUserCenter.getUser().getHxId())));
        map.put("adminKid", RequestBody.create(null, String.valueOf(AbUserCenter.getUser().getKid())));
        Observable observable = TradeApi.getInstance().doAuditConsultantApply(map, compressFiles)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.getCode() == 0) {
                            sendToRefresh();
                        }
                    }
                });
    }

    /**
     * Joins reason and trimmed remark into one "remark" part. Reason "A" with remark " note "
     * sends "A/note", and an empty remark sends just "A". This request has no adminKid or
     * F_RefusePassRemark field.
     */
    private void doBelongApply(String reason) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("applyKid", RequestBody.create(null, String.valueOf(applyId)));
        map.put("buildingKid", RequestBody.create(null, String.valueOf(AbUserCenter.getCurrentSelectBuilding().getKid())));
        map.put("isPass", RequestBody.create(null, "0"));
        if (et_remark.getText().toString().trim().equals("")) {
            map.put("remark", RequestBody.create(null, reason));
        } else {
            map.put("remark", RequestBody.create(null, reason + "/" + et_remark.getText().toString().trim()));
        }
        map.put("userHxID", RequestBody.create(null, AbStringUtils.nullOrString(AbUserCenter.getUser().getHxId())));
        Observable observable = TradeApi.getInstance().doBelongApply(map, compressFiles)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.getCode() == 0) {
                            sendToRefresh();
                        }
                    }
                });
    }

    /**
     * Only the first back-key event is handled here, since repeats and other keys go to the
     * superclass. Returning true consumes the back press whether or not the dialog is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 返回键操作：已选择图片时先确认再退出
         */
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // A size above 1 means at least one real image is attached, since the placeholder
            // alone gives size 1. A full list of three images has no placeholder but still passes
            // this check.
            if (imageList.size() > 1) {
                Dialog actionSaveDialog = new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.btn_star)
                        .setMessage(getResources().getString(R.string.trade_sure_to_quite))
                        .setNegativeButton(getResources().getString(R.string.trade_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton(getResources().getString(R.string.trade_quite),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        dialog.cancel();
                                        // The positive button cancels the dialog first and then
                                        // closes the activity; the negative button only cancels
                                        // the dialog.
                                        finish();
                                    }
                                }).create();
                actionSaveDialog.show();
                VdsAgent.showDialog(actionSaveDialog);
            } else {
                finish();
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Builds a fresh list from the string array that matches applyType. Types 1 and 6 share one
     * array and also get a role-specific entry at index 1. For example, array [a, b, c] with role
     * flag 3 becomes [a, consult-entry, b, c]. That insert needs the array to hold at least one
     * item.
     */
    public List<String> getList() {
        List<String> strList = new ArrayList<>();
        switch (applyType) {
            case 2:
                String[] natureArrayStr = getResources().getStringArray(R.array.TradeTopBrokerNatureAudit);
                for (String str : natureArrayStr) {
                    strList.add(str);
                }
                break;
            case 1:
            case 6:
                String[] lookArrayStr = getResources().getStringArray(R.array.TradeTopBrokerLookAudit);
                for (String str : lookArrayStr) {
                    strList.add(str);
                }
                // Role flags other than 2 and 3 add no extra entry.
                if (AbUserCenter.getUser().getF_RoleModuleFlag() == 3) {
                    strList.add(1, getResources().getString(R.string.TradeTopBrokerLookConsultAudit));
                } else if (AbUserCenter.getUser().getF_RoleModuleFlag() == 2) {
                    strList.add(1, getResources().getString(R.string.TradeTopBrokerLookManagerAudit));
                }
                break;
            case 3:
                String[] ticketArrayStr = getResources().getStringArray(R.array.TradeTopBrokerTicketAudit);
                for (String str : ticketArrayStr) {
                    strList.add(str);
                }
                break;
            case 4:
            case 11:
                String[] purchaseArrayStr = getResources().getStringArray(R.array.TradeTopBrokerPurchaseAudit);
                for (String str : purchaseArrayStr) {
                    strList.add(str);
                }
                break;
            case 5:
            case 12:
                String[] dealArrayStr = getResources().getStringArray(R.array.TradeTopBrokerDealAudit);
                for (String str : dealArrayStr) {
                    strList.add(str);
                }
                break;
            case 20:
                String[] defineCustomerArray = getResources().getStringArray(R.array.TradeDefineCustomer);
                for (String str : defineCustomerArray) {
                    strList.add(str);
                }
                break;
        }
        return strList;
    }

    /**
     * Sends a BaseResponse with command 50004 to every TViewWatcher listener and then closes this
     * screen.
     */
    private void sendToRefresh() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(50004);
        TViewWatcher.newInstance().notifyAll(baseResponse);
        finish();
    }

    /**
     * The popup is created once and reused; cleanAction clears the previous entries so reopening
     * it does not add the two actions twice. Item value 1 means camera and 2 means album, which
     * picPopupClickLis switches on.
     */
    protected void showSelectPhoto(View mainLayout) {
        if (buttomPhotoPopup == null) {
            buttomPhotoPopup = new IMButtomPopup(this, -1, -1, picPopupClickLis);
        } else {
            buttomPhotoPopup.cleanAction();
        }
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + getResources().getString(R.string.trade_take_photo)
                + "</font>"), false,
                1, false));
        buttomPhotoPopup
                .addAction(new IMActionPopupItem(
                        Html.fromHtml("<font color =#333333>"
                                + getResources().getString(R.string.trade_pick_image_from_album)
                                + "</font>"), false,
                        2, false));
        buttomPhotoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"
                + getString(R.string.trade_cancel) + "</font>"));
        buttomPhotoPopup.showPop(mainLayout);
    }

    /**
     * The album picker limit is maxImageNum - imageList.size() + 1, where the +1 discounts the
     * placeholder. With one image plus placeholder the size is 2, so 3 - 2 + 1 = 2 more may be
     * chosen.
     */
    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int index) {
            switch (item.mItemValue) {
                case 1:
                    PhotoUtil
                            .camera(RefuseReasonsActivity.this);
                    break;
                case 2:
                    // The picker is started with request code 1, which onActivityResult reads as
                    // the album result.
                    PhotoMultiSelectActivity.startForResult(RefuseReasonsActivity.this, 1,
                            0, maxImageNum - imageList.size() + 1);
                    break;
            }
        }
    };

    /**
     * New paths are inserted at index 0 so the placeholder stays at the end. Results that are not
     * RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 2 is treated as the camera result, whose file path is taken from the
            // shared PhotoUtil.fileName rather than from the intent.
            if (requestCode == 2) {
                String cameraFilePath = PhotoUtil.fileName;
                if (cameraFilePath != null) {
                    imageList.add(0, cameraFilePath);
                } else {
                    AbToast.show(getResources().getString(R.string.trade_toast_camera_failed));
                }
            } else if (requestCode == 1) {
                ArrayList<String> strList = data.getStringArrayListExtra("picUrls");
                if (AbPreconditions.checkNotEmptyList(strList)) {
                    imageList.addAll(0, strList);
                }
            }
            // Once the images alone fill the limit, the trailing placeholder is removed. For
            // example, two images plus "" plus one new image gives size 4 > 3 with "" last, so ""
            // is dropped and no add cell remains.
            if (imageList.size() > maxImageNum && imageList.get(imageList.size() - 1).equals("")) {
                imageList.remove(imageList.size() - 1);
            }
            addImageAdapter.replaceAll(imageList);
            // The placeholder, when present, is left out so only real paths are compressed.
            if (AbStringUtils.isNull(imageList.get(imageList.size() - 1))) {
                compressImage(imageList.subList(0, imageList.size() - 1));
            } else {
                compressImage(imageList);
            }

        }
    }

    /**
     * Compresses only paths whose file exists on disk. If none exist, nothing runs and
     * compressFiles keeps its value, which is null right after a delete. A completed run replaces
     * compressFiles with the whole compressed list.
     */
    private void compressImage(List<String> pathList) {
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            File mFile = new File(pathList.get(i));
            if (mFile.exists()) {
                fileList.add(mFile);
            }
        }
        if (AbPreconditions.checkNotEmptyList(fileList)) {
            // putGear(3) selects the compression level in the library's builder, and
            // asListObservable emits all compressed files together as one list.
            Observable mObservable = Luban.get(this)
                    .putGear(3)
                    .load(fileList)
                    .asListObservable();
            AbRxJavaUtils.toSubscribe(mObservable, bindToLifecycleDestroy(), new AppSubscriber<List<File>>() {

                @Override
                public void onNext(List<File> files) {
                    compressFiles = files;
                }
            });
        }

    }
}
