package unnamed;

/**
 * The hybrid plug-ins' name for JsCallbackHelper: the same results and errors sent to the page.
 */
public class HybridCallbackHelper extends JsCallbackHelper {
}
