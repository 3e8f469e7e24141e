package unnamed;

import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandActionItemData;

/**
 * Posted with the expand hint text picked for an action (load more, click out ...); null when the
 * progress holds none.
 */
public class ExpandTextEvent {

    public AdRpBallQueryExpandActionItemData item;

    public ExpandTextEvent(AdRpBallQueryExpandActionItemData item) {
        this.item = item;
    }
}
