/*
 * Turns an address item into a shareable card picture and opens the share window with it. show
 * stores the activity, hybrid items, titles and address, then createCardBitmap has
 * ShareAddressView draw the card. shareCard runs only once the drawing callback fires, so mBitmap
 * is set before any content is built. shareCard maps each hybrid item to a ShareType and a
 * ShareContent, then shows the share window on the UI thread with the drawn card view as its
 * preview.
 */
package com.milavan.wireless.components.share.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.components.hybrid.model.ShareAddressItem;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.share.ShareSupport;
import com.milavan.wireless.components.share.data.ShareMapTypeEnum;
import com.milavan.wireless.components.statistics.MilavanStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareAddressCard {
    private final String TAG = getClass().getSimpleName();
    private final String HTTP_PREFIX = "http";
    private final String HTTPS_PREFIX = "https";
    private static final String WEIXIN_TYPE = "Weixin";
    private static final String WEIXIN_MOMENTS_TYPE = "WeixinMoments";
    private static final String TYPE_IMAGE = "image";
    private static final String MINI_PROGRAM = "miniProgram";
    private static final String ADDRESS_HYBRID_PAGE = "page_share_address_hybrid";
    /**
     * Rebuilt from hybridItems on each shareCard call and passed to the share window as its list
     * of targets.
     */
    private ArrayList<ShareItem> shareItems;
    private Bitmap mBitmap;
    private String shareTitle;
    private String shareSubtitle;
    private ShareAddressView addressView;
    private ShareAddressItem addressItem;

    private ArrayList<ShareHybridItem> hybridItems;

    private Activity activity;
    public ShareAddressCard() {

    }

    /**
     * draws the address card picture and shows the share window with it
     */
    public void show(Activity activity, ArrayList<ShareHybridItem> items, String shareTitle,
                     String shareSubtitle, ShareAddressItem addressItem) {
        // A null item list stops here, keeping earlier state and drawing nothing.
        if (items == null) {
            return;
        }
        this.activity = activity;
        this.hybridItems = items;
        shareItems = new ArrayList<>();
        this.shareTitle = shareTitle;
        this.shareSubtitle = shareSubtitle;
        this.addressItem = addressItem;
        createCardBitmap();
    }

    private void createCardBitmap() {
        if (activity == null) {
            return;
        }
        if (addressItem != null) {
            addressView = new ShareAddressView(activity);
        }
        // card width is a fixed share of the screen width, height keeps the same ratio
        final int imageWidth = (int) (SystemUtil.getScreenWidth(activity) * 0.7466666666666667);
        // Worked example: a 1080 px wide screen gives a width of 806 px, and 806 / 0.7466...
        // truncates to a height of 1079 px.
        final int imageHeight = (int) (imageWidth / 0.7466666666666667);
        // Drawing is asynchronous, so sharing continues only from onFinish.
        addressView.startDrawing(addressItem, imageWidth, imageHeight, new ShareAddressView.IDrawViewCallback() {
            @Override
            public void onFinish(Bitmap drawingBmp, View mCardView) {
                mBitmap = drawingBmp;
                shareCard(mCardView);
            }
        });
    }

    /**
     * Only items whose param.type is "image" get content, which carries the drawn bitmap and empty
     * text fields. Other types, or any exception such as a missing param, yield null.
     */
    private ShareContent buildShareContent(Activity activity, ShareHybridItem item) {
        try {
            ShareContent content = null;
            if (item.param.type.equals(TYPE_IMAGE)) {
                content = new ShareContent();
                content.title = "";
                content.content = "";
                content.url = "";
                content.imageBitmap = mBitmap;
                content.shareType = 2;
            }
            return content;
        } catch (Exception e) {

        }
        return null;
    }

    public void shareCard(final View view) {

        final Map<ShareType, ShareContent> contentMap = new HashMap<>();
        if (shareItems != null) {
            // shareCard is public and may run again, so old targets are dropped before the list is
            // refilled.
            shareItems.clear();
        }
        for (int index = 0; index < hybridItems.size(); index++) {
            ShareHybridItem item = hybridItems.get(index);

            // Enum valueOf throws IllegalArgumentException for a name with no matching
            // ShareMapTypeEnum constant, which ends the whole call.
            ShareType shareType = ShareType.getEnum(ShareMapTypeEnum.valueOf(item.name).getInnerName());
            // If two items map to the same ShareType, the map keeps only the later content, but
            // shareItems gets two entries.
            contentMap.put(shareType, buildShareContent(activity, item));

            shareItems.add(new ShareItem(shareType));
        }

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the runnable may run after the activity has begun
                    // finishing.
                    if (activity != null && !activity.isFinishing()) {
                        ShareSupport.getInstance().showShareWindow(activity, contentMap, shareItems, shareTitle, shareSubtitle, ADDRESS_HYBRID_PAGE);
                        ShareSupport.getInstance().setPreviewView(view);
                    }
                }
            });
            // Logged as soon as the window is scheduled, not when it actually appears.
            MilavanStatistics.ctrlShow("page_dzmp", "dzshare_show");
        } else {
            MilavanLog.w(TAG, "the activity get is not a activity");
        }
    }

    /**
     * The listener is held by the ShareSupport instance, not by this card.
     */
    public void registerShareResultListener(ShareResultListener listener) {
        ShareSupport.getInstance().registerShareResultListener(listener);
    }

    public void removeShareResultListener() {
        ShareSupport.getInstance().removeShareResultListener();
    }


    /**
     * Empty, so no activity result is handled here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
