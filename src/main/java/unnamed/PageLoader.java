package unnamed;

/**
 * The page loader a paged adapter asks for the next page: OnLoadNewPageListener under the name the
 * adapters use.
 */
public interface PageLoader extends OnLoadNewPageListener {
}
