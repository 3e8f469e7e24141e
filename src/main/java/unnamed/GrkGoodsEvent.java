package unnamed;

import com.milavan.wireless.grk.view.widget.horizontalview.entity.GrkGoodsItem;

import java.util.List;

/**
 * The answer of the goods-by-channel query: success, and the goods when it succeeded.
 */
public class GrkGoodsEvent extends BaseEvent {
    public List<GrkGoodsItem> data;

    public GrkGoodsEvent(boolean success) {
        super(success);
    }
}
