package unnamed;

/**
 * What a Weex page's payment adapter reports back to the page.
 */
public interface PayCallback {
}
