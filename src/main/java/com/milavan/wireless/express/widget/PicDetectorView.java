/*
 * Banner that shows a thumbnail of a detected picture and lets the user start adding a sender or
 * receiver address from it. showPicDetected stores both URIs and slides the banner in. A tap on
 * either text view routes to an address editor for a result, passing those URIs, and then hides
 * the banner at once. While the banner is GONE, taps are ignored.
 */
package com.milavan.wireless.express.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.utils.ImageUtil;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

public class PicDetectorView extends TopToastLayout {

    /**
     * Set by showPicDetected and read in openEditAddress. If a tap comes before any show, both are
     * null.
     */
    private Uri inputUri;
    private Uri outputUri;

    private ImageView mImageView;
    private TextView senderView;
    private TextView receiverView;

    public PicDetectorView(Context context) {
        super(context);
        initViews();
    }

    public PicDetectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PicDetectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PicDetectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.pic_detector_layout, this, true);

        mImageView = (ImageView)findViewById(R.id.pic_thumbnail_icon);
        senderView = (TextView) findViewById(R.id.pic_thumbnail_sender);
        senderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check stops a tap from opening the editor while the banner is hidden, since
                // TopToastLayout marks a dismissed banner GONE.
                if (getVisibility() == View.GONE) {
                    return;
                }
                openEditAddress(true);
            }
        });
        receiverView = (TextView) findViewById(R.id.pic_thumbnail_receiver);
        receiverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVisibility() == View.GONE) {
                    return;
                }
                openEditAddress(false);
            }
        });
    }

    public void showPicDetected(Uri inputUri, Uri outputUri) {
        this.inputUri = inputUri;
        this.outputUri = outputUri;

        Bitmap picBitmap = null;
        try {
            // The thumbnail is decoded to about 60dp in pixels. If the decode throws, the method
            // returns before performShow, so the banner stays hidden. A null bitmap still shows
            // the banner, with the previous image left in place.
            picBitmap = ImageUtil.decodeSampledBitmapFromResource(inputUri.getPath(), DensityUtil.dip2px(getContext(), 60.0F));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (picBitmap != null) {
            mImageView.setImageBitmap(picBitmap);
        }

        performShow();
    }

    private void openEditAddress(boolean isSender) {

        Bundle bundle = new Bundle();
        bundle.putString("pageFrom", "picDetected");
        bundle.putString("editMode", "add");
        bundle.putString("sender", isSender ? "true" : "false");
        bundle.putParcelable("picInputUri", inputUri);
        bundle.putParcelable("picOutputUri", outputUri);

        // The request codes tell the caller's result handler which role was chosen: 2001 for
        // sender, 2002 for receiver.
        int requestCode = isSender ? 2001 : 2002;

        Router.from(getContext())
                .forResult(requestCode)
                .withExtras(bundle)
                .toUri("guoguo://go/edit_address");

        final Bitmap drawingCache = mImageView.getDrawingCache();
        // A delay of 0 hides the banner without waiting. The callback recycles the drawing cache,
        // which was read before the hide, and skips it when it is null or already recycled.
        performHiding(0, new ITopToastLayoutEvent() {
            @Override
            public void onLayoutHidden() {
                if (drawingCache != null && !drawingCache.isRecycled())
                    drawingCache.recycle();
            }
        });
    }
}
