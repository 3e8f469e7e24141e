/*
 * Reports which deployment stage the application runs in by comparing its current stage with TEST,
 * PRE or ONLINE.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;

public class StageUtils {

    public static boolean isTest() {
        return MilavanApplication.getInstance().getStage() == Stage.TEST;
    }

    public static boolean isPre() {
        return MilavanApplication.getInstance().getStage() == Stage.PRE;
    }

    public static boolean isOnline() {
        return MilavanApplication.getInstance().getStage() == Stage.ONLINE;
    }
}
