package unnamed;

/**
 * The page's answer to a JS prompt dialog: cancel, or confirm with or without the typed text.
 */
interface JsPromptHandler extends JsResultHandler {
    void confirm(String str);
}
