package unnamed;

/**
 * A refresh source that the home page asks for a refresh, as a RefreshRequestListener.
 */
public interface RefreshListener3 extends RefreshRequestListener {
}
