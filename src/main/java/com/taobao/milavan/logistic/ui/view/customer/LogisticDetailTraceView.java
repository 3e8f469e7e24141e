/*
 * Shows a full-width traceability image that may link to a page. setData hides the view when there
 * is no image URL. Otherwise it loads the image, scales it to contentWidth keeping its aspect
 * ratio, rounds its corners and sets the click target.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.TraceAbility;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

import com.milavan.wireless.utils.DensityUtil;
import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.JumpNavigator;

public class LogisticDetailTraceView extends FrameLayout {
    private Context mContext;
    /**
     * Screen width minus 10dp on each side, computed once at construction; for a 1080px-wide
     * screen where 10dp is 30px it is 1080 - 60 = 1020.
     */
    private int contentWidth;

    public LogisticDetailTraceView(Context context) {
        this(context, null);
    }

    public LogisticDetailTraceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTraceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_trace_view_layout, this);
        contentWidth = DisplayUtils.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 10) * 2;
    }

    public void setData(final TraceAbility traceAbility) {
        if (traceAbility == null || TextUtils.isEmpty(traceAbility.backgroundNewIcon2)) {
            setVisibility(GONE);
            return;
        }

        // Looked up on each call; final so the load callback and click handler can capture it.
        final ImageView traceImageView = (ImageView) findViewById(R.id.trace_imageview);
        setVisibility(VISIBLE);
        ImageLoader3.getInstance().load(traceAbility.backgroundNewIcon2, new ImageLoader2.Callback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (bitmap != null) {
                    int origWidth = bitmap.getWidth();
                    int origHeight = bitmap.getHeight();
                    //先拿正常的宽度比例给
                    float ratio = ((float) contentWidth) / origWidth;
                    // 取得想要缩放的matrix参数
                    Matrix matrix = new Matrix();
                    matrix.postScale(ratio, ratio);
                    // 得到新的图片
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, origWidth, origHeight, matrix, true);
                    traceImageView.setImageBitmap(RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(mContext, 4), RoundBitmapTransformation.CornerType.ALL));
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });

        // Without a url any earlier listener on the image is removed.
        if (!TextUtils.isEmpty(traceAbility.taceabilityUrl)) {

            traceImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the captured DTO at click time.
                    JumpNavigator.getInstance().open(mContext, traceAbility.taceabilityUrl);
                }
            });
        } else {
            traceImageView.setOnClickListener(null);
        }

    }
}
