package unnamed;

/**
 * The pay settings of the send pages, one shared instance.
 */
public class PayConfigApi implements IPayConfigApi {
    private static PayConfigApi instance;

    public static synchronized PayConfigApi getInstance() {
        if (instance == null) {
            instance = new PayConfigApi();
        }
        return instance;
    }
}
