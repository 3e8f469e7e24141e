package com.milavan.wireless.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.mtop.datamodel.AreaItem;

/**
 * The city picker's name for the wheel picker column of the common library; its items are areas,
 * shown by name and chosen by code (the gateway's or the area cache's AreaItem).
 */
public class ScrollerNumberPicker extends com.milavan.commonlibrary.view.pickerview.ScrollerNumberPicker {

    public ScrollerNumberPicker(Context context) {
        super(context);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String textOf(Object item) {
        if (item instanceof com.milavan.wireless.mtop.business.datamodel.AreaItem) {
            return ((com.milavan.wireless.mtop.business.datamodel.AreaItem) item).getName();
        }
        return item instanceof AreaItem ? ((AreaItem) item).getName() : super.textOf(item);
    }

    /** The key of the chosen area, or "" when nothing is chosen or the item is no area. */
    public String getSelectedCode() {
        int index = getSelected();
        if (index >= 0 && index < getData().size()
                && getData().get(index) instanceof com.milavan.wireless.mtop.business.datamodel.AreaItem) {
            return ((com.milavan.wireless.mtop.business.datamodel.AreaItem) getData().get(index)).getKey();
        }
        if (index < 0 || index >= getData().size() || !(getData().get(index) instanceof AreaItem)) {
            return "";
        }
        return ((AreaItem) getData().get(index)).getKey();
    }
}
