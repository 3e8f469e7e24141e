package unnamed;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkQueryShopListItem;

import java.util.List;

/**
 * The answer of the shop (brand) list query: success, and the shops when it succeeded.
 */
public class GrkBrandEvent extends BaseEvent {
    public List<GrkQueryShopListItem> data;

    public GrkBrandEvent(boolean success) {
        super(success);
    }
}
