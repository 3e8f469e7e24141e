package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.DensityUtil;

/**
 * A floating "back" button over a page opened by another app: a tap opens the back URL that app
 * gave, returning the user to it, and closes the page.
 */
public class FloatingBackUrlView extends TextView {

    private static final String TAG = "FloatingBackUrlView";

    private final Activity activity;
    private String backUrl;

    public FloatingBackUrlView(Activity activity) {
        super(activity);
        this.activity = activity;
        setText("返回");
        setTextColor(Color.WHITE);
        setTextSize(13);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(activity, 10);
        setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(DensityUtil.dp2px(activity, 16));
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    public void setData(String backUrl) {
        this.backUrl = backUrl;
    }

    /** Adds the button at the left of the page, a third of the way down; shown once. */
    public void show() {
        if (activity.isFinishing() || getParent() != null || TextUtils.isEmpty(backUrl)) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        params.topMargin = activity.getResources().getDisplayMetrics().heightPixels / 3;
        content.addView(this, params);
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void goBack() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(backUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            close();
            activity.finish();
        } catch (ActivityNotFoundException e) {
            MilavanLog.e(TAG, "no app opens " + backUrl);
        }
    }
}
