/*
 * Inflates a refund note banner, logs its display when built, and on each tap logs a click and
 * asks the registered listener to navigate to the refund list. Taps before registerListener is
 * called are logged but go nowhere.
 */
package com.milavan.wireless.express.view.header;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;

public class RefundNoteView extends RelativeLayout{
    /**
     * Null until registerListener is called; a later call replaces the earlier listener.
     */
    private IRefundNoteListener listener;
    public RefundNoteView(Context context) {
        super(context);
        initViews();
    }

    public RefundNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefundNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RefundNoteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Attaches the inflated layout to this view and sets the click listener on the whole banner,
     * so a tap anywhere on it counts.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.express_refund_note_layout, this, true);

        MilavanStatistics.ctrlShow("Page_CNSendPackage", "expressTabRefundNoteDisplay");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MilavanStatistics.ctrlClick("Page_CNSendPackage", "expressTabRefundNoteClick");
                if (listener != null) {
                    listener.navigateRefundList();
                }
            }
        });
    }

    /**
     * Passing null stops navigation but keeps click logging.
     */
    public void registerListener(IRefundNoteListener listener) {
        this.listener = listener;
    }

    public interface IRefundNoteListener {
        void navigateRefundList();
    }

}
