/*
 * Empty class with no fields or methods, usable only as a type marker.
 */
package unnamed;

public class SyncCompleteEvent {
}
