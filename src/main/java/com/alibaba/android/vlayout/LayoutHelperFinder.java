package com.alibaba.android.vlayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Maps adapter positions to the LayoutHelper covering them; findLayoutHelper returns null for a
 * position no helper covers.
 */
public abstract class LayoutHelperFinder {
    /**
     * find the layouthelper for specific position
     *
     * @param position The target position is to find {@link LayoutHelper}
     * @return layouthelper for position, null if not found
     */
    @Nullable
    abstract public LayoutHelper findLayoutHelper(int position);

    @NonNull
    protected abstract List<LayoutHelper> getLayoutHelpers();

    /**
     * Unlike getLayoutHelpers, not marked NonNull.
     */
    protected abstract List<LayoutHelper> getReverseLayoutHelpers();

    /**
     * set the layouthelpers to search in
     *
     * @param layoutHelpers the layouthelpers, may be null
     */
    abstract void setLayoutHelpers(@Nullable List<LayoutHelper> layoutHelpers);
}
