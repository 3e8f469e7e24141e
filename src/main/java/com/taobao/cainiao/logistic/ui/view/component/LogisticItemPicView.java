/*
 * Shows a package's goods picture as a rounded card, with a goods-count badge and a background
 * chosen by how many goods the package holds. setData picks the image source in order: a bitmap
 * from the LogisticItemPicViewListener service, then the first goods entry's allPicUrl loaded
 * asynchronously, then a default icon. Rounded copies are kept in largeRoundBitmap and
 * smallRoundBitmap so setImageAndMask can switch card sizes later without loading again. setData
 * also stores the package in mBagDatas, which setGoodsCountVisible and refreshPackageBackground
 * read, so it must be called before them. Each method first checks $ipChange and, when it is set,
 * hands the call to it and skips its own body.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticItemPicViewListener;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.taobao.tao.util.ImageUrlUtil;

import unnamed.ImageLoadServiceProxy;
import unnamed.ServiceManager;
import unnamed.SpmTracker;

public class LogisticItemPicView extends FrameLayout {

    /**
     * When non-null, every method passes its receiver and arguments to this object's ipc$dispatch
     * and returns that result instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These static accessors give the anonymous callbacks in setImagePic a way to reach the
     * private bitmap and image fields, and they follow the same $ipChange check.
     */
    public static  Bitmap getLargeRoundBitmap(LogisticItemPicView view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("982bdabd", new Object[]{view});
        }
        return view.largeRoundBitmap;
    }

    public static  Bitmap setLargeRoundBitmap(LogisticItemPicView view, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("cad07c0d", new Object[]{view, bitmap});
        }
        view.largeRoundBitmap = bitmap;
        return bitmap;
    }

    public static  Bitmap getSmallRoundBitmap(LogisticItemPicView view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("78ada29c", new Object[]{view});
        }
        return view.smallRoundBitmap;
    }

    public static  Bitmap setSmallRoundBitmap(LogisticItemPicView view, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("595bfd0e", new Object[]{view, bitmap});
        }
        view.smallRoundBitmap = bitmap;
        return bitmap;
    }

    public static  ImageView getGoodsPicture(LogisticItemPicView view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ImageView) ipChange.ipc$dispatch("34cad793", new Object[]{view});
        }
        return view.goodsPicture;
    }

    private final String TAG = getClass().getSimpleName();

    private ImageView goodsPicture;

    private TextView goodsCountTextView;

    private View goodsPicMask;

    /**
     * Corner radii are in dp and are turned into pixels with DensityUtil.dip2px each time a bitmap
     * is rounded.
     */
    private final int smallCornerRadius = 8;

    private final int largeCornerRadius = 9;

    private Bitmap largeRoundBitmap;

    private Bitmap smallRoundBitmap;

    private LogisticItemPicViewListener picViewListener;

    private LogisticsPackageDO mBagDatas;

    public LogisticItemPicView(Context context) {
        this(context, null);
    }

    public LogisticItemPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticItemPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // The listener is looked up once, after the layout is inflated, and may be null; setData
        // checks it before use.
        picViewListener = (LogisticItemPicViewListener) ServiceManager.getInstance().findServiceByInterface(LogisticItemPicViewListener.class.getName());
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_item_pic_view, this);
        goodsPicture = (ImageView) findViewById(R.id.goods_picture);
        goodsCountTextView = (TextView) findViewById(R.id.goods_count_textview);

        goodsPicMask = findViewById(R.id.goods_pic_mask);
    }

    public void setData(LogisticsPackageDO packageDO, boolean isLarge) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ff675277", new Object[]{this, packageDO, new Boolean(isLarge)});
            return;
        }
        // A null package leaves the current image, cached bitmaps and mBagDatas unchanged.
        if (packageDO == null) {
            return;
        }
        mBagDatas = packageDO;

        // A bitmap supplied by the listener takes precedence over any URL in the package.
        if (picViewListener != null && picViewListener.getBusinessGoodsBitmap(packageDO) != null) {
            Bitmap bitmap = picViewListener.getBusinessGoodsBitmap(packageDO);

            // The large copy is built only when asked for, but the small copy is always built, so
            // a later switch to the small card always has a bitmap from this source.
            if (isLarge) {
                largeRoundBitmap = RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(getContext(), largeCornerRadius), RoundBitmapTransformation.CornerType.ALL);
            }
            smallRoundBitmap = RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(getContext(), smallCornerRadius), RoundBitmapTransformation.CornerType.ALL);
            goodsPicture.setImageBitmap(isLarge ? largeRoundBitmap : smallRoundBitmap);
        } else if (hasGoodsPicUrl(packageDO)) {
            // Only the first goods entry's picture is used; hasGoodsPicUrl has already checked
            // that this entry exists and has a non-empty URL.
            setImagePic(packageDO.goodsList.get(0).allPicUrl, isLarge);
        } else {
            goodsPicture.setImageResource(R.drawable.logistic_detail_goods_default_icon);
        }
    }

    public void setImagePic(String imageUrl, final boolean isLarge) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7e612692", new Object[]{this, imageUrl, new Boolean(isLarge)});
            return;
        }
        // The URL is first passed through adapterPictureUrl and then resized to an 80 dp by 80 dp
        // request, so the loaded bitmap is small enough for the card.
        String picUrl = LogisticsPackageUtil2.adapterPictureUrl(imageUrl);
        String url = ImageUrlUtil.resizeUrl(picUrl, Integer.valueOf(DensityUtil.dip2px(getContext(), 80)), Integer.valueOf(DensityUtil.dip2px(getContext(), 80)), null);

        // Loading is asynchronous and setImagePic returns at once; the result arrives through this
        // callback.
        ImageLoadServiceProxy.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onCompleted(String url, final Bitmap bitmap) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("26ec7411", new Object[]{this, url, bitmap});
                    return;
                }
                // The completion callback may run off the main thread, so the rounding and the
                // image update are posted with runOnUiThread.
                LogisticViewUtils.runOnUiThread(new Runnable() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Same rounding rule as setData: the large copy only when isLarge, the
                        // small copy always, then the copy that matches the requested size is
                        // shown.
                        if (isLarge) {
                            setLargeRoundBitmap(LogisticItemPicView.this, RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(getContext(), largeCornerRadius), RoundBitmapTransformation.CornerType.ALL));
                        }
                        setSmallRoundBitmap(LogisticItemPicView.this, RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(getContext(), smallCornerRadius), RoundBitmapTransformation.CornerType.ALL));

                        getGoodsPicture(LogisticItemPicView.this).setImageBitmap(isLarge ? getLargeRoundBitmap(LogisticItemPicView.this) : getSmallRoundBitmap(LogisticItemPicView.this));
                    }
                });
            }

            @Override
            public void onFailed(Throwable ex) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("36700252", new Object[]{this, ex});
                    return;
                }
                // On failure the default icon is shown and the cached rounded bitmaps are left as
                // they were.
                getGoodsPicture(LogisticItemPicView.this).setImageResource(R.drawable.logistic_detail_goods_default_icon);
            }
        });
        // The tracking event is sent once the load has been started, whether or not it later
        // succeeds.
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_goodscard_picturedisplay");
    }

    private boolean hasGoodsPicUrl(LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("6af9ef7f", new Object[]{this, packageDO})).booleanValue();
        }
        // Returns false for a null package, a null or empty goodsList, a null first entry, or an
        // empty allPicUrl on that entry.
        return !(packageDO == null || packageDO.goodsList == null || packageDO.goodsList.size() <= 0
                || packageDO.goodsList.get(0) == null
                || TextUtils.isEmpty(packageDO.goodsList.get(0).allPicUrl));
    }

    public void setGoodsCountVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dbcfa4c", new Object[]{this, new Boolean(visible)});
            return;
        }
        // The badge is changed only when the package holds more than one goods item; for a single
        // item its visibility is left as refreshPackageBackground set it.
        if (LogisticsPackageUtil2.getGoodsNumber(mBagDatas) > 1) {
            goodsCountTextView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void refreshPackageBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bd9d594f", new Object[]{this});
            return;
        }
        // Nothing happens before setData has stored a package.
        if (mBagDatas == null) {
            return;
        }
        // With zero or one goods the single-item background is used and the badge is hidden;
        // otherwise the badge shows the count from mBagDatas.goodsNumber in the string resource,
        // for example goodsNumber 3 gives that string with 3 in it, over the multi-item
        // background.
        if (LogisticsPackageUtil2.getGoodsNumber(mBagDatas) <= 1) {
            goodsCountTextView.setVisibility(GONE);
            setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_item_bg));
        } else {
            goodsCountTextView.setVisibility(VISIBLE);
            goodsCountTextView.setText(getResources().getString(R.string.logistic_detail_package_goods_count, mBagDatas.goodsNumber));
            setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_items_bg));
        }
    }

    /**
     * Shows the rounded picture of the card size (SMALL or BIG, by name) when it is ready, and the
     * mask of that size.
     */
    public void setImageAndMask(Enum<?> cardStatus) {
        // The status is matched by its constant name, so any enum with a SMALL constant selects
        // the small card; null or any other name selects the big one.
        boolean small = cardStatus != null && "SMALL".equals(cardStatus.name());
        Bitmap bitmap = small ? smallRoundBitmap : largeRoundBitmap;
        // If the rounded copy for that size has not been built yet, for example while the image is
        // still loading, the current image stays, but the mask is still switched.
        if (bitmap != null) {
            goodsPicture.setImageBitmap(bitmap);
        }
        goodsPicMask.setBackgroundResource(small ? R.drawable.logistic_detail_small_square_card_mask : R.drawable.logistic_detail_big_square_card_mask);
    }

    // Hot-patch entry for super calls; this class exposes none.
    public static Object ipc$super(LogisticItemPicView view, String methodName, Object... args) throws InstantReloadException {
        // No super method is routed here, so every call ends in InstantReloadException naming the
        // method and its hash.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/cainiao/logistic/ui/view/component/LogisticItemPicView"));
    }
}
