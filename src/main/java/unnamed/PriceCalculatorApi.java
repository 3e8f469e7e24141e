package unnamed;

/**
 * The price calculation of the send pages, one shared instance.
 */
public class PriceCalculatorApi implements IPriceCalculatorApi {
    private static PriceCalculatorApi instance;

    public static synchronized PriceCalculatorApi getInstance() {
        if (instance == null) {
            instance = new PriceCalculatorApi();
        }
        return instance;
    }
}
