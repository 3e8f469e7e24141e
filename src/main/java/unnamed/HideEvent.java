/*
 * Marker event with no fields; its type alone carries the message.
 */
package unnamed;

public class HideEvent {
}
