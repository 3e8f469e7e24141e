package unnamed;

import com.milavan.wireless.grk.rpc.entity.GrkCategoryHeaderItemEntity;
import com.milavan.wireless.grk.view.widget.shortcut.EntryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the shop page's channel categories into its shortcut row's entries: the category's name,
 * icon and link, and its tip (the corner mark) as the entry's tip.
 */
public class ShortcutConverter {

    public static List<EntryItem> toEntryItems(List<GrkCategoryHeaderItemEntity> categories) {
        List<EntryItem> items = new ArrayList<>();
        if (categories == null) {
            return items;
        }
        for (GrkCategoryHeaderItemEntity category : categories) {
            if (category == null) {
                continue;
            }
            EntryItem item = new EntryItem();
            item.name = category.categoryName;
            item.iconUrl = category.categoryIcon;
            item.linkUrl = category.categoryLinkUrl;
            item.tipUrl = category.categoryTips;
            items.add(item);
        }
        return items;
    }
}
