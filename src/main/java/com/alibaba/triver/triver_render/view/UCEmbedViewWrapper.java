/*
 * Adapts an engine-side embed view to the UC WebView IEmbedView interface. It returns the view it
 * was given and forwards snapshot requests to the wrapped embed view.
 */
package com.alibaba.triver.triver_render.view;

import android.graphics.Bitmap;
import android.view.View;

import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;

public class UCEmbedViewWrapper implements IEmbedView {

    private View view;
    private com.alibaba.ariver.engine.api.embedview.IEmbedView embedView;
    private EmbedViewConfig config;

    public UCEmbedViewWrapper(View view, com.alibaba.ariver.engine.api.embedview.IEmbedView embedView, EmbedViewConfig config) {
        this.view = view;
        this.embedView = embedView;
        this.config = config;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Bitmap getSnapShot() {
        // The snapshot comes entirely from the wrapped engine embed view; a null returned there is
        // passed straight through.
        return embedView.getSnapshot();
    }

}
