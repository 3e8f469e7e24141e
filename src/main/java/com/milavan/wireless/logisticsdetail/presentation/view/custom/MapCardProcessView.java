/*
 * Builds the map card's route row: start and destination labels, a MapCardProgressBar, an optional
 * distance label and an optional tappable image. Callers push data through setters. setProgress
 * turns an integer percentage into the bar's 0-to-1 fraction and starts its animation. The text
 * setters turn null or empty input into an empty string before it reaches a view. The image and
 * distance views start hidden and appear only after setActionImage or a positive setDistance.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;

import java.util.Locale;

import unnamed.AppResources;
import unnamed.ImageLoader;

/**
 *
 * 地图卡片中的进度条
 *
 */
public class MapCardProcessView extends LinearLayout {


    private MapCardProgressBar progressBar;
    private TextView startCityView;
    private TextView destinationCityView;

    /**
     * setProgress highlights the destination label at or above this threshold; setMax changes it,
     * and it defaults to 100.
     */
    private int mMax = 100;

    /**
     * The last raw value passed to setProgress, returned unchanged by getProgress.
     */
    private int progress = 0;
    private ImageView actionImageView;
    private TextView mDistanceTextView;

    /**
     * Used to post image results to the UI thread and to route clicks.
     */
    private Context mContext;

    public MapCardProcessView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        init();
    }
    public MapCardProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public MapCardProcessView(Context context) {
        super(context);
        mContext =context;
        init();
    }

    /**
     * Runs from every constructor; the image and distance views stay hidden until their setters
     * show them.
     */
    private void init() {
        View rootView = inflate(getContext(), AppResources.layout.map_card_view_layout, this);
        startCityView = (TextView)rootView.findViewById(AppResources.id.map_card_start_city);
        actionImageView = (ImageView)rootView.findViewById(AppResources.id.map_card_action_imageview);
        actionImageView.setVisibility(GONE);
        mDistanceTextView = (TextView) rootView.findViewById(AppResources.id.map_card_distance_textview);
        mDistanceTextView.setVisibility(GONE);
        destinationCityView = (TextView)rootView.findViewById(AppResources.id.map_card_destination_city);
        progressBar = (MapCardProgressBar)rootView.findViewById(AppResources.id.map_card_progress_bar);
    }


    /**
     * With the default max, 40 keeps the normal city color, becomes 0.4 and animates for 400 ms,
     * because the bar scales the 1000 ms by the fraction. 100 highlights the city and becomes 1.0,
     * which the bar shows at once without animating.
     */
    public void setProgress(int progress) {
        // 设置进度
        this.progress = progress;

        if (progress >= mMax) {
            // 设置颜色
            destinationCityView.setTextColor(getResources().getColor(AppResources.color.map_card_city_text_color_highlight));
        } else {
            destinationCityView.setTextColor(getResources().getColor(AppResources.color.map_card_city_text_color));
        }
        // 归一化
        float mProgress = progress / 100f;
        progressBar.animateProgress(mProgress, 1000);
    }

    public void setMax(int maxProgress) {
        mMax = maxProgress;
    }

    /**
     * Passing an empty string instead of null matters because the bar reads the text's length in
     * setServiceText. An empty message also leaves the bar's bubble undrawn, since it draws only
     * non-empty text.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        progressBar.setServiceText(message);

    }

    public void setStartCity(String startCity){
        if (TextUtils.isEmpty(startCity)) {
            startCity = "";
        }
        startCityView.setText(startCity);
    }

    public void setDetinationCity(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        }
        destinationCityView.setText(cityName);;
    }

    /**
     * The image view is shown at once, before loading finishes. The bitmap is set only when the
     * context is an Activity, by posting to its UI thread, and a failed load leaves the view as it
     * was. The click listener routes to jumpUrl and replaces any listener set by an earlier call.
     */
    public void setActionImage(String url, final String jumpUrl) {
        actionImageView.setVisibility(VISIBLE);
        ImageLoader.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, final String url) {
                if (mContext instanceof Activity) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            actionImageView.setImageBitmap(bitmap);
                        }
                    });
                }

            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
        actionImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Router.from(mContext).toUri(jumpUrl);
            }
        });
    }

    /**
     * Zero or negative hides the label. Under 100 it shows whole meters: 80 gives prefix + "80" +
     * the meter string. From 100 up it shows kilometers with one decimal: 2400 gives "2.4" plus
     * the kilometer string, with the decimal separator of the default locale.
     */
    public void setDistance(int distance) {
        if (distance <= 0) {
            mDistanceTextView.setVisibility(GONE);
        } else {
            mDistanceTextView.setVisibility(VISIBLE);
            String desc = getResources().getString(
                    AppResources.string.logistics_detail_map_card_distance_prefix);
            if (distance < 100) {
                desc += distance + getResources().getString(AppResources.string.common_meter);
            } else {
                desc += String.format(Locale.getDefault(), "%.1f", distance / 1000d) +
                        getResources().getString(AppResources.string.common_kilometer);
            }
            mDistanceTextView.setText(desc);
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Passed straight to the bar, which swaps its bitmap only for a resource id above 0.
     */
    public void setIndicator(int indicatorResid) {
        progressBar.setIndicator(indicatorResid);
    }
}
