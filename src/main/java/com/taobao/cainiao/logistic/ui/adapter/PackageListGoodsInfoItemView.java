/*
 * Shows one goods entry, its picture and a quantity label, inside an inflated layout whose child
 * views are looked up in onFinishInflate, so setGoodsInfo only works after inflation. The picture
 * is loaded asynchronously, and mPicUrl remembers the most recently requested URL. A load that
 * finishes after the view has been rebound to other goods is therefore dropped instead of
 * overwriting the newer picture.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.tao.util.ImageStrategyDecider;

public class PackageListGoodsInfoItemView extends RelativeLayout {

    private Context mContext;

    private ImageView mGoodsImageView;
    private TextView mCountTextView;
    /**
     * URL of the latest picture request, or null when the current goods has none; callbacks
     * compare against it to discard stale results.
     */
    private String mPicUrl;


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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mGoodsImageView = (ImageView) findViewById(R.id.goods_picture_imageview);
        mCountTextView = (TextView) findViewById(R.id.goods_count_textview);
    }


    public void setGoodsInfo(LogisticsDetailGoodsDO goodsInfo) {
        if (goodsInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(goodsInfo.allPicUrl)) {
            // Asks for a URL variant sized to a 70dp square, converted to pixels for this screen.
            final String picUrl = ImageStrategyDecider.decideUrl(goodsInfo.allPicUrl, DensityUtil.dip2px(mContext, 70), DensityUtil.dip2px(mContext, 70), null);
            // Recorded before the load starts, so the completion check below sees this request as
            // the current one.
            mPicUrl = picUrl;
            // Shows the placeholder at once, so a reused view does not keep the previous goods
            // picture while this one loads.
            mGoodsImageView.setImageResource(R.drawable.logistic_detail_package_list_goods_default_icon);
            ImageLoaderSupport.getInstance().loadImage(picUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(final String imageUrl, final Bitmap bitmap) {
                    // The bitmap is applied on the UI thread because the view may only be touched
                    // there, whatever thread the loader calls back on.
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops stale results. For example, if the view is bound to URL A and
                            // then to URL B before A finishes, mPicUrl is B, so A's bitmap fails
                            // the equality test and B's later one is shown.
                            if (mGoodsImageView != null && bitmap != null && TextUtils.equals(picUrl, mPicUrl)) {
                                mGoodsImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable error) {

                }
            });
        }else{
            // Clearing the URL makes any load still pending from an earlier binding fail the
            // equality check.
            mPicUrl = null;
            mGoodsImageView.setImageResource(R.drawable.logistic_detail_package_list_goods_default_icon);
        }

        // The count label appears only for more than one unit, so a quantity of 1 or 0 hides it.
        if (goodsInfo.goodsQuantity>1) {
            mCountTextView.setVisibility(View.VISIBLE);
            mCountTextView.setText(mContext.getString(R.string.logistic_detail_list_goods_count_text,goodsInfo.goodsQuantity));
        }else{
            mCountTextView.setVisibility(View.GONE);
        }
    }
}
