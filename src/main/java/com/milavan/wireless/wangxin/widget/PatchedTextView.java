/*
 * Guards a TextView's measuring, gravity changes and text setting against runtime exceptions by
 * logging each failure through WxLog. onMeasure and setGravity also retry the failed call, while
 * setText only logs. The three guarded methods share one errorCount. Only the first failure in the
 * view's life also replaces the text with its plain String form. After that, later failures in any
 * of the three methods are only logged and retried.
 */
package com.milavan.wireless.wangxin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.mobileim.channel.util.WxLog;

/**
 * TextView that catches exceptions thrown by the framework while measuring or
 * setting text. On the first failure it resets the text and retries.
 */
public class PatchedTextView extends TextView {
	/**
	 * Counts text resets across all guarded methods and is never decreased, so it caps resets for
	 * the view's whole life rather than per call.
	 */
	private int errorCount = 0;
	public PatchedTextView(Context context) {
		super(context);
	}

	public PatchedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}catch(ArrayIndexOutOfBoundsException e) {
			if(this.errorCount < MAX_ERROR_COUNT) {
				this.errorCount++;
				// Re-setting the text as a plain String drops any spans before the retry below.
				// That retry is outside any catch, so a second failure propagates to the caller.
				setText(getText().toString());
			}
			WxLog.e("WxError", e.getMessage(), e);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}catch(Exception e) {
			// Here the reset and the retry are wrapped, so a second failure is swallowed instead
			// of propagating.
			try {
				if(this.errorCount < MAX_ERROR_COUNT) {
					this.errorCount++;
					setText(getText().toString());
				}
				WxLog.e("WxError", e.getMessage(), e);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}catch(Exception e1) {
			}
		}
	}
	
	@Override
	public void setGravity(int gravity) {
		try {
			super.setGravity(gravity);
		} catch(ArrayIndexOutOfBoundsException e) {
			try {
				if(this.errorCount < MAX_ERROR_COUNT) {
					this.errorCount++;
					setText(getText().toString());
				}
				WxLog.e("WxError", e.getMessage(), e);
				super.setGravity(gravity);
			} catch(Exception e1) {
			}
		}
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		super.layout(l, t, r, b);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			super.setText(text, type);
		}catch(ArrayIndexOutOfBoundsException e) {
			if(this.errorCount < MAX_ERROR_COUNT) {
				this.errorCount++;
				// setText(CharSequence) routes back into this override. errorCount is raised
				// first, so a failure in that nested call skips the reset and only logs, bounding
				// the recursion to one level.
				setText(getText().toString());
			}
			WxLog.e("WxError", e.getMessage(), e);
		}catch(Exception e) {
			try {
				if(this.errorCount < MAX_ERROR_COUNT) {
					this.errorCount++;
					setText(getText().toString());
				}
				WxLog.e("WxError", e.getMessage(), e);
			}catch(Exception e1) {
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	/**
	 * With a limit of 1, at most one text reset happens in the view's life.
	 */
	private static final int MAX_ERROR_COUNT = 1;
}
