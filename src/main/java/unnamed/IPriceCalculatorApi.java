package unnamed;

/**
 * The price calculation of the send pages.
 */
public interface IPriceCalculatorApi {
}
