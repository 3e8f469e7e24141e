package unnamed;

/**
 * Whether the logistic detail's trace list shows the app's own entry above it.
 */
public interface ContactService {
    boolean isEnabled();
}
