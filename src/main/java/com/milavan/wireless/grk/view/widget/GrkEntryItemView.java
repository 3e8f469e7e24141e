/*
 * Wraps a GrkEntryLayout as this item's content. createView builds and keeps the layout, and
 * setData hands the channel entity to it unchanged. setData depends on createView having run
 * first, because entryLayout is assigned only there.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.grk.view.widget.shortcut.GrkEntryLayout;

public class GrkEntryItemView extends AbsGrkItemView {

    private GrkEntryLayout entryLayout;

    public GrkEntryItemView(Context context) {
        super(context);
    }

    public GrkEntryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkEntryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView() {
        entryLayout = new GrkEntryLayout(getContext());
        return entryLayout;
    }

    @Override
    public void setData(GrkHomeChannelResultEntity dto) {
        entryLayout.setData(dto);
    }
}
