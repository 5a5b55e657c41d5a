/*
 * Shows a popup that lists five fixed share targets in a grid and, on a tap, builds a OnekeyShare
 * request from the held ShareEntity and shows it. The constructor fills platforms in initData and
 * wires the grid in createView. getConView inflates the layout and finds its views, and createView
 * needs those views to be in place. showPop reloads the adapter from platforms each time the popup
 * is shown. A tapped item's name goes to showShare, and when a ClickCallBack is set, a wrapper
 * ShareCallback tells it of success along with the tapped item and the entity.
 */
package cn.sharesdk.onekeyshare.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareCallback;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.topstech.saas.R;

import java.util.ArrayList;
import java.util.List;

public class SharePop extends BasePopWindow implements ShareCallback {

    public Context mContext;
    private View contentView;
    private RecyclerView recycler_share;
    private TextView tv_cancel;
    /**
     * Filled once by initData with five entries, then handed to the adapter through replaceAll on
     * each showPop.
     */
    private List<Platform> platforms = new ArrayList<>();
    private RelativeLayout pop_view;
    /**
     * Optional. When it is null, taps share without any success callback.
     */
    private ClickCallBack clickCallBack;

    /**
     * May be null. In that case taps do nothing and the popup stays open.
     */
    private ShareEntity mShareEntity;

    /**
     * createView reads recycler_share, which only initView assigns, so getConView must have run
     * before createView is reached here.
     */
    public SharePop(Context context, ShareEntity shareEntity) {
        super(context);
        this.mShareEntity = shareEntity;
        initData();
        createView();
    }


    @Override
    protected View getConView(Context context) {
        //初始化布局
        contentView = LayoutInflater.from(context).inflate(R.layout.share_recycler, null);
        mContext = context;
        initView(contentView);
        setAnimationEable(false);
        return contentView;
    }

    @Override
    public void showPop(View mView) {
        // The adapter is refilled from platforms before every show, so changes to platforms appear
        // on the next showPop.
        commonRecyclerviewAdapter.replaceAll(platforms);
        super.showPop(mView);
    }

    public void initView(View parentView) {
        recycler_share = (RecyclerView) AbViewUtil.findView(parentView, R.id.recycler_share);
        tv_cancel = (TextView) AbViewUtil.findView(parentView, R.id.tv_cancel);
        pop_view = (RelativeLayout) AbViewUtil.findView(parentView, R.id.pop_view);
        // The cancel text and the outer pop_view both close the popup, and each handler calls
        // VdsAgent.onClick first.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });


    }

    /**
     * Each entry pairs a SharePlatform name string, which showShare uses later, with an icon, a
     * label and a ShareType code.
     */
    public void initData() {
        //QQ分享QQ好友
        platforms.add(new Platform(SharePlatform.QQ_FRIENDS.getValue(), R.drawable.share_qq, BaseLibConfig.getString(R.string.sys_share_to_qq), ShareType.SharePlatform.QQFriends.getValue()));
        //QQ分享QQ空间
        platforms.add(new Platform(SharePlatform.QQ_ZONE.getValue(), R.drawable.share_qq_zone, BaseLibConfig.getString(R.string.sys_share_to_qq_zone), ShareType.SharePlatform.QZone.getValue()));
        //微信分享微信好友
        platforms.add(new Platform(SharePlatform.WEBCHAT_FRIENDS.getValue(), R.drawable.share_wechat, BaseLibConfig.getString(R.string.sys_share_to_wechat), ShareType.SharePlatform.WXFriends.getValue()));
        //微信分享朋友圈
        platforms.add(new Platform(SharePlatform.WEBCHAT.getValue(), R.drawable.share_friends, BaseLibConfig.getString(R.string.sys_share_to_wechat_friends), ShareType.SharePlatform.WXCircle.getValue()));
        //微信分享微信收藏
        platforms.add(new Platform(SharePlatform.WechatFavorite.getValue(), R.drawable.share_friends_wechatfavorite, BaseLibConfig.getString(R.string.sys_share_to_wechat_collect), ShareType.SharePlatform.WXCOLLECT.getValue()));
    }

    /**
     * Field initializers run after super(context) returns and before initData, so this adapter
     * receives mContext as it stands at that moment. Each cell shows the entry's title text and
     * uses its icon as a background.
     */
    CommonRecyclerviewAdapter commonRecyclerviewAdapter = new CommonRecyclerviewAdapter<Platform>(mContext, R.layout.share_itemview) {


        @Override
        protected void convert(ViewRecycleHolder holder, final Platform platform, int position) {
            holder.setText(com.dorvono.dorvono.R.id.tv_title, platform.getTitle());
            holder.setBackgroundRes(R.id.iv_ico, platform.getIco());
        }
    };

    public void createView() {
        RecyclerBuild mRecyclerBuild = new RecyclerBuild(recycler_share).setGridLayoutNoScroll(3);
        mRecyclerBuild.bindAdapter(commonRecyclerviewAdapter, true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // The item is read from the adapter's own data at the tapped position.
                final Platform platform = (Platform) commonRecyclerviewAdapter.getDatas().get(position);
                if (mShareEntity != null) {
                    // With a ClickCallBack set, success is forwarded with the local Platform and
                    // the entity rather than the share library's Platform. Without one, no
                    // callback is attached.
                    if (clickCallBack != null)
                        showShare(platform.getName(), new ShareCallback() {
                            @Override
                            public void onShareSuccess(cn.sharesdk.framework.Platform sPlatform) {
                                clickCallBack.onShareSuccess(platform, mShareEntity);
                            }
                        }, mShareEntity);
                    else
                        showShare(platform.getName(), null, mShareEntity);
                    // Dismissed as soon as showShare returns, whatever the share outcome.
                    SharePop.this.dismiss();
                }
            }
        });
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ClickCallBack {

        void onShareSuccess(Platform platform, ShareEntity shareEntity);

    }

    /**
     * Empty body, so SharePop itself does nothing on success; callers hear of success only through
     * ClickCallBack.
     */
    @Override
    public void onShareSuccess(cn.sharesdk.framework.Platform platform) {
    }

    /**
     * A null shareEntity makes the call do nothing. platform and shareCallback may each be null,
     * and then their setter is skipped.
     */
    public void showShare(String platform, ShareCallback shareCallback, ShareEntity shareEntity) {
        //MOB 用的 onekeyshare
         OnekeyShare oks = new OnekeyShare();
        if (shareEntity != null) {
            oks.setTitle(shareEntity.getmTitle());
            // The entity URL is used for the site URL, the link and the title link alike.
            oks.setSiteUrl(shareEntity.getmUrl());
            oks.setUrl(shareEntity.getmUrl());
            oks.setSite(BaseLibConfig.context.getString(com.RNFetchBlob.R.string.app_name));
            // text是分享文本
            oks.setText(shareEntity.getmContent());
            oks.setTitleUrl(shareEntity.getmUrl());
            // The getter turns null into an empty string, so a missing image URL falls back to
            // BFileUtil.iconUrl, which stays empty unless something assigns it.
            if(AbStringUtils.isNullOrEmpty(shareEntity.getmImageUrl())){
                oks.setImageUrl(BFileUtil.iconUrl);
            }else{
                oks.setImageUrl(shareEntity.getmImageUrl());
            }
            oks.setDialogMode();
            if (shareCallback != null)
                oks.setShareCallback(shareCallback);
            // Moment text is set only when it is non-empty, so an empty value never reaches
            // setMomentContent.
            if (!AbStringUtils.isNullOrEmpty(shareEntity.getMomentContent())) {
                oks.setMomentContent(shareEntity.getMomentContent());
            }
            oks.disableSSOWhenAuthorize();
            if (platform != null)
                oks.setPlatform(platform);

            // Shown with BaseLibConfig.context, not mContext.
            oks.show(BaseLibConfig.context);
        }
    }
}
