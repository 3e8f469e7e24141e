package unnamed;

/**
 * The parameters of the mini-app's Favor gateway call.
 */
public class FavorParams extends RequestParams {
}
