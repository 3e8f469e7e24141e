package com.milavan.cainiaostation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty state of the station lists: a picture and a line of text; with a reload listener set,
 * a tap on it asks the page to load again.
 */
public class StationEmptyResultView extends LinearLayout {

    public interface ReloadListener {
        void reload();
    }

    private final ImageView imageView;
    private final TextView textView;
    private ReloadListener reloadListener;

    public StationEmptyResultView(Context context) {
        this(context, null);
    }

    public StationEmptyResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setImageResurce(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * A null listener makes a tap do nothing.
     */
    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
