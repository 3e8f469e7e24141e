package unnamed;

/**
 * The page's answer to a JS alert or confirm dialog.
 */
interface JsResultHandler {
    void cancel();

    void confirm();
}
