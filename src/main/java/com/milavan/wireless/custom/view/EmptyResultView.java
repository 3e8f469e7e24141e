package com.milavan.wireless.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.R;

/**
 * The empty and error view of the list screens: widget.view.EmptyResultView under the name these
 * screens use, with the error layout that picks its text and image from a LOADING_ERROR_ code.
 */
public class EmptyResultView extends com.milavan.wireless.widget.view.EmptyResultView {

    public EmptyResultView(Context context) {
        super(context);
    }

    public EmptyResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A network error (LOADING_ERROR_network_unavailable or _network_fail) shows the network error
     * text and image, any other code the load failure text; a listener shows the reload button.
     */
    public void emptyLayoutWithError(int errorCode, ReloadListener listener) {
        boolean network = errorCode == LOADING_ERROR_network_unavailable || errorCode == LOADING_ERROR_network_fail;
        showAnnotationImageReload(getResources().getString(network ? R.string.common_network_error : R.string.load_data_failed),
                network ? R.drawable.common_network_error_bg : R.drawable.empty_normal_pic, listener);
    }

    public void emptyLayoutAnnButton(CharSequence annotation, int defaultImage, ReloadListener listener) {
        showAnnotationImageReload(annotation, defaultImage, listener);
    }

    public void setImageResurce(int resId) {
        setEmptyImageWithSize(resId, 0, 0);
    }

    public void setText(String text) {
        setEmptyAnnotationText(text);
    }

    public void setText(int textResId) {
        setEmptyAnnotationText(getResources().getString(textResId));
    }

    /** A null listener hides the reload button; any other shows it and reloads on click. */
    public void setReloadListener(final ReloadListener listener) {
        View reloadBtn = findViewById(R.id.reload_btn);
        if (reloadBtn == null) {
            return;
        }
        reloadBtn.setVisibility(listener != null ? VISIBLE : GONE);
        reloadBtn.setOnClickListener(listener != null ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reload();
            }
        } : null);
    }
}
