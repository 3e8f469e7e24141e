package unnamed;

/**
 * Where the express statuses that an ExpressStatusMap ranks come from.
 */
public interface ExpressStatusSource {
}
