/*
 * Wraps a StaggeredView as this item's content. createView builds and keeps it, and setData passes
 * the entity's category list to it. A null entity, or a null or empty list, leaves the images from
 * the previous bind in place. setData depends on createView having run first.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;

public class GrkStaggeredItemView extends AbsGrkItemView {

    private StaggeredView staggeredView;

    public GrkStaggeredItemView(Context context) {
        super(context);
    }

    public GrkStaggeredItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkStaggeredItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView() {
        staggeredView = new StaggeredView(getContext());
        return staggeredView;
    }

    @Override
    public void setData(GrkHomeChannelResultEntity dto) {
        if (dto != null && dto.categoryDTOList != null && dto.categoryDTOList.size() > 0) {
            staggeredView.setImageResources(dto.categoryDTOList);
        }
    }
}
