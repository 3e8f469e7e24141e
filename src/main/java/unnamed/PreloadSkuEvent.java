package unnamed;

/**
 * Asks the detail page to load its goods SKU panel ahead, with the page's JSON ({"url": ...}).
 */
public class PreloadSkuEvent {

    private final String json;

    public PreloadSkuEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
