package unnamed;

import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandProgressData;

/**
 * The progress event as AdsInfoUtils posts it; EventBus hands it to the ExpandProgressEvent2
 * subscribers.
 */
public class RpBallExpandProgressEvent extends ExpandProgressEvent2 {

    public RpBallExpandProgressEvent(AdRpBallQueryExpandProgressData result) {
        super(result);
    }
}
