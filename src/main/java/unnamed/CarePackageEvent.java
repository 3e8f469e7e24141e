package unnamed;

/**
 * Posted when cared-for packages were pushed: the package list reloads them.
 */
public class CarePackageEvent {
}
