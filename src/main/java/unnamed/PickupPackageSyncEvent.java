/*
 * Field-less event posted when the pickup_packnum topic finishes syncing.
 */
package unnamed;

public class PickupPackageSyncEvent {




}
