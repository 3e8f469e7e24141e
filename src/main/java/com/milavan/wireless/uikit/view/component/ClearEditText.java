package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.uikit.view.StateEditText;

/**
 * An input whose right drawable empties it when tapped. The screens show the drawable only while
 * there is text (setRightDrawableVisible).
 */
public class ClearEditText extends StateEditText implements StateEditText.RightDrawableClickListener {

	public ClearEditText(Context context) {
		super(context);
		setRightDrawableClickListener(this);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRightDrawableClickListener(this);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setRightDrawableClickListener(this);
	}

	@Override
	public void onRightDrawableClick() {
		setText("");
	}
}
