package unnamed;

/**
 * The mini-app UcCoreWaiter under the name the UC SDK setup uses: waits until the UC core is
 * prepared, up to the configured time.
 */
public class UcCoreWaiter extends com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.UcCoreWaiter {

    public static void waitUntilReady() {
        awaitUcCore();
    }
}
