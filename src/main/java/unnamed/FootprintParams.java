package unnamed;

/**
 * The parameters of the mini-app's Footprint gateway call.
 */
public class FootprintParams extends RequestParams {
}
