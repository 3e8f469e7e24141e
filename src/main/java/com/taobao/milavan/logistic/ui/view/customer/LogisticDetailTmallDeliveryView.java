/*
 * Shows a delivery service badge: an icon loaded from a converted URL, and a description that
 * opens an info page when a URL is present. bindService hides the whole view unless both icon and
 * description are non-empty, then delegates to loadIcon and showDesc. An exposure is tracked on
 * every valid bind.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.TmallDeliveryService;

import unnamed.ActionTracker;
import com.milavan.wireless.utils.BitmapUtils;
import unnamed.BitmapProcessor;
import unnamed.ImageLoader2;
import unnamed.ImageLoader3;
import unnamed.JumpNavigator;
import unnamed.TraceLocationConverter;

public class LogisticDetailTmallDeliveryView extends LinearLayout {
    private static final String TAG = LogisticDetailTmallDeliveryView.class.getSimpleName();

    private Context mContext;
    /**
     * Package-private view fields, filled once by initView from the inflated layout.
     */
    ImageView logoImageView;
    TextView descTextView;
    LinearLayout tmallDeliveryLayout;

    public LogisticDetailTmallDeliveryView(Context context) {
        this(context, null);
    }

    public LogisticDetailTmallDeliveryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailTmallDeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_tmall_delivery_layout, this);
        tmallDeliveryLayout = (LinearLayout) findViewById(R.id.tmall_delivery_layout);
        logoImageView = (ImageView) findViewById(R.id.logo_imageview);
        descTextView = (TextView) findViewById(R.id.desc_textview);
    }

    public void bindService(TmallDeliveryService deliveryService) {
        if (!isValidService(deliveryService)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            String serviceIcon = deliveryService.serviceIcon;
            String desc = deliveryService.serviceDesc;
            String serviceInfoUrl = deliveryService.serviceInfoUrl;

            // The inner layout is made visible explicitly, so it shows even if the inflated layout
            // starts it hidden.
            tmallDeliveryLayout.setVisibility(VISIBLE);
            loadIcon(logoImageView, serviceIcon);
            showDesc(desc, serviceInfoUrl);
        }
    }

    private void showDesc(String data, final String url) {

        descTextView.setVisibility(VISIBLE);
        descTextView.setText(data);

        // Without a URL no new listener is set; the info URL is normalized only at click time.
        if (!TextUtils.isEmpty(url)) {

            descTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActionTracker.ctrlClick("Page_CNMailDetail", "detail_tianmao");
                    JumpNavigator.getInstance().open(mContext, BitmapProcessor.normalizeUrl(url));
                }
            });
        }
        ActionTracker.trackExpose("Page_CNMailDetail", "detail_tianmao_display");

    }

    private boolean isValidService(TmallDeliveryService deliveryService) {
        // Icon and description are both required, while serviceInfoUrl is optional; for example,
        // an entry with an icon but an empty description counts as invalid and hides the view.
        return !(deliveryService == null || TextUtils.isEmpty(deliveryService.serviceIcon) || TextUtils.isEmpty(deliveryService.serviceDesc));

    }

    private void loadIcon(final ImageView imageView, String iconUrl) {

        try {
            // The icon URL passes through TraceLocationConverter.convertUrl before loading.
            // Failures reported through onFailed are logged, while the catch only handles
            // exceptions thrown while the load is being started.
            ImageLoader3.getInstance().load(TraceLocationConverter.convertUrl(iconUrl), new ImageLoader2.Callback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The loaded bitmap is rescaled through getDensityBitmap for this context
                    // before being shown.
                    imageView.setImageBitmap(BitmapUtils.getDensityBitmap(mContext, bitmap, 320));
                }

                @Override
                public void onFailed(Throwable throwable) {
                    Log.e("DEBUG", "set item icon failed.");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DEBUG", "set item icon failed.");
        }
    }
}
