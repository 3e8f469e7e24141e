/*
 * Empty marker event that PackageSyncInit posts whenever the guoguo_address topic refreshes.
 */
package unnamed;

public class AddressChangedEvent {
}
