package unnamed;

/**
 * The script loader (JsLoader) under the name the package list's script manager uses.
 */
public class JsFileLoader extends JsLoader {
}
