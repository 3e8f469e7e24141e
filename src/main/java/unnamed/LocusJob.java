/*
 * Initializes Locus with the application instance and the trail_guoguo_up string.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.locus.Locus;

public class LocusJob implements InitJob {

    @Override
    public void run(String jobName) {
       Locus.init(MilavanApplication.getInstance(), "trail_guoguo_up");
    }
}
