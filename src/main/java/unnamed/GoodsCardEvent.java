package unnamed;

import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;

/**
 * Posted on the event bus when the page script sends a new goods card for the logistic detail.
 */
public class GoodsCardEvent {
    public LogisticsDetailGoodsCardData goodsCardData;
    /** The same card, under the name the goods header reads it by. */
    public LogisticsDetailGoodsCardData goodsInfo;

    public GoodsCardEvent(LogisticsDetailGoodsCardData goodsCardData) {
        this.goodsCardData = goodsCardData;
        this.goodsInfo = goodsCardData;
    }
}
