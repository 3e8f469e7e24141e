package unnamed;

/**
 * Asks the detail page to show its goods SKU panel, with the script the page hands to the panel.
 */
public class OpenSkuEvent {

    private final String jsScript;

    public OpenSkuEvent(String jsScript) {
        this.jsScript = jsScript;
    }

    public String getJsScript() {
        return jsScript;
    }
}
