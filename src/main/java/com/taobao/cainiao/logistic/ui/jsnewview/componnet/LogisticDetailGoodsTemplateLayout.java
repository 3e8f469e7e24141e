/*
 * Renders a package's goods card in one of two forms, a map-style card or a plain card, chosen by
 * LogisticsPackageUtil2.canShowMap. The card is filled with titles, images and a package count
 * from the goods card model held in the package data. setData drives everything: it subscribes the
 * view to the default EventBus, stores the package, queues a one-time height measurement, then
 * binds text, images and click handlers that pass each element's eventMark to the JS manager. A
 * GoodsCardEvent swaps in a new card model and reruns setData on the UI thread, and detaching from
 * the window drops the subscription. In the GUOGUO container the map card gets an arrow whose taps
 * animate the card height and icon size between two states.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;
import com.milavan.wireless.utils.DensityUtil;
import de.greenrobot.event.EventBus;

import unnamed.EnvironmentServiceProxy;
import unnamed.GoodsCardEvent;
import unnamed.ImageLoadServiceProxy;
import unnamed.ServiceManager;

/**
 * Both card variants are cached from the same layout, and setData shows one and hides the other.
 */
public class LogisticDetailGoodsTemplateLayout extends LogisticDetailTemplateBaseLayout {

    private RelativeLayout mapLayout;
    private ImageView iconMapImage;
    private ImageView tagImageMap;
    private TextView mTitleTv;
    private ImageView arrowDownImage;
    private LinearLayout goodsNameLayout;
    private TextView goodsNameTextView;
    private ImageView goodsBgMapImage;
    private TextView packageNumMapTextView;

    private LinearLayout noMapLayout;
    private ImageView iconImageNoMap;
    private ImageView tagImageNoMap;
    private TextView titleTextNoMap;
    private TextView subTitleTextNoMap;
    private TextView desTextNoMap;
    private TextView packageNumTextView;

    private LogisticDetailJsManager mJSManager;
    private LogisticGoodHeaderListener mHeaderListener;
    /**
     * Flipped after every arrow tap; false means the next tap runs expandCard.
     */
    private boolean isExpanded = false;
    private ImageView editIcon;
    private LinearLayout editLayout;
    private ImageView editImageNoMap;
    /**
     * Zero until the first layout pass measures it; initHeights uses zero as its not-yet-measured
     * marker.
     */
    private int collapsedHeight;
    /**
     * mapLayout's height in pixels at first layout, the other end of the height animation.
     */
    private int expandedHeight;
    private LinearLayout userReportLayout;
    private final Context mContext;
    /**
     * Kept so onEvent can write a new goods card into it and rebind.
     */
    private LogisticsPackageDO packageDO;
    private LogisticsDetailGoodsCardData goodsCardData;
    private EventBus mEventBus;
    /**
     * Recomputed on each setData; the count label is shown only when this exceeds one.
     */
    private int packageCount;
    private long updateTime;

    public LogisticDetailGoodsTemplateLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailGoodsTemplateLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailGoodsTemplateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Looked up by interface name from the service registry; the result can be null, and each
        // use in this class checks for that.
        mHeaderListener =
                (LogisticGoodHeaderListener) ServiceManager.getInstance().findServiceByInterface(LogisticGoodHeaderListener.class.getName());
    }



    @Override
    public int getLayoutId() {
        return R.layout.milavan_logistic_detail_goods_template_layout;
    }

    @Override
    public void initView() {
        setOrientation(LinearLayout.VERTICAL);

        mapLayout = (RelativeLayout) findViewById(R.id.layout_goods_map);
        iconMapImage = (ImageView) findViewById(R.id.image_icon_map);
        tagImageMap = (ImageView) findViewById(R.id.image_tag_map);
        mTitleTv = (TextView) findViewById(R.id.tv_title_map);
        arrowDownImage = (ImageView) findViewById(R.id.image_arrow_down);
        goodsNameLayout = (LinearLayout) findViewById(R.id.goods_name_layout);
        goodsNameTextView = (TextView) findViewById(R.id.goods_name_textview);
        editIcon = (ImageView) findViewById(R.id.edit_icon);
        goodsBgMapImage = (ImageView) findViewById(R.id.iv_goods_bg_map);
        packageNumMapTextView = (TextView) findViewById(R.id.tv_package_num_map);

        noMapLayout = (LinearLayout) findViewById(R.id.layout_goods_no_map);
        iconImageNoMap = (ImageView) findViewById(R.id.image_icon_no_map);
        tagImageNoMap = (ImageView) findViewById(R.id.image_tag_map_no_map);
        titleTextNoMap = (TextView) findViewById(R.id.tv_title_no_map);
        subTitleTextNoMap = (TextView) findViewById(R.id.tv_subtitle_no_map);
        desTextNoMap = (TextView) findViewById(R.id.tv_des_no_map);
        userReportLayout = (LinearLayout)findViewById(R.id.user_report_layout);
        editImageNoMap = (ImageView) findViewById(R.id.image_edit_no_map);
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        packageNumTextView = (TextView) findViewById(R.id.tv_package_num);

    }


    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI data, LogisticsPackageDO packageDO, LogisticDetailJsManager jsManager) {
        // Registration happens before the card check below, so the view subscribes to
        // GoodsCardEvent even when there is no card to show; isRegistered prevents a second
        // register when onEvent reruns setData.
        mEventBus = EventBus.getDefault();
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        this.packageDO = packageDO;
        // Computed before the null check, so the stored count changes even when the method returns
        // early.
        this.packageCount = LogisticsPackageUtil2.getGoodsNumber(packageDO);
        // Without a goods card model nothing is bound, and the views keep whatever an earlier call
        // set.
        if(packageDO == null || packageDO.templateInfoData == null || packageDO.templateInfoData.goodsCardModel == null) {
            return;
        }
        this.goodsCardData = packageDO.templateInfoData.goodsCardModel;

        mJSManager = jsManager;
        // Only queues a measurement; the heights are filled in on the next layout pass, not during
        // this call.
        initHeights(packageDO);
        // The two variants are exclusive: each branch shows its own layout and sets the other to
        // GONE.
        boolean canShowMap = LogisticsPackageUtil2.canShowMap(this.packageDO);
        if(canShowMap){
            mapLayout.setVisibility(View.VISIBLE);
            noMapLayout.setVisibility(View.GONE);
            // 国国才显示展开收起
            if (EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO) {
                arrowDownImage.setVisibility(View.VISIBLE);
                // The first tap runs expandCard because isExpanded starts false; the flag flips
                // after either call, so taps alternate.
                arrowDownImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isExpanded) {
                            expandCard();
                        } else {
                            collapseCard();
                        }
                        isExpanded = !isExpanded;
                    }
                });

                if(this.goodsCardData.subTitleLabel != null) {
                    goodsNameTextView.setText(this.goodsCardData.subTitleLabel.text);
                    // Handlers read the goodsCardData field at tap time, so they see a model
                    // swapped in by onEvent; the jsManager they call is the one passed to this
                    // setData call, and an empty eventMark makes the tap do nothing.
                    goodsNameLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(goodsCardData.subTitleLabel.eventMark)) {
                                if(jsManager != null) {
                                    jsManager.packageButtonClick(goodsCardData.subTitleLabel.eventMark);
                                }
                            }
                        }
                    });
                }
            }

            // An image is bound only for a non-empty URL; otherwise the view keeps its earlier
            // bitmap and listener.
            if(this.goodsCardData.iconImage != null && !TextUtils.isEmpty(this.goodsCardData.iconImage.imageUrl)) {
                loadGoodsImage(iconMapImage, this.goodsCardData.iconImage.imageUrl, true);
                iconMapImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(goodsCardData.iconImage.eventMark)) {
                            if(jsManager != null){
                                jsManager.packageButtonClick(goodsCardData.iconImage.eventMark);
                            }
                        }
                    }
                });
            }
            if(this.goodsCardData.titleLabel != null) {
                mTitleTv.setText(this.goodsCardData.titleLabel.text);
                mTitleTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(goodsCardData.titleLabel.eventMark)) {
                            if(jsManager != null){
                                jsManager.packageButtonClick(goodsCardData.titleLabel.eventMark);
                            }
                        }
                    }
                });
            }

            if(this.goodsCardData.tagImage != null && !TextUtils.isEmpty(this.goodsCardData.tagImage.imageUrl)) {
                tagImageMap.setVisibility(View.VISIBLE);
                loadGoodsImage(tagImageMap, this.goodsCardData.tagImage.imageUrl, false);
                tagImageMap.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(goodsCardData.tagImage != null && !TextUtils.isEmpty(goodsCardData.tagImage.eventMark)) {
                            if(jsManager != null) {
                                jsManager.packageButtonClick(goodsCardData.tagImage.eventMark);
                            }
                        }
                    }
                });
            } else {
                tagImageMap.setVisibility(View.GONE);
            }
            // A count of 3, for example, formats to 共3件; a count of 1 or less hides the label.
            if(packageCount > 1) {
                packageNumMapTextView.setText(String.format("共%1$s件", packageCount));
            } else {
                packageNumMapTextView.setVisibility(View.GONE);
            }
        }else {
            mapLayout.setVisibility(View.GONE);
            noMapLayout.setVisibility(View.VISIBLE);

            // The report view is added only when the header service exists and reports that it
            // should be shown for this package.
            if (mHeaderListener != null && mHeaderListener.isShowUserReportViewUnderMap(packageDO)) {
                userReportLayout.setVisibility(View.VISIBLE);
                // Cleared first because setData can run again from onEvent; without this each
                // rebind would append another report view.
                userReportLayout.removeAllViews();
                View userReportViewMapView = mHeaderListener.getUserReportViewNoMap(mContext, packageDO, 0L);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                userReportLayout.addView(userReportViewMapView, layoutParams);
            } else {
                userReportLayout.setVisibility(View.GONE);
            }

            if(this.goodsCardData.iconImage != null && !TextUtils.isEmpty(this.goodsCardData.iconImage.imageUrl)) {
                loadGoodsImage(iconImageNoMap, this.goodsCardData.iconImage.imageUrl, false);
                iconImageNoMap.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(goodsCardData.iconImage.eventMark)) {
                            if(jsManager != null) {
                                jsManager.packageButtonClick(goodsCardData.iconImage.eventMark);
                            }
                        }
                    }
                });
            }
            if(this.goodsCardData.titleLabel != null) {
                titleTextNoMap.setText(this.goodsCardData.titleLabel.text);
                titleTextNoMap.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(goodsCardData.titleLabel.eventMark)) {
                            if(jsManager != null) {
                                jsManager.packageButtonClick(goodsCardData.titleLabel.eventMark);
                            }
                        }
                    }
                });
            }
            if(this.goodsCardData.tagImage != null && !TextUtils.isEmpty(this.goodsCardData.tagImage.imageUrl)) {
                tagImageNoMap.setVisibility(View.VISIBLE);
                loadGoodsImage(tagImageNoMap, this.goodsCardData.tagImage.imageUrl, false);
                tagImageNoMap.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(goodsCardData.tagImage != null && !TextUtils.isEmpty(goodsCardData.tagImage.eventMark)) {
                            if(jsManager != null) {
                                jsManager.packageButtonClick(goodsCardData.tagImage.eventMark);
                            }
                        }
                    }
                });
            } else {
                tagImageNoMap.setVisibility(View.GONE);
            }
            if(this.goodsCardData.subTitleLabel != null) {
                subTitleTextNoMap.setText(this.goodsCardData.subTitleLabel.text);

                if (EnvironmentServiceProxy.getInstance().getContainerType() == EnvironmentService.CONTAINER_TYPE.GUOGUO) {
                    // In GUOGUO the subtitle is capped at 230dp and the edit icon and its tap
                    // handler are enabled; elsewhere the cap is 250dp and no handler is set.
                    subTitleTextNoMap.setMaxWidth(DensityUtil.dip2px(mContext, 230.0F));
                    editImageNoMap.setVisibility(View.VISIBLE);
                    editLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(goodsCardData.subTitleLabel.eventMark)) {
                                if(jsManager != null) {
                                    jsManager.packageButtonClick(goodsCardData.subTitleLabel.eventMark);
                                }
                            }
                        }
                    });
                } else {
                    subTitleTextNoMap.setMaxWidth(DensityUtil.dip2px(mContext, 250.0F));
                }
            }
            if(this.goodsCardData.desLabel != null) {
                desTextNoMap.setText(this.goodsCardData.desLabel.text);
            }

            // Visibility is set in both directions here, so a rebind with a count of one hides a
            // label shown earlier; a count of 2 shows 共2件.
            if(packageCount > 1) {
                packageNumTextView.setVisibility(View.VISIBLE);
                packageNumTextView.setText(String.format("共%1$s件", packageCount));
            } else {
                packageNumTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The list item form: the package id names the card in the list and is not shown.
     */
    public void setData(LogisticsPackageDO packageDO, long packageId, LogisticDetailJsManager jsManager) {
        setData(null, packageDO, jsManager);
    }

    /**
     * Two cards match only when both have non-empty, equal title text. Subtitles are compared
     * after mapping a missing or empty subtitle to "", so cards that both lack a subtitle still
     * match. For example, titles "A" and "A" with subtitles null and "" give true, while empty
     * titles on both sides give false.
     */
    private boolean isSameGoods(LogisticsPackageDO lpdo) {
        if (isGoodsCardMissing(packageDO) || isGoodsCardMissing(lpdo)) {
            return false;
        }
        LogisticsDetailGoodsCardData oldCard = packageDO.templateInfoData.goodsCardModel;
        LogisticsDetailGoodsCardData newCard = lpdo.templateInfoData.goodsCardModel;

        boolean sameTitle = oldCard.titleLabel != null && newCard.titleLabel != null &&
                !TextUtils.isEmpty(oldCard.titleLabel.text) && !TextUtils.isEmpty(newCard.titleLabel.text) &&
                oldCard.titleLabel.text.equals(newCard.titleLabel.text);

        String oldSubTitleText = oldCard.subTitleLabel != null && !TextUtils.isEmpty(oldCard.subTitleLabel.text) ?
                oldCard.subTitleLabel.text : "";
        String newSubTitleText = newCard.subTitleLabel != null && !TextUtils.isEmpty(newCard.subTitleLabel.text) ?
                newCard.subTitleLabel.text : "";

        return sameTitle && TextUtils.equals(oldSubTitleText, newSubTitleText);
    }

    /**
     * True when the package, its template data or its goods card model is null.
     */
    private boolean isGoodsCardMissing(LogisticsPackageDO lpdo) {
        return lpdo == null || lpdo.templateInfoData == null || lpdo.templateInfoData.goodsCardModel == null;
    }

    /**
     * Guarded by collapsedHeight, which becomes non-zero only after the listener below has run
     * once.
     */
    public void initHeights(LogisticsPackageDO packageDO) {
        // Heights are measured only once
        if (collapsedHeight != 0) {
            return;
        }

        mapLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the heights are captured once and are not
                // re-read after later animations change mapLayout's height.
                mapLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The height at first layout is taken as the expanded size; the collapsed size is
                // a fixed 71dp converted with DensityUtil.
                expandedHeight = mapLayout.getHeight();
                collapsedHeight = DensityUtil.dip2px(getContext(), 71.0F);
            }
        });
    }

    /**
     * Animates mapLayout from collapsedHeight to expandedHeight, resizes the icon to a 24dp
     * square, hides the goods name and count, and shows the down arrow and the background image.
     * If a tap comes before the first layout, both heights are still 0.
     */
    private void collapseCard() {
        animateHeight(mapLayout, collapsedHeight, expandedHeight, null);
        animateSquare(iconMapImage, 24, null);

        goodsNameLayout.setVisibility(View.GONE);
        packageNumMapTextView.setVisibility(View.GONE);
        updateArrowIcon(true);
        goodsBgMapImage.setVisibility(View.VISIBLE);
    }

    /**
     * Animates mapLayout from expandedHeight to collapsedHeight and resizes the icon to a 50dp
     * square. It shows the goods name and, for more than one package, the count, switches to the
     * up arrow and hides the background image.
     */
    private void expandCard() {
        animateHeight(mapLayout, expandedHeight, collapsedHeight, null);
        animateSquare(iconMapImage, 50, null);

        goodsNameLayout.setVisibility(View.VISIBLE);
        if(packageCount > 1) {
            packageNumMapTextView.setVisibility(View.VISIBLE);
        }
        updateArrowIcon(false);
        goodsBgMapImage.setVisibility(View.GONE);
    }

    /**
     * Runs a 200ms integer animation from start to end pixels and writes each frame's value into
     * the view's layout height. setLayoutParams is called on every frame because changing the
     * params object alone does not request a relayout. Both callers pass a null listener.
     */
    private void animateHeight(final View view, final int start, final int end, final AnimatorListenerAdapter listener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = value;
                view.setLayoutParams(lp);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }


    /**
     * Starts from the view's current height, so a tap during a running animation continues from
     * the in-between size. Width and height get the same value each frame, so the icon stays
     * square.
     */
    private void animateSquare(final View view, int targetDp, final AnimatorListenerAdapter listener) {
        int start = view.getHeight();
        int end = DensityUtil.dip2px(getContext(), targetDp);
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = value;
                lp.width = value;
                view.setLayoutParams(lp);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }


    /**
     * Loads asynchronously through the image service and applies the bitmap through
     * LogisticViewUtils.runOnUiThread, since views must be touched on the main thread. A null
     * bitmap or a failed load leaves the view unchanged. Exceptions thrown while starting the load
     * are logged and swallowed, so binding continues.
     */
    private void loadGoodsImage(final ImageView imageView, String url, final boolean isIcon) {
        try {
            ImageLoadServiceProxy.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != bitmap) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG","set goods icon failed.");
        }
    }

    /**
     * EventBus delivers events to the public onEvent methods of registered subscribers, by default
     * on the posting thread, so the rebind is posted to the UI thread. The new model is written
     * into the held package and published to LogisticDetailState before the rebind; a null model
     * is ignored.
     */
    public void onEvent(GoodsCardEvent event) {
        if (event.goodsCardData == null) {
            return;
        }
        packageDO.templateInfoData.goodsCardModel = event.goodsCardData;
        LogisticDetailState.getInstance().setPackageDO(packageDO);
        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reruns the full setData path, which replaces the click handlers and rebuilds the
                // report view from the updated package.
                LogisticDetailGoodsTemplateLayout.this.setData(null, packageDO, mJSManager);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Balances the registration in setData; after this the view receives no GoodsCardEvent
        // until setData runs again.
        super.onDetachedFromWindow();
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    /**
     * true selects the down-arrow drawable and false the up-arrow one; collapseCard passes true
     * and expandCard passes false.
     */
    private void updateArrowIcon(boolean isCollapsed) {
        if(arrowDownImage == null) {
            return;
        }
        if (isCollapsed) {
            arrowDownImage.setImageDrawable(getResources().getDrawable(R.drawable.logistic_detail_fold_feeds_arrow_down));
        } else {
            arrowDownImage.setImageDrawable(getResources().getDrawable(R.drawable.logistic_detail_fold_feeds_arrow_up));
        }
    }
}
