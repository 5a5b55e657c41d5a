/*
 * Collects the signing step of a trade (contract number, signing date and up to three proof
 * pictures) and writes them into the host activity's shared mAddTradeParams map when setParams is
 * called. The host's trade detail, action type and trade types decide in fillData which
 * earlier-stage section, voucher or purchase, is shown and what is prefilled. Pictures come from a
 * bottom popup that opens the camera or a multi-select album and return through onActivityResult.
 * selectOk then compresses and uploads each one, and a picture joins the grid only after its
 * upload succeeds. mPics maps each grid entry's hash code to the remote address that setParams
 * sends.
 */
package com.kakao.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.DealAddImageAdapter;
import com.kakao.trade.bean.DealInfo;
import com.kakao.trade.bean.OssFileDTO;
import com.kakao.trade.bean.PreDealInfo;
import com.kakao.trade.bean.VoucherInfo;
import com.kakao.trade.enums.ActionType;
import com.kakao.trade.enums.TradeType;
import com.kakao.trade.fragment.base.TradeAddBaseFragment;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbImageUtil;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.LocaleUtils;
import com.dorvono.rxlibui.utils.PhotoUtil;
import com.dorvono.rxlibui.utils.PickUtils;
import com.dorvono.rxlibui.utils.StringUtils;
import com.xg.photoselectlibrary.BrowserBigPhotoActivity;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 标志为认购到签约
 */
public class AddContractFragment extends TradeAddBaseFragment {

    private LinearLayout ll_ticket_info;
    private OptionsView ov_ticket_money;
    private OptionsView ov_ticket_date;
    private OptionsView ov_ticket_channel;
    private LinearLayout ll_purchase_info;
    private OptionsView ov_purchase_earnest;
    private OptionsView ov_purchase_date;
    private OptionsView ov_contract_no;
    private OptionsView ov_sign_date;
    private RecyclerView rv_pic;

    /**
     * Grid adapter whose list holds picture strings plus a trailing "add" sentinel tile while
     * fewer than maxImageNum pictures are shown. It is created in setListener, so the picture
     * branch of fillData depends on setListener having run first.
     */
    private DealAddImageAdapter addImageAdapter;
    private int maxImageNum = 3; //最大的图片上传数量
    /**
     * Keyed by the hash code of the string shown in the grid (the local file path for uploads, the
     * remote address for prefilled pictures) and valued with the remote address. Deleting a tile
     * removes its entry by the same hash, so the grid and this map stay in step.
     */
    private HashMap<Integer, String> mPics=new HashMap<>();

    @Override
    protected int loadView() {
        return R.layout.trade_fragment_contract;
    }

    @Override
    protected void initView(View parentView) {
        ll_ticket_info= (LinearLayout) findView(parentView,R.id.ll_ticket_info);
        ov_ticket_money= (OptionsView) findView(parentView,R.id.ov_ticket_money);
        ov_ticket_date= (OptionsView) findView(parentView,R.id.ov_ticket_date);
        ov_ticket_channel= (OptionsView) findView(parentView,R.id.ov_ticket_channel);
        ll_purchase_info= (LinearLayout) findView(parentView,R.id.ll_purchase_info);
        ov_purchase_earnest= (OptionsView) findView(parentView,R.id.ov_purchase_earnest);
        ov_purchase_date= (OptionsView) findView(parentView,R.id.ov_purchase_date);
        ov_contract_no = (OptionsView) findView(parentView, R.id.ov_contract_no);
        ov_sign_date= (OptionsView) findView(parentView,R.id.ov_sign_date);
        rv_pic= (RecyclerView) findView(parentView,R.id.rv_pic);
    }

    @Override
    protected void initData() {
        // Defaults the signing date to today; fillData may then replace it with a stored contract
        // or deal date.
        ov_sign_date.setRightText(LocaleUtils.getCurrentTime("yyyy-MM-dd"));
        fillData();
    }

    @Override
    protected void setListener() {
        setOnclickLis(ov_sign_date,this);
        addImageAdapter=new DealAddImageAdapter(mActivity);
        // Three-column grid; the list is seeded with only the "add" tile, so an empty form shows a
        // single button for picking pictures.
        new RecyclerBuild(rv_pic).setGridLayoutNoScroll(3).bindAdapter(addImageAdapter,false);
        List<String>imageList=new ArrayList<>();
        imageList.add("add");
        addImageAdapter.replaceAll(imageList);
        addImageAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int clickedId, ViewRecycleHolder viewRecycleHolder) {
                // A tap on the whole tile either opens the picture source popup, for the "add"
                // tile, or previews the chosen pictures.
                if(clickedId==viewRecycleHolder.getConvertView().getId()){
                    if("add".equals(addImageAdapter.getItem(viewRecycleHolder.getAdapterPosition()))){
                        showSelectPhoto(rootView);
                    }else{
                        // The "add" tile is removed so the preview only gets real pictures. Since
                        // that tile always sits last in the list, the tapped adapter position
                        // still points at the same picture in this shorter list.
                        ArrayList<String> photos=new ArrayList<String>(addImageAdapter.getDatas());
                        photos.remove("add");
                        BrowserBigPhotoActivity.start(mActivity,viewRecycleHolder.getAdapterPosition(),photos);
                    }
                }
                // Delete drops the picture's remote address from mPics by the same hash key,
                // removes the tile, and re-appends the "add" tile when it is missing. Example: a
                // full grid [c, b, a] with b deleted becomes [c, a] and then [c, a, "add"], which
                // makes room for one more picture.
                if(clickedId== R.id.iv_delete){
                    List<String> imageList = addImageAdapter.getDatas();
                    mPics.remove(imageList.get(viewRecycleHolder.getAdapterPosition()).hashCode());
                    imageList.remove(viewRecycleHolder.getAdapterPosition());
                    if (imageList.size() == 0||!imageList.get(imageList.size()-1).equals("add")) {
                        imageList.add(imageList.size(),"add");
                    }
                    addImageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void widgetClick(View v) {
        if(v==ov_sign_date){
            // The picker writes the chosen date straight into the signing date's text view, which
            // setParams later reads.
            PickUtils.showYearMonthDayPicker(mActivity,ov_sign_date.getRightTv());
        }
    }

    /**
     * Prefills from mActivity.mTradeDetail by choosing one case. A transmit from a voucher shows
     * the voucher section. A transmit from a purchase shows the purchase section and takes its
     * contract time as the signing date. A change of a deal restores the contract number, deal
     * date and proof pictures. With no trade detail, or any other combination, the form keeps its
     * defaults.
     */
    public void fillData() {
        if (mActivity.mTradeDetail != null) {
            if (mActivity.mActionType==ActionType.Transmit&&mActivity.mFromTradeType==TradeType.Ticket) {  //下一步动作是转交，转交的对象是看到优惠券
                VoucherInfo voucherInfo = mActivity.mTradeDetail.getVoucherInfo();
                if(voucherInfo!=null) {
                    ll_ticket_info.setVisibility(View.VISIBLE);
                    ov_ticket_money.setRightText("" + AbNumberUtils.formatDecimal(voucherInfo.getMoney(), 2));
                    ov_ticket_date.setRightText(""+voucherInfo.getSpecDate());
                    ov_ticket_channel.setRightText(voucherInfo.getVoucherChannel());
                }
            } else if (mActivity.mFromTradeType==TradeType.Purchase&&mActivity.mActionType==ActionType.Transmit) { //下一步动作是转交，转交的对象是认购
                PreDealInfo preDealInfo = mActivity.mTradeDetail.getPreDealInfo();
                if (preDealInfo != null) {
                    ll_purchase_info.setVisibility(View.VISIBLE);
                    ov_purchase_earnest.setRightText(""+ AbNumberUtils.formatDecimal(preDealInfo.getMoney(),2));
                    ov_purchase_date.setRightText(preDealInfo.getSpecDate());
                    if (!StringUtils.isNull(preDealInfo.getContractTime()))
                        ov_sign_date.setRightText(preDealInfo.getContractTime());
                }
            } else if (mActivity.mCurrentTradeType==TradeType.Deal&&mActivity.mActionType==ActionType.Change) { //变更成签约
                DealInfo dealInfo=mActivity.mTradeDetail.getDealInfo();
                if (dealInfo != null) {
                    ov_contract_no.setRightText(dealInfo.getContractNo());
                    if (!StringUtils.isNull(dealInfo.getDealDate()))
                        ov_sign_date.setRightText(dealInfo.getDealDate());
                    // Each stored picture is both its own key source and its value in mPics. Each
                    // is inserted at the front, so the grid shows them in reverse order ahead of
                    // the "add" tile.
                    List<String> proofPictures = dealInfo.getProofPictures();
                    if(proofPictures!=null&&proofPictures.size()>0){
                        for(String pic:proofPictures){
                            mPics.put(pic.hashCode(),pic);
                            addImageAdapter.getDatas().add(0,pic);
                        }
                        // Only one item is trimmed. With three stored pictures the list is [p3,
                        // p2, p1, "add"], which is four items, and dropping the last removes the
                        // "add" tile so no more can be chosen.
                        if (addImageAdapter.getDatas().size() > maxImageNum) {
                            addImageAdapter.getDatas().remove(addImageAdapter.getDatas().size() - 1);
                        }
                        addImageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean checkAllRequiredFill() {
        //在到转交，变更，新增的时候都不需要要填签约时间
        return true;
    }

    /**
     * Copies the form into mActivity.mAddTradeParams: the contract number only when entered, the
     * signing date always, and the uploaded picture addresses only when at least one exists.
     * Picture addresses come from the mPics values, so their order follows HashMap iteration
     * rather than the grid.
     */
    @Override
    public void setParams() {
        if(!StringUtils.isNull(ov_contract_no.getRightText())) mActivity.mAddTradeParams.put("contractNo",ov_contract_no.getRightText());
        mActivity.mAddTradeParams.put("specDate",ov_sign_date.getRightText());
        List<String>pics=new ArrayList<>();
        for(Integer key: mPics.keySet()){
            pics.add(mPics.get(key));
        }
        if(pics.size()>0) mActivity.mAddTradeParams.put("pictures",pics);
    }

    /**
     * Item value 1 launches the camera with request code 2, and value 2 opens the album with
     * request code 1; onActivityResult tells the two apart by those request codes.
     */
    IMButtomPopup.OnPopupItemOnClickListener picPopupClickLis = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            switch (item.mItemValue) {
                case 1: //拍照
                    PhotoUtil.camera(AddContractFragment.this,2);   //请在onActivityResult中通过PhotoUtil.fileName获得图片路径，不要使用getImagePath()
                    break;
                case 2: //相册
                    // Passes the grid size less the "add" tile, together with maxImageNum.
                    PhotoMultiSelectActivity.startForResult(AddContractFragment.this,1,
                            addImageAdapter.getItemCount()-1, maxImageNum);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 选择图片
     */
    private void showSelectPhoto(View mainLayout) {
        // Builds the bottom popup whose two actions carry the values 1 and 2 that picPopupClickLis
        // switches on; each label is wrapped in a font colour tag through Html.fromHtml.
        IMButtomPopup buttomPhotoPopup = new IMButtomPopup(mActivity, -1, -1,picPopupClickLis);
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + (getResources().getString(R.string.trade_take_photo)) + "</font>"), false, 1, false));
        buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + (getResources().getString(R.string.trade_pick_image_from_album)) + "</font>"), false, 2, false));

        buttomPhotoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + (getString(R.string.trade_cancel))
                + "</font>"));
        buttomPhotoPopup.showPop(mainLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> imageList=new ArrayList<>();
        // Results other than RESULT_OK, such as a cancelled camera or album, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // The camera result carries no path in the Intent; the path is read from
                // PhotoUtil.fileName, and a null value is reported with a toast.
                String cameraFilePath = PhotoUtil.fileName;
                if (cameraFilePath != null) {
                    imageList.add(cameraFilePath);
                    selectOk(imageList);
                } else {
                    AbToast.show(getResources().getString(R.string.trade_toast_camera_failed));
                }
            }else if(requestCode==1){
                // The album returns its selection under "picUrls"; an empty or missing list does
                // nothing.
                ArrayList<String> strList = data.getStringArrayListExtra("picUrls");
                if(AbPreconditions.checkNotEmptyList(strList)){
                    imageList.addAll(strList);
                    selectOk(imageList);
                }
            }
        }
    }

    /**
     * Compresses each path at quality 70 and uploads it. The loading indicator is shown once per
     * path and is dismissed here only when compression gives no usable file. The local path is
     * added to the grid only in onNext, so it appears after a successful upload.
     */
    private void selectOk(List<String> pathList){
        for(String localPicPath:pathList){
            mActivity.netWorkLoading.show();
            AbImageUtil.compressImage(mActivity, localPicPath, 70,new AbImageUtil.OnCompressOkListener() {
                @Override
                public void compressOk(File file) {
                    if(file!=null&&file.exists()){
                        Observable observable= TradeApi.getInstance().uploadImage(file).doOnSubscribe(mActivity);
                        AbRxJavaUtils.toSubscribe(observable, mActivity.bindToLifecycleDestroy(), new NetSubscriber<List<OssFileDTO>>(mActivity.netWorkLoading) {
                            @Override
                            public void onNext(HttpResult<List<OssFileDTO>> result) {
                                // New pictures go to the front, and when that pushes the list past
                                // three items the last one is dropped. Example: [b, a, "add"] plus
                                // c gives [c, b, a, "add"], which is trimmed to [c, b, a].
                                addImageAdapter.getDatas().add(0,localPicPath);
                                if(addImageAdapter.getDatas().size()>maxImageNum){
                                    addImageAdapter.getDatas().remove(addImageAdapter.getDatas().size()-1);
                                }
                                addImageAdapter.notifyDataSetChanged();

                                // Only the first returned file is used. Its prefix and url are
                                // joined into the remote address, stored under the local path's
                                // hash, which the delete handler and setParams rely on.
                                List<OssFileDTO> data = result.getData();
                                mPics.put(localPicPath.hashCode(),data.get(0).getPrefix()+data.get(0).getUrl());
                            }
                        });
                    }else{
                        mActivity.netWorkLoading.dismiss();
                    }
                }
            });
        }
    }
}
