package unnamed;

/**
 * Base of the message port wrappers.
 */
public abstract class WebMessagePortBase {
}
