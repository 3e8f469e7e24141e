package unnamed;

/**
 * Asks the detail page to hide its goods SKU panel.
 */
public class DismissSkuEvent {
}
