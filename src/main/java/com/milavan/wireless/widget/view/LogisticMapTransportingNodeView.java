/*
 * A logistics map node row: it inflates a layout with time and location texts and three icon views
 * (left, right, and a head image inside its own container), all hidden at first.
 * setTextRightLayout then picks the side: text on the right shows the left icon; text on the left
 * shows the right icon or, when headIconVisible is true, the head image. Callers therefore set
 * headIconVisible before setTextRightLayout, and setmNodeDrawable puts one drawable into all three
 * views so whichever is visible shows it.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;

import unnamed.ResourceIds;

public class LogisticMapTransportingNodeView extends LinearLayout{
	private ImageView leftIconView, rightIconView;
	private View headIconLayout;
	private AnyImageView mHeadImageView;
	private TextView timeTextView, locationTextView;
	private Context mContext;
	/**
	 * headIconVisible is read by setTextRightLayout; textRight records the last side chosen.
	 */
	public boolean highlighted, headIconVisible, textRight, lastNode;
	private LinearLayout totalLayout, textLayout;

	public LogisticMapTransportingNodeView(Context context) {
	    this(context, null);
    }

    public LogisticMapTransportingNodeView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
    }

	public LogisticMapTransportingNodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void setTextRightLayout(boolean isRight) {
		if (isRight) {
			// The cast requires total_layout to sit in a RelativeLayout; a subject of 0 clears
			// ALIGN_PARENT_RIGHT, so the block is no longer pinned to the right edge.
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)totalLayout.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			// Reassigning the params makes the rule change take effect in a new layout pass.
			totalLayout.setLayoutParams(params);
			textLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			leftIconView.setVisibility(View.VISIBLE);
			rightIconView.setVisibility(View.GONE);
			mHeadImageView.setVisibility(View.GONE);
			headIconLayout.setVisibility(View.GONE);
			textRight = true;
		} else {
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)totalLayout.getLayoutParams();
			// The one-argument addRule turns the rule on, pinning the block to the right edge with
			// its text right-aligned.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			totalLayout.setLayoutParams(params);
			leftIconView.setVisibility(View.GONE);
			textLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			// The head image and the plain right icon exclude each other: exactly one of them
			// shows on this side.
			if (headIconVisible) {
				rightIconView.setVisibility(View.GONE);
				mHeadImageView.setVisibility(View.VISIBLE);
				headIconLayout.setVisibility(VISIBLE);
			} else {
				rightIconView.setVisibility(View.VISIBLE);
				mHeadImageView.setVisibility(View.GONE);
				headIconLayout.setVisibility(GONE);
			}
			textRight = false;
		}
	}
	
	public void initView(Context context) {
		mContext = context;
		// Inflating with this view as root attaches the layout's children to it, so the
		// findViewById calls below search them.
		inflate(context, ResourceIds.layout.logistic_map_transporting_node_layout, this);

		leftIconView = (ImageView) findViewById(ResourceIds.id.left_icon_imageview);
		rightIconView = (ImageView) findViewById(ResourceIds.id.rigth_icon_imageview);
		headIconLayout = findViewById(ResourceIds.id.head_icon_imageview_layout);
		timeTextView = (TextView) findViewById(ResourceIds.id.time_textview);
		locationTextView = (TextView) findViewById(ResourceIds.id.location_textview);
		totalLayout = (LinearLayout) findViewById(ResourceIds.id.total_layout);
		mHeadImageView = (AnyImageView) findViewById(ResourceIds.id.head_icon_imageview);
        textLayout = (LinearLayout) findViewById(ResourceIds.id.text_layout);
		// All icons start hidden until setTextRightLayout picks one.
		leftIconView.setVisibility(View.GONE);
		rightIconView.setVisibility(View.GONE);
		mHeadImageView.setVisibility(View.GONE);

	}

	public void setmNodeDrawable(Drawable mNodeDrawable) {
		leftIconView.setImageDrawable(mNodeDrawable);
		rightIconView.setImageDrawable(mNodeDrawable);
		mHeadImageView.setImageDrawable(mNodeDrawable);
	}

	public TextView getmNodeLocationTextView() {
		return locationTextView;
	}

	public TextView getmNodeTimeTextView() {
		return timeTextView;
	}

	public ImageView getCurrentImageView() {
		// Checks the left, right, then head icon and returns the first visible one; if none is
		// visible, as before setTextRightLayout runs, it falls back to the left icon.
		ImageView imageView = leftIconView;
		if (leftIconView.getVisibility() == VISIBLE)
			imageView = leftIconView;
		else if (rightIconView.getVisibility() == VISIBLE)
			imageView = rightIconView;
		else if (mHeadImageView.getVisibility() == VISIBLE)
			imageView = mHeadImageView;
		return imageView;
	}
}
