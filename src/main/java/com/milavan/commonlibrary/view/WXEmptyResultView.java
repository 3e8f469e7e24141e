/*
 * Empty-result placeholder view that inflates a fixed layout into itself. It exposes setters for
 * the title, title annotation, annotation text, image and reload button. init runs from both
 * constructors and stores the child views once, and every setter relies on those references. The
 * public text setters show their view for non-null text and hide it as GONE for null. Background
 * colour and margins go to the inner layout rather than to this view.
 */
package com.milavan.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.R;

public class WXEmptyResultView extends LinearLayout {
	private TextView mEmptyTitleTextView;
	private TextView mEmptyTitleAnnotationTextView;
	private ImageView mEmptyImageView;
	private TextView mEmptyAnnotationTextView;
	private Button mReloadBtn;
	private LinearLayout layout_2;

	/**
	 * Colours the inner empty_layout instead of this LinearLayout, so the outer view keeps its own
	 * background.
	 */
	@Override
	public void setBackgroundColor(int color) {
		layout_2.setBackgroundColor(color);
	}

	/**
	 * Replaces the inner layout's params with MATCH_PARENT size and centre gravity. vertica sets
	 * the top and bottom margins, and horizontal sets the left and right margins, in pixels. For
	 * example, (40, 16) gives left 16, top 40, right 16, bottom 40.
	 */
	public void setEmptyLayoutTop(int vertica, int horizontal) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(horizontal, vertica, horizontal, vertica);
		layout_2.setLayoutParams(layoutParams);
	}

	private void setEmptyImageView(int resId) {
		mEmptyImageView.setVisibility(View.VISIBLE);
		mEmptyImageView.setImageResource(resId);
	}

	public void setEmptyAnnotationText(CharSequence str) {
		if (str != null) {
			mEmptyAnnotationTextView.setVisibility(View.VISIBLE);
			mEmptyAnnotationTextView.setText(str);
		} else {
			mEmptyAnnotationTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Resource-id variant: always shows the view, with no null or hide case.
	 */
	private void setEmptyAnnotationText(int stringId) {
		mEmptyAnnotationTextView.setVisibility(View.VISIBLE);
		mEmptyAnnotationTextView.setText(stringId);
	}

	public void setEmptyTitleText(CharSequence text) {
		if (text != null) {
			mEmptyTitleTextView.setVisibility(View.VISIBLE);
			mEmptyTitleTextView.setText(text);
		} else {
			mEmptyTitleTextView.setVisibility(View.GONE);
		}

	}

	public void setEmptyTitleAnnotationTextView(CharSequence text) {
		if (text != null) {
			mEmptyTitleAnnotationTextView.setVisibility(View.VISIBLE);
			mEmptyTitleAnnotationTextView.setText(text);
		} else {
			mEmptyTitleAnnotationTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null listener hides the button and clears its click handler. A non-null listener shows the
	 * button, and each click calls reload().
	 */
	private void setReloadListener(final ReloadListener reloadListener) {
		mReloadBtn.setVisibility(reloadListener != null ? VISIBLE : GONE);
		mReloadBtn
				.setOnClickListener(reloadListener != null ? new OnClickListener() {

					@Override
					public void onClick(View v) {
						reloadListener.reload();
					}
				}
						: null);
	}

	public WXEmptyResultView(Context context) {
		super(context);
		init(context);
	}

	public WXEmptyResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflating with this view as root attaches the layout's children here, which is why the
	 * findViewById calls below can find them.
	 */
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.libs_empty_result_layout, this);
		mEmptyTitleTextView = (TextView) findViewById(R.id.empty_title_view);
		mEmptyTitleAnnotationTextView = (TextView) findViewById(R.id.empty_title_annotation_view);
		mEmptyImageView = (ImageView) findViewById(R.id.empty_imageview);
		mEmptyAnnotationTextView = (TextView) findViewById(R.id.empty_annotation);
		mReloadBtn = (Button) findViewById(R.id.reload_btn);
		layout_2 = (LinearLayout) findViewById(R.id.empty_layout);
	}

	/**
	 * Callback for the reload button, registered through setReloadListener.
	 */
	public interface ReloadListener {
		void reload();
	}
}
