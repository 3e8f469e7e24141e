package unnamed;

import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandProgressData;

/**
 * Carries the red-packet ball's new expansion progress to the reward views.
 */
public class ExpandProgressEvent2 {

    public AdRpBallQueryExpandProgressData result;

    public ExpandProgressEvent2(AdRpBallQueryExpandProgressData result) {
        this.result = result;
    }
}
