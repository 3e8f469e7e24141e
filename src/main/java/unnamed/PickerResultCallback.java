package unnamed;

/**
 * Told each change of a PickerController's selection, and its done or cancel.
 */
public interface PickerResultCallback {
    void handle(HybridResult result);
}
