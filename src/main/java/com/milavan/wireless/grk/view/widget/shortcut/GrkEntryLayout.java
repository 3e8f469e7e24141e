/*
 * Concrete shortcut row that builds GrkShortcutItemView tiles and takes its data from a channel
 * result entity. setData converts the entity's category list into EntryItems and rebuilds the row
 * only when the converted list differs element by element from the one last applied.
 */
package com.milavan.wireless.grk.view.widget.shortcut;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;

import java.util.List;

import unnamed.ShortcutConverter;

public class GrkEntryLayout extends EntryLayout<GrkShortcutItemView>{

    public GrkEntryLayout(Context context) {
        super(context);
    }

    public GrkEntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkEntryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GrkShortcutItemView createItemView() {
        return new GrkShortcutItemView(getContext());
    }

    /**
     * Last list passed to setShortcuts; null until the first successful setData.
     */
    private List<EntryItem> currentItems;

    public void setData(GrkHomeChannelResultEntity dto) {
        // A null entity or category list leaves the current tiles unchanged.
        if (dto == null || dto.categoryDTOList == null) {
            return;
        }
        List<EntryItem> newData = ShortcutConverter.toEntryItems(dto.categoryDTOList);
        if (isSameItems(currentItems, newData)) {
            return;
        }
        currentItems = newData;
        setShortcuts(newData);
    }

    private boolean isSameItems(List<EntryItem> list, List<EntryItem> other) {
        // A null list counts as different, so the very first setData always builds the row.
        if (list == null || other == null) {
            return false;
        }
        int size = list.size();
        if (size != other.size()) {
            return false;
        }
        for (int i = 0; i < size; ++i) {
            if (!list.get(i).equals(other.get(i))) {
                return false;
            }
        }
        return true;
    }
}
