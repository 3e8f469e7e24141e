/*
 * Marker event with no fields, posted only for its type.
 */
package unnamed;

public class CloseEvent {
}
