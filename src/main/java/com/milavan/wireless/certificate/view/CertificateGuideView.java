package com.milavan.wireless.certificate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

/**
 * The pager page of a certificate without a usable photo: a hint to add the photo.
 */
public class CertificateGuideView extends LinearLayout {

    public CertificateGuideView(Context context) {
        this(context, null);
    }

    public CertificateGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setText(R.string.certificate_guide_tip);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
