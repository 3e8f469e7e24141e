/*
 * Displays one goods entry in a package list as a square product picture loaded in the background
 * plus a quantity label. Child views are looked up once inflation finishes, and setGoodsInfo must
 * come after that. setGoodsInfo first shows a default icon and records the sized image URL in
 * pictureUrl. The load callback then posts to the UI thread, where the bitmap is applied only if
 * pictureUrl still holds that URL. When the static $ipChange is non-null, every method passes
 * itself and its arguments to ipc$dispatch and skips its own body.
 */
package com.taobao.milavan.logistic.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.tao.util.ImageUrlUtil;

import unnamed.ImageLoadServiceProxy;

public class PackageListGoodsInfoItemView extends RelativeLayout {

    public static transient volatile IpChange $ipChange;

    private Context mContext;

    private ImageView pictureImageView;
    private TextView countTextView;
    /**
     * URL of the latest picture request on this view, or null when the last goods had no picture;
     * pending loads compare against it so a reused view never shows an earlier item's picture.
     */
    private String pictureUrl;

    public PackageListGoodsInfoItemView(Context context) {
        this(context, null);
    }

    public PackageListGoodsInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListGoodsInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    /**
     * Children exist only after inflation completes, so the lookups happen here rather than in the
     * constructors; setGoodsInfo dereferences both without null checks.
     */
    @Override
    public void onFinishInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5f8d85c", new Object[]{this});
        } else {
            super.onFinishInflate();
            initView();
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        pictureImageView = (ImageView) findViewById(R.id.goods_picture_imageview);
        countTextView = (TextView) findViewById(R.id.goods_count_textview);
    }

    /**
     * A null goods returns at once and leaves whatever picture and count the view already showed.
     */
    public void setGoodsInfo(LogisticsDetailGoodsDO goods) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("237936a8", new Object[]{this, goods});
            return;
        }
        if (goods == null) {
            return;
        }
        if (!TextUtils.isEmpty(goods.allPicUrl)) {
            // The same density-converted 70dp value is passed as width and height, so the request
            // is for a square image sized to this screen.
            final String picURL = ImageUrlUtil.getSizedUrl(goods.allPicUrl, DensityUtil.dip2px(mContext, 70.0F), DensityUtil.dip2px(mContext, 70.0F), null);
            // Recorded before the load starts, so a later setGoodsInfo call on this view
            // overwrites it and the earlier callback's URL check then fails.
            pictureUrl = picURL;
            // The placeholder is set before the request, so it is what remains visible if the load
            // fails or is superseded.
            pictureImageView.setImageResource(R.drawable.logistic_detail_package_list_goods_default_icon);
            ImageLoadServiceProxy.getInstance().loadImage(picURL, new ImageLoadService.ImageLoadCallback() {

                @Override
                public void onCompleted(final String url, final Bitmap bitmap) {
                    final IpChange ipChange3 = $ipChange;
                    if (ipChange3 != null && (ipChange3 instanceof IpChange)) {
                        ipChange3.ipc$dispatch("26ec7411", new Object[]{this, url, bitmap});
                        return;
                    }
                    // Views may only be changed on the UI thread, so the bitmap is handed to
                    // LogisticViewUtils.runOnUiThread instead of being applied inside the
                    // callback.
                    LogisticViewUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            IpChange ipChange4 = $ipChange;
                            if (ipChange4 != null && ipChange4 instanceof IpChange) {
                                ipChange4.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            // A null bitmap, or a load for an earlier item, leaves the current
                            // image in place.
                            if (pictureImageView != null && bitmap != null && TextUtils.equals(picURL, pictureUrl)) {
                                pictureImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // A failed load sets nothing, so the view keeps the default icon set before
                    // the load.
                    IpChange ipChange3 = $ipChange;
                    if (ipChange3 != null && ipChange3 instanceof IpChange) {
                        ipChange3.ipc$dispatch("36700252", new Object[]{this, throwable});
                    }
                }
            });
        } else {
            // Clearing pictureUrl makes any load still pending from an earlier picture fail its
            // URL check, so the default icon stays.
            pictureUrl = null;
            pictureImageView.setImageResource(R.drawable.logistic_detail_package_list_goods_default_icon);
        }
        // Example: a quantity of 3 shows the formatted count text; a quantity of 1 or 0 sets the
        // label GONE, so it takes no space.
        if (goods.goodsQuantity > 1) {
            countTextView.setVisibility(View.VISIBLE);
            countTextView.setText(mContext.getString(R.string.logistic_detail_list_goods_count_text, goods.goodsQuantity));
        } else {
            countTextView.setVisibility(View.GONE);
        }
    }
}
