package unnamed;

/**
 * Told of the login state that a LoginController is set to.
 */
public interface LoginStateCallback {
}
