/*
 * Builds an address share card and then opens the share panel with it. init stores the activity,
 * the channel list, the title, the url and the address data, then asks ShareAddressView to render
 * the card. When rendering finishes, the callback keeps the card bitmap and calls showShareDialog
 * with the rendered view. showShareDialog maps each channel to a ShareType and a ShareContent;
 * only "image" channels get content, and that content carries the card bitmap. It then passes the
 * map, the items, the title and the url to the ShareSupport singleton on the UI thread.
 */
package com.milavan.wireless.components.share.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.components.hybrid.model.ShareAddressItem;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.share.ShareSupport;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

/**
 * 处理地址分享的对外功能：展示分享卡片和分享地址
 *
 */
public class AddressSharePresenter {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Set only by init; showShareDialog iterates it without a null check, so it must only run
     * after init with a non-null list.
     */
    private ArrayList<ShareHybridItem> hybridItems;
    /**
     * Rebuilt on every showShareDialog call, holding one ShareItem per channel in hybridItems
     * order.
     */
    private ArrayList<ShareItem> shareItems;
    private Activity activity;
    private ShareAddressView addressView;
    private ShareAddressItem addressItem;
    private String shareTitle;
    private String shareUrl;
    /**
     * Card bitmap from the render callback; createShareContent reads it, so it must be set before
     * showShareDialog builds contents.
     */
    private Bitmap mBitmap;

    /**
     * Page name handed to ShareSupport.showShareWindow.
     */
    private final static String PAGE_SHARE_ADDRESS_HYBRID = "page_share_address_hybrid";
    private static final String WEIXIN = "Weixin";
    private static final String WEIXIN_MOMENTS = "WeixinMoments";
    /**
     * param.type value that marks a channel as image sharing.
     */
    private static final String TYPE_IMAGE = "image";
    private final static String MINI_PROGRAM = "miniProgram";

    private final String HTTP_PREFIX = "http";

    private final String HTTPS_PREFIX = "https";

    public AddressSharePresenter() {

    }

    /**
     * A null list returns before any field is stored; a null activity or address item stops in
     * buildAddressCard. In either case no dialog is shown.
     */
    public void init(Activity activity, ArrayList<ShareHybridItem> hybridItems, String title, String url, ShareAddressItem addressItem) {
        if (hybridItems == null) {
            return;
        }
        this.activity = activity;
        this.hybridItems = hybridItems;
        this.shareItems = new ArrayList<>();
        this.shareTitle = title;
        this.shareUrl = url;
        this.addressItem = addressItem;
        buildAddressCard();
    }

    /**
     * 构造分享卡片，会进行View获取、图片加载等异步操作
     */
    private void buildAddressCard() {
        if (activity == null) {
            return;
        }
        if (addressItem == null) {
            return;
        }
        // A new view is created on each call; the dialog only appears once its asynchronous render
        // calls back.
        addressView = new ShareAddressView(activity);
        //宽度
        int displayWidth = (int) (ServiceLocator.INSTANCE.getDevice2().getWidthPixel() * 0.7466666666666667);
        //高度：依照固有的宽高比
        addressView.render(addressItem, displayWidth, (int) (displayWidth / 0.7466666666666667), new ShareAddressView.IDrawViewCallback() {
            @Override
            public void onFinish(Bitmap bitmap, View view) {
                // Stored before showShareDialog because createShareContent copies this bitmap into
                // image contents.
                AddressSharePresenter.this.mBitmap = bitmap;
                showShareDialog(view);
            }
        });
    }

    /**
     * 构建分享内容
     *
     * @param activity           Activity
     * @param selectedShareModel 分享渠道
     * @return ShareContent
     */
    private ShareContent createShareContent(Activity activity, ShareHybridItem selectedShareModel) {
        ShareContent shareContent = null;
        String shareType = "";
        boolean imageShare = false;
        // Any exception, such as a null param or a null type reaching equals, is swallowed and
        // leaves the result null, the same as for a non-image channel.
        try {
            shareType = selectedShareModel.param.type;
            if (shareType.equals(TYPE_IMAGE)) {
                imageShare = true;
            }
            if (imageShare) {
                // Image contents carry empty text fields and the card bitmap.
                shareContent = new ShareContent();
                shareContent.title = "";
                shareContent.content = "";
                shareContent.url = "";
                shareContent.imageBitmap = mBitmap;
                shareContent.shareType = 2;
            }

        } catch (Exception e) {
        }
        return shareContent;
    }

    /**
     * 显示分享面板
     *
     * @param previewView View
     */
    public void showShareDialog(View previewView) {
        Map<ShareType, ShareContent> shareContentsMap = new HashMap<>();
        //let's build shareContents
        //首先，先构建好分享的内容，再传给分享面板用于展示
        if (shareItems != null) {
            // Cleared so that a repeated call does not append duplicate items.
            shareItems.clear();
        }

        for (int i = 0; i < hybridItems.size(); i++) {
            ShareHybridItem shareAddressModel = hybridItems.get(i);
            // Enum.valueOf throws for a name that is not a ShareMapTypeEnum constant, and nothing
            // here catches it. Two channels mapping to one type overwrite each other in the map
            // but add two items.
            ShareType type = ShareType.getEnum(ShareMapTypeEnum.valueOf(shareAddressModel.name).getInnerName());
            ShareContent content = createShareContent(activity, shareAddressModel);
            shareContentsMap.put(type, content);
            shareItems.add(new ShareItem(type));
        }

        // Checked again inside the Runnable because the activity can start finishing between
        // posting and running.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    ShareSupport.getInstance().showShareWindow(activity, shareContentsMap, shareItems, shareTitle, shareUrl,
                            PAGE_SHARE_ADDRESS_HYBRID);
                    ShareSupport.getInstance().setPreviewView(previewView);
                }
            });

            // Logged on the calling thread as soon as the Runnable is posted, even if the inner
            // check later skips the window.
            StatisticsTracker.ctrlClickEventPlain("page_dzmp", "dzshare_show");

        } else {
            MilavanLog.w(TAG, "the activity get is not a activity");
        }
    }


    /**
     * The listener is held by the ShareSupport singleton, not by this presenter, so removal clears
     * that shared registration.
     */
    public void registerShareResultListener(ShareResultListener listener) {
        ShareSupport.getInstance().registerShareResultListener(listener);
    }

    public void removeShareResultListener() {
        ShareSupport.getInstance().removeShareResultListener();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
