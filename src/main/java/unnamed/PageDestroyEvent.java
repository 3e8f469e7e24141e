package unnamed;

/**
 * Posted when a page is destroyed, so its listeners let go of it.
 */
public class PageDestroyEvent {
}
