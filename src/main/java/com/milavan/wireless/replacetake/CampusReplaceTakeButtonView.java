/*
 * Shows a campus parcel pickup entry button that follows the shared state in ReplaceTakeStatusMgr
 * and opens the pickup mini app when tapped. A state code drives everything through
 * updateViewState: 1 hides the button, 2 and 3 show a default icon, 4 shows up to two avatars with
 * an optional "more" marker, and any other value hides it. Avatars come from showHeadItem and load
 * asynchronously, and each successful load switches the view to state 4. init registers the view
 * for status changes and uninit drops that registration.
 */
package com.milavan.wireless.replacetake;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.replacetake.campus.InviteBindChannel;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.orange.OrangeConfig;

import java.util.List;

public class CampusReplaceTakeButtonView extends RelativeLayout implements IReplaceTakeBtn, ReplaceTakeStatusMgr.IStatusChangeListener {

    private static final String TAG = "ReplaceTakeButtonView";

    /**
     * Last state applied by updateViewState. While it is 4, status changes from the manager are
     * ignored, and a click drops it back to 3.
     */
    private int status;
    private Context mContext;
    private ImageView firstHeadImage;
    private ImageView secondHeadImage;
    private ImageView moreHeadImage;
    private ImageView defaultImage;
    private View imageGroup;
    /**
     * 待领取的头像头像数据
     */
    private List<String> headItems;
    /**
     * 点击事件回调
     */
    private IClickListener clickListener;
    /**
     * Passed to every exposure and click report. It should be set before init, because the first
     * updateViewState call in init can already report an exposure.
     */
    private String pageName;

    /**
     * 图片加载成功后，需要设置按钮可见
     */
    private IImageLoadCallback imageLoadCallback = new IImageLoadCallback() {
        @Override
        public void onSuccess(ImageView view, String imgUrl) {
            view.setVisibility(VISIBLE);
            updateViewState(4);
        }
    };

    public CampusReplaceTakeButtonView(Context context) {
        super(context);
        initView(context);
    }

    public CampusReplaceTakeButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CampusReplaceTakeButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.replace_take_btn_view, this, true);
        imageGroup = findViewById(R.id.image_group);
        firstHeadImage = (ImageView) findViewById(R.id.head_image_0);
        secondHeadImage = (ImageView) findViewById(R.id.head_image_1);
        moreHeadImage = (ImageView) findViewById(R.id.head_image_more);
        defaultImage = (ImageView) findViewById(R.id.iv_default);
        this.mContext = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked();
            }
        });
    }

    @Override
    public void init(IClickListener listener) {
        this.clickListener = listener;
        // Registering before refreshStatus lets any change reported by the refresh reach this
        // view. The direct updateViewState call then applies the current effective status even if
        // no change is sent.
        ReplaceTakeStatusMgr.getInstance().addStatusChangeListener(this);
        ReplaceTakeStatusMgr.getInstance().refreshStatus();
        updateViewState(ReplaceTakeStatusMgr.getInstance().getEffectiveStatus());
    }

    @Override
    public void uninit() {
        // Drops the registration made in init; without it the manager can keep calling this view.
        ReplaceTakeStatusMgr.getInstance().removeStatusChangeListener(this);
    }

    @Override
    public void onStatusChange(int status) {
        // Once avatars are shown, manager updates must not replace them with the default icon or
        // hide the button. Only a click leaves state 4.
        if (this.status == 4) {
            return;
        }
        updateViewState(status);
    }

    @Override
    public void onRelationStatusChange(boolean isRelation) {
        // do nothing
    }

    @Override
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * The button has no text: the colour tints its default icon, so it stays visible on a dark
     * or light page.
     */
    @Override
    public void setNameColor(int color) {
        if (defaultImage != null) {
            defaultImage.setColorFilter(color);
        }
    }

    private void onButtonClicked() {
        reportClick();
        // With avatars showing, a tap first switches to the default icon and notifies the
        // listener. From any other state it opens the page at once.
        if (status == 4) {
            updateViewState(3);
            if (clickListener != null) {
                clickListener.onClickListener();
            }
            /**
             * 延迟跳转，先刷新按钮状态
             */
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    openPickupPage();
                }
            }, 100L);
        } else {
            openPickupPage();
        }
    }

    private void openPickupPage() {
        // The default address is built from the mini app id plus the channel parameters for the
        // pickup entry.
        String url = "milavan://startapp/miniapp?appId=YOUR_MINIAPP_ID" + InviteBindChannel.getCompleteChannelParamsWithQueryTag(InviteBindChannel.MINI_PICK_UP);
        MilavanLog.d(TAG, "pickup url is:" + url);
        // The remote config value under group "common" is used when present; otherwise the default
        // built above is used.
        url = OrangeConfig.getInstance().getConfig("common",
                "pick_up_miniapp_alipay",
                url);
        Router.from(getContext()).toUri(url);
    }

    @Override
    public void showHeadItem(List<String> items) {
        this.headItems = items;
        String leftUrl = "";
        String rightUrl;
        /**
         * 无头像数据时展示默认图标
         */
        if (headItems == null || headItems.isEmpty()) {
            // A null or empty list also sets state 3, which replaces any avatars that were
            // showing.
            updateViewState(3);
            return;
        } else {
            leftUrl = headItems.get(0);
            if (headItems.size() > 1) {
                rightUrl = headItems.get(1);
            } else {
                rightUrl = "";
            }
        }
        // An empty first URL loads nothing, so the first avatar keeps whatever it showed before.
        if (!TextUtils.isEmpty(leftUrl)) {
            loadHeadImage(firstHeadImage, leftUrl, imageLoadCallback);
        }
        if (!TextUtils.isEmpty(rightUrl)) {
            loadHeadImage(secondHeadImage, rightUrl, imageLoadCallback);
        } else {
            // Hiding and clearing the second avatar stops an earlier picture from showing. It also
            // keeps the "more" marker off, since the marker needs both avatars visible.
            secondHeadImage.setVisibility(GONE);
            secondHeadImage.setImageDrawable(null);
        }
    }

    private void updateViewState(int status) {
        this.status = status;
        if (status == 1) {
            /**
             * 隐藏入口
             */
            setVisibility(GONE);
        } else if (status == 3 || status == 2) {
            /**
             * 展示默认图标
             */
            imageGroup.setVisibility(View.GONE);
            defaultImage.setVisibility(View.VISIBLE);
            showDefaultImage();
            setVisibility(VISIBLE);
            // Each entry into state 2, 3 or 4 reports an exposure, including repeats such as a
            // second avatar load.
            reportExposure();
        } else if (status == 4){
            /**
             * 展示头像
             */
            imageGroup.setVisibility(View.VISIBLE);
            defaultImage.setVisibility(View.GONE);
            // Example: with three items, the first avatar to load sets state 4 while the other is
            // still hidden, so the marker stays off. The second load calls updateViewState(4)
            // again; both avatars are now visible and size 3 meets the limit, so the marker
            // appears.
            if (firstHeadImage.getVisibility() == VISIBLE && secondHeadImage.getVisibility() == VISIBLE
                    && headItems != null && headItems.size() >= 3) {
                /**
                 * 两张头像都已展示且头像数据不少于3条时，展示更多标识
                 */
                moreHeadImage.setVisibility(VISIBLE);
            } else {
                moreHeadImage.setVisibility(View.GONE);
            }
            setVisibility(VISIBLE);
            reportExposure();
        } else {
            /**
             * 其他状态隐藏入口
             */
            setVisibility(GONE);
        }
    }

    /**
     * 代领包裹入口曝光埋点
     */
    private void reportExposure() {
        MilavanStatistics.ctrlShow(pageName, "campus_replae_take_show");
    }

    /**
     * 代领包裹入口点击埋点
     */
    private void reportClick() {
        MilavanStatistics.ctrlClick(pageName, "campus_replae_take_event_key");
    }

    private void loadHeadImage(final ImageView view, final String imgUrl, final IImageLoadCallback callback) {
        ImageLoaderSupport.on().loadImage(imgUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bm, final String url) {
                // Results with no usable bitmap, or for a URL other than the one requested, are
                // dropped. So the view never shows an avatar other than imgUrl, and the state
                // stays unchanged.
                if (bm == null || bm.isRecycled() || TextUtils.isEmpty(url) || !imgUrl.equals(url)) {
                    return;
                }
                // The bitmap is set and the callback run on the UI thread, because view changes
                // and updateViewState must happen there.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bm);
                        if (callback != null) {
                            callback.onSuccess(view, imgUrl);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    private void showDefaultImage() {
    }

    private interface IImageLoadCallback {
        void onSuccess(ImageView view, String imgUrl);
    }
}
