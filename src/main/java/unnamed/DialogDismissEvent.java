package unnamed;

/**
 * A CubeX JS bottom sheet was dismissed.
 */
public class DialogDismissEvent {
}
