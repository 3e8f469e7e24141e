/*
 * Shows a route card with a result line, the start and destination cities and an animated
 * MapCardProgressBar. Callers set the texts and a progress value on a 0 to 100 scale, and
 * setProgress turns that value into a 0 to 1 fraction for the bar. The destination city turns to
 * its highlight color once progress reaches the threshold set by setMax. Null or empty strings are
 * shown as empty text.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;

public class MapCardProcessView extends LinearLayout {
    private static final String TAG = "DEBUG";
    public static final int TYPE_RESERVATION = 1;
    public static final int TYPE_PROMISE = 2;
    public static final int TYPE_PREDICT = 3;

    private static final int DEFAULT_MAX_PROGRESS = 100;
    private TextView mResultDesc;
    private TextView mStartCity;
    private TextView mDestinationCity;
    private MapCardProgressBar mMapCardProgressBar;
    private int mMax = DEFAULT_MAX_PROGRESS;
    /**
     * Last value given to setProgress, on the caller's 0 to 100 scale, and returned unchanged by
     * getProgress.
     */
    private int progress = 0;

    public MapCardProcessView(Context context) {
        super(context);
        init();
    }

    public MapCardProcessView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public MapCardProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout as children, so the lookups below
        // search it.
        final View rootView = inflate(getContext(), R.layout.map_card_view_layout, this);
        mResultDesc = (TextView) rootView.findViewById(R.id.map_card_result_desc);
        mStartCity = (TextView) rootView.findViewById(R.id.map_card_start_city);
        mDestinationCity = (TextView) rootView.findViewById(R.id.map_card_destination_city);

        mMapCardProgressBar = (MapCardProgressBar) rootView.findViewById(R.id.map_card_progress_bar);
    }

    public void setProgress(final int progress) {
        this.progress = progress;
        // The highlight test uses mMax, but the bar fraction always divides by 100. With mMax at
        // 50, a progress of 50 highlights the destination while the bar fills only halfway.
        if (this.progress >= mMax) {
            mDestinationCity.setTextColor(getResources().getColor(R.color.map_card_city_text_color_highlight));
        } else {
            mDestinationCity.setTextColor(getResources().getColor(R.color.map_card_city_text_color));
        }
        // Example: progress 40 gives 0.4, and the bar spends 400 ms of the 1000 on the fill. A
        // progress of 100 gives exactly 1, which the bar shows at once without animation.
        float temp = (float)this.progress / (float)DEFAULT_MAX_PROGRESS;
        mMapCardProgressBar.animateProgress(temp, 1000);
    }

    public void setProgressType(int type) {

    }

    /**
     * Sets the progress value from which the destination city is highlighted.
     *
     * @param max the progress value treated as complete
     */
    public void setMax(int max) {
        this.mMax = max;
    }

    public void setMessage(String message) {
        // setServiceText reads the text's length, so null is replaced with an empty string before
        // the call.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        mMapCardProgressBar.setServiceText(message);
    }

    public void setResultDesc(String resultDesc) {
        if (TextUtils.isEmpty(resultDesc)) {
            resultDesc = "";
        }
        mResultDesc.setText(resultDesc);
    }

    public void setStartCity(String startCity) {
        if (TextUtils.isEmpty(startCity)) {
            startCity = "";
        }
        mStartCity.setText(startCity);
    }
    public void setDetinationCity(String destinationCity) {
        if (TextUtils.isEmpty(destinationCity)) {
            destinationCity = "";
        }
        mDestinationCity.setText(destinationCity);
    }

    public int getProgress() {
        return progress;
    }
}
