package unnamed;

/**
 * The parameters of the mini-app's ServiceAccount gateway call.
 */
public class ServiceAccountParams extends RequestParams {
}
