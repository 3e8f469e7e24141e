package unnamed;

/**
 * The pay settings of the send pages.
 */
public interface IPayConfigApi {
}
